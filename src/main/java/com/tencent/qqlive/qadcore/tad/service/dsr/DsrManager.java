/*
 * Manages voice recognition for ads. It loads credentials and tuning values from the ad config,
 * gets and refreshes an access token, collects recorded audio, sends it for recognition and
 * forwards every outcome to a DsrCallback. One shared instance serves as the NetworkCallback of
 * its DsrRequest and tells auth replies from recognition replies by the names "dsrAuth" and "dsr".
 * sendAudio sends whatever token is stored, so startAuth has to succeed first. The canceled flag
 * suppresses recognition and record callbacks but not auth ones, and startAuth clears it.
 */
package com.tencent.qqlive.qadcore.tad.service.dsr;

import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import qad.sdk.core.log.QAdLog;
import qad.sdk.core.service.config.AdConfigManager;
import qad.sdk.core.tad.dsr.request.DsrRequest;

import com.tencent.qqlive.qadcore.tad.core.network.CommResult;
import com.tencent.qqlive.qadcore.tad.core.network.NetworkCallback;
import com.tencent.qqlive.qadcore.tad.core.network.NetworkClient;
import com.tencent.qqlive.qadcore.utility.AudioRecorder;
import com.tencent.qqlive.qadreport.core.DpReporter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class DsrManager implements NetworkCallback {

    /**
     * Each constant's name() is the exact key read from the config JSON, so renaming a constant
     * changes which key is read.
     */
    public enum DsrConfigKeys{
        Strategy,LongClick,VolumeFreq,VolumeLayers,StartColor,EndColor,BackColor,dealyAuth,HideDetail,FuzzyMatch,SafeExpired
    }

    public static final String SEPARATOR = File.separator;

    /**
     * The instance is created eagerly at class load, so the constructor reads AdConfigManager the
     * first time DsrManager is touched.
     */
    private static DsrManager instance = new DsrManager();

    public enum DsrStatus {
        PREPARING,RECORDING,THINKING,SUCCESS,FAILED;
    }

    private enum AuthorStatus {
        AUTHORING, AUTHOR_FAILED, AUTHORED;
    }

    /**
     * stopRecord reads audio from the pipe only when this equals "pipe". Any other value makes it
     * read the file at the record path instead.
     */
    private String strategy;//pipe | file

    private String token = "";
    private String appId;
    private String appSecret;

    /**
     * startAuth multiplies this token lifetime by 1000, so it is in seconds. It stays -1 until the
     * first auth reply that carries a non-empty token.
     */
    private long expiredTime = -1;
    private long lastAuthTime = -1;
    private long authStartTime;

    /**
     * Starting as AUTHOR_FAILED makes the first startAuth request a token whenever credentials are
     * present.
     */
    private AuthorStatus authStatus = AuthorStatus.AUTHOR_FAILED;
    private long authDuration;

    private int longClickMs;
    private int volumeFreq;
    private int volumeLayers;

    private int startColor;
    private int endColor;
    private int backColor;

    private boolean delayAuth;
    private boolean hideDetail;
    private boolean fuzzyMatch;
    /**
     * Milliseconds before token expiry at which startAuth already refreshes. A value of zero makes
     * every startAuth refresh.
     */
    private long safeExpired;

    private AudioRecorder.RecordInfo recordInfo;
    private AudioRecorder recorder;
    private DsrCallback callback;
    private boolean canceled = false;

    private int resultCode;
    private ArrayList<DsrRequest.Result> resultList = new ArrayList<>();
    /**
     * This manager is the request's callback, so replies to both auth and recognize come back into
     * onError, onNetworkError or onSuccess.
     */
    private DsrRequest request = new DsrRequest(NetworkClient.getInstance(), this);

    /**
     * Credentials load first. A missing or unparseable config JSON leaves an empty object, so
     * every setting falls back to its default, for example LongClick 120 and VolumeFreq 100.
     */
    private DsrManager() {
        loadCredentials();
        JSONObject config = new JSONObject();
        if (!TextUtils.isEmpty(AdConfigManager.getInstance().getDsrConfig().configJson)) {
            try {
                config = new JSONObject(AdConfigManager.getInstance().getDsrConfig().configJson);
            } catch (JSONException e) {
                QAdLog.printException(
                        DsrManager.class.getName(),
                        e
                );
            }
        }
        strategy = config.optString(DsrConfigKeys.Strategy.name(),"pipe");
        longClickMs = config.optInt(DsrConfigKeys.LongClick.name(),120);
        volumeFreq = config.optInt(DsrConfigKeys.VolumeFreq.name(),100);
        volumeLayers = config.optInt(DsrConfigKeys.VolumeLayers.name(),4);
        startColor = config.optInt(DsrConfigKeys.StartColor.name(),0xd8ff7000);
        endColor = config.optInt(DsrConfigKeys.EndColor.name(),0x4cff7000);
        backColor = config.optInt(DsrConfigKeys.BackColor.name(),0x99000000);
        // The key is spelled dealyAuth, so the config must use that exact spelling.
        delayAuth = config.optBoolean(DsrConfigKeys.dealyAuth.name(),true);
        hideDetail = config.optBoolean(DsrConfigKeys.HideDetail.name(),false);
        fuzzyMatch = config.optBoolean(DsrConfigKeys.FuzzyMatch.name(),false);
        // The default of 6600000 ms is 110 minutes.
        safeExpired = config.optLong(DsrConfigKeys.SafeExpired.name(),6600000);
    }

    public static DsrManager getInstance() {
        return instance;
    }

    /**
     * Nulling the field after release makes a second call do nothing.
     */
    private void releaseRecorder() {
        if(null!=recorder){
            recorder.release();
            recorder = null;
        }
    }

    /**
     * Expects exactly one comma, as in "id,secret", which gives appId "id" and appSecret "secret".
     * Any other number of parts leaves both fields unchanged.
     */
    private void loadCredentials() {
        String[] creds = AdConfigManager.getInstance().getDsrConfig().credentials.split(",");
        if (creds.length == 2) {
            appId = creds[0];
            appSecret = creds[1];
        }
    }

    public int getBackColor() {
        return backColor;
    }



    /**
     * An auth error marks auth as failed, tells the callback and reports the code and message. A
     * recognition error goes to the callback only when one is set and not canceled.
     */
    @Override
    public void onError(CommResult commResult) {
        QAdLog.i(DsrManager.class.getName(),commResult.getName()+"-dsr transaction error:"+commResult.getCode()+"-"+commResult.getMessage());

        if(commResult.getName()=="dsrAuth" && commResult instanceof DsrRequest){
            authStatus = AuthorStatus.AUTHOR_FAILED;
            if(null!=callback){
                callback.onAuthResult(false);
            }
            DpReporter.report(null, "voice error: " + commResult.getCode() + "_" + commResult.getMessage(), "");
        }

        if(commResult.getName()=="dsr" && commResult instanceof DsrRequest){
            // The token refresh below sits inside this check, so with no callback, or after a
            // cancel, a rejected token is not renewed here.
            if(null!=callback && !canceled){
                callback.onRecognizeError(commResult.getCode(),commResult.getMessage());
                //获取token後，检测这些错误码，就自动重新获取token
                if("40001".equals(commResult.getCode())
                        || "40014".equals(commResult.getCode())
                        || "42001".equals(commResult.getCode())){
                    // Setting AUTHOR_FAILED first makes startAuth request a token regardless of
                    // the expiry check.
                    authStatus = AuthorStatus.AUTHOR_FAILED;
                    startAuth();
                }
            }
        }
    }

    /**
     * Routes replies the same way as onError, but a recognition network failure reaches the
     * callback with an empty code and a fixed message.
     */
    @Override
    public void onNetworkError(CommResult commResult, byte i, String s) {
        QAdLog.i(DsrManager.class.getName(),commResult.getName()+":dsr network error");

        if(commResult.getName()=="dsrAuth" && commResult instanceof DsrRequest){
            authStatus = AuthorStatus.AUTHOR_FAILED;
            if(null!=callback){
                callback.onAuthResult(false);
            }
            DpReporter.report(null, "voice error: get token network error", "");
        }

        if(commResult.getName()=="dsr" && commResult instanceof DsrRequest){
            if(null!=callback && !canceled){
                callback.onRecognizeError("","recognize network error");
            }
        }
    }

    /**
     * An auth reply stores the token and, only when it is non-empty, records the time, the
     * duration since startAuth and the expiry. An empty token counts as failure. The callback
     * always learns the auth outcome when one is set.
     */
    @Override
    public void onSuccess(CommResult commResult, String s) {
        //获取token成功
        if(commResult.getName()=="dsrAuth" && commResult instanceof DsrRequest){
            DsrRequest dsrReq = (DsrRequest)commResult;
            token = dsrReq.getToken();
            QAdLog.i(DsrManager.class.getName(),"dsr author finished:"+ !TextUtils.isEmpty(token));
            if (!TextUtils.isEmpty(token)) {
                authStatus = AuthorStatus.AUTHORED;
                lastAuthTime = System.currentTimeMillis();
                authDuration = lastAuthTime-authStartTime;
                expiredTime = dsrReq.getExpiredTime();
            }else{
                authStatus = AuthorStatus.AUTHOR_FAILED;
                DpReporter.report(null, "voice error: emptytoken", "");
            }
            if(null!=callback){
                callback.onAuthResult(authStatus == AuthorStatus.AUTHORED);
            }
        }

        if(commResult.getName()=="dsr" && commResult instanceof DsrRequest){
            DsrRequest dsrReq = (DsrRequest)commResult;
            resultCode = dsrReq.getResultCode();
            resultList = dsrReq.getResults();

            QAdLog.i(DsrManager.class.getName(),"dsr recognize finished:"+ resultList.size());

            if(null!=callback && !canceled){
                // A reply can arrive successfully yet carry a non-zero result code. That case goes
                // to onRecognizeError with the reply's code and message.
                if(resultCode == 0){
                    callback.onRecognizeResult(resultList);
                }else{
                    callback.onRecognizeError(commResult.getCode(),commResult.getMessage());
                }
            }
        }

    }

    /**
     * Builds a payload of a UTF-8 JSON header, one zero byte, then the raw audio, and sends it
     * with the current token. For example, a 12-byte header and 300 bytes of audio give a 313-byte
     * array: header at 0..11, zero at 12, audio at 13..312. If building the header throws, nothing
     * is sent and no callback fires.
     */
    public void sendAudio(AudioRecorder.RecordInfo info, byte[] data) {

        QAdLog.d(DsrManager.class.getName(),"start reco");
        byte[] request = null;
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("appid", appId);
            // voice_len is the audio length alone, not the length of the whole payload.
            jsonObject.put("voice_len", data.length);
            jsonObject.put("samples_per_sec", info.sampleRate);
            jsonObject.put("comp_type", "amr");
            jsonObject.put("file_type", "raw");
            jsonObject.put("max_result_count", 1);

            request = jsonObject.toString().getBytes("UTF-8");
        }catch (Exception e){
            QAdLog.e(DsrManager.class.getName(),e.getMessage());
        }
        if(null!=request){
            byte[] payload = new byte[1+request.length+data.length];
            System.arraycopy(request, 0, payload, 0, request.length);
            // The zero byte separates the header from the audio. A new array is already
            // zero-filled, so this line only makes the separator explicit.
            payload[request.length] = 0;
            System.arraycopy(data, 0, payload, 1+request.length, data.length);
            this.request.recognize(token, payload);
        }
    }

    /**
     * stopRecord treats a null timer as no recording in progress and returns at once.
     */
    private Timer timer;
    /**
     * Cancels the timer, releases the recorder and clears recordInfo before reading any data, so a
     * second call returns early. When hasResult is false the recording is dropped without any
     * callback.
     */
    public void stopRecord(boolean hasResult){
        byte[] data = null;
        QAdLog.d(DsrManager.class.getName(),"stop record");
        if(null==timer){
            return;
        }
        timer.cancel();
        timer = null;
        releaseRecorder();

        AudioRecorder.RecordInfo info = recordInfo;
        recordInfo = null;
        if(!hasResult){
            return;
        }

        // In pipe mode the write end is closed first, so the read loop sees end of stream instead
        // of waiting for more data.
        if(strategy.equals("pipe")){
            try {
                pipeWriter.close();
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                int amount;
                byte[] buffer = new byte[1024];
                while ((amount = pipeStream.read(buffer,0,buffer.length)) != -1){
                    bos.write(buffer,0,amount);
                }
                bos.flush();
                data = bos.toByteArray();
                bos.close();
                pipeStream.close();
                pipeReader.close();
            }catch (Exception e){
                QAdLog.printException(DsrManager.class.getName(),e);
            }
        }else{
            // In file mode, an empty path or a missing file leaves data null, which ends in
            // onRecordFailed.
            if(!TextUtils.isEmpty(info.path)){
                File f = new File(info.path);
                try {
                    if(f.exists()){
                        data = readFile(info.path);
                    }
                }catch (Exception e){
                    QAdLog.printException(DsrManager.class.getName(),e);
                }
            }
        }

        // Zero-length data counts as a failure, just like null.
        if(null!=data && data.length>0){
            if(null!=callback && !canceled){
                callback.onRecordFinished(info,data);
            }
        }else{
            if(null!=callback && !canceled){
                callback.onRecordFailed("","no record data");
            }
        }
    }
    /**
     * These are the pipe ends and the stream that stopRecord drains in pipe mode. It closes the
     * writer before reading and closes the stream and the reader afterwards.
     */
    ParcelFileDescriptor pipeReader,pipeWriter;
    InputStream pipeStream;

    /**
     * Sizes the buffer from file.length() and fills it with one read call. The stream closes in
     * finally even when the read throws.
     */
    public byte[] readFile(String filePath) {
        try {
            File file = new File(filePath);
            FileInputStream fis = new FileInputStream(file);
            byte[] buffer = new byte[(int) file.length()]; //存放字节数据
            try {
                fis.read(buffer);
            } finally {
                fis.close();
            }
            return buffer;
        } catch (IOException e) {
            // 不声明受检异常，直接抛出给调用方
            throw sneakyThrow(e);
        }
    }

    public int getEndColor() {
        return endColor;
    }

    public int getStartColor() {
        return startColor;
    }

    public int getVolumeLayers() {
        return volumeLayers;
    }

    /**
     * True only after an auth reply with a non-empty token, until an error or a forced refresh
     * changes the status.
     */
    public boolean isAuthored() {
        return authStatus == AuthorStatus.AUTHORED;
    }

    /**
     * Refreshes when safeExpired is 0, when the last auth failed, or when authorised but expired.
     * While the status is AUTHORING, nothing new is sent. Example: expiredTime 7200 s and
     * safeExpired 6600000 ms give 7200000 minus 6600000, so refreshing starts 600000 ms, ten
     * minutes, after lastAuthTime.
     */
    public void startAuth(){
        canceled = false;
        boolean expired = System.currentTimeMillis() >= lastAuthTime + expiredTime * 1000 - safeExpired; //接近过期的话，也重新获取
        QAdLog.d(DsrManager.class.getName(),
                "prepare record:"+
                        "startAuth:"
                        +"lastTime["+lastAuthTime+"]"
                        +"currentTime["+System.currentTimeMillis()+"]"
                        +"expiredTime["+expiredTime+"]"
                        +"con_safeExpired["+safeExpired+"]"
                        +"authorStatus["+authStatus.name()+"]"
                        +"appid["+appId+"]"
        );

        //未授权、授权失败或授权接近过期时重新获取token
        if(safeExpired==0 || authStatus == AuthorStatus.AUTHOR_FAILED || (authStatus == AuthorStatus.AUTHORED && expired)){
            // Credentials are read again from the config when either part is empty. If they are
            // still missing, the status stays failed and neither a request nor a callback follows.
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                loadCredentials();
            }
            if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appSecret)) {
                authStatus = AuthorStatus.AUTHOR_FAILED;
                return;
            }
            // AUTHORING blocks further auth requests until onSuccess, onError or onNetworkError
            // sets a new status.
            authStatus = AuthorStatus.AUTHORING;
            authStartTime = System.currentTimeMillis();
            request.auth(appId, appSecret);
        }

    }

    /**
     * The cast to T is erased at runtime, so the original checked exception is thrown unchanged.
     * The RuntimeException return type only lets callers write throw sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
