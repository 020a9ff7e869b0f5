package com.syratec.sat.domain.migration;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The latest migration status of each unit (domain or maintenance group) by id, as the HA
 * server reports it; listeners are told of each change.
 */
abstract class MigrationStatusProvider {

    private final Map<Long, IDomainMigrationStatus> statuses = new ConcurrentHashMap<>();
    /**
     * Copy-on-write, so listeners can be added or removed while update iterates; each update sees
     * a snapshot.
     */
    private final List<IMigrationStatusProviderListener> listeners = new CopyOnWriteArrayList<>();

    /** The unit's status; null when no migration of it is known. */
    public IDomainMigrationStatus getStatus(Long id) {
        // A null id gives null, since the map takes no null keys.
        return id == null ? null : statuses.get(id);
    }

    /** Records a reported status and tells the listeners. */
    public void update(long id, IDomainMigrationStatus status) {
        // Stored before notifying, so a listener that calls getStatus sees the new status.
        statuses.put(id, status);
        for (IMigrationStatusProviderListener listener : listeners) {
            listener.onMigrationStatusChanged(status);
        }
    }

    /** Forgets the unit's status (its migration ended). */
    public void remove(long id) {
        // Listeners are not told of a removal.
        statuses.remove(id);
    }

    public void addListener(IMigrationStatusProviderListener listener) {
        listeners.add(listener);
    }

    public void removeListener(IMigrationStatusProviderListener listener) {
        listeners.remove(listener);
    }
}
