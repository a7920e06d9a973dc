package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.a_2;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.b_2;

/**
 * Implementations return null for report kinds or names they do not produce.
 */
public abstract class ReportFactory {

    public abstract BossCmdReportBase createCmdReport(Context context, String reportName);

    public abstract a_2 createStatReport(Context context, String reportName);

    public abstract b_2 createQualityReport(Context context, String reportName);

}
