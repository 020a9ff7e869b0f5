/*
 * Makes an Asterisk channel, driven through Manager API actions, act as an RTP media endpoint.
 * offer() calls request(), which sends an "emgrrequest" action; the reply supplies the channel id
 * and the local address and port that go into the returned SDP. accept(Sdp) picks a codec from the
 * remote offer and calls call(), which sends "emgrcall" to point the channel at the remote
 * endpoint, so offer() must run first. The asynchronous accept runs one AcceptTask at a time,
 * guarded by acceptLock, and stop() can interrupt it. In IVR mode allocateLocalChannel obtains a
 * pair of Local channel ids, and the second id is the one used for bridging.
 */
package com.syratec.telecom.asterisk;

import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.ChannelRegistrar;
import com.syratec.telecom.CodecProfile;
import com.syratec.telecom.MediaChannel;
import com.syratec.telecom.RegisterChannel;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.RtpCodec;
import com.syratec.telecom.asterisk.ami.AMIAction;
import com.syratec.telecom.asterisk.ami.AMIResponse;
import com.syratec.telecom.asterisk.interfaces.AsteriskServiceInterface;
import com.syratec.telecom.async.OperationListenerProxy;
import com.syratec.telecom.interfaces.AnalyzeListener;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.RtpOperationListener;
import com.syratec.telecom.interfaces.RtpQualityStatsListener;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpConnection;
import com.syratec.telecom.sdp.SdpFactory;
import com.syratec.telecom.sdp.SdpMedia;
import com.syratec.telecom.sdp.SdpRtpmapData;
import com.syratec.telecom.sdp.SdpRtpmapEntry;
import com.syratec.telecom.sdp.impl.SdpFactoryImpl;

import java.io.Serializable;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Map;

import org.jboss.logging.Logger;

/**
 * MediaChannel implementation for Asterisk
 *
 */
public class AsteriskMediaChannelImpl extends AsteriskChannelImpl implements MediaChannel, RegisterChannel {
	
	private static final Logger log = Logger.getLogger(AsteriskMediaChannelImpl.class);

    /**
     * Set from the emgrrequest reply in request() and cleared by hangUp(); a null address or a
     * port of 0 means no channel has been requested yet.
     */
    private String localAddr = null;
    private int localPort = 0;

    /**
     * Set only by call() after emgrcall succeeds, and cleared by hangUp().
     */
    private String remoteAddr = null;
    private int remotePort = 0;

    /**
     * Guards acceptTask, which is non-null while an asynchronous accept is pending; whichever of
     * AcceptTask.run() and stop() clears it decides how the listener is told.
     */
    private Object acceptLock = new Object();
    private AcceptTask acceptTask = null;

    /**
     * When null, offer() builds a default CodecProfile instead.
     */
    private CodecProfile codecProfile = null;

    private volatile boolean canDoCallAnalysis = true;

    /**
     * Second id of the Local pair from allocateLocalChannel(); getChannelIdForBridge() returns it
     * in IVR mode, and hangUp() reports it as dropped.
     */
    private volatile  String channelId2 = null;

    private volatile  String regGroup = null;

    public AsteriskMediaChannelImpl(AsteriskServiceInterface service, String id) throws TelecomException {
        super(service, id);
    }

    @Override
    public InetSocketAddress getLocalAddress() {
        // Each field is read once, so the test and the constructed address use the same pair of
        // values.
        String addr = localAddr;
        int port = localPort;

        return (addr != null && port > 0) ? new InetSocketAddress(addr, port) : null;
    }

    @Override
    public InetSocketAddress getRemoteAddress() {
        String addr = remoteAddr;
        int port = remotePort;

        return (addr != null && port > 0) ? new InetSocketAddress(addr, port) : null;
    }

