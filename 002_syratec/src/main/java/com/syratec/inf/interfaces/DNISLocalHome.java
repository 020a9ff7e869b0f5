package com.syratec.inf.interfaces;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the DNIS entity.
 */
public interface DNISLocalHome extends EJBLocalHome {

    DNISLocal findByPrimaryKey(Long id) throws FinderException;

    /** Links the DNIS of the account to the campaign; a null campaign id unlinks it. */
    void setCampaignId(Long partitionId, Long dnisId, Long campaignId);
}
