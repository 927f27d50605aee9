/*
 * A singleton holding one process-wide cached thread pool. Each task runs on an idle thread or a
 * new one, so tasks run concurrently in no fixed order.
 */
package com.huawei.hms.videoeditor.sdk.core;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The SDK's shared background threads.
 */
public final class TaskExecutor {
    private static final TaskExecutor INSTANCE = new TaskExecutor();

    private final ExecutorService executor = Executors.newCachedThreadPool();

    public static TaskExecutor getInstance() {
        return INSTANCE;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }
}
