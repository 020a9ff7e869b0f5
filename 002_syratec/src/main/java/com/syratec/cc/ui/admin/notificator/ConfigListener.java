/*
 * Callback that receives a changed DomainConfig, broadcast through Notificator's config proxy to
 * every registered listener.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.utils.DomainConfig;

public interface ConfigListener {

    void onDomainConfigChanged(DomainConfig config);
}
