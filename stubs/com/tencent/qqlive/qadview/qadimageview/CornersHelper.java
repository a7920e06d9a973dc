// Stand-in for the ad SDK's rounded-corner helper that QAdImageView holds.
package com.tencent.qqlive.qadview.qadimageview;

class CornersHelper {
}
