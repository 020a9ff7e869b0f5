/*
 * Stand-in for the contact-centre server's high availability manager (not in this repository),
 * which moves domains and maintenance groups between hosts: it keeps the migration batches and
 * their units in the server's entity beans and moves nothing.
 */
package com.syratec.standin.ccserver;

import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.Failure;
import com.syratec.ha.batchprocessing.api.MigrationBatchOperationResult;
import com.syratec.ha.migration.DomainMigrationRejectCause;
import com.syratec.ha.migration.MigrationBatchPriority;
import com.syratec.ha.migration.MigrationBatchStatus;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.inf.interfaces.MigrationBatchLocal;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.util.Pair;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The HA manager's service. A batch that it creates starts at once (in progress, its units in
 * progress); pausing it holds it, resuming goes on; a unit cancelled or forced to complete ends,
 * and the batch completes when all its units have ended. A unit that is not found, or that is in
 * an unfinished batch already, is refused.
 */
final class HaManager implements HaManagerServiceMBean {

    static final String NAME = HaManagerServiceMBean.class.getName();

    private static final Set<MigrationBatchUnitState> RUNNING = EnumSet.of(MigrationBatchUnitState.NEW,
            MigrationBatchUnitState.SCHEDULED, MigrationBatchUnitState.INPROGRESS);

    private final EntityBeans beans;

    private HaManager(EntityBeans beans) {
        this.beans = beans;
    }

    static HaManagerServiceMBean service(EntityBeans beans) {
        return new HaManager(beans);
    }

    @Override
    public synchronized MigrationBatchOperationResult createMigrationBatch(MigrationBatchType type, String name,
            MigrationBatchPriority priority, String createdBy, Long targetDataCenterId, List<? extends Serializable> units) {
        Map<String, Object> batch = new HashMap<>();
        batch.put("Name", name);
        batch.put("MigrationType", type.getType());
        batch.put("Priority", priority.getPriority());
        batch.put("Status", MigrationBatchStatus.INPROGRESS.getStatus());
        batch.put("Paused", false);
        batch.put("CreatedAt", System.currentTimeMillis());
        batch.put("CreatedBy", createdBy);
        if (targetDataCenterId != null) {
            batch.put("MgrTargetDataCenter", find("DataCenter", targetDataCenterId));
        }
        MigrationBatchLocal created = beans.create(MigrationBatchLocal.class, batch);
        return addToMigrationBatch(created.getId(), units);
    }

    @Override
    public synchronized MigrationBatchOperationResult addToMigrationBatch(long migrationBatchId, List<? extends Serializable> units) {
        MigrationBatchLocal batch = (MigrationBatchLocal) find("MigrationBatch", migrationBatchId);
        List<Failure> failures = new ArrayList<>();
        for (Serializable unit : units) {
            boolean domain = QL.getter(unit.getClass(), "DomainId") != null;
            long unitId = ((Number) QL.property(unit, domain ? "DomainId" : "MaintenanceGroupId")).longValue();
            Object target = find(domain ? "Domain" : "MaintenanceGroup", unitId);
            if (batch == null || target == null) {
                failures.add(new Failure(unitId, (batch == null ? "Migration batch " + migrationBatchId : domain ? "Domain" : "Maintenance group")
                        + " not found"));
                continue;
            }
            if (running(domain, unitId)) {
                failures.add(new Failure(unitId, DomainMigrationRejectCause.MIGRATION_IN_PROGRESS.toString()));
                continue;
            }
            Map<String, Object> row = new HashMap<>();
            row.put("MigrationBatch", batch);
            row.put(domain ? "Domain" : "MaintenanceGroup", target);
            row.put(domain ? "MigrationBatchDomainState" : "MigrationBatchMaintenanceGroupState", MigrationBatchUnitState.INPROGRESS.getState());
            Class<?> kind = domain ? MigrationBatchDomainLocal.class : MigrationBatchMaintenanceGroupLocal.class;
            beans.create(kind, row);
        }
        return new MigrationBatchOperationResult(migrationBatchId, failures, 0);
    }

    @Override
    public synchronized void setMigrationBatchPaused(long migrationBatchId, boolean paused) {
        Object batch = required("MigrationBatch", migrationBatchId);
        set(batch, "Paused", paused);
        set(batch, "Status", (paused ? MigrationBatchStatus.PAUSED : MigrationBatchStatus.INPROGRESS).getStatus());
    }

    @Override
    public void cancelUnitMigration(long migrationBatchId, Set<Long> unitIds) {
        end(migrationBatchId, unitIds, MigrationBatchUnitState.CANCELED);
    }

    @Override
    public void forceCompleteUnitMigration(long migrationBatchId, Set<Long> unitIds) {
        end(migrationBatchId, unitIds, MigrationBatchUnitState.COMPLETED);
    }

    @Override
    public void requestDomainResourceInfo(Set<Pair<String, Long>> domains) {
        throw new UnsupportedOperationException("the HA manager stand-in asks no hosts");
    }

    @Override
    public Map<Long, DomainMigrationRejectCause> startLocalDomainMigration(Set<Long> domainIds, long targetDomainHostId,
            Long backupDomainHostId, int nasMigrationTimeoutMins, int announcementTimeSec, int maxSwitchoverTimeMins) {
        throw new UnsupportedOperationException("the HA manager stand-in moves no domains");
    }

    /** Ends the units' migrations (by their ids) and completes the batch when none runs. */
    private synchronized void end(long migrationBatchId, Set<Long> unitIds, MigrationBatchUnitState state) {
        Object batch = required("MigrationBatch", migrationBatchId);
        boolean running = false;
        for (String kind : new String[] {"Domain", "MaintenanceGroup"}) {
            for (Object unit : beans.all("MigrationBatch" + kind)) {
                if (QL.property(unit, "MigrationBatch") != batch) {
                    continue;
                }
                String property = "MigrationBatch" + kind + "State";
                if (unitIds.contains((Long) QL.property(QL.property(unit, kind), "Id"))
                        && RUNNING.contains(state((Integer) QL.property(unit, property)))) {
                    set(unit, property, state.getState());
                }
                running |= RUNNING.contains(state((Integer) QL.property(unit, property)));
            }
        }
        if (!running) {
            set(batch, "Status", MigrationBatchStatus.COMPLETED.getStatus());
        }
    }

    private boolean running(boolean domain, long unitId) {
        String kind = domain ? "Domain" : "MaintenanceGroup";
        for (Object unit : beans.all("MigrationBatch" + kind)) {
            if (unitId == (Long) QL.property(QL.property(unit, kind), "Id")
                    && RUNNING.contains(state((Integer) QL.property(unit, "MigrationBatch" + kind + "State")))) {
                return true;
            }
        }
        return false;
    }

    private static MigrationBatchUnitState state(Integer code) {
        for (MigrationBatchUnitState state : MigrationBatchUnitState.values()) {
            if (code != null && state.getState() == code) {
                return state;
            }
        }
        return null;
    }

    private Object find(String schemaName, long id) {
        for (Object entity : beans.all(schemaName)) {
            if (id == (Long) QL.property(entity, "Id")) {
                return entity;
            }
        }
        return null;
    }

    private Object required(String schemaName, long id) {
        Object entity = find(schemaName, id);
        if (entity == null) {
            throw new IllegalArgumentException(schemaName + " " + id + " not found");
        }
        return entity;
    }

    /** Sets a property that the local interface does not let the console set. */
    private void set(Object entity, String property, Object value) {
        beans.put(entity, property, value);
    }
}
