/*
 * Download statistics holder with speed, playable duration, downloaded and total sizes; toString
 * prints all four as labelled name:value pairs.
 */
package app.player.model;

public class SpeedStats {
    public int downloadSpeedKBps;
    public long playableDurationMS;
    public long currentDownloadSize;
    public long totalFileSize;

    @Override
    public String toString() {
        return "downloadSpeedKBps:" + downloadSpeedKBps + ", playableDurationMS:" + playableDurationMS
                + ", currentDownloadSize:" + currentDownloadSize + ", totalFileSize:" + totalFileSize;
    }
}
