/*
 * React Native module "DownloadApk" whose downloading method queues a one-time
 * DownloadAndInstallApkWorker and returns at once, giving JavaScript no result.
 */
package com.tencent.nba2kol;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class DownloadApk extends ReactContextBaseJavaModule {
    private final ReactApplicationContext reactContext;

    public DownloadApk(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    @Override
    public String getName() {
        return "DownloadApk";
    }

    @ReactMethod
    public void downloading(String urlString, String fileName) {
        // These keys must match the ones the worker reads; if either value reads back null there,
        // the worker fails without downloading.
        Data inputData = new Data.Builder()
                .putString("url", urlString)
                .putString("fileName", fileName)
                .build();
        OneTimeWorkRequest downloadWorkRequest = new OneTimeWorkRequest.Builder(DownloadAndInstallApkWorker.class)
                .setInputData(inputData)
                .build();
        WorkManager.getInstance(reactContext).enqueue(downloadWorkRequest);
    }
}
