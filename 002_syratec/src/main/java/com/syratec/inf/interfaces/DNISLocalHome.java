package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.CreateException;
import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;
import javax.ejb.ObjectNotFoundException;

/**
 * Local home of the DNIS entity.
 */
public interface DNISLocalHome extends EJBLocalHome {

    /**
     * Runs the given query with its parameters and returns the DNIS entities found.
     */
    Collection<DNISLocal> executeQL(String query, Object[] params) throws FinderException;

    /**
     * An unknown id ends in a FinderException, not a null result.
     */
    DNISLocal findByPrimaryKey(Long id) throws FinderException;

    /** Creates a DNIS of the provider with the given number. */
    DNISLocal create(ProviderLocal provider, String number) throws CreateException;

    /** The DNIS with this name that is not marked as overflow. */
    DNISLocal getNotOverflowDNISByName(String name) throws ObjectNotFoundException;

    /** Links the DNIS of the account to the campaign; a null campaign id unlinks it. */
    void setCampaignId(Long partitionId, Long dnisId, Long campaignId);
}
