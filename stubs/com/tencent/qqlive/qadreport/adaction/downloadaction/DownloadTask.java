// Stand-in for the ad SDK's download task, named by QADServiceHandler.
package com.tencent.qqlive.qadreport.adaction.downloadaction;

public class DownloadTask {
}
