/*
 * Posts work to the main thread.
 */
package com.velvabex.zww.util;

import android.os.Handler;
import android.os.Looper;

public class Handlers {
    public static void postMain(Runnable runnable) {
        // A delay of 0 still posts, so the runnable runs after the current main-thread message,
        // even when called from the main thread.
        postDelayed(runnable, 0);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        // Each call builds a Handler on the main looper, so either method can be called from any
        // thread.
        new Handler(Looper.getMainLooper()).postDelayed(runnable, delayMillis);
    }
}
