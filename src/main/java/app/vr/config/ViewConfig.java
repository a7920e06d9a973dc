/*
 * Holds view options: a string extras map, a view mode, and a stereo flag that is derived from
 * that mode.
 */
package app.vr.config;

import java.util.Map;

public class ViewConfig {

    private Map<String,String> extras;

    private int viewMode = 1;
    private boolean enabled = true;
    private boolean stereo = false;
    @Deprecated
    private boolean legacyFlag = false;

    public Map<String, String> getExtras() {
        return extras;
    }

    public int getViewMode() {
        return viewMode;
    }

    public boolean isStereo() {
        return stereo;
    }

    public void setExtras(Map<String, String> extras) {
        this.extras = extras;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
        // Stereo has no setter of its own and follows the mode: mode 2 makes it true, and any
        // other mode makes it false.
        this.stereo = viewMode == 2;
    }
}
