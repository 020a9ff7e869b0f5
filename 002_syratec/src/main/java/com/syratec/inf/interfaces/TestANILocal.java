package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the test ANI entity.
 */
public interface TestANILocal extends EJBLocalObject {

    /**
     * Read-only view: the interface declares getters only, no setters.
     */
    String getAni();

    String getEntityVersion();

    Long getId();
}
