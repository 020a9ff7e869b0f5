package com.syratec.cc.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the campaign entities of one partition.
 */
public interface PDCampaignLocalHome extends EJBLocalHome {

    /**
     * When no entity matches, the container throws ObjectNotFoundException, which is a
     * FinderException.
     */
    PDCampaignLocal findById(Long id) throws FinderException;

    PDCampaignLocal findByName(String name) throws FinderException;
}
