/*
 * Empty base for notifiers aimed at CampaignsListener; subclasses supply notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.notificator.CampaignsListener;
import com.syratec.util.Notifier;

public abstract class CampaignsNotifier implements Notifier<CampaignsListener> {
}
