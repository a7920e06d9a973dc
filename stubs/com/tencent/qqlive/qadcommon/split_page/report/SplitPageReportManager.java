// Stand-in for the ad SDK's split-page report hub: each report reaches every registered reporter.
package com.tencent.qqlive.qadcommon.split_page.report;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SplitPageReportManager {
    private static final List<SplitPageReporter> reporters = new CopyOnWriteArrayList<>();

    public static void register(SplitPageReporter reporter) {
        reporters.add(reporter);
    }

    public static void unregister(SplitPageReporter reporter) {
        reporters.remove(reporter);
    }

    public static void report(SplitPageReportParams params) {
        for (SplitPageReporter reporter : reporters) {
            reporter.report(params);
        }
    }
}
