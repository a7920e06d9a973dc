// Stand-in for the ad SDK's voice session callback, as DsrManager calls it.
package com.tencent.qqlive.qadcore.tad.service.dsr;

import com.tencent.qqlive.qadcore.utility.AudioRecorder;

import java.util.List;

import qad.sdk.core.tad.dsr.request.DsrRequest;

public interface DsrCallback {
    void onAuthResult(boolean authored);

    void onRecognizeResult(List<DsrRequest.Result> results);

    void onRecognizeError(String code, String message);

    void onRecordFinished(AudioRecorder.RecordInfo info, byte[] data);

    void onRecordFailed(String code, String message);
}
