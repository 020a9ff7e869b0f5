/*
 * Runs switchover actions on maintenance groups on background daemon threads and keeps the latest
 * ActionInfo of each group in a concurrent map. perform records a RUNNING info on the caller's
 * thread, then queues the work. On a worker thread, the work gets a JMX proxy for the group's
 * MBean, runs the action, and replaces the info with a DONE or FAILED copy. Every change calls
 * each listener with just the group id, and the listener reads the info back through
 * getActionInfo.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverServiceMBean;
import com.syratec.util.Logger;

import java.lang.management.ManagementFactory;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.management.JMX;
import javax.management.MalformedObjectNameException;
import javax.management.ObjectName;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Performs switchover actions on maintenance groups in the background, through each group's
 * switchover service (an MBean named OBJECT_NAME_PATTERN with the group's id), and keeps the last
 * action of each group; listeners are told whenever that changes.
 */
@Name("maintenanceGroupActionPerformer")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupActionPerformer {

    private static final Logger LOG = new Logger(MaintenanceGroupActionPerformer.class);

    /**
     * The %s is filled with the group id: for group 7 the name ends in ",group=7".
     */
    static final String OBJECT_NAME_PATTERN = "com.syratec.maintenance:service=MaintenanceSwitchover,group=%s";

    /** An action on one maintenance group. */
    public interface MaintenanceGroupAction {

        Long getMaintenanceGroupId();

        String getName();

        void execute(MaintenanceSwitchoverServiceMBean service);
    }

    /** An action that keeps its group and name. */
    public abstract static class MaintenanceGroupAbstractAction implements MaintenanceGroupAction {

        private final Long maintenanceGroupId;
        private final String name;

        protected MaintenanceGroupAbstractAction(Long maintenanceGroupId, String name) {
            this.maintenanceGroupId = maintenanceGroupId;
            this.name = name;
        }

        @Override
        public Long getMaintenanceGroupId() {
            return maintenanceGroupId;
        }

        @Override
        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return name + "(" + maintenanceGroupId + ")";
        }
    }

    /** Told that the last action of a group changed. */
    public interface MaintenanceGroupActionListener {
        void actionInfoUpdated(long maintenanceGroupId);
    }

    /**
     * Holds one entry per group, and every update overwrites it, so only the most recent update of
     * a group is kept.
     */
    private final Map<Long, ActionInfo> actionInfos = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so listeners can be added or removed while update iterates on a worker
     * thread, without a ConcurrentModificationException.
     */
    private final List<MaintenanceGroupActionListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * A cached pool starts a thread when none is idle and reuses idle ones. Daemon threads do not
     * keep the JVM alive.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "SAT-MaintenanceGroupAction");
        thread.setDaemon(true);
        return thread;
    });
    private final Function<Long, MaintenanceSwitchoverServiceMBean> serviceLocator = MaintenanceGroupActionPerformer::locateService;

    public void addListener(MaintenanceGroupActionListener listener) {
        listeners.add(listener);
    }

    public void removeListener(MaintenanceGroupActionListener listener) {
        listeners.remove(listener);
    }

    /** The last action of the group; null when none was performed. */
    public ActionInfo getActionInfo(Long maintenanceGroupId) {
        return maintenanceGroupId == null ? null : actionInfos.get(maintenanceGroupId);
    }

    /** Starts the action in the background. */
    public void perform(MaintenanceGroupAction action) {
        // Unboxes the id, so a null group id throws NullPointerException before anything is
        // recorded or started.
        long groupId = action.getMaintenanceGroupId();
        ActionInfo running = new ActionInfo(action.getName(), System.currentTimeMillis(), ActionInfo.State.RUNNING, null);
        // Recorded before the task is queued, so getActionInfo returns RUNNING as soon as perform
        // returns.
        update(groupId, running);
        executor.execute(() -> {
            String failure = null;
            try {
                action.execute(serviceLocator.apply(groupId));
            } catch (RuntimeException e) {
                LOG.error(e);
                // A message-less exception is reported by its class name, for example
                // "java.lang.NullPointerException".
                failure = e.getMessage() == null ? e.getClass().getName() : e.getMessage();
            }
            // finished keeps the name and start time. A null failure gives DONE, and anything else
            // gives FAILED with that text.
            update(groupId, running.finished(failure));
        });
    }

    @Destroy
    public void destroy() {
        // Interrupts the worker threads and refuses new work. A later perform records RUNNING and
        // then throws RejectedExecutionException from execute.
        executor.shutdownNow();
    }

    private void update(long groupId, ActionInfo info) {
        actionInfos.put(groupId, info);
        // Listeners are called on the calling thread: the caller's thread for RUNNING, and the
        // worker's thread for the outcome.
        listeners.forEach(listener -> listener.actionInfoUpdated(groupId));
    }

    private static MaintenanceSwitchoverServiceMBean locateService(Long maintenanceGroupId) {
        try {
            ObjectName name = new ObjectName(String.format(OBJECT_NAME_PATTERN, maintenanceGroupId));
            // The proxy is made without checking that the MBean is registered. A missing one fails
            // only when the action calls it, inside the try in perform.
            return JMX.newMBeanProxy(ManagementFactory.getPlatformMBeanServer(), name, MaintenanceSwitchoverServiceMBean.class);
        } catch (MalformedObjectNameException e) {
            // Wrapped as unchecked so the method fits the Function used as serviceLocator.
            throw new IllegalArgumentException(e);
        }
    }
}
