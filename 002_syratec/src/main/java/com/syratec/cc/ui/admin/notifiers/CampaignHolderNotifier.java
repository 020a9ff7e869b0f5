/*
 * Base for notifiers that deliver one event to a CampaignHolderListener; it adds nothing to
 * Notifier.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.ui.admin.campaigns.CampaignHolderListener;
import com.syratec.util.Notifier;

public abstract class CampaignHolderNotifier implements Notifier<CampaignHolderListener> {
}
