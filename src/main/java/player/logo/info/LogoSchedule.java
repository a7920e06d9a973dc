/*
 * A repeating logo timeline: scenes replayed every cycleDuration, limited by a non-zero
 * repeatCount, and timed by wall clock in mode 2.
 */
package player.logo.info;

import java.util.ArrayList;

public class LogoSchedule {
    public long cycleDuration;
    public int mode;
    public int repeatCount;
    public int style;
    public long totalDuration;
    public ArrayList<LogoScene> scenes = null;

    {
        mode = 0;
    }
}
