/*
 * Fetches and parses a module's remote configuration. ModuleRequestUrlBuilder adds app and device
 * parameters to the config URL, and the request is tried up to two times. The reply is cut down to
 * its JSON body and read into a TVKModuleInfo. That record holds the module name, the update
 * version, and the URL and MD5 of the entry for the requested CPU ABI.
 */
package com.tencent.qqlive.tvkplayer.moduleupdate;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.bridge.ITVKHttpProcessor;
import com.tencent.qqlive.tvkplayer.tools.utils.HttpClient;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.io.IOException;
import java.nio.charset.Charset;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ModuleInfoRequest {
    private Context context;

    public ModuleInfoRequest(Context context) {
        this.context = context;
    }

    /**
     * Throws on empty arguments, a failed request, a non-zero "ret", a different module_name, or
     * no matching ABI entry. Returns null only when the JSON is malformed or a required key is
     * missing.
     */
    public TVKModuleInfo requestModuleInfo(String configUrl, String moduleName, String curVersion,
                                           String cpuArch) throws Exception {
        if (TextUtils.isEmpty(configUrl) || TextUtils.isEmpty(cpuArch) || TextUtils.isEmpty
                (moduleName) || TextUtils.isEmpty(curVersion)) {
            throw new IllegalArgumentException(configUrl + "," + cpuArch + "," + moduleName + "," +
                    curVersion);
        }
        String requestUrl = new ModuleRequestUrlBuilder(context).buildRequestUrl(configUrl,
                moduleName, curVersion);
        TVKLog.info("TPModuleU[TVKModuleInfoRequest]", "module request url:" + requestUrl);

        ITVKHttpProcessor.HttpResponse configData = null;
        // Two tries, each with a 5 s timeout. Only an IOException leads to a retry, and configData
        // stays null if both tries fail.
        for (int i = 0; i < 2; ++i) {
            try {
                configData = HttpClient.getInstance().getSync(
                        requestUrl,
                        null,
                        5 * 1000
                );
                break;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (configData == null) {
            throw new Exception("module config request err.");
        }
        try {
            TVKModuleInfo moduleInfo = new TVKModuleInfo();

            String strResp = new String(configData.mData, Charset.forName("UTF-8"));
            TVKLog.info("TPModuleU[TVKModuleInfoRequest]", "module response:" + strResp);
            // strip the 13-character prefix and the trailing character around the JSON body

            strResp = strResp.substring(13, strResp.length() - 1);

            // A reply shorter than 14 characters fails in substring before this point. That
            // exception is not caught below.
            JSONObject jsonConfig = new JSONObject(strResp);

            int retCode = jsonConfig.getInt("ret");
            if (retCode != 0) {
                throw new Exception("config.ret=" + retCode);
            }

            String library = jsonConfig.getString("module_name");
            if (!library.equals(moduleName)) {
                throw new Exception("config.c_so_name=" + library);
            }
            moduleInfo.setModuleName(moduleName);

            moduleInfo.setVersion(jsonConfig.getString("update_ver"));

            int i = 0;
            JSONArray modInfo = jsonConfig.getJSONArray("module_info");
            // Takes the first entry whose cpu_abi equals cpuArch exactly. With entries "x86" and
            // "armeabi" and cpuArch "armeabi", the loop breaks at i = 1. With no match, i ends at
            // the array length, and the check below turns that into an exception.
            for (; i < modInfo.length(); ++i) {
                if (modInfo.getJSONObject(i).getString("cpu_abi").equals(cpuArch)) {
                    moduleInfo.setCpuArch(cpuArch);
                    moduleInfo.setUrl(modInfo.getJSONObject(i).getString("url"));
                    moduleInfo.setMd5(modInfo.getJSONObject(i).getString("md5"));
                    break;
                }
            }
            if (i == modInfo.length()) {
                throw new Exception("not found " + cpuArch + " library.");
            }

            return moduleInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }
}
