// Stand-in for the ad SDK's split-page click callback: hands the click answer to the activity.
package com.tencent.qqlive.qadcommon.split_page;

import com.tencent.qqlive.qadcommon.split_page.click_cgi.ClickCGIResponse;
import com.tencent.qqlive.qadcommon.split_page.click_cgi.ClickCgiRequester;

class AdClickCallback implements ClickCgiRequester.Callback {
    private final AdSplitPageActivity activity;

    AdClickCallback(AdSplitPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(ClickCGIResponse response) {
        AdSplitPageActivity.callHandleClickResponse(activity, response);
    }
}
