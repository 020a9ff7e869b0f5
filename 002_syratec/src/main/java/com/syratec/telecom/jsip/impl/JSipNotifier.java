/*
 * Sends one SIP NOTIFY outside any dialog and reports whether it succeeded, driving the exchange
 * through a state machine generated once from an XML resource, with NotifyContext as its callback
 * class. Callers post START through start(), carrying either a CountDownLatch to wait on or a
 * result listener; the context builds the request, picks a station proxy, resends with digest
 * credentials after a 401/407 challenge and moves to another proxy after a 404 "Not Registered".
 * onResponse and onTimeout turn stack callbacks into ON_SUCCESS, ON_AUTH_REQUIRED or ON_FAILED
 * events, and trEnd releases the latch and calls the listener. callId, cSeq, cnonce and
 * nonce_count are shared by the notifier and its context.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.sm.SM;
import com.syratec.sm.SMGenerator;
import com.syratec.sm.SMHolder;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.jsip.JSipEntity;
import com.syratec.telecom.jsip.JSipException;
import com.syratec.telecom.jsip.JSipLeg;
import com.syratec.telecom.jsip.JSipNotificationData;
import com.syratec.telecom.jsip.JSipNotificationResultListener;
import com.syratec.telecom.jsip.JSipUtils;
import com.syratec.telecom.jsip.SipEntityRole;
import com.syratec.telecom.jsip.auth.Challenge;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ListeningPoint;
import javax.sip.ServerTransaction;
import javax.sip.Transaction;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.jboss.logging.Logger;

/**
 * A JSipLeg with no dialog and no local tag; callId starts null and is filled in only through
 * setCallId, and sendNotify passes whatever value it holds at that moment.
 */
public class JSipNotifier implements JSipLeg {

    private static final Logger log = Logger.getLogger(JSipNotifier.class);

    final private JSipImpl jsip;
    final private JSipNotificationData data;
    final private Executor executor;
    final private Executor eventDispatcher;

    /**
     * Volatile because events run on executor threads while the stack calls the getters and
     * setters from its own threads.
     */
    volatile private Transaction trans = null;
    private volatile String callId = null;
    /**
     * Next CSeq for a NOTIFY that is not answering a challenge; reset to 1 by trStart.
     */
    private volatile long cSeq = 1;

    /**
     * cnonce is regenerated for each START by trStart; nonce_count grows by one after each
     * Authorization header is built, so each digest gets a new count.
     */
    private String cnonce = null;
    private int nonce_count = 1;

    private SMHolder smHolder;

    /**
     * Returns null on any failure, logging it as fatal, so SM_NOTIFY can be null. The log name
     * keeps only the text after the last '.' and then after the last '$', e.g. "a.b.Outer$Inner"
     * becomes "Inner".
     */
    private static Class<SM> generateSM(String pkgName, Class<?> callbackClass, String uri) {
        Class<SM> sm = null;
        try {
            long start = System.currentTimeMillis();
            sm = SMGenerator.generate(pkgName, callbackClass, uri);
            long diff = System.currentTimeMillis() - start;

            String name = sm.getName();
            int pos = name.lastIndexOf('.');
            if(pos >= 0) name = name.substring(pos + 1);
            pos = name.lastIndexOf('$');
            if(pos >= 0) name = name.substring(pos + 1);

            log.info("[" + uri + "] - JSIP SM \"" + name + "\" has been sucessfully generated, generation time: " + diff + " ms");
        }
        catch(Throwable e) {
            log.fatal("[" + uri + "] - Exception when generating JSIP state machine", e);
        }
        return sm;
    }

    /**
     * Generated once when the class loads and shared by every notifier instance.
     */
    private static Class<SM> SM_NOTIFY = generateSM("com.syratec.telecom.jsip.JSipNotificator$", NotifyContext.class, "res://resources/sm/jsip/notify.xml");

    /**
     * A named unit of work; the name appears in logs and, through PerformEventTask.toString, in
     * the worker thread's name.
     */
    private abstract class Event {
        final public String name;

        public Event(String name) { this.name = name; }

        @Override
        public String toString() { return name; }

        public abstract void perform() throws Exception;
    }

