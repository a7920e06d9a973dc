/*
 * Checks StorageAPI as a typed key-value store under a name. The first construction imports what
 * the SharedPreferences of the same name hold, and a later construction does not import again.
 * Values of each primitive type and String read back through their own getters. Removing one key
 * leaves the others in place, and removing all makes each getter return its default.
 */
package com.tencent.start;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.tencent.start.api.local.StorageAPI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class StorageAPITest {
    @Test
    public void storesEachTypeRemovesAndImportsTheSharedPreferencesOnce() {
        Context app = RuntimeEnvironment.getApplication();
        // commit writes synchronously, so the data is in place before StorageAPI is built.
        app.getSharedPreferences("com.example.game", Context.MODE_PRIVATE).edit()
                .putString("token", "old").putInt("level", 3).commit();

        StorageAPI storage = new StorageAPI(app, "com.example.game");
        assertEquals("old", storage.getString("token", null));
        assertEquals(3, storage.getInt("level", 0));

        storage.setValue("s", "text");
        storage.setValue("i", 7);
        storage.setValue("l", 8L);
        storage.setValue("f", 1.5f);
        storage.setValue("b", true);
        assertEquals("text", storage.getStringNonNull("s", ""));
        assertEquals(7, storage.getInt("i", 0));
        assertEquals(8L, storage.getLong("l", 0L));
        assertEquals(1.5f, storage.getFloat("f", 0f), 0f);
        assertTrue(storage.getBoolean("b", false));

        // a later start does not copy the preferences again
        app.getSharedPreferences("com.example.game", Context.MODE_PRIVATE).edit().putString("token", "newer").commit();
        // A second instance still reads "old": the preferences now say "newer", but they were not
        // imported a second time.
        storage = new StorageAPI(app, "com.example.game");
        assertEquals("old", storage.getString("token", null));

        storage.removeKey("s");
        assertNull(storage.getString("s", null));
        assertEquals(7, storage.getInt("i", 0));
        storage.removeAll();
        // After removeAll the defaults return: 0 for the int and false for the boolean.
        assertEquals(0, storage.getInt("i", 0));
        assertFalse(storage.getBoolean("b", false));
    }
}
