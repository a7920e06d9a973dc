/*
 * Maps a report name, compared without regard to case, to one of four boss command report classes.
 * The other two factory methods return null, so callers must null-check and ask the factory that
 * suits each report kind.
 */
package c.e.e.a.e.x.factory;

import android.content.Context;

import app.report.vv.BossCmdReportBase;
import app.report.vv.BossCmdVodReport;
import app.report.vv.BossCmdVvReport;
import app.report.vv.LiveCmdReport;
import app.report.vv.LoopCmdReport;

import com.tencent.qqlive.tvkplayer.plugin.report.quality.ITVKQualityReport;
import com.tencent.qqlive.tvkplayer.plugin.report.quality.LivePeriodQualityReport;

public class CmdReportFactory extends ReportFactory {

    @Override
    public LivePeriodQualityReport createQualityReport(Context context, String reportName) {
        return null;
    }

    @Override
    public BossCmdReportBase createCmdReport(Context applicationContext, String reportName) {
        // The loop report is created for boss_cmd_loop even though it reports under
        // boss_cmd_loop_quality; any other name, such as boss_cmd_other, returns null.
        if (reportName.equalsIgnoreCase("boss_cmd_vod")) {
            return new BossCmdVodReport(applicationContext);

        } else if (reportName.equalsIgnoreCase("boss_cmd_live")) {
            return new LiveCmdReport(applicationContext);
        } else if (reportName.equalsIgnoreCase("boss_cmd_loop")) {
            return new LoopCmdReport(applicationContext);
        } else if (reportName.equalsIgnoreCase("boss_cmd_vv")) {
            return new BossCmdVvReport(applicationContext);
        }
        return null;
    }

    @Override
    public ITVKQualityReport createStatReport(Context context, String reportName) {
        return null;
    }

}
