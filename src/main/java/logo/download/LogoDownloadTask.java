/*
 * Loads a logo bitmap off the UI thread and shows it on a LogoImageView. doInBackground first
 * looks up the id in LogoBitmapCache; if nothing is there, fetchLogo downloads into a per-id cache
 * file when that file is missing, then decodes it. doInBackground stores the fallback url and id
 * in fields that fetchLogo and downloadToFile read, so they must be set before either runs.
 * downloadToFile records failures in errorCode, which onPostExecute passes to a callback when the
 * result is null.
 */
package logo.download;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;

import com.tencent.qqlive.tvkplayer.tools.utils.LogoBitmapCache;
import com.tencent.qqlive.tvkplayer.tools.utils.StorageUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

import org.apache.http.conn.ssl.SSLSocketFactory;

import logo.view.LogoImageView;
import player.storage.CacheFiles;

public class LogoDownloadTask extends AsyncTask<String, Void, Bitmap> {
    private Context context;
    private LogoImageView logoView;
    /**
     * Set from params[1] in doInBackground and used only for the last download attempt.
     */
    private String fallbackUrl;
    private String logoId;
    /**
     * Stays 0 unless a download step fails; a failed first attempt leaves it at 10001 even if a
     * later attempt succeeds.
     */
    private int errorCode = 0;
    private Callback2 callback = null;

    public interface Callback2 {
        void onSuccess(Bitmap bitmap);

        void onFailure(int errorCode);
    }

    public LogoDownloadTask(Context context, LogoImageView logoView) {
        this.context = context;
        this.logoView = logoView;
    }

    /**
     * Always returns false, so fetchLogo never skips the first download attempt.
     */
    private boolean isDownloadDisabled() {
        return false;
    }

    /**
     * Returns true when the file is fully written, or when StorageUtils.createNewFile reports false
     * for the cache file.
     * Returns false on any Exception or OutOfMemoryError, with errorCode set.
     */
    private boolean downloadToFile(String url, boolean isNeedInOut) {
        File extSDAppCacheDirFile = null;
        FileOutputStream fos = null;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        HttpURLConnection conn = null;
        HttpsURLConnection connHttps = null;
        try {
            // The same path is decoded later in fetchLogo, so the file written here is what ends
            // up on screen.
            extSDAppCacheDirFile = CacheFiles.getCacheFile(context, "logo", logoId);
            if (!StorageUtils.createNewFile(extSDAppCacheDirFile)) {
                return true;
            }

            URL myUrl = new URL(url);
            if ("https".equalsIgnoreCase(myUrl.getProtocol())) {
                connHttps = (HttpsURLConnection)myUrl.openConnection();
                connHttps.setHostnameVerifier(SSLSocketFactory.BROWSER_COMPATIBLE_HOSTNAME_VERIFIER);
                // The connect timeout is 5000 ms and the read timeout is 15000 ms, the same as on
                // the plain HTTP branch.
                connHttps.setConnectTimeout(5 * 1000);
                connHttps.setReadTimeout(15 * 1000);
                // Only the second attempt in fetchLogo passes true here.
                if (isNeedInOut) {
                    connHttps.setDoInput(true);
                    connHttps.setDoOutput(true);
                }
                bis = new BufferedInputStream(connHttps.getInputStream());
            } else {
                conn = (HttpURLConnection)myUrl.openConnection();
                conn.setConnectTimeout(5 * 1000);
                conn.setReadTimeout(15 * 1000);
                if (isNeedInOut) {
                    conn.setDoInput(true);
                    conn.setDoOutput(true);
                }
                bis = new BufferedInputStream(conn.getInputStream());
            }

            fos = new FileOutputStream(extSDAppCacheDirFile);
            bos = new BufferedOutputStream(fos);
            // Copies the body in 8 KiB chunks and flushes each chunk.
            byte[] buffer = new byte[8 * 1024];
            int readCount;
            while ((readCount = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, readCount);
                bos.flush();
            }
            return true;
        } catch (Exception e3) {
            // Removes the partial file, so a later fetchLogo sees no file and downloads again
            // instead of decoding a truncated one.
            if (extSDAppCacheDirFile != null) {
                try {
                    extSDAppCacheDirFile.delete();
                } catch(Exception e) {
                    TVKLog.warn("TVKPlayer[TVKLogoDownload.java]", e3.toString());
                }
            }

            TVKLog.error("TVKPlayer[TVKLogoDownload.java]", e3.toString());
            errorCode = 10001;
        } catch (OutOfMemoryError ex) {
            if (extSDAppCacheDirFile != null) {
                try {
                    extSDAppCacheDirFile.delete();
                } catch(Exception e) {
                    TVKLog.warn("TVKPlayer[TVKLogoDownload.java]", e.toString());
                }
            }

            ex.printStackTrace();
            errorCode = 10001;
        } finally {
            // This block also runs after the successful return above. An IOException from closing
            // sets errorCode but does not change the true result.
            try {
                if (fos != null) {
                    fos.close();
                }
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }
                if (conn != null) {
                    conn.disconnect();
                }
                if (connHttps != null) {
                    connHttps.disconnect();
                }
            } catch (IOException e) {
                TVKLog.printException("TVKPlayer[TVKLogoDownload.java]", e);
                errorCode = 10001;
            }
        }

