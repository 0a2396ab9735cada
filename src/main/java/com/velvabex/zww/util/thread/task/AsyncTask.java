/*
 * Runs work off the main thread on a shared pool of background threads.
 */
package com.velvabex.zww.util.thread.task;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class AsyncTask {
    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();

    public static void start(Runnable runnable) {
        sExecutor.execute(runnable);
    }
}
