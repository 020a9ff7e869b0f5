/*
 * Read-only local view of a data filter entity with its audit data: who created it and when, who
 * last changed it and when, and an EJB name.
 */
package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the data filter entity.
 */
public interface DataFilterLocal extends EJBLocalObject, NamedIdObject<Long> {

    String getComments();

    /**
     * Creation time is a primitive long and so always has a value, while the modification time is
     * a Long that may be null.
     */
    long getCreatedAt();

    UserMainLocal getCreatedByUser();

    String getCreatedByUserName();

    String getEjbName();

    Long getId();

    Long getModifiedAt();

    UserMainLocal getModifiedByUser();

    String getModifiedByUserName();

    String getName();
}
