/*
 * Notifier that hands the DomainConfig from its constructor, stored by ConfigNotifier, to a
 * listener's onDomainConfigChanged.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ConfigListener;
import com.syratec.cc.utils.DomainConfig;

public class OnDomainConfigChangedNotifier extends ConfigNotifier {

    public OnDomainConfigChangedNotifier(DomainConfig domainConfig) {
        super(domainConfig);
    }

    @Override
    public void notify(ConfigListener listener) {
        listener.onDomainConfigChanged(domainConfig);
    }
}
