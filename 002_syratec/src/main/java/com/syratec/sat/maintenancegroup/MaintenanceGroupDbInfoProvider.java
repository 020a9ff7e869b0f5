package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.ejb.LocalHomes;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Passes the database information of maintenance groups, as it is refreshed, to the listeners of
 * those groups. The refresh interval is the VCC config property PROPERTY_HEARTBEAT_INTERVAL_SEC.
 */
@Name("maintenanceGroupDbInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class MaintenanceGroupDbInfoProvider {

    /**
     * Read on every call of getDynamicInfoHeartbeatIntervalSec, so a config change applies at the
     * next read. The default is passed with the key.
     */
    static final String PROPERTY_HEARTBEAT_INTERVAL_SEC = "com.syratec.sat.maintenancegroup.MaintenanceGroupDbInfoProvider.heartbeatIntervalSec";
    static final int DEFAULT_HEARTBEAT_INTERVAL_SEC = 10;

    /** Told of the new database information of the groups it listens to. */
    public interface Listener {
        void dbInfoUpdated(Map<Long, MaintenanceDbInfo> maintenanceGroupsDbInfo);
    }

    /**
     * Concurrent map, so listeners can register or leave while update iterates. Id sets are stored
     * as passed, not copied.
     */
    private final Map<Listener, Set<Long>> listeners = new ConcurrentHashMap<>();

    /** Registers the listener for the groups (replacing the groups it had). */
    public void addListener(Listener listener, Set<Long> maintenanceGroupIds) {
        // One entry per listener: registering again replaces its groups.
        listeners.put(listener, maintenanceGroupIds);
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public int getDynamicInfoHeartbeatIntervalSec() {
        VccConfigLocalHome config = LocalHomes.getVccConfigHome(true);
        return config.getIntValue(PROPERTY_HEARTBEAT_INTERVAL_SEC, DEFAULT_HEARTBEAT_INTERVAL_SEC);
    }

    /** Passes refreshed database information to each listener, only of its groups. */
    public void update(Map<Long, MaintenanceDbInfo> dbInfo) {
        // Nothing is stored, so a listener added later hears nothing until the next update.
        // Listeners with none of their groups in dbInfo are not called.
        listeners.forEach((listener, ids) -> {
            Map<Long, MaintenanceDbInfo> own = new HashMap<>();
            dbInfo.forEach((id, info) -> {
                if (ids.contains(id)) {
                    own.put(id, info);
                }
            });
            if (!own.isEmpty()) {
                listener.dbInfoUpdated(own);
            }
        });
    }
}
