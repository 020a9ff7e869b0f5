/*
 * Callback that receives the full set of tenant features each time it changes.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.inf.acct.interfaces.TenantFeature;

import java.util.Set;

public interface TenantFeatureListener {
    void onChanged(Set<TenantFeature> tenantFeatures);
}
