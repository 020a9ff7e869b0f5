/*
 * Runs one SIP call leg for the telecom layer and drives it through five state machines: idle,
 * inbound, outbound, established and transfer. SIP requests, responses and timeouts arrive through
 * onRequest, onResponse and onTimeout. They are turned into named events and passed to the current
 * machine through sendEvent. Each machine's context object supplies the actions and the tr* guard
 * callbacks. These update shared channel fields such as the numeric state, dialog, SDP versions
 * and digest nonce count. Slow work such as RTP offer and accept, tone play and listener calls
 * runs on an executor through performEvent, which posts a success or failure event back into the
 * machine. Contexts switch machines with smHolder.changeSM, and hangUp callers wait on latches
 * that are released when the call reaches the established or idle machine.
 */
package com.syratec.telecom.jsip.impl;

import com.syratec.sm.SM;
import com.syratec.sm.SMGenerator;
import com.syratec.sm.SMHolder;
import com.syratec.telecom.AnalyzeParams;
import com.syratec.telecom.AnalyzeType;
import com.syratec.telecom.CallData;
import com.syratec.telecom.Channel;
import com.syratec.telecom.ChannelListener;
import com.syratec.telecom.ChannelShutdownState;
import com.syratec.telecom.DebugRecordParams;
import com.syratec.telecom.DialEvent;
import com.syratec.telecom.DialParams;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.IncomingCallAck;
import com.syratec.telecom.IncomingNotificationResult;
import com.syratec.telecom.IvrChannel;
import com.syratec.telecom.NamedEventDispatcher;
import com.syratec.telecom.NetworkEvent;
import com.syratec.telecom.NetworkListener;
import com.syratec.telecom.OnCallDroppedTask;
import com.syratec.telecom.RecordResultCause;
import com.syratec.telecom.ResultCause;
import com.syratec.telecom.RtpChannel;
import com.syratec.telecom.SipChannel;
import com.syratec.telecom.Tone;
import com.syratec.telecom.ToneType;
import com.syratec.telecom.interfaces.AnalyzeListener;
import com.syratec.telecom.interfaces.ChannelMode;
import com.syratec.telecom.interfaces.DialOperationListener;
import com.syratec.telecom.interfaces.OperationListener;
import com.syratec.telecom.interfaces.RecordOperationListener;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.jsip.GenericHeader;
import com.syratec.telecom.jsip.JSipCallSwitchoverData;
import com.syratec.telecom.jsip.JSipEntity;
import com.syratec.telecom.jsip.JSipException;
import com.syratec.telecom.jsip.JSipLeg;
import com.syratec.telecom.jsip.JSipUtils;
import com.syratec.telecom.jsip.SipEntityRole;
import com.syratec.telecom.jsip.auth.Challenge;
import com.syratec.telecom.maintenance.CallSwitchoverData;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpOrigin;
import com.syratec.telecom.sdp.SdpUtils;
import com.syratec.util.Pair;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Multimap;

import gov.nist.javax.sip.stack.SIPTransaction;
import gov.nist.javax.sip.stack.SIPTransactionEventListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.ListeningPoint;
import javax.sip.ServerTransaction;
import javax.sip.SipProvider;
import javax.sip.Transaction;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.address.URI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.EventHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.SubscriptionStateHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.Request;
import javax.sip.message.Response;

import lombok.AccessLevel;
import lombok.Getter;
import lombok.Setter;

import org.jboss.logging.Logger;

/**
 * Implements the generic channel contract, the JSipLeg callbacks and Serializable. Call identity,
 * SDP state and digest counters are written by default serialization. The runtime links marked
 * transient (jsip, executors, rtp, listeners, latches, smHolder) are not written.
 */
public class JSipChannel implements SipChannel, JSipLeg, Serializable {
  private static final long serialVersionUID = 1L;

  private static final Logger log = Logger.getLogger(JSipChannel.class);

  /**
   * Upper bound on how long hangUp(true) blocks: 3600 * 1000 = 3,600,000 ms, computed as long
   * because of the L suffix.
   */
  private static final long ONE_HOUR_MS = 3600 * 1000L;

  /**
   * A duration taken from an INFO body must lie within 100..5000 ms inclusive to replace this
   * default; otherwise 160 ms is relayed.
   */
  private static final int INFO_DTMF_DEFAULT_DURATION_MS = 160;
  private static final int INFO_DTMF_MIN_DURATION_MS = 100;
  private static final int INFO_DTMF_MAX_DURATION_MS = 5000;

