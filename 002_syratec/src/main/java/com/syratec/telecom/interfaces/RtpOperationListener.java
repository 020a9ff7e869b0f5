/*
 * Listener that receives an RTP accept result with its cause and call id.
 */
package com.syratec.telecom.interfaces;

import com.syratec.telecom.ResultCause;

public interface RtpOperationListener extends OperationListener {
    public void onAcceptResult(Integer result, ResultCause cause, String callId);

} // RtpOperationListener class
