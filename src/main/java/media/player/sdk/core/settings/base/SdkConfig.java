package media.player.sdk.core.settings.base;

/**
 * The player SDK's build settings. This build sets none of them, so VersionInfo falls back to its
 * defaults.
 */
public class SdkConfig {
    public static String getAppName() {
        return "";
    }

    public static String getBuildNumber() {
        return "";
    }

    public static String getChannelId() {
        return "";
    }

    public static String getDeviceId() {
        return "";
    }
}
