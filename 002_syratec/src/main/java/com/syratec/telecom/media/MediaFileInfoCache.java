/*
 * Caches audio duration and WAV parameters per file path, and computes each missing entry once on
 * a background thread pool. getFileInfo returns a SyncResultListener at once. That listener is
 * either the stored result when the path is cached, or the pending listener when a read for the
 * path started less than MAX_TIME_NFS_RESPOND ms ago, or a new listener whose read is queued on
 * the executor. The inProgress map's monitor guards the pending map, the size counter and every
 * write to the cache, so a finished read moves from pending to cached in one step.
 * initializeService must run before any lookup, because it creates the executor.
 */
package com.syratec.telecom.media;

import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.concurrent.SyncResultListener;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.service.annotations.VccService;
import com.syratec.util.FileUtils;
import com.syratec.util.WavFileParams;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.jboss.logging.Logger;

@VccService(name = MediaFileInfoCache.SERVICE_NAME, roles = "core")
@MBean(objectName = MediaFileInfoCache.OBJECT_NAME, description = "Media file info cache")
public class MediaFileInfoCache {
    public static final String SERVICE_NAME = "MediaFileInfoCache";

    public static final String OBJECT_NAME = "five9.telecom.media:service=MediaFileInfoCache";
    @Inject
    private Logger log;

    /**
     * These limits are read from system properties once, when the class loads; the defaults are
     * 7000 ms, 15000 ms and 5000 misses.
     */
    static final int           GET_RESULT_SYNC_MAX_TIME = PropUtil.getSystemPropertyInt("com.syratec.telecom.media.getResultSyncMaxTime", 7000);
    static int                 MAX_TIME_NFS_RESPOND     = PropUtil.getSystemPropertyInt("com.syratec.telecom.media.nfsMaxRespondTime",     15000);
    static int                 MAX_CACHE_SIZE           = PropUtil.getSystemPropertyInt("com.syratec.telecom.media.maxFileCacheSize",      5000);
    /**
     * Holds only successful results, each as a listener that returns its value at once, so callers
     * handle hits and pending reads the same way.
     */
    Map<String, SyncResultListener<MediaFileInfo>>             cache       = new ConcurrentHashMap<String, SyncResultListener<MediaFileInfo>>();
    Map<String, DurationResult>             inProgress  = new HashMap<String, DurationResult>();

    /**
     * Counts lookups that started a read since the last clean, not entries in the cache; it is
     * guarded by the inProgress monitor.
     */
    int size = 0;

    ExecutorService            executor;

    public static class MediaFileInfo {
        final long duration;
        final WavFileParams fileType;

        public MediaFileInfo(long duration, WavFileParams fileType) {
            this.duration = duration;
            this.fileType = fileType;
        }

        @Override
        public String toString() {
            return "" + duration + " ms" + String.valueOf(fileType);
        }

        public WavFileParams getFileType() {
            return fileType;
        }

        public long getDuration() {
            return duration;
        }
    }

    /**
     * Pending read for one path, stamped with its start time so that a read stuck longer than
     * MAX_TIME_NFS_RESPOND can be replaced.
     */
    public class DurationResult {
        final SyncResultListener<MediaFileInfo> result;

        final long time;

        public DurationResult() {
            this.result = new SyncResultListener<>();
            this.time = System.currentTimeMillis();
        }

        public SyncResultListener<MediaFileInfo> getResultInTime() {
            // With the default 15000 ms, a read started at t=0 is still shared at t=14999, but at
            // t=15000 this returns null and the caller starts a new read.
            return time + MAX_TIME_NFS_RESPOND > System.currentTimeMillis() ? result : null;
        }

        public SyncResultListener<MediaFileInfo> getResult() {
            return result;
        }

        public long getTime() {
            return time;
        }

        public void notifyResult(MediaFileInfo length) {
            this.result.notifyResult(length);
        }

    }

    /**
     * A failure to read the file is logged and turned into null, which is never cached, so the
     * next lookup for that path tries again.
     */
    protected FileInfoRetriver retriver = new FileInfoRetriver() {

        @Override
        public MediaFileInfo getFileInfo(String fname) {
            try {
                return new MediaFileInfo(FileUtils.calcAudioFileDuration(fname), WavFileParams.getWavFileParams(fname));
            } catch (Exception e) {
                log.error("Error", e);
                return null;
            }
        }
    };

