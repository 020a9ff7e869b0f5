package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ejb.LocalHomes;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Passes the maintenance states of maintenance groups, as the maintenance services report them,
 * to the listeners of those groups. Listeners re-register at the heartbeat interval, the VCC
 * config property PROPERTY_HEARTBEAT_INTERVAL_SEC.
 */
@Name("maintenanceGroupStateProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupStateProvider {

    static final String PROPERTY_HEARTBEAT_INTERVAL_SEC = "com.syratec.sat.maintenancegroup.MaintenanceGroupStateProvider.heartbeatIntervalSec";
    static final int DEFAULT_HEARTBEAT_INTERVAL_SEC = 10;

    /** Told of the new maintenance state of a group it listens to. */
    public interface Listener {
        void stateUpdated(long maintenanceGroupId, MaintenanceStateInfo info);
    }

    private final Map<Listener, Set<Long>> listeners = new ConcurrentHashMap<>();
    /**
     * Keeps the last reported state per group, so new listeners can be told it at once. Entries
     * are never removed here.
     */
    private final Map<Long, MaintenanceStateInfo> states = new ConcurrentHashMap<>();

    /**
     * Registers the listener for the groups (replacing the groups it had) and tells it the
     * states already known of them.
     */
    public void addListener(Listener listener, Set<Long> maintenanceGroupIds) {
        // Registering before the replay means an update arriving meanwhile still reaches the
        // listener, which may then hear a state twice.
        listeners.put(listener, maintenanceGroupIds);
        for (Long id : maintenanceGroupIds) {
            MaintenanceStateInfo info = states.get(id);
            // Groups with no reported state yet are skipped.
            if (info != null) {
                listener.stateUpdated(id, info);
            }
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public int getDynamicInfoHeartbeatIntervalSec() {
        VccConfigLocalHome config = LocalHomes.getVccConfigHome(true);
        return config.getIntValue(PROPERTY_HEARTBEAT_INTERVAL_SEC, DEFAULT_HEARTBEAT_INTERVAL_SEC);
    }

    /** Records a group's reported state and tells the listeners of that group. */
    public void update(long maintenanceGroupId, MaintenanceStateInfo info) {
        // Stored before listeners are told, so a listener registering meanwhile gets it in its
        // replay.
        states.put(maintenanceGroupId, info);
        listeners.forEach((listener, ids) -> {
            if (ids.contains(maintenanceGroupId)) {
                listener.stateUpdated(maintenanceGroupId, info);
            }
        });
    }
}
