/*
 * Builds the subtitle layout settings from fixed text sizes, margins and per-language line
 * lengths, tied to the device's longer screen side. createDefaultConfig asks getScreenSize for
 * that side, falls back to 1920 when it is unknown, and derives the maximum text width from it.
 * getScreenSize keeps its result in a static cache shared by every caller.
 */
package player.subtitle.config;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;

import player.sdk.config.SdkConfigHelper;

public class SubtitleConfigFactory {

    /**
     * Zero means not yet measured; a failed measurement leaves it at zero, so the next call tries
     * again.
     */
    private static int cachedScreenSize = 0;

    public static SubtitleConfig createDefaultConfig() {
        SubtitleConfig config = new SubtitleConfig();
        Context context = SdkConfigHelper.getAppContext();
        int screenSize = getScreenSize(context);

        config.defaultTextSize = 18;
        config.englishTextSize = 16;
        config.thaiTextSize = 18;
        config.lineSpacing = 5;
        config.bottomMargin = 19;
        config.horizontalMargin = 100;
        config.secondaryMargin = 100;
        config.screenSize = screenSize;

        // 若获取失败则默认支持1080P
        if (config.screenSize <= 0) {
            config.screenSize = 1920;
        }

        // Leaves 100 on each side of the screen, so 1920 gives 1720.
        config.maxTextWidth = config.screenSize - 200;
        config.defaultMaxLineLength = 30;
        config.englishMaxLineLength = 60;
        config.thaiMaxLineLength = 60;

        return config;
    }

    /**
     * 计算屏幕的尺寸，得到最大边的尺寸
     *
     * @param context 入参
     * @return 屏幕最大边的尺寸
     */
    public static int getScreenSize(Context context) {
        // Once a measurement has succeeded, later calls skip the WindowManager lookup.
        if (cachedScreenSize != 0) {
            return cachedScreenSize;
        }

        try {
            WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            // Takes the longer side whatever the orientation, so a 1080 x 1920 portrait display
            // gives 1920.
            cachedScreenSize = Math.max(displayMetrics.heightPixels, displayMetrics.widthPixels);
        } catch (Throwable t) {
            TVKLog.printException("TVKPlayer", t);
        }
        return cachedScreenSize;
    }
}
