package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the region entity.
 */
public interface RegionLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * The primary key, as taken by RegionLocalHome.findByPrimaryKey.
     */
    Long getId();

    boolean getIsUsa();

    String getName();
}
