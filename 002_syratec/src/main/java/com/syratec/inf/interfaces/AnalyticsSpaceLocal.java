package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the analytics space entity.
 */
public interface AnalyticsSpaceLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * The same Long type that the home's findByPrimaryKey takes as key.
     */
    @Override
    Long getId();

    @Override
    String getName();
}
