// Stand-in for the ad SDK's pending split-page ad request, which AdSplitPageActivity cancels.
package com.tencent.qqlive.qadcommon.split_page;

public class AdRequestTask {
    public void cancel() {
    }
}
