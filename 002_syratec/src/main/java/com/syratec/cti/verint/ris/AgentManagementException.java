/*
 * Checked exception thrown by AgentManagement.sendRequest, with constructors for a message, a
 * cause, or both.
 */
package com.syratec.cti.verint.ris;

public class AgentManagementException extends Exception {

    public AgentManagementException(String msg) {
        super(msg);
    }

    public AgentManagementException(Throwable th) {
        super(th);
    }

    public AgentManagementException(String msg, Throwable th) {
        super(msg, th);
    }
}
