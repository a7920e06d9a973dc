// Stand-in for the ad SDK's window helper: no device here asks to keep the status bar, so ad
// pages go full screen.
package ad.sdk.common.utils.ui;

import android.app.Activity;

public class WindowUtils {
    public static boolean skipFullScreen(Activity activity) {
        return false;
    }
}
