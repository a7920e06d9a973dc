/*
 * Mutable wrapper for a single name string, which stays null until assigned.
 */
package app.player.model;

public class NameHolder {
    public String name;
}
