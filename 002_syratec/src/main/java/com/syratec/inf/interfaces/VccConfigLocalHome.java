package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the vcc config entity.
 */
public interface VccConfigLocalHome extends EJBLocalHome {

    int getIntValue(String a, int b);

    Collection<VccConfigLocal> findByPropertyName(String propertyName) throws FinderException;
}
