/*
 * Supplies stat reports by name and returns null for command and quality reports. feitian_report
 * yields a report that is initialised before it is returned. private_report yields a parameter
 * report only while the private data report switch is on.
 */
package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.TVKFeiTianQualityReportImpl;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.ITVKQualityReport;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.LivePeriodQualityReport;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.PlayerParamReport;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

public class ExtendedReportFactory extends ReportFactory {

    @Override
    public BossCmdReportBase createCmdReport(Context context, String reportName) {
        return null;
    }

    @Override
    public ITVKQualityReport createStatReport(Context context, String reportName) {
        if (reportName.equalsIgnoreCase("feitian_report")) {
            TVKFeiTianQualityReportImpl feiTianReport = new TVKFeiTianQualityReportImpl(context);
            feiTianReport.init();
            return feiTianReport;

        } else if (reportName.equalsIgnoreCase("private_report")
                && TVKMediaPlayerConfig.PlayerConfig.is_private_data_report.getValue()) {
            return new PlayerParamReport(context);
        }
        return null;
    }

    @Override
    public LivePeriodQualityReport createQualityReport(Context context, String reportName) {
        return null;
    }
}
