/*
 * Callback for one analyze result, tagged with its type and call id.
 */
package com.syratec.telecom.interfaces;

import com.syratec.telecom.AnalyzeType;

public interface AnalyzeListener extends OperationListener {

    public void onAnalyzeResult(AnalyzeType type, int result, String callid);
}