  /**
   * Lookup for numeric DTMF event codes used by parseDigit: index 0-9 are the digits, 10 is '*',
   * 11 is '#', 12-15 are 'A'-'D'.
   */
  private static final char[] digitsTable = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', '*', '#', 'A', 'B',
      'C', 'D'};

  @Getter(AccessLevel.PACKAGE)
  @Setter(AccessLevel.PACKAGE)
  protected transient JSipImpl jsip;

  @Getter(AccessLevel.PACKAGE)
  @Setter(AccessLevel.PACKAGE)
  protected transient Executor executor;

  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private transient Executor eventDispatcher;

  /**
   * Volatile because it is set from outside while events run on other threads; readers copy it
   * into a local before the null check, so the checked reference is the one used.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  protected transient volatile RtpChannel rtp = null;

  /**
   * Guarded by synchronizing on the list itself; notification paths copy it under the lock and
   * iterate the copy.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private transient List<NetworkListener> networkListeners = new ArrayList<NetworkListener>();

  /**
   * Holds the initial INVITE server transaction of an inbound call; IdleContext.clear detaches the
   * channel from it and nulls it.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private transient volatile Transaction initialTrans = null;

  /**
   * Latches handed in by hangUp(true) while a call is active. Every context's to_Established and
   * IdleContext.notifyWaiter count all of them down and clear the list, which is what lets a
   * waiting hangUp return.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private transient List<CountDownLatch> latches = new LinkedList<CountDownLatch>();

  private final String username;

  @Getter(AccessLevel.PACKAGE)
  private final String fromId;

  @Getter(AccessLevel.PACKAGE)
  private final SipEntityRole proxyType;

  @Getter(AccessLevel.PACKAGE)
  private final int maxRedirections;

  @Getter(AccessLevel.PACKAGE)
  private final Collection<Integer> tryAnotherProxyCodes;

  /**
   * Call phase code read by guards and toString: 1 IDLE, 2 CALLING, 3 PROCEEDING, 4 CONNECTED, 5
   * DISCONNECT; several guards treat anything below 4 as not yet connected.
   */
  @Getter(AccessLevel.PACKAGE)
  protected volatile int state = 1;

  /**
   * Starts as the username and is replaced from the dial params or the incoming INVITE. getANI
   * prefers username whenever it is non-null, so this value only shows through getANI when
   * username is null.
   */
  private volatile String ani = null;
  private volatile String dnis = null;

  @Getter(AccessLevel.PACKAGE)
  protected final CallData calldata = new CallData();

  private volatile String callId = null;
  private volatile Dialog dialog = null;
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private String transport = "udp";

  /**
   * Origin version of the SDP we send. Reset to 1 with each fresh RTP offer and in
   * IdleContext.clear, then pre-incremented before each re-answer, so successive re-INVITE answers
   * carry 2, 3 and so on.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private long sdpVersionId = 1L;

  /**
   * RTP's offered capabilities with our origin; the base for makeAnswer when the peer sends an
   * offer.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private Sdp sdpCapabilities = null;

  /**
   * SDP last sent to the peer, either the capabilities themselves or an answer built from them.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private Sdp sdpLocal = null;

  /**
   * Peer's last SDP. Re-INVITE handling compares a new offer with it to tell a session refresh
   * from a real media change.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private Sdp sdpRemote = null;

  /**
   * Result of negotiating local against remote SDP; this is what is handed to the RTP channel's
   * accept.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private Sdp sdpNegotiated = null;

  /**
   * Set by Context.acceptRtp after the RTP channel accepts; the stopRtp guards in the idle and
   * outbound machines read it to decide whether RTP must be stopped.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private boolean rtpStarted = false;

  /**
   * Client nonce for digest authentication; IdleContext.clear replaces it with a hex string of a
   * new unique id each time the channel goes idle.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private String cnonce = null;

  /**
   * Digest nonce count, incremented after every Authorization header built for INVITE or REFER, so
   * the next header carries the next count.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private int nonce_count = 1;

  /**
   * Last Authorization header built. REFER reuses it when no fresh challenge is pending, and every
   * terminateCall call receives it.
   */
  @Setter(AccessLevel.PACKAGE)
  @Getter(AccessLevel.PACKAGE)
  private AuthorizationHeader authorizationHdr = null;

  /**
   * To-tag generated when an inbound call starts and passed in the 200 response to BYE.
   */
  @Setter(AccessLevel.PACKAGE)
  private String localTag = null;

  /**
   * Runner for the current machine and its context. Events go through it, and changeSM swaps in
   * another machine plus a new context object.
   */
  @Getter(AccessLevel.PACKAGE)
  @Setter(AccessLevel.PACKAGE)
  private transient SMHolder smHolder;

  /**
   * Machine classes are built once, when this class is initialised, from the XML resources with
   * the named context class as callback type; if building fails, the error is logged and the field
   * stays null.
   */
  private static Class<SM> SM_IDLE =
      generateSM(
          "com.syratec.telecom.jsip.JSipChannel$", IdleContext.class, "res://resources/sm/jsip/idle.xml");

  private static Class<SM> SM_INBOUND =
      generateSM(
          "com.syratec.telecom.jsip.JSipChannel$", InboundContext.class,
          "res://resources/sm/jsip/inbound.xml");

  private static Class<SM> SM_OUTBOUND =
      generateSM(
          "com.syratec.telecom.jsip.JSipChannel$", OutboundContext.class,
          "res://resources/sm/jsip/outbound.xml");

  private static Class<SM> SM_ESTABLISHED =
      generateSM(
          "com.syratec.telecom.jsip.JSipChannel$", EstablishedContext.class,
          "res://resources/sm/jsip/established.xml");

  private static Class<SM> SM_TRANSFER =
      generateSM(
          "com.syratec.telecom.jsip.JSipChannel$", TransferContext.class,
          "res://resources/sm/jsip/transfer.xml");

  /**
   * Parses the status line of a message/sipfrag body: for "SIP/2.0 180 Ringing" group 1 is "180"
   * and group 2 is "Ringing". Leading whitespace is allowed, and [\s\S]* lets the reason run
   * across line ends.
   */
  private static Pattern statusLinePattern = Pattern.compile("^\\s*SIP/2\\.0 (\\d\\d\\d) ([\\s\\S]*)");

  /**
   * Called from writeObject just before the default field writing.
   */
  protected void initBeforeSerialization() {
    // hook for subclasses
  }

  protected void initAfterDeserialization(JSipImpl jsip) throws Exception {
    // hook for subclasses
  }

  /**
   * Builds one machine class and logs its simple name and build time. The name is cut after the
   * last '.' and then after the last '$', so "a.b.X$Idle" logs as "Idle". Throwable is caught so a
   * bad resource cannot fail class initialisation; the result is then null.
   */
  private static Class<SM> generateSM(
      String pkgName, Class<?> callbackClass, String uri) {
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

      log.info(
          "["
              + uri
              + "] - JSIP SM \""
              + name
              + "\" has been sucessfully generated, generation time: "
              + diff
              + " ms");
    } catch (Throwable e) {
      log.error("[" + uri + "] - Exception when generating JSIP state machine", e);
    }

    return sm;
  }

  /**
   * Public entry point: delegates with no holder, then starts the idle machine. IdleContext(false,
   * false) means that leaving this first idle pass neither releases the channel nor touches
   * waiting latches.
   */
  public JSipChannel(
      JSipImpl jsip,
      String username,
      String fromId,
      SipEntityRole proxyType,
      int maxRedirections,
      Collection<Integer> tryAnotherProxyCodes)
      throws Exception {
    this(jsip, username, fromId, proxyType, maxRedirections, tryAnotherProxyCodes, null);
    smHolder = new SMHolder(SM_IDLE, new IdleContext(false, false), this);
    smHolder.run();
  }

  /**
   * Lets callers supply their own SMHolder. performEvent work goes through a NamedEventDispatcher
   * wrapping jsip's executor, while execEvent uses the raw executor. fromId is trimmed once here.
   */
  JSipChannel(
      JSipImpl jsip,
      String username,
      String fromId,
      SipEntityRole proxyType,
      int maxRedirections,
      Collection<Integer> tryAnotherProxyCodes,
      SMHolder smHolder)
      throws Exception {
    this.jsip = jsip;
    this.ani = username;
    this.username = username;
    this.fromId = (fromId != null) ? fromId.trim() : null;
    this.proxyType = proxyType;
    this.maxRedirections = maxRedirections;
    this.tryAnotherProxyCodes = tryAnotherProxyCodes;
    this.executor = jsip.getExecutor();
    this.eventDispatcher = new NamedEventDispatcher(executor);
    this.smHolder = smHolder;
  }

  /**
   * Bridging is not supported by this channel: both forms return -1. The outbound analysis code
   * treats -1 as failure and releases the IVR it was trying to bridge.
   */
  @Override
  public int breakBridge(Channel breakFrom, boolean duplexFlag) {
    log.debug(this + ": breakBridge(" + breakFrom + ", " + duplexFlag + ") invoked");
    return -1;
  }

  @Override
  public int breakBridge(Channel breakFrom) {
    return breakBridge(breakFrom, true);
  }

  @Override
  public int bridge(Channel bridgeTo, boolean duplexFlag) {
    log.debug(this + ": bridge(" + bridgeTo + ", " + duplexFlag + ") invoked");
    return -1;
  }

  @Override
  public int bridge(Channel bridgeTo) {
    return bridge(bridgeTo, true);
  }

  @Override
  public String getChannelName() {
    return username;
  }

  /**
   * True for any JSipChannel, whatever its state or endpoint.
   */
  @Override
  public boolean isColocatedWith(Channel chan) {
    return (chan instanceof JSipChannel);
  }

  @Override
  public int reset() {
    return 0;
  }

  @Override
  public void shutdown() {
    log.debug(this + ": shutdown() invoked");
  }

  @Override
  public int stop() {
    log.debug(this + ": stop() invoked");
    return 0;
  }

  @Override
  public void allocateResources(ChannelMode mode) {
    // does nothing
  }

  @Override
  public void releaseResources() {
    // does nothing
  }

  /**
   * Ring and zip-tone generation are not provided here; -1 is returned in both cases.
   */
  @Override
  public int generateRings(int rings, boolean syncFlag) {
    return -1;
  }

  @Override
  public int generateRings(int rings) {
    return generateRings(rings, false);
  }

  @Override
  public int generateZipTone() {
    return -1;
  }

  /**
   * Fires ACCEPT_CALL with no latch, so the inbound context has nothing to release later. Returns
   * -1 when the current machine refuses the event, for example when no inbound call is pending.
   */
  @Override
  public int acceptIncomingCall(Long participantId) {
    log.info(this + ": accepting incoming call");

    try {
      sendEvent("ACCEPT_CALL", null);
      return 0;
    } catch (Exception e) {
      log.error(this + ": exception when accepting call", e);
      return -1;
    }
  }

  /**
   * Duplicates, judged by equals, are ignored, so a listener is notified once per event.
   */
  @Override
  public void addListener(NetworkListener listener) {
    log.debug(this + ": addListener(network: " + listener + ") invoked");

    synchronized (networkListeners) {
      if (!networkListeners.contains(listener)) {
        networkListeners.add(listener);
      }
    }
  }

  @Override
  public void removeAllListeners() {
    log.debug(this + ": removeAllListeners() invoked");

    synchronized (networkListeners) {
      networkListeners.clear();
    }
  }

  /**
   * Compares by identity, so a different listener instance that equals nl is still removed.
   */
  @Override
  public void removeAllListenersExcept(NetworkListener nl) {
    log.debug(this + ": removeAllListenersExcept(" + nl + ") invoked");

    synchronized (networkListeners) {
      Iterator<NetworkListener> i = networkListeners.iterator();
      while (i.hasNext()) {
        NetworkListener listener = i.next();
        if (listener != nl) {
          i.remove();
        }
      }
    }
  }

  @Override
  public void removeListener(NetworkListener listener) {
    log.debug(this + ": removeListener(network: " + listener + ") invoked");

    synchronized (networkListeners) {
      networkListeners.remove(listener);
    }
  }

  @Override
  public String getSipCallId() {
    return getCallId();
  }

  /**
   * Works on a copy of params with analysis forced on at level -1. INVITE retransmission count and
   * T1 come from jsip only when a proxy will be used: a forced proxy, or a number without '@',
   * which sendCall routes through an assigned proxy. Otherwise both stay 0. Always returns 0;
   * failures reach the listener through DialData.dial.
   */
  @Override
  public int dial(DialOperationListener listener, DialParams params) {
    log.debug(this + ": dial(" + listener + ", [" + params + "]) invoked");

    DialParams newParams = new DialParams(params);
    newParams.setAnalyse(true);
    newParams.setAnalyzeLevel(-1);
    DialData data = new DialData(listener, newParams, jsip.getForceProxy());

    if (data.useProxy || params.getNumber().indexOf('@') == -1) {
      data.inviteRetransmitCount = jsip.getInviteRetransmitCount();
      data.T1 = jsip.getInviteT1();
    }

    data.dial();
    return 0;
  }

  /**
   * Synchronous dial: starts the dial and waits for the listener's result.
   */
  @Override
  public CallData dial(
      String number, String ani, boolean analyze, int analyzeLevel, String callId, int timeoutMS) {
    // The call ID is stored in calldata before dialing so that log lines from the start of the
    // dial show it.
    DialParams params = new DialParams(number, ani, analyze, analyzeLevel, callId, timeoutMS);

    calldata.setCallID(callId);

    String logId = toString() + ':';
    OperationListener.DialListener listener = new OperationListener.DialListener(log, logId, params);
    dial(listener, params);
    CallData data = listener.getResult();

    log.debug(this + ": Return " + data + " on synchronous dial");
    return data;
  }

  @Override
  public String getANI() {
    return (username != null) ? username : ani;
  }

  /**
   * Used by OutboundContext.trStart (dial params ANI) and InboundContext.trStartNo (From user of
   * the INVITE).
   */
  protected void setANI(String ani) {
    this.ani = ani;
  }

  @Override
  public String getDNIS() {
    return dnis;
  }

  protected void setDNIS(String dnis) {
    this.dnis = dnis;
  }

  @Override
  public int hangUp() {
    log.info(this + ": hangUp");
    return hangUp(true);
  }

  /**
   * With wait, the latch rides on HANGUP as appData. Active contexts queue it until the call is
   * established or idle, and the idle context releases it at once. A timeout is only logged and
   * still returns 0; -1 means the machine rejected HANGUP or the wait was interrupted.
   */
  public int hangUp(boolean wait) {
    log.debug(this + ": hangUp, wait: " + wait);

    try {
      CountDownLatch latch = (wait) ? new CountDownLatch(1) : null;
      sendEvent("HANGUP", latch);

      if (latch != null) {
        if (!latch.await(ONE_HOUR_MS, TimeUnit.MILLISECONDS)) {
          if (log.isDebugEnabled()) {
            log.debug(this + " timed out wating for CountDownLatch at hangUp");
          }
        }
      }

      return 0;
    } catch (Exception e) {
      log.error(this + ": exception when processing hangup", e);
      return -1;
    }
  }

  @Override
  public boolean hasConnection() {
    // Only CONNECTED (4) counts; PROCEEDING with early media does not.
    return (state == 4);
  }

  @Override
  public void onChannelShutdown(ChannelShutdownState state) {
    // Only the END shutdown phase ends the call, and it does so without waiting, so the shutdown
    // thread is not blocked.
    if (state.equals(ChannelShutdownState.END)) {
      hangUp(false);
    }
  }

  @Override
  public RtpChannel getRtpChannel() {
    return rtp;
  }

  @Override
  public void setRtpChannel(RtpChannel rtp) {
    log.debug(this + ": setRtpChannel(" + rtp + ") invoked");
    this.rtp = rtp;
  }

  /**
   * Maps in-dialog requests to machine events. A JSipException thrown here carries the status code
   * meant for the rejected request: 400 for bad NOTIFY or INFO bodies, 489 for unknown events, 405
   * for other methods.
   */
  @Override
  public void onRequest(ServerTransaction uas) throws Exception {
    Request req = uas.getRequest();
    String method = req.getMethod();

    if (method.equals(Request.INVITE)) {
      log.info(this + ": ReINVITE received");

      Sdp sdp = jsip.getSdp(req);

      // A re-INVITE that puts the call on hold is answered 488 at once and never reaches the
      // machine.
      if (SdpUtils.isHold(sdp)) {
        log.info(this + ": HOLD from remote party received - discard as is not supported yet");
        jsip.sendResponse(488, null, uas);
      } else {
        log.debug(this + ": ReINVITE received, sdp = " + sdp);
        ReInviteData data = new ReInviteData(uas, sdp);
        sendEvent("ON_REINVITE", data);
      }
    } else if (method.equals(Request.ACK)) {
      Sdp sdp = jsip.getSdp(req);
      // ACK goes straight to the holder without sendEvent, so an ACK the current machine does not
      // expect is silently dropped instead of raising an error.
      smHolder.onEvent("ON_ACK", sdp);
    } else if (method.equals(Request.CANCEL)) {
      log.info(this + ": remote party cancelled call");

      // The 200 is attempted first, and finally guarantees ON_END_CALL even if sending it throws.
      // CANCEL passes no message, while BYE below passes the request so contexts can keep it for
      // the call-dropped notification.
      try {
        jsip.sendResponse(200, null, uas);
      } finally {
        sendEvent("ON_END_CALL", null);
      }
    } else if (method.equals(Request.BYE)) {
      log.info(this + ": remote party ended call");

      try {
        jsip.sendResponse(200, getLocalTag(), uas);
      } finally {
        sendEvent("ON_END_CALL", req);
      }
    } else if (method.equals(Request.INFO)) {
      // processInfo throws before the 200 when no digit can be found, so a bad INFO body gets no
      // 200 from here.
      processInfo(req);
      jsip.sendResponse(200, null, uas);
    } else if (method.equals(Request.NOTIFY)) {
      EventHeader eventHdr = (EventHeader) req.getHeader(EventHeader.NAME);

      if (eventHdr == null) {
        throw new JSipException("Unable to find Event header in NOTIFY request", 400);
      }

      String event = eventHdr.getEventType();

      if (!"refer".equalsIgnoreCase(event)) {
        throw new JSipException("Unknown event in NOTIFY request: '" + event + "'", 489);
      }

      ContentTypeHeader hdr =
          (ContentTypeHeader) req.getHeader(ContentTypeHeader.NAME);

      // A refer NOTIFY without Content-Type, or with a sipfrag body that is absent, is still
      // answered 200 but produces no ON_REFER_NOTIFY.
      if (hdr != null) {
        if (!"message".equalsIgnoreCase(hdr.getContentType())
            || !"sipfrag".equalsIgnoreCase(hdr.getContentSubType())) {
          throw new JSipException("Unknown content type", 400);
        }

        byte[] contentBytes = req.getRawContent();

        if (contentBytes != null) {
          String content = new String(contentBytes, "UTF-8");
          Matcher m = statusLinePattern.matcher(content);

          if (!m.find()) {
            throw new JSipException("Unable to parse sipfrag content in NOTIFY req", 400);
          }

          // A body "SIP/2.0 200 OK" becomes StatusInfo(200, "OK"), which the transfer machine uses
          // to decide success, failure or keep waiting.
          sendEvent(
              "ON_REFER_NOTIFY",
              new StatusInfo(Integer.parseInt(m.group(1)), m.group(2)));
        }

        jsip.sendResponse(200, null, uas);
      } else {
        jsip.sendResponse(200, null, uas);
      }
    } else {
      throw new JSipException("Don't know how process '" + method + "' request", 405);
    }
  }

  @Override
  public void onResponse(ClientTransaction uac, Response rsp, int code) {
    // Built before the try so the catch-all log at the end can name the response.
    StatusInfo statusInfo = new StatusInfo(code, rsp.getReasonPhrase());

    try {
      String method = ((CSeqHeader) rsp.getHeader(CSeqHeader.NAME)).getMethod();

      // INVITE responses: 100 and lower are only logged; 101-199 are progress, with SDP meaning
      // early media and without SDP meaning ringing; 2xx is an answer; 3xx is a redirect; 400 and
      // above is an auth challenge or the end of the call.
      if (method.equals(Request.INVITE)) {
        if (code <= 100) {
          log.info(this + ": remote trying - " + statusInfo);
        } else if (code < 200) {
          Sdp sdp = jsip.getSdp(rsp);

          if (sdp != null) {
            log.info(this + ": remote progress - " + statusInfo);
            sendEvent("ON_PROGRESS", sdp);
          } else {
            log.info(this + ": remote ringing - " + statusInfo);
            sendEvent("ON_RINGING", null);
          }
        } else if (code < 300) {
          log.info(this + ": remote answer - " + statusInfo);

          // The answer carries the SDP, the host part of the Contact URI (only for SIP URIs), and
          // the X-GCID header value if present. The ACK is sent only after ON_ANSWER has been
          // accepted, so a rejected answer throws into the outer catch without an ACK.
          GenericHeader gcidHeader = JSipUtils.getGenericHeader(rsp, "X-GCID");
          String gcid = (gcidHeader != null) ? gcidHeader.getValue() : null;
          ContactHeader contactHeader = (ContactHeader) rsp.getHeader(ContactHeader.NAME);
          URI remoteAddrURI = contactHeader.getAddress().getURI();
          String remoteAddr = null;
          if (remoteAddrURI.isSipURI()) {
            remoteAddr = ((SipURI) remoteAddrURI).getHost();
          }

          sendEvent("ON_ANSWER", new AnswerData(jsip.getSdp(rsp), remoteAddr, gcid));
          jsip.sendAck(uac);
        } else if (code < 400) {
          log.info(this + ": remote redirection - " + statusInfo);

          // Keeps only non-wildcard, non-secure SIP contacts, sorted by descending q by inserting
          // each before the first entry with a lower q. Equal q values keep arrival order: q 0.5,
          // 1.0, 0.5 yields [1.0, first 0.5, second 0.5].
          LinkedList<ContactHeader> contacts = new LinkedList<ContactHeader>();
          ListIterator<?> it = rsp.getHeaders(ContactHeader.NAME);

          // collect non-secure SIP contacts ordered by descending q-value
          while (it.hasNext()) {
            ContactHeader hdr = (ContactHeader) it.next();

            if (!hdr.isWildCard()) {
              Address addr = hdr.getAddress();

              if (addr != null) {
                URI uri = addr.getURI();

                if ((uri != null) && uri.isSipURI()) {
                  SipURI sipURI = (SipURI) uri;

                  if (!sipURI.isSecure()) {
                    float q = hdr.getQValue();
                    boolean added = false;
                    ListIterator<ContactHeader> i = contacts.listIterator();

                    while (i.hasNext()) {
                      ContactHeader c = i.next();

                      if (c.getQValue() < q) {
                        i.previous();
                        i.add(hdr);
                        added = true;
                        break;
                      }
                    }

                    if (!added) {
                      contacts.add(hdr);
                    }
                  }
                }
              }
            }
          }

          int size = contacts.size();

          if (size > 0) {
            // The capacity of 92 characters per contact is only a preallocation guess for the
            // debug text.
            StringBuilder s = new StringBuilder(92 * size);

            s.append(this.toString());
            s.append(": new destinations are \n");

            for (ContactHeader c : contacts) {
              s.append(c.toString());
            }

            log.debug(s.toString());
            sendEvent("ON_REDIRECT", contacts);
          } else {
            // A 3xx with no usable contact ends the call with its own status, the same as a
            // failure response.
            log.warn(
                this + ": unable to find new destination(s) (contact(s)) in " + code + " response, hangup call...");
            sendEvent("ON_END_CALL", statusInfo);
          }
        } else {
          // auth here

          if ((code == 401)
              || (code == 407)) {
            log.info(this + ": remote party requested authentication - " + statusInfo);

            // 401 challenges come in WWW-Authenticate and 407 challenges in Proxy-Authenticate.
            // The first header that yields a Challenge is used; headers that fail to parse are
            // logged with their 1-based position and skipped.
            String hdrName =
                (code == 401)
                    ? WWWAuthenticateHeader.NAME
                    : ProxyAuthenticateHeader.NAME;
            ListIterator<?> it = rsp.getHeaders(hdrName);

            if (it.hasNext()) {
              Challenge challenge = null;
              boolean found = false;
              int count = 1;

              while (it.hasNext()) {
                WWWAuthenticateHeader hdr = (WWWAuthenticateHeader) it.next();
                try {
                  challenge = new Challenge(hdr, uac.getRequest());
                  found = true;
                  break;
                } catch (Throwable e) {
                  log.warn(
                      this + ": skipping '" + hdrName + "' header #" + count
                          + " due to exception:",
                      e);
                  count++;
                }
              }

              // Only when ON_AUTH_REQUIRED is accepted does the method return early. A missing or
              // unparseable challenge, or a rejected event, falls through to ON_END_CALL with the
              // original status.
              if (found) {
                try {
                  sendEvent("ON_AUTH_REQUIRED", challenge);
                  return;
                } catch (Throwable e) {
                  log.error(
                      this + ": exception when processing ON_AUTH_REQUIRED event", e);
                }
              }
            } else {
              log.warn(
                  this
                      + ": challenge not found, "
                      + statusInfo
                      + " does not contain '"
                      + hdrName
                      + "' header(s)");
            }
          } else {
            log.info(this + ": remote failed - " + statusInfo);
          }

          sendEvent("ON_END_CALL", statusInfo);
        }
      } else if (method.equals(Request.REFER)) {
        // REFER responses: provisional ones are only logged, 2xx fires ON_REFER_ACCEPTED, and
        // others go through the same challenge selection as INVITE, ending in ON_REFER_FAILED.
        if (code < 200) // 100-199
        {
          log.info(this + ": remote REFER provisional response - " + statusInfo);
        } else if (code < 300) // 200-299
        {
          log.info(this + ": remote REFER sucess response - " + statusInfo);
          sendEvent("ON_REFER_ACCEPTED", null);
        } else {
          // auth here

          if ((code == 401)
              || (code == 407)) {
            log.info(
                this + ": remote party requested authentication for REFER - " + statusInfo);

            String hdrName =
                (code == 401)
                    ? WWWAuthenticateHeader.NAME
                    : ProxyAuthenticateHeader.NAME;
            ListIterator<?> it = rsp.getHeaders(hdrName);

            if (it.hasNext()) {
              Challenge challenge = null;
              boolean found = false;
              int count = 1;

              while (it.hasNext()) {
                WWWAuthenticateHeader hdr = (WWWAuthenticateHeader) it.next();
                try {
                  challenge = new Challenge(hdr, uac.getRequest());
                  found = true;
                  break;
                } catch (Throwable e) {
                  log.warn(
                      this + ": skipping '" + hdrName + "' header #" + count
                          + " due to exception:",
                      e);
                  count++;
                }
              }

              if (found) {
                try {
                  sendEvent("ON_REFER_AUTH_REQUIRED", challenge);
                  return;
                } catch (Throwable e) {
                  log.error(
                      this + ": exception when processing ON_REFER_AUTH_REQUIRED event", e);
                }
              }
            } else {
              log.warn(
                  this
                      + ": challenge not found, "
                      + statusInfo
                      + " does not contain '"
                      + hdrName
                      + "' header(s)");
            }
          } else {
            log.info(this + ": remote REFER fail response - " + statusInfo);
          }

          sendEvent("ON_REFER_FAILED", statusInfo);
        }
      } else if (method.equals(Request.NOTIFY) && (code >= 200)) {
        // Only final responses to our own change-cs NOTIFY, sent by sipNotifyProxy, are forwarded;
        // the status code becomes the move-call result.
        EventHeader eventHdr = (EventHeader) uac.getRequest().getHeader(EventHeader.NAME);

        if ((eventHdr != null) && (eventHdr.getEventType() != null)
            && eventHdr.getEventType().startsWith("change-cs")) {
          sendEvent("SIP_NOTIFY_PROXY_RSP", code);
        }
      }
    } catch (Throwable e) {
      log.error(this + ": exception when processing response " + statusInfo, e);
    }
  }

  @Override
  public void onTimeout(int type, Transaction trans) {
    try {
      // Only timeout type 1 is handled. If the current machine does not take ON_TRANS_TIMEOUT, the
      // fallback is ON_ERROR with -5, which the outbound context records as the dial result.
      if (type == 1) {
        log.info(this + ": transaction timeout event received");
        if (!smHolder.onEvent("ON_TRANS_TIMEOUT", trans)) {
          sendEvent("ON_ERROR", -5);
        }
      }
    } catch (Exception e) {
      log.error(this + ": exception when processing timeout event", e);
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
    return localTag;
  }

  /**
   * Switchover data carries only the SIP Call-ID.
   */
  public CallSwitchoverData getSwitchoverInfo() {
    return new JSipCallSwitchoverData(callId);
  }

  public void setSwitchoverInfo(CallSwitchoverData info) {
    // nothing to be done here
  }

  public void transferCall(String to, String from, long waitNotifyTimeout, long waitByeTimeout)
      throws Exception {
    sendEvent("TRANSFER", new TransferData(to, from, waitNotifyTimeout, waitByeTimeout));
  }

  public void moveCall(String newHost, ResultListener listener) throws Exception {
    sendEvent("MOVE_CALL", new MoveCallData(newHost, listener));
  }

  /**
   * Maps a DTMF value to its symbol, with '\0' meaning none. "5" and "#" are taken literally. "11"
   * indexes digitsTable and gives '#'. "16", "-1" and "x" give '\0', as does a lowercase "a"
   * because it is neither a literal nor a number.
   */
  private static char parseDigit(String val) {
    if ((val != null) && (val.length() > 0)) {
      char c = val.charAt(0);

      // A single character is taken as a literal symbol; longer values, such as "10", are event
      // codes looked up in the numeric table.
      if ((val.length() == 1) && ("0123456789*#ABCD".indexOf(c) != -1)) {
        return c;
      }

      try {
        int ival = Integer.parseInt(val);

        if ((ival >= 0) && (ival < digitsTable.length)) {
          return digitsTable[ival];
        } else {
          return '\0';
        }
      } catch (NumberFormatException e) {
        return '\0';
      }
    }
    return '\0';
  }

  /**
   * Accepts application/dtmf, whose body is the value itself, and application/dtmf-relay, whose
   * body holds key=value lines. A dtmf body that does not resolve also gets the line scan.
   * Example: "Signal=5\r\nDuration=250" relays '5' for 250 ms, while "Duration=50" keeps 160 ms.
   * Keys are case-insensitive, and lines without '=' or starting with it are skipped.
   */
  private void processInfo(Request req) throws Exception {
    ContentTypeHeader contentType =
        (ContentTypeHeader) req.getHeader(ContentTypeHeader.NAME);

    if (contentType != null) {
      String type = contentType.getContentType();
      String subType = contentType.getContentSubType();

      if ((type != null) && type.equalsIgnoreCase("application") && (subType != null)) {
        String body = null;
        char digit = '\0';
        int duration = INFO_DTMF_DEFAULT_DURATION_MS;

        if (subType.equalsIgnoreCase("dtmf")) {
          Object content = req.getContent();

          if (content != null) {
            // Converts with the platform default charset; only ASCII symbols and numbers are
            // expected.
            body = (content instanceof byte[]) ? new String((byte[]) content) : content.toString();
            digit = parseDigit(body.trim());
          }
        } else if (subType.equalsIgnoreCase("dtmf-relay")) {
          Object content = req.getContent();

          if (content != null) {
            body = (content instanceof byte[]) ? new String((byte[]) content) : content.toString();
          }
        }

        if ((digit == '\0') && (body != null)) {
          BufferedReader r = new BufferedReader(new StringReader(body));

          String s;

          while ((s = r.readLine()) != null) {
            int pos = s.indexOf('=');

            if (pos > 0) {
              String key = s.substring(0, pos).trim();

              if (key.equalsIgnoreCase("Signal")) {
                String val = s.substring(pos + 1).trim();
                char c = parseDigit(val);

                if (c != '\0') {
                  digit = c;
                }
              } else if (key.equalsIgnoreCase("Duration")) {
                String val = s.substring(pos + 1).trim();

                try {
                  int ival = Integer.parseInt(val);

                  if ((ival >= INFO_DTMF_MIN_DURATION_MS)
                      && (ival <= INFO_DTMF_MAX_DURATION_MS)) {
                    duration = ival;
                  }
                } catch (NumberFormatException e) {
                  // invalid duration, keep the default
                }
              }
            }
          }
        }

        // Anything that resolves to no digit falls through to the 400 below.
        if (digit != '\0') {
          onDTMF(String.valueOf(digit), duration);
          return;
        }
      }
    }

    throw new JSipException("Unknown/unsupported/incorrect body for INFO message", 400);
  }

  private void onDTMF(String digits, final int duration) {
    log.debug(this + ": onDTMF('" + digits + "'," + duration + ") invoked");
    // Digits are relayed through the RTP channel; with no RTP channel they are dropped.
    final RtpChannel chan = rtp;
    if (chan != null) {
      chan.relayDigits(digits, duration);
    }
  }

  /**
   * Posts the result and the end of transmission on the executor, so the listener never runs on
   * the thread that failed to dial.
   */
  protected void notifyDialListener(
      final DialOperationListener listener, final int dialEvent, final int cause) {
    executor.execute(
        new Runnable() {
          @Override
          public void run() {
            listener.onDialResult(new CallData(dialEvent), new ResultCause(cause));
            listener.onTransmissionEnded();
          }
        });
  }

  /**
   * A false return from the holder means the event is not valid in the current state. Callers rely
   * on this exception to learn that their command was refused.
   */
  protected void sendEvent(String eventName, Object appData) throws Exception {
    if (!smHolder.onEvent(eventName, appData)) {
      throw new TelecomException(
          "Unable to process event " + eventName + " in current state, channel: " + this);
    }
  }

  /**
   * Tasks are named by their simple class name for the dispatcher. Listener variables from
   * doInboundAmpProcessing are computed only when a SIP message exists and at least one listener
   * is registered. Each listener gets its own OnCallDroppedTask with the same event and calldata.
   */
  private void notifyCallDropped(Message sipMessage) {
    log.debug(this + ": notifyCallDropped() invoked");

    EventDispatcher dispatcher =
        new NamedEventDispatcher(executor) {
          @Override
          protected String getTaskName(Runnable task) {
            return task.getClass().getSimpleName();
          }
        };

    List<NetworkListener> networkListenersClone;
    synchronized (networkListeners) {
      networkListenersClone = new ArrayList<NetworkListener>(networkListeners);
    }
    NetworkEvent event = new NetworkEvent(this, getDNIS(), getANI());

    if ((sipMessage != null) && (!networkListenersClone.isEmpty())) {
      Map<String, String> vars = doInboundAmpProcessing(sipMessage);
      if (vars != null) {
        event.setVars(vars);
      }
    }

    for (NetworkListener listener : networkListenersClone) {
      log.debug(this + ": notifyCallDropped - notify listener " + listener + " that call dropped");
      dispatcher.execute(new OnCallDroppedTask(event, listener, calldata));
    }
  }

  /**
   * Returns the ani field, not the constructor's username.
   */
  public String getUsername() {
    return ani;
  }

  @VisibleForTesting
  void setState(int newState) {
    // Only real changes are logged and stored, so repeated setState calls with the same code are
    // silent.
    if (state != newState) {
      log.debug(this + ": change state " + getStateName(state) + " to " + getStateName(newState));
      state = newState;
    }
  }

  private static String getStateName(int state) {
    switch (state) {
      case 1:
        return "IDLE";
      case 2:
        return "CALLING";
      case 3:
        return "PROCEEDING";
      case 4:
        return "CONNECTED";
      case 5:
        return "DISCONNECT";
      default:
        return "UNKNOWN";
    }
  }

  public void onIncomingCall(String ani, String dnis, ServerTransaction uas, Sdp sdp, String billingGroup)
      throws Exception {
    log.debug(
        this
            + ": onIncomingCall("
            + ani
            + ','
            + dnis
            + ','
            + uas
            + ','
            + sdp
            + ") invoked");

    // The inbound machine binds the channel to this dialog, so an INVITE without one is refused
    // before any event fires.
    if (uas.getDialog() == null) {
      throw new TelecomException("Unable to get dialog from initial INVITE UAS transaction");
    }

    IncomingCallData data = new IncomingCallData(ani, dnis, uas, sdp, billingGroup);
    // Throws from sendEvent when the channel is not idle, so a busy channel refuses a second
    // incoming call.
    sendEvent("ON_INCOMING_CALL", data);
  }

  /**
   * Default inbound policy for subclasses: no 183 early media, no 180 ringing, and no interval
   * timer.
   */
  protected boolean getSendEarlyMediaForInboundCalls() {
    return false;
  }

  protected boolean getSendRingingForInboundCalls() {
    return false;
  }

  protected long getIntervalForInboundCalls() {
    return 0L;
  }

  /**
   * A null IVR makes the outbound machine skip answering-machine analysis and analysis recording.
   */
  protected IvrChannel getIvrChannel() {
    return null;
  }

  protected IvrChannel getIvrChannelForRecording() {
    return null;
  }

  protected void releaseIvrChannel(IvrChannel chan) {
    // do nothing
  }

  /**
   * Null makes every trAuthNeeded guard return false, so a digest challenge cannot be answered;
   * the same value is passed to terminateCall.
   */
  protected AuthData getAuthData() {
    return null;
  }

  protected void releaseSelf() {
    // do nothing
  }

  protected void appendAdditionalInfo(StringBuilder sb) {
    // do nothing
  }

  protected int statusCodeToDialEvent(int statusCode) {
    return JSipImpl.statusCodeToDialEvent(statusCode);
  }

  /**
   * Extra variables attached to network events for incoming and dropped calls; null adds none.
   */
  protected Map<String, String> doInboundAmpProcessing(Message msg) {
    return null;
  }

  @Override
  public InetSocketAddress getRemoteAddress() {
    // Media addresses come from the RTP channel; with none set, both are null.
    RtpChannel chan = rtp;
    return (chan != null) ? chan.getRemoteAddress() : null;
  }

  @Override
  public InetSocketAddress getLocalAddress() {
    RtpChannel chan = rtp;
    return (chan != null) ? chan.getLocalAddress() : null;
  }

  /**
   * Log prefix used across the class, shaped like "JSipChannel[alice,<machine>{CONNECTED},<sip
   * call id>,<call id or NO-ID>,<rtp name or NO-RTP>...]", with subclass extras appended by
   * appendAdditionalInfo before the closing bracket.
   */
  @Override
  public String toString() {
    String name = getClass().getName();
    int dot = name.lastIndexOf('.');
    StringBuilder sb = new StringBuilder(128);
    sb.append((dot >= 0) ? name.substring(dot + 1) : name);
    sb.append('[');
    sb.append(getChannelName());
    sb.append(',');
    sb.append((smHolder != null) ? smHolder.getName() : "NO-SM");
    sb.append('{');
    sb.append(getStateName(state));
    sb.append('}');
    sb.append(',');
    sb.append(callId);
    sb.append(',');
    sb.append((calldata != null) && (calldata.getCallID() != null) ? calldata.getCallID() : "NO-ID");
    sb.append(',');

    RtpChannel chan = rtp;
    sb.append((chan == null) ? "NO-RTP" : chan.getChannelName());
    appendAdditionalInfo(sb);
    sb.append(']');
    return sb.toString();
  }

  private void writeObject(ObjectOutputStream out) throws IOException {
    // The subclass hook runs first so it can prepare fields before defaultWriteObject writes the
    // non-transient ones.
    initBeforeSerialization();
    out.defaultWriteObject();
  }

  @Override
  public void addChannelListener(ChannelListener listener) {
    RtpChannel chan = getRtpChannel();

    // Channel listeners live on the RTP channel. Without one the listener is lost, and a stack
    // trace is logged to show the caller.
    if (chan != null) {
      chan.addChannelListener(listener);
    } else {
      log.error("could not add channel listener - no rtp", new Exception("Error"));
    }
  }

  @Override
  public void removeChannelListener(ChannelListener listener) {
    RtpChannel chan = getRtpChannel();

    if (chan != null) {
      chan.removeChannelListener(listener);
    }
  }

  @Override
  public int getBoardId() {
    if (rtp != null) {
      return rtp.getBoardId();
    }
    return 0;
  }

  /**
   * Carries a 2xx answer into ON_ANSWER: the SDP, the Contact host and the X-GCID value. Equality
   * and hash cover all three fields and accept nulls; a null field contributes 43 to a 59-based
   * hash.
   */
  static class AnswerData {
    private final Sdp sdp;
    private final String remoteAddress;
    private final String gcid;

    public AnswerData(Sdp sdp, String remoteAddress, String gcid) {
      this.sdp = sdp;
      this.remoteAddress = remoteAddress;
      this.gcid = gcid;
    }

    public Sdp getSdp() {
      return sdp;
    }

    public String getRemoteAddress() {
      return remoteAddress;
    }

    public String getGcid() {
      return gcid;
    }

    @java.lang.Override
    public boolean equals(Object o) {
      if (o == this) return true;
      if (!(o instanceof AnswerData)) return false;
      final AnswerData other = (AnswerData) o;
      if (!other.canEqual(this)) return false;
      final Object this$sdp = this.getSdp();
      final Object other$sdp = other.getSdp();
      if (this$sdp == null ? other$sdp != null : !this$sdp.equals(other$sdp))
        return false;
      final Object this$remoteAddress = this.getRemoteAddress();
      final Object other$remoteAddress = other.getRemoteAddress();
      if (this$remoteAddress == null ? other$remoteAddress != null : !this$remoteAddress.equals(other$remoteAddress))
        return false;
      final Object this$gcid = this.getGcid();
      final Object other$gcid = other.getGcid();
      if (this$gcid == null ? other$gcid != null : !this$gcid.equals(other$gcid))
        return false;
      return true;
    }

    protected boolean canEqual(Object other) {
      return other instanceof AnswerData;
    }

    @java.lang.Override
    public int hashCode() {
      final int PRIME = 59;
      int result = 1;
      final Object $sdp = this.getSdp();
      result = result * PRIME + ($sdp == null ? 43 : $sdp.hashCode());
      final Object $remoteAddress = this.getRemoteAddress();
      result = result * PRIME + ($remoteAddress == null ? 43 : $remoteAddress.hashCode());
      final Object $gcid = this.getGcid();
      result = result * PRIME + ($gcid == null ? 43 : $gcid.hashCode());
      return result;
    }

    @java.lang.Override
    public String toString() {
      return "JSipChannel.AnswerData(sdp=" + this.getSdp() + ", remoteAddress="
          + this.getRemoteAddress() + ", gcid=" + this.getGcid() + ")";
    }
  }

  /**
   * Payload of ON_INCOMING_CALL; it becomes the inbound context's data and supplies ANI, DNIS, the
   * INVITE transaction and its SDP.
   */
  static class IncomingCallData {
    public final String ani;
    public final String dnis;
    public final ServerTransaction uas;
    public final Sdp sdp;
    public final String billingGroup;

    public IncomingCallData(String ani, String dnis, ServerTransaction uas, Sdp sdp, String billingGroup) {
      this.ani = ani;
      this.dnis = dnis;
      this.uas = uas;
      this.sdp = sdp;
      this.billingGroup = billingGroup;
    }
  }

  /**
   * Payload of ON_REINVITE. A null SDP is allowed in the established machine, where the offer then
   * goes out in our 200 and the answer comes in the ACK; the transfer machine refuses it with 488.
   */
  static class ReInviteData {
    public final ServerTransaction uas;
    public final Sdp sdp;

    public ReInviteData(ServerTransaction uas, Sdp sdp) {
      this.uas = uas;
      this.sdp = sdp;
    }

    ServerTransaction getUas() {
      return uas;
    }

    Sdp getSdp() {
      return sdp;
    }
  }

  /**
   * Inner rather than static so it can reach jsip and sendEvent. The retransmission settings stay
   * 0 unless dial sets them, and the from/to overrides stay null unless set, in which case
   * sendCall uses them instead of its defaults.
   */
  protected class DialData {
    public final DialOperationListener listener;
    public final DialParams params;
    public final List<Header> headers;
    public final boolean useProxy;
    public int inviteRetransmitCount = 0;
    public int T1 = 0;
    public String fromUser = null;
    public String fromDomain = null;
    public String toDomain = null;

    public DialData(DialOperationListener listener, DialParams params, boolean useProxy) {
      this.listener = listener;
      this.params = params;
      this.headers = new ArrayList<Header>();
      this.useProxy = useProxy;

      Multimap<String, String> sipHeaders = params.getSipHeaders();

      // Each custom header with a non-empty name and value is parsed once here; unparseable ones
      // are logged and left out of the INVITE rather than failing the dial.
      if (sipHeaders != null) {
        for (Map.Entry<String, String> entry : sipHeaders.entries()) {
          String name = entry.getKey();
          String value = entry.getValue();

          if (!((name == null) || (name.length() <= 0) || (value == null)
              || (value.length() <= 0))) {
            try {
              headers.add(JSipChannel.this.jsip.createHeader(name, value));
            } catch (ParseException e) {
              log.warn(
                  "Exception when parsing message, name='" + name + "', value='" + value
                  + "', header is skipped", e);
            }
          }
        }
      }
    }

    /**
     * For an RTP channel whose name starts with "Ast-MEDIA", a new offer is requested with the
     * dial's call ID before DIAL fires. Any failure, including a refused DIAL, is reported
     * asynchronously as dial event -5 with cause -5 for IllegalStateException and -2 otherwise.
     */
    public void dial() {
      try {
        RtpChannel chan = JSipChannel.this.rtp;

        if (chan != null) {
          final String chanName = chan.getChannelName();

          if ((chanName != null) && chanName.startsWith("Ast-MEDIA"))
          {
            // re-offer with the dial's call ID
            chan.offer(params.getCallId(), null);
          }
        }

        sendEvent("DIAL", this);
      } catch (Exception e) {
        log.error(JSipChannel.this + ": exception when dialing", e);
        final int cause = (e instanceof IllegalStateException) ? -5 : -2;
        notifyDialListener(listener, -5, cause);
      }
    }
  }

  /**
   * Transfers the connected peer with REFER. The flow sends the REFER, retries once with digest
   * credentials if challenged, waits for refer NOTIFY status updates, then waits for the peer to
   * end the call; both waits can be bounded by timers. Re-INVITEs are answered here once a result
   * is known, or kept and replayed into the established machine on return.
   */
  protected class TransferContext extends Context {
    private final TransferData transferData;
    private ReInviteData reInviteData = null;
    private ReInviteData reInviteDataStored = null;
    private int reInviteStatusCode = 0;
    private StatusInfo failedInfo = null;
    private AuthData authData = null;
    private Challenge savedChallenge = null;
    private Challenge challenge = null;
    private TimerTask notifyTimer = null;
    private StatusInfo notifyStatus = null;
    private TimerTask endCallTimer = null;
    private Message endCallMsg = null;

    public TransferContext(TransferData transferData) {
      this.transferData = transferData;
    }

    public boolean trStart(SM owner) {
      return true;
    }

    /**
     * Builds the REFER in the dialog with Max-Forwards 70, Refer-To, an optional Referred-By, and
     * a Contact from the listening point of this channel's transport. A pending challenge with
     * auth data yields a fresh digest header and bumps nonce_count; otherwise any earlier header
     * is reused. Failures become ON_ERROR.
     */
    public void refer(SM owner) {
      try {
        Dialog dialog = getDialog();
        Request req = dialog.createRequest(Request.REFER);
        final HeaderFactory hf = jsip.getHeaderFactory();
        final AddressFactory af = jsip.getAddressFactory();

        req.setHeader(hf.createMaxForwardsHeader(70));
        req.setHeader(hf.createReferToHeader(af.createAddress(transferData.to)));

        if (transferData.from != null) {
          req.setHeader(hf.createHeader("Referred-By", transferData.from));
        }

        final ListeningPoint listeningPoint = jsip.getListeningPoint(transport);
        SipURI contactURI = af.createSipURI(null, listeningPoint.getIPAddress());
        contactURI.setPort(listeningPoint.getPort());
        req.setHeader(hf.createContactHeader(af.createAddress(contactURI)));

        if ((authData != null) && (challenge != null)) {
          AuthorizationHeader authHdr = null;

          try {
            URI reqURI = req.getRequestURI();
            authHdr =
                challenge.makeAuthorizationHeader(
                    jsip.getHeaderFactory(),
                    authData.login,
                    authData.password,
                    reqURI,
                    Request.REFER,
                    cnonce,
                    nonce_count,
                    null);
            req.setHeader(authHdr);
            nonce_count++;
          } catch (Throwable e) {
            log.error(info() + ": exception when calculating auth digest response", e);
          }

          // Assigned even when the digest could not be computed, in which case the saved header
          // becomes null.
          authorizationHdr = authHdr;
        } else if (authorizationHdr != null) {
          req.setHeader(authorizationHdr);
        }

        // The channel is attached to the transaction so its responses are routed back into
        // onResponse.
        ClientTransaction uac = jsip.getSipProvider().getNewClientTransaction(req);
        uac.setApplicationData(JSipChannel.this);
        jsip.sendRequest(uac, dialog, 0, 0);
      } catch (Exception e) {
        log.error(info() + ": Exception when sending REFER", e);
        sendError(e);
      }
    }

    public void onReferFailed(SM owner, Object appData) throws Exception {
      failedInfo = (StatusInfo) appData;
    }

    public void transferFailed(SM owner) {
      log.info(info() + ": TRANFER FAILED - refer returned " + failedInfo);
    }

    /**
     * The machine is switched first, then waiting hangUp callers are released, then a re-INVITE
     * that arrived during the transfer is replayed so the established context answers it.
     */
    public void to_Established(SM owner) throws Exception {
      log.info(info() + ": TRANSFER --> ESTABLISHED");
      smHolder.changeSM(SM_ESTABLISHED, new EstablishedContext());
      for (CountDownLatch latch : JSipChannel.this.latches) {
        latch.countDown();
      }
      JSipChannel.this.latches.clear();

      if (reInviteDataStored != null) {
        sendEvent("ON_REINVITE", reInviteDataStored);
        reInviteDataStored = null;
      }
    }

    /**
     * Any earlier timer is cancelled first. A timeout of 0 or less schedules nothing, so the wait
     * for NOTIFY is then unbounded. The task runs on jsip's timer thread, and a refused event
     * turns into ON_ERROR.
     */
    public void startNotifyTimer(SM owner) {
      stopNotifyTimer(owner);

      if (transferData.waitNotifyTimeout > 0L) {
        notifyTimer =
            new TimerTask() {
              @Override
              public void run() {
                try {
                  sendEvent("ON_NOTIFY_TIMEOUT", null);
                } catch (Exception e) {
                  log.error(
                      info() + ": exception when sending ON_NOTIFY_TIMEOUT event", e);
                  sendError(e);
                }
              }
            };

        jsip.getTimer().schedule(notifyTimer, transferData.waitNotifyTimeout);
      }
    }

    public void stopNotifyTimer(SM owner) {
      if (notifyTimer != null) {
        notifyTimer.cancel();
        notifyTimer = null;
      }
    }

    /**
     * Only stores the challenge; trAuthNeeded decides whether to use it.
     */
    public void onReferAuthRequired(SM owner, Object appData) throws Exception {
      if (appData == null) {
        throw new TelecomException("Challenge data is null");
      }
      if (!(appData instanceof Challenge)) {
        throw new TelecomException("Application data must be instance of Challenge class");
      }
      savedChallenge = (Challenge) appData;
    }

    /**
     * True only for the first challenge, and only when auth data with a login exists. A second
     * challenge finds authData already set and returns false, which trAuthInvalid turns into
     * failure 401 "Invalid login/password". Without a pending challenge the auth data is dropped.
     */
    public boolean trAuthNeeded(SM owner) {
      challenge = savedChallenge;

      if (challenge == null) {
        authData = null;
      } else if (authData == null) {
        authData = getAuthData();

        if (authData != null) {
          if (authData.login != null) {
            return true;
          } else {
            authData = null;
          }
        }
      }

      return false;
    }

    public boolean trAuthInvalid(SM owner) {
      if (authData != null) {
        failedInfo = new StatusInfo(401, "Invalid login/password");
        return true;
      }

      return false;
    }

    /**
     * Failure recorded when no usable credentials exist.
     */
    public boolean trAuthNA(SM owner) {
      failedInfo = new StatusInfo(401, "No auth available");
      return true;
    }

    public boolean trNotifyError(SM owner) {
      failedInfo = new StatusInfo(0, "Exception when waiting NOTIFY");
      return true;
    }

    public boolean trReferError(SM owner) {
      failedInfo = new StatusInfo(0, "Exception when sending REFER");
      return true;
    }

    public void onReferNotify(SM owner, Object appData) throws Exception {
      notifyStatus = (StatusInfo) appData;
    }

    /**
     * Reads the status stored by onReferNotify: below 200 keeps waiting, trTransFail catches 300
     * and above, and a 2xx passes neither guard.
     */
    public boolean trNotifyCont(SM owner) {

      return (notifyStatus.getStatusCode() < 200);
    }

    public boolean trTransFail(SM owner) {

      if (notifyStatus.getStatusCode() >= 300) {
        failedInfo = notifyStatus;
        return true;
      }

      return false;
    }

    public void transferSuccess(SM owner) {
      log.info(info() + ": TRANSFER SUCCESS, wait end call...");
    }

    /**
     * Same pattern as the notify timer: cancel, then schedule only for a positive timeout, firing
     * ON_END_CALL_TIMEOUT.
     */
    public void startEndCallTimer(SM owner) {
      stopEndCallTimer(owner);

      if (transferData.waitEndCallTimeout > 0L) {
        endCallTimer =
            new TimerTask() {
              @Override
              public void run() {
                try {
                  sendEvent("ON_END_CALL_TIMEOUT", null);
                } catch (Exception e) {
                  log.error(
                      info() + ": exception when sending ON_END_CALL_TIMEOUT event", e);
                  sendError(e);
                }
              }
            };

        jsip.getTimer().schedule(endCallTimer, transferData.waitEndCallTimeout);
      }
    }

    public void stopEndCallTimer(SM owner) {
      if (endCallTimer != null) {
        endCallTimer.cancel();
        endCallTimer = null;
      }
    }

    public void to_Idle(SM owner) throws Exception {
      log.info(info() + ": TRANSFER --> IDLE");
      smHolder.changeSM(SM_IDLE, new IdleContext(false, true));
    }

    /**
     * Ends the call with status code 0 and the saved digest state.
     */
    public void disconnectCall(SM owner) {
      try {
        jsip.terminateCall(
            JSipChannel.this,
            0,
            authorizationHdr,
            getAuthData(),
            cnonce,
            nonce_count);
      } catch (Exception e) {
        log.error(info() + ": exception when terminating call", e);
      }
    }

    public void notifyCallDropped(SM owner) {
      JSipChannel.this.notifyCallDropped(endCallMsg);
    }

    /**
     * Only a BYE request is kept; CANCEL and status infos carry no message, so the drop
     * notification then has no SIP message.
     */
    public void onEndCall(SM owner, Object appData) throws Exception {
      if (appData instanceof Message) {
        endCallMsg = (Message) appData;
      }
    }

    /**
     * Waiters are queued rather than released, because the call is still up while the transfer
     * runs.
     */
    public void hangup(SM owner, Object appData) throws Exception {
      if (appData != null) {
        if (!(appData instanceof CountDownLatch)) {
          throw new Exception("appData must be instance of CountDownLatch");
        }

        latches.add((CountDownLatch) appData);
      }
    }

    public void onReInvite(SM owner, Object appData) throws Exception {
      if (!(appData instanceof ReInviteData)) {
        throw new TelecomException("no ReInvite data found");
      }

      ReInviteData data = (ReInviteData) appData;

      // During a transfer only offers with SDP are accepted; an offer-less re-INVITE is refused
      // with 488 by whoever handles this exception.
      if (data.sdp == null) {
        throw new JSipException("ReInvite must contain SDP", 488);
      }

      reInviteDataStored = data;
    }

    /**
     * Moves the stored re-INVITE into the active slot. Before CONNECTED it must be refused, with
     * 606.
     */
    public boolean trReInviteNo(SM owner) {
      reInviteData = reInviteDataStored;
      reInviteDataStored = null;

      if (state < 4) {
        reInviteStatusCode = 606;
        return true;
      }

      return false;
    }

    /**
     * A re-INVITE whose SDP equals the last remote SDP is treated as a session refresh: RTP is
     * left alone and success is reported, so the current sdpLocal is sent again. Otherwise an
     * answer is made from the stored capabilities and negotiated, and only after RTP accepts are
     * the SDP fields committed and the version bumped, for example from 1 to 2.
     */
    public void acceptRtpReinv(SM owner) {
      try {
        if ((sdpRemote != null) && sdpRemote.equals(reInviteData.sdp)) {
          log.debug(info() + ": SDP offer is the same as the previously sent (session-refresh ReINVITE) - skip re-accept RTP");
          sendEvent("ACCEPT_RTP_RSP_REINV", null);
          return;
        }

        log.debug(info() + ": target-refresh ReINVITE, re-accept RTP..");

        if (sdpCapabilities == null) {
          throw new TelecomException(
              "No local SDP capabilities found for negotiation with remote SDP");
        }

        final Sdp answer = reInviteData.sdp.makeAnswer(sdpCapabilities);

        if (answer == null) {
          throw new JSipException(
              "Unable to make answer remote SDP:\n"
                  + reInviteData.sdp
                  + "\n and local SDP capabilities:\n"
                  + sdpCapabilities,
              488);
        }

        final Sdp negotiated = answer.negotiate(reInviteData.sdp);

        if (negotiated == null) {
          throw new JSipException(
              "Unable to negotiate SDP:\n"
                  + reInviteData.sdp
                  + "\n and remote SDP:\n"
                  + reInviteData.sdp,
              488);
        }

        performEvent(
            new Event("Transfer::acceptRtpReinv") {
              @Override
              public void perform() throws Exception {
                acceptRtp(negotiated);
                sdpRemote = reInviteData.sdp;
                sdpLocal = answer;
                sdpNegotiated = negotiated;
                // The version must change because the SDP body changed; the session id in the
                // origin stays the same.
                sdpLocal.getOrigin().setVersion(++sdpVersionId);
              }
            },
            "ACCEPT_RTP_RSP_REINV",
            "ACCEPT_RTP_ERR_REINV");
      } catch (Exception e) {
        log.error(info() + ": exception when negotiating SDP", e);

        try {
          sendEvent("ACCEPT_RTP_ERR_REINV", e);
        } catch (Exception ee) {
          log.error(
              info() + ": exception when sending ACCEPT_RTP_ERR_REINV event", ee);
        }
      }
    }

    /**
     * A JSipException's code, for example 488 from a failed negotiation, becomes the re-INVITE's
     * error status; anything else becomes 500.
     */
    public void acceptRtpErrReinv(SM owner, Object appData) {

      if ((appData != null) && (appData instanceof JSipException)) {
        reInviteStatusCode = ((JSipException) appData).getCode();
      } else {
        reInviteStatusCode = 500;
      }
    }

    public void reInviteSuccess(SM owner) {
      // Captured before the dispatch so a later change of sdpLocal cannot alter this 200.
      final Sdp sdpAnswer = sdpLocal;
      final ServerTransaction uas = reInviteData.uas;
      reInviteData = null;

      performEvent(
          new Event("Transfer::reInviteSuccess") {
            @Override
            public void perform() {
              jsip.sendResponse(200, null, uas, sdpAnswer, true);
            }
          },
          null,
          null);
    }

    public void reInviteFail(SM owner) {
      final ServerTransaction uas = reInviteData.uas;
      final int code = reInviteStatusCode;
      reInviteData = null;

      performEvent(
          new Event("Transfer::reInviteFail") {
            @Override
            public void perform() {
              jsip.sendResponse(code, null, uas);
            }
          },
          null,
          null);
    }

  }

  /**
   * Holds a connected call. It handles late provisional and answer responses, re-INVITEs with or
   * without SDP (the latter finished by the SDP in the ACK), hangups, transaction timeouts, and
   * hand-off to the transfer machine. It also performs the change-cs NOTIFY used to move a call.
   */
  protected class EstablishedContext extends Context {
    private ReInviteData reInviteDataStored = null;
    private ReInviteData reInviteData = null;
    private Sdp progressSdp = null;
    private Sdp answerSdp = null;
    private int statusCode = 500;
    private boolean isInitialInviteTrans = false;
    private TransferData transferData = null;
    private MoveCallData moveCallData = null;
    private int moveCallResultCode = 0;
    private Sdp ackSdp = null;
    private Sdp ackSdpStored = null;
    private Message endCallMsg = null;

    protected EstablishedContext() {
    }

    public boolean trStart(SM owner) {
      return true;
    }

    public void onProgress(SM owner, Object appData) {
      this.progressSdp = ((appData instanceof Sdp)) ? (Sdp) appData : null;
    }

    /**
     * Progress after CONNECTED is ignored; otherwise the state drops to PROCEEDING and the
     * progress SDP becomes the remote one.
     */
    public boolean trProgressNo(SM owner) {
      return (state > 3);
    }

    public boolean trProgressYes(SM owner) {
      setState(3);
      sdpRemote = progressSdp;

      return true;
    }

    /**
     * Negotiates early media from the progress SDP against sdpLocal and accepts it. No success or
     * failure event is posted, so the machine does not wait on the result.
     */
    public void acceptRtpProgress(SM owner) {
      final Sdp remote = progressSdp;
      progressSdp = null;

      performEvent(
          new Event("Established::acceptRtpProgress") {
            @Override
            public void perform() throws Exception {
              final Sdp local = sdpLocal;

              if (local == null) {
                throw new TelecomException(
                    "no local SDP found for negotiation with remote SDP");
              }

              final Sdp negotiated = local.negotiate(remote);

              if (negotiated == null) {
                throw new JSipException(
                    "Unable to negotiate local SDP:\n"
                        + local
                        + "\n and remote SDP:\n"
                        + remote,
                    488);
              }

              acceptRtp(negotiated);
              sdpLocal = local;
              sdpRemote = remote;
              sdpNegotiated = negotiated;
            }
          },
          null,
          null);
    }

    public boolean trRinging(SM owner) {
      if (state == 2) {
        setState(3);
      }

      return true;
    }

    /**
     * A non-answer payload or an answer without SDP is refused with 488. The Contact host is
     * stored on the channel's calldata.
     */
    public void onAnswer(SM owner, Object appData) throws Exception {
      if (!(appData instanceof AnswerData)) {
        throw new JSipException("Invalid anwer data type", 488);
      }
      AnswerData answerContext = (AnswerData) appData;

      if (answerContext.getSdp() == null) {
        throw new JSipException("no SDP data found", 488);
      }
      answerSdp = answerContext.getSdp();
      calldata.setRemoteAddress(answerContext.getRemoteAddress());
    }

    /**
     * Same negotiation as for progress, but the outcome is reported as ACCEPT_RTP_RSP_ANSW or
     * ACCEPT_RTP_ERR_ANSW so the machine can reject or complete the answer.
     */
    public void acceptRtpAnswer(SM owner) {
      final Sdp remote = answerSdp;
      answerSdp = null;

      performEvent(
          new Event("Established::acceptRtpAnswer") {
            @Override
            public void perform() throws Exception {
              final Sdp local = sdpLocal;

              if (local == null) {
                throw new TelecomException(
                    "no local SDP found for negotiation with remote SDP");
              }

              final Sdp negotiated = local.negotiate(remote);

              if (negotiated == null) {
                throw new JSipException(
                    "Unable to negotiate local SDP:\n"
                        + local
                        + "\n and remote SDP:\n"
                        + remote,
                    488);
              }

              acceptRtp(negotiated);
              sdpLocal = local;
              sdpRemote = remote;
              sdpNegotiated = negotiated;
            }
          },
          "ACCEPT_RTP_RSP_ANSW",
          "ACCEPT_RTP_ERR_ANSW");
    }

    public boolean trAcceptedA(SM owner) {
      setState(4);

      return true;
    }

    /**
     * Turns the failure payload into the status later used by disconnectCall: the exception's
     * code, else 500.
     */
    public void acceptRtpErrAnsw(SM owner, Object appData) {

      if ((appData != null) && (appData instanceof JSipException)) {
        statusCode = ((JSipException) appData).getCode();
      } else {
        statusCode = 500;
      }
    }

    public void onReInvite(SM owner, Object appData) throws Exception {
      if (!(appData instanceof ReInviteData)) {
        throw new TelecomException("no ReInvite data found");
      }

      reInviteDataStored = (ReInviteData) appData;
    }

    /**
     * Same as in the transfer machine: a re-INVITE before CONNECTED is refused with 606.
     */
    public boolean trReInviteNo(SM owner) {
      reInviteData = reInviteDataStored;
      reInviteDataStored = null;

      if (state < 4) {
        statusCode = 606;
        return true;
      }

      return false;
    }

    /**
     * Decides between an offer in the re-INVITE and an offer-less re-INVITE whose answer comes in
     * the ACK.
     */
    public boolean trReinvSdpY(SM owner) {
      return (reInviteData.sdp != null);
    }

    /**
     * Unlike the transfer machine, this asks RTP for new capabilities against the peer's offer. It
     * keeps our existing origin so the session id is unchanged, then answers, negotiates and
     * accepts. Only after accept are capabilities, remote, local and negotiated SDP replaced and
     * the version bumped.
     */
    public void acceptRtpReinv1(SM owner) {
      try {
        if ((sdpRemote != null) && sdpRemote.equals(reInviteData.sdp)) {
          log.debug(info() + ": SDP offer is the same as the previously sent (session-refresh ReINVITE) - skip re-accept RTP");
          sendEvent("ACCEPT_RTP_RSP_REINV1", null);
          return;
        }

        log.debug(info() + ": target-refresh ReINVITE, re-accept RTP..");

        final RtpChannel chan = rtp;

        performEvent(
            new Event("Established::acceptRtpReinv1") {
              @Override
              public void perform() throws Exception {
                if (chan == null) {
                  throw new TelecomException("RTP channel is not set");
                }

                if (sdpCapabilities == null) {
                  throw new TelecomException(
                      "No local SDP capabilities found for negotiation with remote SDP");
                }

                Sdp capabilities = chan.offer(calldata.getCallID(), reInviteData.sdp);

                if (capabilities == null) {
                  throw new TelecomException("RTP offer returned no SDP");
                }

                // Reusing the old origin makes the answer a new version of the same session rather
                // than a new session.
                capabilities.setOrigin(sdpCapabilities.getOrigin());

                final Sdp answer = reInviteData.sdp.makeAnswer(capabilities);

                if (answer == null) {
                  throw new JSipException(
                      "Unable to make answer remote SDP:\n"
                          + reInviteData.sdp
                          + "\n and local SDP capabilities:\n"
                          + sdpCapabilities,
                      488);
                }

                final Sdp negotiated = answer.negotiate(reInviteData.sdp);

                if (negotiated == null) {
                  throw new JSipException(
                      "Unable to negotiate SDP:\n"
                          + reInviteData.sdp
                          + "\n and remote SDP:\n"
                          + reInviteData.sdp,
                      488);
                }

                acceptRtp(negotiated);
                sdpCapabilities = capabilities;
                sdpRemote = reInviteData.sdp;
                sdpLocal = answer;
                sdpNegotiated = negotiated;
                sdpLocal.getOrigin().setVersion(++sdpVersionId);
              }
            },
            "ACCEPT_RTP_RSP_REINV1",
            "ACCEPT_RTP_ERR_REINV1");
      } catch (Exception e) {
        log.error(info() + ": exception when negotiating SDP", e);

        try {
          sendEvent("ACCEPT_RTP_ERR_REINV1", e);
        } catch (Exception ee) {
          log.error(
              info() + ": exception when sending ACCEPT_RTP_ERR_REINV1 event", ee);
        }
      }
    }

    public void acceptRtpErrReinv1(SM owner, Object appData) {

      if ((appData != null) && (appData instanceof JSipException)) {
        statusCode = ((JSipException) appData).getCode();
      } else {
        statusCode = 500;
      }
    }

    /**
     * Keeps the ACK's SDP for a later trAckHasSdpN; anything that is not an SDP clears it.
     */
    public void onAck(SM owner, Object appData) {
      if ((appData != null) && (appData instanceof Sdp)) {
        ackSdpStored = (Sdp) appData;
      } else {
        ackSdpStored = null;
      }
    }

    /**
     * Moves the stored ACK SDP into ackSdp. A null means the ACK carried no answer and nothing is
     * renegotiated.
     */
    public boolean trAckHasSdpN(SM owner) {
      ackSdp = ackSdpStored;
      ackSdpStored = null;
      return (ackSdp == null);
    }

    public boolean trAckEstablished(SM owner) {
      ackSdpStored = null;
      return true;
    }

    /**
     * The peer's answer arrives in the ACK to our offer-less re-INVITE 200. A body equal to the
     * current remote SDP changes nothing; otherwise it is negotiated against sdpLocal, accepted,
     * and the local version is bumped.
     */
    public void acceptRtpReinv2(SM owner) {
      try {
        final Sdp remote = ackSdp;
        ackSdp = null;

        if ((sdpRemote != null) && sdpRemote.equals(remote)) {
          log.debug(info() + ": SDP offer is the same as the previously sent (session-refresh ReINVITE (0)) - skip re-accept RTP");
          sendEvent("ACCEPT_RTP_RSP_REINV2", null);
          return;
        }

        log.debug(info() + ": target-refresh ReINVITE (0), re-accept RTP..");

        performEvent(
            new Event("Established::acceptRtpReinv2") {
              @Override
              public void perform() throws Exception {
                final Sdp local = sdpLocal;

                if (local == null) {
                  throw new TelecomException(
                      "no local SDP found for negotiation with remote SDP");
                }

                final Sdp negotiated = local.negotiate(remote);

                if (negotiated == null) {
                  throw new JSipException(
                      "Unable to negotiate local SDP:\n"
                          + local
                          + "\n and remote SDP:\n"
                          + remote,
                      488);
                }

                acceptRtp(negotiated);
                sdpLocal = local;
                sdpRemote = remote;
                sdpNegotiated = negotiated;
                sdpLocal.getOrigin().setVersion(++sdpVersionId);
              }
            },
            "ACCEPT_RTP_RSP_REINV2",
            "ACCEPT_RTP_ERR_REINV2");
      } catch (Exception e) {
        log.error(info() + ": exception when negotiating SDP", e);

        try {
          sendEvent("ACCEPT_RTP_ERR_REINV2", e);
        } catch (Exception ee) {
          log.error(
              info() + ": exception when sending ACCEPT_RTP_ERR_REINV2 event", ee);
        }
      }
    }

    public void acceptRtpErrReinv2(SM owner, Object appData) {

      if ((appData != null) && (appData instanceof JSipException)) {
        statusCode = ((JSipException) appData).getCode();
      } else {
        statusCode = 500;
      }
    }

    /**
     * When the re-INVITE carried SDP the exchange is complete and the data is cleared. For an
     * offer-less re-INVITE the data is kept because the ACK is still pending. On a NIST
     * transaction, the provider is registered as its event listener and the channel is attached as
     * application data.
     */
    public void reInviteSuccess(SM owner) {
      final Sdp sdp = sdpLocal;
      final ServerTransaction uas = reInviteData.uas;

      if (reInviteData.sdp != null) {
        reInviteData = null;
      } else if (uas instanceof SIPTransaction) {
        SipProvider sipProvider = jsip.getSipProvider();

        if (sipProvider instanceof SIPTransactionEventListener) {
          ((SIPTransaction) uas).addEventListener((SIPTransactionEventListener) sipProvider);
          uas.setApplicationData(JSipChannel.this);
        }
      }

      performEvent(
          new Event("Established::reInviteSuccess") {
            @Override
            public void perform() {
              jsip.sendResponse(200, null, uas, sdp, true);
            }
          },
          null,
          null);
    }

    /**
     * Sends the status chosen by the guards or error handlers, for example 606 before connect or
     * 488 after a failed negotiation.
     */
    public void reInviteFail(SM owner) {
      final ServerTransaction uas = reInviteData.uas;
      final int code = statusCode;
      reInviteData = null;

      performEvent(
          new Event("Established::reInviteFail") {
            @Override
            public void perform() {
              jsip.sendResponse(code, null, uas);
            }
          },
          null,
          null);
    }

    /**
     * Queued waiters are released when this machine hands over to idle.
     */
    public void hangup(SM owner, Object appData) throws Exception {
      if (appData != null) {
        if (!(appData instanceof CountDownLatch)) {
          throw new Exception("appData must be instance of CountDownLatch");
        }

        latches.add((CountDownLatch) appData);
      }
    }

    /**
     * Each of these exits ends the call with status code 0 instead of an error status left by an
     * earlier re-INVITE failure.
     */
    public boolean trHangup(SM owner) {
      statusCode = 0;
      return true;
    }

    public boolean trHangup2(SM owner) {
      statusCode = 0;
      return true;
    }

    public boolean trReinvTimeout(SM owner) {
      statusCode = 0;
      return true;
    }

    public boolean trReinvEndCall(SM owner) {
      statusCode = 0;
      return true;
    }

    public boolean trDoEndCall(SM owner) {
      statusCode = 0;
      return true;
    }

    public void notifyCallDropped(SM owner) {
      JSipChannel.this.notifyCallDropped(endCallMsg);
    }

    public void onEndCall(SM owner, Object appData) throws Exception {
      if (appData instanceof Message) {
        endCallMsg = (Message) appData;
      }
    }

    /**
     * Besides the auth state, this passes whether the timed-out transaction was the initial
     * INVITE, so terminateCall can treat that case differently.
     */
    public void disconnectCall(SM owner) {
      try {
        jsip.terminateCall(
            JSipChannel.this,
            statusCode,
            authorizationHdr,
            getAuthData(),
            cnonce,
            nonce_count,
            null,
            isInitialInviteTrans);
      } catch (Exception e) {
        log.error(info() + ": exception when terminating call", e);
      }
    }

    public void to_Idle(SM owner) throws Exception {
      log.info(info() + ": ESTABLISHED --> IDLE");
      smHolder.changeSM(SM_IDLE, new IdleContext(false, true));
    }

    /**
     * An INVITE whose To header has no tag is the dialog-creating INVITE. Its timeout is flagged,
     * and trTransTimeoutN then returns false.
     */
    public void onTransTimeout(SM owner, Object appData) throws Exception {
      if ((appData != null) && (appData instanceof Transaction)) {
        Transaction trans = (Transaction) appData;
        Request req = trans.getRequest();

        if ((req != null) && Request.INVITE.equals(req.getMethod())) {
          ToHeader toHdr = (ToHeader) req.getHeader(ToHeader.NAME);

          if ((toHdr != null) && (toHdr.getTag() == null)) {
            isInitialInviteTrans = true;
          }
        }
      }
    }

    public boolean trTransTimeoutN(SM owner) {
      return !isInitialInviteTrans;
    }

    /**
     * The cast assumes the TRANSFER payload built by transferCall; the context switch happens
     * later in to_Transfer.
     */
    public void transfer(SM owner, Object appData) throws Exception {
      transferData = (TransferData) appData;
    }

    public void to_Transfer(SM owner) throws Exception {
      log.info(info() + ": ESTABLISHED --> TRANSFER");
      smHolder.changeSM(SM_TRANSFER, new TransferContext(transferData));
    }

    public void moveCall(SM owner, Object appData) throws Exception {
      moveCallData = (MoveCallData) appData;
    }

    /**
     * Sends a NOTIFY in the dialog with Event change-cs carrying a host parameter for the new
     * host, and Subscription-State terminated. NOTIFY retransmission settings come from jsip. A
     * send failure is reported to the machine as if the peer had answered 500.
     */
    public void sipNotifyProxy(SM owner) {
      try {
        final Dialog dialog = getDialog();
        final Request req = dialog.createRequest(Request.NOTIFY);
        final HeaderFactory hf = jsip.getHeaderFactory();

        req.setHeader(hf.createMaxForwardsHeader(70));

        final EventHeader eventHdr = hf.createEventHeader("change-cs");
        eventHdr.setParameter("host", moveCallData.newHost);
        req.setHeader(eventHdr);

        final SubscriptionStateHeader subsHdr =
            hf.createSubscriptionStateHeader("terminated");
        req.setHeader(subsHdr);

        final ClientTransaction uac =
            jsip.getSipProvider().getNewClientTransaction(req);
        uac.setApplicationData(JSipChannel.this);

        jsip.sendRequest(
            uac, dialog, jsip.getNotifyT1(), jsip.getNotifyRetransmitCount());
      } catch (Exception e) {
        log.error(info() + ": Exception when sending change CS NOTIFY", e);

        try {
          sendEvent("SIP_NOTIFY_PROXY_RSP", 500);
        } catch (Throwable ee) {
          log.error(info() + ": Exception when sending SIP_NOTIFY_PROXY_RSP", ee);
        }
      }
    }

    /**
     * The response code from onResponse, or 500 from a failed send, becomes the move-call result.
     */
    public void sipNotifyProxyRsp(SM owner, Object appData) throws Exception {
      moveCallResultCode = (Integer) appData;
    }

    /**
     * The move state is cleared before the listener is dispatched, so a following moveCall starts
     * clean. A null listener gets no result.
     */
    public void moveCallResult(SM owner) {
      final ResultListener listener = moveCallData.listener;
      final int code = moveCallResultCode;
      moveCallData = null;
      moveCallResultCode = 0;

      if (listener != null) {
        performEvent(
            new Event("Established::changeCSResult") {
              @Override
              public void perform() {
                listener.onResult(code);
              }
            },
            null,
            null);
      }
    }

    /**
     * Package-private accessors for tests; they expose the context's pending data without going
     * through the machine.
     */
    ReInviteData getReInviteDataStored() {
      return reInviteDataStored;
    }

    ReInviteData getReInviteData() {
      return reInviteData;
    }

    Sdp getProgressSdp() {
      return progressSdp;
    }

    Sdp getAnswerSdp() {
      return answerSdp;
    }

    int getStatusCode() {
      return statusCode;
    }

    boolean isInitialInviteTrans() {
      return isInitialInviteTrans;
    }

    TransferData getTransferData() {
      return transferData;
    }

    MoveCallData getMoveCallData() {
      return moveCallData;
    }

    int getMoveCallResultCode() {
      return moveCallResultCode;
    }

    Sdp getAckSdp() {
      return ackSdp;
    }

    Sdp getAckSdpStored() {
      return ackSdpStored;
    }

    Message getEndCallMsg() {
      return endCallMsg;
    }

    void setReInviteDataStored(ReInviteData reInviteDataStored) {
      this.reInviteDataStored = reInviteDataStored;
    }

    void setReInviteData(ReInviteData reInviteData) {
      this.reInviteData = reInviteData;
    }

    void setProgressSdp(Sdp progressSdp) {
      this.progressSdp = progressSdp;
    }

    void setAnswerSdp(Sdp answerSdp) {
      this.answerSdp = answerSdp;
    }

    void setStatusCode(int statusCode) {
      this.statusCode = statusCode;
    }

    void setInitialInviteTrans(boolean isInitialInviteTrans) {
      this.isInitialInviteTrans = isInitialInviteTrans;
    }

    void setTransferData(TransferData transferData) {
      this.transferData = transferData;
    }

    void setMoveCallData(MoveCallData moveCallData) {
      this.moveCallData = moveCallData;
    }

    void setMoveCallResultCode(int moveCallResultCode) {
      this.moveCallResultCode = moveCallResultCode;
    }

    void setAckSdp(Sdp ackSdp) {
      this.ackSdp = ackSdp;
    }

    void setAckSdpStored(Sdp ackSdpStored) {
      this.ackSdpStored = ackSdpStored;
    }

    void setEndCallMsg(Message endCallMsg) {
      this.endCallMsg = endCallMsg;
    }

  }

  /**
   * Places an outbound call and reports to the DialOperationListener. The flow gets an analysis
   * channel, an RTP offer and an optional bridge, then sends the INVITE directly or via an
   * assigned proxy. It handles digest challenges, redirects and proxy retries, plays local
   * ringback and runs call-progress analysis on early media. After answer it runs
   * answering-machine analysis. The listener receives one dial result and, when analysis
   * continues, one later analysis result.
   */
  protected class OutboundContext extends Context {
    private final DialData data;

    @VisibleForTesting
    private final CallData cdata = new CallData();

    private IvrChannel analyzeIvr;
    private IvrChannel recordAnalyzeIvr;
    private volatile TimerTask naTimer = null;
    /**
     * Starts as the dial timeout; the simple-case path raises it to 600000 ms.
     */
    private long naTimeout = 60000L;
    private JSipEntity currentProxy = null;
    /**
     * Set by trAuthNeeded so the retry after a challenge goes to the same proxy that challenged.
     */
    private JSipEntity savedProxy = null;
    /**
     * Proxies already tried and failed with a retry-worthy status; assignProxy receives this set
     * when picking the next one.
     */
    private final Set<JSipEntity> previousProxies = new HashSet<JSipEntity>();
    /**
     * sendResult uses these to send the dial result first, later deliver the analysis result, and
     * stay silent once transmission has ended.
     */
    private boolean dialResultSent = false;
    private boolean endTransmissionSent = false;
    /**
     * Defaults to cause -2 with end of transmission, the same as the generic error paths.
     */
    private ResultCause resultCause = new ResultCause(-2);
    private boolean endTransmission = true;
    private AnalyzeType analyzeType;
    private int analyzeResult;
    private int statusCode = 0;
    private String reasonLine = null;
    private Sdp progressSdp = null;
    @VisibleForTesting
    private Sdp answerSdp = null;
    private AuthData authData = null;
    private Challenge savedChallenge = null;
    private Challenge challenge = null;
    private boolean simpleCase = false;
    private List<ContactHeader> savedRedirectContacts = null;
    private ListIterator<ContactHeader> redirectContactsIterator = null;
    private ContactHeader redirectContact = null;
    private int redirectCount = 0;
    /**
     * Written by the machine thread and read by analyzer callbacks on other threads, hence
     * volatile.
     */
    private volatile boolean analyzeCPTInProgress = false;
    private volatile boolean analyzeAMDInProgress = false;
    private volatile boolean ringbackToneStarted = false;
    private volatile boolean voiceDetectedWhileCP = false;
    private volatile boolean useRtpForAnalyze = false;
    private ReInviteData reInviteDataStored = null;
    private ReInviteData reInviteData = null;
    /**
     * Set by hangup or end-of-call. trWasDiscY reads it to report a disconnect that happened
     * before connection, and trEndCallCont clears it for a retry.
     */
    private boolean wasDisconnect = false;
    private TransferData transferData = null;
    private Message endCallMsg = null;

    public OutboundContext(DialData data) {
      this.data = data;
      naTimeout = data.params.getTimeoutMS();
    }

    /**
     * The call ID is copied to both call data objects. The outcome defaults to ERROR until a guard
     * sets a real result, and the state becomes CALLING.
     */
    public boolean trStart(SM owner) {
      cdata.setCallID(data.params.getCallId());
      calldata.setCallID(cdata.getCallID());
      cdata.setStartTelecomTime();
      cdata.iVal = DialEvent.ERROR;
      setState(2);
      setANI(data.params.getAni());
      return true;
    }

    public boolean trAnalyzeNo(SM owner) {
      return !data.params.isAnalyzeEnabled();
    }

    /**
     * Prefers the RTP channel when it can analyze. Otherwise an IVR is taken, and it must both
     * support analysis and bridge, or it is released and the call goes on without analysis.
     * Analysis recording uses a second IVR. Only GOT_ANALYZE_IVR is posted; an exception is just
     * logged, with no failure event.
     */
    public void getAnalyzeIvr(SM owner) {
      performEvent(
          new Event("Outbound::getAnalyzeIvr") {
            @Override
            public void perform() {
              final RtpChannel chan = rtp;

              if ((chan != null) && chan.canDoCallAnalysis()) {
                useRtpForAnalyze = true;
              } else {
                analyzeIvr = JSipChannel.this.getIvrChannel();

                if (analyzeIvr != null) {
                  if (!analyzeIvr.canDoCallAnalysis()) {
                    log.warn(info() + ": IVR channel " + analyzeIvr + " can't do call analysis");
                    releaseAnalyzeIvr();
                  } else if (JSipChannel.this.bridge(analyzeIvr, false) == -1) {
                    log.error(info() + ": Unable to bridge " + analyzeIvr + " for answering machine detection");
                    releaseAnalyzeIvr();
                  } else {
                    log.debug(info() + ": succesfully bridged " + analyzeIvr + " for answering machine detection");
                  }
                } else {
                  log.debug(info() + ": skipping analyze for " + data.params.getNumber() + ", unable to get IVR channel");
                }
              }

              // start record analyze on IVR

              if (data.params.isRecordAnalyzeEnabled()) {
                recordAnalyzeIvr = JSipChannel.this.getIvrChannelForRecording();

                if (recordAnalyzeIvr == null) {
                  log.debug(info() + ": skipping analyze recording for " + data.params.getNumber()
                      + ", unable to get IVR channel");
                }

                startRecording();
              }
            }
          },
          "GOT_ANALYZE_IVR",
          null);
    }

    /**
     * CPT runs on the RTP channel with level -1 and the dial timeout. AMD runs on the RTP channel
     * or the bridged IVR, with the requested level, a fixed 10000 ms timeout and the AM tone wait.
     * Returns false when no channel is available, so the in-progress flag stays false.
     */
    private boolean startAnalyzing(boolean analyzeCPTOnly) {
      int analyzeLevel;
      int analyzeTimeoutMs;
      int waitTimeAMTone;
      IvrChannel ivr;
      final String name;

      if (analyzeCPTOnly) {
        ivr = rtp;
        analyzeLevel = -1;
        analyzeTimeoutMs = data.params.getTimeoutMS();
        waitTimeAMTone = 0;
        name = "CPT";
      } else {
        ivr = (useRtpForAnalyze) ? rtp : analyzeIvr;
        analyzeLevel = data.params.getAnalyzeLevel();
        analyzeTimeoutMs = 10000;
        waitTimeAMTone = data.params.getWaitTimeAMTone();
        name = "AMD";
      }

      if (ivr != null) {
        log.debug(info() + ": invoking analyze(" + name + ") on " + ivr + "...");

        ivr.analyze(
            new AnalyzeListener() {
              @Override
              public void onAnalyzeResult(AnalyzeType type, int result, String cid) {
                log.debug(info() + ": " + name + "::onAnalyzeResult(" + type + ","
                    + DialEvent.eventToStr(result) + ")");
                String eventName = null;

                // Voice results count only while the matching in-progress flag is set, so late
                // callbacks after a stop are ignored. 2 means answering machine, other
                // non-negative values mean voice, -7 is a timeout, -12 only sets a flag, -13 is
                // ignored, and any other negative value is an error. Tone results count only
                // during AMD.
                switch (type) {
                  case VOICE:
                    boolean b = (analyzeCPTOnly) ? analyzeCPTInProgress : analyzeAMDInProgress;

                    if (b) {
                      if (result == 2) {
                        eventName = "ON_ANALYZE_AMD";
                      } else if (result >= 0) {
                        eventName = "ON_ANALYZE_VOICE";
                      } else if (result == -7) {
                        eventName = "ON_ANALYZE_TIMEOUT";
                      } else if (result == -12) {
                        // voice during call progress, reported as operator intercept on no answer
                        voiceDetectedWhileCP = true;
                      } else if (result != -13) {
                        eventName = "ON_ANALYZE_ERROR";
                      }
                    }

                    break;
                  case TONE:
                    if (analyzeAMDInProgress) {
                      eventName = "ON_ANALYZE_TONE";
                    }

                    break;
                  default:
                    break;
                }

                if (eventName != null) {
                  try {
                    sendEvent(eventName, new Integer(result));
                  } catch (Exception e) {
                    log.error(
                        info() + ": exception when sending event \"" + eventName + "\"", e);
                  }
                }
              }

              @Override
              public void onNetworkError() {
                // nothing
              }

              @Override
              public void onTransmissionEnded() {
                // nothing
              }
            },
            new AnalyzeParams(analyzeLevel, analyzeTimeoutMs, waitTimeAMTone));

        return true;
      }

      return false;
    }

    /**
     * Returns the IVR through the subclass hook and forgets it, so later cleanup skips it.
     */
    private void releaseAnalyzeIvr() {
      if (analyzeIvr != null) {
        releaseIvrChannel(analyzeIvr);
        analyzeIvr = null;
      }
    }

    private void releaseRecordAnalyzeIvr() {
      if (recordAnalyzeIvr != null) {
        releaseIvrChannel(recordAnalyzeIvr);
        recordAnalyzeIvr = null;
      }
    }

    /**
     * The recording IVR is bridged one-way to the call and records with DebugRecordParams named
     * after the dialed number. All callbacks are ignored, and a failed bridge releases the IVR.
     */
    private void startRecording() {
      if (recordAnalyzeIvr != null) {
        if (JSipChannel.this.bridge(recordAnalyzeIvr, false) == -1) {
          log.error(info() + ": unable to bridge " + recordAnalyzeIvr
              + " for recording of answering machine detection");
          releaseRecordAnalyzeIvr();
        } else {
          log.debug(info() + ": succesfully bridged " + recordAnalyzeIvr
              + " for recording of answering machine detection");
          DebugRecordParams params = new DebugRecordParams(data.params.getNumber());

          recordAnalyzeIvr.record(
              new RecordOperationListener() {
                @Override
                public void onNetworkError() {
                  // nothing
                }

                @Override
                public void onTransmissionEnded() {
                  // nothing
                }

                @Override
                public void onRecordResult(RecordResultCause recordResultCause) {
                  // ignored
                }

              },
              params);
        }
      }
    }

    /**
     * Stops recording before breaking the bridge; a break failure is logged, and the IVR is
     * released either way.
     */
    private void stopRecording() {
      if (recordAnalyzeIvr != null) {
        recordAnalyzeIvr.stop();

        if (JSipChannel.this.breakBridge(recordAnalyzeIvr, false) == -1) {
          log.error(info() + ": error while breaking bridge for " + recordAnalyzeIvr
              + " for recording of answering machine detection");
        }

        releaseRecordAnalyzeIvr();
      }
    }

    /**
     * Requests RTP's offer with no remote SDP and stamps a new origin: user "vcc", a generated
     * session id, version 1 and the host address. Remote and negotiated SDP are reset, and the
     * offer becomes sdpLocal, which goes into the INVITE.
     */
    public void reqRtpOffer(SM owner) {
      final RtpChannel chan = rtp;

      performEvent(
          new Event("Outbound::reqRtpOffer") {
            @Override
            public void perform() throws Exception {
              if (chan == null) {
                throw new TelecomException("RTP channel is not set");
              }

              Sdp capabilities = chan.offer(calldata.getCallID(), null);

              if (capabilities == null) {
                throw new JSipException("Unable to get RTP offer");
              }

              final long versionId = 1L;
              SdpOrigin origin =
                  jsip
                      .getSdpFactory()
                      .createOrigin(
                          "vcc", SdpUtils.generateSessionId(), versionId, jsip.getHostAddress());
              capabilities.setOrigin(origin);
              sdpVersionId = versionId;
              sdpCapabilities = capabilities;
              sdpRemote = null;
              sdpNegotiated = null;
              sdpLocal = sdpCapabilities;
            }
          },
          "GOT_RTP_OFFER",
          "ON_ERROR");
    }

    public boolean trDoBridgeY(SM owner) {
      return (data.params.getPairedChannel() != null);
    }

    /**
     * Bridges duplex with the paired channel from the params. The -1 that this class's bridge
     * returns makes it fail into ON_ERROR.
     */
    public void doBridge(SM owner) {
      final Channel paired = data.params.getPairedChannel();

      performEvent(
          new Event("Outbound::doBridge") {
            @Override
            public void perform() throws Exception {
              log.debug(info() + ": trying to make bridge with paired channel " + paired + "...");

              if (JSipChannel.this.bridge(paired, true) == -1) {
                throw new TelecomException(
                    "Unable to make bridge with paired channel " + paired);
              }
            }
          },
          "DO_BRIDGE_RSP",
          "ON_ERROR");
    }

    /**
     * An Integer payload, such as -5 from onTimeout, becomes the dial event; anything else becomes
     * -5. Cause 0 ends the transmission.
     */
    public void onError(SM owner, Object appData) {
      cdata.iVal = ((appData != null) && (appData instanceof Integer)) ? ((Integer) appData)
          : -5;
      resultCause = new ResultCause(0);
      endTransmission = true;
    }

    /**
     * A new task replaces any previous one. It fires under the machine lock and only if it is
     * still the current timer, because a cancelled task may already be running when the timer is
     * restarted. It clears naTimer before firing, so trEnd1 can see that the timer expired.
     */
    public void startNATimer(SM owner) {
      stopNATimer(owner);

      if (naTimeout > 0L) {
        naTimer =
            new TimerTask() {
              @Override
              public void run() {
                try {
                  smHolder.lock();

                  try {
                    if (this == naTimer) {
                      naTimer = null;
                      sendEvent("ON_NA_TIMEOUT", null);
                    } else {
                      log.debug(info() + ": old NA timer race condition (expired timer task: " + this
                          + ", current channel timer task: " + naTimer + "), skiping this (old) ON_NA_TIMEOUT event...");
                    }
                  } finally {
                    smHolder.unlock();
                  }
                } catch (Exception e) {
                  log.error(info() + ": exception when sending ON_NA_TIMEOUT event", e);
                  sendError(e);
                }
              }
            };
        jsip.getTimer().schedule(naTimer, naTimeout);
      }
    }

    /**
     * Builds the INVITE parameters. With a redirect contact, the request URI comes from that
     * contact, including its port as "host:port" and falling back to the dialed user. Otherwise
     * "1234@hostB" splits into user and host, while a bare "1234" goes to an assigned proxy's
     * host. Through a proxy with an explicit host, the proxy becomes the route instead.
     */
    public void sendCall(SM owner) {
      final JSipImpl.MakeCallData mdata = new JSipImpl.MakeCallData();
      mdata.transport = transport;
      mdata.maxRetransmissionCount = data.inviteRetransmitCount;
      mdata.T1 = data.T1;

      try {
        String number = data.params.getNumber();
        int pos = number.indexOf('@');

        // to be sure we will have RURI USER always set
        if (redirectContact != null) {
          Address addr = redirectContact.getAddress();
          SipURI uri = (SipURI) addr.getURI();
          String user = uri.getUser();

          if (user == null) {
            user = (pos != -1) ? number.substring(0, pos) : number;
          }

          mdata.ruriUsername = user;

          if (uri.getPort() > 0) {
            StringBuilder sb = new StringBuilder(64);
            sb.append(uri.getHost());
            sb.append(':');
            sb.append(uri.getPort());
            mdata.ruriHost = sb.toString();
          } else {
            mdata.ruriHost = uri.getHost();
          }
        }

        // A pinned proxy from an auth retry is reused; otherwise a new one is assigned, excluding
        // those in previousProxies.
        if (data.useProxy) {
          currentProxy =
              (savedProxy != null) ? savedProxy : jsip.getService().assignProxy(proxyType, previousProxies);

          if (currentProxy == null) {
            throw new TelecomException("Unable to assign proxy to make call to '" + number
                + "' - no proxies available");
          }

          if (redirectContact != null) {
            mdata.routeHost = currentProxy.getHost();
            mdata.routeUsername = mdata.ruriUsername;

            log.debug(info() + ": trying to redirect call to '" + mdata.ruriUsername + "@"
                + mdata.ruriHost + "' using proxy " + currentProxy + "...");
          } else {
            if (pos != -1) {
              mdata.ruriUsername = number.substring(0, pos);
              mdata.ruriHost = number.substring(pos + 1);
              mdata.routeHost = currentProxy.getHost();
              mdata.routeUsername = mdata.ruriUsername;
            } else {
              mdata.ruriUsername = number;
              mdata.ruriHost = currentProxy.getHost();
            }

            log.debug(info() + ": trying to make call to '" + number + "' using proxy " + currentProxy
                + "...");
          }
        } else {
          if (redirectContact != null) {
            currentProxy = null;
            log.debug(info() + ": trying to redirect call directly to '" + mdata.ruriUsername + "@"
                + mdata.ruriHost + "'...");
          } else {
            if (pos != -1) {
              currentProxy = null;
              mdata.ruriUsername = number.substring(0, pos);
              mdata.ruriHost = number.substring(pos + 1);
              log.debug(info() + ": trying to make call to '" + number + "' directly to "
                  + mdata.ruriHost + "...");
            } else {
              currentProxy =
                  (savedProxy != null) ? savedProxy : jsip.getService().assignProxy(proxyType, previousProxies);

              if (currentProxy == null) {
                throw new TelecomException("Unable to assign proxy to make call to '" + number
                    + "' - no proxies available");
              }

              mdata.ruriUsername = number;
              mdata.ruriHost = currentProxy.getHost();
              log.debug(info() + ": trying to make call to '" + number + "' using proxy " + currentProxy
                  + "...");
            }
          }
        }

        // The To host defaults to the request-URI host and the From host to the local hostname.
        // The From user is chosen as data.fromUser, then fromId, then the ANI. The Contact user
        // ignores data.fromUser.
        mdata.toHost = (data.toDomain != null) ? data.toDomain : mdata.ruriHost;
        mdata.toUsername = mdata.ruriUsername;

        mdata.fromHost = (data.fromDomain != null) ? data.fromDomain : jsip.getHostname();

        final String fromUsername =
            ((fromId == null) || (fromId.length() == 0)) ? getANI() : fromId;
        mdata.fromUsername = (data.fromUser != null) ? data.fromUser : fromUsername;
        mdata.fromDispName = JSipUtils.escapeQuotedString(data.params.getCallerIdName());

        // An OTG name goes as an otg parameter on the From URI, and a domain id as a domain_id
        // parameter on the To URI.
        if (data.params.getOtgName() != null) {
          mdata.fromURIParams = Collections.singletonMap("otg", data.params.getOtgName());
        }

        if (data.params.getDomainId() != null) {
          log.debug("domain id parameter presented. Pass to channel: " + data.params.getDomainId());
          mdata.setToURIParams(Collections.singletonMap("domain_id", String.valueOf(data.params.getDomainId())));
        }

        mdata.contactUsername = fromUsername;

        mdata.sdp = sdpLocal;

        // Digest over sip:toUser@toHost for INVITE, covering the encoded SDP only for qop
        // auth-int. The challenged request's Call-ID, From tag and CSeq + 1 are reused, so a CSeq
        // 1 INVITE is retried as CSeq 2 in the same call.
        if ((authData != null) && (challenge != null)) {
          AuthorizationHeader authHdr = null;

          try {
            URI reqURI = jsip.getAddressFactory().createSipURI(mdata.toUsername, mdata.toHost);
            String body = null;

            if (challenge.isQopAuthInt() && (mdata.sdp != null)) {
              StringBuilder out = new StringBuilder(512);
              mdata.sdp.encode(out);
              body = out.toString();
            }

            authHdr =
                challenge.makeAuthorizationHeader(
                    jsip.getHeaderFactory(),
                    authData.login,
                    authData.password,
                    reqURI,
                    Request.INVITE,
                    cnonce,
                    nonce_count,
                    body);

            if (mdata.headers == null) {
              mdata.headers = new ArrayList<Header>(2);
            }

            mdata.headers.add(authHdr);
            nonce_count++;

            Request req = challenge.getRequest();

            if (req != null) {
              CallIdHeader callIdHdr = (CallIdHeader) req.getHeader(CallIdHeader.NAME);

              if (callIdHdr != null) {
                mdata.callId = callIdHdr.getCallId();
              }

              CSeqHeader cSeqHdr = (CSeqHeader) req.getHeader(CSeqHeader.NAME);

              if (cSeqHdr != null) {
                mdata.cSeq = cSeqHdr.getSeqNumber() + 1L;
              }

              FromHeader fromHdr = (FromHeader) req.getHeader(FromHeader.NAME);

              if (fromHdr != null) {
                mdata.fromTag = fromHdr.getTag();
              }
            }
          } catch (Throwable e) {
            log.error(info() + ": exception when calculating auth digest response", e);
          }

          authorizationHdr = authHdr;
        }

        // Custom headers from the dial params go after any Authorization header.
        if ((data.headers != null) && (data.headers.size() > 0)) {
          if (mdata.headers == null) {
            mdata.headers = new ArrayList<Header>();
          }

          mdata.headers.addAll(data.headers);
        }

        // CALL_SENT only confirms the INVITE was handed to jsip; responses arrive later through
        // onResponse. Any failure here becomes ON_ERROR.
        jsip.makeCall(JSipChannel.this, mdata);
        sendEvent("CALL_SENT", null);
      } catch (Exception e) {
        log.error(info() + ": exception when making call", e);
        sendError(e);
      }
    }

    public boolean trStopRtpY(SM owner) {
      return rtpStarted;
    }

    public void stopRtp(SM owner) {
      final RtpChannel chan = rtp;

      performEvent(
          new Event("Outbound::stopRtp") {
            @Override
            public void perform() {
              if (chan != null) {
                chan.stopRtp();
              }
            }
          },
          "STOP_RTP_RSP",
          "STOP_RTP_RSP");
    }

    /**
     * Pins the current proxy before deciding, so the retry targets it; otherwise the same rules as
     * in the transfer machine apply.
     */
    public boolean trAuthNeeded(SM owner) {
      savedProxy = currentProxy;
      challenge = savedChallenge;

      if (challenge == null) {
        authData = null;
      } else if (authData == null) {
        authData = getAuthData();

        if (authData != null) {
          if (authData.login != null) {
            return true;
          } else {
            authData = null;
          }
        }
      }

      return false;
    }

    /**
     * A challenge after credentials were already used means the credentials were refused: the
     * result is ERROR with cause -2.
     */
    public boolean trAuthInvalid(SM owner) {
      if (authData != null) {
        cdata.iVal = DialEvent.ERROR;
        resultCause = new ResultCause(-2);
        endTransmission = true;
        return true;
      }

      return false;
    }

    public boolean trAuthNA(SM owner) {
      cdata.iVal = DialEvent.ERROR;
      resultCause = new ResultCause(-2);
      endTransmission = true;

      return true;
    }

    public void onAuthRequired(SM owner, Object appData) throws Exception {
      if (appData == null) {
        throw new TelecomException("Challenge data is null");
      }
      if (!(appData instanceof Challenge)) {
        throw new TelecomException("Application data must be instance of Challenge class");
      }
      savedChallenge = (Challenge) appData;
    }

    /**
     * Stores the sorted contact list from onResponse; trRedirectYes merges it into the iteration.
     */
    public void onRedirect(SM owner, Object appData) throws Exception {
      if (appData == null) {
        throw new TelecomException("Redirect contact data is null");
      }
      if (!(appData instanceof List<?>)) {
        throw new TelecomException("Application data must be instance of List");
      }
      // noinspection unchecked
      List<ContactHeader> list = (List<ContactHeader>) appData;
      if (list.isEmpty()) {
        throw new TelecomException("Contact list is empty");
      }

      // noinspection unchecked
      savedRedirectContacts = (List<ContactHeader>) appData;
    }

    /**
     * The first redirect iterates the new list. A nested redirect inserts its contacts right after
     * the current one and steps back over them, so they are tried before older ones. Example:
     * [A,B] with A current, then A redirects to [C,D]: the list becomes [A,C,D,B] and the next
     * contact is C.
     */
    public boolean trRedirectYes(SM owner) {
      if (redirectContactsIterator != null) {
        int count = 0;

        for (ContactHeader c : savedRedirectContacts) {
          redirectContactsIterator.add(c);
          ++count;
        }

        while (count > 0) {
          if (redirectContactsIterator.hasPrevious()) {
            redirectContactsIterator.previous();
            --count;
          } else {
            break;
          }
        }
      } else {
        redirectContactsIterator = savedRedirectContacts.listIterator();
      }

      savedRedirectContacts = null;

      return switchToNextRedirectContact();
    }

    /**
     * Without analysis the call counts as CONNECTED straight away and ends the transmission. The
     * no-answer wait becomes 10 minutes.
     */
    public boolean trSimpleCaseY(SM owner) {
      if (!data.params.getAnalyze()) {
        cdata.iVal = DialEvent.CONNECTED;
        resultCause = new ResultCause(0);
        endTransmission = true;
        simpleCase = true;
        naTimeout = 600000L; // simple case - wait 10 minutes
        return true;
      }

      return false;
    }

    /**
     * After a proxy attempt the call is retried with auth data dropped, so a new challenge is
     * answered from scratch. Otherwise the next redirect contact is tried, if any.
     */
    public boolean trRecallYes(SM owner) {
      if (currentProxy != null) {
        authData = null;
        return true;
      } else if (switchToNextRedirectContact()) {
        return true;
      }

      return false;
    }

    /**
     * maxRedirections of 0 or less disables redirects. The count covers every contact tried, so a
     * limit of 2 never reaches a third destination, even across nested redirects.
     */
    private boolean switchToNextRedirectContact() {
      if (redirectContactsIterator != null) {
        if (maxRedirections > 0) {
          if (redirectCount < maxRedirections) {
            if (redirectContactsIterator.hasNext()) {
              redirectContact = redirectContactsIterator.next();
              ++redirectCount;
              log.debug(info() + ": trying destination #" + redirectCount + " - "
                  + redirectContact);
              return true;
            }
          } else {
            log.debug(info() + ": redirection limit (" + maxRedirections + ") is exhausted");
          }
        } else {
          log.debug(info() + ": redirection is disabled");
        }
      }

      return false;
    }

    public boolean trRecallNo(SM owner) {
      cdata.iVal = DialEvent.ERROR;
      resultCause = new ResultCause(-2);
      endTransmission = true;

      return true;
    }

    /**
     * The first ringing moves the state to PROCEEDING and returns false. Later ones, or ringing
     * after early media, return true.
     */
    public boolean trRingingTN(SM owner) {
      if (state >= 3) {
        return true;
      } else {
        setState(3);
        return false;
      }
    }

    /**
     * Plays the default ringing tone on the RTP channel. Both outcomes post RINGBACK_TONE_STARTED,
     * so a tone failure never stops the dial.
     */
    public void startRingbackTone(SM owner) {
      performEvent(
          new Event("Outbound::startRingbackTone") {
            @Override
            public void perform() throws Exception {
              RtpChannel chan = rtp;

              if (chan != null) {
                chan.startPlayingTone(Tone.getDefaultRingingTone(), true, 0L);
                ringbackToneStarted = true;
              }
            }
          },
          "RINGBACK_TONE_STARTED",
          "RINGBACK_TONE_STARTED");
    }

    /**
     * Does nothing unless a tone was started; the flag is cleared first so the tone is stopped
     * once.
     */
    private void stopRingbackTone() {
      if (ringbackToneStarted) {
        ringbackToneStarted = false;

        RtpChannel chan = rtp;

        if (chan != null) {
          chan.stopPlayingTone();
        }
      }
    }

    /**
     * On answer, with analysis enabled and a channel available, CONNECTED is reported but the
     * transmission stays open for the analysis result. Otherwise trAnsContNo reports CONNECTED and
     * ends it.
     */
    public boolean trAnsContYes(SM owner) {
      setState(4);

      if (data.params.isAnalyzeEnabled() && (useRtpForAnalyze || (analyzeIvr != null))) {
        cdata.iVal = DialEvent.CONNECTED;
        resultCause = new ResultCause(0);
        endTransmission = false;
        return true;
      }

      return false;
    }

    public boolean trAnsContNo(SM owner) {
      cdata.iVal = DialEvent.CONNECTED;
      resultCause = new ResultCause(0);
      endTransmission = true;

      return true;
    }

    /**
     * True once the no-answer timer has fired or been stopped.
     */
    public boolean trEnd1(SM owner) {
      return (naTimer == null);
    }

    /**
     * Cancels the no-answer timer and clears the AMD flag before dispatching, so late analyzer
     * callbacks are dropped. Cleanup runs on the dispatcher only when something is active. Either
     * way the machine receives FREE_RESOURCES_RSP.
     */
    public void freeResources(SM owner) {
      if (naTimer != null) {
        naTimer.cancel();
        naTimer = null;
      }

      final boolean oldAnalyzeAMDInProgress = analyzeAMDInProgress;
      analyzeAMDInProgress = false;

      if (ringbackToneStarted
          || (analyzeCPTInProgress)
          || (useRtpForAnalyze && oldAnalyzeAMDInProgress)
          || (analyzeIvr != null)
          || (recordAnalyzeIvr != null)) {
        performEvent(
            new Event("Outbound::freeResources") {
              @Override
              public void perform() {
                stopRingbackTone();

                boolean stopOnRtp = false;

                // The RTP channel is stopped once if it was running either CPT or AMD.
                if (analyzeCPTInProgress) {
                  analyzeCPTInProgress = false;
                  stopOnRtp = true;
                }

                if ((useRtpForAnalyze) && oldAnalyzeAMDInProgress) {
                  useRtpForAnalyze = false;
                  stopOnRtp = true;
                }

                if (stopOnRtp) {
                  RtpChannel chan = rtp;

                  if (chan != null) {
                    chan.stop();
                  }
                }

                if (analyzeIvr != null) {
                  analyzeIvr.stop();
                  JSipChannel.this.breakBridge(analyzeIvr, false);
                  releaseAnalyzeIvr();
                }

                if (recordAnalyzeIvr != null) {
                  stopRecording();
                  releaseRecordAnalyzeIvr();
                }
              }
            },
            "FREE_RESOURCES_RSP",
            null);
      } else {
        try {
          sendEvent("FREE_RESOURCES_RSP", null);
        } catch (Exception e) {
          log.error(info() + ": exception when sending FREE_RESOURCES_RSP event", e);
          sendError(e);
        }
      }
    }

    public boolean trNcdY(SM owner) {
      return simpleCase;
    }

    public void to_Idle(SM owner) throws Exception {
      log.info(info() + ": OUTBOUND --> IDLE");
      smHolder.changeSM(SM_IDLE, new IdleContext(false, true));
    }

    /**
     * A no-answer timeout becomes -6 when voice was heard during call progress, and -3 otherwise;
     * the cause is 0 and the transmission ends.
     */
    public boolean trNATimeout(SM owner) {
      if (voiceDetectedWhileCP) {
        log.info(info()
            + ": NO_ANSWER was changed to OPERATOR_INTERCEPT according to voice detected after alerting");
      }

      cdata.iVal = (voiceDetectedWhileCP) ? -6 : -3;
      resultCause = new ResultCause(0);
      endTransmission = true;

      return true;
    }

    public void stopNATimer(SM owner) {
      if (naTimer != null) {
        naTimer.cancel();
        naTimer = null;
      }
    }

    /**
     * Snapshots the result fields and a copy of cdata, including the SIP status, so later changes
     * cannot alter what the listener sees. The first call delivers onDialResult, later calls
     * deliver onAnalyzeResult, and the end of transmission is sent once. It runs on the plain
     * executor.
     */
    public void sendResult(SM owner) {
      if (!endTransmissionSent) {
        final boolean _dialResultSent = dialResultSent;
        final boolean _endTransmission = endTransmission;
        final CallData cdata = new CallData(this.cdata);

        cdata.setSipCode(statusCode);

        final ResultCause resultCause = this.resultCause;
        final AnalyzeType analyzeType = this.analyzeType;
        final int analyzeResult = this.analyzeResult;

        // Set before dispatch so a second call, even before the first task has run, takes the
        // analysis branch or does nothing.
        dialResultSent = true;
        if (endTransmission) {
          endTransmissionSent = true;
        }

        execEvent(
            new Event("Outbound::sendResult") {
              @Override
              public void perform() {
                if (!_dialResultSent) {
                  log.debug(info() + ": sending dial result " + DialEvent.eventToStr(cdata.iVal)
                      + ", cause " + resultCause);
                  data.listener.onDialResult(cdata, resultCause);
                } else {
                  log.debug(info() + ": sending analyze type " + analyzeType + ", result "
                      + ((analyzeType == AnalyzeType.VOICE) ? DialEvent.eventToStr(analyzeResult)
                          : ResultCause.causeToString(analyzeResult)));
                  data.listener.onAnalyzeResult(analyzeType, analyzeResult, cdata.getCallID());
                }

                if (_endTransmission) {
                  log.debug(info() + ": transmission ended");
                  data.listener.onTransmissionEnded();
                }
              }
            },
            null,
            null);
      }
    }

    /**
     * A hangup or end of call that arrived before connection is reported as -10 with cause -1. The
     * same value is prepared for the analysis path.
     */
    public boolean trWasDiscY(SM owner) {
      if (wasDisconnect) {
        cdata.iVal = -10;
        resultCause = new ResultCause(-1);
        analyzeType = AnalyzeType.VOICE;
        analyzeResult = -10;
        endTransmission = true;

        return true;
      }

      return false;
    }

    /**
     * Releases waiters, then replays a pending re-INVITE and a pending transfer into the
     * established machine. The re-INVITE goes first.
     */
    public void to_Established(SM owner) throws Exception {
      log.info(info() + ": OUTBOUND --> ESTABLISHED");
      smHolder.changeSM(SM_ESTABLISHED, new EstablishedContext());
      for (CountDownLatch latch : JSipChannel.this.latches) {
        latch.countDown();
      }
      JSipChannel.this.latches.clear();

      if (reInviteDataStored != null) {
        sendEvent("ON_REINVITE", reInviteDataStored);
        reInviteDataStored = null;
      }

      if (transferData != null) {
        sendEvent("TRANSFER", transferData);
      }
    }

    public void onProgress(SM owner, Object appData) {
      this.progressSdp = ((appData instanceof Sdp)) ? (Sdp) appData : null;
    }

    public boolean trProgress(SM owner) {
      setState(3);

      return true;
    }

    public void onAnswer(SM owner, Object appData) throws Exception {
      if (!(appData instanceof AnswerData)) {
        throw new JSipException("Invalid anwer data type", 488);
      }
      AnswerData answerContext = (AnswerData) appData;

      if (answerContext.getSdp() == null) {
        throw new JSipException("no SDP data found", 488);
      }
      answerSdp = answerContext.getSdp();
      cdata.setGcid(answerContext.getGcid());
      cdata.setRemoteAddress(answerContext.getRemoteAddress());
    }

    /**
     * Negotiates early media. Ringback and any CPT analysis are stopped first, because the peer
     * now supplies the audio; the flag is cleared before dispatch so callbacks from the stop are
     * ignored. CPT restarts on the early media when analysis is enabled. One event is used for
     * both outcomes, so an early-media failure does not fail the dial.
     */
    public void acceptRtpPr(SM owner) {
      final Sdp remote = progressSdp;
      progressSdp = null;

      // make sure parallel thread doesn't process our events
      final boolean oldAnalyzeCPTInProgress = analyzeCPTInProgress;
      analyzeCPTInProgress = false;

      performEvent(
          new Event("Outbound::acceptRtpPr") {
            @Override
            public void perform() throws Exception {
              stopRingbackTone();

              if (oldAnalyzeCPTInProgress) {
                RtpChannel chan = rtp;

                if (chan != null) {
                  chan.stop();
                }
              }

              final Sdp local = sdpLocal;

              if (local == null) {
                throw new TelecomException(
                    "no local SDP found for negotiation with remote SDP");
              }

              final Sdp negotiated = local.negotiate(remote);

              if (negotiated == null) {
                throw new JSipException(
                    "Unable to negotiate local SDP:\n"
                        + local
                        + "\n and remote SDP:\n"
                        + remote,
                    488);
              }

              acceptRtp(negotiated);

              // if analyze of early media is requested, start it
              if (data.params.isAnalyzeEnabled()) {
                analyzeCPTInProgress = startAnalyzing(true);
              }

              sdpLocal = local;
              sdpRemote = remote;
              sdpNegotiated = negotiated;
            }
          },
          "ACCEPT_RTP_PR_RSP",
          "ACCEPT_RTP_PR_RSP");
    }

    /**
     * Negotiates the final answer after stopping ringback and CPT, then starts AMD; answerSdp is
     * kept for tests. Failure posts ACCEPT_RTP_ERR, which trAcceptErr reports as ERROR.
     */
    public void acceptRtp(SM owner) {
      final Sdp remote = answerSdp;

      // make sure parallel thread doesn't process our events
      final boolean oldAnalyzeCPTInProgress = analyzeCPTInProgress;
      analyzeCPTInProgress = false;

      performEvent(
          new Event("Outbound::acceptRtp") {
            @Override
            public void perform() throws Exception {
              stopRingbackTone();

              if (oldAnalyzeCPTInProgress) {
                RtpChannel chan = rtp;

                if (chan != null) {
                  chan.stop();
                }
              }

              final Sdp local = sdpLocal;

              if (local == null) {
                throw new TelecomException(
                    "no local SDP found for negotiation with remote SDP");
              }

              final Sdp negotiated = local.negotiate(remote);

              if (negotiated == null) {
                throw new JSipException(
                    "Unable to negotiate local SDP:\n"
                        + local
                        + "\n and remote SDP:\n"
                        + remote,
                    488);
              }

              acceptRtp(negotiated);
              sdpLocal = local;
              sdpRemote = remote;
              sdpNegotiated = negotiated;

              // start analyze
              analyzeAMDInProgress = startAnalyzing(false);
            }
          },
          "ACCEPT_RTP_RSP",
          "ACCEPT_RTP_ERR");
    }

    public boolean trAcceptErr(SM owner) {
      cdata.iVal = DialEvent.ERROR;
      resultCause = new ResultCause(-2);
      endTransmission = true;

      return true;
    }

    /**
     * A non-Integer error payload is reported as -5.
     */
    public void onAnalyzeError(SM owner, Object appData) {
      analyzeResult = ((appData != null) && (appData instanceof Integer)) ? ((Integer) appData).intValue()
          : -5;
    }

    public void notifyCallDropped(SM owner) {
      simpleCase = false;
      analyzeAMDInProgress = false;
      JSipChannel.this.notifyCallDropped(endCallMsg);
    }

    public void disconnectCall(SM owner) {
      try {
        jsip.terminateCall(
            JSipChannel.this,
            0,
            authorizationHdr,
            getAuthData(),
            cnonce,
            nonce_count);
      } catch (Exception e) {
        log.error(info() + ": exception when terminating call", e);
      }
    }

    /**
     * Each analysis guard fixes the type and result that sendResult reports as the second, final
     * notification.
     */
    public boolean trAError(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      endTransmission = true;

      return true;
    }

    /**
     * A CPT error becomes the dial result itself, because the call never connected.
     */
    public boolean trAErrorCPT(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      cdata.iVal = analyzeResult;
      resultCause = new ResultCause(0);
      endTransmission = true;

      return true;
    }

    public boolean trATimeout(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      analyzeResult = 0;
      endTransmission = true;

      return true;
    }

    public void onAnalyzeVoice(SM owner, Object appData) {
      analyzeResult = ((appData != null) && (appData instanceof Integer)) ? ((Integer) appData).intValue()
          : 1;
    }

    public boolean trAVoice(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      endTransmission = true;

      return true;
    }

    /**
     * Without AM tone detection the answering-machine result 2 is final. With it, trAMDWToneY
     * reports 2 but keeps the transmission open for the tone result.
     */
    public boolean trAMDWToneN(SM owner) {
      if (!data.params.isAMToneDetectionEnabled()) {
        analyzeType = AnalyzeType.VOICE;
        analyzeResult = 2;
        endTransmission = true;

        return true;
      }

      return false;
    }

    public boolean trAMDWToneY(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      analyzeResult = 2;
      endTransmission = false;

      return true;
    }

    public void onAnalyzeTone(SM owner, Object appData) {
      analyzeResult = ((appData != null) && (appData instanceof Integer)) ? ((Integer) appData).intValue()
          : 1;
    }

    public boolean trAMTone(SM owner) {
      analyzeType = AnalyzeType.TONE;
      endTransmission = true;

      return true;
    }

    /**
     * Besides queuing the waiter, the disconnect is marked so the pre-connection result reflects
     * the hangup.
     */
    public void hangup(SM owner, Object appData) throws Exception {
      if (appData != null) {
        if (!(appData instanceof CountDownLatch)) {
          throw new Exception("appData must be instance of CountDownLatch");
        }

        latches.add((CountDownLatch) appData);
      }

      // if not connected yet, mark that we had a disconnect
      wasDisconnect = true;
    }

    /**
     * Hangup while waiting for the tone is reported as tone result -1; hangup during voice
     * analysis is reported as -10.
     */
    public boolean trHangup3(SM owner) {
      analyzeType = AnalyzeType.TONE;
      analyzeResult = -1;
      endTransmission = true;

      return true;
    }

    public boolean trHangup2(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      analyzeResult = -10;
      endTransmission = true;

      return true;
    }

    /**
     * A hangup before the call was answered ends the dial with -6 and cause -1.
     */
    public boolean trHangup1(SM owner) {
      cdata.iVal = -6;
      resultCause = new ResultCause(-1);
      endTransmission = true;

      return true;
    }

    /**
     * A failure response brings its code and reason. A BYE or CANCEL gives -1, and a BYE also
     * supplies the message for the drop notification.
     */
    public void onEndCall(SM owner, Object appData) {
      // store status code and reason line

      if (appData instanceof StatusInfo) {
        StatusInfo si = (StatusInfo) appData;
        statusCode = si.getStatusCode();
        reasonLine = si.getReasonLine();
      } else {
        statusCode = -1;
        reasonLine = null;

        if (appData instanceof Message) {
          endCallMsg = (Message) appData;
        }
      }

      // if not connected yet, mark that we had a disconnect
      wasDisconnect = true;
    }

    public boolean trEndCall3(SM owner) {
      analyzeType = AnalyzeType.TONE;
      analyzeResult = -1;
      endTransmission = true;

      return true;
    }

    /**
     * When the call ends during analysis, the SIP status is mapped to a dial event and reported as
     * a voice result.
     */
    public boolean trEndCall2(SM owner) {
      analyzeType = AnalyzeType.VOICE;
      analyzeResult = statusCodeToDialEvent(statusCode);
      endTransmission = true;

      return true;
    }

    /**
     * Returns false to retry the call. A configured redirection status with another contact left
     * triggers a retry, as does a freshly assigned proxy (not pinned by auth, not a redirect)
     * failing with a configured code, 499, or 404 "Not Registered". Example: 503 listed in
     * tryAnotherProxyCodes puts the proxy in previousProxies, and the retry picks another.
     * Anything else is the final result.
     */
    public boolean trEndCallEnd(SM owner) {
      // check if it's "something" that we need to recall
      Collection<Integer> list = jsip.getNextRedirectionResponses();

      // The shared list is iterated under its own lock.
      if (list != null) {
        // recall on a configured redirection response if another destination is available
        synchronized (list) {
          for (Integer code : list) {
            if ((statusCode == code) && switchToNextRedirectContact()) {
              return false;
            }
          }
        }
      }

      // if we are using proxy and can try when no response or disconnect,
      // then try next proxy

      if ((savedProxy == null) && (redirectContact == null) && (currentProxy != null)) {
        if ((tryAnotherProxyCodes != null) && tryAnotherProxyCodes.contains(statusCode)) {
          previousProxies.add(currentProxy);
          return false;
        } else if (((statusCode == 499)
            || ((statusCode == 404)
                && (reasonLine != null)
                && reasonLine.equalsIgnoreCase("Not Registered"))) && (currentProxy != null)) {
          previousProxies.add(currentProxy);
          return false;
        }
      }

      // final result - process it, return it to the client and exit
      cdata.iVal = statusCodeToDialEvent(statusCode);
      resultCause = new ResultCause(0);
      endTransmission = true;

      return true;
    }

    /**
     * Clears the disconnect mark so it does not leak into the retried attempt.
     */
    public boolean trEndCallCont(SM owner) {
      wasDisconnect = false;
      return true;
    }

    public void onReInvite(SM owner, Object appData) throws Exception {
      if (!(appData instanceof ReInviteData)) {
        throw new TelecomException("no ReInvite data found");
      }

      reInviteDataStored = (ReInviteData) appData;
    }

    /**
     * Both guards move the stored re-INVITE into the active slot so reInviteRsp can answer it.
     */
    public boolean trReInvite1(SM owner) {
      reInviteData = reInviteDataStored;
      reInviteDataStored = null;
      return true;
    }

    public boolean trReInvite2(SM owner) {
      reInviteData = reInviteDataStored;
      reInviteDataStored = null;
      return true;
    }

    /**
     * Before the call is established, any re-INVITE is refused with 488.
     */
    public void reInviteRsp(SM owner) {
      final ServerTransaction uas = reInviteData.uas;
      reInviteData = null;

      performEvent(
          new Event("Established::reInviteRsp") {
            @Override
            public void perform() {
              jsip.sendResponse(488, null, uas);
            }
          },
          null,
          null);
    }

    public void transfer(SM owner, Object appData) throws Exception {
      transferData = (TransferData) appData;
    }

    CallData getCdata() {
      return cdata;
    }

    Sdp getAnswerSdp() {
      return answerSdp;
    }

  }

  /**
   * Handles an incoming INVITE. It binds the channel to the transaction and dialog, gets an RTP
   * offer, negotiates SDP, and offers the call to network listeners. It can answer with 183 early
   * media, 180 or a local ringing tone, then sends 200 when accepted and completes SDP from the
   * ACK if the INVITE had none. Refusals become 404, 410, 486, 603, 487 or a 302 to another host.
   */
  protected class InboundContext extends Context {
    public final IncomingCallData data;
    private int statusCode = 500;
    private boolean callNotified = false;
    private Pair<String, String> newCSTSHostnames = null;
    private final boolean useEarlyMedia;
    private final boolean sendRing;
    private final long intervalMs;
    private TimerTask intervalTimer = null;
    private CountDownLatch acceptLatch = null; // synchronized with SM!
    private volatile boolean ringbackToneStarted = false;
    private Sdp ackSdp = null;
    private TransferData transferData = null;
    private ReInviteData reInviteData = null;
    private Message endCallMsg = null;

    public InboundContext(IncomingCallData data, boolean useEarlyMedia, boolean sendRing, long intervalMs) {
      this.data = data;
      this.useEarlyMedia = useEarlyMedia;
      this.sendRing = sendRing;
      this.intervalMs = intervalMs;
    }

    /**
     * Returns true (do not proceed) when the dialog, Call-ID header or Call-ID string is missing.
     * On success, the channel is attached to the transaction and dialog, the state becomes
     * CALLING, and the Call-ID is stored as the SIP call ID and the event id.
     */
    public boolean trStartNo(SM owner) {
      // set call data and local tag, bind transaction and dialog
      localTag = JSipUtils.generateTag();

      setANI(data.ani);
      setDNIS(data.dnis);

      data.uas.setApplicationData(JSipChannel.this);
      setTransaction(data.uas);

      Dialog dlg = data.uas.getDialog();

      if (dlg == null) {
        log.error(info() + ": unable to get dialog from transaction");
        return true;
      }

      CallIdHeader hdr = dlg.getCallId();

      if (hdr == null) {
        log.error(info() + ": unable to get CallID header from dialog");
        return true;
      }

      String id = hdr.getCallId();

      if ((id == null) || (id.length() == 0)) {
        log.error(info() + ": unable to get CallID string from CallID header");
        return true;
      }

      dlg.setApplicationData(JSipChannel.this);
      setDialog(dlg);
      setCallId(id);
      setState(2);

      calldata.setStartTelecomTime();
      calldata.setCallID();
      calldata.setEventId(id);
      sdpRemote = data.sdp;

      return false;
    }

    /**
     * The offer is made against the INVITE's SDP, which may be null for an offer-less INVITE, and
     * gets a new "vcc" origin at version 1.
     */
    public void reqRtpOffer(SM owner) {
      final RtpChannel chan = rtp;

      performEvent(
          new Event("Inbound::reqRtpOffer") {
            @Override
            public void perform() throws Exception {
              if (chan == null) {
                throw new TelecomException("RTP channel is not set");
              }

              final Sdp capabilities = chan.offer(calldata.getCallID(), data.sdp);

              if (capabilities == null) {
                throw new TelecomException("RTP offer returned no SDP");
              }

              final long versionId = 1L;
              SdpOrigin origin =
                  jsip
                      .getSdpFactory()
                      .createOrigin(
                          "vcc", SdpUtils.generateSessionId(), versionId, jsip.getHostAddress());
              capabilities.setOrigin(origin);
              sdpVersionId = versionId;
              sdpCapabilities = capabilities;
              sdpLocal = sdpCapabilities;
            }
          },
          "GOT_RTP_OFFER",
          "ON_ERROR");
    }

    /**
     * True when the INVITE had no SDP: our 200 then carries the offer and the peer's answer
     * arrives in the ACK.
     */
    public boolean trInviteSdpN(SM owner) {
      return (sdpRemote == null);
    }

    /**
     * Negotiation runs on the machine thread; only the RTP accept is dispatched. If the INVITE had
     * SDP, an answer is made from our capabilities. Otherwise sdpRemote came from the ACK and is
     * negotiated against the offer we sent. Errors become ON_ERROR with the exception, so a
     * JSipException's code becomes the response status.
     */
    public void acceptRtp(SM owner) {
      try {
        if (sdpRemote == null) {
          throw new TelecomException("no SDP remote found");
        }

        if (data.sdp != null) // answer
        {
          if (sdpCapabilities == null) {
            throw new TelecomException(
                "no SDP capabilities found for negotiation with remote SDP");
          }

          final Sdp answer = sdpRemote.makeAnswer(sdpCapabilities);

          if (answer == null) {
            throw new JSipException(
                "Unable to make answer between remote SDP: "
                    + sdpRemote
                    + " and local SDP capabilities: "
                    + sdpCapabilities,
                488);
          }

          sdpLocal = answer;
          sdpNegotiated = sdpLocal.negotiate(sdpRemote);

          if (sdpNegotiated == null) {
            throw new JSipException(
                "Unable to negotiate remote SDP:\n"
                    + sdpRemote
                    + "\n and local SDP:\n"
                    + sdpLocal,
                488);
          }
        } else {
          if (sdpLocal == null) {
            throw new TelecomException(
                "no local SDP found for negotiation with remote SDP");
          }

          final Sdp negotiated = sdpLocal.negotiate(sdpRemote);

          if (negotiated == null) {
            throw new JSipException(
                "Unable to negotiate local SDP:\n"
                    + sdpLocal
                    + "\n and remote SDP:\n"
                    + sdpRemote,
                488);
          }

          sdpNegotiated = negotiated;
        }

        final Sdp sdp = sdpNegotiated;

        performEvent(
            new Event("Inbound::acceptRtp") {
              @Override
              public void perform() throws Exception {
                acceptRtp(sdp);
              }
            },
            "ACCEPT_RTP_RSP",
            "ON_ERROR");
      } catch (Exception e) {
        log.error(info() + ": exception when negotiating SDP", e);
        sendError(e);
      }
    }

    /**
     * Listeners are asked in order. REDIRECT posts NOTIFY_CALL_MOVED with the host pair, ACCEPTED
     * posts NOTIFY_CALL_RSP, REJECTED moves to the next listener, and any other answer stops the
     * loop. With no listeners the call gets 404; otherwise the last answer maps BUSY to 486,
     * WRONG_PLATFORM to 410 and others to 404, raised as ON_ERROR.
     */
    public void notifyCall(SM owner) {
      final String billingGroup = data.billingGroup;
      performEvent(
          new Event("Inbound::notifyCall") {
            @Override
            public void perform() throws Exception {
              List<NetworkListener> list;

              synchronized (networkListeners) {
                list = new ArrayList<NetworkListener>(networkListeners);
              }

              IncomingCallAck ack = IncomingCallAck.INCOMING_CALL_REJECTED;
              NetworkEvent e = new NetworkEvent(JSipChannel.this, billingGroup, dnis, ani);

              if (!list.isEmpty()) {
                Map<String, String> vars = doInboundAmpProcessing(data.uas.getRequest());
                if (vars != null) {
                  e.setVars(vars);
                }
              }

              for (NetworkListener listener : list) {
                IncomingNotificationResult result = listener.onIncomingCall(e, calldata);
                ack = result.getCause();

                if (ack == IncomingCallAck.INCOMING_CALL_REDIRECT) {
                  sendEvent("NOTIFY_CALL_MOVED", new Pair<String, String>(result.getHost(),
                      result.getTsHost()));
                  return;
                }

                if (ack == IncomingCallAck.INCOMING_CALL_REJECTED) {
                  continue;
                } else if (ack == IncomingCallAck.INCOMING_CALL_ACCEPTED) {
                  sendEvent("NOTIFY_CALL_RSP", null);
                  return;
                } else {
                  break;
                }
              }

              if (list.isEmpty()) {
                throw new JSipException(
                    "no listeners found to accept incoming call", 404);
              } else {
                int code;

                switch (ack) {
                  case BUSY:
                    code = 486;
                    break;
                  case WRONG_PLATFORM:
                    code = 410;
                    break;
                  default:
                    code = 404;
                    break;
                }

                throw new JSipException("incoming call is not accepted, cause " + ack, code);
              }
            }
          },
          null,
          "ON_ERROR");
    }

    public void hangup(SM owner, Object appData) throws Exception {
      if (appData != null) {
        if (!(appData instanceof CountDownLatch)) {
          throw new Exception("appData must be instance of CountDownLatch");
        }

        latches.add((CountDownLatch) appData);
      }
    }

    /**
     * A local hangup before answer declines the call with 603.
     */
    public boolean trHangup(SM owner) {
      statusCode = 603;
      return true;
    }

    public void onEndCall(SM owner, Object appData) throws Exception {
      if (appData instanceof Message) {
        endCallMsg = (Message) appData;
      }
    }

    public void declineCall(SM owner) {
      try {
        jsip.terminateCall(
            JSipChannel.this,
            statusCode,
            authorizationHdr,
            getAuthData(),
            cnonce,
            nonce_count);
      } catch (Exception e) {
        log.error(info() + ": exception when declining call", e);
      }
    }

    /**
     * A cancelled call is ended with 487.
     */
    public void callCancelled(SM owner) {
      try {
        jsip.terminateCall(
            JSipChannel.this,
            487,
            authorizationHdr,
            getAuthData(),
            cnonce,
            nonce_count);
      } catch (Exception e) {
        log.error(info() + ": exception when terminating cancelled call", e);
      }
    }

    public void notifyCallDropped(SM owner) {
      JSipChannel.this.notifyCallDropped(endCallMsg);
    }

    public void notifyCallRsp(SM owner, Object appData) {
      callNotified = true;
    }

    public void notifyCallMoved(SM owner, Object appData) {
      newCSTSHostnames = (Pair<String, String>) appData;
    }

    /**
     * Redirects the caller with a Contact of sip:<dnis>@<new host>, adding ts_name when a second
     * hostname was given.
     */
    public void send302Moved(SM owner) {
      try {
        URI uri =
            jsip
                .getAddressFactory()
                .createSipURI(data.dnis, newCSTSHostnames.first);
        Address addr = jsip.getAddressFactory().createAddress(uri);
        ContactHeader contact = jsip.getHeaderFactory().createContactHeader(addr);

        if (newCSTSHostnames.second != null) {
          contact.setParameter("ts_name", newCSTSHostnames.second);
        }

        jsip.terminateCall(
            JSipChannel.this,
            302,
            authorizationHdr,
            getAuthData(),
            cnonce,
            nonce_count,
            Arrays.<Header>asList(contact));
      } catch (Exception e) {
        log.error(info() + ": exception when terminating call with 302 Moved Temporary", e);
      }
    }

    /**
     * The 183 is skipped when early media is off, or when ringing was requested and the INVITE had
     * no SDP, since there is then no remote media to play into.
     */
    public boolean trProgressNo(SM owner) {
      return (!useEarlyMedia || (sendRing && (sdpRemote == null)));
    }

    public void sendProgress(SM owner) {
      if (jsip.sendSessionProgress(JSipChannel.this, sdpLocal)) {
        try {
          sendEvent("PROGRESS_SENT", null);
        } catch (Exception e) {
          log.error(info() + ": exception when sending PROGRESS_SENT event", e);
          sendError(e);
        }
      } else {
        sendError(null);
      }
    }

    public boolean trRingNo(SM owner) {
      return (!sendRing);
    }

    /**
     * With early media and a remote SDP, the ringing tone configured for the DNIS is played on the
     * RTP channel. Otherwise a plain 180 is sent. Failure either way becomes ON_ERROR.
     */
    public void sendRing(SM owner) {
      if (useEarlyMedia && (sdpRemote != null)) {
        performEvent(
            new Event("Inbound::sendRing") {
              @Override
              public void perform() throws Exception {
                RtpChannel chan = rtp;

                if (chan != null) {
                  // get ringing tone per DNIS and play it
                  List<Tone> ringing = jsip
                      .getService()
                      .getCallProgressToneForDnis(dnis, ToneType.RINGING);
                  chan.startPlayingTone(ringing, false, 0L);
                  ringbackToneStarted = true;
                }
              }
            },
            "RING_SENT",
            "ON_ERROR");
      } else if (jsip.sendRinging(JSipChannel.this)) {
        try {
          sendEvent("RING_SENT", null);
        } catch (Exception e) {
          log.error(info() + ": exception when sending RING_SENT event", e);
          sendError(e);
        }
      } else {
        sendError(null);
      }
    }

    public boolean trIntervalNo(SM owner) {
      return (intervalMs <= 0L);
    }

    /**
     * Schedules unconditionally; the trIntervalNo guard decides beforehand whether this runs at
     * all.
     */
    public void startIntervalTimer(SM owner) {
      stopIntervalTimer(owner);
      intervalTimer =
          new TimerTask() {
            @Override
            public void run() {
              try {
                sendEvent("INTERVAL_TIMER_EXPIRED", null);
              } catch (Exception e) {
                log.error(info() + ": exception when sending INTERVAL_TIMER_EXPIRED event", e);
                sendError(e);
              }
            }
          };

      jsip.getTimer().schedule(intervalTimer, intervalMs);
    }

    public void stopIntervalTimer(SM owner) {
      if (intervalTimer != null) {
        intervalTimer.cancel();
        intervalTimer = null;
      }
    }

    /**
     * Any earlier latch is released first. acceptIncomingCall passes null, so normally nothing is
     * held.
     */
    public void acceptCall(SM owner, Object appData) {
      freeAcceptLatch(owner);
      acceptLatch = ((appData != null) && (appData instanceof CountDownLatch)) ? (CountDownLatch) appData : null;
    }

    public void send200Ok(SM owner) {
      if (jsip.answerCall(JSipChannel.this, sdpLocal)) {
        try {
          sendEvent("SEND_200OK_RSP", null);
        } catch (Exception e) {
          log.error(info() + ": exception when sending SEND_200OK_RSP event", e);
          sendError(e);
        }
      } else {
        sendError(null);
      }
    }

    public boolean tr200OkSent(SM owner) {
      setState(4);

      return true;
    }

    public boolean trNeedWAckY(SM owner) {
      return (sdpRemote == null);
    }

    public void onAck(SM owner, Object appData) {
      if ((appData != null) && (appData instanceof Sdp)) {
        ackSdp = (Sdp) appData;
      } else {
        ackSdp = null;
      }
    }

    public boolean trAckHasSdpN(SM owner) {
      return (ackSdp == null);
    }

    public boolean trAckHasSdpY(SM owner) {
      sdpRemote = ackSdp;

      return true;
    }

    /**
     * When ringback is playing, the tone is stopped on the dispatcher before the latch is
     * released, so the waiting thread resumes only after the tone has stopped.
     */
    public void freeAcceptLatch(SM owner) {
      if (ringbackToneStarted) {
        ringbackToneStarted = false;
        final CountDownLatch latch = acceptLatch;
        acceptLatch = null;

        performEvent(
            new Event("Inbound::freeAcceptLatch") {
              @Override
              public void perform() throws Exception {
                RtpChannel chan = rtp;

                if (chan != null) {
                  chan.stopPlayingTone();
                }

                if (latch != null) {
                  latch.countDown();
                }
              }
            },
            null,
            null);
      } else if (acceptLatch != null) {
        acceptLatch.countDown();
        acceptLatch = null;
      }
    }

    /**
     * Turns the error payload into the response status, for example 486 from notifyCall; anything
     * else becomes 500.
     */
    public void onError(SM owner, Object appData) {
      if ((appData != null) && (appData instanceof JSipException)) {
        statusCode = ((JSipException) appData).getCode();
      } else {
        statusCode = 500;
      }
    }

    /**
     * Decides whether the listeners ever accepted the call, which also controls channel release in
     * to_Idle.
     */
    public boolean trRelease1(SM owner) {
      return callNotified;
    }

    /**
     * Waiters are released, then a transfer or re-INVITE that arrived during setup is replayed
     * into the established machine.
     */
    public void to_Established(SM owner) throws Exception {
      log.info(info() + ": INBOUND --> ESTABLISHED");
      smHolder.changeSM(SM_ESTABLISHED, new EstablishedContext());
      for (CountDownLatch latch : JSipChannel.this.latches) {
        latch.countDown();
      }
      JSipChannel.this.latches.clear();

      if (transferData != null) {
        sendEvent("TRANSFER", transferData);
      }

      if (reInviteData != null) {
        sendEvent("ON_REINVITE", reInviteData);
      }
    }

    /**
     * The channel is released only when no listener accepted the call, because nobody else will
     * release it.
     */
    public void to_Idle(SM owner) throws Exception {
      log.info(info() + ": INBOUND --> IDLE");
      smHolder.changeSM(SM_IDLE, new IdleContext(!callNotified, true));
    }

    public void transfer(SM owner, Object appData) throws Exception {
      transferData = (TransferData) appData;
    }

    /**
     * Only one re-INVITE may be pending during setup; a second one is refused.
     */
    public void onReInvite(SM owner, Object appData) throws Exception {
      if (!(appData instanceof ReInviteData)) {
        throw new TelecomException("no ReInvite data found");
      } else if (reInviteData != null) {
        throw new TelecomException("we already have active ReInvite");
      }

      reInviteData = (ReInviteData) appData;
    }

  }

  /**
   * Between calls: it resets the call state, stops RTP if it was started, optionally releases the
   * channel, wakes waiters, and starts the inbound or outbound machine on an incoming call or a
   * dial. Each leaving context passes its own release and notify flags.
   */
  protected class IdleContext extends Context {
    private IncomingCallData inboundData;
    private DialData dialData;
    private final boolean needReleaseChannel;
    private final boolean needNotifyWaiter;

    public IdleContext(boolean needReleaseChannel, boolean needNotifyWaiter) {
      this.needReleaseChannel = needReleaseChannel;
      this.needNotifyWaiter = needNotifyWaiter;
    }

    /**
     * Undoes the bindings made for the last call, so the old transaction and dialog no longer
     * point at this channel. It resets identity and SDP state and sets the state back to IDLE.
     */
    private void clear() {
      callId = null;
      Transaction trans = initialTrans;

      if (trans != null) {
        trans.setApplicationData(null);
        initialTrans = null;
      }

      Dialog dlg = dialog;

      if (dlg != null) {
        dlg.setApplicationData(null);
        dialog = null;
      }

      ani = null;
      dnis = null;
      setState(1);
      calldata.setCallID(null);
      sdpVersionId = 1L;
      sdpCapabilities = null;
      sdpLocal = null;
      sdpRemote = null;
      sdpNegotiated = null;
      rtpStarted = false;

      // A new client nonce per call, as the hex form of a new unique id's bytes.
      cnonce = JSipUtils.toHexString(JSipUtils.generateUniqueId().getBytes());
    }

    /**
     * Skips the RTP stop when there is no RTP channel or RTP was never accepted.
     */
    public boolean trStopRtpN(SM owner) {
      return ((rtp == null) || !rtpStarted);
    }

    public void stopRtp(SM owner) {
      final RtpChannel chan = rtp;

      performEvent(
          new Event("Idle::stopRtp") {
            @Override
            public void perform() {
              if (chan != null) {
                chan.stopRtp();
              }
            }
          },
          "STOP_RTP_RSP",
          "STOP_RTP_RSP");
    }

    /**
     * Clears the call state as a side effect of being evaluated, before deciding on release.
     */
    public boolean trReleaseNo(SM owner) {
      clear();

      return (!needReleaseChannel);
    }

    public void releaseChannel(SM owner) {
      performEvent(
          new Event("Idle::releaseChannel") {
            @Override
            public void perform() {
              releaseSelf();
            }
          },
          null,
          null);
    }

    public boolean trNotifyNo(SM owner) {
      return (!needNotifyWaiter);
    }

    /**
     * Releases every queued hangUp waiter once the call has fully ended.
     */
    public void notifyWaiter(SM owner) {
      for (CountDownLatch latch : JSipChannel.this.latches) {
        latch.countDown();
      }
      JSipChannel.this.latches.clear();
    }

    /**
     * Keeps the incoming call for to_Inbound; a null payload is refused.
     */
    public void onIncomingCall(SM owner, Object appData) throws Exception {
      IncomingCallData data = (IncomingCallData) appData;

      if (data == null) {
        throw new TelecomException("incoming call data must be set");
      }
      inboundData = data;
      log.info(info() + ": NEW INCOMING CALL, " + inboundData.ani + " --> " + inboundData.dnis);
    }

    public void to_Inbound(SM owner) throws Exception {
      log.info(info() + ": IDLE --> INBOUND");
      smHolder.changeSM(SM_INBOUND,
          new InboundContext(
              inboundData,
              getSendEarlyMediaForInboundCalls(),
              getSendRingingForInboundCalls(),
              getIntervalForInboundCalls()));
    }

    /**
     * Checks the dial payload field by field, so a missing listener, params or number refuses the
     * DIAL event and DialData.dial reports the error.
     */
    public void dial(SM owner, Object appData) throws Exception {
      DialData data = (DialData) appData;

      if (data == null) {
        throw new TelecomException("dial data must be set");
      }
      if (data.listener == null) {
        throw new TelecomException("dial listener must be set");
      }
      if (data.params == null) {
        throw new TelecomException("dial params must be set");
      }
      if (data.params.getNumber() == null) {
        throw new TelecomException("dial number must be set");
      }

      dialData = data;
      log.info(info() + ": DIALING " + dialData.params.getNumber() + "...");
    }

    public void to_Outbound(SM owner) throws Exception {
      log.info(info() + ": IDLE --> OUTBOUND");
      smHolder.changeSM(SM_OUTBOUND, new OutboundContext(dialData));
    }

    /**
     * There is no call to end here, so the waiter is released at once.
     */
    public void hangup(SM owner, Object appData) throws Exception {
      if (appData != null) {
        if (!(appData instanceof CountDownLatch)) {
          throw new Exception("appData must be instance of CountDownLatch");
        }

        ((CountDownLatch) appData).countDown();
      }
    }

  }

  /**
   * Shared helpers for all contexts: dispatching work with result events, accepting RTP, reporting
   * errors and building log text.
   */
  protected class Context {
    /**
     * Runs on the named event dispatcher; the success or failure event name is fed back to the
     * machine when the work finishes.
     */
    public void performEvent(Event event, String successResponse, String failResponse) {
      eventDispatcher.execute(new PerformEventTask(event, successResponse, failResponse));
    }

    /**
     * Same as performEvent but on the raw executor. sendResult uses it so listener callbacks do
     * not go through the event dispatcher.
     */
    public void execEvent(Event event, String successResponse, String failResponse) {
      executor.execute(new PerformEventTask(event, successResponse, failResponse));
    }

    /**
     * A nonzero result from the RTP channel's accept becomes a 488 JSipException, which error
     * handlers turn into that response code. Success marks RTP as started.
     */
    public void acceptRtp(Sdp sdp) throws Exception {
      RtpChannel chan = rtp;

      if (chan == null) {
        throw new TelecomException("Unable to accept - rtp channel is not set");
      } else if (chan.accept(sdp) != 0) {
        throw new JSipException("accepting of " + sdp + " has been failed", 488);
      } else {
        log.debug(info() + ": accepting of " + sdp + " has been completed");
        rtpStarted = true;
      }
    }

    /**
     * A refused ON_ERROR is only logged, so error paths never throw further.
     */
    public void sendError(Object appData) {
      try {
        sendEvent("ON_ERROR", appData);
      } catch (Exception e) {
        log.error(info() + ": exception when sending ON_ERROR event", e);
      }
    }

    public String info() {
      return JSipChannel.this.toString();
    }

    public String toString() {
      return info();
    }

  }

  /**
   * Payload of MOVE_CALL: the target host for the change-cs NOTIFY and an optional listener for
   * its result code.
   */
  protected static class MoveCallData {
    public final String newHost;
    public final ResultListener listener;

    public MoveCallData(String newHost, ResultListener listener) {
      this.newHost = newHost;
      this.listener = listener;
    }
  }

  /**
   * Receives the final status code of a move-call NOTIFY, or 500 when it could not be sent.
   */
  public interface ResultListener {
    void onResult(int code);
  }

  /**
   * Payload of TRANSFER: the Refer-To target, an optional Referred-By value, and the two wait
   * timeouts in ms, where 0 or less means wait without a timer.
   */
  protected static class TransferData {
    public final String to;
    public final String from;
    public final long waitNotifyTimeout;
    public final long waitEndCallTimeout;

    public TransferData(String to, String from, long waitNotifyTimeout, long waitEndCallTimeout) {
      this.to = to;
      this.from = from;
      this.waitNotifyTimeout = waitNotifyTimeout;
      this.waitEndCallTimeout = waitEndCallTimeout;
    }
  }

  protected static class AuthData {
    public final String login;
    public final String password;
    public final String fromuser;
    public final String fromdomain;

    public AuthData(String login, String password, String fromuser, String fromdomain) {
      this.login = login;
      // A null password is stored as empty, so digest building always has a string.
      this.password = (password == null) ? "" : password;
      this.fromuser = fromuser;
      this.fromdomain = fromdomain;
    }
  }

  /**
   * A named unit of work for the dispatcher; the name appears in logs and error messages.
   */
  abstract class Event {
    public final String name;

    public Event(String name) {
      this.name = name;
    }

    public abstract void perform() throws Exception;

    public String toString() {
      return name;
    }
  }

  /**
   * Runs an Event and reports the outcome as machine events. The failure event gets the exception
   * as its payload, which error handlers read for a JSipException code, and the success event gets
   * null. After a failure the task returns, so the success event is never also sent.
   */
  private class PerformEventTask implements Runnable {
    private final Event event;
    private final String successResponse;
    private final String failResponse;

    public PerformEventTask(Event event, String successResponse, String failResponse) {
      this.event = event;
      this.successResponse = successResponse;
      this.failResponse = failResponse;
    }

    public void run() {
      try {
        event.perform();
      } catch (Exception e) {
        log.error(JSipChannel.this + ": exception when performing event " + event, e);

        if (failResponse != null) {
          try {
            sendEvent(failResponse, e);
          } catch (Exception ee) {
            log.error(JSipChannel.this + ": exception when sending input event " + failResponse, ee);
          }
        }

        return;
      }

      if (successResponse != null) {
        try {
          sendEvent(successResponse, null);
        } catch (Exception e) {
          log.error(JSipChannel.this + ": exception when sending input event "
              + successResponse, e);
        }
      }
    }

    public String toString() {
      return event.toString();
    }
  }

}
