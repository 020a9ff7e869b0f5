/*
 * Creates and finds maintenance group entities; executeQL runs a query with the given parameter
 * array.
 */
package com.syratec.inf.maintenance.interfaces;

import com.syratec.inf.interfaces.DomainHostLocal;
import com.syratec.inf.interfaces.FarmLocal;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the maintenance group entity.
 */
public interface MaintenanceGroupLocalHome extends EJBLocalHome {

    /**
     * All four links are given at creation; the group's setters can replace each of them later.
     */
    MaintenanceGroupLocal create(DomainHostLocal primaryCoreHost, DomainHostLocal maintenanceCoreHost,
            FarmLocal primaryFarm, FarmLocal maintenanceFarm) throws CreateException;

    Collection<MaintenanceGroupLocal> executeQL(String query, Object[] params) throws FinderException;

    MaintenanceGroupLocal findByPrimaryKey(Long id) throws FinderException;
}
