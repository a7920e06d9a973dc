package com.tencent.start.common;

/**
 * Build-time settings of the library.
 */
public final class BuildConfig {
    /** Ordinal of StartConfig.EnvType that a build starts in when none is saved: 1 is PRD. */
    public static final int ENV_TYPE = 1;
}
