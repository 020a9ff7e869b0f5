/*
 * Listener that receives collected digits, wrapped in a SecureValue, together with the digit
 * operation's result cause.
 */
package com.syratec.telecom.interfaces;

import com.syratec.inf.SecureValue;
import com.syratec.telecom.ResultCause;

public interface DigitOperationListener extends OperationListener {
    public void onDigitResult( SecureValue digits,
         ResultCause cause);

} // DigitOperationListener class
