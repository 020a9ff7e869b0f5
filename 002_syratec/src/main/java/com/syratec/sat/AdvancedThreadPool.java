package com.syratec.sat;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

/**
 * A thread pool of at most maxPoolSize threads, whose idle threads end after the keep-alive time,
 * and which can dump its state as JSON.
 */
public class AdvancedThreadPool extends ThreadPoolExecutor {

    public AdvancedThreadPool(int maxPoolSize, int keepAliveSec, ThreadFactory threadFactory) {
        // Core size equals the maximum because, with an unbounded queue, no thread beyond the core
        // size is ever started.
        super(maxPoolSize, maxPoolSize, keepAliveSec, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), threadFactory);
        // Lets even core threads end when idle, so an idle pool holds no threads. keepAliveSec
        // must then be above zero.
        allowCoreThreadTimeOut(true);
    }

    public JSONObject toJson() throws JSONException {
        // Values are read one by one, not as a consistent snapshot.
        JSONObject json = new JSONObject();
        json.put("poolSize", getPoolSize());
        json.put("maxPoolSize", getMaximumPoolSize());
        json.put("activeCount", getActiveCount());
        json.put("queueSize", getQueue().size());
        json.put("completedTaskCount", getCompletedTaskCount());
        json.put("taskCount", getTaskCount());
        json.put("shutdown", isShutdown());
        return json;
    }
}
