// Stand-in for the ad SDK's channel info: the host's channel id, system property qad.chid
// (unset: 0).
package ad.sdk.common.data.channel;

public class ChannelInfo {
    private static final ChannelInfo instance = new ChannelInfo();

    public static ChannelInfo getInstance() {
        return instance;
    }

    public String getChannelId() {
        return System.getProperty("qad.chid", "0");
    }
}
