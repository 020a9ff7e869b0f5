/*
 * Read-only local view of a farm: its name, state, numeric type and clusters.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the farm entity.
 */
public interface FarmLocal extends EJBLocalObject, NamedIdObject<Long> {

    Collection<ClusterLocal> getClusters();

    Long getId();

    String getName();

    String getState();

    /**
     * A stored code; FarmType.getByDBValue maps 1 and 2 to a FarmType and throws
     * IllegalArgumentException for any other value or for null.
     */
    Integer getType();
}
