/*
 * Looks up a module's remote record, then downloads, checks and unpacks its archive.
 * fetchLatestVersion takes the config URL for the module from the map given at construction, asks
 * ModuleInfoRequest for the record and keeps it in moduleInfos. downloadModule then reads that
 * kept record for the archive URL and expected MD5, so a fetch that returned a record must come
 * first. Downloading a name that was never fetched throws "not found module.". The archive is
 * saved as lib.zip in the target directory, checked, extracted there and then removed.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.moduleupdate.g.ModuleHelper;
import com.tencent.qqlive.tvkplayer.tools.utils.FileUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

public class DefaultModuleHelper implements ModuleHelper {
    /**
     * Filled only by fetchLatestVersion. A later fetch for the same name replaces the earlier
     * record.
     */
    private final Map<String, TVKModuleInfo> moduleInfos = new HashMap<>();
    private Context context;
    /**
     * Maps each module name to its base config URL. A name with no entry, or with an empty URL,
     * makes fetchLatestVersion throw.
     */
    private final Map<String, String> configUrls;

    public DefaultModuleHelper(Context context, Map<String, String> configUrls) {
        this.context = context;
        this.configUrls = configUrls;
    }

    /**
     * Feeds the file through MD5 in 8 KB chunks and returns the digest as lowercase hex, 32
     * characters for the 16-byte hash. A missing path, a directory or any read error returns an
     * empty string instead of throwing.
     */
    private static String computeFileMd5(String filename) {
        try {
            File file = new File(filename);
            if (!file.exists() || file.isDirectory()) {
                return "";
            }
            MessageDigest digest = MessageDigest.getInstance("MD5");
            InputStream in = new FileInputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    digest.update(buffer, 0, read);
                }
            } finally {
                in.close();
            }
            byte[] hash = digest.digest();
            StringBuilder sb = new StringBuilder(hash.length * 2);
            // Each byte becomes two hex digits, high nibble first. The masks undo sign extension,
            // so byte 0xA3 (-93) gives (b>>4)&0xf = 10, which is 'a', and b&0xf = 3, which is '3':
            // "a3".
            for (byte b : hash) {
                sb.append(Character.forDigit((b >> 4) & 0xf, 16));
                sb.append(Character.forDigit(b & 0xf, 16));
            }
            return sb.toString();
        } catch (Exception tr) {
            tr.printStackTrace();
            return "";
        }
    }

    @Override
    public void downloadModule(String packageDir, String moduleName, int timeoutMs)
            throws Exception {
        TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "downloadModule, path:" + packageDir + ", moduleName:" + moduleName
                + ", timeoutMs:" + timeoutMs);

        if (TextUtils.isEmpty(packageDir) || TextUtils.isEmpty(moduleName)) {
            throw new IllegalArgumentException("moduleName:" + moduleName + ", path:"
                    + packageDir);
        }
        TVKModuleInfo moduleInfo = null;

        for (Map.Entry<String, TVKModuleInfo> entry : moduleInfos.entrySet()) {
            if (entry.getKey().equals(moduleName)) {
                moduleInfo = entry.getValue();
                break;
            }
        }
        if (moduleInfo == null) {
            throw new Exception("not found module.");
        }
        // A separator is added only when missing, so both "/data/m" and "/data/m/" give
        // "/data/m/lib.zip".
        final String soLibZipPath = packageDir + (!packageDir.endsWith(File.separator)
                ? File.separator + "lib.zip" : "lib.zip");
        File file = new File(soLibZipPath);
        // An archive left by an earlier attempt is replaced with an empty file. Failures here are
        // only logged, because downloadFile opens the file for writing again anyway.
        if (file.exists()) {
            boolean ret = file.delete();
            if (!ret) {
                TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "zip file delete err.");
            }
            ret = file.createNewFile();
            if (!ret) {
                TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "file already exists.");
            }
        }
        TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "zip file download, url:" + moduleInfo.getUrl()
                + ", zipPath:" + soLibZipPath);
        ModuleDownloader.downloadFile(moduleInfo.getUrl(), file, timeoutMs);

        TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "check zip file md5:" + moduleInfo.getMd5());
        // The comparison ignores case, so an upper-case MD5 in the remote record still matches the
        // lowercase digest.
        String checkMd5 = computeFileMd5(soLibZipPath);
        if (!checkMd5.equalsIgnoreCase(moduleInfo.getMd5())) {
            throw new Exception("verify md5 error.");
        }
        TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "unzip path:" + packageDir);
        // Extraction runs only after the checksum passes. A mismatch throws before anything is
        // unpacked and leaves lib.zip in place.
        FileUtils.unzip(soLibZipPath, packageDir);

        TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "unzip finish.");
        File zipPathFile = new File(soLibZipPath);

        if (zipPathFile.delete()) {

            TVKLog.info("TPModuleU[TVKDefaultModuleHelper]", "zipPath delete.");
        }
    }

    /**
     * Requires three non-empty arguments. Returns the remote version, or null when
     * ModuleInfoRequest returns no record, for example on malformed JSON. Errors from the request
     * and from config checks propagate as exceptions.
     */
    @Override
    public String fetchLatestVersion(String moduleName, String curModuleVer, String cpuArch)
            throws Exception {
        if (TextUtils.isEmpty(moduleName) || TextUtils.isEmpty(curModuleVer) || TextUtils.isEmpty
                (cpuArch)) {
            throw new IllegalArgumentException("moduleName:" + moduleName + ", curModuleVer:"
                    + curModuleVer + ", cpuArch:" + cpuArch);
        }
        String configUrl = null;

        for (Map.Entry<String, String> entry : configUrls.entrySet()) {
            if (entry.getKey().equals(moduleName)) {
                configUrl = entry.getValue();
                break;
            }
        }
        if (TextUtils.isEmpty(configUrl)) {
            throw new Exception("not found module.");
        }
        TVKModuleInfo moduleInfo = new ModuleInfoRequest(context).requestModuleInfo(configUrl,
                moduleName, curModuleVer,
                cpuArch);
        if (moduleInfo == null) {
            TVKLog.warn("TPModuleU[TVKDefaultModuleHelper]", "remote module no config.");
            return null;
        }
        // Kept so that a following downloadModule call for this name can find the archive URL and
        // MD5.
        moduleInfos.put(moduleName, moduleInfo);
        return moduleInfo.getVersion();
    }
}
