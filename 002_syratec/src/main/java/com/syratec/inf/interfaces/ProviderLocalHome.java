/*
 * Local home that finds a provider by its primary key, or the providers found for a given VCC
 * messaging cluster id.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalHome;
import javax.ejb.FinderException;

/**
 * Local home of the provider entity.
 */
public interface ProviderLocalHome extends EJBLocalHome {

    Collection<ProviderLocal> findByVccMessagingClusterId(Long vccMessagingClusterId) throws FinderException;

    ProviderLocal findByPrimaryKey(Long id) throws FinderException;
}
