// Stand-in for the ad SDK's provider of host-given parts: the host app hands it no player config
// or web data source here, so both are plain defaults.
package qad.sdk.core.service.provider;

import com.tencent.qqlive.qadcommon.split_page.video.AdVideoPlayerConfig;
import com.tencent.qqlive.qadcommon.split_page.web.AdWebDataSource;

public class AppContextHolder {
    private static final AppContextHolder instance = new AppContextHolder();
    private final AdVideoPlayerConfig videoPlayerConfig = new AdVideoPlayerConfig();
    private final AdWebDataSource webDataSource = new AdWebDataSource();

    public static AppContextHolder getInstance() {
        return instance;
    }

    public AdVideoPlayerConfig getVideoPlayerConfig() {
        return videoPlayerConfig;
    }

    public AdWebDataSource getWebDataSource() {
        return webDataSource;
    }
}
