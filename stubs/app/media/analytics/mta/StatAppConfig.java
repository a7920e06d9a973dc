// Stand-in for the MTA statistics SDK's app configuration (a reporting service, not rebuilt): it
// holds the app key that the tracker is given with each event.
package app.media.analytics.mta;

public class StatAppConfig {
    private String appKey;

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
