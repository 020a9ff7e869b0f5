package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the domain WS limit entity.
 */
public interface DomainWSLimitLocalHome extends EJBLocalHome {

    Collection<DomainWSLimitLocal> findAllGlobal() throws FinderException;

    boolean isWsAccessAllowed(Long domainId);
}
