/*
 * Maps VCC config name/value items onto stored config entries, as an event-scoped Seam component
 * named vccConfigCRUDHandler.
 */
package com.syratec.sat.vccconfig;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.VccConfigLocal;
import com.syratec.inf.interfaces.VccConfigLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.EJBCRUDHandler;

import javax.ejb.CreateException;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * Creates, reads, updates and deletes VCC config properties.
 */
@Name("vccConfigCRUDHandler")
@Scope(ScopeType.EVENT)
public class VccConfigCRUDHandler extends EJBCRUDHandler<VccConfigLocalHome, VccConfigLocal, VccConfigItem, Long> {

    public VccConfigCRUDHandler() {
        super(Entity.VCC_CONFIG_ENTRIES, VccConfigItem::new);
    }

    @Override
    public VccConfigItem prepareNewItem() {
        return new VccConfigItem();
    }

    @Override
    protected Long doCreate(VccConfigItem item) throws CreateException {
        // The new entry's generated id is returned, and a CreateException propagates unchanged.
        return getLocalHome().create(item.getName(), item.getValue()).getId();
    }

    @Override
    protected void doUpdate(VccConfigLocal local, VccConfigItem item) throws KnownException {
        // The version is checked before the name and value are overwritten, so a concurrent edit
        // makes the update fail instead of being lost.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), item.getEntityVersion());
        local.setPropertyName(item.getName());
        local.setPropertyValue(item.getValue());
    }
}
