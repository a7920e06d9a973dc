// Stands in for the player engine's frame capture callback.
package com.tencent.thumbplayer.api;

import android.graphics.Bitmap;

public interface TPCaptureCallBack {
    void onCaptureVideoSuccess(Bitmap bitmap);

    void onCaptureVideoFailed(int errorCode);
}
