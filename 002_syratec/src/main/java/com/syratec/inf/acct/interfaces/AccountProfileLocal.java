package com.syratec.inf.acct.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the account profile entity.
 */
public interface AccountProfileLocal extends EJBLocalObject, NamedIdObject<Long> {

    Double getAgentUnitCost();

    /**
     * Redeclares the id and name that NamedIdObject<Long> also declares.
     */
    Long getId();

    String getName();
}
