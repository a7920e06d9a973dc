package player.logo.info;

import android.view.View;

/**
 * Where one logo goes on the view: its rectangle in pixels of the view or surface it is drawn on,
 * its opacity (0 to 255) and the view that shows its image.
 */
public class LogoViewItem {
    public View view;
    public int left;
    public int top;
    public int width;
    public int height;
    public int alpha;
}
