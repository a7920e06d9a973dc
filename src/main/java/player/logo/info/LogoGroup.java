/*
 * Holds a list of logo images with a key and an x/y offset.
 */
package player.logo.info;

import java.util.ArrayList;

public class LogoGroup {
    public ArrayList<LogoImage> items;
    public String key;
    public int offsetX;
    public int offsetY;
}
