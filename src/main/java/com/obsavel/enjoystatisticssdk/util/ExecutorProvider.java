package com.obsavel.enjoystatisticssdk.util;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * The statistics SDK's background thread (file writes), one task after another.
 */
public final class ExecutorProvider {

    private static final Executor executor = Executors.newSingleThreadExecutor(runnable -> {
        Thread thread = new Thread(runnable, "EnjoyStatistics");
        thread.setDaemon(true);
        return thread;
    });

    public static Executor getExecutor() {
        return executor;
    }
}
