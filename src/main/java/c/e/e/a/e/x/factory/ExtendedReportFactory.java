package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.TVKFeiTianQualityReportImpl;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.a_2;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.b_2;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.c_2;
import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;

public class ExtendedReportFactory extends ReportFactory {

    @Override
    public BossCmdReportBase createCmdReport(Context context, String reportName) {
        return null;
    }

    /**
     * Names match case-insensitively. private_report yields a report only while
     * is_private_data_report is on. Otherwise, and for unknown names, null is returned.
     */
    @Override
    public a_2 createStatReport(Context context, String reportName) {
        if (reportName.equalsIgnoreCase("feitian_report")) {
            TVKFeiTianQualityReportImpl feiTianReport = new TVKFeiTianQualityReportImpl(context);
            feiTianReport.z1();
            return feiTianReport;

        } else if (reportName.equalsIgnoreCase("private_report")
                && TVKMediaPlayerConfig.PlayerConfig.is_private_data_report.getValue()) {
            return new c_2(context);
        }
        return null;
    }

    @Override
    public b_2 createQualityReport(Context context, String reportName) {
        return null;
    }
}
