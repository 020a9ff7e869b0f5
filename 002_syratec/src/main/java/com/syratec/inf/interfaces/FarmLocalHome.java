package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the farm entity.
 */
public interface FarmLocalHome extends EJBLocalHome {

    FarmLocal findByPrimaryKey(Long id) throws FinderException;
}
