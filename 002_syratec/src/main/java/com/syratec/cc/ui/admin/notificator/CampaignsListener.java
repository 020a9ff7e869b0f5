/*
 * Callback with no arguments that asks listeners to update campaign statistics; Notificator fans
 * it out through its campaigns proxy.
 */
package com.syratec.cc.ui.admin.notificator;

public interface CampaignsListener {

    void updateStats();
}
