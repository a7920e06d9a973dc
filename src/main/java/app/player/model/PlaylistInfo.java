/*
 * Playlist metadata: cover URL, title, duration and a list of TrackInfo entries, null until
 * assigned.
 */
package app.player.model;

import java.util.ArrayList;

public class PlaylistInfo {
    public String coverUrl;
    public String title;
    public long duration;
    public ArrayList<TrackInfo> tracks;
}
