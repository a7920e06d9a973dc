/*
 * A protocol's name and its version, both as text.
 */
package tvk.player.core.base.report;

public class ProtocolInfo {
    public String protocol;
    public String protocolVersion;
}