    /**
     * Returns the codec name used in Asterisk channel strings, or null for any other codec;
     * offer() logs a null and leaves that codec out of the Asterisk list.
     */
    private static String getAstCodec(RtpCodec c) {
        switch (c) {
        	case G711U:
        		return "ulaw";
	        case G711A:
	        	return "alaw";
	        case G729:
	        	return "g729";
	        case G723:
	        	return "g723";
		case GSM:
	    		return "gsm";
	        case G726:
	        	return "g726";
	        case ILBC:
	        	return "ilbc";
         }
        return null;
    }

    /**
     * Records the call id and requests the channel, then returns one audio media built from the
     * codec profile, with the local port and address. On any failure it clears the call id again
     * and returns null.
     */
    @Override
    public Sdp offer(String callid, Sdp remoteOffer) {
    	if (log.isDebugEnabled())
    		log.debug(this + ": offer(" + callid + ", " + remoteOffer + ") invoked");
        calldata.setCallID(callid);
        try {
            SdpFactory factory = new SdpFactoryImpl();
            Sdp sdp = factory.createSdp();
            SdpMedia media = factory.createMedia();
            CodecProfile cp = codecProfile;
            if (cp == null) {
                // no profile was set, use the default one
                    cp = new CodecProfile();
            }
            // The exception message shows that flag bit value 2 asks for an SRTP channel, which
            // this channel type cannot provide.
            if ((cp.flags & 2L) != 0)
                throw new Exception("Unable to request CRTP channel: SRTP is not implemented on Asterisk RTP channels");
            StringBuilder codecs = null;
            // Every profile codec goes into the SDP, but only mapped ones join the comma list sent
            // to Asterisk; for example, G711U and G729 give "ulaw,g729".
            for (RtpCodec c : cp.codecs) {
                media.addFormat(String.valueOf(c.getPayloadType()), c.getName(), c.getRate(), String.valueOf(c.getNumChannels()));
                String astCodec = getAstCodec(c);
                if (astCodec != null) {
                    if (codecs == null)
                        codecs = new StringBuilder(128);
                    else
                        codecs.append(',');
                    codecs.append(astCodec);
                }
                else {
                    log.warn(this + ": offer - unknown codec " + c + ", skipped");
                }
            }
            // A null list, meaning no codec was mapped, makes request() fall back to
            // "g729,ulaw,alaw". If a channel was already requested, request() returns 0 without
            // sending anything.
            if (request((codecs == null) ? null : codecs.toString(), cp.rfc2833PType) != 0)
                throw new Exception("Unable to request CRTP channel");
            // Valid only now, because request() has just filled localPort and localAddr.
            media.setPort(localPort);
            // The DTMF format is always added, with the profile's payload type at 8000 Hz.
            media.addFormat(String.valueOf(cp.rfc2833PType), "telephone-event", 8000, null);
            media.addAttribute("ptime", String.valueOf(cp.ptime));
            sdp.getMedias().add(media);
            sdp.setConnection(factory.createConnection(localAddr));
            return sdp;
        } catch (Exception e) {
        	log.error(this + ": offer() threw exception", e);
            calldata.setCallID(null);
            return null;
        }
    }

