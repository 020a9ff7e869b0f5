/*
 * Runs one CTI session as a SIP leg: it opens an INVITE dialog to ctiHost, either directly or
 * through a proxy assigned by the service. Inside that dialog it keeps the session refreshed with
 * re-INVITEs driven by a SessionTimer, accepts SUBSCRIBE for each supported ImmPackage and sends
 * NOTIFY messages. Incoming requests, responses and timeouts (onRequest, onResponse, onTimeout),
 * plus the public calls sendNotification and terminate, are all turned into named events through
 * sendEvent on one SMHolder. The SessionContext callbacks do the SIP work and keep per-session
 * data between callbacks. Each package has its own SubscriptionContext and SM instance, created in
 * SessionContext.start and driven by events from the session callbacks. The dialog, call id and
 * initial transaction live on the outer object and are shared by every callback and by each
 * NotifyLeg.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.nice.cti.CtiNotificationListener;
import com.syratec.nice.cti.CtiSession;
import com.syratec.nice.cti.CtiSessionException;
import com.syratec.nice.cti.CtiSessionListener;
import com.syratec.nice.imm.ImmPackage;
import com.syratec.sm.SM;
import com.syratec.sm.SMGenerator;
import com.syratec.sm.SMHolder;
import com.syratec.telecom.NamedEventDispatcher;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.jsip.JSipEntity;
import com.syratec.telecom.jsip.JSipException;
import com.syratec.telecom.jsip.JSipLeg;
import com.syratec.telecom.jsip.SipEntityRole;
import com.syratec.util.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.Executor;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.InvalidArgumentException;
import javax.sip.ListeningPoint;
import javax.sip.ServerTransaction;
import javax.sip.Transaction;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.CSeqHeader;
import javax.sip.header.EventHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.jboss.logging.Logger;

/**
 * Serves both as the JSipLeg that the SIP layer reports to and as the CtiSession that callers use;
 * every state change goes through sendEvent, so callers never touch the contexts directly.
 */
public class JSipCTISession implements JSipLeg, CtiSession {

    private static final Logger log = Logger.getLogger(JSipCTISession.class);

    private final JSipImpl jsip;
    private final Executor executor;
    private final Executor eventDispatcher;
    /**
     * Fixed transport; it is used both for makeCall and for looking up the local listening point
     * when building Contact headers.
     */
    private final String transport = "udp";
    /**
     * Read only by toString and the setState debug log; which events are accepted is decided by
     * the SMHolder, not by this field.
     */
    private volatile State state = State.IDLE;
    /**
     * These three are filled in through the JSipLeg setters; getDialog() is the source of the
     * dialog for every in-dialog request built here (re-INVITE and NOTIFY).
     */
    private volatile String callId = null;
    private volatile Transaction initialTrans = null;
    private volatile Dialog dialog = null;
    private final Object sessionId;
    private final CtiSessionListener ctiSessionListener;
    private final String ctiHost;
    private final int naTimeoutMs;
    /**
     * One subscription SM is created per entry, and the package names joined with ", " form every
     * Allow-Events value this class sends.
     */
    private final EnumSet<ImmPackage> supportedPackages;
    /**
     * Subscription expiry bounds in seconds, applied in onSipSubscribe: values below the minimum
     * are rejected, values above the maximum are clamped, and the default is used when the Expires
     * header is absent.
     */
    private final int minSubscriptionExpires;
    private final int defaultSubscriptionExpires;
    private final int maxSubscriptionExpires;
    private final SessionTimer sessionTimer;
    private final SipEntityRole proxyType;
    /**
     * The same lock is handed to the SMHolder and is taken explicitly by the subscription timer
     * task and the active-NOTIFY listener before they fire events on a subscription SM.
     */
    private Lock smLock;
    private SMHolder smHolder;

    /**
     * Builds an SM class with SMGenerator and logs the build time; on any Throwable it logs at
     * fatal level and returns null. For the log, the class name is trimmed after the last '.' and
     * then after the last '$', so "a.b.Outer$Inner" becomes "Outer$Inner" and then "Inner".
     */
    private static Class<SM> generateSM(String pkgName, Class<?> callbackClass, String uri) {
        Class<SM> sm = null;
        try {
            long start = System.currentTimeMillis();
            sm = SMGenerator.generate(pkgName, callbackClass, uri);
            long diff = System.currentTimeMillis() - start;
            String name = sm.getName();
            int pos = name.lastIndexOf('.');
            if (pos >= 0) {
                name = name.substring(pos + 1);
            }
            pos = name.lastIndexOf('$');
            if (pos >= 0) {
                name = name.substring(pos + 1);
            }
            log.info("[" + uri + "] - JSIP SM \""+name+"\" has been sucessfully generated, generation time: " + diff + " ms");
        } catch (Throwable e) {
            log.fatal("[" + uri + "] - Exception when generating JSIP state machine", e);
        }
        return sm;
    }

    /**
     * Both SM classes are generated once, during class initialization, from the same package
     * prefix; they differ only in the callback class and the resource URI.
     */
    private static Class<SM> SM_CTI_SESSION = generateSM("com.syratec.telecom.jsip.JSipCTISession$", SessionContext.class, "res://resources/sm/jsip/cti_session.xml");
    private static Class<SM> SM_CTI_SUBSCRIPTION = generateSM("com.syratec.telecom.jsip.JSipCTISession$", SubscriptionContext.class, "res://resources/sm/jsip/cti_subscription.xml");


    /**
     * Coarse connection phase, kept for logs and toString only.
     */
    private enum State {
        IDLE,
        CONNECTING,
        CONNECTED
    }


    /**
     * Shared base of both callback contexts. sendError reports a failure as ON_ERROR on the
     * session's SMHolder, even when called from a SubscriptionContext, and it only logs if that
     * event is rejected.
     */
    protected class Context {
        public void sendError(Object appData) {
            try {
                sendEvent("ON_ERROR", appData);
            } catch (Exception e) {
                log.error(info()+": Exception when sending ON_ERROR event", e);
            }
        }

        public String info() {
            return JSipCTISession.this.toString();
        }

        @Override
        public String toString() {
            return info();
        }
    }