    /**
     * Runs an event and then posts successResponse or failResponse to the state machine; a null
     * response name means nothing is posted, and a failure to post is only logged.
     */
    private class PerformEventTask implements Runnable {
        final private Event event;
        final private String successResponse, failResponse;

        public PerformEventTask(Event event, String successResponse, String failResponse) {
            this.event = event;
            this.successResponse = successResponse;
            this.failResponse = failResponse;
        }

        @Override
        public void run() {
            try {
                event.perform();
            }
            catch(Exception e) {
                log.error(JSipNotifier.this + ": exception when performing event " + event, e);
                if(failResponse != null) {
                    try {
                        sendEvent(failResponse, e);
                    }
                    catch(Exception ee) {
                        log.error(JSipNotifier.this + ": exception when sending input event " + failResponse, ee);
                    }
                }
                // Returning here stops the success response from also being posted after a
                // failure.
                return;
            }
            if(successResponse != null) {
                try {
                    sendEvent(successResponse, null);
                }
                catch(Exception e) {
                    log.error(JSipNotifier.this + ": exception when sending input event " + successResponse, e);
                }
            }
        }

        @Override
        public String toString() { return event.toString(); }
    }

    protected class Context {

        /**
         * performEvent goes through the notifier's NamedEventDispatcher, which renames the thread
         * before each task; execEvent hands the task straight to the shared executor without that
         * dispatcher.
         */
        public void performEvent(Event event, String successResponse, String failResponse) {
            eventDispatcher.execute(new PerformEventTask(event, successResponse, failResponse));
        }

        public void execEvent(Event event, String successResponse, String failResponse) {
            executor.execute(new PerformEventTask(event, successResponse, failResponse));
        }

        /**
         * Any exception from posting ON_ERROR is logged and swallowed, so callers never see it.
         */
        public void sendError(Object appData) {
            try {
                sendEvent("ON_ERROR", appData);
            }
            catch(Exception e) {
                log.fatal(info() + ": exception when sending ON_ERROR event", e);
            }
        }

        public String info() { return JSipNotifier.this.toString(); }

        @Override
        public String toString() { return info(); }
    }

    /**
     * A null password becomes ""; login may stay null, which trAuthNeeded treats as having no
     * credentials.
     */
    protected class AuthData {
        public final String login, password;

        public AuthData(String login, String password) {
            this.login = login;
            this.password = (password != null) ? password : "";
        }
    };

    /**
     * Event callbacks (start, onAuthRequired, onFailed) only park their data in saved fields;
     * transition callbacks (trStart, trAuthNeeded, trFailedRetry) adopt it and reset the rest of
     * the per-run state.
     */
    protected class NotifyContext extends Context {

        private Challenge savedChallenge = null;
        private Challenge challenge = null;
        private AuthData authData = null;
        private AuthorizationHeader authorizationHdr = null;
        private JSipEntity currentProxy = null;
        final private Set<JSipEntity> previousProxies = new HashSet<JSipEntity>();

        private CountDownLatch startLatch = null, savedStartLatch = null;
        private JSipNotificationResultListener resultListener = null, savedResultListener = null;
        private boolean success;
        private StatusInfo statusInfo;

        public NotifyContext() {
            super();
        }

        /**
         * The type of appData selects how the caller is told about the result: a listener, a
         * latch, or, for null or any other type, neither.
         */
        public void start(SM owner, Object appData) {
            savedResultListener = null;
            savedStartLatch = null;
            statusInfo = null;
            if(appData != null) {
                if(appData instanceof JSipNotificationResultListener)
                    savedResultListener = (JSipNotificationResultListener)appData;
                else if(appData instanceof CountDownLatch)
                    savedStartLatch = (CountDownLatch) appData;
            }
        }

        /**
         * Moves the parked listener and latch into the active fields and clears the parked ones,
         * so a later START without data cannot reuse them; all auth and proxy state restarts from
         * scratch.
         */
        public boolean trStart(SM owner) {
            success = false;
            callId = null;
            cSeq = 1;
            cnonce = JSipUtils.toHexString(JSipUtils.generateUniqueId().getBytes());
            nonce_count = 1;
            savedChallenge = null;
            challenge = null;
            authData = null;
            authorizationHdr = null;
            currentProxy = null;
            previousProxies.clear();

            resultListener = savedResultListener;
            savedResultListener = null;
            startLatch = savedStartLatch;
            savedStartLatch = null;

            return true;
        }

