package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the ris pair entity.
 */
public interface RisPairLocalHome extends EJBLocalHome {

    /**
     * Throws ObjectNotFoundException, a FinderException, when no pair has the id.
     */
    RisPairLocal findByPrimaryKey(Long id) throws FinderException;
}