    /**
     * One NOTIFY payload for one package. The listener is optional; sendResult does nothing when
     * it is null and catches any Throwable from it, so a failing listener cannot break the caller.
     */
    private class Notification {
        public final ImmPackage immPackage;
        public final String message;
        public final CtiNotificationListener listener;

        public Notification(ImmPackage immPackage, String message, CtiNotificationListener listener) {
            this.immPackage = immPackage;
            this.message = message;
            this.listener = listener;
        }

        public void sendResult(boolean isSuccess) {
            if (listener != null) {
                try {
                    if (isSuccess) {
                        log.debug(info()+": CtiNotificationListener.onNotificationSuccess()");
                        listener.onNotificationSuccess();
                    } else {
                        log.debug(info()+": CtiNotificationListener.onNotificationFailure()");
                        listener.onNotificationFailure();
                    }
                } catch (Throwable e) {
                    log.error(info()+": Exception when sending notification result ("+isSuccess+")", e);
                }
            }
        }

        public String info() {
            return JSipCTISession.this.toString();
        }
    }


    /**
     * Per-package bookkeeping: transactions holds SUBSCRIBE server transactions still awaiting a
     * final response, each paired with its granted expiry in seconds; transactionsCopy is the
     * snapshot that subscribe() walks; notifications queues payloads until notify() flushes them.
     */
    private class SubscriptionData {
        public final SM sm;
        public final Collection<Pair<ServerTransaction,Integer>> transactions;
        public final Collection<Pair<ServerTransaction,Integer>> transactionsCopy;
        public final Collection<Notification> notifications;

        public SubscriptionData(SM sm) {
            this.sm = sm;
            transactions = new ArrayList<Pair<ServerTransaction,Integer>>();
            transactionsCopy = new ArrayList<Pair<ServerTransaction,Integer>>();
            notifications = new ArrayList<Notification>();
        }

        /**
         * Answers every pending SUBSCRIBE with the same status. A 200 gets an Expires header
         * carrying that transaction's granted value, a 489 gets one Allow-Events header listing
         * all supported packages, and any other code gets no extra headers. The list is cleared
         * afterwards even when it was empty.
         */
        public void sendResponse(int statusCode) {
            if (!transactions.isEmpty()) {
                Collection<Header> extraHeaders = null;

                // 489 is Bad Event; the Allow-Events header tells the subscriber which event
                // packages are accepted.
                if (statusCode == 489) {
                    extraHeaders = new ArrayList<Header>();
                    StringBuilder sb = null;
                    for (ImmPackage pkg : JSipCTISession.this.supportedPackages) {
                        if (sb == null) {
                            sb = new StringBuilder(128);
                        } else {
                            sb.append(", ");
                        }
                        sb.append(pkg.getName());
                    }
                    if (sb != null) {
                        try {
                            extraHeaders.add(JSipCTISession.this.jsip.getHeaderFactory().createAllowEventsHeader(sb.toString()));
                        } catch (ParseException e) {
                            // ignore
                        }
                    }
                }

                for (Pair<ServerTransaction,Integer> pair : transactions) {
                    // If creating the Expires header throws, that transaction is passed over here;
                    // it is still removed by the clear below.
                    if (statusCode == Response.OK) {
                        try {
                            JSipCTISession.this.jsip.sendResponse(statusCode, null, pair.first, null, true,
                                    Arrays.asList((Header)JSipCTISession.this.jsip.getHeaderFactory().createExpiresHeader(pair.second.intValue())));
                        } catch (InvalidArgumentException e) {
                            // ignore
                        }
                    } else {
                        JSipCTISession.this.jsip.sendResponse(statusCode, null, pair.first, extraHeaders);
                    }
                }
            }
            transactions.clear();
        }
    }


    /**
     * Callback object for SM_CTI_SESSION, handed to the SMHolder in the constructor. uacInvRsp
     * carries the last INVITE or re-INVITE response from onSipInvite* to the tr* guards, and
     * uasReinvTrans/uasReinvRsp carry an incoming re-INVITE until its response is sent.
     */
    protected class SessionContext extends Context {
        private Map<ImmPackage,SubscriptionData> subscriptions = null;
        private TimerTask naTimerTask = null;
        private Response uacInvRsp = null;
        private ServerTransaction uasReinvTrans = null;
        private Response uasReinvRsp = null;
        private JSipEntity currentProxy = null;
        private JSipEntity savedProxy = null;
        /**
         * Passed to assignProxy each time a new proxy is picked.
         */
        private final Set<JSipEntity> previousProxies = new HashSet<JSipEntity>();

        protected SessionContext() {
            super();
        }

        /**
         * Unlike the other subscription helpers, this one tolerates start() not having run yet.
         */
        private void sendSubscriptionResponse(int statusCode) {
            if (subscriptions != null) {
                for (SubscriptionData sdata : subscriptions.values()) {
                    sdata.sendResponse(statusCode);
                }
            }
        }

        /**
         * Creates one SM_CTI_SUBSCRIPTION instance per supported package, each logged as its SM
         * name followed by "{PKG}". The EnumMap makes every later loop visit packages in enum
         * order. Until this runs, subscriptions is null.
         */
        public void start(SM owner, Object appData) throws Exception {
            subscriptions = new EnumMap<ImmPackage,SubscriptionData>(ImmPackage.class);
            for (ImmPackage pkg : JSipCTISession.this.supportedPackages) {
                SM sm = SM.newInstance(SM_CTI_SUBSCRIPTION, new SubscriptionContext(pkg), null, JSipCTISession.this);
                sm.setLoggedName(sm.getName()+"{"+pkg+"}");

                subscriptions.put(pkg, new SubscriptionData(sm));
            }
        }

        public boolean trSetIdleState(SM owner) {
            JSipCTISession.this.setState(State.IDLE);
            return true;
        }


        /**
         * Resets the session timer as well as the phase, so a fresh INVITE starts without earlier
         * timer data.
         */
        public boolean trStart(SM owner) {
            trSetIdleState(owner);
            JSipCTISession.this.sessionTimer.clear();
            return true;
        }

        public boolean trInvite(SM owner) {
            JSipCTISession.this.setState(State.CONNECTING);
            return true;
        }

