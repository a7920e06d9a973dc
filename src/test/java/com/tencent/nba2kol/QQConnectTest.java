/*
 * Drives the QQConnect module the way JS calls it, through AppHarness.call, and checks the events
 * and callbacks that JSOutput records, in order. Without the package named by Tencent.QQ_PACKAGE,
 * login reports an error at once. With an activity of that package registered in the shadow
 * package manager, login and the shares start activities for result. Their answers, fed back
 * through receiveResult and a harness idle, come out as JS events.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;

import com.facebook.react.bridge.JSOutput;
import com.tencent.tauth.Tencent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class QQConnectTest {

    @Test
    public void loginWithoutQqReportsAnError() throws Exception {
        AppHarness app = new AppHarness();
        // The SDK is set up first. Login then fails at the install check and emits qqConnectError
        // before its callback.
        app.call("QQConnect", "setInitSdk", "[]");
        app.call("QQConnect", "Login", "[null]");
        // The same ret, -6, appears as the event's string field and as the callback's numeric
        // argument.
        assertEquals("event qqConnectError {\"ret\":\"-6\",\"msg\":\"QQ is not installed\"}", JSOutput.lines().get(0));
        assertEquals("callback QQConnect.Login [-6]", JSOutput.lines().get(1));
    }

    /**
     * Registers one activity of the Tencent.QQ_PACKAGE package answering the login and three share
     * actions. Intents the SDK builds for those actions then resolve in Robolectric's package
     * manager.
     */
    private static void installQq(AppHarness app) {
        IntentFilter filter = new IntentFilter();
        for (String action : new String[]{"login", "shareToQQ", "shareToQzone", "publishToQzone"}) {
            filter.addAction(Tencent.QQ_PACKAGE + ".action." + action);
        }
        // Implicit activity intents only match filters that carry CATEGORY_DEFAULT.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        ComponentName qq = new ComponentName(Tencent.QQ_PACKAGE, Tencent.QQ_PACKAGE + ".AuthActivity");
        shadowOf(app.activity.getPackageManager()).addActivityIfNotPresent(qq);
        shadowOf(app.activity.getPackageManager()).addIntentFilterForActivity(qq, filter);
    }

    @Test
    public void qqAnswersReachJsThroughActivityResults() throws Exception {
        AppHarness app = new AppHarness();
        installQq(app);
        app.call("QQConnect", "Login", "[null]");
        // With the package present the callback reports 0 at once; the login outcome arrives later
        // as an event.
        assertEquals("callback QQConnect.Login [0]", JSOutput.lines().get(0));
        ShadowActivity.IntentForResult asked = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE + ".action.login", asked.intent.getAction());

        // The answer travels as JSON in the key_response extra. Its numeric expires_in reaches JS
        // as a string.
        Intent answer = new Intent().putExtra("key_response", "{\"ret\":0,\"openid\":\"abc\",\"expires_in\":7776000}");
        shadowOf(app.activity).receiveResult(asked.intent, Activity.RESULT_OK, answer);
        // The result is handled on the main looper, so the harness must idle before the event
        // shows in JSOutput.
        AppHarness.idle();
        String done = JSOutput.lines().get(1);
        assertTrue(done, done.startsWith("event loginSuccessed {") && done.contains("\"openid\":\"abc\"")
                && done.contains("\"expires_in\":\"7776000\""));

        // The arguments are page URL, title, summary, image URL, then 0; the started intent
        // carries the title and req_type 1.
        app.call("QQConnect", "shareToQQForNews", "[\"https://example.com/n\", \"title\", \"desc\", \"https://example.com/i.png\", 0, null]");
        assertEquals("callback QQConnect.shareToQQForNews [0]", JSOutput.lines().get(2));
        ShadowActivity.IntentForResult share = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals("title", share.intent.getStringExtra("title"));
        assertEquals(1, share.intent.getIntExtra("req_type", 0));
        // A cancelled share surfaces as the didnotlogin event with msg Cancel and ret 0.
        shadowOf(app.activity).receiveResult(share.intent, Activity.RESULT_CANCELED, null);
        AppHarness.idle();
        assertEquals("event didnotlogin {\"ret\":\"0\",\"msg\":\"Cancel\"}", JSOutput.lines().get(3));

        // Flag 1 routes the image to the publishToQzone action, with the path as the first entry
        // of the imageUrl list.
        app.call("QQConnect", "shareToQQForImage", "[\"/sdcard/a.png\", 1, null]");
        ShadowActivity.IntentForResult qzone = shadowOf(app.activity).getNextStartedActivityForResult();
        assertEquals(Tencent.QQ_PACKAGE + ".action.publishToQzone", qzone.intent.getAction());
        assertEquals("/sdcard/a.png", qzone.intent.getStringArrayListExtra("imageUrl").get(0));

        app.call("QQConnect", "shareToQQForImage", "[\"/sdcard/a.png\", 5, null]");
        // With flag 5, no activity is started.
        assertEquals(null, shadowOf(app.activity).getNextStartedActivityForResult());

        // Logout answers its callback and then sends logoutSuccessed within the same call.
        app.call("QQConnect", "Logout", "[null]");
        assertEquals("callback QQConnect.Logout [0]", JSOutput.lines().get(4));
        assertEquals("event logoutSuccessed {\"ret\":\"0\",\"msg\":\"Logout\"}", JSOutput.lines().get(5));
    }

}
