/*
 * Local home for finding farm entities by primary key or by a query string with positional
 * parameters.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the farm entity.
 */
public interface FarmLocalHome extends EJBLocalHome {

    Collection<FarmLocal> executeQL(String query, Object[] params) throws FinderException;

    FarmLocal findByPrimaryKey(Long id) throws FinderException;
}
