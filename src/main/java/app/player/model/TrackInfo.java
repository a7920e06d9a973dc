/*
 * Describes one track by label, codec, byte size and bitrate; PlaylistInfo holds a list of these.
 */
package app.player.model;

public class TrackInfo {
    public String label;
    public String codec;
    public long sizeBytes;
    public int bitrate;
}
