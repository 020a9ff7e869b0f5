/*
 * Exposes a maintenance group entity, which pairs a primary core host and farm with a maintenance
 * core host and farm. The switchover service moves a group's traffic from one farm to the other
 * and back.
 */
package com.syratec.inf.maintenance.interfaces;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.MigrationBatchMaintenanceGroupLocal;
import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the maintenance group entity.
 */
public interface MaintenanceGroupLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getEntityVersion();

    Long getId();

    /**
     * This view has no setter for this link, so it cannot be changed through this interface.
     */
    MigrationBatchMaintenanceGroupLocal getLastActiveMigrationBatchMaintenanceGroup();

    DomainHostLocal getMaintenanceCoreHost();

    FarmLocal getMaintenanceFarm();

    String getName();

    DomainHostLocal getPrimaryCoreHost();

    FarmLocal getPrimaryFarm();

    void setMaintenanceCoreHost(DomainHostLocal maintenanceCoreHost);

    void setMaintenanceFarm(FarmLocal maintenanceFarm);

    void setPrimaryCoreHost(DomainHostLocal primaryCoreHost);

    void setPrimaryFarm(FarmLocal primaryFarm);
}
