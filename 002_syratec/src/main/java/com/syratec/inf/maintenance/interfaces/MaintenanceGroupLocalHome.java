package com.syratec.inf.maintenance.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the maintenance group entity.
 */
public interface MaintenanceGroupLocalHome extends EJBLocalHome {

    Collection<MaintenanceGroupLocal> executeQL(String query, Object[] params) throws FinderException;
}
