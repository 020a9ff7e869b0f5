package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the sat user columns entity.
 */
public interface SatUserColumnsLocalHome extends EJBLocalHome {

    /** A row of the user's chosen columns for the view, as ids joined by commas. */
    SatUserColumnsLocal create(UserMainLocal user, String viewName, String columns) throws CreateException;

    /**
     * The query's parameters are taken by position, in array order.
     */
    Collection<SatUserColumnsLocal> executeQL(String query, Object[] params) throws FinderException;
}
