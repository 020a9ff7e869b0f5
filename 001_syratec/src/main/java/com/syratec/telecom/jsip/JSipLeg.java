/*
 * Defines one leg of a SIP call over the javax.sip API: it receives requests through server
 * transactions and responses and timeouts for its transactions, and holds its dialog, current
 * transaction, call id, local tag and an executor for dispatch.
 */
package com.syratec.telecom.jsip;

import java.util.concurrent.Executor;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ServerTransaction;
import javax.sip.Transaction;
import javax.sip.message.Response;

public interface JSipLeg 
    {
	public void onRequest (ServerTransaction serverTransaction) throws Exception;
    
    public void onResponse (ClientTransaction clientTransaction, Response response, int status);

    public void onTimeout (int responseCode, Transaction transaction);

    public Dialog getDialog ();

    public void setDialog (Dialog dialog);

    public Transaction getTransaction ();
    
    public void setTransaction (Transaction transaction);
    
    public String getCallId ();
    
    public void setCallId (String callId);
    
    public Executor getDispatcher ();
    
    public String getLocalTag ();
    }
