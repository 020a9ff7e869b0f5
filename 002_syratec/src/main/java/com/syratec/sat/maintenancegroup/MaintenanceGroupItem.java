/*
 * One maintenance-group row for a list. The entity constructor fills the id, name, a named summary
 * of the last active migration batch and a populated MaintenanceDbInfo. stateInfo is never set by
 * a constructor and is only attached later through its setter. dbInfo can likewise be replaced,
 * for example with an error-form MaintenanceDbInfo.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LongIdObject;

import java.io.Serializable;

@AutoCoverage
public class MaintenanceGroupItem implements Serializable, LongIdObject {

    /**
     * id is the only identity field with a setter, as LongIdObject requires.
     */
    private Long id;
    private final String name;
    private final NamedLongIdValue lastActiveMigrationBatch;
    private MaintenanceDbInfo dbInfo;
    private MaintenanceStateInfo stateInfo;

    /**
     * Leaves every field null, including dbInfo and stateInfo.
     */
    public MaintenanceGroupItem() {
        name = null;
        lastActiveMigrationBatch = null;
    }

    /**
     * mgl must not be null. stateInfo stays null until setStateInfo is called.
     */
    MaintenanceGroupItem(MaintenanceGroupLocal mgl) {
        id = mgl.getId();
        name = mgl.getName();
        lastActiveMigrationBatch = getMigrationBatch(mgl.getLastActiveMigrationBatchMaintenanceGroup());
        dbInfo = new MaintenanceDbInfo(mgl);
    }

    /**
     * A null association is passed on as null, so the result is whatever NamedLongIdValue.create
     * returns for null.
     */
    private static NamedLongIdValue getMigrationBatch(MigrationBatchMaintenanceGroupLocal mbmgl) {
        return NamedLongIdValue.create(mbmgl == null ? null : mbmgl.getMigrationBatch());
    }

    @Override
    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public NamedLongIdValue getLastActiveMigrationBatch() {
        return lastActiveMigrationBatch;
    }

    public MaintenanceDbInfo getDbInfo() {
        return dbInfo;
    }

    public MaintenanceStateInfo getStateInfo() {
        return stateInfo;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    public void setDbInfo(MaintenanceDbInfo dbInfo) {
        this.dbInfo = dbInfo;
    }

    public void setStateInfo(MaintenanceStateInfo stateInfo) {
        this.stateInfo = stateInfo;
    }

    @Override
    public String toString() {
        return "MaintenanceGroupItem(id=" + this.getId() + ", name=" + this.getName() + ", lastActiveMigrationBatch=" + this.getLastActiveMigrationBatch() + ", dbInfo=" + this.getDbInfo() + ", stateInfo=" + this.getStateInfo() + ")";
    }
}
