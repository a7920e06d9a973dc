/*
 * Public-field data holder with no behaviour, pairing an int definition with name and key strings.
 */
package app.player.model;

public class DefinitionInfo {
    public int definition;
    public String name;
    public String key;
}
