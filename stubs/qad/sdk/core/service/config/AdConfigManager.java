// Stand-in for the ad SDK's config manager: no config service, so the voice (dsr) config is empty
// and DsrManager falls back to its own defaults.
package qad.sdk.core.service.config;

public class AdConfigManager {
    private static final AdConfigManager instance = new AdConfigManager();
    private final DsrConfig dsrConfig = new DsrConfig();

    public static AdConfigManager getInstance() {
        return instance;
    }

    public DsrConfig getDsrConfig() {
        return dsrConfig;
    }

    public static class DsrConfig {
        public String configJson = "";
        public String credentials = "";
    }
}