        return false;
    }

    private Bitmap fetchLogo(String logoUrl) {
        final File logoFile = CacheFiles.getCacheFile(context, "logo", logoId);

        // When the file already exists, no network access happens; a null file skips both the
        // download and the decode.
        if (logoFile != null && !logoFile.exists()) {
            boolean isFinish = isDownloadDisabled();

            if (!isFinish) {
                isFinish = downloadToFile(logoUrl, false);
            }

            // retry with input/output enabled, then fall back to the second url
            if (!isFinish) {
                isFinish = downloadToFile(logoUrl, true);
            }

            // The result of the fallback attempt is ignored, because the decode below runs whether
            // or not any download succeeded.
            if (!isFinish) {
                downloadToFile(fallbackUrl, false);
            }
        }

        // A missing file raises FileNotFoundException, and undecodable data gives a null bitmap;
        // both end in a null return.
        if (logoId != null && logoFile != null) {
            Bitmap bitmap = null;
            BufferedInputStream bis = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(logoFile.getAbsolutePath()));
                bitmap = BitmapFactory.decodeStream(bis);
                if (bitmap != null) {
                    // Caching the decoded bitmap means later tasks for this id stop in
                    // doInBackground without reading the file.
                    LogoBitmapCache.getInstance().put(logoId, bitmap);
                    return bitmap;
                }
            } catch (OutOfMemoryError e) {
                TVKLog.printException("MediaplayerMgr", e);
            } catch (FileNotFoundException e2) {
                TVKLog.printException("MediaplayerMgr", e2);
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                } catch (Exception e3) {
                    TVKLog.error("MediaplayerMgr", e3.toString());
                }
            }
        }

        return null;
    }

    @Override
    protected Bitmap doInBackground(String... params) {
        // params must hold at least three entries, in this order: primary url, fallback url, logo
        // id.
        String logoUrl = params[0];

        fallbackUrl = params[1];

        logoId = params[2];

        Bitmap logoMap = null;
        // A null id returns null without any cache lookup or download, so the callback receives
        // the current errorCode, which is 0.
        if (logoId != null) {
            // fetchLogo runs only when LogoBitmapCache.getInstance().get yields nothing for this id.
            logoMap = LogoBitmapCache.getInstance().get(logoId);

            if (logoMap == null) {
                logoMap = fetchLogo(logoUrl);
            }
        }
        return logoMap;
    }

    @Override
    protected void onPostExecute(Bitmap result) {
        // This runs on the UI thread, so the view can be updated directly. A failure updating the
        // view is only logged, and onSuccess is still called.
        if (result != null) {
            try {
                logoView.setImageBitmap(result);
                logoView.setBitmap(result);
            } catch (Exception e) {
                TVKLog.warn("TVKPlayer[TVKLogoDownload.java]", e.toString());
            }

            if (callback != null) {
                callback.onSuccess(result);
            }
        } else {
            if (callback != null) {
                callback.onFailure(errorCode);
            }
        }
        // Resets the error state after the callback has seen it.
        errorCode = 0;
    }
}
