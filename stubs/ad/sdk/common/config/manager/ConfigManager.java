// Stand-in for the ad SDK's config manager: the dp3 report config comes from the system property
// qad.dp3.url (unset: none, and the caller's default URL is used).
package ad.sdk.common.config.manager;

import ad.sdk.common.config.model.DpConfig;

public class ConfigManager {
    private static final ConfigManager instance = new ConfigManager();

    public static ConfigManager getInstance() {
        return instance;
    }

    public DpConfig getDpConfig() {
        DpConfig config = new DpConfig();
        config.reportUrl = System.getProperty("qad.dp3.url");
        return config;
    }
}
