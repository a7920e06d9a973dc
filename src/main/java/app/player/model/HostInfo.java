/*
 * Public-field holder pairing an IP string with a host string, without validation.
 */
package app.player.model;

public class HostInfo {
    public String ip;
    public String host;
}
