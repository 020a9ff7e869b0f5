package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the sip entity rank entity.
 */
public interface SipEntityRankLocalHome extends EJBLocalHome {

    /**
     * Returns an empty collection, not an exception, when the provider has no ranks.
     */
    Collection<SipEntityRankLocal> findByProviderId(Long providerId) throws FinderException;
}
