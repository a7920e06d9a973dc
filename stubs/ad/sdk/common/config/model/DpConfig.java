// Stand-in for the ad SDK's dp3 report config.
package ad.sdk.common.config.model;

public class DpConfig {
    public String reportUrl;
}