        /**
         * Builds MakeCallData for the initial INVITE and calls makeCall, then fires
         * SIP_INVITE_SENT. When a proxy role is configured, savedProxy (kept after a 422) is
         * preferred over a newly assigned one; if no proxy can be had, a TelecomException is
         * thrown. Any Throwable on this path is logged and turned into ON_ERROR through sendError.
         */
        public void sendSipInvite(SM owner) {
            try {
                JSipImpl.MakeCallData mdata = new JSipImpl.MakeCallData();
                mdata.transport = JSipCTISession.this.transport;
                mdata.maxRetransmissionCount = JSipCTISession.this.jsip.getInviteRetransmitCount();
                mdata.T1 = JSipCTISession.this.jsip.getInviteT1();
                mdata.ruriHost = JSipCTISession.this.ctiHost;
                mdata.toHost = JSipCTISession.this.ctiHost;
                mdata.fromHost = JSipCTISession.this.jsip.getHostname();
                mdata.headers = new ArrayList<Header>();

                if (JSipCTISession.this.proxyType != null) {
                    currentProxy = savedProxy != null
                            ? savedProxy
                            : JSipCTISession.this.jsip.getService().assignProxy(JSipCTISession.this.proxyType, previousProxies);
                    if (currentProxy == null) {
                        throw new TelecomException("Unable to assign proxy to send initial INVITE to '"+JSipCTISession.this.ctiHost+"' - no proxies available");
                    }
                    mdata.routeHost = currentProxy.getHost();

                    log.debug(info() + ": trying to send initial INVITE to sip:" + mdata.ruriHost + " using proxy " + currentProxy + "...");
                } else {
                    log.debug(info() + ": trying to send initial INVITE directly to sip:" + mdata.ruriHost + "...");
                }


                // Joins the package names, e.g. {A, B} gives "A, B"; an empty set leaves sb null
                // and no Allow-Events header is added.
                StringBuilder sb = null;
                for (ImmPackage pkg : JSipCTISession.this.supportedPackages) {
                    if (sb == null) {
                        sb = new StringBuilder(128);
                    } else {
                        sb.append(", ");
                    }
                    sb.append(pkg.getName());
                }

                HeaderFactory hf = JSipCTISession.this.jsip.getHeaderFactory();
                if (sb != null) {
                    mdata.headers.add(hf.createAllowEventsHeader(sb.toString()));
                }

                JSipCTISession.this.sessionTimer.addHeadersForOutgoingRefresh(mdata.headers);

                JSipCTISession.this.jsip.makeCall(JSipCTISession.this, mdata);

                JSipCTISession.this.sendEvent("SIP_INVITE_SENT", null);
            } catch (Throwable e) {
                log.error(info()+": Exception when sending initial INVITE", e);
                sendError(e);
            }
        }

        /**
         * Always cancels a previous task first, so at most one no-answer timer exists. A
         * naTimeoutMs of zero or less disables it; otherwise ON_NA_TIMEOUT is fired after
         * naTimeoutMs milliseconds.
         */
        public void startNATimer(SM owner) {
            stopNATimer(owner);
            if (JSipCTISession.this.naTimeoutMs > 0) {
                naTimerTask = new TimerTask() {
                    public void run() {
                        try {
                            JSipCTISession.this.sendEvent("ON_NA_TIMEOUT", null);
                        } catch (Exception e) {
                            log.error(info()+": Exception when sending ON_NA_TIMEOUT event", e);
                            sendError(e);
                        }
                    }
                };
                JSipCTISession.this.jsip.getTimer().schedule(naTimerTask, JSipCTISession.this.naTimeoutMs);
            }
        }

        public void stopNATimer(SM owner) {
            if (naTimerTask != null) {
                naTimerTask.cancel();
                naTimerTask = null;
            }
        }

        /**
         * sessionTimer.start is called in every case and its result is the expiry in seconds;
         * isSupport() only chooses which debug line is logged. The listener turns expiry into
         * ON_SESSION_TIMEOUT, and ON_ERROR if that event is rejected.
         */
        public void startSessionTimer(SM owner) {
            long timeout = JSipCTISession.this.sessionTimer.start(new SessionTimer.Listener() {
                public void onSessionTimeout() {
                    try {
                        JSipCTISession.this.sendEvent("ON_SESSION_TIMEOUT", null);
                    } catch (Exception e) {
                        log.error(SessionContext.this.info()+": Exception when sending ON_SESSION_TIMEOUT event", e);
                        SessionContext.this.sendError(e);
                    }
                }
            });
            if (!JSipCTISession.this.sessionTimer.isSupport()) {
                log.debug(info()+": We do not support session timers - skip starting");
            } else {
                log.debug(info()+": Session timer started, will be expired after "+timeout+" secs, refresher "+(JSipCTISession.this.sessionTimer.isLocalRefresher() ? "LOCAL" : "REMOTE"));
            }
        }

        public void stopSessionTimer(SM owner) {
            JSipCTISession.this.sessionTimer.stop();
        }

        public void sessEstablished(SM owner) {
            try {
                JSipCTISession.this.ctiSessionListener.onSessionEstablished();
            } catch (Throwable e) {
                log.error(info()+": Exception when doing onSessionEstablished() on CTI Listener", e);
            }
        }

        /**
         * Hangs up the INVITE dialog, adding the session timer's non-refresh headers; failures are
         * only logged.
         */
        public void terminateSipInvite(SM owner) {
            try {
                Collection<Header> headers = new ArrayList<Header>();
                JSipCTISession.this.sessionTimer.addHeadersForOutgoingNonRefresh(headers);

                JSipCTISession.this.jsip.terminateCall(JSipCTISession.this, 0, null, null, null, 0, headers);
            } catch (Exception e) {
                log.error(info()+": Exception when terminating initial INVITE", e);
            }
        }

        public void onSipInviteSuccess(SM owner, Object appData) throws Exception {
            uacInvRsp = (Response)appData;
        }

        /**
         * Guard with inverted meaning: it returns false on success, after the 2xx has been applied
         * to the session timer and the phase set to CONNECTED. It returns true only when that
         * processing throws, after dropping back to IDLE. uacInvRsp is cleared on both paths.
         */
        public boolean trInvSuccess1(SM owner) {
            try {
                JSipCTISession.this.sessionTimer.process2XXRefresh(uacInvRsp);
                JSipCTISession.this.setState(State.CONNECTED);
            } catch (Exception e) {
                log.error(info()+": Exception when processing session timers on 200 OK INVITE", e);
                trSetIdleState(owner);
                return true;
            } finally {
                uacInvRsp = null;
            }
            return false;
        }

