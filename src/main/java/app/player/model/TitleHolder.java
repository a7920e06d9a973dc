/*
 * Mutable wrapper for a single title string, null until set.
 */
package app.player.model;

public class TitleHolder {
    public String title;
}
