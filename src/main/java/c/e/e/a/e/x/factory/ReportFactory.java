/*
 * Declares the three kinds of report a factory can create from a context and a report name;
 * subclasses return null for the kinds they do not supply.
 */
package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.ITVKQualityReport;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.LivePeriodQualityReport;

public abstract class ReportFactory {

    public abstract BossCmdReportBase createCmdReport(Context context, String reportName);

    public abstract ITVKQualityReport createStatReport(Context context, String reportName);

    public abstract LivePeriodQualityReport createQualityReport(Context context, String reportName);

}
