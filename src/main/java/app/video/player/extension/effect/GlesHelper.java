package app.video.player.extension.effect;

import android.app.ActivityManager;
import android.content.Context;

import player.sdk.config.SdkConfigHelper;

/**
 * The OpenGL ES version the device offers.
 */
public class GlesHelper {
    /** As ConfigurationInfo.reqGlEsVersion: the major version in the high 16 bits, e.g. 0x30001. */
    public static int getGlesVersion() {
        Context context = SdkConfigHelper.getAppContext();
        if (context == null) {
            return 0;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return manager == null ? 0 : manager.getDeviceConfigurationInfo().reqGlEsVersion;
    }
}
