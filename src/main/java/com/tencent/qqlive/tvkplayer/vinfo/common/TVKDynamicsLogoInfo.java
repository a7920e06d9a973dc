package com.tencent.qqlive.tvkplayer.vinfo.common;

import java.util.ArrayList;

/**
 * A dynamic logo: logos that appear in turn. Within each cycle every scene shows its logo from its
 * start to its end time; the cycle repeats a number of times (0: without end). Times in
 * milliseconds.
 */
public class TVKDynamicsLogoInfo {

    /**
     * One logo within a cycle. The offsets choose the cycles (counted from 0) the scene shows in;
     * an end offset of 0 means every cycle.
     */
    public static class Scenes {
        private final long beginOffset;
        private final long endOffset;
        private final long startTime;
        private final long endTime;
        private final TVKLogoInfo logoInfo;

        public Scenes(long beginOffset, long endOffset, long startTime, long endTime, TVKLogoInfo logoInfo) {
            this.beginOffset = beginOffset;
            this.endOffset = endOffset;
            this.startTime = startTime;
            this.endTime = endTime;
            this.logoInfo = logoInfo;
        }

        /**
         * The end offset.
         */
        public long getEndOffset() {
            return endOffset;
        }

        /**
         * The start time within the cycle.
         */
        public long getStartTime() {
            return startTime;
        }

        /**
         * The logo shown.
         */
        public TVKLogoInfo getLogoInfo() {
            return logoInfo;
        }

        /**
         * The end time within the cycle.
         */
        public long getEndTime() {
            return endTime;
        }

        /**
         * The begin offset.
         */
        public long getBeginOffset() {
            return beginOffset;
        }
    }

    private final long cycleDuration;
    private final int repeatCount;
    private final int mode;
    private final int style;
    private final long totalDuration;
    private final ArrayList<Scenes> scenes = new ArrayList<Scenes>();

    public TVKDynamicsLogoInfo(long cycleDuration, int repeatCount, int mode, int style, long totalDuration) {
        this.cycleDuration = cycleDuration;
        this.repeatCount = repeatCount;
        this.mode = mode;
        this.style = style;
        this.totalDuration = totalDuration;
    }

    public void addScene(Scenes scene) {
        if (scene != null) {
            scenes.add(scene);
        }
    }

    /**
     * The length of one cycle.
     */
    public long getCycleDuration() {
        return cycleDuration;
    }

    /**
     * How many times the cycle repeats; 0 without end.
     */
    public int getRepeatCount() {
        return repeatCount;
    }

    /**
     * The mode: 2 times the logo by the clock since it started, others by the play position.
     */
    public int getMode() {
        return mode;
    }

    /**
     * The style of the logo views.
     */
    public int getStyle() {
        return style;
    }

    /**
     * The scenes of a cycle.
     */
    public ArrayList<Scenes> getScenes() {
        return scenes;
    }

    /**
     * The total time the dynamic logo runs.
     */
    public long getTotalDuration() {
        return totalDuration;
    }
}
