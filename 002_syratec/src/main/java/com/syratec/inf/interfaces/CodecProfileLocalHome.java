package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the codec profile entity.
 */
public interface CodecProfileLocalHome extends EJBLocalHome {

    /**
     * An unknown id ends in a FinderException, not a null result.
     */
    CodecProfileLocal findByPrimaryKey(Long id) throws FinderException;
}
