/*
 * Estimates how far live playback lags behind an HLS stream by comparing the time in a program
 * date-time tag with a server-synced clock. The tag text is stripped of its prefix and time zone,
 * turned into a number by SdkUtils.parseDateTime and subtracted from the synced clock.
 */
package c.e.e.a.e.x.report;

import android.os.SystemClock;
import android.text.TextUtils;

import com.tencent.qqlive.tvkplayer.tools.config.TVKMediaPlayerConfig;
import com.tencent.qqlive.tvkplayer.tools.utils.TVKLog;
import com.tencent.qqlive.tvkplayer.tools.utils.SdkUtils;

public class HlsDelayCalculator {
    // Returns the delay derived from an HLS program date-time tag, or 0 when the tag is unusable
    public static long calcDelay(String tag) {
        // Returned as is on every early exit, so 0 means the tag was empty, lacked the prefix, had
        // no '+' or left no text before it.
        long dateTimeLong = 0;
        if (TextUtils.isEmpty(tag)) {
            TVKLog.info("TVKPlayer[TVKReportUtils]", "handleOnPlayerPrivateHlsM3u8Tag , player_m3u8_tag , tag is null");
            return dateTimeLong;
        }
        String prefix = "#EXT-X-PROGRAM-DATE-TIME:";
        if (!tag.startsWith(prefix)) {
            TVKLog.info("TVKPlayer[TVKReportUtils]", "handleOnPlayerPrivateHlsM3u8Tag , player_m3u8_tag , tag is not start with " + prefix);
            return dateTimeLong;
        }
        String dateTime = tag.substring(prefix.length());
        // Only the first '+' marks the zone, so a tag ending in Z or in a negative offset has none
        // and returns 0; the zone itself is dropped, not applied.
        int tPos = dateTime.indexOf('+');
        if (tPos < 0) {
            TVKLog.info("TVKPlayer[TVKReportUtils]", "handleOnPlayerPrivateHlsM3u8Tag , player_m3u8_tag , dataTime has no '+' ");
            return dateTimeLong;
        }
        dateTime = dateTime.substring(0, tPos);
        // The T between date and time becomes a space, the form handed to parseDateTime.
        dateTime = dateTime.replace('T', ' ');
        if (TextUtils.isEmpty(dateTime)) {
            TVKLog.info("TVKPlayer[TVKReportUtils]", "handleOnPlayerPrivateHlsM3u8Tag , player_m3u8_tag , dataTime is null ");
            return dateTimeLong;
        }

        dateTimeLong = SdkUtils.parseDateTime(dateTime);

        // With elapsedRealtime 50000, ServerTime.elapsedRealtime 20000 and ServerTime.timeSec 100,
        // sysCurTime is 50000 - 20000 + 100000 = 130000. The delay is negative when the tag time
        // is later.
        long sysCurTime = SystemClock.elapsedRealtime() - TVKMediaPlayerConfig.ServerTime.elapsedRealtime + TVKMediaPlayerConfig.ServerTime.timeSec * 1000L;
        long delay = sysCurTime - dateTimeLong;
        TVKLog.info("TVKPlayer[TVKReportUtils]", "handleOnPlayerPrivateHlsM3u8Tag , player_m3u8_tag , sysCurTime: " + sysCurTime
                + ", time:" + dateTimeLong + ", delay:" + delay);
        return delay;
    }

}
