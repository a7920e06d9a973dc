/*
 * Starts the split page, canvas and landing page activities with Robolectric. It checks the
 * requests they send to an AdService built from stubs/adservice/ads.json and the URLs their web
 * views load. The service URL is passed through the qad.server system property before each test.
 * Requests are read back as "METHOD path body" strings from service.received() once awaitRequests
 * has run the main looper long enough.
 */
package com.tencent.qqlive.qadcommon.split_page;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.nba2kol.R;
import com.tencent.qqlive.qadcore.canvasad.QAdCanvasActivity;
import com.tencent.qqlive.qadcore.service.QADServiceHandler;
import com.tencent.qqlive.qadcore.view.AdView;
import com.tencent.qqlive.qadcore.view.QADLandingPageActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import adservice.AdService;

/** The ad screens, each started by its intent, against the ad service replacement. */
@RunWith(RobolectricTestRunner.class)
public class AdScreensTest {
    private AdService service;

    @Before
    public void setUp() throws Exception {
        service = new AdService(new File("stubs/adservice/ads.json"));
        // Set before any activity starts, so the ad code's requests reach this service.
        System.setProperty("qad.server", service.url());
    }

    @After
    public void tearDown() {
        System.clearProperty("qad.server");
        // Tests may install a handler; clearing it keeps it out of later tests.
        adsdk.common.core.manager.service.AppContextHolder.setHandler(null);
        service.close();
    }

    /**
     * Points the intent at the activity class and runs the activity through setup, up to resumed.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), type)).setup().get();
    }

    /** Runs the main looper until the service has received count requests. */
    private List<String> awaitRequests(int count) throws InterruptedException {
        // Gives up after ten seconds even with fewer requests; the caller's assertions then fail
        // on the shorter list.
        for (long end = System.currentTimeMillis() + 10_000; service.received().size() < count && System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        // One more idle lets the handling of the last response run before the list is returned.
        shadowOf(Looper.getMainLooper()).idle();
        return service.received();
    }

    /**
     * Depth-first search for the first shown view of the type, or null. A view under a hidden
     * parent is not shown, so it never matches.
     */
    private static <V extends View> V find(View view, Class<V> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            V found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Puts AdSplitPageParams, carrying the click URL and a video title, into the extra the split
     * page reads.
     */
    private static Intent splitPage(String url) {
        return new Intent().putExtra("param_ad_split_params", new AdSplitPageParams.Builder().setUrl(url).setVideoTitle("Dunk").build());
    }

    @Test
    public void splitPageAsksTheClickAndLoadsItsLandingPageWithTheReport() throws Exception {
        AdSplitPageActivity activity = start(AdSplitPageActivity.class, splitPage("http://ad.example/click?oid=1001"));
        // The click URL is fetched first; then a type 11 report carries the click id the service
        // answered with.
        List<String> got = awaitRequests(2);
        assertEquals("GET /click?oid=1001", got.get(0));
        assertEquals("POST /stdlog {\"reportType\":11,\"clickId\":\"1001-1\"}", got.get(1));
        WebView web = find(activity.findViewById(R.id.h5_container), WebView.class);
        // The web view then loads the landing page for ad 1001, and the activity keeps the click
        // id.
        assertEquals("http://127.0.0.1/landing/1001.html", web.getUrl());
        assertEquals("1001-1", activity.clickId);
    }

    @Test
    public void splitPageWithAnUnknownAdOrNoUrlShowsTheRetryText() throws Exception {
        ActivityController<AdSplitPageActivity> unknown = Robolectric.buildActivity(AdSplitPageActivity.class,
                splitPage("http://ad.example/click?oid=9")).setup();
        // For an unknown oid the report carries no click id, and the container shows the retry
        // text instead of a web view.
        assertEquals("POST /stdlog {\"reportType\":11}", awaitRequests(2).get(1));
        assertEquals("加载失败，点击重试", find(unknown.get().findViewById(R.id.h5_container), TextView.class).getText().toString());
        unknown.destroy();

        // An empty URL also ends in the retry text, polled for up to 500 rounds of 20 ms.
        AdSplitPageActivity empty = start(AdSplitPageActivity.class, splitPage(""));
        TextView retry = null;
        for (int i = 0; i < 500 && retry == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
            retry = find(empty.findViewById(R.id.h5_container), TextView.class);
        }
        assertNotNull(retry);
        retry.performClick(); // event 6: the page asks again, and is answered with the error again
        // The list still holds the first page's two requests. The empty-URL page and its retry
        // therefore add two more, and neither is a GET.
        List<String> got = awaitRequests(4);
        assertEquals(1, got.stream().filter(r -> r.startsWith("GET")).count());
        assertEquals(4, got.size());
    }

    @Test
    public void canvasPageShowsItsUrlAndSendsItsStatOnFinish() throws Exception {
        QAdCanvasActivity activity = start(QAdCanvasActivity.class, new Intent().putExtra("oid", "1001").putExtra("soid", "s 1")
                .putExtra("adtype", "canvas").putExtra("reqid", "r1").putExtra("canvasUrl", "http://127.0.0.1/canvas.html"));
        // The canvas URL gets chid=0 and the oid, soid and adtype extras appended, with the space
        // in soid form-encoded as +.
        assertEquals("http://127.0.0.1/canvas.html?&chid=0&oid=1001&soid=s+1&adtype=canvas",
                find(activity.getWindow().getDecorView(), WebView.class).getUrl());
        find(activity.getWindow().getDecorView(), TextView.class).performClick(); // the title's close
        // Finishing sends one stat request whose JSON holds the oid, isLandScape 0 and the reqid
        // wrapped in a data string.
        activity.finish();
        List<String> got = awaitRequests(1);
        assertEquals(1, got.size());
        JSONObject stat = new JSONObject(got.get(0).substring("POST /stdlog ".length()));
        assertEquals("1001", stat.getString("oid"));
        assertEquals(0, stat.getInt("isLandScape"));
        assertEquals("{\"reqid\":\"r1\"}", stat.getString("data"));
    }

    @Test
    public void landingPageRunsItsControllerOrTheHandlersViewFromSplash() {
        QADLandingPageActivity page = start(QADLandingPageActivity.class, new Intent().putExtra("url", "http://127.0.0.1/l.html"));
        // Without is_from_splash the page loads the url extra in its web view.
        assertEquals("http://127.0.0.1/l.html", find(page.getWindow().getDecorView(), WebView.class).getUrl());

        final List<String> calls = new ArrayList<>();
        // The handler is a dynamic proxy: createAdView returns an AdView that records its resume
        // and finish calls, and every other method returns null.
        adsdk.common.core.manager.service.AppContextHolder.setHandler((QADServiceHandler) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{QADServiceHandler.class}, (proxy, method, args) ->
                        "createAdView".equals(method.getName()) ? new AdView((Activity) args[0]) {
                            @Override
                            public void onResume() {
                                calls.add("resume");
                            }

                            @Override
                            public void onFinish() {
                                calls.add("finish");
                            }
                        } : null));
        // From the splash the page uses the handler's view. Setup resumes it, back finishes it,
        // and the activity itself finishes.
        ActivityController<QADLandingPageActivity> fromSplash = Robolectric.buildActivity(QADLandingPageActivity.class,
                new Intent().putExtra("is_from_splash", true)).setup();
        fromSplash.get().onBackPressed();
        assertEquals(List.of("resume", "finish"), calls);
        assertTrue(fromSplash.get().isFinishing());
        // With no url extra the page's web view has no URL.
        assertNull(find(start(QADLandingPageActivity.class, new Intent()).getWindow().getDecorView(), WebView.class).getUrl());
    }
}
