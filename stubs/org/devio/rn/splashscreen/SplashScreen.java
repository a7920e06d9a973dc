// Stand-in for react-native-splash-screen. Its hide() is called from its JS module, which is not in
// this tree, so showing a splash would cover the app for good: show() shows nothing.
package org.devio.rn.splashscreen;

import android.app.Activity;

public class SplashScreen {
    public static void show(Activity activity, boolean fullScreen) {
    }
}
