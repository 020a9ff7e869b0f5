/*
 * Persists a unified communication record and its field rows from one composite edit item.
 * doCreate builds the record from the general item and then adds one field row for each current
 * field. doUpdate checks the record's version, rewrites its two names, then applies the fields
 * change log: removed first, then updated, then added. The static FIELD entity handles every
 * child-row lookup and creation. An exception at any step stops the rest of that call.
 */
package com.syratec.sat.unifiedcommunication;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationFieldLocalHome;
import com.syratec.inf.interfaces.UnifiedCommunicationLocal;
import com.syratec.inf.interfaces.UnifiedCommunicationLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.unifiedcommunication.field.UnifiedCommunicationFieldCRUDItem;

import javax.ejb.CreateException;
import javax.ejb.RemoveException;

/**
 * Creates, reads, updates and deletes unified communication records together with their fields:
 * the general attributes are written to the record, and the fields added, changed or removed in
 * the item's change log are written to the record's fields.
 */
public class UnifiedCommunicationCompositeCRUDHandler extends EJBCRUDHandler<UnifiedCommunicationLocalHome,
        UnifiedCommunicationLocal, UnifiedCommunicationCompositeCRUDItem, Long> {

    /**
     * Shared field-entity handle whose home creates rows under a parent record and whose find
     * loads one row by id; its object type names the field in error messages.
     */
    private static final Entity<UnifiedCommunicationFieldLocalHome, UnifiedCommunicationFieldLocal, Long> FIELD =
            new Entity<>("Unified Communication Field", "UnifiedCommunicationField", UnifiedCommunicationFieldLocalHome.class);

    public UnifiedCommunicationCompositeCRUDHandler() {
        super(Entity.UNIFIED_COMMUNICATION, UnifiedCommunicationCompositeCRUDItem::new);
    }

    @Override
    public UnifiedCommunicationCompositeCRUDItem prepareNewItem() {
        return new UnifiedCommunicationCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(UnifiedCommunicationCompositeCRUDItem item) throws CreateException, KnownException {
        // Field rows are created only after the record exists, because each create call takes the
        // new record as its parent. A CreateException from either call propagates unchanged.
        UnifiedCommunicationGeneralCRUDItem general = item.getGeneralItem();
        UnifiedCommunicationLocal local = getLocalHome().create(general.getMetaName(), general.getUiName());
        for (UnifiedCommunicationFieldCRUDItem field : item.getFields().getCurrent()) {
            FIELD.getHome().create(local, field.getMetaName(), field.getUiName());
        }
        return local.getId();
    }

    @Override
    protected void doUpdate(UnifiedCommunicationLocal local, UnifiedCommunicationCompositeCRUDItem item) throws KnownException {
        UnifiedCommunicationGeneralCRUDItem general = item.getGeneralItem();
        // Runs before any write, so a stale general item fails without changing the record.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        local.setName(general.getMetaName());
        local.setUiName(general.getUiName());

        for (UnifiedCommunicationFieldCRUDItem field : item.getFields().getRemoved()) {
            // A removed item with no id has no stored row, so it is skipped. A failed removal is
            // rethrown as a KnownException naming the field entity and the cause.
            if (field.getId() != null) {
                try {
                    FIELD.find(field.getId()).remove();
                } catch (RemoveException e) {
                    throw new KnownException("Cannot delete " + FIELD.getObjectType() + ": " + e.getMessage(), e);
                }
            }
        }
        for (UnifiedCommunicationFieldCRUDItem field : item.getFields().getUpdated()) {
            // Each updated field is reloaded and version-checked on its own, so one stale field
            // stops the update even when the record itself is current.
            UnifiedCommunicationFieldLocal fieldLocal = FIELD.find(field.getId());
            OptimisticLockException.check(FIELD.getObjectType(), fieldLocal.getEntityVersion(), field.getEntityVersion());
            fieldLocal.setName(field.getMetaName());
            fieldLocal.setUiName(field.getUiName());
        }
        for (UnifiedCommunicationFieldCRUDItem field : item.getFields().getAdded()) {
            try {
                // New fields attach to the existing record. CreateException is wrapped because
                // doUpdate declares only KnownException.
                FIELD.getHome().create(local, field.getMetaName(), field.getUiName());
            } catch (CreateException e) {
                throw new KnownException("Cannot create " + FIELD.getObjectType() + ": " + e.getMessage(), e);
            }
        }
    }
}