        /**
         * A string without "sip:" or "sips:" must contain '@' and gets "sip:" prepended, e.g.
         * "user@host" becomes "sip:user@host"; a URI that parses but is not a SipURI is reported
         * as a ParseException.
         */
        private SipURI parseURI(String uri) throws ParseException {
            try {
                if(uri.startsWith("sip:") || uri.startsWith("sips:")) {
                    return (SipURI)jsip.getAddressFactory().createURI(uri);
                }
                else {
                    int pos = uri.indexOf('@');
                    if(pos < 0) throw new ParseException("Invalid URI: " + uri, 0);
                    return (SipURI)jsip.getAddressFactory().createURI("sip:" + uri);
                }
            }
            catch(ClassCastException e) {
                throw new ParseException("Invalid scheme in URI", 0);
            }
        }

        /**
         * Order: Authorization header, proxy choice, URIs and headers, then the send and a
         * NOTIFY_SENT event. Any Throwable along the way becomes an ON_ERROR event carrying the
         * exception.
         */
        public void sendNotify(SM owner) {
            JSipImpl.SendNotifyData sdata = new JSipImpl.SendNotifyData();
            sdata.maxRetransmissionCount = jsip.getNotifyRetransmitCount();
            sdata.T1 = jsip.getNotifyT1();
            sdata.headers = new ArrayList<>();
            boolean cseqIsSet = false;

            try {
                boolean authGenerated = false;
                AddressFactory af = jsip.getAddressFactory();
                HeaderFactory hf = jsip.getHeaderFactory();

                // sdata.transport is not set in this method, so the listening point is looked up
                // for SendNotifyData's default transport.
                ListeningPoint lp = jsip.getListeningPoint(sdata.transport);
                if(lp == null) throw new TelecomException("Unable to get listening point for transport '" + sdata.transport + "'");

                // A header built for an earlier challenge is reused on a resend; trAuthNeeded
                // clears it whenever a new challenge arrives, so a fresh digest is computed then.
                if(authorizationHdr != null) {
                    sdata.headers.add(authorizationHdr);
                }
                else if(authData != null && challenge != null) {
                    Request authReq = challenge.getRequest();
                    if(authReq != null) {
                        AuthorizationHeader authHdr = null;
                        try {
                            // The digest is computed before sdata.content is assigned further
                            // down, so it is taken over data.content directly.
                            authHdr = challenge.makeAuthorizationHeader(hf, authData.login, authData.password, authReq.getRequestURI(), Request.NOTIFY, cnonce, nonce_count, data.content);
                            sdata.headers.add(authHdr);
                            // nonce_count rises only when the header was built without an
                            // exception.
                            ++nonce_count;

                            CSeqHeader cSeqHdr = (CSeqHeader)authReq.getHeader(CSeqHeader.NAME);
                            if(cSeqHdr != null) {
                                // The resent NOTIFY takes the challenged request's CSeq plus one,
                                // e.g. 3 becomes 4, and copies its From tag.
                                sdata.cSeq = cSeqHdr.getSeqNumber() + 1;
                                cseqIsSet = true;
                            }

                            FromHeader fromHdr = (FromHeader)authReq.getHeader(FromHeader.NAME);
                            if(fromHdr != null) {
                                sdata.fromTag = fromHdr.getTag();
                            }
                        }
                        catch(Throwable e) {
                            log.error(info() + ": exception when calculating auth digest response", e);
                        }
                        // Set even when the digest computation threw; the header is then null and
                        // the resend keeps the same proxy.
                        authorizationHdr = authHdr;
                        authGenerated = true;
                    }
                }

                // A proxy is assigned on the first send and on every send that is not answering a
                // challenge, skipping those in previousProxies; a challenge response is resent
                // through the proxy that was challenged.
                if(!authGenerated || currentProxy == null) {
                    currentProxy = jsip.getService().assignProxy(SipEntityRole.PROXY_STATION, previousProxies);
                    if(currentProxy == null) throw new TelecomException("Unable to assign station proxy to send NOTIFY [" + data.eventName + "] - no more proxies available");
                }

                // With a destination, it becomes the Request-URI and the proxy is placed in a
                // loose-routing (lr) route; without one, the request is addressed to the proxy
                // host itself with username as the user part.
                if(data.destURI != null) {
                    SipURI destURI = parseURI(data.destURI);
                    if(data.username != null) destURI.setUser(data.username);
                    sdata.reqURI = destURI;

                    SipURI routeURI = af.createSipURI(data.username, currentProxy.getHost());
                    routeURI.setLrParam();
                    sdata.routeURI = routeURI;
                }
                else {
                    sdata.reqURI = af.createSipURI(data.username, currentProxy.getHost());
                }

                log.debug(info() + ": trying to send NOTIFY [" + data.eventName + "] to '" + data.destURI + "' using proxy " + currentProxy + "...");

                SipURI fromURI = (data.fromURI != null) ? parseURI(data.fromURI) : null;

                // The Contact points at the local listening point's IP and port, with the From
                // user if a From URI was given.
                SipURI contactURI = af.createSipURI((fromURI != null) ? fromURI.getUser() : null, lp.getIPAddress());
                contactURI.setPort(lp.getPort());

                // To falls back to the Request-URI and From falls back to the Contact URI.
                sdata.toURI = (data.toURI != null) ? parseURI(data.toURI) : sdata.reqURI;
                sdata.fromURI = (fromURI != null) ? fromURI : contactURI;
                sdata.callId = callId;

                // Post-increment: the first NOTIFY of a run uses 1 and leaves the counter at 2.
                if(!cseqIsSet) sdata.cSeq = cSeq++;
                sdata.eventName = data.eventName;

                sdata.headers.add(hf.createContactHeader(af.createAddress(contactURI)));
                // The NOTIFY declares its subscription terminated.
                sdata.headers.add(hf.createSubscriptionStateHeader("terminated"));

                sdata.content = data.content;
                sdata.contentType = data.contentType;
                sdata.contentSubtype = data.contentSubtype;

                jsip.sendNotify(JSipNotifier.this, sdata);
                sendEvent("NOTIFY_SENT", null);
            }
            catch(Throwable e) {
                log.error(info() + ": exception when sending NOTIFY [" + data.eventName + "]", e);
                sendError(e);
            }
        }

