/*
 * Base for notifiers that keep one LFStatisticResponse from construction and pass it to each
 * LFStatisticResponseListener they notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.ui.admin.notificator.LFStatisticResponseListener;
import com.syratec.util.Notifier;

public abstract class LFStatisticResponseNotifier implements Notifier<LFStatisticResponseListener> {

    protected final LFStatisticResponse response;

    public LFStatisticResponseNotifier(LFStatisticResponse response) {
        this.response = response;
    }
}
