package com.syratec.ws.admin.rest.security.service;

import com.syratec.inf.acct.interfaces.TenantFeature;

import java.util.Set;

/**
 * Contract for checking the current SAT session against admin-module extent flags and tenant
 * features; implementations report a shortfall by throwing, not by returning a value.
 */
public interface SatPermissionChecker {

    /**
     * Checks whether there is enough permissions in current SAT session to work with provided admin-module features and
     * module-based tenant features.
     *
     * @param requiredExtentsFlags admin-module specific feature flags
     * @param requiredTenantFeatures module-based tenant features, see {@link TenantFeature}
     * @param operationDescription description of the operation being checked
     */
    void checkSystemResourceAccess(int[] requiredExtentsFlags,
                                   Set<TenantFeature> requiredTenantFeatures,
                                   String operationDescription);
}
