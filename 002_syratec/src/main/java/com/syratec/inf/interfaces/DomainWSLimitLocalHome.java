package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the domain WS limit entity.
 */
public interface DomainWSLimitLocalHome extends EJBLocalHome {

    /**
     * The create method below makes a domain's own value next to these global ones.
     */
    Collection<DomainWSLimitLocal> findAllGlobal() throws FinderException;

    /**
     * It declares no checked exception, unlike the finders, so callers get no FinderException from
     * it.
     */
    boolean isWsAccessAllowed(Long domainId);

    /** Creates the domain's own value of a web service limit. */
    DomainWSLimitLocal create(DomainLocal domain, String name, int value) throws CreateException;
}
