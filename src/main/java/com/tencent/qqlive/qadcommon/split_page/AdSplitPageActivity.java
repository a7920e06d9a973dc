/*
 * Shows an ad split page made of a video fragment and a web landing-page fragment, both built from
 * params in the launching Intent. onCreate registers the activity for ad events and its reporter
 * for split-page reports, then adds both fragments. On resume, unless a click id and landing URL
 * are already known, it sends the click request; the callback reaches handleClickResponse, which
 * stores them and hands the URL to the web fragment. onDestroy undoes the registrations, and back
 * presses go first to visible fragments that can consume them.
 */
package com.tencent.qqlive.qadcommon.split_page;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import qad.sdk.core.R;
import qad.sdk.core.log.QAdLog;
import qad.sdk.core.report.event.QAdEventReporter;
import qad.sdk.core.service.provider.AppContextHolder;

import com.tencent.qqlive.qadcommon.split_page.event.AdEvent;
import com.tencent.qqlive.qadcommon.split_page.event.AdEventCenter;
import com.tencent.qqlive.qadcommon.split_page.event.AdEventListener;
import com.tencent.qqlive.qadcommon.split_page.web.AdWebDataSource;
import com.tencent.qqlive.qadcommon.split_page.web.AdWebViewFragment;
import com.tencent.qqlive.qadcommon.split_page.video.AdVideoFragment;
import com.tencent.qqlive.qadcommon.split_page.video.AdVideoPlayerConfig;
import com.tencent.qqlive.qadcommon.split_page.click_cgi.ClickCGIResponse;
import com.tencent.qqlive.qadcommon.split_page.click_cgi.ClickCgiRequester;
import com.tencent.qqlive.qadcommon.split_page.report.SplitPageReportManager;
import com.tencent.qqlive.qadcommon.split_page.report.SplitPageReportParams;
import com.tencent.qqlive.qadcommon.split_page.report.SplitPageReporter;
import com.tencent.qqlive.qadcore.view.AdBaseActivity;
import com.tencent.qqlive.qadreport.core.DpReporter;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class AdSplitPageActivity extends AdBaseActivity implements AdEventListener {
   /**
    * Set after the first click response, so postFragmentInit runs at most once per activity.
    */
   private boolean fragmentsInitialized;
   /**
    * Every attached fragment is added here and none is ever removed. Weak references let detached
    * fragments be collected, and cleared entries are skipped when read.
    */
   private List<WeakReference<Fragment>> fragmentRefs;
   private ClickCgiRequester clickCgiRequester;
   private String landingPageUrl;
   /**
    * clickId stays null until handleClickResponse sets it. Together with landingPageUrl it decides
    * whether a resume or a landing-page event sends a new request.
    */
   String clickId;
   AdRequestTask pendingAdRequest;
   private SplitPageReporter splitPageReporter;
   AdSplitPageParams params;

   public AdSplitPageActivity() {
      splitPageReporter = new SplitPageReporter();
      // An empty placeholder, so params is never null even when the Intent carries none.
      params = new AdSplitPageParams.Builder().build();
      fragmentRefs = new ArrayList<WeakReference<Fragment>>();
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.qad_activity_ad_split_page);
      SplitPageReportManager.register(splitPageReporter);
      AdEventCenter.register(this);
      clickCgiRequester = new ClickCgiRequester();
      clickCgiRequester.init(this);
      // finish() does not return from onCreate. When the Intent has no params, the fragments are
      // still created, with the empty default params.
      this.initParams();
      this.initFragments();
   }

   @Override
   protected void onResumeFragments() {
      super.onResumeFragments();
      // Each resume that happens before both values have arrived sends another click request.
      if (!TextUtils.isEmpty(clickId) && !TextUtils.isEmpty(landingPageUrl)) {
         QAdLog.info("AdSplitPageActivity", "onResumeFragments --> LandingPageUrl = " + landingPageUrl + ", Click Id = " + clickId);
      } else {
         this.requestAd();
      }

   }

   @Override
   protected void onDestroy() {
      // Nulling the requester stops later requestAd calls from sending. The unregistering mirrors
      // the registrations made in onCreate.
      super.onDestroy();
      if (clickCgiRequester != null) {
         clickCgiRequester.release();
         clickCgiRequester = null;
      }

      if (pendingAdRequest != null) {
         pendingAdRequest.cancel();
         pendingAdRequest = null;
      }

      AdEventCenter.unregister(this);
      SplitPageReportManager.unregister(splitPageReporter);
   }

   private void initParams() {
      Intent intent = getIntent();
      AdSplitPageParams params = (AdSplitPageParams)intent.getSerializableExtra("param_ad_split_params");
      if (params == null) {
         QAdLog.error("AdSplitPageActivity", "error, mParams is null!");
         this.finish();
      } else {
         QAdLog.info("AdSplitPageActivity", "vid=" + params.getVid() + ";url=" + params.getUrl());
         this.params = params;
      }

   }

   private void requestAd() {
      QAdLog.debug("AdSplitPageActivity", "On do ad request!");
      if (clickCgiRequester != null) {
         clickCgiRequester.sendRequest(this.params.getUrl(), new AdClickCallback(this));
      }

      // The click report to DpReporter is sent even when the requester has already been released.
      DpReporter.report(this.params.getAdClickReport(), new HashMap<String, String>(), null);
   }

   /**
    * Stores the landing URL and click id. It reports a click error event when errCode is non-zero,
    * then a split-page report of type 11 carrying the click id. Last, it passes errCode and the
    * URL to the web fragment, found by its tag.
    */
   private synchronized void handleClickResponse(ClickCGIResponse response) {
      landingPageUrl = response.getDesLinkUrl();
      clickId = response.getClickId();
      if (response.getErrCode() != 0) {
         QAdEventReporter.reportEvent("AdsClickEventReportError", new String[]{"reportParams", "kFeedAdsClickEventReport", "ret", String.valueOf(response.getCgiRetCode()), "error", String.valueOf(response.getHttpRetCode()), "actionType", String.valueOf(this.params.getActType()), "adReportKey", this.params.getAdReportKey(), "adReportParams", this.params.getAdReportParams()});
      }

      SplitPageReportParams params = new SplitPageReportParams();
      params.reportType = 11;
      params.clickId = clickId;
      SplitPageReportManager.report(params);
      // postFragmentInit runs the init on the UI thread, and the flag keeps later responses from
      // repeating it.
      if (!fragmentsInitialized) {
         this.postFragmentInit();
         fragmentsInitialized = true;
      }

      Fragment web = this.getSupportFragmentManager().findFragmentByTag("AdSplitPageWebViewFragment");
      if (web instanceof AdWebViewFragment) {
         AdWebViewFragment fragment = (AdWebViewFragment)web;
         fragment.onLandingPageReady(response.getErrCode(), landingPageUrl);
      }

   }

   // For the click callback of the same package.
   static void callHandleClickResponse(AdSplitPageActivity activity, ClickCGIResponse response) {
      activity.handleClickResponse(response);
   }

   private List<Fragment> getVisibleFragments() {
      List<Fragment> result = new ArrayList<Fragment>();

      for (WeakReference<Fragment> ref : fragmentRefs) {
         Fragment fragment = (Fragment)ref.get();
         if (fragment != null && fragment.isVisible()) {
            result.add(fragment);
         }
      }

      return result;
   }

   @Override
   public void onAttachFragment(Fragment fragment) {
      QAdLog.debug("AdSplitPageActivity", "On attach fragment!");
      fragmentRefs.add(new WeakReference<Fragment>(fragment));
   }

   private void initFragments() {
      QAdLog.debug("AdSplitPageActivity", "On init fragments!");
      // Each fragment gets its own Bundle holding the same params object.
      Bundle bundle = new Bundle();
      AdVideoPlayerConfig config = AppContextHolder.getInstance().getVideoPlayerConfig();
      bundle.putSerializable("param_ad_split_info", params);
      AdVideoFragment videoFragment = (AdVideoFragment)Fragment.instantiate(this, AdVideoFragment.class.getName(), bundle);
      videoFragment.setPlayerConfig(config);
      AdWebDataSource dataSource = AppContextHolder.getInstance().getWebDataSource();
      Bundle fragment = new Bundle();
      fragment.putSerializable("param_ad_split_info", params);
      AdWebViewFragment webViewFragment = (AdWebViewFragment)Fragment.instantiate(this, AdWebViewFragment.class.getName(), fragment);
      webViewFragment.setDataSource(dataSource);
      FragmentTransaction transaction = this.getSupportFragmentManager().beginTransaction();
      // These tags are what handleClickResponse and loadLandingPage look up, so renaming one
      // breaks those lookups.
      transaction.add(R.id.video_player_container, videoFragment, "AdSplitPageVideoFragment");
      transaction.add(R.id.h5_container, webViewFragment, "AdSplitPageWebViewFragment");
      transaction.commit();
   }

   @Override
   public void onBackPressed() {
      QAdLog.debug("AdSplitPageActivity", "On back press!");
      boolean intercept = false;
      List<Fragment> fragments = this.getVisibleFragments();
      Iterator iterator = fragments.iterator();

      while (iterator.hasNext()) {
         Fragment fragment = (Fragment)iterator.next();
         if (fragment instanceof BackPressHandler) {
            BackPressHandler handler = (BackPressHandler)fragment;
            // Uses |= rather than || so every visible handler is asked, even after one has
            // consumed the press.
            intercept |= handler.handleBackPress();
         }
      }

      // The activity handles back itself only when no fragment consumed the press.
      if (!intercept) {
         super.onBackPressed();
      }

   }

   /**
    * Reached through event type 6. If a response has already supplied both values, the web
    * fragment gets the URL with error code 0. Otherwise a fresh click request is sent, and its
    * response delivers the URL later.
    */
   private void loadLandingPage() {
      Fragment fragment = this.getSupportFragmentManager().findFragmentByTag("AdSplitPageWebViewFragment");
      if (fragment instanceof AdWebViewFragment) {
         AdWebViewFragment webViewFragment = (AdWebViewFragment)fragment;
         if (!TextUtils.isEmpty(clickId) && !TextUtils.isEmpty(landingPageUrl)) {
            webViewFragment.onLandingPageReady(0, landingPageUrl);
         } else {
            this.requestAd();
         }
      }

   }

   private void postFragmentInit() {
      this.runOnUiThread(new FragmentInitRunnable(this));
   }

   @Override
   public void onAdEvent(AdEvent event) {
      switch(event.type) {
      // Case 6 falls through to an empty default, so every other event type is ignored.
      case 6:
         this.loadLandingPage();
      default:
      }
   }
}
