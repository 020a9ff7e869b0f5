/*
 * Plugs the create and update steps into the generic EJB CRUD handler, which gets the entity kind
 * and the item factory from the constructor. Create makes the SBC from its name and data center,
 * writes the other general fields, then adds every current endpoint and trunk group. Update checks
 * the SBC's version and writes the general fields. It then handles removals and updates of
 * endpoints and then of trunk groups, and adds all new children last.
 */
package com.syratec.sat.sbcentity;

import com.syratec.inf.interfaces.DataCenterLocal;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.SBCEntityEndpointLocal;
import com.syratec.inf.interfaces.SBCEntityLocal;
import com.syratec.inf.interfaces.SBCEntityLocalHome;
import com.syratec.inf.interfaces.SBCEntityTrunkGroupLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.ChildEntities;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.sbcentity.endpoint.SBCEntityEndpointCRUDItem;
import com.syratec.sat.sbcentity.trunkgroup.SBCEntityTrunkGroupCRUDItem;

import javax.ejb.CreateException;

/**
 * Creates, reads, updates and deletes SBCs together with their endpoints and trunk groups: the
 * general attributes are written to the SBC, and the endpoints and trunk groups added, changed or
 * removed in the item's change logs are written to the SBC's ones.
 */
public class SBCEntityCompositeCRUDHandler
        extends EJBCRUDHandler<SBCEntityLocalHome, SBCEntityLocal, SBCEntityCompositeCRUDItem, Long> {

    /**
     * Passed as the object type to the child lookups, removals and version checks.
     */
    static final String ENDPOINT = "SBC Endpoint";
    static final String TRUNK_GROUP = "SBC Trunk Group";

    public SBCEntityCompositeCRUDHandler() {
        super(Entity.SBC_ENTITY, SBCEntityCompositeCRUDItem::new);
    }

    @Override
    public SBCEntityCompositeCRUDItem prepareNewItem() {
        return new SBCEntityCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(SBCEntityCompositeCRUDItem item) throws CreateException, KnownException {
        SBCEntityGeneralCRUDItem general = item.getGeneralItem();
        // The SBC is created from its name and data center first, and the other general fields are
        // set afterwards; dataCenter yields null when none is selected.
        SBCEntityLocal local = getLocalHome().create(general.getName(), dataCenter(general));
        fillGeneral(local, general);
        // A new SBC has no children yet, so every current endpoint and trunk group in the item is
        // added, not only those logged as added.
        for (SBCEntityEndpointCRUDItem endpoint : item.getEndpoints().getCurrent()) {
            addEndpoint(local, endpoint);
        }
        for (SBCEntityTrunkGroupCRUDItem trunkGroup : item.getTrunkGroups().getCurrent()) {
            addTrunkGroup(local, trunkGroup);
        }
        // The id of the newly created SBC entity is the key this method returns.
        return local.getId();
    }

    @Override
    protected void doUpdate(SBCEntityLocal local, SBCEntityCompositeCRUDItem item) throws KnownException {
        SBCEntityGeneralCRUDItem general = item.getGeneralItem();
        // The version check comes before every write, so when it throws, nothing of the SBC or its
        // children has been changed yet.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        local.setName(general.getName());
        local.setDataCenter(dataCenter(general));
        fillGeneral(local, general);

        for (SBCEntityEndpointCRUDItem endpoint : item.getEndpoints().getRemoved()) {
            // A removed child without an id has no entity to find, so it is skipped; a child with
            // an id must be among the SBC's endpoints.
            if (endpoint.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getEndpoints(), SBCEntityEndpointLocal::getId, endpoint.getId(), ENDPOINT), ENDPOINT);
            }
        }
        for (SBCEntityEndpointCRUDItem endpoint : item.getEndpoints().getUpdated()) {
            // Updated children are always looked up by id among this SBC's endpoints, then
            // version-checked before any of their fields change.
            SBCEntityEndpointLocal endpointLocal = ChildEntities.find(local.getEndpoints(), SBCEntityEndpointLocal::getId, endpoint.getId(), ENDPOINT);
            OptimisticLockException.check(ENDPOINT, endpointLocal.getEntityVersion(), endpoint.getEntityVersion());
            endpointLocal.setAddress(endpoint.getAddress());
            endpointLocal.setPort(endpoint.getPort());
            // The transport is stored as its database integer, and a null transport stays null.
            endpointLocal.setTransport(dbValue(endpoint.getTransport()));
        }
        for (SBCEntityTrunkGroupCRUDItem trunkGroup : item.getTrunkGroups().getRemoved()) {
            if (trunkGroup.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getTrunkGroups(), SBCEntityTrunkGroupLocal::getId, trunkGroup.getId(), TRUNK_GROUP), TRUNK_GROUP);
            }
        }
        for (SBCEntityTrunkGroupCRUDItem trunkGroup : item.getTrunkGroups().getUpdated()) {
            SBCEntityTrunkGroupLocal trunkGroupLocal = ChildEntities.find(local.getTrunkGroups(), SBCEntityTrunkGroupLocal::getId, trunkGroup.getId(), TRUNK_GROUP);
            // The same per-child version check as for endpoints; the recorder transport goes
            // through the same null-keeping conversion.
            OptimisticLockException.check(TRUNK_GROUP, trunkGroupLocal.getEntityVersion(), trunkGroup.getEntityVersion());
            trunkGroupLocal.setName(trunkGroup.getName());
            trunkGroupLocal.setRecorderAddress(trunkGroup.getRecorderAddress());
            trunkGroupLocal.setRecorderPort(trunkGroup.getRecorderPort());
            trunkGroupLocal.setRecorderTransport(dbValue(trunkGroup.getRecorderTransport()));
        }
        // Additions run after all removals and updates. doUpdate cannot throw CreateException, so
        // a failed add is wrapped in a KnownException that keeps its message and cause.
        try {
            for (SBCEntityEndpointCRUDItem endpoint : item.getEndpoints().getAdded()) {
                addEndpoint(local, endpoint);
            }
            for (SBCEntityTrunkGroupCRUDItem trunkGroup : item.getTrunkGroups().getAdded()) {
                addTrunkGroup(local, trunkGroup);
            }
        } catch (CreateException e) {
            throw new KnownException("Cannot update " + getEntity().getObjectType() + ": " + e.getMessage(), e);
        }
    }

    private static void fillGeneral(SBCEntityLocal local, SBCEntityGeneralCRUDItem general) {
        local.setDescription(general.getDescription());
        local.setRESTUserName(general.getRestUserName());
        local.setRESTPassword(general.getRestPassword());
    }

    private static DataCenterLocal dataCenter(SBCEntityGeneralCRUDItem general) throws KnownException {
        // A missing data center value and one without an id both give null, with no lookup.
        Long id = general.getDataCenter() == null ? null : general.getDataCenter().getId();
        return id == null ? null : Entity.DATA_CENTER.find(id);
    }

    private static void addEndpoint(SBCEntityLocal local, SBCEntityEndpointCRUDItem endpoint) throws CreateException {
        local.addEndpoint(endpoint.getAddress(), endpoint.getPort(), dbValue(endpoint.getTransport()));
    }

    private static void addTrunkGroup(SBCEntityLocal local, SBCEntityTrunkGroupCRUDItem trunkGroup) throws CreateException {
        local.addTrunkGroup(trunkGroup.getName(), trunkGroup.getRecorderAddress(), trunkGroup.getRecorderPort(),
                dbValue(trunkGroup.getRecorderTransport()));
    }

    private static Integer dbValue(SIPTransport transport) {
        return transport == null ? null : transport.getDbValue();
    }
}
