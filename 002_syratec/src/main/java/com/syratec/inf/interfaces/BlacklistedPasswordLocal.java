package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the blacklisted password entity.
 */
public interface BlacklistedPasswordLocal extends EJBLocalObject {

    String getEntityVersion();

    Long getId();

    BlacklistedPasswordMatchType getMatchType();

    /**
     * How the pattern is compared depends on getMatchType.
     */
    String getPattern();
}
