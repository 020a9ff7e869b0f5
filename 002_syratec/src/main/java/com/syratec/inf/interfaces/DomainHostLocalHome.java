package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the domain host entity.
 */
public interface DomainHostLocalHome extends EJBLocalHome {

    /**
     * Runs the given query, binding params in order; lookup failures surface as FinderException.
     */
    Collection<DomainHostLocal> executeQL(String query, Object[] params) throws FinderException;
}
