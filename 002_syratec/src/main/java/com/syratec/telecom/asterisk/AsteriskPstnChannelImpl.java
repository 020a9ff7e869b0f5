/*
 * Represents a PSTN line on Asterisk, carrying the gateway name, gateway address, trunk and
 * channel number given at construction, plus a billing group that selects dial events by network
 * cause. register() and unregister() first check the registered flag; they and release() log a
 * TelecomException from ChannelRegistrar rather than rethrowing it. The channel has no RTP
 * endpoint, so the address getters and getSipCallId() return null.
 */
package com.syratec.telecom.asterisk;

import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.PstnChannel;
import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.asterisk.interfaces.AsteriskServiceInterface;
import com.syratec.telecom.interfaces.TelecomException;

import java.net.InetSocketAddress;

import org.jboss.logging.Logger;

/**
 * PstnChannel implementation for Asterisk
 *
 */
public class AsteriskPstnChannelImpl extends AsteriskChannelImpl implements PstnChannel, RegisterChannel {
	
    private static final Logger log = Logger.getLogger(AsteriskPstnChannelImpl.class);

    private volatile  String regGroup = null;

    private String gatewayName = null;
    private String gatewayIp = null;
    private int trunkId = -1;
    private int chanId = -1;

    public AsteriskPstnChannelImpl(AsteriskServiceInterface service, String id) throws TelecomException {
        super(service, id);
    }

    /**
     * Only gwHost goes to the superclass; the other values are just stored for the getters.
     */
    public AsteriskPstnChannelImpl(AsteriskServiceInterface service, String id, 
    								String gwName, String gwHost, String gwIp, 
    								int trunkId, String registerGrp, int chanId) throws TelecomException {
        super(service, id, gwHost);

        this.gatewayName = gwName;
        this.gatewayIp = gwIp;
        this.trunkId = trunkId;
        this.chanId = chanId;
        this.regGroup = registerGrp;
}

	public void setBillingGroup(String group) {
		this.pstnBillingGroup = group;
	}

	public String getGatewayName() {
		return gatewayName;
	}
	
	public String getGatewayIp() {
		return gatewayIp;
	}
	
	public int getTrunkId() {
		return trunkId;
	}
	
	public int getId() {
		return chanId;
	}

	@Override
	public int reset() {
		return super.reset();
	}

	@Override
	public String getBillingGroup() {
		return this.pstnBillingGroup;
	}
	
	/**
	 * @see com.syratec.telecom.PstnChannel#isFarEndConnected()
	 */
	public boolean isFarEndConnected() {
		// True only when the inherited state equals 4.
		return (state == 4);
	}
	
	/**
	 * Passes toNumber, ccn, the analysis flag and mode, and the timeout to dial() with null in the
	 * fifth place, and returns the result's iVal; the other arguments are not passed on.
	 */
	public int debugDial(String toNumber, boolean withAnalysis, int analyzeMode, 
			String ccn, String calledNumSubAddress, String sourcePhoneSubNumber, 
			int destNumberPlan, int destNumberType, int sourceNumberType, int sourceNumberPres,
			int sourceNumberScreening, char tansferCap, String interExchangePrefix, int netOrdinal, int timeoutMsec) {
		return dial(toNumber, ccn, withAnalysis, analyzeMode, null, timeoutMsec).iVal;
	};
	
	@Override
	public int dialEventByNetCause(int netCause) {
		// The service looks up the dial event by billing group and network cause.
		return service.dialEventByPstnNetCause(getBillingGroup(), netCause);
	}

    /**
     * Returns at once if already registered; the flag is set only when registration succeeds.
     */
    @Override
    public void register(ChannelRegistrar cr, String regGroup) {
    	if (this.isRegistered())
    		return;  // already registered
    	
        try {
        	ChannelRegistrar.registerPstnChannel(this, regGroup);
        	registered = true;
        }
        catch (TelecomException ex) {
        	log.error(this + ": could not register PSTN channel ", ex);
        }
    }

    @Override
    public void unregister(ChannelRegistrar cr) {
    	if (!this.isRegistered())
    		return;  // alredy unregistered

    	try {
    		ChannelRegistrar.unregisterPstnChannel(this);
    		registered = false;
    	}
    	catch (TelecomException ex) {
        	log.error(this + ": could not unregister PSTN channel ", ex);
    	}
    }
    
    /**
     * Unlike register() and unregister(), it skips the registered check and leaves the flag
     * unchanged.
     */
    @Override
    public void release(ChannelRegistrar cr) {
      try {
        ChannelRegistrar.releasePstnChannel(this);
      }
      catch (TelecomException ex) {
        log.error(this + ": could not release PSTN channel ", ex);
      }
    }
    
    @Override
    public String getRegisterGroup() {
        return regGroup;
    }

    @Override
    public Long getRegisterId() {
        return null;
    }

	/**
	 * Logs an error with a stack trace on every call, and hangs up only for the END state.
	 */
	@Override
	public void onChannelShutdown(ChannelShutdownState state) {
		log.error("we should not be here", new Exception("Error"));
		if (state.equals(ChannelShutdownState.END))
			hangUp();
	}

    @Override
    public String getSipCallId() {
        return null;
    }

	@Override
	public InetSocketAddress getLocalAddress() {
		return null;
	}
	
	@Override
	public InetSocketAddress getRemoteAddress() {
		return null;
	}

	/**
	 * Only clears the current mode; the superclass is not called.
	 */
	@Override
	public void releaseResources() {
		curChannelMode=null;
	}

}
