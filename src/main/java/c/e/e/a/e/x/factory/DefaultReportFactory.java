package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.a_2;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.b_2;

/**
 * Only quality reports are produced, and reportName is ignored. Command and stat requests always
 * return null.
 */
public class DefaultReportFactory extends ReportFactory {

    @Override
    public BossCmdReportBase createCmdReport(Context context, String reportName) {
        return null;
    }

    @Override
    public a_2 createStatReport(Context context, String reportName) {
        return null;
    }

    @Override
    public b_2 createQualityReport(Context context, String reportName) {
        return new b_2(context);
    }

}
