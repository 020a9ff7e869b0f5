/*
 * Runs result-notification tasks asynchronously on one static thread pool shared by every caller.
 */
package com.syratec.telecom.async.notify;

import com.syratec.concurrent.F9ThreadFactoryFactory;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public final class ResultNotifier {
    /**
     * SynchronousQueue holds no tasks, so each execute hands the task to an idle thread or starts
     * a new one; the pool grows instead of queueing, and idle extra threads end after 60 s.
     */
    private static ThreadPoolExecutor notifier = new ThreadPoolExecutor(20, Integer.MAX_VALUE,
            60, TimeUnit.SECONDS, new SynchronousQueue<Runnable>(),
            F9ThreadFactoryFactory.newThreadFactory("ResultNotifier.notifier"));

    public static void send(Runnable task) {
        notifier.execute(task);
    }

}
