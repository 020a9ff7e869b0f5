/*
 * Creates carrier groups from a name and a carrier, finds one by id, and runs a query string with
 * an array of parameters that returns the matching groups.
 */
package com.syratec.inf.acct.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the carrier group entity.
 */
public interface CarrierGroupLocalHome extends EJBLocalHome {

    Collection<CarrierGroupLocal> executeQL(String query, Object[] params) throws FinderException;

    CarrierGroupLocal findByPrimaryKey(Long id) throws FinderException;

    CarrierGroupLocal create(String name, CarrierLocal carrier) throws CreateException;
}
