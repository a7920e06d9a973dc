// Stand-in for the ad SDK's ad view that a service handler creates for a landing page opened from
// the splash ad: a landing-page controller of the handler's making.
package com.tencent.qqlive.qadcore.view;

import android.app.Activity;

public class AdView extends LandingPageController {
    public AdView(Activity activity) {
        super(activity);
    }
}
