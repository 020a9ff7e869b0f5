package com.syratec.inf.interfaces;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the unified communication field entity.
 */
public interface UnifiedCommunicationFieldLocalHome extends EJBLocalHome {

    /**
     * This home finds only by id; the fields of one record are read through
     * UnifiedCommunicationLocal.getFields.
     */
    UnifiedCommunicationFieldLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a field of the record with the given meta name and display name. */
    UnifiedCommunicationFieldLocal create(UnifiedCommunicationLocal unifiedCommunication, String name, String uiName)
            throws CreateException;
}
