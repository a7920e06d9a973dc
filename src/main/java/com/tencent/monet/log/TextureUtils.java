/*
 * GL helpers: one creates an external OES texture and wraps its id in a TPMonetTexture, the other
 * checks the device model against a comma-separated list.
 */
package com.tencent.monet.log;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.text.TextUtils;

import com.tencent.monet.core.TPMonetTexture;

import com.sdk.privacy.device.info.DeviceInfoFacade;

public class TextureUtils {

    /**
     * Must run on a thread with a current GL context; binds the new texture to unit 0 with nearest
     * minifying and linear magnifying filters, and sets only mTextureId on the result.
     */
    public static TPMonetTexture createTexture() {
        int[] textureId = new int[1];
        GLES20.glGenTextures(1, textureId, 0);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId[0]);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_NEAREST);
        GLES20.glTexParameterf(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);

        TPMonetTexture texture = new TPMonetTexture();
        texture.mTextureId = textureId[0];
        return texture;
    }

    /**
     * True only when the model and the list are both non-empty and the model equals one entry,
     * ignoring case; entries are not trimmed, so for "A, B" a model "B" fails against " B". Any
     * thrown error is logged and yields false.
     */
    public static boolean isInCropBlacklist(String blacklist) {
        if (!TextUtils.isEmpty(DeviceInfoFacade.getDeviceModel("com.tencent.monet.utils.TPMonetUtils.isInBlacklistForCrop"))
                && !TextUtils.isEmpty(blacklist)) {
            try {
                String[] ids = blacklist.split(",");
                String deviceModel = DeviceInfoFacade.getDeviceModel("com.tencent.monet.utils.TPMonetUtils.isInBlacklistForCrop");
                Logger.info("[Monet]", "" + blacklist);
                for (int i = 0; i < ids.length; i++) {
                    if (deviceModel.equalsIgnoreCase(ids[i])) {
                        return true;
                    }
                }
            } catch (Throwable th) {
                Logger.info("[Monet]", "isInBlacklistForCrop:" + th.toString());
            }
        }
        return false;
    }
}