        public boolean trSuccess(SM owner) {
            success = true;
            return true;
        }

        /**
         * Rejects null or non-Challenge data by throwing; a valid challenge is parked until
         * trAuthNeeded takes it.
         */
        public void onAuthRequired(SM owner, Object appData) throws Exception {
            if(appData == null) throw new TelecomException("Challenge data is null");
            if(!(appData instanceof Challenge)) throw new TelecomException("Application data must be instance of Challenge class");
            savedChallenge = (Challenge)appData;
        }

        /**
         * Returns true only when a challenge is present and credentials with a non-null login are
         * loaded for the first time in this run. A second challenge finds authData already set and
         * returns false, leaving trAuthInvalid to return true; a null login leaves authData null,
         * so trAuthInvalid returns false.
         */
        public boolean trAuthNeeded(SM owner) {
            authorizationHdr = null;
            challenge = savedChallenge;
            if(challenge == null) authData = null;
            else if(authData == null) {
                authData = getAuthData();
                if(authData != null) {
                    if(authData.login != null) return true;
                    authData = null;
                }
            }
            return false;
        }

        public boolean trAuthInvalid(SM owner) {
            if(authData != null) {
                log.warn(info() + ": authentication failed - seems that either login or password is invalid");
                return true;
            }
            return false;
        }

        public boolean trAuthNA(SM owner) {
            log.warn(info() + ": authentication required but authentication parameters are not available");
            return true;
        }

        /**
         * onTimeout passes an Integer, not a StatusInfo, so statusInfo is cleared and
         * trFailedRetry returns false for a timeout.
         */
        public void onFailed(SM owner, Object appData) throws Exception {
            if(appData instanceof StatusInfo)
                statusInfo = (StatusInfo)appData;
            else
                statusInfo = null;
        }