        /**
         * True when the 2xx leaves no session timer to start.
         */
        public boolean trInvSuccess2(SM owner) {
            return !JSipCTISession.this.sessionTimer.needStart();
        }

        public void onSipInviteFail(SM owner, Object appData) throws Exception {
            uacInvRsp = (Response)appData;
        }

        /**
         * True only when process422Refresh accepts the 422; the current proxy is then saved, so
         * the retried INVITE built by sendSipInvite goes through the same proxy.
         */
        public boolean trInvFail422(SM owner) {
            try {
                if (!JSipCTISession.this.sessionTimer.process422Refresh(uacInvRsp)) {
                    return false;
                }
                savedProxy = currentProxy;
                return true;
            } catch (Exception e) {
                log.error(info()+": Exception when processing 422 refresh response", e);
                return false;
            }
        }

        public void sessionFailed(SM owner) {
            try {
                JSipCTISession.this.ctiSessionListener.onSessionFailed();
            } catch (Throwable e) {
                log.error(info()+": Exception when doing onSessionFailed() on CTI Listener", e);
            }
        }

        /**
         * Builds an in-dialog re-INVITE with Max-Forwards 70, the session timer refresh headers
         * and a Contact set to the local listening point's IP and port for the fixed transport.
         * Its responses carry CSeq method INVITE, so onResponse raises the same ON_SIP_INVITE_*
         * events for them as for the initial INVITE.
         */
        public void sendSipReinvite(SM owner) {
            try {
                Dialog dialog = JSipCTISession.this.getDialog();
                Request req = dialog.createRequest(Request.INVITE);

                HeaderFactory hf = JSipCTISession.this.jsip.getHeaderFactory();
                AddressFactory af = JSipCTISession.this.jsip.getAddressFactory();

                req.setHeader(hf.createMaxForwardsHeader(70));
                JSipCTISession.this.sessionTimer.addHeadersForOutgoingRefresh(req);

                // Contact header pointing to the local listening point
                ListeningPoint listeningPoint = JSipCTISession.this.jsip.getListeningPoint(JSipCTISession.this.transport);
                SipURI contactURI = af.createSipURI(null, listeningPoint.getIPAddress());
                contactURI.setPort(listeningPoint.getPort());
                req.setHeader(hf.createContactHeader(af.createAddress(contactURI)));

                ClientTransaction uac = JSipCTISession.this.jsip.getSipProvider().getNewClientTransaction(req);
                // Tags the client transaction with this session, just as sendNotify tags NOTIFY
                // transactions with a NotifyLeg.
                uac.setApplicationData(JSipCTISession.this);

                JSipCTISession.this.jsip.sendRequest(uac, dialog, JSipCTISession.this.jsip.getInviteT1(), JSipCTISession.this.jsip.getInviteRetransmitCount());
            } catch (Exception e) {
                log.error(info()+": Exception when sending SIP ReINVITE request", e);
                sendError(e);
            }
        }

        public boolean trSessTime1(SM owner) {
            return JSipCTISession.this.sessionTimer.isLocalRefresher();
        }

        /**
         * Uses the response stored by onSipInviteFail; an exception is logged and counts as "not
         * handled".
         */
        public boolean trReinvFail422(SM owner) {
            try {
                return JSipCTISession.this.sessionTimer.process422Refresh(uacInvRsp);
            } catch (Exception e) {
                log.error(info()+": Exception when processing 422 refresh response", e);
                return false;
            }
        }

        /**
         * Same inverted pattern as trInvSuccess1, but a successful refresh leaves the phase
         * unchanged.
         */
        public boolean trReinvSucc1(SM owner) {
            try {
                JSipCTISession.this.sessionTimer.process2XXRefresh(uacInvRsp);
            } catch (Exception e) {
                log.error(info()+": Exception when processing session timers on 200 OK ReINVITE", e);
                trSetIdleState(owner);
                return true;
            } finally {
                uacInvRsp = null;
            }
            return false;
        }

        public boolean trReinvSucc2(SM owner) {
            return !JSipCTISession.this.sessionTimer.needStart();
        }

        public void remoteDisconnect(SM owner) {
            try {
                JSipCTISession.this.ctiSessionListener.onRemoteDisconnect();
            } catch (Throwable e) {
                log.error(info()+": Exception when doing onRemoteDisconnect() on CTI Listener", e);
            }
        }

        /**
         * Sends TERM_SUBSCRIPTION to every package SM; a failure for one package is logged and
         * does not stop the others.
         */
        public void termSubscriptions(SM owner) {
            for (Map.Entry<ImmPackage,SubscriptionData> entry : subscriptions.entrySet()) {
                try {
                    entry.getValue().sm.onEvent("TERM_SUBSCRIPTION", null);
                } catch (Exception e) {
                    log.error(info()+": Exception when sending TERM_SUBSCRIPTION for "+entry.getKey(), e);
                }
            }
        }

