/*
 * Callback that receives a RequestState; Notificator keeps these listeners in a proxy built with
 * createWeakProxy, unlike most of its listener types.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.campaign.lf.RequestState;

public interface LFRequestStatusListener {
    void onResponse(RequestState response);
}
