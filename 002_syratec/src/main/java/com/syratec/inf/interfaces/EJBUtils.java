package com.syratec.inf.interfaces;

import com.syratec.inf.ejb.LocalHomes;

import java.util.Collections;
import java.util.Set;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

/**
 * What this server installation is: the provider it serves and its data centers.
 */
public final class EJBUtils {

    /** System property holding the id of the provider this server serves. */
    public static final String PROVIDER_ID_PROPERTY = "com.syratec.provider.id";

    private EJBUtils() {
    }

    /** The id of the provider this server serves, or null when not configured. */
    public static Long getThisProviderId() {
        String value = System.getProperty(PROVIDER_ID_PROPERTY);
        // A blank value counts as unset, and surrounding spaces are trimmed, so " 42 " gives 42. A
        // non-numeric value throws NumberFormatException.
        return value == null || value.trim().isEmpty() ? null : Long.valueOf(value.trim());
    }

    /** The ids of the data centers this server is in: the data center of its provider. */
    public static Set<Long> getLocalDataCentersIds() {
        Long providerId = getThisProviderId();
        // Without a configured provider there is nothing to look up, so the result is empty rather
        // than null.
        if (providerId == null) {
            return Collections.emptySet();
        }
        try {
            // A missing provider raises FinderException, which is rethrown unchecked as
            // EJBException.
            ProviderLocal provider = LocalHomes.getHome(ProviderLocalHome.class, true).findByPrimaryKey(providerId);
            DataCenterLocal dataCenter = provider.getDataCenter();
            // A provider without a data center also gives an empty set, never null.
            return dataCenter == null ? Collections.<Long>emptySet() : Collections.singleton(dataCenter.getId());
        } catch (FinderException e) {
            throw new EJBException(e);
        }
    }
}
