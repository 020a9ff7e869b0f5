package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the sat user columns entity.
 */
public interface SatUserColumnsLocalHome extends EJBLocalHome {

    Collection<SatUserColumnsLocal> executeQL(String query, Object[] params) throws FinderException;
}
