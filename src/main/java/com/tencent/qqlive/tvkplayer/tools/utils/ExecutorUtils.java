package com.tencent.qqlive.tvkplayer.tools.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's pool for short background work (reports, settings, file writes).
 */
public class ExecutorUtils {
    public static final ExecutorService THREAD_POOL = Executors.newCachedThreadPool();
}
