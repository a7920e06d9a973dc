/*
 * Holds one flag; LogoPlugin.onStart initializes the watermark only when first is true.
 */
package app.player.model;

public class FirstFrameFlag {
    public boolean first;
}
