/*
 * Hosts an ad landing page as an Activity and forwards its lifecycle, activity results, back
 * presses and outgoing startActivity calls to a LandingPageController. The controller is chosen
 * once in onCreate, and every forwarded call is guarded against a null controller.
 */
package com.tencent.qqlive.qadcore.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import adsdk.common.core.manager.service.AppContextHolder;

import com.tencent.qqlive.qadcore.service.QADServiceHandler;

public class QADLandingPageActivity extends AdBaseActivity {

    private LandingPageController controller;
    private boolean fromSplash;

    @Override
    public void finish() {
        // The controller is told only after the Activity has started finishing; back presses also
        // arrive here.
        super.finish();
        if (controller != null) {
            controller.onFinish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The controller sees the result before the base class does.
        if (controller != null) {
            controller.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Back always finishes the Activity; the default back handling is not used.
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fromSplash = getIntent().getBooleanExtra("is_from_splash", false);
        QADServiceHandler qadServiceHandler = AppContextHolder.getHandler();
        // With is_from_splash true and a handler registered, the handler builds the controller;
        // with the flag false or no handler, a plain LandingPageController is made.
        controller = fromSplash && qadServiceHandler != null ? qadServiceHandler.createAdView(this) : new LandingPageController(this);
        if(controller != null){
            controller.onCreate(savedInstanceState);
        }
    }

    @Override
    protected void onDestroy() {
        // The controller is torn down before the base class destroys the Activity, and the same
        // controller-first order holds for pause and resume.
        if(controller != null){
            controller.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        if (controller != null) {
            controller.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        if(controller != null){
            controller.onResume();
        }
        super.onResume();
    }

    @Override
    public void startActivity(Intent intent) {
        boolean isHandle = false;
        if (controller != null) {
            // A true result means the controller consumed the intent, so the framework launch is
            // skipped.
            isHandle = controller.onStartActivity(intent);
        }
        if (!isHandle) {
            super.startActivity(intent);
        }
    }

}
