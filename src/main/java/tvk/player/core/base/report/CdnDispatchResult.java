package tvk.player.core.base.report;

import java.util.ArrayList;

/**
 * The CDN's answer for a play: the address it gave, its error code ("" or null when none) and the
 * clips it serves.
 */
public class CdnDispatchResult {
    public String ip;
    public String errorCode;
    public ArrayList<ClipInfo> clipInfoList;
}
