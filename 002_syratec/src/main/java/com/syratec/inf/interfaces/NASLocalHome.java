/*
 * Local home that finds NAS entities by primary key, or by running a QL query with positional
 * parameters.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the NAS entity.
 */
public interface NASLocalHome extends EJBLocalHome {

    Collection<NASLocal> executeQL(String query, Object[] params) throws FinderException;

    NASLocal findByPrimaryKey(Long id) throws FinderException;
}