        /**
         * Only 404 with reason "Not Registered" moves to another proxy; the failed proxy is
         * added to previousProxies here.
         */
        public boolean trFailedRetry(SM owner) {
            // When this returns true, the next sendNotify has no challenge to answer, so it asks
            // assignProxy for a proxy other than those in previousProxies.
            if(statusInfo != null) {
                if(statusInfo.getStatusCode() == Response.NOT_FOUND && "Not Registered".equalsIgnoreCase(statusInfo.getReasonLine())) {
                    if(currentProxy != null) {
                        log.debug(info() + ": proxy " + currentProxy + " returned " + statusInfo + ", trying next proxy...");
                        previousProxies.add(currentProxy);
                        return true;
                    }
                }
            }
            return false;
        }

        /**
         * Releases the latch before calling the listener, passing the success flag set by
         * trSuccess and the notifier's data.
         */
        public boolean trEnd(SM owner) {
            if(startLatch != null) startLatch.countDown();
            if(resultListener != null) resultListener.onResult(success, data);
            return true;
        }
    }

    /**
     * Renames the worker thread to "prefix/task", keeping only the part before the first '/', so
     * "worker/START" running task "X" becomes "worker/X" rather than piling up suffixes; a name
     * that starts with '/' is kept whole as the prefix.
     */
    private class NamedEventDispatcher extends EventDispatcher {

        public NamedEventDispatcher(Executor executor) {
            super(executor);
        }

        @Override
        protected void beforeExecute(Runnable task) {
            String oldName = Thread.currentThread().getName();
            int pos = oldName.indexOf("/");
            String newPrefix = oldName.substring(0, pos > 0 ? pos : oldName.length());
            Thread.currentThread().setName(newPrefix + "/" + task.toString());
        }
    }

    /**
     * The state machine is built and run here; sending still waits for START posted through
     * start().
     */
    public JSipNotifier(JSipImpl jsip, JSipNotificationData data) throws Exception {
        this.jsip = jsip;
        this.data = data;
        this.executor = jsip.getExecutor();
        this.eventDispatcher = new NamedEventDispatcher(executor);

        this.smHolder = new SMHolder(SM_NOTIFY, new NotifyContext(), this);
        smHolder.run();
    }

    /**
     * The notifier only acts as a client, so any incoming request is refused with 405.
     */
    public void onRequest(ServerTransaction uas) throws Exception {
        throw new JSipException("We should not be here!", Response.METHOD_NOT_ALLOWED);
    }

    /**
     * Only responses to NOTIFY are handled. Codes up to 199 are logged, 2xx posts ON_SUCCESS, and
     * 401/407 posts ON_AUTH_REQUIRED with the first usable challenge. Every other final code, and
     * a challenge with no header, no parsable header or a refused event, falls through to
     * ON_FAILED with the status; exceptions are only logged.
     */
    public void onResponse(ClientTransaction uac, Response rsp, int code) {

        StatusInfo statusInfo = new StatusInfo(code, rsp.getReasonPhrase());

        try {
            String method = ((CSeqHeader)rsp.getHeader(CSeqHeader.NAME)).getMethod();

            if(method.equals(Request.NOTIFY)) {
                if(code <= Response.TRYING) {
                    log.info(this + ": remote trying - " + statusInfo);
                    return;
                }
                else if(code < Response.OK) {
                    log.info(this + ": remote provisional response - " + statusInfo);
                    return;
                }
                else if(code < Response.MULTIPLE_CHOICES) {
                    log.info(this + ": remote success - " + statusInfo);
                    sendEvent("ON_SUCCESS", null);
                    return;
                }
                else if(code == Response.UNAUTHORIZED || code == Response.PROXY_AUTHENTICATION_REQUIRED) {
                    log.info(this + ": remote party requested authentication - " + statusInfo);
                    final String HDR_NAME;
                    if(code == Response.UNAUTHORIZED) HDR_NAME = WWWAuthenticateHeader.NAME;
                    else HDR_NAME = ProxyAuthenticateHeader.NAME;

                    // A 401 is read from WWW-Authenticate and a 407 from Proxy-Authenticate.
                    ListIterator<?> it = rsp.getHeaders(HDR_NAME);
                    if(it.hasNext()) {
                        Challenge challenge = null;
                        boolean found = false;
                        int count = 1;
                        while(it.hasNext()) {
                            // The first header that yields a Challenge wins; unparsable ones are
                            // logged with their 1-based position and skipped.
                            WWWAuthenticateHeader hdr = (WWWAuthenticateHeader) it.next();
                            try {
                                challenge = new Challenge(hdr, uac.getRequest());
                                found = true;
                                break;
                            }
                            catch(Throwable e) {
                                log.warn(this + ": skipping '" + HDR_NAME + "' header #" + count + " due to exception:", e);
                            }
                            ++count;
                        }
                        if(found) {
                            try {
                                sendEvent("ON_AUTH_REQUIRED", challenge);
                                // Returning here skips the ON_FAILED below; if posting the event
                                // throws, control falls through to ON_FAILED.
                                return;
                            }
                            catch(Throwable e) {
                                log.error(this + ": exception when processing ON_AUTH_REQUIRED event", e);
                            }
                        }
                    }
                    else {
                        log.warn(this + ": challenge not found, response " + statusInfo + " does not contain '" + HDR_NAME + "' header(s)");
                    }
                }
                else {
                    log.info(this + ": remote failed - " + statusInfo);
                }

                sendEvent("ON_FAILED", statusInfo);
            }
        }
        catch(Throwable e) {
            log.error(this + ": exception when processing response " + rsp);
        }
    }

