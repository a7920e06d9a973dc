/*
 * Exercises the XGPush module as JS calls it. Account and tag calls are checked through the string
 * sets they leave in the push preferences and through the TPushReceiver log lines. Pushes posted
 * with XGPushManager.push are checked through the notification manager and the JSOutput lines. A
 * shown push emits pushReceived, and a tapped one emits pushClicked.
 */
package com.tencent.nba2kol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;

import com.facebook.react.bridge.JSOutput;
import com.tencent.android.tpush.XGPushManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class XGPushTest {

    @Test
    public void accountsAndTagsAreBoundAndCleared() throws Exception {
        AppHarness app = new AppHarness();
        // The preferences where the push service keeps the accounts and tags sets and the device
        // token.
        SharedPreferences pushService = app.activity.getSharedPreferences("tpns_stand_in", Context.MODE_PRIVATE);
        // After binding two tags and unbinding one, only lakers remains, and the account set holds
        // the one bound account.
        app.call("XGPush", "bindAccountWithIdentifier", "[\"player-1\"]");
        app.call("XGPush", "bindTagWithIdentifier", "[\"lakers\"]");
        app.call("XGPush", "bindTagWithIdentifier", "[\"celtics\"]");
        app.call("XGPush", "unbindTagWithIdentifier", "[\"celtics\"]");
        assertEquals(Collections.singleton("player-1"), pushService.getStringSet("accounts", null));
        assertEquals(Collections.singleton("lakers"), pushService.getStringSet("tags", null));
        // The receiver logs each tag result with the tag name in quotes, one line for the set and
        // one for the removal.
        assertTrue(ShadowLog.getLogsForTag("TPushReceiver").stream().anyMatch(l -> l.msg.equals("\"lakers\"设置成功")));
        assertTrue(ShadowLog.getLogsForTag("TPushReceiver").stream().anyMatch(l -> l.msg.equals("\"celtics\"删除成功")));

        // The clear calls empty both sets whatever was bound before; the empty default also covers
        // a key that was removed.
        app.call("XGPush", "unbindAccountWithIdentifier", "[\"player-1\"]");
        app.call("XGPush", "bindAccountWithIdentifier", "[\"player-2\"]");
        app.call("XGPush", "clearAllAccountIdentifiers", "[]");
        app.call("XGPush", "clearAllTagIdentifiers", "[]");
        assertTrue(pushService.getStringSet("accounts", Collections.emptySet()).isEmpty());
        assertTrue(pushService.getStringSet("tags", Collections.emptySet()).isEmpty());
    }

    @Test
    public void shownAndClickedPushesReachJs() throws Exception {
        AppHarness app = new AppHarness();
        // Registration stores a token in the push preferences, and getDeviceToken returns that
        // token to JS.
        XGPushManager.registerPush(app.activity, null);
        AppHarness.idle();
        app.call("XGPush", "getDeviceToken", "[null]");
        String token = app.activity.getSharedPreferences("tpns_stand_in", Context.MODE_PRIVATE).getString("token", "");
        assertEquals("callback XGPush.getDeviceToken [\"" + token + "\"]", JSOutput.lines().get(0));

        // Notification id 7. The null kAct in the custom content reaches JS as an empty string.
        XGPushManager.push(app.activity, 7, "Tip-off", "Game starts", "{\"kEvent\":\"live\",\"kPage\":\"game\",\"kAct\":null}");
        AppHarness.idle();
        assertEquals("event pushReceived {\"kEvent\":\"live\",\"kPage\":\"game\",\"kAct\":\"\"}", JSOutput.lines().get(1));

        NotificationManager manager = (NotificationManager) app.activity.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(manager).getNotification(7);
        // Sending the content intent acts as a tap. It emits pushClicked and removes the
        // notification, leaving none.
        shown.contentIntent.send();
        AppHarness.idle();
        assertEquals("event pushClicked {\"kEvent\":\"live\",\"kPage\":\"game\",\"kAct\":\"\"}", JSOutput.lines().get(2));
        assertEquals(0, shadowOf(manager).size());

        // A push without custom content, a dismissed notification and a push whose content is not
        // JSON add nothing to JS. The count stays at the three lines so far.
        XGPushManager.push(app.activity, 8, "Plain", "no custom content", null);
        shadowOf(manager).getNotification(8).deleteIntent.send();
        XGPushManager.push(app.activity, 9, "Bad", "custom content that is no JSON", "not json");
        AppHarness.idle();
        assertEquals(3, JSOutput.lines().size());
    }
}