    /**
     * Returns 0 for a null offer without doing anything. Otherwise it scans the audio RTP/AVP
     * media in order and takes the first format it can map in a media that has a connection, then
     * calls call(). Returns -1 if nothing fits or call() fails.
     */
    @Override
    public int accept(Sdp offer) {
    	if (log.isDebugEnabled())
    		log.debug(this + ": accept(" + offer + ") invoked");
        if (offer != null) {
            // This local variable hides the field; the field is set only by call().
            int remotePort = -1;
            String codec = null;
            int payloadType = -1;

            SdpConnection conn = offer.getConnection();
            SdpMedia currMedia = null;
            for (SdpMedia m : offer.getMedias()) {
                // Media of another type or transport, or with port 0, are ignored.
                if ("audio".equalsIgnoreCase(m.getType()) &&
                    "RTP/AVP".equalsIgnoreCase(m.getTransport()) && (m.getPort() > 0))
                {
                	// Kept so that the telephone-event lookup below uses the media in which the
                	// codec was found; the loop breaks with that media still stored.
                	currMedia = m;
                    for (String fmt : m.getFormats()) {
                        // Static payload types are matched by their number alone; payloadType -1
                        // keeps any "|type" suffix off the codec.
                        if (fmt.equals("0")) {
                            codec = "ulaw";
                            payloadType = -1;
                            break;
                        }
                        if (fmt.equals("4")) {
                            codec = "g723";
                            payloadType = -1;
                            break;
                        }
                        if (fmt.equals("8")) {
                            codec = "alaw";
                            payloadType = -1;
                            break;
                        }
                        if (fmt.equals("18")) {
                            codec = "g729";
                            payloadType = -1;
                            break;
                        }
                        if (fmt.equals("3")) {
                            codec = "gsm";
                            payloadType = -1;
                            break;
                        }
                        // Formats with no static match are resolved through their rtpmap name;
                        // formats without an rtpmap are skipped.
                        SdpRtpmapData rtpmapData = m.getRtpmap(fmt);
                        if (rtpmapData == null)
                        	continue;
                        
                        if (RtpCodec.G711U.getName().equalsIgnoreCase(rtpmapData.getName())) {
                            codec = "ulaw";
                            try {
                        	// For example, format "97" with a G711U rtpmap gives codec "ulaw" and
                        	// payloadType 97.
                        	payloadType = Integer.parseInt(fmt);
                        	
                            } catch (NumberFormatException nfe) {
                        	payloadType = -1;
                            }
                            break;
                        }
                        if (RtpCodec.G711A.getName().equalsIgnoreCase(rtpmapData.getName())) {
                            codec = "alaw";
                            try {
                        	payloadType = Integer.parseInt(fmt);
                        	
                            } catch (NumberFormatException nfe) {
                        	payloadType = -1;
                            }
                            break;
                        }
                        if (RtpCodec.G729.getName().equalsIgnoreCase(rtpmapData.getName())) {
                            codec = "g729";
                            try {
                        	payloadType = Integer.parseInt(fmt);
                        	
                            } catch (NumberFormatException nfe) {
                        	payloadType = -1;
                            }
                            break;
                        }
                        if (RtpCodec.GSM.getName().equalsIgnoreCase(rtpmapData.getName())) {
                            codec = "gsm";
                            try {
                        	payloadType = Integer.parseInt(fmt);
                        	
                            } catch (NumberFormatException nfe) {
                        	payloadType = -1;
                            }
                            break;
                        }
                        if (RtpCodec.G726.getName().equalsIgnoreCase(rtpmapData.getName())) {
                            codec = "g726";
                            try {
                        	payloadType = Integer.parseInt(fmt);
                        	
                            } catch (NumberFormatException nfe) {
                        	// For G726 and ILBC, a format that is not a number falls back to the
                        	// codec's default payload type instead of -1.
                        	payloadType = RtpCodec.G726.getPayloadType();
                            }
                            break;
                        }
			            if (RtpCodec.ILBC.getName().equalsIgnoreCase(rtpmapData.getName())) {
			                codec = "ilbc";
			                try {
			            	payloadType = Integer.parseInt(fmt);
			            	
			                } catch (NumberFormatException nfe) {
			            	payloadType = RtpCodec.ILBC.getPayloadType();
			                }
			                break;
			            }
                    }
                    // A media-level connection overrides the session one. With neither, the codec
                    // is dropped and the scan goes on to the next media.
                    if (codec != null) {
                        SdpConnection mc = m.getFirstConnection();
                        if (mc != null)
                            conn = mc;
                        if (conn != null) {
                            remotePort = m.getPort();
                            break;
                        }
                        else
                            codec = null;
                    }
                }
            }
            if (codec == null) {
            	log.error(this + ": unable to accept the offer, it's not compatible");
                return -1;
            }

            // Only dynamic types get a suffix; for example, "g726" with type 97 becomes "g726|97",
            // while type 8 stays plain "alaw".
            if (payloadType >= 96)
                codec += "|" + payloadType;

            int rfc2833PType = -1;
            
			if (currMedia != null) {
				
				// checking rfc2833PType
				
				for (SdpRtpmapEntry entry : currMedia.getRtpmap()) {
					SdpRtpmapData data = entry.getData();
					if ((data != null) && ("telephone-event".equals(data.getName())
							|| "telephone-events".equalsIgnoreCase(data.getName()))) {
						try {
							rfc2833PType = Integer.parseInt(entry.getFmt());
							break;
						} catch (NumberFormatException nfe) {
						}
					}
				}
			}            

            // conn cannot be null here, because codec survives the loop only when a connection was
            // found.
            String ip = conn.getAddress();
            if (call(ip, remotePort, codec, rfc2833PType) != 0) {
            	log.error(this + ": unable to accept " + ip + ':' + remotePort + '/' + codec);
                return -1;
            }
            return 0;
        }
        return 0;
    }

