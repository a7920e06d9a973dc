/*
 * Background worker that reads "url" and "fileName" from its input and streams the download into
 * the app's external downloads directory. While copying it publishes percent progress both as work
 * progress and as an ongoing notification, then opens the file with an install intent. The shared
 * notification id is cancelled after success or an IOException; missing inputs or an IOException
 * make the work fail.
 */
package com.tencent.nba2kol;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;

import androidx.core.app.NotificationCompat;
import androidx.core.content.FileProvider;
import androidx.work.Data;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadAndInstallApkWorker extends Worker {
    public DownloadAndInstallApkWorker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    private void downloadFile(String urlString, String fileName) throws IOException {
        URL url = new URL(urlString);
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("GET");
        connection.connect();

        InputStream input = null;
        FileOutputStream output = null;
        try {
            // -1 when the server sends no length, in which case no progress is reported.
            int fileLength = connection.getContentLength();

            // Throws before the body is read if the name resolves outside the downloads directory.
            File file = resolveDownloadFile(fileName);
            if (file.exists()) {
                file.delete();
            }

            input = new BufferedInputStream(connection.getInputStream());
            output = new FileOutputStream(file);

            byte[] data = new byte[1024];
            int total = 0;
            int count;
            // Reads at most 1024 bytes at a time; progress and the notification are updated after
            // every chunk.
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);

                total += count;

                if (fileLength > 0) {
                    // Float division avoids integer truncation to 0: 512000 of 1024000 bytes gives
                    // 0.5 * 100 = 50.
                    int progress = (int) ((float) total / fileLength * 100);
                    Data progressData = new Data.Builder()
                            .putInt("progress", progress)
                            .build();
                    setProgressAsync(progressData);

                    showProgressNotification(progress);
                }
            }

            output.flush();
        } finally {
            // Nested finally blocks make the input close and the disconnect still run if an
            // earlier close throws.
            try {
                if (output != null) {
                    output.close();
                }
            } finally {
                try {
                    if (input != null) {
                        input.close();
                    }
                } finally {
                    connection.disconnect();
                }
            }
        }
    }

    /**
     * Rejects names that resolve outside the base directory: with base /data/x/Download,
     * "../a.apk" canonicalizes to /data/x/a.apk and fails. A null external directory falls back to
     * the working directory's path.
     */
    private File resolveDownloadFile(String fileName) throws IOException {
        File baseDir = getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        File file = new File(baseDir, fileName);
        String basePath = (baseDir != null ? baseDir : new File("")).getCanonicalPath();
        // The trailing separator keeps a sibling such as Download2 from passing as a prefix match
        // of Download.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!file.getCanonicalPath().startsWith(prefix)) {
            throw new IOException("Invalid file name: " + fileName);
        }
        return file;
    }

    private void installApk(String fileName) {
        // Rebuilds the path without the check; doWork only calls this after downloadFile has
        // accepted the same name.
        File file = new File(getApplicationContext().getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), fileName);
        Uri apkUri;

        // From Android N, file URIs handed to other apps throw, so a content URI from FileProvider
        // is used; its authority must match a declared provider.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            apkUri = FileProvider.getUriForFile(getApplicationContext(), getApplicationContext().getPackageName() + ".provider", file);
        } else {
            apkUri = Uri.fromFile(file);
        }

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        // NEW_TASK is required to start an activity from the application context; the read grant
        // lets the installer open the content URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);

        getApplicationContext().startActivity(intent);
    }

    private void showProgressNotification(int progress) {
        NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
        String channelId = "nba2k_download_channel";

        // Creating a channel whose id already exists does not add another one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "nba2kol2Channel",
                    NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(channel);
        }

        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle("下载nba2k助手安装包")
                .setContentText("正在下载中")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setProgress(100, progress, false)
                .setOngoing(true);

        // Reusing one id updates the same notification in place; doWork cancels it by that id.
        notificationManager.notify(20231101, builder.build());
    }

    @Override
    public ListenableWorker.Result doWork() {
        String urlString = getInputData().getString("url");
        String fileName = getInputData().getString("fileName");

        if (urlString != null && fileName != null) {
            try {
                downloadFile(urlString, fileName);
                installApk(fileName);

                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(20231101);

                return ListenableWorker.Result.success();
            } catch (IOException e) {
                e.printStackTrace();
                NotificationManager notificationManager = (NotificationManager) getApplicationContext().getSystemService(Context.NOTIFICATION_SERVICE);
                notificationManager.cancel(20231101);
            }
        }
        return ListenableWorker.Result.failure();
    }
}
