/*
 * Base for notifiers that hand a DomainConfig, captured once in the constructor, to each
 * ConfigListener they are applied to.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.ConfigListener;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.util.Notifier;

public abstract class ConfigNotifier implements Notifier<ConfigListener> {

    protected final DomainConfig domainConfig;

    public ConfigNotifier(DomainConfig domainConfig) {
        this.domainConfig = domainConfig;
    }

}