    @PostConstruct
    protected void initializeService() {
        log.debug("Starting");
        ThreadFactory factory = F9ThreadFactoryFactory.newThreadFactory("InteractionService");
        // A cached pool creates threads on demand, so many slow reads run at once instead of
        // queueing behind each other.
        executor = Executors.newCachedThreadPool(factory);
    }

    @PreDestroy
    protected void destroyService() {
        // Lets queued reads finish but rejects new ones, so a cache miss after this fails when it
        // submits its task.
        executor.shutdown();
    }

    @MBeanOperation(description = "Clean cache", impactType = MBeanOperation.ImpactType.ACTION)
    public void clean() {
        // Clears cached results and the counter but leaves pending reads alone; they still store
        // their results when they finish.
        synchronized (inProgress) {
            cache.clear();
            size = 0;
        }
    }

    @MBeanOperation(description = "Get file info", impactType = MBeanOperation.ImpactType.ACTION)
    public MediaFileInfo getFileInfoSync(String fname) throws InterruptedException {
        SyncResultListener<MediaFileInfo> info = getFileInfo(fname);
        if (info != null) {
            // Waits at most GET_RESULT_SYNC_MAX_TIME ms (7000 by default) on the listener; a cache
            // hit returns at once.
            return info.getResult(GET_RESULT_SYNC_MAX_TIME);
        } else {
            return null;
        }

    }

    @MBeanOperation(description = "print cache", impactType = MBeanOperation.ImpactType.INFO)
    public String show(String fname) throws InterruptedException {
        String result = "";
        // Lists cached paths with their results, then the paths whose reads are still pending.
        for (Map.Entry<String, SyncResultListener<MediaFileInfo>> s : cache.entrySet()) {
            result += s.getKey() + " " + s.getValue().getResult(1000) + '\n';
        }
        for (String s : inProgress.keySet()) {
            result += s + '\n';
        }
        return result;
    }

    public SyncResultListener<MediaFileInfo> getFileInfo(final String fname) {
        SyncResultListener<MediaFileInfo> length = cache.get(fname);
        if (length != null) {
                return length;
        }
        final DurationResult syncResult;
        synchronized (inProgress) {
            // The cache is checked again under the lock because a background read may have stored
            // this path after the unlocked check.
            length = cache.get(fname);
            if (length != null) {
                return length;
            } else {
                DurationResult result = inProgress.get(fname);
                // A pending read older than MAX_TIME_NFS_RESPOND is logged and replaced below; its
                // task can still finish later and store its result.
                if (result != null) {
                    length = result.getResultInTime();
                    if (length != null) {
                        return length;
                    }
                    log.error("Media file lengh calculation timed out: " + fname);
                }
                size++;
                // Example with the default 5000: the 5001st miss takes size to 5001, clears the
                // cache and resets size to 0. clean re-enters the monitor that this thread already
                // holds.
                if (size > MAX_CACHE_SIZE) {
                    clean();
                }
                syncResult = new DurationResult();
                inProgress.put(fname, syncResult);
            }
        }

        // the file is read in the background; callers wait on the returned listener
        executor.execute(new Runnable() {

            @Override
            public void run() {
                // Reads the file outside the lock, so a slow file system does not block lookups of
                // other paths.
                final MediaFileInfo duration = retriver.getFileInfo(fname);
                synchronized (inProgress) {
                    // For a successful read, storing the result and removing the pending entry
                    // under one lock means other callers see either the pending listener or the
                    // cached value.
                    if (duration != null) {
                        cache.put(fname, new SyncResultListener<MediaFileInfo>() {

                            @Override
                            public MediaFileInfo getResult(int timeout) throws InterruptedException {
                                return duration;
                            }

                        });
                    }
                    inProgress.remove(fname);
                }
                // Waiters are notified after the lock is released, and receive null when the read
                // failed.
                syncResult.notifyResult(duration);
            }
        });

        return syncResult.getResult();
    }

    /**
     * Drops one cached path so the next lookup reads the file again; a read already pending for
     * that path is not cancelled.
     */
    public void reset(String greetingFullPath) {
        synchronized (inProgress) {
            if (cache.containsKey(greetingFullPath)) {
                cache.remove(greetingFullPath);
                log.debug("resetting " + greetingFullPath + " in MediaFileInfoCache");
            } else {
                log.info(greetingFullPath + " is absent in cache");
            }

        }
    }

    /**
     * Pluggable source of file info; returning null marks a failure that is passed to waiters but
     * not cached.
     */
    public interface FileInfoRetriver {
        public MediaFileInfo getFileInfo(String fname);
    }

}