    /**
     * Runs the blocking accept(Sdp) through executeTask() and reports the result to the listener
     * through a proxy bound to eventDispatcher.
     */
    private class AcceptTask implements Runnable {
        private final RtpOperationListener listener;
        private String callid;
        private final Sdp offer;

        public AcceptTask(RtpOperationListener listener, Sdp offer, String callid) {
            this.listener = listener;
            this.offer = offer;
            this.callid = callid;
        }

        @Override
        public void run() {
            Integer rsp = accept(offer);
            boolean notify;
            synchronized (acceptLock) {
                // If stop() has already taken the task, interrupt() has reported the result, so
                // run() stays silent and the listener is not told twice.
                notify = (acceptTask != null);
                acceptTask = null;
            }
            if (notify) {
                RtpOperationListener l = OperationListenerProxy.createProxy(listener, RtpOperationListener.class, eventDispatcher, this);
                // Result cause 0 on success, -2 on any failure.
                l.onAcceptResult(rsp, new ResultCause((rsp != null && rsp.intValue() == 0) ? 0 : -2),callid);
                l.onTransmissionEnded();
            }
        }

        /**
         * Called by stop() instead of run()'s report: result -1 with cause -1, then the end of
         * transmission.
         */
        public void interrupt() {
            RtpOperationListener l = OperationListenerProxy.createProxy(listener, RtpOperationListener.class, eventDispatcher, this);
            l.onAcceptResult(new Integer(-1), new ResultCause(-1), callid);
            l.onTransmissionEnded();
        }
    }

    /**
     * Allows only one pending accept. A second call while one is running is answered at once with
     * -1 and cause -5, and nothing is accepted.
     */
    @Override
    public void accept(RtpOperationListener listener, Sdp offer, String callid) {
        AcceptTask task = null;
        synchronized (acceptLock) {
            if (acceptTask == null) {
                task = new AcceptTask(listener, offer, callid);
                acceptTask = task;
            }
        }
        if (task == null) {
            RtpOperationListener l = OperationListenerProxy.createProxy(listener, RtpOperationListener.class, eventDispatcher, this);
            l.onAcceptResult(new Integer(-1), new ResultCause(-5),callid);
            l.onTransmissionEnded();
        }
        else
            executeTask(acceptTask);
    }


    /**
     * Hangs up only when a channel id exists, passing 16 as the network cause and no notification.
     */
    @Override
    public void stopRtp() {
        if (channelId != null)
            hangUp(false, 16);
    }

