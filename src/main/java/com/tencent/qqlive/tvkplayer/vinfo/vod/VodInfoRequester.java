/*
 * Builds a getvinfo URL from the configured host, the vid, definition, format and the video's
 * extra parameters, fetches it on the shared pool, and reports the parsed JSON through the
 * callback. request takes an id from a process-wide counter and returns it at once. answer then
 * runs on a pool thread: a fetch or JSON failure becomes a network-error failure, a non-zero
 * "code" becomes a service failure, and anything else becomes a TVKVideoInfo built by parse. The
 * callback is read only when the answer arrives, so if none is set by then, the answer is dropped.
 */
package com.tencent.qqlive.tvkplayer.vinfo.vod;

import android.content.Context;
import android.net.Uri;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKUserInfo;
import com.tencent.qqlive.tvkplayer.playerwrapper.player.LogConfig;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.b.IVodInfoRequester;
import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The vod requester: GET {vinfo_host}/getvinfo?vid=&defn=&fmt= (plus the video's extra request
 * parameters) on the shared thread pool. The service answers with JSON: vid, title, duration (s),
 * st (2: playable whole, else a preview only), definitions [{defn, name, id, url}], subtitles and
 * audio tracks, the picture size (width, height), logos [{id, url, x, y, w, h, alpha}] on that
 * picture and the URL of a dynamic logo's configuration (dynamicLogo); or {"code", "msg"} for an
 * error. The asked definition, else the first, becomes the
 * current one and gives the play URL.
 */
public class VodInfoRequester implements IVodInfoRequester {

    /** The error category of a failed request. */
    static final int ERROR_CATEGORY_CGI = 101;
    /** The error code when the service cannot be reached or its answer cannot be read. */
    static final int ERROR_CODE_NETWORK = 1401001;

    /**
     * Static, so ids are unique across every requester in the process; incrementAndGet makes the
     * first id 1.
     */
    private static final AtomicInteger lastRequestId = new AtomicInteger(0);

    private final Context context;
    /**
     * Volatile because setLogConfig may run on the caller's thread while answer reads the tag on a
     * pool thread.
     */
    private volatile String logTag = "TVKPlayer[TVKVodInfoRequester]";
    /**
     * Volatile for the same reason: set by the caller, read on the pool thread in answer.
     */
    private volatile Callback callback;

    public VodInfoRequester(Context context) {
        this.context = context;
    }

