package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the location entity.
 */
public interface LocationLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * Redeclares the id and name that NamedIdObject<Long> also declares.
     */
    Long getId();

    String getName();
}