        /**
         * Queues a SUBSCRIBE for its package after checking its expiry; the SIP response is sent
         * later by sendSubscriptionResponse. A package with no subscription data is rejected with
         * 489 and one joined Allow-Events header. Example with min 60, default 3600, max 7200: no
         * Expires header gives 3600, 0 gives 0, 30 is rejected with 423 and Min-Expires 60, and
         * 10000 is clamped to 7200.
         */
        public void onSipSubscribe(SM owner, Object appData) throws Exception {
            Pair<ImmPackage,ServerTransaction> data = (Pair<ImmPackage,ServerTransaction>)appData;
            SubscriptionData sdata = subscriptions.get(data.first);
            if (sdata == null) {
                Collection<Header> extraHeaders = new ArrayList<Header>();
                StringBuilder sb = null;
                for (ImmPackage pkg : JSipCTISession.this.supportedPackages) {
                    if (sb == null) {
                        sb = new StringBuilder(128);
                    } else {
                        sb.append(", ");
                    }
                    sb.append(pkg.getName());
                }
                if (sb != null) {
                    extraHeaders.add(JSipCTISession.this.jsip.getHeaderFactory().createAllowEventsHeader(sb.toString()));
                }

                throw new JSipException("Subscribe for unsupported package "+data.first+", supported packages: "+JSipCTISession.this.supportedPackages, Response.BAD_EVENT, extraHeaders);
            }

            // check Expires
            int expires;
            Request req = data.second.getRequest();
            ExpiresHeader expiresHdr = req.getExpires();
            // An expiry of zero or less is stored as 0; trSubscribe treats 0 as an unsubscribe.
            if (expiresHdr != null && expiresHdr.getExpires() <= 0) {
                // The subscription will be terminated
                expires = 0;
            } else {
                expires = (expiresHdr != null)
                        ? expiresHdr.getExpires()
                        : JSipCTISession.this.defaultSubscriptionExpires;
                if (expires < JSipCTISession.this.minSubscriptionExpires) {
                    throw new JSipException("Expires interval in SUBCRIBE too brief ("+expires+" < "+JSipCTISession.this.minSubscriptionExpires+")", Response.INTERVAL_TOO_BRIEF,
                            Arrays.asList((Header)JSipCTISession.this.jsip.getHeaderFactory().createMinExpiresHeader(JSipCTISession.this.minSubscriptionExpires)));
                }
                if (expires > JSipCTISession.this.maxSubscriptionExpires) {
                    expires = JSipCTISession.this.maxSubscriptionExpires;
                }
            }

            // remember pending transaction and expires
            sdata.transactions.add(new Pair<ServerTransaction,Integer>(data.second, expires));
        }

        public void sipSubsServUnavail(SM owner) {
            sendSubscriptionResponse(503);
        }

        /**
         * Snapshots the pending transactions of every package and always returns true. subscribe()
         * walks the snapshot, which leaves transactions intact for sendSubscriptionResponse.
         */
        public boolean trSubscribe1(SM owner) {
            for (SubscriptionData sdata : subscriptions.values()) {
                sdata.transactionsCopy.clear();
                sdata.transactionsCopy.addAll(sdata.transactions);
            }
            return true;
        }

        /**
         * Fires SUBSCRIBE, with the granted expiry, on the package SM once per snapshotted
         * transaction. The first failure raises ON_ERROR and skips that package's remaining
         * entries. The snapshot is cleared in every case.
         */
        public void subscribe(SM owner) {
            for (Map.Entry<ImmPackage,SubscriptionData> entry : subscriptions.entrySet()) {
                SubscriptionData sdata = entry.getValue();
                for (Pair<ServerTransaction,Integer> pair : sdata.transactionsCopy) {
                    try {
                        entry.getValue().sm.onEvent("SUBSCRIBE", pair.second);
                    } catch (Exception e) {
                        log.error(info()+": Exception when sending SUBSCRIBE for "+entry.getKey(), e);
                        sendError(e);
                        break;
                    }
                }
                sdata.transactionsCopy.clear();
            }
        }

        public void sipSubsSuccess(SM owner) {
            sendSubscriptionResponse(Response.OK);
        }

        /**
         * Only queues the notification; notify() delivers it. A package missing from the map
         * throws CtiSessionException.
         */
        public void sendNotification(SM owner, Object appData) throws Exception {
            Notification notification = (Notification)appData;
            SubscriptionData sdata = subscriptions.get(notification.immPackage);
            if (sdata == null) {
                throw new CtiSessionException("No subscription (unsupported package) found for package "+notification.immPackage);
            }
            sdata.notifications.add(notification);
        }

        /**
         * Flushes each package queue into its SM as NOTIFY events. A failed event reports failure
         * to that notification's listener and the loop goes on; every queue is emptied afterwards.
         */
        public void notify(SM owner) {
            for (Map.Entry<ImmPackage,SubscriptionData> entry : subscriptions.entrySet()) {
                SubscriptionData sdata = entry.getValue();
                for (Notification notification : sdata.notifications) {
                    try {
                        entry.getValue().sm.onEvent("NOTIFY", notification);
                    } catch (Exception e) {
                        log.error(info()+": Exception when sending NOTIFY for "+entry.getKey(), e);
                        notification.sendResult(false);
                    }
                }
                sdata.notifications.clear();
            }
        }

        /**
         * Reports failure to every queued notification and drops it.
         */
        public void notifySessUnavail(SM owner) {
            for (SubscriptionData sdata : subscriptions.values()) {
                for (Notification notification : sdata.notifications) {
                    notification.sendResult(false);
                }
                sdata.notifications.clear();
            }
        }

        /**
         * Stores the transaction and lets the session timer build the response; only a 2xx gets a
         * Contact pointing at the local listening point. The response is sent later by
         * sipReinvRej422 or sipReinvSuccess.
         */
        public void onSipReinvite(SM owner, Object appData) throws Exception {
            uasReinvTrans = (ServerTransaction)appData;

            uasReinvRsp = JSipCTISession.this.sessionTimer.processIncomingRefresh(uasReinvTrans.getRequest());
            int code = uasReinvRsp.getStatusCode();
            if (code >= 200 && code <=299) {
                AddressFactory af = JSipCTISession.this.jsip.getAddressFactory();
                ListeningPoint listeningPoint = JSipCTISession.this.jsip.getListeningPoint(JSipCTISession.this.transport);
                SipURI contactURI = af.createSipURI(null, listeningPoint.getIPAddress());
                contactURI.setPort(listeningPoint.getPort());
                uasReinvRsp.setHeader(JSipCTISession.this.jsip.getHeaderFactory().createContactHeader(af.createAddress(contactURI)));
            }
        }

        public boolean trReinvite422(SM owner) {
            return uasReinvRsp.getStatusCode() == 422;
        }

        public boolean trReinviteNo(SM owner) {
            return !JSipCTISession.this.sessionTimer.needStart();
        }

        /**
         * Sends the stored 422. A false return from sendResponse becomes an error, and both stored
         * fields are cleared whatever happens.
         */
        public void sipReinvRej422(SM owner) {
            try {
                if (!JSipCTISession.this.jsip.sendResponse(uasReinvRsp, uasReinvTrans, null)) {
                    throw new JSipException("Unable to send ReINVITE response");
                }
            } catch (Exception e) {
                log.error(info()+": Exception when rejecting ReINVITE", e);
                sendError(e);
            } finally {
                uasReinvRsp = null;
                uasReinvTrans = null;
            }
        }

