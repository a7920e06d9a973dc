/*
 * Keeps one downloadable native module up to date, with a cache directory for the installed copy
 * and a work directory for staging. The cache holds lib.config, a serialized TVKModuleInfo, plus
 * .so files under <version>/<cpuArch>. A download lands in workDir/<moduleName>, with its own
 * lib.config. startUpdate first moves any complete staged download into the cache and wipes the
 * work directory. It then reads the cached record and, on the shared thread pool, asks the
 * ModuleHelper for the latest version and downloads it when newer. A new download is moved in and
 * reported at once only when no cached module existed; otherwise it waits for the next
 * startUpdate.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleHelper;
import com.tencent.qqlive.tvkplayer.tools.utils.FileUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import player.sdk.config.VersionInfo;

public final class ModuleUpdateMgr {


    /**
     * Called on a pool thread, only after a first-time download has been staged and
     * checkAndCleanup has run.
     */
    interface ModuleUpdateListener {
        void onModuleReady(String moduleName, TVKModuleInfo moduleInfo);
    }

    private final ModuleUpdateListener listener;
    private final String cacheDir;
    private final String workDir;
    private final String moduleName;

    private final ModuleHelper helper;

    /**
     * The record read from the cache by the latest startUpdate. It is null before the first call
     * or when no readable config is cached, and the background download never changes it.
     */
    private TVKModuleInfo localInfo = null;


    /**
     * Only the directories are checked. Both are created, or a plain file at the path is deleted,
     * and an IOException signals failure.
     */
    public ModuleUpdateMgr(ModuleUpdateListener listener,
            String cacheDir,
            String workDir, String moduleName, ModuleHelper helper) throws IOException {
        if (TextUtils.isEmpty(cacheDir) || TextUtils.isEmpty(workDir)) {
            throw new IllegalArgumentException("TVKModuleMgr, invalid directory.");
        }
        this.listener = listener;
        this.cacheDir = cacheDir;
        this.workDir = workDir;
        this.moduleName = moduleName;
        this.helper = helper;


        ensureDirectory(cacheDir);
        ensureDirectory(workDir);
    }

    private TVKModuleInfo readLocalInfo() {
        return readModuleInfo(cacheDir + File.separator + "lib.config");
    }

    /**
     * Runs only if workDir/lib.config deserializes and workDir/<moduleName> is a directory. The
     * whole old cache is deleted, then the .so files move into cacheDir/<version>/<cpuArch>, for
     * example "/c/V1.2/arm" for cache "/c". If the move fails, it returns before the config is
     * moved, so the next readLocalInfo returns null.
     */
    private void checkTempDir() {
        String confFileName = workDir + File.separator + "lib.config";
        String tempModuleDir = workDir + File.separator + moduleName;
        TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkTempDir, confFileName:" + confFileName
                + ", tempModuleDir:" + tempModuleDir);

        TVKModuleInfo moduleInfo = readModuleInfo(confFileName);
        if (moduleInfo == null) {
            return;
        }
        TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkTempDir, curInfo:" + moduleInfo
                .toString());
        File file = new File(tempModuleDir);

        if (file.exists() && file.isDirectory()) {
            FileUtils.deleteDir(new File(cacheDir));
            TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkTempDir, cleanup path:" + cacheDir);
            String archDirPath = cacheDir + File.separator + moduleInfo.getVersion() + File.separator
                    + moduleInfo.getCpuArch();
            File archDir = new File(archDirPath);
            if (!archDir.exists() && !archDir.mkdirs()) {
                TVKLog.warn("TPModuleU[TVKModuleUpdateMgr]", "archDir create err.");

            }
            if (!FileUtils.moveFiles(file, archDir, ".so")) {
                return;
            }
            TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkTempDir, move so success.");
            // The config moves last, so a cached lib.config appears only after the .so files are
            // in place.
            boolean ret = new File(confFileName).renameTo(new File(cacheDir + File.separator +
                    "lib.config"));
            if (!ret) {

                TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkTempDir, rename!");
            }
            TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkTempDir, rename config file success.");
        }
    }


    /**
     * True when there is a remote version and either no local version or compareVersion gives a
     * negative result. An equal or higher local version, an empty remote version, or a comparison
     * error all give false.
     */
    private static boolean shouldUpdate(String localVer, String remoteVer) {
        if (TextUtils.isEmpty(remoteVer)) {
            return false;
        }
        if (TextUtils.isEmpty(localVer)) {
            return true;
        }
        try {
            int cmpValue = FileUtils.compareVersion(localVer, remoteVer);

            if (cmpValue < 0) {
                return true;
            }
            if (cmpValue > 0) {
                TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "checkUpdate, ret > 0.");
            }
            return false;
        } catch (Exception e) {

            e.printStackTrace();
            return false;
        }
    }

    private void cleanWorkDir() {
        FileUtils.deleteDir(new File(workDir));
    }

    /**
     * The promotion must run before the work directory is wiped, or a completed staged download
     * would be lost.
     */
    private void checkAndCleanup() {
        checkTempDir();
        cleanWorkDir();
    }


    // a plain file at the path is deleted; otherwise the directory is created when missing
    private static void ensureDirectory(String path) throws IOException {
        File file = new File(path);
        if (file.isFile()) {
            if (!file.delete()) {
                throw new IOException("create library cache directory failed.");
            }
        } else if (!file.exists() && !file.mkdirs()) {
            throw new IOException("create library cache directory failed.");
        }
    }

    private String getLatestVersion(String curModuleVer, String moduleName, String cpuArch)
            throws Exception {

        if (TextUtils.isEmpty(curModuleVer)) {
            curModuleVer = "V0.0.0.0";
        }
        return helper.fetchLatestVersion(moduleName, curModuleVer, cpuArch);

    }

    /**
     * Returns null for a missing path, a directory, or any failure to open, deserialize or cast,
     * so an unreadable config counts the same as an absent one.
     */
    private static TVKModuleInfo readModuleInfo(String filename) {
        File file = new File(filename);
        if (!file.exists() || file.isDirectory()) {
            return null;
        }

        ObjectInputStream in = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            in = new ObjectInputStream(fis);
            return (TVKModuleInfo) in.readObject();
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Closing the ObjectInputStream also closes the file stream. fis is closed
                // directly only when that constructor failed.
                if (in != null) {
                    in.close();
                } else if (fis != null) {
                    fis.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static void writeModuleInfo(String filename, TVKModuleInfo moduleInfo) throws IOException {
        File file = new File(filename);
        if (!file.exists()) {
            if (!file.createNewFile()) {

                throw new IOException("create file failed, filename" + filename);
            }
        }
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file));
            out.writeObject(moduleInfo);
        } finally {
            try {
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public TVKModuleInfo getCurrentInfo() {
        return localInfo;
    }

    /**
     * Cleanup and the cache read run on the calling thread. The version check and download run on
     * ExecutorUtils.THREAD_POOL, so this returns before any download ends.
     */
    public void startUpdate(final String cpuArch) {

        checkAndCleanup();


        final TVKModuleInfo cachedInfo = readLocalInfo();
        localInfo = cachedInfo;

        String curModuleVer = "V0.0.0.0";

        if (cachedInfo != null) {
            try {
                int compResult = FileUtils.compareVersion(VersionInfo.getVersionString(), cachedInfo
                        .getSdkVersion());
                if (compResult == 0) {
                    curModuleVer = cachedInfo.getVersion();

                }
            } catch (Exception e) {
                TVKLog.printException("TPModuleU[TVKModuleUpdateMgr]", e);

            }
        }
        final String capturedVersion = curModuleVer;
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                String lastestVersion = "V0.0.0.0";
                try {
                    lastestVersion = getLatestVersion(capturedVersion, moduleName, cpuArch);

                } catch (Exception e) {
                    TVKLog.printException("TPModuleU[TVKModuleUpdateMgr]", e);

                }

                TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "current version:" + capturedVersion +
                        ", lastest version:" + lastestVersion + "， moduleName:" + moduleName
                        + ", cpu arch:" + cpuArch);
                boolean needUpdate = shouldUpdate(capturedVersion, lastestVersion);

                if (!needUpdate) {
                    return;
                }

                try {
                    String tempModuleDir = workDir + File.separator + moduleName;
                    File file = new File(tempModuleDir);
                    if (!file.exists()) {
                        boolean ret = file.mkdirs();
                        if (!ret) {
                            TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "mkdir failed!.");

                        }
                    }
                    // Has a 30 s timeout. DefaultModuleHelper needs the record kept by the fetch
                    // above on this same helper.
                    helper.downloadModule(tempModuleDir, moduleName, 30 * 1000);

                    TVKModuleInfo newModuleInfo = new TVKModuleInfo();
                    newModuleInfo.setCpuArch(cpuArch);
                    newModuleInfo.setModuleName(moduleName);
                    newModuleInfo.setVersion(lastestVersion);
                    // The SDK version recorded here is what a later startUpdate compares with the
                    // running SDK.
                    newModuleInfo.setSdkVersion(VersionInfo.getVersionString());
                    TVKLog.info("TPModuleU[TVKModuleUpdateMgr]",
                            newModuleInfo.toString());

                    // Written only after a successful download. A failed download leaves no staged
                    // config, and the next checkAndCleanup discards the partial files.
                    writeModuleInfo(workDir + File.separator + "lib.config",
                            newModuleInfo);

                    // With an existing cache, the staged module waits for the next startUpdate.
                    // Only a first install is moved in and announced at once.
                    if (cachedInfo == null) {

                        TVKLog.info("TPModuleU[TVKModuleUpdateMgr]", "init, copyModuleAndCleanUp.");
                        checkAndCleanup();
                        if (null != listener) {
                            listener.onModuleReady(moduleName, newModuleInfo);
                        }
                    }
                } catch (Throwable e) {
                    TVKLog.printException("TPModuleU[TVKModuleUpdateMgr]", e);

                }
            }
        });
    }
}
