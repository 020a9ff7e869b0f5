/*
 * Callback that receives an LFStatisticResponse; Notificator keeps these listeners in a proxy
 * built with createWeakProxy rather than its usual factory.
 */
package com.syratec.cc.ui.admin.notificator;

import com.syratec.cc.campaign.lf.LFStatisticResponse;

public interface LFStatisticResponseListener {
    void onResponse(LFStatisticResponse response);
}
