package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asks the video info service (PlayerConfig.vinfo_host) for what a vid (play type 2) or a live
 * program (play type 1) plays, off the player's thread, and answers on the wrapper's looper. The
 * request type travels with the answer so the wrapper knows which flow asked. stop() drops the
 * answers of the requests still running.
 *
 * The service answers GET /getvinfo?vid=&defn= (and /getlive?cnlid=&defn=) with JSON: vid, title,
 * duration (s), st (2: playable whole, else a preview only), definitions [{defn, name, id, url}], subtitles [{lang, name, url}], audio tracks
 * [{track, url}]; or with {"code", "msg"} for an error.
 */
class HighRailController implements LogTagSetter, Recyclable {
    /** The error type of a failed video info request. */
    static final int ERROR_TYPE_CGI = 101;
    /** The error code when the service cannot be reached or its answer cannot be read. */
    static final int ERROR_CODE_NETWORK = 1401001;

    interface VideoInfoCallback {
        void onVodInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKVideoInfo info);

        void onVodInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, String errInfo, int errorType, int errorCode, String detail);

        void onLiveInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKLiveVideoInfo info);

        void onLiveInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKLiveVideoInfo info);

        void onHighRailInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, String url, long taskId);

        void onHighRailInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, int errorType, int errorCode);
    }

    private final Handler handler;
    private final VideoInfoCallback callback;
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private volatile int generation;
    private String logTag = "TVKPlayer[TVKPlayerWrapper]";

    HighRailController(Looper looper, VideoInfoCallback callback) {
        this.handler = new Handler(looper);
        this.callback = callback;
    }

    /**
     * Request types: 0 open, 1 seamless definition switch, 2 reopen switch, 3 audio track, 4 no
     * follow-up, 5 high rail, 6 retry, 7 live seek, 8 new params, 9 refresh.
     */
    void start(final int requestType, PlayerContext context, PlayerInfo info) {
        final TVKPlayerVideoInfo videoInfo = context.getPlayerVideoInfo();
        final PlayerInfo.SwitchRequest request = info.getVideoSource().copy();
        final boolean live = videoInfo.getPlayType() == 1;
        Uri.Builder uri = Uri.parse(TVKMediaPlayerConfig.PlayerConfig.vinfo_host.getValue()).buildUpon()
                .appendPath(live ? "getlive" : "getvinfo")
                .appendQueryParameter(live ? "cnlid" : "vid", videoInfo.getVid())
                .appendQueryParameter("defn", request.getDefinition());
        if (live && context.getLivePosition() > 0) {
            uri.appendQueryParameter("playbacktime", String.valueOf(context.getLivePosition()));
        }
        for (Map.Entry<String, String> param : videoInfo.getExtraRequestParamsMap().entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        final String url = uri.build().toString();
        final int requestGeneration = generation;
        TVKLog.info(logTag, "CGI : request type " + requestType + " : " + url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    answer = new JSONObject(get(url));
                } catch (IOException | JSONException e) {
                    answer = null;
                    TVKLog.error(logTag, "CGI : request failed : " + e);
                }
                final JSONObject result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (requestGeneration == generation) {
                            answer(requestType, request, live, result);
                        }
                    }
                });
            }
        });
    }

    private void answer(int requestType, PlayerInfo.SwitchRequest request, boolean live, JSONObject answer) {
        int code = answer == null ? ERROR_CODE_NETWORK : answer.optInt("code", 0);
        String message = answer == null ? "network error" : answer.optString("msg", "");
        if (requestType == 5) {
            if (code != 0) {
                callback.onHighRailInfoFailed(requestType, request, ERROR_TYPE_CGI, code);
            } else {
                callback.onHighRailInfoSuccess(requestType, request, playUrl(answer, request.getDefinition()), request.getTaskId());
            }
        } else if (live) {
            TVKLiveVideoInfo info = new TVKLiveVideoInfo();
            if (code != 0) {
                info.setError(code, message, "");
                callback.onLiveInfoFailed(requestType, request, info);
                return;
            }
            fill(info, answer, request.getDefinition());
            info.setProgramId(answer.optString("vid"));
            info.setPlayUrl(playUrl(answer, request.getDefinition()));
            info.setStreamFormat(2);
            callback.onLiveInfoSuccess(requestType, request, info);
        } else {
            if (code != 0) {
                callback.onVodInfoFailed(requestType, request, message, ERROR_TYPE_CGI, code, "");
                return;
            }
            TVKVideoInfo info = new TVKVideoInfo();
            fill(info, answer, request.getDefinition());
            info.setPlayUrl(playUrl(answer, request.getDefinition()));
            info.setDlType(1);
            callback.onVodInfoSuccess(requestType, request, info);
        }
    }

    /** The answer's definitions, subtitles and audio tracks; the asked definition, else the first, is current. */
    private static void fill(TVKNetVideoInfo info, JSONObject answer, String definition) {
        info.setVid(answer.optString("vid"));
        info.setTitle(answer.optString("title"));
        info.setDuration(answer.optInt("duration"));
        info.setSt(answer.optInt("st"));
        JSONArray definitions = answer.optJSONArray("definitions");
        for (int i = 0; definitions != null && i < definitions.length(); i++) {
            JSONObject d = definitions.optJSONObject(i);
            TVKNetVideoInfo.DefnInfo defn = new TVKNetVideoInfo.DefnInfo(d.optString("defn"), d.optString("name"), d.optInt("id"));
            info.addDefinition(defn);
            if (info.getCurDefinition() == null || defn.getDefn().equals(definition)) {
                info.setCurDefinition(defn);
            }
        }
        JSONArray subtitles = answer.optJSONArray("subtitles");
        for (int i = 0; subtitles != null && i < subtitles.length(); i++) {
            JSONObject s = subtitles.optJSONObject(i);
            List<String> urls = new ArrayList<>();
            urls.add(s.optString("url"));
            info.addSubTitle(new TVKNetVideoInfo.SubTitle(s.optString("lang"), s.optString("name"), urls));
        }
        JSONArray tracks = answer.optJSONArray("audioTracks");
        for (int i = 0; tracks != null && i < tracks.length(); i++) {
            JSONObject t = tracks.optJSONObject(i);
            info.addAudioTrack(new TVKNetVideoInfo.AudioTrackInfo(t.optString("track"), t.optInt("type"), t.optString("url")));
        }
    }

    /** The URL of the asked definition, else of the first one. */
    private static String playUrl(JSONObject answer, String definition) {
        JSONArray definitions = answer.optJSONArray("definitions");
        String url = "";
        for (int i = definitions == null ? 0 : definitions.length() - 1; i >= 0 && definitions != null; i--) {
            JSONObject d = definitions.optJSONObject(i);
            if (i == 0 && url.isEmpty() || d.optString("defn").equals(definition)) {
                url = d.optString("url");
            }
        }
        return url;
    }

    private static String get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(5000);
        connection.setReadTimeout(5000);
        try (InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; in != null && (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** Drops the answers of the requests still running. */
    void stop() {
        generation++;
    }

    @Override
    public void setLogConfig(LogConfig config) {
        logTag = LogConfig.getTag(config);
    }

    @Override
    public void recycle() {
        stop();
        executor.shutdownNow();
    }
}
