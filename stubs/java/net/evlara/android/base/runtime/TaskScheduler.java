/** Stand-in for EvlaRa's TaskScheduler: posts each task to the main thread. */
package net.evlara.android.base.runtime;

import android.os.Handler;
import android.os.Looper;

public final class TaskScheduler {
    private TaskScheduler() {
    }

    public static void schedule(Runnable task) {
        new Handler(Looper.getMainLooper()).post(task);
    }
}