    @Override
    public void setLogConfig(LogConfig logConfig) {
        // A null config leaves the current tag in place.
        if (logConfig != null) {
            logTag = LogConfig.getTag(logConfig);
        }
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public int request(TVKUserInfo userInfo, TVKPlayerVideoInfo videoInfo, final String definition, int format, int requestType) {
        final int requestId = lastRequestId.incrementAndGet();
        // appendQueryParameter encodes each value. A null definition is sent as an empty defn, but
        // parse still matches against the original, possibly null, value.
        Uri.Builder uri = Uri.parse(TVKMediaPlayerConfig.PlayerConfig.vinfo_host.getValue()).buildUpon()
                .appendPath("getvinfo")
                .appendQueryParameter("vid", videoInfo.getVid())
                .appendQueryParameter("defn", definition == null ? "" : definition)
                .appendQueryParameter("fmt", String.valueOf(format));
        // These go after vid, defn and fmt; a key equal to one of those is appended again rather
        // than replacing it.
        for (Map.Entry<String, String> param : videoInfo.getExtraRequestParamsMap().entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        final String url = uri.build().toString();
        TVKLog.info(logTag, "request " + requestId + " : " + url);
        // onSuccess or onFailure can run on the pool thread before this method has returned the
        // id.
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                answer(requestId, url, definition);
            }
        });
        return requestId;
    }

    private void answer(int requestId, String url, String definition) {
        JSONObject answer;
        try {
            // Any exception ends here, including connect or read timeouts and a body that is not
            // JSON, such as the empty body when an error status has no stream.
            answer = new JSONObject(get(url));
        } catch (Exception e) {
            TVKLog.error(logTag, "request " + requestId + " failed : " + e);
            answer = null;
        }
        // Reading the volatile field once makes the null check and the call use the same callback.
        Callback listener = callback;
        if (listener == null) {
            return;
        }
        if (answer == null) {
            listener.onFailure(requestId, "network error", ERROR_CATEGORY_CGI, ERROR_CODE_NETWORK, url);
            return;
        }
        // An answer without "code" counts as success. For example, {"code":85,"msg":"x"} fails
        // with errCode 85, message "x" and the URL as source.
        int code = answer.optInt("code", 0);
        if (code != 0) {
            listener.onFailure(requestId, answer.optString("msg", ""), ERROR_CATEGORY_CGI, code, url);
            return;
        }
        listener.onSuccess(requestId, parse(answer, definition));
    }

    private static TVKVideoInfo parse(JSONObject answer, String definition) {
        TVKVideoInfo info = new TVKVideoInfo();
        info.setVid(answer.optString("vid"));
        info.setTitle(answer.optString("title"));
        // optInt truncates a fractional duration, so 12.7 becomes 12; a missing duration gives 0.
        info.setDuration(answer.optInt("duration"));
        // By TVKCGIVideoInfo's reading of dl types, 1 is neither HLS nor clips, so every answer is
        // treated as one file.
        info.setDlType(1);
        TVKCGIVideoInfo cgi = new TVKCGIVideoInfo();
        cgi.setVid(info.getVid());
        cgi.setDlType(1);
        cgi.setDuration(info.getDuration());
        JSONArray definitions = answer.optJSONArray("definitions");
        for (int i = 0; definitions != null && i < definitions.length(); i++) {
            JSONObject d = definitions.optJSONObject(i);
            if (d == null) {
                continue;
            }
            TVKNetVideoInfo.DefnInfo defn = new TVKNetVideoInfo.DefnInfo(d.optString("defn"), d.optString("name"), d.optInt("id"));
            info.addDefinition(defn);
            // The first definition becomes current, and a later entry equal to the asked
            // definition replaces it. With [sd, hd, fhd] and "hd" asked, hd gives the play URL. An
            // unmatched or null definition keeps sd, and of two matches the last wins.
            if (info.getCurDefinition() == null || defn.getDefn().equals(definition)) {
                info.setCurDefinition(defn);
                info.setPlayUrl(d.optString("url"));
                cgi.setFormatName(defn.getDefn());
                cgi.setFormatId(defn.getDefnId());
            }
        }
        // The play URL picked above is the CGI info's only CDN URL.
        cgi.getUrlCdnIdList().add(info.getPlayUrl());
        info.setCGIVideoInfo(cgi);
        parseTracks(info, answer);
        info.setSize(answer.optInt("width"), answer.optInt("height"));
        JSONArray logos = answer.optJSONArray("logos");
        for (int i = 0; logos != null && i < logos.length(); i++) {
            JSONObject logo = logos.optJSONObject(i);
            // The index is the array position. "w" and "h" become width and height, and a missing
            // alpha gives 100, fully opaque.
            info.addLogo(new TVKLogoInfo(i, logo.optString("id"), logo.optString("url"), logo.optString("backupUrl"),
                    logo.optInt("x"), logo.optInt("y"), logo.optInt("w"), logo.optInt("h"), logo.optInt("alpha", 100)));
        }
        // optString gives an empty string when there is no dynamic logo.
        info.setDynamicLogoUrl(answer.optString("dynamicLogo"));
        return info;
    }

    /** st, subtitles [{lang, name, url}] and audio tracks [{track, type, url}] of an answer. */
    public static void parseTracks(TVKNetVideoInfo info, JSONObject answer) {
        // It takes the TVKNetVideoInfo supertype, so it fills the TVKVideoInfo that parse passes.
        // Each subtitle gets a one-item URL list.
        info.setSt(answer.optInt("st"));
        JSONArray subtitles = answer.optJSONArray("subtitles");
        for (int i = 0; subtitles != null && i < subtitles.length(); i++) {
            JSONObject sub = subtitles.optJSONObject(i);
            info.addSubTitle(new TVKNetVideoInfo.SubTitle(sub.optString("lang"), sub.optString("name"),
                    java.util.Collections.singletonList(sub.optString("url"))));
        }
        JSONArray tracks = answer.optJSONArray("audioTracks");
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            JSONObject track = tracks.optJSONObject(i);
            info.addAudioTrack(new TVKNetVideoInfo.AudioTrackInfo(track.optString("track"), track.optInt("type"), track.optString("url")));
        }
    }

    private static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // The connect and each read give up after 5000 ms, and answer reports the resulting
        // exception as a network error.
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try {
            // At status 400 and above the error stream is read, so a JSON error body can still
            // yield its code and msg.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                // read returns -1 at end of stream, which ends the loop.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
            }
            // The body is decoded as UTF-8 whatever charset the response declares.
            return out.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            connection.disconnect();
        }
    }
}
