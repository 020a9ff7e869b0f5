/*
 * Local home for finding data center entities, either by primary key or by running a query string
 * with positional parameters.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the data center entity.
 */
public interface DataCenterLocalHome extends EJBLocalHome {

    Collection<DataCenterLocal> executeQL(String query, Object[] params) throws FinderException;

    DataCenterLocal findByPrimaryKey(Long id) throws FinderException;
}
