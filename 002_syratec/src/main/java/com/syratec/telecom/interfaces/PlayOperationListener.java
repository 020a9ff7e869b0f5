/*
 * Listener that receives a play operation's play time and its result cause.
 */
package com.syratec.telecom.interfaces;

import com.syratec.telecom.ResultCause;

public interface PlayOperationListener extends OperationListener {
    public void onPlayResult( Long playTime,
         ResultCause cause);

} // PlayOperationListener class
