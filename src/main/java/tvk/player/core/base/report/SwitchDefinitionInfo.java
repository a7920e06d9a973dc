package tvk.player.core.base.report;

/**
 * A definition switch: whether the user asked for it, and its kind (2 for a seamless switch, which
 * is timed as switch loading).
 */
public class SwitchDefinitionInfo {
    public boolean byUser;
    public int switchType;
}
