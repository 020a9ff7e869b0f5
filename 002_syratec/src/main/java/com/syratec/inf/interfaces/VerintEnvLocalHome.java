package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the workforce environment entity.
 */
public interface VerintEnvLocalHome extends EJBLocalHome {

    /**
     * The query text and its params are passed on as given; every result is an environment.
     */
    Collection<VerintEnvLocal> executeQL(String query, Object[] params) throws FinderException;

    /**
     * FinderException when no environment has the id.
     */
    VerintEnvLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a WFM environment with the name; the rest is set afterwards. */
    VerintEnvLocal create(String name) throws CreateException;
}
