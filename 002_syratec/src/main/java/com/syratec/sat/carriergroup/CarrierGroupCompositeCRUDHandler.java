/*
 * Writes a carrier group and its PSTN net cause mappings to the EJB layer in one step. On create,
 * the group is made from its name and carrier, and then every current mapping is created under it.
 * On update, the group's version is checked and its name and carrier are set. The mapping change
 * log is then applied in the order removed, updated, added. A mapping stores its cause and the
 * numeric dial event of its dial result, not the enum itself.
 */
package com.syratec.sat.carriergroup;

import com.syratec.inf.acct.interfaces.CarrierGroupLocal;
import com.syratec.inf.acct.interfaces.CarrierGroupLocalHome;
import com.syratec.inf.acct.interfaces.CarrierLocal;
import com.syratec.inf.acct.interfaces.CarrierLocalHome;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.PstnNetCauseLocal;
import com.syratec.inf.interfaces.PstnNetCauseLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.carriergroup.pstnnetcausemapping.PstnNetCauseMappingCRUDItem;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

/**
 * Creates, reads, updates and deletes carrier groups together with their PSTN net cause
 * mappings: the general attributes are written to the group, and the mappings added, changed or
 * removed in the item's change log are written to the group's mappings.
 */
public class CarrierGroupCompositeCRUDHandler
        extends EJBCRUDHandler<CarrierGroupLocalHome, CarrierGroupLocal, CarrierGroupCompositeCRUDItem, Long> {

    /**
     * Resolves the carrier id chosen on the page into the carrier entity that the group points to.
     */
    private static final Entity<CarrierLocalHome, CarrierLocal, Long> CARRIER =
            new Entity<>("Carrier", "Carrier", CarrierLocalHome.class);
    /**
     * Looks up stored mappings by id, reached through its home to create new ones, and supplies
     * the type name used in version checks and error texts.
     */
    private static final Entity<PstnNetCauseLocalHome, PstnNetCauseLocal, Long> PSTN_NET_CAUSE =
            new Entity<>("PSTN Net Cause Mapping", "PstnNetCause", PstnNetCauseLocalHome.class);

    public CarrierGroupCompositeCRUDHandler() {
        super(Entity.CARRIER_GROUP, CarrierGroupCompositeCRUDItem::new);
    }

    @Override
    public CarrierGroupCompositeCRUDItem prepareNewItem() {
        return new CarrierGroupCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(CarrierGroupCompositeCRUDItem item) throws CreateException, KnownException {
        CarrierGroupGeneralCRUDItem general = item.getGeneralItem();
        // The home's create takes the name and carrier, so the group exists before any mapping can
        // refer to it.
        CarrierGroupLocal local = getLocalHome().create(general.getName(), CARRIER.find(general.getCarrier().getId()));
        // A new group has no stored mappings, so every current item is created rather than
        // replaying added, updated and removed.
        for (PstnNetCauseMappingCRUDItem mapping : item.getPstnNetCauseMappings().getCurrent()) {
            createMapping(local, mapping);
        }
        return local.getId();
    }

    @Override
    protected void doUpdate(CarrierGroupLocal local, CarrierGroupCompositeCRUDItem item) throws KnownException {
        CarrierGroupGeneralCRUDItem general = item.getGeneralItem();
        // Runs before any field is written, so if the check fails nothing of the group has been
        // changed in this call.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        local.setName(general.getName());
        local.setCarrier(CARRIER.find(general.getCarrier().getId()));

        for (PstnNetCauseMappingCRUDItem mapping : item.getPstnNetCauseMappings().getRemoved()) {
            // An item without an id has no stored row, so there is nothing to delete for it.
            if (mapping.getId() != null) {
                try {
                    PSTN_NET_CAUSE.find(mapping.getId()).remove();
                } catch (RemoveException e) {
                    // Gives, for example, "Cannot delete PSTN Net Cause Mapping: <reason>",
                    // keeping the container's exception as the cause.
                    throw new KnownException("Cannot delete " + PSTN_NET_CAUSE.getObjectType() + ": " + e.getMessage(), e);
                }
            }
        }
        for (PstnNetCauseMappingCRUDItem mapping : item.getPstnNetCauseMappings().getUpdated()) {
            PstnNetCauseLocal mappingLocal = PSTN_NET_CAUSE.find(mapping.getId());
            // Each mapping carries its own version, checked before its cause and dial event are
            // overwritten.
            OptimisticLockException.check(PSTN_NET_CAUSE.getObjectType(), mappingLocal.getEntityVersion(), mapping.getEntityVersion());
            mappingLocal.setNetCause(mapping.getPstnNetCause());
            mappingLocal.setDialEvent(mapping.getDialResult().getDialEvent());
        }
        // doUpdate does not declare CreateException, so a failed create is rethrown as a
        // KnownException naming the mapping type.
        for (PstnNetCauseMappingCRUDItem mapping : item.getPstnNetCauseMappings().getAdded()) {
            try {
                createMapping(local, mapping);
            } catch (CreateException e) {
                throw new KnownException("Cannot create " + PSTN_NET_CAUSE.getObjectType() + ": " + e.getMessage(), e);
            }
        }
    }

    /**
     * Shared by create and update, so both store a mapping the same way, under the given group.
     */
    private static void createMapping(CarrierGroupLocal group, PstnNetCauseMappingCRUDItem mapping) throws CreateException {
        PSTN_NET_CAUSE.getHome().create(group, mapping.getPstnNetCause(), mapping.getDialResult().getDialEvent());
    }
}
