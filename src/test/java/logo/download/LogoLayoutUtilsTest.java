/*
 * Places one logo, given in picture pixels, for a 1280x720 picture on a 640x480 view in three
 * display modes. Left, top, size and alpha are compared as one string. It then feeds parseSchedule
 * bad and good JSON.
 */
package logo.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.tencent.qqlive.tvkplayer.vinfo.common.TVKLogoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import player.logo.info.LogoSchedule;
import player.logo.info.LogoViewItem;

/** Where a logo goes on the view in each display mode, and which dynamic-logo texts are refused. */
@RunWith(RobolectricTestRunner.class)
public class LogoLayoutUtilsTest {
    private static final TVKLogoInfo LOGO = new TVKLogoInfo(0, "l", "", "", 1120, 30, 128, 48, 50);

    private static String place(int mode) {
        // a 1280 x 720 picture on a 640 x 480 view
        LogoViewItem item = LogoLayoutUtils.createViewItem(LOGO, mode, 640, 480, 1280, 720, 0);
        return item.left + "," + item.top + " " + item.width + "x" + item.height + " a" + item.alpha;
    }

    @Test
    public void theLogoFollowsThePictureInEachDisplayMode() {
        // Fit scales by 640/1280 = 0.5, so the picture is 640x360 with 60-pixel bars. That gives
        // left 1120*0.5 = 560, top 60+30*0.5 = 75 and size 64x24, and alpha 50 of 100 becomes 127
        // of 255.
        assertEquals("560,75 64x24 a127", place(0));   // fit: bars above and below
        // Stretch scales x by 0.5 and y by 480/720, so top becomes 30*2/3 = 20 and height 48*2/3 =
        // 32.
        assertEquals("560,20 64x32 a127", place(1));   // stretch
        // Fill scales both axes by 480/720, making the picture about 853 wide with about 107 cut
        // on each side. Left is then 1120*2/3-107 = 640 and width 128*2/3 = 85.
        assertEquals("640,20 85x32 a127", place(2));   // fill: the sides are cut
        // A zero-sized picture gives no item.
        assertNull(LogoLayoutUtils.createViewItem(LOGO, 0, 640, 480, 0, 0, 0));
    }

    @Test
    public void aDynamicLogoNeedsACycle() {
        assertNull(LogoLayoutUtils.parseSchedule("not json"));
        // Text that is not JSON, or a cycle of 0, gives null.
        assertNull(LogoLayoutUtils.parseSchedule("{\"cycle\": 0, \"scenes\": []}"));
        LogoSchedule schedule = LogoLayoutUtils.parseSchedule("{\"cycle\": 10000, \"repeat\": 2, \"scenes\": [{\"end\": 0, \"start\": 1000, \"stop\": 5000,"
                + " \"logo\": {\"id\": \"a\", \"url\": \"http://127.0.0.1/a.png\", \"w\": 10, \"h\": 5}}]}");
        assertEquals(1, schedule.scenes.size());
        assertEquals(5000, schedule.scenes.get(0).endTime);
        assertEquals(100, schedule.scenes.get(0).logoInfo.getAlpha());
    }
}
