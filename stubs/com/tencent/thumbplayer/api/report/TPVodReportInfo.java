// Stands in for the player engine's report info of an on-demand video.
package com.tencent.thumbplayer.api.report;

public class TPVodReportInfo extends TPDefaultReportInfo {
}
