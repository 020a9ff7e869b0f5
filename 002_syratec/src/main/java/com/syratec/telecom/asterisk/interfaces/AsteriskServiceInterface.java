package com.syratec.telecom.asterisk.interfaces;

import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.asterisk.AsteriskChannelImpl;
import com.syratec.telecom.asterisk.ResponseListener;
import com.syratec.telecom.asterisk.ami.AMIAction;
import com.syratec.telecom.asterisk.ami.AMIConnection;
import com.syratec.telecom.asterisk.ami.AMIResponse;
import com.syratec.telecom.asterisk.ami.AMITimeoutException;

import java.io.IOException;
import java.util.concurrent.Executor;

/**
 * The interface to provide ability for AsteriskBoardChannel to cooperate with AsteriskBoard object and Asterisk server itself. 
 *
 */
public interface AsteriskServiceInterface {
    
    /**
     * Acquires new AMI connection from resource pool. The method can sleep the specified time in case all resources are in use and try to get acquire connection from other pool.
     * @param timeToSleepMs If 0 then not pool resource but try to open new resource; else if acquired fails then sleep the specified time and after that try again.
     * @return Returns already autorised AMI connection or null if new connection cannot be established because of some reason 
     */
	AMIConnection getAMIConnection(long timeToSleepMs);
	
    /**
     * Send the AMI action and waits the response within the specified timeout.
     * @param action AMI action to send. Connection object should not close this object 
     * @param timeout Timeout to wait for response
     * @return Returns the response from AMI server on specified action.  
     * @throws IOException
     * @throws AMITimeoutException
     */
	AMIResponse sendAction(AMIAction action, int timeout) throws IOException, AMITimeoutException;

    /**
     * Sends asynchronously the AMI request. The response can be read in the listener notifications.
     * @param action AMI action. This object should not be closed
     * @param token Token identifying the request
     * @param listener Unified listener to get notifications  
     * @param timeout Timeout to wait result  
     */
	void sendAction(AMIAction action,  String token, ResponseListener listener, int timeout) throws IOException;
	
	
	/**
	 * Notify the AsteriskService object that channel is stopped and could be removed as listener from server. 
	 * @param channel
	 */
	void releaseChannel(AsteriskChannelImpl channel);
	
	/**
	 * Reports to the service that the given channel has started a call, with the alert string the
	 * channel supplies.
	 */
	void onCallInitiated(AsteriskChannelImpl channel, String alert);
	
	/**
	 * Reports the end of a call on the channel and pairs with onCallInitiated. Disposition is the
	 * channel's own account of the outcome.
	 */
	void onCallDropped(AsteriskChannelImpl channel, String disposition);
	
    /**
     * Executor the service offers its channels for running work off the calling thread.
     */
    public Executor getExecutor();
    
    /**
     * With no default given, what comes back for an absent property is up to the implementation.
     * Use the two-argument form when a fallback is needed.
     */
    public String getProperty(String property);
    
    public String getProperty(String property, String def);
    
	/**
	 *  Convert the Q.931 net-cause code to the dialing code
	 * @param callId CALL-ID of the call
	 * @param pstnNetCause
	 * @return a dialing result code
	 */
	public int dialEventByPstnNetCause(String callId, int pstnNetCause); 
	
	/**
	 * Removal path for RegisterChannel objects, alongside releaseChannel for AsteriskChannelImpl.
	 */
	void unregisterChannel(RegisterChannel channel);
	
	
}
