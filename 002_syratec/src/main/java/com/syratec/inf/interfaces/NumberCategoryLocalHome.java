package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the number category entity.
 */
public interface NumberCategoryLocalHome extends EJBLocalHome {

    /**
     * Throws FinderException when no category has the key.
     */
    NumberCategoryLocal findByPrimaryKey(Long id) throws FinderException;
}
