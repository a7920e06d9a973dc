// Stand-in for MMKV, the memory-mapped key-value store (members under the short names the app
// calls). Each store is a file under the root folder, rewritten on every change; there is no
// native library, so a library loader handed in is never asked to load one.
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.HashMap;
import java.util.Map;

public class MMKV {
    /** LibLoader. */
    public interface b_2 {
        void loadLibrary(String libName);
    }

    private static final Map<String, MMKV> instances = new HashMap<>();
    private static String rootDir;
    private static com.tencent.mmkv.b_2 handler;

    private final String mmapID;
    private final File file;
    private final HashMap<String, Object> values;

    private MMKV(String mmapID, File file, HashMap<String, Object> values) {
        this.mmapID = mmapID;
        this.file = file;
        this.values = values;
    }

    /** initialize(context): the root is filesDir/mmkv. */
    public static String l(Context context) {
        return n(context.getFilesDir().getAbsolutePath() + "/mmkv", null);
    }

    /** initialize(rootDir, libLoader). */
    public static String n(String root, b_2 loader) {
        new File(root).mkdirs();
        rootDir = root;
        return root;
    }

    /** registerHandler(handler). */
    public static void r(com.tencent.mmkv.b_2 h) {
        handler = h;
    }

    /** mmkvWithID(mmapID). */
    public static synchronized MMKV p(String mmapID) {
        if (rootDir == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        File file = new File(rootDir, mmapID);
        MMKV kv = instances.get(file.getPath());
        if (kv == null) {
            kv = new MMKV(mmapID, file, load(mmapID, file));
            instances.put(file.getPath(), kv);
        }
        return kv;
    }

    @SuppressWarnings("unchecked")
    private static HashMap<String, Object> load(String mmapID, File file) {
        if (file.exists()) {
            // Stores are Java-serialized maps rather than the library's own memory-mapped format,
            // so a file that the real library wrote fails this read and that store starts empty.
            try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
                return (HashMap<String, Object>) in.readObject();
            } catch (IOException | ClassNotFoundException | ClassCastException e) {
                // an unreadable file fails the check; nothing in it can be recovered, so whatever the
                // handler answers the store starts empty
                if (handler != null) {
                    // Every read failure, a truncated file included, goes to onMMKVCRCCheckFail;
                    // onMMKVFileLengthError is never called here, though the library reports
                    // length errors through it.
                    handler.onMMKVCRCCheckFail(mmapID);
                }
                log(MMKVLogLevel.LevelError, "load", "drop unreadable " + mmapID + ": " + e);
            }
        }
        return new HashMap<>();
    }

    private static void log(MMKVLogLevel level, String func, String message) {
        if (handler != null && handler.wantLogRedirecting()) {
            handler.mmkvLog(level, "MMKV.java", 0, func, message);
        }
    }

    private synchronized MMKV put(String key, Object value) {
        if (value == null) {
            values.remove(key);
        } else {
            values.put(key, value);
        }
        return save();
    }

    private synchronized MMKV save() {
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(values);
        } catch (IOException e) {
            log(MMKVLogLevel.LevelError, "save", mmapID + ": " + e);
        }
        return this;
    }

    private synchronized <T> T get(String key, T defValue, Class<T> type) {
        Object value = values.get(key);
        return type.isInstance(value) ? type.cast(value) : defValue;
    }

    /** importFromSharedPreferences: copies every entry, returns how many. */
    public int k(SharedPreferences preferences) {
        Map<String, ?> all = preferences.getAll();
        for (Map.Entry<String, ?> e : all.entrySet()) {
            put(e.getKey(), e.getValue());
        }
        return all.size();
    }

    /** Changes are written at once, so the editor is the store itself. */
    public MMKV edit() {
        return this;
    }

    public MMKV putString(String key, String value) { return put(key, value); }
    public MMKV putInt(String key, int value) { return put(key, value); }
    public MMKV putLong(String key, long value) { return put(key, value); }
    public MMKV putFloat(String key, float value) { return put(key, value); }
    public MMKV putBoolean(String key, boolean value) { return put(key, value); }

    public MMKV remove(String key) { return put(key, null); }

    public synchronized MMKV clear() {
        values.clear();
        return save();
    }

    public String getString(String key, String defValue) { return get(key, defValue, String.class); }
    public int getInt(String key, int defValue) { return get(key, defValue, Integer.class); }
    public long getLong(String key, long defValue) { return get(key, defValue, Long.class); }
    public float getFloat(String key, float defValue) { return get(key, defValue, Float.class); }
    public boolean getBoolean(String key, boolean defValue) { return get(key, defValue, Boolean.class); }
}
