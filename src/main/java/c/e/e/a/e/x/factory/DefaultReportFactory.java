/*
 * Provides only the live period quality report, built for any report name because the name is
 * ignored; the command and stat report methods always return null.
 */
package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.ITVKQualityReport;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.LivePeriodQualityReport;

public class DefaultReportFactory extends ReportFactory {

    @Override
    public BossCmdReportBase createCmdReport(Context context, String reportName) {
        return null;
    }

    @Override
    public ITVKQualityReport createStatReport(Context context, String reportName) {
        return null;
    }

    @Override
    public LivePeriodQualityReport createQualityReport(Context context, String reportName) {
        return new LivePeriodQualityReport(context);
    }

}
