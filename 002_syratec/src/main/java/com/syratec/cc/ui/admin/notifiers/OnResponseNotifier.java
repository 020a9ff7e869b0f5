/*
 * Forwards the RequestState kept by the LFRequestStatusNotifier base to the onResponse callback of
 * the listener passed to notify.
 */
package com.syratec.cc.ui.admin.notifiers;

import com.syratec.cc.campaign.lf.RequestState;
import com.syratec.cc.ui.admin.notificator.LFRequestStatusListener;

public class OnResponseNotifier extends LFRequestStatusNotifier {
    public OnResponseNotifier(RequestState response) {
        super(response);
    }

    public void notify(LFRequestStatusListener listener) {
        listener.onResponse(response);
    }
}
