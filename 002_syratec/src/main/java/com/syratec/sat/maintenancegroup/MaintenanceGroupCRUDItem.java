/*
 * A form-backing object for creating or editing a maintenance group. The entity constructor copies
 * the id, version, host ids and names, farms and the last active migration batch, and the setters
 * let a form change the editable parts. The host names are final and have no setters, so they show
 * what the entity held when the item was built and do not follow later changes to the host ids.
 * Hibernate Validator @NotNull on both host ids rejects an item whose hosts are unset.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.HostLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.DomainHostUtils;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.migrationbatch.LastActiveMigrationBatchItem;

import java.util.Optional;

import org.hibernate.validator.NotNull;
import org.jboss.seam.annotations.AutoCreate;

@AutoCreate
@AutoCoverage
public class MaintenanceGroupCRUDItem implements CRUDItem<Long> {
    private Long id;
    /**
     * Taken from the entity on load and kept writable, so it can travel back with the edited
     * values.
     */
    private String entityVersion;

    /**
     * A null primary host id fails validation, using the message from the validator.notNull key.
     */
    @NotNull(message = "{0} {validator.notNull}")
    private Long primaryHostId;
    /**
     * Only the entity constructor fills this. The no-arg constructor leaves it null, and
     * setPrimaryHostId does not refresh it.
     */
    private final String primaryHostName;

    @NotNull(message = "{0} {validator.notNull}")
    private Long maintenanceHostId;
    private final String maintenanceHostName;

    private NamedLongIdValue primaryFarm;
    private NamedLongIdValue maintenanceFarm;
    private LastActiveMigrationBatchItem lastActiveMigrationBatch;

    /**
     * The farms start as empty NamedLongIdValue objects rather than null, so
     * getPrimaryFarm().getId() can be read on a new item without a null check.
     */
    public MaintenanceGroupCRUDItem() {
        primaryHostName = null;
        maintenanceHostName = null;
        primaryFarm = new NamedLongIdValue(null, null);
        maintenanceFarm = new NamedLongIdValue(null, null);
    }

    public MaintenanceGroupCRUDItem(MaintenanceGroupLocal mgl) {
        id = mgl.getId();
        entityVersion = mgl.getEntityVersion();

        // The result is null when the core host, its host or the id is missing. It stores the
        // underlying HostLocal id, not the domain-host id that HostItem.coreHostId keeps.
        primaryHostId =
                Optional.ofNullable(mgl.getPrimaryCoreHost())
                        .map(DomainHostLocal::getHost)
                        .map(HostLocal::getId)
                        .orElse(null);
        primaryHostName = DomainHostUtils.getHostName(mgl.getPrimaryCoreHost());

        maintenanceHostId =
                Optional.ofNullable(mgl.getMaintenanceCoreHost())
                        .map(DomainHostLocal::getHost)
                        .map(HostLocal::getId)
                        .orElse(null);
        maintenanceHostName = DomainHostUtils.getHostName(mgl.getMaintenanceCoreHost());

        // These are set through NamedLongIdValue.create, unlike the empty placeholder objects the
        // no-arg constructor uses.
        primaryFarm = NamedLongIdValue.create(mgl.getPrimaryFarm());
        maintenanceFarm = NamedLongIdValue.create(mgl.getMaintenanceFarm());

        // The batch item is built only when both the association and its migration batch exist;
        // otherwise the field is null. The getter is called up to three times for this.
        lastActiveMigrationBatch = mgl.getLastActiveMigrationBatchMaintenanceGroup() != null &&
                mgl.getLastActiveMigrationBatchMaintenanceGroup().getMigrationBatch() != null
                ? new LastActiveMigrationBatchItem(mgl.getLastActiveMigrationBatchMaintenanceGroup().getMigrationBatch())
                : null;

    }

    /**
     * The only strings are entityVersion and the two final host names, so there is no user-typed
     * text to trim.
     */
    @Override
    public void trimStringFields() {
        // nothing to do
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getEntityVersion() {
        return entityVersion;
    }

    public Long getPrimaryHostId() {
        return primaryHostId;
    }

    public String getPrimaryHostName() {
        return primaryHostName;
    }

    public Long getMaintenanceHostId() {
        return maintenanceHostId;
    }

    public String getMaintenanceHostName() {
        return maintenanceHostName;
    }

    public NamedLongIdValue getPrimaryFarm() {
        return primaryFarm;
    }

    public NamedLongIdValue getMaintenanceFarm() {
        return maintenanceFarm;
    }

    public LastActiveMigrationBatchItem getLastActiveMigrationBatch() {
        return lastActiveMigrationBatch;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setEntityVersion(String entityVersion) {
        this.entityVersion = entityVersion;
    }

    public void setPrimaryHostId(Long primaryHostId) {
        this.primaryHostId = primaryHostId;
    }

    public void setMaintenanceHostId(Long maintenanceHostId) {
        this.maintenanceHostId = maintenanceHostId;
    }

    public void setPrimaryFarm(NamedLongIdValue primaryFarm) {
        this.primaryFarm = primaryFarm;
    }

    public void setMaintenanceFarm(NamedLongIdValue maintenanceFarm) {
        this.maintenanceFarm = maintenanceFarm;
    }

    public void setLastActiveMigrationBatch(LastActiveMigrationBatchItem lastActiveMigrationBatch) {
        this.lastActiveMigrationBatch = lastActiveMigrationBatch;
    }

    @Override
    public String toString() {
        return "MaintenanceGroupCRUDItem(id=" + this.getId() + ", entityVersion=" + this.getEntityVersion() + ", primaryHostId=" + this.getPrimaryHostId() + ", primaryHostName=" + this.getPrimaryHostName() + ", maintenanceHostId=" + this.getMaintenanceHostId() + ", maintenanceHostName=" + this.getMaintenanceHostName() + ", primaryFarm=" + this.getPrimaryFarm() + ", maintenanceFarm=" + this.getMaintenanceFarm() + ", lastActiveMigrationBatch=" + this.getLastActiveMigrationBatch() + ")";
    }
}
