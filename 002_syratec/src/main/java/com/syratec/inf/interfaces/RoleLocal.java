package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the role entity.
 */
public interface RoleLocal extends EJBLocalObject, NamedObject {

    /**
     * Only the name is declared here; this view has no id getter.
     */
    String getName();
}
