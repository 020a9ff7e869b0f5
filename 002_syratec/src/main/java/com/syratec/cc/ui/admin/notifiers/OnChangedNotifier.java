/*
 * Notifier that passes the tenant feature set, held in the newTenantFeatures field inherited from
 * TenantFeatureNotifier, to each listener's onChanged.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.TenantFeatureListener;
import com.syratec.inf.acct.interfaces.TenantFeature;

import java.util.Set;

public class OnChangedNotifier extends TenantFeatureNotifier {

    public OnChangedNotifier(Set<TenantFeature> newTenantFeatures) {
        super(newTenantFeatures);
    }

    @Override
    public void notify(TenantFeatureListener listener) {
        listener.onChanged(newTenantFeatures);
    }
}
