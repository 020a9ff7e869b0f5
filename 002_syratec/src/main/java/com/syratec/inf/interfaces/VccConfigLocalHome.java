package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the vcc config entity.
 */
public interface VccConfigLocalHome extends EJBLocalHome {

    /**
     * A name may hold several entries; findAllByPropertyName returns them all, and VccConfig uses
     * the first.
     */
    VccConfigLocal create(String propertyName, String propertyValue) throws CreateException;

    /** Every entry stored under the name, for properties that hold several values. */
    Collection<VccConfigLocal> findAllByPropertyName(String propertyName) throws FinderException;

    VccConfigLocal findByPrimaryKey(Long id) throws FinderException;

    /** The entry of the name; fails when there is none. */
    VccConfigLocal findByPropertyName(String propertyName) throws FinderException;

    /** The value of the named entry as an int; the default when it is missing or not a number. */
    int getIntValue(String propertyName, int defaultValue);
}
