/*
 * Runs video info requests for the player wrapper and delivers each result through
 * VideoInfoCallback on the constructor's looper. A non-live request of any type but 5 goes through
 * a VodInfoRequester created on first use. Its answers, which carry only an id, are matched back
 * to their type and switch request through the vodRequests map. Live requests and type 5 requests
 * are built as URLs and fetched on ExecutorUtils.THREAD_POOL. Stale answers are discarded in two
 * ways: a generation number captured at start and compared when the answer is handled, and
 * clearing vodRequests.
 */
package com.tencent.qqlive.tvkplayer.playerwrapper.player;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.tencent.qqlive.tvkplayer.api.TVKNetVideoInfo;
import com.tencent.qqlive.tvkplayer.api.TVKPlayerVideoInfo;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.ExecutorUtils;
import com.tencent.qqlive.tvkplayer.tools.utils.HttpClient;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.vinfo.TVKLiveVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.TVKVideoInfo;
import com.tencent.qqlive.tvkplayer.vinfo.b.IVodInfoRequester;
import com.tencent.qqlive.tvkplayer.vinfo.vod.VodInfoRequester;

import org.json.JSONArray;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

/**
 * Asks the video info service (PlayerConfig.vinfo_host) what a vid (through the vod requester) or a
 * live program (GET /getlive?cnlid=&defn=, the same JSON) plays, off the player's thread, and
 * answers on the wrapper's looper. The request type travels with the answer so the wrapper knows
 * which flow asked. stop() drops the answers of the requests still running.
 */
class HighRailController implements LogTagSetter, Recyclable {
    /** The error type of a failed video info request. */
    static final int ERROR_TYPE_CGI = 101;
    /** The error code when the service cannot be reached or its answer cannot be read. */
    static final int ERROR_CODE_NETWORK = 1401001;

    /**
     * Every method here is called from a runnable posted to the constructor's handler. The
     * requestType and switch request given to start come back unchanged, so the wrapper can route
     * the answer.
     */
    interface VideoInfoCallback {
        void onVodInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKVideoInfo info);