    /**
     * Copies the DUPLEX and TO bridge partners while holding the Bridges lock, then dials each one
     * after unlocking, so that dial() does not run under the lock. Failed dials are only logged,
     * and the method returns 0 whatever happens.
     */
    @Override
    public int relayDigits(String digits, int duration) {
    	if (log.isDebugEnabled())
    		log.debug(this + ": RelayDigits(" + digits + "," + duration + ") invoked");
        Collection<AsteriskChannelImpl> chans = new ArrayList<AsteriskChannelImpl>();
        Bridges.lock();
        try {
            for (Map.Entry<AsteriskChannelImpl,AsteriskChannelImpl.BridgeType> e : bridges.entrySet()) {
                switch (e.getValue()) {
	                case DUPLEX:
	                case TO:
	                	chans.add(e.getKey());
                }
            }
        } finally {
            Bridges.unlock();
        }
        for (AsteriskChannelImpl chan : chans) {
            int r = chan.dial(digits, duration);
            if (r != 0)
                log.warn(this + ": dial " + digits + " -> toChan " + chan + " returned " + r);
        }

        return 0;
    }

    @Override
    public void setQualityListener(RtpQualityStatsListener lst) {
    	log.warn(this + ": setQualityListener is not implemented!");
        throw new UnsupportedOperationException("setQualityListener is not implemented");
    }

    /**
     * Read by the next offer(); a channel that was already requested keeps the codecs it was
     * created with, because request() returns early.
     */
    @Override
    public void setCodecProfile(CodecProfile codecProfile) {
    	if (log.isDebugEnabled())
    		log.debug(this + ": setCodecProfile(" + codecProfile + ") invoked");
        this.codecProfile = codecProfile;
    }

    /**
     * Serializable snapshot of the channel; only callid can be changed after construction.
     */
    public static class InternalData implements Serializable {
		private static final long serialVersionUID = -6593148748407559978L;
		
		public final String channelId;
        public final int state;
        public final String localPoint;
        public final String remotePoint;
        public String callid;

        public InternalData(String channelId, int state, String localPoint, String remotePoint, String callid) {
            this.channelId = channelId;
            this.state = state;
            this.localPoint = localPoint;
            this.remotePoint = remotePoint;
            this.callid = callid;
        }

        @Override
        public String toString() {
            return "AstRtp.InternalData[" +
                channelId + ',' +
                getStateName(state) + ',' +
                localPoint + ',' +
                remotePoint + ',' +
                callid + ']';
        }
    }

    /**
     * Takes the pending task under the lock but interrupts it outside the lock, then stops the
     * base channel.
     */
    @Override
    public int stop() {
        AcceptTask task;
        synchronized (acceptLock) {
            task = acceptTask;
            acceptTask = null;
        }
        if (task != null)
            task.interrupt();
        return super.stop();
    }

    /**
     * After the base allocation, IVR mode also needs the Local channel pair. If that fails, a
     * RuntimeException is thrown after the base resources were already allocated.
     */
    @Override
    public void allocateResources(ChannelMode mode) {
        super.allocateResources(mode);
    	if (mode == ChannelMode.IVR) {
    		// Allocate both local channels
    		if (!allocateLocalChannel())
    			throw new RuntimeException("Unable to allocate asterisk local channel");
        }    		
    }

    @Override
    public synchronized int hangUp(boolean notify, int netCause) {
        // hang up the main channel and report the second Local leg (channelId2) as dropped
        String chId2 = this.channelId2;
        // Clearing the id under this synchronized method means repeated hang-ups report the second
        // leg only once.
        this.channelId2 = null;
        // The base hang-up is always called with notify false, whatever the caller passed.
        int r = super.hangUp(false, netCause);
        if (chId2 != null)
            service.onCallDropped(this, chId2);
        // With the addresses cleared, both address getters return null, and call() refuses to run
        // until offer() requests a channel again.
        localAddr = null;
        localPort = 0;
        remoteAddr = null;
        remotePort = 0;
        return r;
    }

    @Override
    public void analyze(AnalyzeListener listener, AnalyzeParams params) {
            doAnalyzing(listener, params);
    }

