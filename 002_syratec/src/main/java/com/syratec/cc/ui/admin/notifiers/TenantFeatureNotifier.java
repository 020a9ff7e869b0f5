/*
 * An abstract base for TenantFeatureListener notifiers that keeps the set of tenant features given
 * at construction. Only the reference is stored, so any later change the caller makes to that set
 * is visible to subclasses.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.TenantFeatureListener;
import com.syratec.inf.acct.interfaces.TenantFeature;
import com.syratec.util.Notifier;

import java.util.Set;

public abstract class TenantFeatureNotifier implements Notifier<TenantFeatureListener> {
    protected final Set<TenantFeature> newTenantFeatures;

    public TenantFeatureNotifier(Set<TenantFeature> newTenantFeatures) {
        this.newTenantFeatures = newTenantFeatures;
    }
}
