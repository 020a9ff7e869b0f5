/*
 * Static facade over an IChannelRegistrar implementation loaded by class name when this class
 * initializes; nearly every method forwards its arguments to it. Channels of several kinds are
 * registered, looked up and released through it, with capability sets packed into an int mask for
 * media channel registration. init, allowRegistration, dropRegistration and toString are instance
 * methods reached through the lazily created getInstance singleton; the rest are static.
 */
package com.syratec.telecom;

import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.ConferenceService;
import com.syratec.telecom.interfaces.TelecomException;

import java.util.Map;
import java.util.Set;

public class ChannelRegistrar {

    private static final String RCSID = "$Id$";
    
    /**
     * Shared by all methods; set once in the static initializer below.
     */
    private static IChannelRegistrar impl = null;
    private static ChannelRegistrar instance = null;

    
    static {
        // Any failure to load or instantiate the class is rethrown as RuntimeException, so class
        // initialization fails and no method of this class can be used.
        try {
            impl = (IChannelRegistrar)Class
            .forName("com.syratec.telecom.ChannelRegistrarImpl").newInstance();
        } catch (Exception e) {
            throw new RuntimeException("can't instantiate channel registrar", e); 
        }
    }

    /**
     * Lazily creates the single instance under the class lock; the instance holds no state of its
     * own and only forwards to impl.
     */
    public synchronized static ChannelRegistrar getInstance() {
        if(instance == null) 
            instance = new ChannelRegistrar();
        return instance;
    }

    /**
     * Synchronized on the instance, whereas the synchronized static methods lock the class object,
     * so init does not exclude them.
     */
    public synchronized void init(Map<String, String> groupToHost, String thisHost) throws TelecomException {
        impl.init(groupToHost, thisHost);
    }

    public static void stopServerForChannel(Channel chan) {
        impl.stopServerForChannel(chan);        
    }

    public synchronized static void registerPstnChannel(PstnChannel channel, String registerGroup)
    throws TelecomException {
        impl.registerPstnChannel(channel, registerGroup);
    }

    public static boolean unregisterPstnChannel(PstnChannel channel) throws TelecomException {
        return impl.unregisterPstnChannel(channel);
    }

    public static void releasePstnChannel(PstnChannel channel) throws TelecomException {
        impl.releasePstnChannel(channel);
        
    }

    public static PstnChannel getPstnChannel(String registerGroup, String billingGroup) {
        return impl.getPstnChannel(registerGroup, billingGroup);
    }

    public static Channel findRegisteredChannel(Channel chan) {
        return impl.findRegisteredChannel(chan);
    }

    public static void stopChannelAllocation(PstnChannel chan) {
    }

    public static void stopChannelNotification(PstnChannel chan) {
    }

    public static MediaChannel getMediaChannel(VoiceChannel channel,
            boolean strict, Set<Integer> caps,
            ChannelMode type) {
        // Unlike registration, the capability set is passed through unpacked.
        return impl.getMediaChannel(channel, strict, caps, type);
    }

    public static void registerMediaChannel(MediaChannel channel,
            String regGroup, int... caps) {
        // Capabilities are ORed into one mask, e.g. ANALYZE (1) and SRTP (2) become 3; no
        // capabilities give 0.
        impl.registerMediaChannel(channel, regGroup, ChannelCapabilities.packCaps(caps));
    }

    public static void registerMediaChannel(MediaChannel channel,
            String regGroup, Set<Integer> caps) {
        impl.registerMediaChannel(channel, regGroup, ChannelCapabilities.packCaps(caps));
    }

    public static boolean unregisterMediaChannel(MediaChannel chan) {
        return impl.unregisterMediaChannel(chan); 
    }

    public synchronized static void addConferenceService(ConferenceService srv, String regGroup, ConferenceChannel channel)
    throws TelecomException {
        impl.addConferenceService(srv, regGroup, channel);
    }

    public static void removeConferenceService(ConferenceService service, String group, ConferenceChannel channel)
    throws TelecomException {
        impl.removeConferenceService(service, group, channel);

    }

    public static void releaseMediaChannel(Channel channel) throws TelecomException {
        // Anything not a MediaChannel, including null, is rejected with TelecomException before
        // reaching impl.
        if(channel instanceof MediaChannel) impl.releaseMediaChannel(channel);
        else throw new TelecomException(channel + " is not MediaChannel"); 
    }
    
    public void allowRegistration(String regGrp) {
        impl.allowRegistration(regGrp); 
    }
    
    public void dropRegistration(String regGrp) {
        impl.dropRegistration(regGrp);
    }
    
    public String toString() {
        return impl.toString();
    }

	//get default CS hostname
	static public String getDefaultCSHostname() {
		return impl.getDefaultCSHostname();
	}
}
