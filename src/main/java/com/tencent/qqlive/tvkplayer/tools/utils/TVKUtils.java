package com.tencent.qqlive.tvkplayer.tools.utils;

import java.util.Arrays;
import java.util.List;

public class TVKUtils {

    // Definitions from lowest to highest; "mp4" is the vod's hd.
    private static final List<String> DEFINITION_ORDER = Arrays.asList("msd", "sd", "hd", "shd", "fhd", "uhd");

    /**
     * Positive when definition a is higher than b, 0 when they rank alike, negative when lower. A
     * definition not in the list ranks below all.
     */
    public static int compareDefinition(String a, String b) {
        return rank(a) - rank(b);
    }

    private static int rank(String definition) {
        if ("mp4".equalsIgnoreCase(definition)) {
            definition = "hd";
        }
        return definition == null ? -1 : DEFINITION_ORDER.indexOf(definition.toLowerCase());
    }
}
