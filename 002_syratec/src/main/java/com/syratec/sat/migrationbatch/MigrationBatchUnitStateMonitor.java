package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.PushEventListenerHolder;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Watches the units that a migration batch page shows: when the migration of one of them
 * changes, the unit is noted and the page is told to refresh its rows.
 */
public class MigrationBatchUnitStateMonitor {

    private final MigrationBatchUnitState state;
    /**
     * Concurrent sets, so changes can be noted and taken from different threads without a lock.
     */
    private final Set<Long> watchedUnitIds = ConcurrentHashMap.newKeySet();
    private final Set<Long> changedUnitIds = ConcurrentHashMap.newKeySet();
    private final PushEventListenerHolder pushEventListener = new PushEventListenerHolder();

    /**
     * @param state the state of the units that the page lists; null for all units
     */
    public MigrationBatchUnitStateMonitor(MigrationBatchUnitState state) {
        this.state = state;
    }

    public MigrationBatchUnitState getState() {
        return state;
    }

    public PushEventListenerHolder getPushEventListener() {
        return pushEventListener;
    }

    /** Watches these units (the ones now shown) instead of the earlier ones. */
    public void watch(Collection<Long> unitIds) {
        watchedUnitIds.clear();
        watchedUnitIds.addAll(unitIds);
    }

    /** Notes a change of a unit's migration; the page is told only of the units it shows. */
    public void onUnitStatusChanged(long unitId) {
        // A change of a unit that is not watched is dropped, not kept for later.
        if (watchedUnitIds.contains(unitId)) {
            changedUnitIds.add(unitId);
            pushEventListener.notifyUI();
        }
    }

    /** The units that changed since the last call. */
    public Set<Long> takeChangedUnitIds() {
        // The ids are copied first and only the copied ones are removed. An id added during this
        // call stays for the next call instead of being lost.
        Set<Long> result = new HashSet<>(changedUnitIds);
        changedUnitIds.removeAll(result);
        return result;
    }
}
