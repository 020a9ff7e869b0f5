package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the unified communication entity.
 */
public interface UnifiedCommunicationLocalHome extends EJBLocalHome {

    /**
     * The query text and its params are passed on as given; every result is a record of this
     * entity.
     */
    Collection<UnifiedCommunicationLocal> executeQL(String query, Object[] params) throws FinderException;

    UnifiedCommunicationLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a record with the given meta name and display name. */
    UnifiedCommunicationLocal create(String name, String uiName) throws CreateException;
}