    /**
     * Only type 1 is handled and is reported as ON_FAILED with 408; other types are ignored.
     */
    public void onTimeout(int type, Transaction trans) {
        try {
            if(type == 1) {
                log.info(this + ": timeout event received");
                sendEvent("ON_FAILED", new Integer(Response.REQUEST_TIMEOUT));
            }
        }
        catch(Exception e) {
            log.error(this + ": exception when processing timeout event", e);
        }
    }

    public Dialog getDialog() { return null; }

    public void setDialog(Dialog dialog) { }

    public Transaction getTransaction() { return trans; }

    public void setTransaction(Transaction trans) { this.trans = trans; }

    public String getCallId() { return callId; }

    public void setCallId(String callId) { this.callId = callId; }

    public Executor getDispatcher() { return eventDispatcher; }

    public String getLocalTag() { return null; }

    /**
     * With waitSecs > 0, returns whether trEnd released the latch within that time; false means it
     * is still running, not cancelled. Otherwise returns true at once without waiting. Throws if
     * START is not accepted in the current state.
     */
    public boolean start(int waitSecs) throws Exception {
        if(waitSecs > 0) {
            CountDownLatch latch = new CountDownLatch(1);
            sendEvent("START", latch);
            return latch.await(waitSecs, TimeUnit.SECONDS);
        }
        else {
            sendEvent("START", null);
            return true;
        }
    }

    public void start(JSipNotificationResultListener listener) throws Exception {
        sendEvent("START", listener);
    }

    /**
     * SMHolder.onEvent returning false, meaning the event was not accepted in the current state,
     * is turned into a TelecomException.
     */
    private void sendEvent(String eventName, Object appData) throws Exception {
        if(!smHolder.onEvent(eventName, appData)) throw new TelecomException("Unable to process event " + eventName + " in current state");
    }

    /**
     * Builds new credentials from the notification data on each call.
     */
    private AuthData getAuthData() {
        return new AuthData(data.login, data.password);
    }

    /**
     * Produces e.g. "JSipNotifier[eventName,callId,cSeq]", where cSeq is the next counter value,
     * not the last one sent.
     */
    @Override
    public String toString() {
        String name = getClass().getName();
        int dot = name.lastIndexOf('.');
        StringBuilder sb = new StringBuilder(128);
        sb.append(dot >= 0 ? name.substring(dot + 1) : name);
        sb.append('[');
        sb.append(data.eventName);
        sb.append(',');
        sb.append(callId);
        sb.append(',');
        sb.append(cSeq);
        sb.append(']');
        return sb.toString();
    }
}
