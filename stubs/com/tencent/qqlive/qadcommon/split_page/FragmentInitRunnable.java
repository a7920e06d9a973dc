// Stand-in for the ad SDK's split-page fragment set-up, posted to the UI thread: runs the
// fragment transactions still pending, so both fragments are in place.
package com.tencent.qqlive.qadcommon.split_page;

class FragmentInitRunnable implements Runnable {
    private final AdSplitPageActivity activity;

    FragmentInitRunnable(AdSplitPageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.isDestroyed()) {
            activity.getSupportFragmentManager().executePendingTransactions();
        }
    }
}
