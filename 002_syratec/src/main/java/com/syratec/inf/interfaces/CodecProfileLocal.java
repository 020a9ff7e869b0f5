package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the codec profile entity.
 */
public interface CodecProfileLocal extends EJBLocalObject, NamedIdObject<Long> {

    /**
     * This view offers no setters.
     */
    Long getId();

    String getName();
}
