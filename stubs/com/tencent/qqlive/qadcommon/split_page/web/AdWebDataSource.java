// Stand-in for the ad SDK's landing-page data source, which the host app would give.
package com.tencent.qqlive.qadcommon.split_page.web;

public class AdWebDataSource {
}
