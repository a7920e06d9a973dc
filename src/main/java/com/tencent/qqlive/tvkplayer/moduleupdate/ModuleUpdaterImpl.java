/*
 * Keeps the player's native module libraries in an app cache folder tied to the SDK version
 * string, and tells callers where each library sits and what version it has. In download mode, the
 * first init() hands install and temp roots that lack a folder for the current version to
 * FileUtils.deleteDir. It then runs one ModuleUpdateMgr for each URL registered through
 * addModuleUrl and records each module's TVKModuleInfo. In preset mode init() only marks itself
 * ready, and paths resolve under the given directory. getModulePath and getModuleVersion throw
 * IllegalStateException until init() has run, and one lock orders init, those reads and the update
 * callbacks.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleHelper;
import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleUpdater;
import com.tencent.qqlive.tvkplayer.tools.utils.DeviceUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.FileUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import player.sdk.config.VersionInfo;

public final class ModuleUpdaterImpl implements ModuleUpdater
{

    private static final String TAG = "TPModuleU[TVKModuleUpdaterImpl]";

    // key:module name, value:module url.
    private Map<String, String> urlMap = new ConcurrentHashMap<String, String>();

    // 各模块信息
    private Map<String, TVKModuleInfo> moduleInfoMap = new ConcurrentHashMap<String, TVKModuleInfo>();

    /**
     * Always the application context, taken in both constructors.
     */
    private Context context;

    /**
     * Null in preset mode. In download mode it is the given helper, or a DefaultModuleHelper built
     * over urlMap when none is given.
     */
    private final ModuleHelper downloader;

    /**
     * Starts as cacheDir/TencentVideoSdk and becomes cacheDir/TencentVideoSdk/<version> once
     * init() gets past its early returns. It is null in preset mode, where getModulePath falls
     * back to presetDir.
     */
    private String installDir;

    /**
     * Same shape as installDir but under TencentVideoSdkTemp; each module's ModuleUpdateMgr gets
     * tempDir/<module> as its temp folder.
     */
    private String tempDir;

    private final String cpuArch;

    /**
     * 0 until the first init() call, then 1 for good; it gates the one-time cleanup, the single
     * update pass and both read methods.
     */
    private int initState = 0;

    /**
     * Non-null only through the second constructor, after FileUtils.normalizePath; a non-empty
     * value makes every init() skip updating entirely.
     */
    private final String presetDir;

    /**
     * Guards initState, the directory fields and the writes from update callbacks. Java monitors
     * are reentrant, so a callback arriving on the init() thread re-enters instead of blocking,
     * while one on another thread waits until init() releases the lock.
     */
    private final Object lock = new Object();

    /**
     * Download-mode constructor; a null context throws IllegalArgumentException before any field
     * is set.
     */
    public ModuleUpdaterImpl(Context context, ModuleHelper downloader)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context is null.");
        }

        presetDir = null;
        this.context = context.getApplicationContext();
        this.cpuArch = getCpuArch();
        TVKLog.info(TAG, "cpu arch:" + cpuArch);

        installDir = this.context.getCacheDir() + File.separator + "TencentVideoSdk";
        tempDir = this.context.getCacheDir() + File.separator + "TencentVideoSdkTemp";

        if (downloader == null)
        {
            // The default helper receives urlMap itself, the same map that addModuleUrl fills
            // later.
            this.downloader = new DefaultModuleHelper(this.context, urlMap);
        }
        else
        {
            this.downloader = downloader;
        }
    }

    /**
     * Preset-mode constructor: there is no download helper, and no install or temp root, so
     * getModulePath resolves modules under presetDir.
     */
    public ModuleUpdaterImpl(Context context, String presetDir)
    {
        if (context == null)
        {
            throw new IllegalArgumentException("context is null.");
        }

        this.presetDir = FileUtils.normalizePath(presetDir);
        this.downloader = null;
        this.context = context.getApplicationContext();
        this.cpuArch = getCpuArch();
        TVKLog.info(TAG, "cpu arch:" + cpuArch);

        this.installDir = null;
        this.tempDir = null;
    }

    /**
     * Called before installDir gets its version suffix: if installDir/<version> does not exist,
     * the whole root is handed to FileUtils.deleteDir; an existing version folder leaves
     * everything in place.
     */
    private void ensureModuleDir(String version)
    {
        if (!new File(installDir + File.separator + version).exists())
        {
            FileUtils.deleteDir(new File(installDir));
        }
    }

    /**
     * Same rule for the temp root, checked against tempDir/<version>.
     */
    private void ensureModuleTempDir(String version)
    {
        if (!new File(tempDir + File.separator + version).exists())
        {
            FileUtils.deleteDir(new File(tempDir));
        }
    }

    /**
     * Maps the DeviceUtils code to the ABI folder name that getModulePath passes to findLibPath.
     */
    private static String getCpuArch()
    {
        String cpuArch = "";
        final int temCpuArch = DeviceUtils.getCpuArch();
        TVKLog.info(TAG, "getCpuArch, cpu arch:" + temCpuArch);

        // 1: x86, 2: mips, 3-5: armeabi, 6 and below: armeabi-v7a, above 6: arm64-v8a
        switch (temCpuArch)
        {
            case 2:
                cpuArch = "mips";
                break;
            case 1:
                cpuArch = "x86";
                break;
            case 3:
            case 4:
            case 5:
                cpuArch = "armeabi";
                break;
            case 6:
            default:
            {
                // Case 6 and every unlisted code (0, negatives, 7 and up) land here, so for
                // example 8 gives arm64-v8a and 0 gives armeabi-v7a.
                if (temCpuArch > 6)
                {
                    cpuArch = "arm64-v8a";
                    break;
                }
                cpuArch = "armeabi-v7a";
                break;
            }
        }

        TVKLog.info(TAG, "cpu arch:" + cpuArch);

        return cpuArch;
    }

    /**
     * 初始化
     */
    @Override
    public void init()
    {
        TVKLog.info(TAG, "TVKModuleUpdaterImpl init.");
        synchronized (lock)
        {
            // Cleanup of stale version folders runs before the preset check, and only on the
            // first init() call.
            String versionName = VersionInfo.getVersionString();
            // In preset mode both roots are null, so TextUtils.isEmpty skips both cleanups.
            if (initState == 0 && !TextUtils.isEmpty(installDir))
            {
                ensureModuleDir(versionName);
            }

            if (initState == 0 && !TextUtils.isEmpty(tempDir))
            {
                ensureModuleTempDir(versionName);
            }

            // Preset mode returns here on every call, before any module is updated, so
            // moduleInfoMap stays empty and getModuleVersion throws FileNotFoundException for any
            // module.
            if (!TextUtils.isEmpty(presetDir))
            {
                initState = 1;
                return;
            }

            // A second init() in download mode returns here, so URLs added after the first call
            // are never updated, and the version suffix below is appended only once.
            if (initState != 0)
            {
                return;
            }
            initState = 1;

            // For version V the roots become .../TencentVideoSdk/V and .../TencentVideoSdkTemp/V,
            // and module M then gets .../TencentVideoSdk/V/M and .../TencentVideoSdkTemp/V/M.
            installDir = installDir + File.separator + versionName;
            tempDir = tempDir + File.separator + versionName;
            // Each module's ModuleUpdateMgr is created and started in turn while lock is held,
            // using the ABI name from the constructor.
            for (Map.Entry<String, String> en : urlMap.entrySet())
            {
                String name = en.getKey();

                String dir = installDir + File.separator + name;
                String temp = tempDir + File.separator + name;
                TVKModuleInfo info = null;
                try
                {
                    ModuleUpdateMgr mgr = new ModuleUpdateMgr(new ModuleUpdateMgr.ModuleUpdateListener()
                    {
                        @Override
                        public void onModuleReady(String moduleName, TVKModuleInfo info)
                        {
                            synchronized (lock)
                            {
                                moduleInfoMap.put(moduleName, info);
                            }
                        }
                    }, dir, temp, name, downloader);
                    mgr.startUpdate(cpuArch);
                    info = mgr.getCurrentInfo();
                }
                catch (Throwable e)
                {
                    // Any Throwable from one module is printed, and the loop moves on to the next,
                    // so one failing module leaves the others' updates intact.
                    e.printStackTrace();
                }
                TVKLog.info(TAG, "init:" + name + (info != null ? info.toString() : "module info is null."));
                // A module whose update threw or gave no info still gets an entry, an empty
                // TVKModuleInfo. An onModuleReady that ran on this thread during startUpdate is
                // overwritten by this put, while a later one replaces it.
                moduleInfoMap.put(name, info == null ? new TVKModuleInfo() : info);
            }
        }
    }

    /**
     * 获取模块路径
     * @param module 模块名称
     * @param dllid .so文件中的id, 如libxxx.so的id是xxx
     */
    @Override
    public String getModulePath(String module, String dllid)
    {
        synchronized (lock)
        {
            // Preset mode counts as initialized only after init() too, even though init() does
            // nothing else there.
            if (initState == 0)
            {
                throw new IllegalStateException("not init.");
            }

            // For example, dllid "xxx" looks for "libxxx.so" under installDir/module (presetDir/module
            // in preset mode), for the current ABI.
            final String str = "lib" + dllid + ".so";
            // installDir is non-null only in download mode, where init() has already added the
            // version suffix.
            final File file = new File((installDir != null ? installDir : presetDir) + File.separator + module);
            final String nativeLibraryDir = FileUtils.findLibPath(str, cpuArch, file);
            // An empty or null result is returned as is; only the log level differs.
            if (TextUtils.isEmpty(nativeLibraryDir))
            {
                TVKLog.warn(TAG, "getModulePath, moduleName:" + module + ", libName:" + dllid + ", libPath:" + nativeLibraryDir);
            }
            else
            {
                TVKLog.info(TAG, "getModulePath, moduleName:" + module + ", libName:" + dllid + ", libPath:" + nativeLibraryDir);
            }
            return nativeLibraryDir;
        }
    }

    /**
     * 获取模块版本号
     * @param module 模块名称
     * @throws java.io.FileNotFoundException
     */
    @Override
    public String getModuleVersion(String module) throws FileNotFoundException
    {
        synchronized (lock)
        {
            if (initState == 0)
            {
                throw new IllegalStateException("not init.");
            }

            TVKModuleInfo moduleInfo = moduleInfoMap.get(module);
            // A missing entry and an entry whose version is empty are treated alike, both ending
            // in FileNotFoundException.
            if (moduleInfo != null && !TextUtils.isEmpty(moduleInfo.getVersion()))
            {
                TVKLog.info(TAG, "getModuleVersion, moduleName:" + module + ",module info:" + moduleInfo.toString());
                return moduleInfo.getVersion();
            }
            throw new FileNotFoundException(module);
        }
    }

    /**
     * 增加模块URL
     * @param module 模块名称
     * @param moduleUrl 模块URL
     */
    @Override
    public void addModuleUrl(String module, String moduleUrl)
    {
        // Needs no lock because urlMap is a ConcurrentHashMap. A repeated module name replaces the
        // earlier URL, and a null or empty name or URL throws IllegalArgumentException.
        if (!TextUtils.isEmpty(module) && !TextUtils.isEmpty(moduleUrl))
        {
            urlMap.put(module, moduleUrl);
            return;
        }

        throw new IllegalArgumentException("moduleName:" + module + ", moduleUrl:" + moduleUrl);
    }
}
