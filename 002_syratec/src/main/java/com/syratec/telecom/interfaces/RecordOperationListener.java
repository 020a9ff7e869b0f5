/*
 * Listener that receives only the result cause of a record operation.
 */
package com.syratec.telecom.interfaces;

import com.syratec.telecom.RecordResultCause;

public interface RecordOperationListener extends OperationListener {
    public void onRecordResult( RecordResultCause cause);

} // RecordOperationListener class