    @Override
    public boolean canDoCallAnalysis() {
        return canDoCallAnalysis;
    }

    @Override
    public void setCanDoCallAnalysis(boolean b) {
        canDoCallAnalysis = b;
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
     * Stores the group and registers through the static ChannelRegistrar method; the registrar
     * argument is not consulted. registered is set even though registration is not checked for
     * failure.
     */
    @Override
    public void register(ChannelRegistrar cr, String regGroup) {
        this.regGroup = regGroup;
        ChannelRegistrar.registerMediaChannel(this, regGroup,
                                              new int[] {1});
        registered = true;
    }

    @Override
    public void unregister(ChannelRegistrar cr) {
        regGroup = null;
        ChannelRegistrar.unregisterMediaChannel(this);
        registered = false;
    }

    /**
     * A TelecomException from the release is logged, not rethrown, and the registered flag is left
     * as it is.
     */
    @Override
    public void release(ChannelRegistrar cr) {
        regGroup = null;
        try {
        ChannelRegistrar.releaseMediaChannel(this);
        }
        catch (TelecomException ex) {
        	log.error(this + ": could not release RTP channel ", ex);
        }
    }

    /**
     * In IVR mode, bridges attach to the second Local leg; every other mode uses the main channel
     * id.
     */
    @Override
    public String getChannelIdForBridge() {
    	ChannelMode mode = curChannelMode;
    	if ((mode != null) && (mode == ChannelMode.IVR))
    		return(channelId2);
    	return(channelId);
    }
    
    /**
     * Returns 0 or -1. If a channel id already exists, it succeeds only when an earlier request
     * set localAddr; otherwise the channel belongs to a standard call. The channel string carries
     * the DTMF type, for example "CRTP/srcd101//ulaw,alaw", or "CRTP/srcD//..." when the type is
     * negative.
     */
    private int request(String codecs, int rfc2833PType) {
        try {
            if (channelId != null) {
                // already requested
                if (localAddr != null)
                    return 0;
                throw new Exception("Channel is used for standard call");
            }

            AMIAction a = new AMIAction("emgrrequest");
            if (codecs == null)
                codecs = "g729,ulaw,alaw";
            a.put("channel", "CRTP/src" + (rfc2833PType >= 0 ? "d" + rfc2833PType : "D") + "//" + codecs);
            AMIResponse rsp = service.sendAction(a, 10000);
            String msg = rsp.get("message");
            if (rsp.isSuccess()) {
                // The reply is parsed as id, then anything, then host and port: for example,
                // "chan/x/host:4000" gives channelId "chan", localAddr "host" and localPort 4000.
                int pos = msg.indexOf('/');
                if (pos == -1)
                    throw new Exception("No '/' found in response message");
                channelId = msg.substring(0, pos);
                pos = msg.lastIndexOf('/');
                if (pos == -1)
                    throw new Exception("No '/' found in response message (2)");
                msg = msg.substring(pos + 1);
                pos = msg.indexOf(':');
                if (pos == -1)
                    throw new Exception("No ':' found in response message");
                localAddr = msg.substring(0, pos);
                // A port that is not a number ends up in the Throwable handler and returns -1.
                localPort = Integer.parseInt(msg.substring(pos + 1));
                ani = msg;
                // The state moves to 2 here, and call() moves it to 4 after a successful accept.
                setState(2);
                service.onCallInitiated(this, channelId);
            } else
                throw new Exception("Error response from Manager API: " + msg);
        } catch (Throwable e) {
        	log.error(this + ": request() threw exception", e);
            return -1;
        }
        if (log.isDebugEnabled())
            log.debug(this + ": new CRTP channel allocated - " + localAddr + ':' + localPort);
        return 0;
    }

    /**
     * Needs a prior successful request(). It sends the remote endpoint as data, for example
     * "CRTP/srcd101/host:4000/g726|97", and returns 0 or -1.
     */
    private int call(String ip, int port, String codecs, int rfc2833PType) {
        try {
            if (localAddr == null)
                throw new Exception("channel is not requested, do offer() first");
            String chanId = channelId;
            if (chanId == null)
                throw new Exception("channel ID is null");
            AMIAction a = new AMIAction("emgrcall");
            a.put("channel", chanId);
            String data = "CRTP/src" + (rfc2833PType >= 0 ? "d" + rfc2833PType : "D") + "/" + ip + ':' + port;
            if (codecs != null)
                data += "/" + codecs;
            a.put("data", data);
            AMIResponse rsp = service.sendAction(a, 10000);
            if (rsp.isSuccess()) {
                remoteAddr = ip;
                remotePort = port;
                // The remote endpoint is also recorded as dnis, in the form "ip:port".
                dnis = ip + ':' + port;
                setState(4);
            } else
                throw new Exception("Error response from Manager API: " + rsp.get("message"));
        } catch (Throwable e) {
        	log.error(this + ": call() threw exception", e);

            return -1;
        }
        if (log.isDebugEnabled())
            log.debug(this + ": CRTP channel accepted - " + remoteAddr + ':' + remotePort + '/' + codecs);
        
        return 0;
    }

    /**
     * Does nothing if both ids are already set. Otherwise it needs state 1 (IDLE, by its log
     * message), sets state 2 while the request is sent, and on any failure goes back to state 1.
     * The reply "id1/id2" fills both ids and reports each one to the service.
     */
    private boolean allocateLocalChannel() {
    	if (log.isDebugEnabled())
    		log.debug(this + ": allocateLocalChannel() invoked");
    	
    	if ((channelId != null) && (channelId2 != null))
    		return(true);	// already allocated
    	
    	if (getState() != 1) {
    	    	log.error(this + ": unable to allocate Local channel if state != IDLE, state = " + getState());
		return(false);
    	}
    	
        try {
        	setState(2);
            AMIAction a = new AMIAction("emgrrequest");
            a.put("local", "1");
            AMIResponse rsp = service.sendAction(a, 10000);
            String msg = rsp.get("message");
            if (rsp.isSuccess()) {
                int pos = msg.indexOf("/");
                if (pos == -1)
                    throw new Exception("Unable to find '/' delimiter in response message: " + msg);

                // A slash at the end would leave the second id empty, so that reply is rejected.
                if (pos == (msg.length() - 1))
                	throw new Exception("Incorrect response message format: " + msg);
                	
                channelId = msg.substring(0, pos);
                channelId2 = msg.substring(pos + 1);
                service.onCallInitiated(this, channelId);
                service.onCallInitiated(this, channelId2);
                
                setState(4);
            } else
                throw new Exception("Error response from Manager API: " + msg);
        } catch (Exception e) {
        	log.error(this + ": allocateLocalChannel threw exception", e);
            setState(1);
            return(false);
        }
        
        if (log.isDebugEnabled())
            log.debug(this + ": new 'Local' channel allocated, ID1=" + channelId + ", ID2=" + channelId2);

        return(true); 
    }

    /**
     * Builds the simple class name, the channel name, the mode (or NO-MODE) and both ids; for
     * example "AsteriskMediaChannelImpl[name,IVR,id1,id2]".
     */
    @Override
    public String getInfo() {
        String name = getClass().getName();
        int dot = name.lastIndexOf('.');
        ChannelMode mode = this.curChannelMode;
		StringBuilder sb = new StringBuilder(128);
		sb.append(((dot >= 0) ? name.substring(dot + 1) : name));
		sb.append('[').append(getChannelName()).append(',');
		sb.append((mode != null) ? mode : "NO-MODE").append(',');
		sb.append(channelId).append(',');
		sb.append(channelId2).append(']');
		return(sb.toString());
    }
}