        public void sipReinvSuccess(SM owner) {
            try {
                if (!JSipCTISession.this.jsip.sendResponse(uasReinvRsp, uasReinvTrans, null)) {
                    throw new JSipException("Unable to send ReINVITE response");
                }
            } catch (Exception e) {
                log.error(info()+": Exception when sending success response for ReINVITE", e);
                sendError(e);
            } finally {
                uasReinvRsp = null;
                uasReinvTrans = null;
            }
        }
    }


    /**
     * Callback object for one package's SM_CTI_SUBSCRIPTION instance. expires is the granted value
     * in seconds, passed in through the SUBSCRIBE event; notification is the payload from the
     * latest NOTIFY event; timer is the subscription expiry task.
     */
    protected class SubscriptionContext extends Context {
        private final ImmPackage immPackage;
        private int expires;
        private Notification notification;
        private TimerTask timer = null;

        public SubscriptionContext(ImmPackage immPackage) {
            super();
            this.immPackage = immPackage;
        }

        public void subscribe(SM owner, Object appData) throws Exception {
            expires = (Integer)appData;
        }

        /**
         * A granted expiry of 0 means the SUBSCRIBE ends the subscription.
         */
        public boolean trSubscribe(SM owner) {
            return expires > 0;
        }

        /**
         * Replaces any running expiry task; with expires 0 none is scheduled. The delay is expires
         * * 1000 ms, e.g. 3600 s gives 3,600,000 ms. The task takes smLock before firing
         * ON_TIMEOUT on this package's SM and ignores any exception from it.
         */
        public void startTimer(SM owner) {
            stopTimer(owner);

            final SM sm = owner;
            if (expires > 0) {
                timer = new TimerTask() {
                    public void run() {
                        JSipCTISession.this.smLock.lock();
                        try {
                            sm.onEvent("ON_TIMEOUT", null);
                        } catch (Exception e) {
                            // ignore
                        } finally {
                            JSipCTISession.this.smLock.unlock();
                        }
                    }
                };
                JSipCTISession.this.jsip.getTimer().schedule(timer, expires * 1000);
            }
        }

        public void stopTimer(SM owner) {
            if (timer != null) {
                timer.cancel();
                timer = null;
            }
        }

        public void onSubscribe(SM owner) {
            try {
                JSipCTISession.this.ctiSessionListener.onSubscribe(immPackage);
            } catch (Throwable e) {
                log.error(info()+": Exception when doing onSubscribe("+immPackage+") on CTI Listener", e);
            }
        }

        public void onUnsubscribe(SM owner) {
            try {
                JSipCTISession.this.ctiSessionListener.onUnsubscribe(immPackage);
            } catch (Throwable e) {
                log.error(info()+": Exception when doing onUnsubscribe("+immPackage+") on CTI Listener", e);
            }
        }

        public void notify(SM owner, Object appData) throws Exception {
            notification = (Notification)appData;
        }

        /**
         * Builds an in-dialog NOTIFY with Max-Forwards 70, an Event header with the package name,
         * the session timer's non-refresh headers and the given Subscription-State. A body with
         * Content-Type application/<package name> is added only when message is non-null. The
         * NotifyLeg attached to the transaction routes the final outcome to the notification's
         * listener.
         */
        public void sendNotify(String subscrState, Notification notification) throws Exception {
            Dialog dialog = JSipCTISession.this.getDialog();
            Request req = dialog.createRequest(Request.NOTIFY);

            HeaderFactory hf = JSipCTISession.this.jsip.getHeaderFactory();
            req.setHeader(hf.createMaxForwardsHeader(70));
            req.setHeader(hf.createEventHeader(this.immPackage.getName()));

            JSipCTISession.this.sessionTimer.addHeadersForOutgoingNonRefresh(req);

            req.setHeader(JSipCTISession.this.jsip.getHeaderFactory().createSubscriptionStateHeader(subscrState));
            if (notification.message != null) {
                req.setContent(notification.message,
                        JSipCTISession.this.jsip.getHeaderFactory().createContentTypeHeader("application", this.immPackage.getName()));
            }

            ClientTransaction uac = JSipCTISession.this.jsip.getSipProvider().getNewClientTransaction(req);
            uac.setApplicationData(new NotifyLeg(notification, subscrState));

            JSipCTISession.this.jsip.sendRequest(uac, dialog, JSipCTISession.this.jsip.getNotifyT1(), JSipCTISession.this.jsip.getNotifyRetransmitCount());
        }

        /**
         * Sends a bodiless "active" NOTIFY whose outcome the listener turns into ON_SIP_NOTIFY_OK
         * or ON_SIP_NOTIFY_FAIL on this package's SM, under smLock. If building or sending throws,
         * ON_SIP_NOTIFY_FAIL is fired right away instead.
         */
        public void sipSendNotifyActive(SM owner) {
            final SM sm = owner;
            CtiNotificationListener listener = new CtiNotificationListener() {
                public void onNotificationFailure() {
                    JSipCTISession.this.smLock.lock();
                    try {
                        sm.onEvent("ON_SIP_NOTIFY_FAIL", null);
                    } catch (Throwable e) {
                        log.error(SubscriptionContext.this.info()+": Exception when sending event ON_SIP_NOTIFY_FAIL", e);
                    } finally {
                        JSipCTISession.this.smLock.unlock();
                    }
                }
                public void onNotificationSuccess() {
                    JSipCTISession.this.smLock.lock();
                    try {
                        sm.onEvent("ON_SIP_NOTIFY_OK", null);
                    } catch (Throwable e) {
                        log.error(SubscriptionContext.this.info()+": Exception when sending event ON_SIP_NOTIFY_OK", e);
                    } finally {
                        JSipCTISession.this.smLock.unlock();
                    }
                }
            };
            try {
                sendNotify("active", new Notification(immPackage, null, listener));
            } catch (Exception e) {
                log.error(info()+": Exception when sending SIP NOTIFY request (SubscriptionState: active)", e);

                try {
                    sm.onEvent("ON_SIP_NOTIFY_FAIL", null);
                } catch (Throwable ee) {
                    log.error(info()+": Exception when sending event ON_SIP_NOTIFY_FAIL", ee);
                }
            }
        }

