/*
 * Base for notifiers that keep one RequestState from construction and pass it to each
 * LFRequestStatusListener they notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.campaign.lf.RequestState;
import com.syratec.cc.ui.admin.notificator.LFRequestStatusListener;
import com.syratec.util.Notifier;

public abstract class LFRequestStatusNotifier implements Notifier<LFRequestStatusListener> {

    protected final RequestState response;

    public LFRequestStatusNotifier(RequestState response) {
        this.response = response;
    }
}
