/*
 * Drives a share to WeChat friends end to end under Robolectric. The share library is initialized
 * once with the WeChat platform, and a local server serves the thumbnail. Each round checks the
 * intent sent toward WeChat, then feeds a WeChat response back through WXEntryActivity. Three
 * rounds reuse one server and one initialization and expect success, cancel and failure in turn,
 * so each round must leave no current platform behind for the next.
 */
package com.tencent.start;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.os.Looper;

import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.start.common.share.SocialShare;
import com.tencent.start.common.share.SocialShareConfig;
import com.tencent.start.common.share.model.ShareEntity;
import com.tencent.start.common.share.platform.Target;
import com.tencent.start.common.share.wx.WxPlatform;
import com.tencent.start.wxapi.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class SocialShareTest {
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * These bytes are served as the thumbnail, and the intent sent on must carry exactly them.
     */
    private final byte[] thumb = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};

    /** Shares to WeChat friends, checks what went to WeChat, then answers with errCode; returns the listener's calls. */
    private List<String> shareAndAnswer(LocalServer server, int errCode) throws Exception {
        // Collects the listener callbacks that fired, in order, so the caller can compare them
        // with a one-element list.
        List<String> calls = new ArrayList<>();
        ShareEntity entity = ShareEntity.Companion.buildAppObj("Play with me", "Cloud games",
                server.url("/thumb.png"), "https://nova.example/game/1001");
        // The share needs a running Activity as host, and setup takes it through create, start and
        // resume.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // Each callback returns Unit.INSTANCE because the listener setup takes Kotlin lambdas that
        // return Unit.
        SocialShare.INSTANCE.doShare(host, Target.SHARE_WX_FRIENDS, entity, listener -> {
            listener.onSuccess(() -> { calls.add("success"); return Unit.INSTANCE; });
            listener.onCancel(() -> { calls.add("cancel"); return Unit.INSTANCE; });
            listener.onFailure(e -> { calls.add("failure " + e.getCode()); return Unit.INSTANCE; });
            return Unit.INSTANCE;
        });
        // Waiting on an empty task queued after the download gives the download time to finish, if
        // the executor runs tasks in order. Idling the main looper then runs whatever the download
        // posted back.
        SocialShare.INSTANCE.getExecutor().submit(() -> { }).get();   // the thumbnail is fetched in the background
        shadowOf(Looper.getMainLooper()).idle();

        // The first started activity must be WXEntryActivity. Building it from that intent makes
        // it start the real intent toward WeChat.
        Intent action = shadowOf(app).getNextStartedActivity();
        assertEquals(WXEntryActivity.class.getName(), action.getComponent().getClassName());
        // The controller is kept so the test can later check that the response finished this same
        // instance.
        ActivityController<WXEntryActivity> shareActivity = Robolectric.buildActivity(WXEntryActivity.class, action).setup();
        Intent toWeChat = shadowOf(app).getNextStartedActivity();
        // The intent is addressed by package name and carries the title and the fetched thumbnail
        // bytes as extras.
        assertEquals("com.tencent.mm", toWeChat.getPackage());
        assertEquals("Play with me", toWeChat.getStringExtra("wx_title"));
        assertArrayEquals(thumb, toWeChat.getByteArrayExtra("wx_thumb"));

        SendMessageToWX.Resp resp = new SendMessageToWX.Resp();   // WeChat's answer
        resp.errCode = errCode;
        Bundle extras = new Bundle();
        // toBundle writes the response fields into extras in the form WXEntryActivity reads. A
        // second activity instance then delivers them, as a return from WeChat would.
        resp.toBundle(extras);
        Robolectric.buildActivity(WXEntryActivity.class, new Intent(app, WXEntryActivity.class).putExtras(extras)).setup();
        // The response must finish the share screen and clear the current platform; otherwise the
        // next round would meet state left over from this one.
        assertTrue(shareActivity.get().isFinishing());
        assertNull(SocialShare.INSTANCE.getPlatform());
        return calls;
    }

    @Test
    public void shareToWeChatEndsInTheListenerThatWeChatsAnswerNames() throws Exception {
        // Installing a package named com.tencent.mm makes WeChat appear installed to the library.
        // Storage read permission is granted as well.
        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        shadowOf(app.getPackageManager()).installPackage(weChat);
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // init runs before registerPlatform and before any share, and only once for all three
        // rounds.
        SocialShare.INSTANCE.init(new SocialShareConfig("Nova", "wx0123456789", 0))
                .registerPlatform(new WxPlatform.Creator());

        try (LocalServer server = new LocalServer(Map.of("/thumb.png", thumb))) {
            assertEquals(List.of("success"), shareAndAnswer(server, BaseResp.ErrCode.ERR_OK));
            assertEquals(List.of("cancel"), shareAndAnswer(server, BaseResp.ErrCode.ERR_USER_CANCEL));
            // The failure listener reports the code of the exception passed to onFailure, which is
            // expected to be 109 for a failed send.
            assertEquals(List.of("failure 109"), shareAndAnswer(server, BaseResp.ErrCode.ERR_SENT_FAILED));
        }
    }
}