        /**
         * The null listener means the outcome of this final NOTIFY is only logged by its
         * NotifyLeg.
         */
        public void sipSendNotifyTerm(SM owner) {
            try {
                sendNotify("terminated;reason=timeout", new Notification(immPackage, null, null));
            } catch (Exception e) {
                log.error(info()+": Exception when sending SIP NOTIFY request (SubscriptionState: terminated;reason=timeout)", e);
            }
        }

        /**
         * Reports the remaining lifetime as the task's scheduledExecutionTime minus now, in whole
         * seconds. For example, 90,500 ms left gives "active;expires=90"; with no timer, or a
         * non-positive difference, it gives "active;expires=0".
         */
        public void sipSendNotify(SM owner) {
            long left = timer != null ? (timer.scheduledExecutionTime() - System.currentTimeMillis()) : 0;
            String subscrState = "active;expires=" + (left <= 0 ? 0 : left/1000);

            try {
                sendNotify(subscrState, notification);
            } catch (Exception e) {
                log.error(info()+": Exception when sending SIP NOTIFY request (SubscriptionState: "+subscrState+")", e);
                notification.sendResult(false);
            }
        }

        /**
         * Reports failure to the caller's listener without sending anything.
         */
        public void notifyNoSubscr(SM owner) {
            log.warn(info()+": Unable to send notification - no subscription");
            notification.sendResult(false);
        }

        public void sessionFailed(SM owner) {
            try {
                JSipCTISession.this.ctiSessionListener.onSessionFailed();
            } catch (Throwable e) {
                log.error(info()+": Exception when doing onSessionFailed() on CTI Listener", e);
            }
        }

        /**
         * Goes through the outer terminate(), which fires TERMINATE_SESSION on the session
         * SMHolder and only logs if it is rejected.
         */
        public void terminateSession(SM owner) {
            JSipCTISession.this.terminate();
        }
    }


    /**
     * Short-lived leg for one NOTIFY transaction. Call id, dialog, transaction and dispatcher come
     * from the session, and the setters do nothing, so the session's own dialog data is left
     * unchanged. Its only job is to turn the NOTIFY outcome into one sendResult call.
     */
    private class NotifyLeg implements JSipLeg {
        private final Notification notification;
        private final String subscrStateValue;

        public NotifyLeg(Notification notification, String subscrStateValue) {
            this.notification = notification;
            this.subscrStateValue = subscrStateValue;
        }

        public String getCallId() {
            return JSipCTISession.this.getCallId();
        }

        public void setCallId(String callId) {
            // ignore
        }

        public void setDialog(Dialog dialog) {
            // ignore
        }

        public Dialog getDialog() {
            return JSipCTISession.this.getDialog();
        }

        public void setTransaction(Transaction trans) {
            // ignore
        }

        public Transaction getTransaction() {
            return JSipCTISession.this.getTransaction();
        }

        public String getLocalTag() {
            return null;
        }

        public Executor getDispatcher() {
            return JSipCTISession.this.getDispatcher();
        }

        public void onRequest(ServerTransaction uas) throws Exception {
            throw new JSipException("Unexpected request for this leg: "+this);
        }

        /**
         * Codes of 300 and above report failure and codes from 200 to 299 report success;
         * provisional responses below 200 report nothing.
         */
        public void onResponse(ClientTransaction uac, Response rsp, int statusCode) {
            StatusInfo statusInfo = new StatusInfo(statusCode, rsp.getReasonPhrase());
            if (statusCode >= 300) {
                log.error(this+": SIP NOTIFY ("+this.subscrStateValue+") returned "+statusInfo);
                this.notification.sendResult(false);
            } else {
                log.debug(this+": SIP NOTIFY ("+this.subscrStateValue+") returned "+statusInfo);
                if (statusCode >= 200) {
                    this.notification.sendResult(true);
                }
            }
        }

        /**
         * Only a type 1 timeout counts as failure; other types are ignored.
         */
        public void onTimeout(int type, Transaction trans) {
            // type 1: transaction timeout
            if (type == 1) {
                log.error(this+": transaction timeout event received ("+this.subscrStateValue+")");
                this.notification.sendResult(false);
            }
        }

        public String toString() {
            return JSipCTISession.this.toString()+".NotifyLeg["+this.notification.immPackage+"]";
        }
    }


    /**
     * Stores the configuration, wraps the jsip executor in a NamedEventDispatcher and creates the
     * lock and SMHolder. It fires START last, once every field is set; a rejected START makes the
     * constructor throw a TelecomException.
     */
    public JSipCTISession(JSipImpl jsip, Object sessionId, CtiSessionListener ctiSessionListener,
                          EnumSet<ImmPackage> supportedPackages, String ctiHost,
                          int naTimeoutMs, int minSubscriptionExpires, int defaultSubscriptionExpires, int maxSubscriptionExpires,
                          SessionTimer.Capabilities sessTimerCapabilities, SipEntityRole proxyType)
            throws Exception
    {
        this.jsip = jsip;

        this.sessionId = sessionId;
        this.ctiSessionListener = ctiSessionListener;
        this.supportedPackages = supportedPackages;
        this.ctiHost = ctiHost;
        this.naTimeoutMs = naTimeoutMs;
        this.minSubscriptionExpires = minSubscriptionExpires;
        this.defaultSubscriptionExpires = defaultSubscriptionExpires;
        this.maxSubscriptionExpires = maxSubscriptionExpires;
        this.sessionTimer = new SessionTimer(jsip, sessTimerCapabilities);
        this.proxyType = proxyType;

        this.executor = jsip.getExecutor();
        this.eventDispatcher = new NamedEventDispatcher(this.executor);

        this.smLock = new ReentrantLock();
        this.smHolder = new SMHolder(SM_CTI_SESSION, new SessionContext(), smLock, this);

        sendEvent("START", null);
    }

