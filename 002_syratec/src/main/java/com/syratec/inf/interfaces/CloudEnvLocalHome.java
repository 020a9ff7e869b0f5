package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the cloud env entity.
 */
public interface CloudEnvLocalHome extends EJBLocalHome {

    /**
     * Runs the given query with its parameters and returns the environments found.
     */
    Collection<CloudEnvLocal> executeQL(String query, Object[] params) throws FinderException;

    CloudEnvLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a cloud environment with the name; the rest is set afterwards. */
    CloudEnvLocal create(String name) throws CreateException;
}
