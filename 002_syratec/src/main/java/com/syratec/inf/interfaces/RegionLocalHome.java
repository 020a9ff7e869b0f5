package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the region entity.
 */
public interface RegionLocalHome extends EJBLocalHome {

    /**
     * Throws ObjectNotFoundException, a FinderException, when no region has the id.
     */
    RegionLocal findByPrimaryKey(Long id) throws FinderException;
}
