package com.tencent.qqlive.tvkplayer.tools.config;

import android.os.SystemClock;

/**
 * The player SDK's settings. Each key of {@link PlayerConfig} holds a plain default and can be set
 * before a player is opened.
 */
public class TVKMediaPlayerConfig {

    /** One setting: its value, the default until it is set. */
    public static class ConfigItem<T> {
        private volatile T value;

        ConfigItem(T defaultValue) {
            this.value = defaultValue;
        }

        public T getValue() {
            return value;
        }

        public void setValue(T value) {
            this.value = value;
        }
    }

    private static ConfigItem<Boolean> on(boolean value) {
        return new ConfigItem<>(value);
    }

    private static ConfigItem<Integer> number(int value) {
        return new ConfigItem<>(value);
    }

    private static ConfigItem<Long> size(long value) {
        return new ConfigItem<>(value);
    }

    private static ConfigItem<String> text(String value) {
        return new ConfigItem<>(value);
    }

    public static class PlayerConfig {
        // The video info service, e.g. "http://127.0.0.1:8091"; unset, no video info can be had.
        public static final ConfigItem<String> vinfo_host = text("");
        // Which player plays a kind of video: "self", "self_soft", "system" or "auto".
        public static final ConfigItem<String> vod_player = text("auto");
        public static final ConfigItem<String> live_player = text("auto");
        public static final ConfigItem<String> loop_player = text("auto");
        public static final ConfigItem<String> hevc_player = text("auto");
        public static final ConfigItem<String> live_hevc_player = text("auto");
        // Stream format asked for a vod: "auto", "hls", "mp4"...
        public static final ConfigItem<String> vod_fmt = text("auto");
        // Highest definition allowed; empty allows all.
        public static final ConfigItem<String> force_definition = text("");
        public static final ConfigItem<String> provision_url = text("");
        public static final ConfigItem<String> crop_black_list = text("");

        public static final ConfigItem<Boolean> is_use_logo = on(true);
        public static final ConfigItem<Boolean> is_use_subtitle = on(true);
        public static final ConfigItem<Boolean> is_support_mutli_audiotrack = on(true);
        public static final ConfigItem<Boolean> is_use_mediacodec = on(true);
        public static final ConfigItem<Boolean> is_use_hevc = on(true);
        public static final ConfigItem<Boolean> is_def_list_empty = on(true);
        public static final ConfigItem<Boolean> use_proxy = on(true);
        public static final ConfigItem<Boolean> live_use_proxy = on(true);
        public static final ConfigItem<Boolean> mta_report_on = on(true);
        public static final ConfigItem<Boolean> beacon_report_on = on(true);
        public static final ConfigItem<Boolean> is_private_data_report = on(false);
        public static final ConfigItem<Boolean> is_support_tpplayer_callbackloop = on(false);
        public static final ConfigItem<Boolean> is_cache_video_fenpian = on(false);
        public static final ConfigItem<Boolean> is_api19_480p_below_force_soft = on(false);
        public static final ConfigItem<Boolean> is_only_audio_support = on(false);
        public static final ConfigItem<Boolean> is_support_dolby_audio = on(false);
        public static final ConfigItem<Boolean> is_support_dolby_vision = on(false);
        public static final ConfigItem<Boolean> live_dolbyaudio_enable = on(false);
        public static final ConfigItem<Boolean> enable_dolby_preview = on(false);
        public static final ConfigItem<Boolean> hdr_enable = on(false);
        public static final ConfigItem<Boolean> hdr_decode_enable = on(false);
        public static final ConfigItem<Boolean> hdr_enhance_decode_enable = on(false);
        public static final ConfigItem<Boolean> widevine_drm_enable = on(false);
        public static final ConfigItem<Boolean> self_chinadrm_enable = on(false);
        public static final ConfigItem<Boolean> enable_accurate_startpos = on(false);
        public static final ConfigItem<Boolean> reset_decoder_on_def_switch = on(false);
        public static final ConfigItem<Boolean> is_use_neon_optimization = on(false);
        public static final ConfigItem<Boolean> enable_avsync_latency_compensation = on(false);
        public static final ConfigItem<Boolean> enable_send_err_init_render_failed = on(false);
        public static final ConfigItem<Boolean> buffer_report_compact_enable = on(false);

        // One in so many progress / position events is logged.
        public static final ConfigItem<Integer> progress_log_print_frequence = number(10);
        public static final ConfigItem<Integer> update_position_log_print_frequence = number(10);
        public static final ConfigItem<Integer> report_second_buffer_min_interval_ms = number(1000);
        public static final ConfigItem<Integer> no_buffering_interval_to_end = number(0);

        // Sizes and times sent to the engine; 0 leaves the engine's own default.
        public static final ConfigItem<Long> duration_of_accurate_startpos = size(0L);
        public static final ConfigItem<Long> buffer_pool_min_size = size(0L);
        public static final ConfigItem<Long> buffer_pool_avgSize = size(0L);
        public static final ConfigItem<Long> buffer_pool_higSize = size(0L);
        public static final ConfigItem<Long> buffer_pool_liveStreaming = size(0L);
        public static final ConfigItem<Long> buffer_pool_livestreaming_dati = size(0L);
        public static final ConfigItem<Long> preload_buffer_size_vod = size(0L);
        public static final ConfigItem<Long> preload_buffer_size_livestreaming = size(0L);
        public static final ConfigItem<Long> least_buffer_size_for_seeking = size(0L);
        public static final ConfigItem<Long> post_seek_tolerance_before = size(0L);
        public static final ConfigItem<Long> post_seek_tolerance_after = size(0L);
    }

    /**
     * Server time: timeSec is the server's time in seconds, elapsedRealtime the elapsedRealtime at
     * which it was taken. Until a server tells its time, the device's clock stands in.
     */
    public static class ServerTime {
        public static long timeSec = System.currentTimeMillis() / 1000L;
        public static long elapsedRealtime = SystemClock.elapsedRealtime();
    }
}