    /**
     * Dispatches an in-dialog request by method. ACK is ignored, and any method other than INVITE,
     * ACK, BYE and SUBSCRIBE is rejected with 405. A SUBSCRIBE without an Event header gets 400.
     */
    public void onRequest(ServerTransaction uas) throws Exception {
        Request req = uas.getRequest();
        String method = req.getMethod();
        if (method.equals(Request.INVITE)) {
            log.info(this+": ReINVITE received");
            sendEvent("ON_SIP_REINVITE", uas);
        } else if (method.equals(Request.ACK)) {
            // nothing to do for ACK
        } else if (method.equals(Request.BYE)) {
            log.info(this+": remote party sent BYE");
            try {
                // The 200 OK is sent first, and ON_SIP_BYE is fired in the finally block, so the
                // session still learns of the BYE if sending the response throws.
                jsip.sendResponse(Response.OK, null, uas);
            } finally {
                sendEvent("ON_SIP_BYE", null);
            }
        } else if (method.equals(Request.SUBSCRIBE)) {
            EventHeader eventHdr = (EventHeader) req.getHeader(EventHeader.NAME);
            if (eventHdr == null) {
                throw new JSipException("No Event header found", Response.BAD_REQUEST);
            }

            ImmPackage pkg;
            try {
                // An event name unknown to ImmPackage is answered with 489 and one Allow-Events
                // header per supported package. A known but unsupported package is passed on and
                // rejected later in onSipSubscribe.
                pkg = ImmPackage.forName(eventHdr.getEventType());
            } catch (IllegalArgumentException e) {
                Collection<Header> extraHeaders = new ArrayList<Header>();
                for (ImmPackage p : this.supportedPackages) {
                    try {
                        extraHeaders.add(jsip.getHeaderFactory().createAllowEventsHeader(p.getName()));
                    } catch (ParseException e1) {
                        // ignore
                    }
                }
                throw new JSipException("Unknown/unsupported event: '"+eventHdr.getEventType()+"'", Response.BAD_EVENT, extraHeaders);
            }

            sendEvent("ON_SIP_SUBSCRIBE", new Pair<ImmPackage,ServerTransaction>(pkg, uas));
        } else {
            throw new JSipException("Don't know how process '"+method+"' request", Response.METHOD_NOT_ALLOWED);
        }
    }

    /**
     * Acts only on responses whose CSeq method is INVITE, which covers both the initial INVITE and
     * re-INVITEs. A 1xx fires ON_SIP_INVITE_1XX, a 2xx fires ON_SIP_INVITE_SUCCESS before the ACK
     * is sent, and anything else fires ON_SIP_INVITE_FAIL. Every Throwable is only logged.
     */
    public void onResponse(ClientTransaction uac, Response rsp, int code) {
        StatusInfo statusInfo = new StatusInfo(code, rsp.getReasonPhrase());
        try {
            String method = ((CSeqHeader)rsp.getHeader(CSeqHeader.NAME)).getMethod();
            if (method.equals(Request.INVITE)) {
                if (code < 200) {
                    log.info(this+": remote 1XX for INVITE - "+statusInfo);
                    sendEvent("ON_SIP_INVITE_1XX", null);
                } else if (code < 300) {
                    log.info(this+": remote success for INVITE - "+statusInfo);
                    sendEvent("ON_SIP_INVITE_SUCCESS", rsp);
                    jsip.sendAck(uac);
                } else {
                    log.info(this+": remote fail for INVITE - "+statusInfo);
                    sendEvent("ON_SIP_INVITE_FAIL", rsp);
                }
            }
        } catch (Throwable e) {
            log.error(this+": Exception when processing response "+statusInfo, e);
        }
    }

    /**
     * Calls the SMHolder directly rather than sendEvent, so a rejected ON_TRANS_TIMEOUT becomes
     * ON_ERROR instead of an exception. If ON_ERROR is also rejected, the resulting exception is
     * logged.
     */
    public void onTimeout(int type, Transaction trans) {
        try {
            // type 1: transaction timeout
            if (type == 1) {
                log.info(this+": transaction timeout event received");
                if (!smHolder.onEvent("ON_TRANS_TIMEOUT", trans)) {
                    sendEvent("ON_ERROR", null);
                }
            }
        } catch (Exception e) {
            log.error(this+": Exception when processing timeout event", e);
        }
    }

    public Dialog getDialog() {
        return dialog;
    }

    public void setDialog(Dialog dialog) {
        this.dialog = dialog;
    }

    public Transaction getTransaction() {
        return initialTrans;
    }

    public void setTransaction(Transaction trans) {
        this.initialTrans = trans;
    }

    public String getCallId() {
        return callId;
    }

    public void setCallId(String callId) {
        this.callId = callId;
    }

    public Executor getDispatcher() {
        return eventDispatcher;
    }

    public String getLocalTag() {
        return null;
    }

    /**
     * Public entry for sending a notification; a null message produces a NOTIFY without a body. If
     * SEND_NOTIFICATION is rejected, the listener is told of the failure here, since nothing has
     * been queued.
     */
    public void sendNotification(String message, ImmPackage immPackage, CtiNotificationListener listener) {
        try {
            sendEvent("SEND_NOTIFICATION", new Notification(immPackage, message, listener));
        } catch (Exception e) {
            log.error(this+": Exception when sending event SEND_NOTIFICATION for "+immPackage, e);
            if (listener != null) {
                listener.onNotificationFailure();
            }
        }
    }

    public void terminate() {
        try {
            sendEvent("TERMINATE_SESSION", null);
        } catch (Exception e) {
            log.error(this+": Exception when sending event TERMINATE_SESSION", e);
        }
    }

    /**
     * Every event path that must be accepted goes through here: a false return from the SMHolder
     * becomes a TelecomException naming the event and this leg.
     */
    private void sendEvent(String eventName, Object appData) throws Exception {
        if (!smHolder.onEvent(eventName, appData)) {
            throw new TelecomException("Unable to process event "+eventName+" in current state, leg: "+this);
        }
    }

    /**
     * Logs only real changes; setting the same phase again does nothing.
     */
    private void setState(State newState) {
        if (this.state != newState) {
            log.debug(this + ": change state " + this.state+" to "+newState);
            this.state = newState;
        }
    }

    /**
     * Produces the simple class name with the session id, phase and call id, e.g.
     * "JSipCTISession[42,CONNECTED,abc]"; a null id or call id prints as "null".
     */
    public String toString() {
        String name = this.getClass().getName();
        int dot = name.lastIndexOf('.');
        StringBuilder sb = new StringBuilder(256);
        sb.append((dot >= 0) ? name.substring(dot+1) : name);
        sb.append('[');
        sb.append(String.valueOf(this.sessionId));
        sb.append(',');
        sb.append(this.state);
        sb.append(',');
        sb.append(this.callId);
        sb.append(']');
        return sb.toString();
    }
}
