/*
 * Maps maintenance group items to entities for the generic EJB CRUD flow. Create and update both
 * resolve each host id to its domain host, rejecting any host without one. They also resolve each
 * farm value to a farm entity, or to null when it is absent. Update checks the entity version
 * before setting any field.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

/**
 * Creates, reads, updates and deletes maintenance groups: a primary core host and the
 * maintenance core host that takes its traffic, each with its farm.
 */
public class MaintenanceGroupCRUDHandler extends EJBCRUDHandler<MaintenanceGroupLocalHome, MaintenanceGroupLocal, MaintenanceGroupCRUDItem, Long> {

    /**
     * Filled with the host id, for example "Host 42 is not a core host".
     */
    static final String MSG_NOT_A_CORE_HOST = "Host %s is not a core host";

    public MaintenanceGroupCRUDHandler() {
        super(Entity.MAINTENANCE_GROUP, MaintenanceGroupCRUDItem::new);
    }

    @Override
    public MaintenanceGroupCRUDItem prepareNewItem() {
        return new MaintenanceGroupCRUDItem();
    }

    @Override
    protected Long doCreate(MaintenanceGroupCRUDItem item) throws CreateException, KnownException {
        return getLocalHome().create(coreHost(item.getPrimaryHostId()), coreHost(item.getMaintenanceHostId()),
                farm(item.getPrimaryFarm()), farm(item.getMaintenanceFarm())).getId();
    }

    @Override
    protected void doUpdate(MaintenanceGroupLocal local, MaintenanceGroupCRUDItem item) throws KnownException {
        // Comes first so that an item read before a concurrent change fails without touching the
        // entity.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        // Each lookup is followed by its setter. A failing lookup for a later field therefore
        // throws after the earlier fields were already set on the local.
        local.setPrimaryCoreHost(coreHost(item.getPrimaryHostId()));
        local.setMaintenanceCoreHost(coreHost(item.getMaintenanceHostId()));
        local.setPrimaryFarm(farm(item.getPrimaryFarm()));
        local.setMaintenanceFarm(farm(item.getMaintenanceFarm()));
    }

    /** The core host (domain host) of the host. */
    private static DomainHostLocal coreHost(Long hostId) throws KnownException {
        // A host whose domain host is null is not a core host and is rejected below.
        DomainHostLocal domainHost = Entity.SERVER.find(hostId).getDomainHost();
        if (domainHost == null) {
            throw KnownException.createFmt(MSG_NOT_A_CORE_HOST, hostId);
        }
        return domainHost;
    }

    private static FarmLocal farm(NamedLongIdValue farm) throws DBObjectNotFoundException {
        // A null value, or one with a null id, stores no farm. For example, an item with no
        // maintenance farm saves null there.
        return farm == null || farm.getId() == null ? null : Entity.FARM.find(farm.getId());
    }
}
