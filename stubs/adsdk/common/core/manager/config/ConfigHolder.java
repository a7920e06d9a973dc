// Stand-in for the ad SDK's config holder: no config service; the X5 web view is off, as the X5
// engine is not on this host.
package adsdk.common.core.manager.config;

public class ConfigHolder {
    private static final ConfigHolder instance = new ConfigHolder();
    private final Config config = new Config();

    public static ConfigHolder getInstance() {
        return instance;
    }

    public Config getConfig() {
        return config;
    }

    public static class Config {
        public boolean x5Enabled;
    }
}
