// Stand-in for the ad SDK's video player config, which the host app would give.
package com.tencent.qqlive.qadcommon.split_page.video;

public class AdVideoPlayerConfig {
}
