package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the SBC entity entity.
 */
public interface SBCEntityLocalHome extends EJBLocalHome {

    /**
     * The parameters fill the query's positional placeholders in array order.
     */
    Collection<SBCEntityLocal> executeQL(String query, Object[] params) throws FinderException;

    /**
     * Throws ObjectNotFoundException, a FinderException, when no SBC has the id.
     */
    SBCEntityLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates an SBC with the name in the data center; the rest is set afterwards. */
    SBCEntityLocal create(String name, DataCenterLocal dataCenter) throws CreateException;
}
