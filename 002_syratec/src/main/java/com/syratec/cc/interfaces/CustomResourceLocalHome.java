package com.syratec.cc.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the custom resource entities of one partition.
 */
public interface CustomResourceLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException when no resource of this partition has the id.
     */
    CustomResourceLocal findByPrimaryKey(Long id) throws FinderException;
}
