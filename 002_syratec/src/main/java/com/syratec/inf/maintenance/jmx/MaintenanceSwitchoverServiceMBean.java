package com.syratec.inf.maintenance.jmx;

/**
 * Management interface of the service that switches a maintenance group's traffic to its
 * maintenance farm and back.
 */
public interface MaintenanceSwitchoverServiceMBean {

    /**
     * Schedules a switchover.
     *
     * @param timeout seconds to wait for calls to end before switching
     * @param maxSwitchoverTime the longest the switchover may take, in minutes
     * @param boardName the board to switch
     * @param maintenanceFarmId the farm to switch to
     */
    void scheduleSwitchover(int timeout, int maxSwitchoverTime, String boardName, Long maintenanceFarmId);

    /** Cancels a scheduled switchover. */
    void cancelSwitchover();

    /** Marks a running switchover as complete without waiting for it. */
    void forceSwitchoverComplete();
}
