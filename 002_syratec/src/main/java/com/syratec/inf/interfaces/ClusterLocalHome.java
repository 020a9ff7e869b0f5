/*
 * Local EJB home for clusters, finding them by primary key or by a query string run with an array
 * of parameters.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the cluster entity.
 */
public interface ClusterLocalHome extends EJBLocalHome {

    Collection<ClusterLocal> executeQL(String query, Object[] params) throws FinderException;

    ClusterLocal findByPrimaryKey(Long id) throws FinderException;
}
