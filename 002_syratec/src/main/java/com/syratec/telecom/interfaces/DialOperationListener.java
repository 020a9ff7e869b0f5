/*
 * Listener that receives a dial's call data and cause, in addition to analyze results.
 */
package com.syratec.telecom.interfaces;

import com.syratec.telecom.CallData;
import com.syratec.telecom.ResultCause;

public interface DialOperationListener extends AnalyzeListener {

    public void onDialResult(CallData data, ResultCause cause);
}
