/*
 * Probes a set of SIP peers with OPTIONS requests, each on its own repeating schedule, and tells a
 * listener whether each probe got any answer. addPeer stores a Leg under a normalized
 * host:port/transport key and either pings at once or arms its timer. Each Leg sends one OPTIONS
 * through a new client transaction. When the stack reports a response or a timeout to the Leg, it
 * reports the outcome and schedules the next ping, so the cycle keeps itself going. removePeer and
 * changeParams find legs by the same key, or act on every leg when the host is empty, always while
 * holding the lock on the map.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.jsip.JSipException;
import com.syratec.telecom.jsip.JSipLeg;
import com.syratec.telecom.jsip.JSipUtils;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.InvalidArgumentException;
import javax.sip.ListeningPoint;
import javax.sip.ObjectInUseException;
import javax.sip.ServerTransaction;
import javax.sip.SipException;
import javax.sip.SipProvider;
import javax.sip.Transaction;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.MaxForwardsHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.ViaHeader;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.jboss.logging.Logger;

public class JSipPinger {
    private static final Logger log = Logger.getLogger(JSipPinger.class);
    private final JSipImpl jsip;
    /**
     * Keyed by makeKey, so different spellings of the same peer and transport share one entry.
     * Every access synchronizes on this map.
     */
    private final Map<String, Leg> legs = new HashMap<String, Leg>();

    public interface ResultListener {
        void onResult(boolean active);
    }

    /**
     * One probed peer. As a JSipLeg it receives the transaction outcomes, and as a Runnable it can
     * be handed to the shared executor to send the next ping.
     */
    private class Leg implements JSipLeg, Runnable {
        private final String peerHostPort;
        private final String transport;
        private final String fromUsername;
        private final String fromHost;
        private final String fromDisplayName;
        private final String toUsername;
        private final String toHost;
        private final String toDisplayName;
        /**
         * Volatile because the timer task and run() read it on other threads while cancel() and
         * changeParams() write it. A value of zero or less stops further pings.
         */
        private volatile int pingInterval;
        private int retransmitCount;
        private int T1;
        private final ResultListener resultListener;
        private String callId = null;
        private Transaction initialTrans = null;
        private final Executor eventDispatcher;
        private TimerTask timerTask = null;

        /**
         * An empty or null transport becomes "udp", and an empty From or To host falls back to the
         * peer's host:port. Events for this leg go through an EventDispatcher built on the shared
         * executor.
         */
        public Leg(String peerHostPort, String transport, String fromUsername, String fromHost, String fromDisplayName, String toUsername, String toHost, String toDisplayName, int pingInterval, int retransmitCount, int T1, ResultListener resultListener) {
            this.peerHostPort = peerHostPort;
            this.transport = (transport == null || transport.length() == 0) ? "udp" : transport;
            this.fromUsername = fromUsername;
            this.fromHost = (fromHost == null || fromHost.length() == 0) ? peerHostPort : fromHost;
            this.fromDisplayName = fromDisplayName;
            this.toUsername = toUsername;
            this.toHost = (toHost == null || toHost.length() == 0) ? peerHostPort : toHost;
            this.toDisplayName = toDisplayName;
            this.pingInterval = pingInterval;
            this.retransmitCount = retransmitCount;
            this.T1 = T1;
            this.resultListener = resultListener;
            this.eventDispatcher = new EventDispatcher(jsip.getExecutor());
        }

        /**
         * Clears the previous transaction and Call-ID first, so a stale transaction no longer
         * carries this leg. Fails with SipException when nothing listens on the transport.
         */
        private void ping() throws SipException, ParseException, InvalidArgumentException {
            setTransaction(null);
            setCallId(null);
            ListeningPoint point = jsip.getListeningPoint(transport);
            if (point == null) throw new SipException("There is no listening point for transport " + transport);
            AddressFactory addressFactory = jsip.getAddressFactory();
            HeaderFactory headerFactory = jsip.getHeaderFactory();
            MessageFactory messageFactory = jsip.getMessageFactory();
            SipProvider sipProvider = jsip.getSipProvider();
            SipURI fromURI = addressFactory.createSipURI(fromUsername, fromHost);
            Address fromAddress = addressFactory.createAddress(fromURI);
            fromAddress.setDisplayName(fromDisplayName);
            FromHeader fromHeader = headerFactory.createFromHeader(fromAddress, JSipUtils.generateTag());
            SipURI toURI = addressFactory.createSipURI(toUsername, toHost);
            Address toAddress = addressFactory.createAddress(toURI);
            toAddress.setDisplayName(toDisplayName);
            // Null To tag, because each ping is a fresh request outside any dialog.
            ToHeader toHeader = headerFactory.createToHeader(toAddress, null);
            // The Request-URI always targets peerHostPort, even when toHost names something else
            // for the To header.
            SipURI requestURI = addressFactory.createSipURI(toUsername, peerHostPort);
            ArrayList<ViaHeader> viaHeaders = new ArrayList<ViaHeader>();
            String ipAddress = point.getIPAddress();
            int port = point.getPort();
            ViaHeader viaHeader = headerFactory.createViaHeader(ipAddress, port, transport, null);
            viaHeaders.add(viaHeader);
            CallIdHeader callIdHeader = headerFactory.createCallIdHeader(JSipUtils.generateCallId());
            // CSeq can stay at 1 because every ping gets a newly generated Call-ID.
            CSeqHeader cSeqHeader = headerFactory.createCSeqHeader(1L, Request.OPTIONS);
            MaxForwardsHeader maxForwardsHeader = headerFactory.createMaxForwardsHeader(70);
            Request request = messageFactory.createRequest(requestURI, Request.OPTIONS, callIdHeader, cSeqHeader, fromHeader, toHeader, viaHeaders, maxForwardsHeader);
            // Via and Contact both use the listening point's own IP and port, so the answer comes
            // back to the socket that sent the request.
            SipURI contactURI = addressFactory.createSipURI(null, ipAddress);
            contactURI.setPort(port);
            ContactHeader contactHeader = headerFactory.createContactHeader(addressFactory.createAddress(contactURI));
            request.addHeader(contactHeader);
            ClientTransaction transaction = sipProvider.getNewClientTransaction(request);
            // Ties the transaction back to this leg. setTransaction removes the link again once
            // the leg moves on.
            transaction.setApplicationData(this);
            setTransaction(transaction);
            jsip.sendRequest(transaction, T1, retransmitCount);
        }

        @Override
        public String getCallId() {
            return callId;
        }

        @Override
        public void setCallId(String callId) {
            this.callId = callId;
        }

        /**
         * OPTIONS pings never create a dialog, so this returns null and setDialog ignores its
         * argument.
         */
        @Override
        public Dialog getDialog() {
            return null;
        }

        @Override
        public void setDialog(Dialog dialog) {
            ;
        }

        @Override
        public Executor getDispatcher() {
            return eventDispatcher;
        }

        @Override
        public Transaction getTransaction() {
            return initialTrans;
        }

        /**
         * Detaches this leg from the old transaction's application data before replacing it.
         * Synchronized together with restart() and scheduleNext().
         */
        @Override
        public synchronized void setTransaction(Transaction trans) {
            if (initialTrans != null) {
                initialTrans.setApplicationData(null);
                initialTrans = null;
            }
            initialTrans = trans;
        }

        /**
         * A ping leg never accepts incoming requests. The exception carries 400 Bad Request.
         */
        @Override
        public void onRequest(ServerTransaction uas) throws Exception {
            throw new JSipException("Unexpected request", Response.BAD_REQUEST);
        }

        /**
         * Any response counts as "active", error codes included, because the peer answered.
         * statusCode is not inspected.
         */
        @Override
        public void onResponse(ClientTransaction uac, Response rsp, int statusCode) {
            notifyResult(true);
            scheduleNext();
        }

        /**
         * Clears the transaction and Call-ID before calling the listener, so the listener always
         * sees an idle leg.
         */
        private void notifyResult(boolean active) {
            setTransaction(null);
            setCallId(null);
            if (resultListener != null) {
                resultListener.onResult(active);
            }
        }

        /**
         * Both the timeout type and the transaction are ignored. Any timeout means the peer is
         * reported as inactive.
         */
        @Override
        public void onTimeout(int type, Transaction trans) {
            notifyResult(false);
            scheduleNext();
        }

        @Override
        public String getLocalTag() {
            return null;
        }

        /**
         * Cancels any pending task first, so at most one timer is pending per leg. The task is
         * one-shot. For example, with pingInterval 30000 it fires once after 30000 ms, and the
         * chain continues only because each outcome calls this method again.
         */
        private synchronized void scheduleNext() {
            if (timerTask != null) timerTask.cancel();
            if (pingInterval > 0) {
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        // Checks the interval again, because cancel() may have run after the task
                        // was scheduled. The ping itself runs on the executor, not on the timer
                        // thread.
                        if (pingInterval > 0) jsip.getExecutor().execute(Leg.this);
                    }
                };
                jsip.getTimer().schedule(timerTask, pingInterval);
            } else {
                if (timerTask != null) {
                    timerTask.cancel();
                    timerTask = null;
                }
            }
        }

        /**
         * Ends any ping still in flight and ignores ObjectInUseException. It then clears state and
         * reschedules. With an interval of zero or less, scheduleNext only cancels the timer.
         */
        private synchronized void restart() {
            if (initialTrans != null) {
                try {
                    initialTrans.terminate();
                } catch (ObjectInUseException e) {
                    ;
                }
            }
            setTransaction(null);
            setCallId(null);
            scheduleNext();
        }

        /**
         * Zeroes the interval before restart(), so scheduleNext arms nothing and any run already
         * queued returns early.
         */
        public void cancel() {
            pingInterval = 0;
            restart();
        }

        /**
         * Does nothing when all three values are unchanged. Otherwise it drops any ping in flight,
         * and the next ping comes one full new interval later.
         */
        public void changeParams(int pingInterval, int retransmitCount, int T1) {
            if (this.pingInterval != pingInterval || this.retransmitCount != retransmitCount || this.T1 != T1) {
                this.pingInterval = pingInterval;
                this.retransmitCount = retransmitCount;
                this.T1 = T1;
                restart();
            }
        }

        /**
         * Errors while building or sending are reported as inactive and still reschedule, so one
         * failure does not stop the probing cycle.
         */
        @Override
        public void run() {
            if (pingInterval <= 0) {
                return;
            }
            try {
                ping();
            } catch (Exception e) {
                log.error("Exception when trying to ping " + peerHostPort, e);
                notifyResult(false);
                scheduleNext();
            }
        }

        @Override
        public String toString() {
            return "PING " + peerHostPort;
        }
    }

    public JSipPinger(JSipImpl jsip) {
        this.jsip = jsip;
    }

    /**
     * Lowercases the host, adds :5060 when no colon is present, and defaults the transport to udp.
     * For example, ("Host.Example", null) and ("host.example:5060", "UDP") both give
     * "host.example:5060/udp".
     */
    private static String makeKey(String peerHostPort, String transport) {
        StringBuilder out = new StringBuilder(64);
        out.append(peerHostPort.toLowerCase());
        if (peerHostPort.indexOf(':') == -1) out.append(":5060");
        out.append('/');
        out.append((transport == null || transport.length() == 0) ? "udp" : transport.toLowerCase());
        return out.toString();
    }

    /**
     * An existing leg with the same key is cancelled and replaced, never reused. The first ping or
     * timer start happens outside the lock. With startNow, the ping is sent on the caller's
     * thread.
     */
    public void addPeer(String peerHostPort, String transport, String fromUsername, String fromHost, String fromDisplayName, String toUsername, String toHost, String toDisplayName, int pingInterval, int retransmitCount, int T1, ResultListener resultListener, boolean startNow) {
        String key = makeKey(peerHostPort, transport);
        Leg leg;
        synchronized (legs) {
            leg = legs.remove(key);
            if (leg != null) leg.cancel();
            leg = new Leg(peerHostPort, transport, fromUsername, fromHost, fromDisplayName, toUsername, toHost, toDisplayName, pingInterval, retransmitCount, T1, resultListener);
            legs.put(key, leg);
        }
        if (startNow) {
            leg.run();
        } else {
            leg.scheduleNext();
        }
    }

    /**
     * An empty or null host removes and cancels every leg, and the transport is then ignored.
     */
    public void removePeer(String peerHostPort, String transport) {
        synchronized (legs) {
            if (peerHostPort == null || peerHostPort.length() == 0) {
                for (Leg leg : legs.values()) {
                    leg.cancel();
                }
                legs.clear();
            } else {
                String key = makeKey(peerHostPort, transport);
                Leg leg = legs.remove(key);
                if (leg != null) {
                    leg.cancel();
                }
            }
        }
    }

    /**
     * Picks legs the same way as removePeer. A leg whose parameters are unchanged keeps its
     * current schedule.
     */
    public void changeParams(String peerHostPort, String transport, int pingInterval, int retransmitCount, int T1) {
        synchronized (legs) {
            if (peerHostPort == null || peerHostPort.length() == 0) {
                for (Leg leg : legs.values()) {
                    leg.changeParams(pingInterval, retransmitCount, T1);
                }
            } else {
                String key = makeKey(peerHostPort, transport);
                Leg leg = legs.get(key);
                if (leg != null) {
                    leg.changeParams(pingInterval, retransmitCount, T1);
                }
            }
        }
    }
}