        void onVodInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, String errInfo, int errorType, int errorCode, String detail);

        void onLiveInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKLiveVideoInfo info);

        void onLiveInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, TVKLiveVideoInfo info);

        void onHighRailInfoSuccess(int requestType, PlayerInfo.SwitchRequest switchRequest, String url, long taskId);

        void onHighRailInfoFailed(int requestType, PlayerInfo.SwitchRequest switchRequest, int errorType, int errorCode);
    }

    /** What a running vod request was asked for. */
    private static class VodRequest {
        /**
         * Stored per vod request id, because the requester's callback reports only the id and this
         * is how it is mapped back to what was asked.
         */
        final int requestType;
        final PlayerInfo.SwitchRequest request;

        VodRequest(int requestType, PlayerInfo.SwitchRequest request) {
            this.requestType = requestType;
            this.request = request;
        }
    }

    private final Handler handler;
    private final VideoInfoCallback callback;
    /**
     * Entries are added by startVod and removed by take and stop, which can run on different
     * threads, so every access locks on the array itself.
     */
    private final SparseArray<VodRequest> vodRequests = new SparseArray<>();
    private VodInfoRequester vodRequester;
    /**
     * Incremented by stop(). A direct request captures it at start, and its answer is ignored if
     * the value has changed by the time the answer is handled; volatile so the handler thread sees
     * the caller's increment.
     */
    private volatile int generation;
    private String logTag = "TVKPlayer[TVKPlayerWrapper]";

    HighRailController(Looper looper, VideoInfoCallback callback) {
        // Every answer is posted here, so callbacks run on the looper's thread whichever thread
        // finished the request.
        this.handler = new Handler(looper);
        this.callback = callback;
    }

    /**
     * Request types: 0 open, 1 seamless definition switch, 2 reopen switch, 3 audio track, 4 no
     * follow-up, 5 high rail, 6 retry, 7 live seek, 8 new params, 9 refresh.
     */
    void start(final int requestType, PlayerContext context, PlayerInfo info) {
        final TVKPlayerVideoInfo videoInfo = context.getPlayerVideoInfo();
        // The switch request captured now travels with the answer, so the wrapper learns what was
        // asked even if its source has changed since.
        final PlayerInfo.SwitchRequest request = info.getVideoSource().copy();
        // Only play type 1 or request type 5 take the direct URL path. For example, play type 2
        // with request type 1 goes to startVod, while play type 2 with request type 5 builds a
        // getvinfo URL.
        if (videoInfo.getPlayType() != 1 && requestType != 5) {
            startVod(requestType, context, request);
            return;
        }
        // Example: with vid v1, definition hd and request type 5, the URL is
        // <host>/getvinfo?vid=v1&defn=hd; any other type uses getlive?cnlid=v1&defn=hd. Extra
        // params are appended after these, and a key already present is added a second time rather
        // than replaced.
        Uri.Builder uri = Uri.parse(TVKMediaPlayerConfig.PlayerConfig.vinfo_host.getValue()).buildUpon()
                .appendPath(requestType == 5 ? "getvinfo" : "getlive")
                .appendQueryParameter(requestType == 5 ? "vid" : "cnlid", videoInfo.getVid())
                .appendQueryParameter("defn", request.getDefinition());
        for (Map.Entry<String, String> param : videoInfo.getExtraRequestParamsMap().entrySet()) {
            uri.appendQueryParameter(param.getKey(), param.getValue());
        }
        final String url = uri.build().toString();
        // Captured before the task is queued, so a stop() made any time before the answer is
        // handled invalidates it.
        final int requestGeneration = generation;
        TVKLog.info(logTag, "CGI : request type " + requestType + " : " + url);
        ExecutorUtils.THREAD_POOL.execute(new Runnable() {
            @Override
            public void run() {
                JSONObject answer;
                try {
                    // Any failure, such as no connection, a missing body or unparsable JSON,
                    // leaves answer null, which answer() reports as ERROR_CODE_NETWORK instead of
                    // throwing on the pool thread. The request has no extra headers and a 5000 ms
                    // timeout.
                    answer = new JSONObject(new String(HttpClient.getInstance().getSync(url, null, 5000).mData, StandardCharsets.UTF_8));
                } catch (Exception e) {
                    answer = null;
                    TVKLog.error(logTag, "CGI : request failed : " + e);
                }
                final JSONObject result = answer;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Compared on the handler thread, so even a completed request is dropped
                        // if stop() ran before this runnable.
                        if (requestGeneration == generation) {
                            answer(requestType, request, result);
                        }
                    }
                });
            }
        });
    }

    private void startVod(int requestType, PlayerContext context, PlayerInfo.SwitchRequest request) {
        // Created once, on the first vod request, with a single callback for all later requests;
        // that callback tells requests apart only by id.
        if (vodRequester == null) {
            vodRequester = new VodInfoRequester(context.getAppContext());
            vodRequester.setCallback(new IVodInfoRequester.Callback() {
                @Override
                public void onSuccess(final int requestId, final TVKVideoInfo videoInfo) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            // take also removes the entry, so an id cleared by stop(), or a second
                            // answer for the same id, finds nothing and is dropped.
                            VodRequest asked = take(requestId);
                            if (asked != null) {
                                callback.onVodInfoSuccess(asked.requestType, asked.request, videoInfo);
                            }
                        }
                    });
                }

                @Override
                public void onFailure(final int requestId, final String errInfo, final int category, final int errCode, final String source) {
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            VodRequest asked = take(requestId);
                            if (asked != null) {
                                // the wrapper reads the first text as the error code (its log, its reports)
                                callback.onVodInfoFailed(asked.requestType, asked.request, String.valueOf(errCode), category, errCode, errInfo);
                            }
                        }
                    });
                }
            });
        }
        int requestId = vodRequester.request(context.getUserInfo(), context.getPlayerVideoInfo(), request.getDefinition(), request.getPlayerType(), requestType);
        synchronized (vodRequests) {
            vodRequests.put(requestId, new VodRequest(requestType, request));
        }
    }

    private VodRequest take(int requestId) {
        synchronized (vodRequests) {
            VodRequest asked = vodRequests.get(requestId);
            vodRequests.remove(requestId);
            return asked;
        }
    }

    private void answer(int requestType, PlayerInfo.SwitchRequest request, JSONObject answer) {
        // A missing code field counts as success (0), and a null answer becomes
        // ERROR_CODE_NETWORK. For example, {"code":-3} gives code -3 and the failure callback.
        int code = answer == null ? ERROR_CODE_NETWORK : answer.optInt("code", 0);
        if (requestType == 5) {
            if (code != 0) {
                callback.onHighRailInfoFailed(requestType, request, ERROR_TYPE_CGI, code);
            } else {
                // On success the callback gets the URL chosen by playUrl and the switch request's
                // task id; no definitions are recorded, because info is null.
                callback.onHighRailInfoSuccess(requestType, request, playUrl(answer, request.getDefinition(), null), request.getTaskId());
            }
            return;
        }
        TVKLiveVideoInfo info = new TVKLiveVideoInfo();
        if (code != 0) {
            // The message is "network error" when nothing could be read, otherwise the service's
            // msg, or empty when msg is absent.
            info.setError(code, String.valueOf(code), answer == null ? "network error" : answer.optString("msg", ""));
            callback.onLiveInfoFailed(requestType, request, info);
            return;
        }
        // Both the vid and the program id come from the answer's vid field, and the stream format
        // is set to 2 for every successful answer on this path.
        info.setVid(answer.optString("vid"));
        info.setTitle(answer.optString("title"));
        info.setProgramId(answer.optString("vid"));
        info.setPlayUrl(playUrl(answer, request.getDefinition(), info));
        info.setStreamFormat(2);
        // Tracks are read by the vod requester's static parser from the same answer object.
        VodInfoRequester.parseTracks(info, answer);
        callback.onLiveInfoSuccess(requestType, request, info);
    }

    /**
     * The URL of the asked definition, else of the first; the definitions go to info when it is
     * given, the one played as current.
     */
    private static String playUrl(JSONObject answer, String definition, TVKNetVideoInfo info) {
        // Index 0 sets the URL first, and any later entry whose defn matches the asked definition
        // overrides it. For example, with [sd, hd, fhd], asking for hd gives hd's url and asking
        // for 4k falls back to sd's. If several entries match, the last one wins; with no
        // definitions the result is "".
        JSONArray definitions = answer.optJSONArray("definitions");
        String url = "";
        for (int i = 0; definitions != null && i < definitions.length(); i++) {
            JSONObject d = definitions.optJSONObject(i);
            boolean asked = d.optString("defn").equals(definition);
            if (i == 0 || asked) {
                url = d.optString("url");
            }
            if (info != null) {
                TVKNetVideoInfo.DefnInfo defn = new TVKNetVideoInfo.DefnInfo(d.optString("defn"), d.optString("name"), d.optInt("id"));
                // Every entry is added to info, not only the chosen one, and the current
                // definition follows the same choice as the URL.
                info.addDefinition(defn);
                if (i == 0 || asked) {
                    info.setCurDefinition(defn);
                }
            }
        }
        return url;
    }

    /** Drops the answers of the requests still running. */
    void stop() {
        // Requests are not cancelled; their work finishes and the answers are discarded. The
        // increment invalidates every direct request started earlier, and clearing the map makes
        // take() return null for pending vod ids.
        generation++;
        synchronized (vodRequests) {
            vodRequests.clear();
        }
    }

    @Override
    public void setLogConfig(LogConfig config) {
        // Later log lines use this config's tag; the vod requester receives the config only if it
        // has already been created.
        logTag = LogConfig.getTag(config);
        if (vodRequester != null) {
            vodRequester.setLogConfig(config);
        }
    }

    @Override
    public void recycle() {
        // Recycling only discards pending answers; the handler, callback and vod requester are
        // kept, so start() still works afterwards.
        stop();
    }
}
