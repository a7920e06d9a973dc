package com.tencent.qqlive.tvkplayer.playerwrapper.player;

/**
 * What a log tag is made of: a prefix, the player instance and the task it logs for. Every model of
 * one player logs with a tag built from the same config.
 */
public class LogConfig {
    private final String level;
    private final String path;
    private final String name;
    private final String module;

    public LogConfig(String level, String path, String name) {
        this(level, path, name, "");
    }

    public LogConfig(String level, String path, String name, String module) {
        this.level = level;
        this.path = path;
        this.name = name;
        this.module = module;
    }

    public String getLevel() {
        return level;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    /**
     * For example "TVKPlayer", "3", "vid1" and "TVKPlayerWrapper" give
     * "TVKPlayer_3_vid1[TVKPlayerWrapper]". Empty parts are left out.
     */
    public static String getTag(String level, String path, String name, String module) {
        StringBuilder tag = new StringBuilder(level == null ? "" : level);
        for (String part : new String[]{path, name}) {
            if (part != null && !part.isEmpty()) {
                tag.append('_').append(part);
            }
        }
        return tag.append('[').append(module == null ? "" : module).append(']').toString();
    }

    public static String getTag(LogConfig config) {
        return getTag(config.level, config.path, config.name, config.module);
    }
}
