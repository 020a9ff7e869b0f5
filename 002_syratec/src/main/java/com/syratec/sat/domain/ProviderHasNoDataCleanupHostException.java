package com.syratec.sat.domain;

import com.syratec.inf.interfaces.KnownException;

/**
 * The domain's provider has no host that runs the data cleanup service.
 */
public class ProviderHasNoDataCleanupHostException extends KnownException {

    private static final long serialVersionUID = 1L;

    public ProviderHasNoDataCleanupHostException(String providerName) {
        // The message quotes the provider name; a null name shows as null.
        super("Provider \"" + providerName + "\" has no data cleanup host");
    }
}
