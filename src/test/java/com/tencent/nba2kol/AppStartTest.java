/*
 * Starts the application and its main activity under Robolectric and checks what the React Native
 * host exposes after launch. It also checks that the host's current activity follows the
 * activity's life: set while it runs and cleared once the controller destroys it.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;



import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    @Test
    public void appAndMainActivityStartWithEveryRegisteredModule() {
        MainApplication app = (MainApplication) RuntimeEnvironment.getApplication();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();

        // The React root view is expected as the first child of the window's content frame, with
        // the app's JS module name.
        ReactRootView root = (ReactRootView) ((android.view.ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("nba2kol_app", root.getJSModuleName());

        ReactInstanceManager host = app.getReactNativeHost().getReactInstanceManager();
        // The list is compared in order, so registering the same modules in a different order
        // fails this assertion.
        assertEquals(Arrays.asList("QQConnect", "XGPush", "NativeUtils", "DownloadApk"), host.getModuleNames());
        for (String name : host.getModuleNames()) {
            assertNotNull(host.getModule(name));
        }
        // Identity, not equality: the React context must hold this very activity instance.
        assertTrue(host.getCurrentReactContext().getCurrentActivity() == activity);

        controller.destroy();
        // After destroy the context still exists but must no longer point at the finished
        // activity.
        assertNull(host.getCurrentReactContext().getCurrentActivity());
    }
}
