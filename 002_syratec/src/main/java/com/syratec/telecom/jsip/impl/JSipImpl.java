package com.syratec.telecom.jsip.impl;

import com.syratec.telecom.NamedEventDispatcher;
import com.syratec.telecom.jsip.JSipException;
import com.syratec.telecom.jsip.JSipLeg;
import com.syratec.telecom.jsip.JSipServiceInterface;
import com.syratec.telecom.jsip.JSipUtils;
import com.syratec.telecom.jsip.auth.Challenge;
import com.syratec.telecom.sdp.DecodeException;
import com.syratec.telecom.sdp.Sdp;
import com.syratec.telecom.sdp.SdpException;
import com.syratec.telecom.sdp.SdpFactory;
import com.syratec.telecom.sdp.SdpStream;
import com.syratec.telecom.sdp.impl.SdpFactoryImpl;

import gov.nist.javax.sip.stack.SIPTransaction;
import gov.nist.javax.sip.stack.SIPTransactionStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Properties;
import java.util.Timer;
import java.util.concurrent.Executor;

import javax.sip.ClientTransaction;
import javax.sip.Dialog;
import javax.sip.DialogState;
import javax.sip.DialogTerminatedEvent;
import javax.sip.IOExceptionEvent;
import javax.sip.InvalidArgumentException;
import javax.sip.ListeningPoint;
import javax.sip.RequestEvent;
import javax.sip.ResponseEvent;
import javax.sip.ServerTransaction;
import javax.sip.SipException;
import javax.sip.SipFactory;
import javax.sip.SipListener;
import javax.sip.SipProvider;
import javax.sip.SipStack;
import javax.sip.Timeout;
import javax.sip.TimeoutEvent;
import javax.sip.Transaction;
import javax.sip.TransactionAlreadyExistsException;
import javax.sip.TransactionState;
import javax.sip.TransactionTerminatedEvent;
import javax.sip.TransactionUnavailableException;
import javax.sip.address.Address;
import javax.sip.address.AddressFactory;
import javax.sip.address.SipURI;
import javax.sip.address.URI;
import javax.sip.header.AuthorizationHeader;
import javax.sip.header.CSeqHeader;
import javax.sip.header.CallIdHeader;
import javax.sip.header.ContactHeader;
import javax.sip.header.ContentTypeHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.Header;
import javax.sip.header.HeaderFactory;
import javax.sip.header.MaxForwardsHeader;
import javax.sip.header.RouteHeader;
import javax.sip.header.ToHeader;
import javax.sip.header.UserAgentHeader;
import javax.sip.header.ViaHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Message;
import javax.sip.message.MessageFactory;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.apache.log4j.Level;
import org.jboss.logging.Logger;

public class JSipImpl implements SipListener {

	/**
	 * Placeholder leg in which every callback does nothing and every getter returns null. Because
	 * getDispatcher returns null, the dispatch code here skips such a leg, so late events for a
	 * transaction given a NullLeg are dropped with no response.
	 */
	public static class NullLeg implements JSipLeg {

		@Override
		public void onRequest(ServerTransaction uas) throws Exception {
		}

		@Override
		public void onResponse(ClientTransaction uac, Response rsp, int statusCode) {
		}

		@Override
		public Dialog getDialog() {
			return null;
		}

		@Override
		public void setDialog(Dialog dialog) {
		}

		@Override
		public Transaction getTransaction() {
			return null;
		}

		@Override
		public void setTransaction(Transaction trans) {
		}

		@Override
		public String getCallId() {
			return null;
		}

		@Override
		public void setCallId(String callId) {
		}

		@Override
		public void onTimeout(int type, Transaction trans) {
		}

		@Override
		public Executor getDispatcher() {
			return null;
		}

		@Override
		public String getLocalTag() {
			return null;
		}
	}

	/**
	 * Takes over a dialog or transaction after its real leg has let go of it, through
	 * terminateCall or makeCall. It answers what the far end still sends and finishes the teardown
	 * of a call that connected too late. It can also answer one auth challenge to its BYE, using
	 * the saved credentials.
	 */
	private class DisconnectedLeg implements JSipLeg {

		private final String callId;
		private final String localTag;
		/**
		 * May be null. The BYE challenge branch in onResponse only runs when authData and its
		 * login are both set.
		 */
		private final JSipChannel.AuthData authData;
		private final String cnonce;
		private int nonce_count;
		private final Executor eventDispatcher;
		/**
		 * Set by the first 401/407 to a BYE. A second challenge then throws instead of retrying,
		 * so a bad password cannot cause an endless BYE and challenge loop.
		 */
		private boolean authBye = false;

		public DisconnectedLeg(String callId, String localTag, JSipChannel.AuthData authData, String cnonce, int nonce_count) {
			this.callId = callId;
			this.localTag = localTag;
			this.authData = authData;
			this.cnonce = cnonce;
			this.nonce_count = nonce_count;
			eventDispatcher = new NamedEventDispatcher(getExecutor());
		}

		@Override
		public void onRequest(ServerTransaction uas) throws Exception {
			Request req = uas.getRequest();
			String method = req.getMethod();
			log.info(this + ": remote " + method);
			if(method.equals("CANCEL")) {
				sendResponse(200, getLocalTag(), uas);
			}
			else if(method.equals("BYE")) {
				sendResponse(200, getLocalTag(), uas);
			}
			else {
				sendResponse(481, getLocalTag(), uas);
			}
		}

		@Override
		public void onResponse(ClientTransaction uac, Response rsp, int code) {
			try {
				String method = ((CSeqHeader)rsp.getHeader(CSeqHeader.NAME)).getMethod();
				// The method comes from the response's CSeq, so a response to a BYE or CANCEL sent
				// by this leg also arrives here and is sorted by method.
				if(method.equals(Request.INVITE)) {
					//
					// Check if it is not re-INVITE
					//
					Request req = uac.getRequest();
					// A To tag on the sent INVITE means it was a re-INVITE inside an existing
					// dialog. Nothing is done for it here.
					if(req != null) {
						ToHeader toHdr = (ToHeader)req.getHeader(ToHeader.NAME);
						if(toHdr != null && toHdr.getTag() != null)
							return;
					}
					// A 2xx to the initial INVITE after the call was dropped means the far end
					// answered. It must still get an ACK to finish the INVITE exchange, and then a
					// BYE to end the call it thinks is up.
					if(code >= 200 && code < 300) {
						//
						// Ok for initial INVITE
						// Send ACK and then BYE
						// This case is possible in case when cancel was requested, but it was
						// processed after final response
						//
						log.info(this + ": success response from remote party for initial INVITE - process race condition (ACK and then BYE)...");
						sendAck(uac);
						Dialog dialog = uac.getDialog();
						if(dialog != null) {
							log.debug(this + ": sending BYE to notify remote party that call was already terminated");
							Request bye = dialog.createRequest(Request.BYE);
							// The BYE reuses any Proxy-Authorization and Authorization headers of
							// the INVITE, so a proxy that wanted credentials for the INVITE can
							// accept the BYE without a new challenge.
							if(req != null) {
								ListIterator<?> it = req.getHeaders("Proxy-Authorization");
								while(it.hasNext()) {
									AuthorizationHeader hdr = (AuthorizationHeader)it.next();
									bye.addHeader(hdr);
								}
								it = req.getHeaders("Authorization");
								while(it.hasNext()) {
									AuthorizationHeader hdr = (AuthorizationHeader)it.next();
									bye.addHeader(hdr);
								}
							}
							ClientTransaction byeTrans = sipProvider.getNewClientTransaction(bye);
							byeTrans.setApplicationData(this);
							sendRequest(byeTrans, dialog, 0 ,0);
						}
						else {
							log.info(this + ": no dialog found, skip sending BYE");
						}
					}
				}
				else if(authData != null && authData.login != null && (code == 401 || code == 407) && method.equals(Request.BYE)) {
					if(authBye) {
						throw new Exception("Remote party rejected our auuthentication info for BYE, invalid login/password?");
					}
					else {
						authBye = true;
						StatusInfo statusInfo = new StatusInfo(code, rsp.getReasonPhrase());
						log.info(this + ": remote party requested authentication for " + Request.BYE + " - " + statusInfo);
						// 401 carries its challenge in WWW-Authenticate and 407 in
						// Proxy-Authenticate. The header name is picked by code before the headers
						// are read.
						String hdrName = (code == 401 ? "WWW-Authenticate" : "Proxy-Authenticate");
						ListIterator<?> it = rsp.getHeaders(hdrName);
						if(it.hasNext()) {
							Challenge challenge = null;
							int count = 1;
							// The first header that builds a Challenge is used. Headers that throw
							// are logged with their 1-based position and skipped. If none parses,
							// challenge stays null and no retry is sent.
							while(it.hasNext()) {
								WWWAuthenticateHeader hdr = (WWWAuthenticateHeader)it.next();
								try {
									challenge = new Challenge(hdr, uac.getRequest());
									break;
								}
								catch(Throwable e) {
									log.warn(this + ": skipping '" + hdrName + "' header #" + count + " due to exception:", e);
								}
								++count;
							}
							if(challenge != null) {
								Dialog dialog = uac.getDialog();
								if(dialog != null) {
									Request bye = uac.getDialog().createRequest(Request.BYE);
									AuthorizationHeader authHdr = null;
									URI reqURI = uac.getRequest().getRequestURI();
									// The digest answer is computed for the URI of the challenged
									// BYE and the BYE method, with the cnonce and nonce count
									// given when the call was ended.
									authHdr = challenge.makeAuthorizationHeader(getHeaderFactory(),
											authData.login,
											authData.password,
											reqURI,
											Request.BYE,
											cnonce,
											nonce_count,
											null);
									bye.setHeader(authHdr);
									// The retried BYE is a new request from the dialog, so the
									// dialog gives it the next CSeq. Like the first BYE, it is
									// bound back to this leg.
									ClientTransaction byeTrans = sipProvider.getNewClientTransaction(bye);
									byeTrans.setApplicationData(this);
									sendRequest(byeTrans, dialog, 0, 0);
								}
								else
									throw new Exception("Unbale to get dialog from BYE UAC transaction");
							}
						}
						else {
							log.warn(this + ": challenge not found, " + statusInfo + " does not contain '" + hdrName + "' header(s)");
						}
					}
				}
			}
			catch(Throwable e) {
				log.error(this + ": exception in onResponse", e);
			}
		}

		@Override
		public Dialog getDialog() {
			return null;
		}

		@Override
		public void setDialog(Dialog dialog) {
		}

		@Override
		public Transaction getTransaction() {
			return null;
		}

		@Override
		public void setTransaction(Transaction trans) {
		}

		@Override
		public String getCallId() {
			return callId;
		}

		@Override
		public void setCallId(String callId) {
		}

		@Override
		public void onTimeout(int type, Transaction trans) {
		}

		@Override
		public Executor getDispatcher() {
			return eventDispatcher;
		}

		@Override
		public String getLocalTag() {
			return localTag;
		}

		@Override
		public String toString() {
			return "DisconnectedLeg[" + callId + "]";
		}
	}

	private static final Logger log = Logger.getLogger(JSipImpl.class);
	private final JSipServiceInterface service;
	private SipStack sipStack = null;
	private SipProvider sipProvider = null;
	private ListeningPoint udpListeningPoint = null;
	private AddressFactory addressFactory = null;
	private MessageFactory messageFactory = null;
	private HeaderFactory headerFactory = null;
	private SdpFactory sdpFactory = null;
	private final Executor executor;
	private String localIP;
	private final String hostname;
	private final String hostAddress;
	/**
	 * One shared named Timer, handed out through getTimer. Nothing in this class schedules on it.
	 */
	private Timer timer = new Timer("JSIP-Timer");
	private UserAgentHeader userAgentHeader = null;
	/**
	 * Retransmission settings read and written from other threads. volatile makes a setter's new
	 * value visible to threads that read it later. They are only stored and returned here.
	 */
	private volatile int inviteRetransmitCount = 3;
	private volatile int registerRetransmitCount = 3;
	private volatile int notifyRetransmitCount = 3;
	private volatile int inviteT1 = 500;
	private volatile int registerT1 = 500;
	private volatile int notifyT1 = 500;
	private volatile boolean forceProxy = false;
	/**
	 * List of response codes given at construction and only handed back through
	 * getNextRedirectionResponses. The constructor stores the collection it is given without
	 * copying it.
	 */
	private final Collection<Integer> nextRedirectionResponses;
	private boolean automaticDialogSupport = true;
	/**
	 * Reflective handles to private fields of the stack's transaction table. They are used only to
	 * report server-transaction counts and water marks.
	 */
	private final Field serverTransactionsTableField;
	private final Field serverTransactionsLowWaterMarkField;
	private final Field serverTransactionsHighWaterMarkField;

	public JSipImpl(JSipServiceInterface service, String hostname, Executor executor, Collection<Integer> nextRedirectionResponses) throws UnknownHostException {
		this.service = service;
		// The local address comes from the machine's own host name, and hostAddress from resolving
		// the given hostname. Either lookup can throw UnknownHostException out of the constructor.
		this.localIP = InetAddress.getLocalHost().getHostAddress();
		this.hostname = hostname;
		this.hostAddress = InetAddress.getByName(hostname).getHostAddress();
		this.executor = executor;
		this.nextRedirectionResponses = nextRedirectionResponses;
		try {
			// A missing field, for example in a stack release with other private names, makes
			// construction fail at once with a RuntimeException instead of failing later in the
			// getters.
			serverTransactionsTableField = SIPTransactionStack.class.getDeclaredField("serverTransactionTable");
			serverTransactionsLowWaterMarkField = SIPTransactionStack.class.getDeclaredField("serverTransactionTableLowaterMark");
			serverTransactionsHighWaterMarkField = SIPTransactionStack.class.getDeclaredField("serverTransactionTableHighwaterMark");
		} catch (NoSuchFieldException | SecurityException e) {
			throw new RuntimeException(e);
		}
		serverTransactionsTableField.setAccessible(true);
		serverTransactionsLowWaterMarkField.setAccessible(true);
		serverTransactionsHighWaterMarkField.setAccessible(true);
	}

	void setSipStack(SipStack sipStack) {
		// Package-private way to swap the stack that the counter getters read. initialize also
		// sets this field.
		this.sipStack = sipStack;
	}

	public SdpFactory getSdpFactory() {
		return sdpFactory;
	}

	public static void setLoggerLevel(String logName, String levelName) {
		org.apache.log4j.Logger logger = org.apache.log4j.Logger.getLogger(logName.trim());
		// Names are trimmed first. Under log4j, a level name it does not recognise becomes DEBUG.
		Level level = Level.toLevel(levelName.trim());
		logger.setLevel(level);
		log.info("Level set to " + level + " for " + logName);
	}

	public int getServerTransactionsActive() {
		// Reads the size of the stack's private server-transaction map. Before initialize,
		// sipStack is null, so the reflective get throws, and like any other failure this is
		// reported as -1.
		try {
			return ((Map<?, ?>) serverTransactionsTableField.get(sipStack)).size();
		} catch (Exception e) {
			log.warn("Exception when getting size of serverTransactionTableField", e);
			return -1;
		}
	}

	public int getServerTransactionsLowWaterMark() {
		try {
			// Cast through unboxing of the private int field. Any failure, including a null stack,
			// gives -1.
			return (int) serverTransactionsLowWaterMarkField.get(sipStack);
		} catch (Exception e) {
			log.warn("Exception when getting size of serverTransactionsLowWaterMarkField", e);
			return -1;
		}
	}

	public int getServerTransactionsHighWaterMark() {
		try {
			return (int) serverTransactionsHighWaterMarkField.get(sipStack);
		} catch (Exception e) {
			log.warn("Exception when getting size of serverTransactionsHighWaterMarkField", e);
			return -1;
		}
	}

	public void initialize(String stackName, int threadPoolSize, String listeningAddr, int listeningPort, String logLevel, boolean automaticDialogSupport, int maxServerTransactions) throws Exception {
		// Must run once before any request or response is sent. It fills in the stack, the three
		// factories, the UDP listening point and the provider, and registers this object as the
		// provider's listener.
		SipFactory sipFactory = SipFactory.getInstance();
		sipFactory.setPathName("gov.nist");
		sdpFactory = new SdpFactoryImpl();
		Properties props = new Properties();
		props.setProperty("javax.sip.STACK_NAME", stackName);
		this.automaticDialogSupport = automaticDialogSupport;
		// Without automatic dialogs, the stack creates none itself. processInvite and makeCall
		// then call getNewDialog, so that dialogs still exist for the legs.
		props.setProperty("javax.sip.AUTOMATIC_DIALOG_SUPPORT", (automaticDialogSupport ? "on" : "off"));
		// A reentrant listener lets the stack deliver events to this object on several threads at
		// once. The slow work is therefore pushed to executors and leg dispatchers.
		props.setProperty("gov.nist.javax.sip.REENTRANT_LISTENER", "true");
		props.setProperty("gov.nist.javax.sip.MAX_MESSAGE_SIZE", "8192");
		final int loWaterMark = maxServerTransactions;
		// Only the high mark is handed to the stack, computed as the requested maximum over 0.8.
		// For example, maxServerTransactions 800 gives 1000. Integer truncation means 799 gives
		// 998.
		int hiWaterMark = (int) (loWaterMark / 0.8);
		props.setProperty("gov.nist.javax.sip.MAX_SERVER_TRANSACTIONS", String.valueOf(hiWaterMark));
		if(threadPoolSize > 0)
			props.setProperty("gov.nist.javax.sip.THREAD_POOL_SIZE", String.valueOf(threadPoolSize));
		props.setProperty("gov.nist.javax.sip.TRACE_LEVEL", "TRACE");
		props.setProperty("gov.nist.javax.sip.LOG_MESSAGE_CONTENT", "true");
		sipStack = sipFactory.createSipStack(props);
		log.info("SIP stack: " + sipStack);
		setLoggerLevel(stackName, logLevel);
		headerFactory = sipFactory.createHeaderFactory();
		addressFactory = sipFactory.createAddressFactory();
		messageFactory = sipFactory.createMessageFactory();
		// Only UDP is opened. makeCall, sendRegister and sendNotify fail with SipException when
		// asked for a transport with no listening point.
		udpListeningPoint = sipStack.createListeningPoint(listeningAddr, listeningPort, "udp");
		log.info("SIP listening point: " + udpListeningPoint);
		List<String> products = new ArrayList<>(1);
		products.add("Five9 JSIP");
		// One User-Agent header is built once and set on every request and response this class
		// sends.
		userAgentHeader = headerFactory.createUserAgentHeader(products);
		sipProvider = sipStack.createSipProvider(udpListeningPoint);
		log.info("SIP provider: " + sipProvider);
		sipProvider.addSipListener(this);
	}

	public JSipServiceInterface getService() {
		return service;
	}

	public void stop() {
		if(sipStack != null)
			sipStack.stop();
	}

	public int getInviteRetransmitCount() {
		return inviteRetransmitCount;
	}

	public void setInviteRetransmitCount(int inviteRetransmitCount) {
		this.inviteRetransmitCount = inviteRetransmitCount;
	}

	public int getRegisterRetransmitCount() {
		return registerRetransmitCount;
	}

	public void setRegisterRetransmitCount(int registerRetransmitCount) {
		this.registerRetransmitCount = registerRetransmitCount;
	}

	public int getNotifyRetransmitCount() {
		return notifyRetransmitCount;
	}

	public void setNotifyRetransmitCount(int notifyRetransmitCount) {
		this.notifyRetransmitCount = notifyRetransmitCount;
	}

	public int getInviteT1() {
		return inviteT1;
	}

	public void setInviteT1(int inviteT1) {
		this.inviteT1 = inviteT1;
	}

	public int getRegisterT1() {
		return registerT1;
	}

	public void setRegisterT1(int registerT1) {
		this.registerT1 = registerT1;
	}

	public int getNotifyT1() {
		return notifyT1;
	}

	public void setNotifyT1(int notifyT1) {
		this.notifyT1 = notifyT1;
	}

	public boolean getForceProxy() {
		return forceProxy;
	}

	public void setForceProxy(boolean forceProxy) {
		this.forceProxy = forceProxy;
	}

	public Executor getExecutor() {
		return executor;
	}

	public Collection<Integer> getNextRedirectionResponses() {
		return nextRedirectionResponses;
	}

	public Timer getTimer() {
		return timer;
	}

	public Header createHeader(String name, String value) throws ParseException {
		return headerFactory.createHeader(name, value);
	}

	public ListeningPoint getListeningPoint(String transport) {
		return sipProvider.getListeningPoint(transport);
	}

	public String getLocalIpAddress(String transport) {
		ListeningPoint point = getListeningPoint(transport);
		return point != null ? point.getIPAddress() : null;
	}

	public SipProvider getSipProvider() {
		return sipProvider;
	}

	public HeaderFactory getHeaderFactory() {
		return headerFactory;
	}

	public AddressFactory getAddressFactory() {
		return addressFactory;
	}

	public MessageFactory getMessageFactory() {
		return messageFactory;
	}

	private static void applyMaxRetransmissionCount(Transaction trans, int maxRetransmissionCount) {
		// Zero or negative counts, and transactions that are not the stack's own SIPTransaction
		// type, leave the stack's timeout alone. For INVITE the tick count is 2^n, so n = 3 gives
		// 8. Non-INVITE doubles up to n = 4, giving 16, and then adds 8 per extra count, so n = 6
		// gives 16 + 8 * 2 = 32.
		if(maxRetransmissionCount > 0 && trans instanceof SIPTransaction) {
			SIPTransaction sipTrans = (SIPTransaction)trans;
			int numTicks;
			if(sipTrans.isInviteTransaction())
				numTicks = 1 << maxRetransmissionCount;
			else if(maxRetransmissionCount < 5)
				numTicks = 1 << maxRetransmissionCount;
			else
				numTicks = 16 + 8 * (maxRetransmissionCount - 4);
			// the stack sets the timeout ticks through its protected enableTimeoutTimer(int)
			try {
				java.lang.reflect.Method enable = gov.nist.javax.sip.stack.SIPTransactionImpl.class.getDeclaredMethod("enableTimeoutTimer", int.class);
				enable.setAccessible(true);
				enable.invoke(sipTrans, numTicks);
			} catch(ReflectiveOperationException e) {
				log.warn("Unable to set the transaction timeout", e);
			}
		}
	}

	public void sendRequest(ClientTransaction uac, int T1, int maxRetransmissionCount) throws SipException {
		// Zero or negative T1 keeps the stack's retransmit timer. The timer has to be set before
		// sendRequest starts retransmission.
		if(T1 > 0)
			uac.setRetransmitTimer(T1);
		Request req = uac.getRequest();
		if(userAgentHeader != null)
			req.setHeader(userAgentHeader);
		if(log.isTraceEnabled())
			log.trace("Sending request (" + req.getMethod() + ") to the network:\n" + req);
		else
			log.debug("Sending request (" + req.getMethod() + ") to the network");
		// Stateless send on the transaction, for requests outside a dialog such as an initial
		// INVITE, REGISTER or NOTIFY. The tick override is applied only after the send.
		uac.sendRequest();
		applyMaxRetransmissionCount(uac, maxRetransmissionCount);
	}

	public void sendRequest(ClientTransaction uac, Dialog dialog, int T1, int maxRetransmissionCount) throws SipException {
		if(T1 > 0)
			uac.setRetransmitTimer(T1);
		Request req = uac.getRequest();
		if(userAgentHeader != null)
			req.setHeader(userAgentHeader);
		if(log.isTraceEnabled())
			log.trace("Sending request (" + req.getMethod() + ") to the network (within dialog " + dialog + "):\n" + req);
		else
			log.debug("Sending request (" + req.getMethod() + ") to the network(within dialog " + dialog + ")");
		// In-dialog variant. The dialog sends the transaction, so the request goes with the
		// dialog's route set. Used for BYE.
		dialog.sendRequest(uac);
		applyMaxRetransmissionCount(uac, maxRetransmissionCount);
	}

	public boolean sendResponse(int code, String toTag, RequestEvent ev) {
		return sendResponse(code, toTag, ev, null);
	}

	public boolean sendResponse(int code, String toTag, RequestEvent ev, Collection<Header> extraHeaders) {
		ServerTransaction uas = ev.getServerTransaction();
		try {
			// A request the stack has not yet tied to a server transaction gets one here. If the
			// stack reports that a transaction already exists, the request is a retransmission and
			// the method returns true without responding.
			if(uas == null)
				uas = sipProvider.getNewServerTransaction(ev.getRequest());
			return sendResponse(code, toTag, uas, extraHeaders);
		}
		catch(TransactionAlreadyExistsException e) {
			if(log.isTraceEnabled())
				log.trace(ev.getRequest().getMethod() + " retransmission, ignored");
			return true;
		}
		catch(TransactionUnavailableException e) {
			log.error("Unable to create new server transaction when sending response", e);
			return false;
		}
	}

	public boolean sendResponse(int code, String toTag, ServerTransaction uas) {
		return sendResponse(code, toTag, uas, (Sdp)null);
	}

	public boolean sendResponse(int code, String toTag, ServerTransaction uas, Collection<Header> extraHeaders) {
		// The toTag argument is passed on so the response gets its To tag from it.
		return sendResponse(code, toTag, uas, null, false, extraHeaders);
	}

	public boolean sendResponse(int code, String toTag, ServerTransaction uas, Sdp sdp) {
		return sendResponse(code, toTag, uas, sdp, false);
	}

	public boolean sendResponse(int code, String toTag, ServerTransaction uas, Sdp sdp, boolean addContact) {
		return sendResponse(code, toTag, null, uas, sdp, addContact, null);
	}

	public boolean sendResponse(int code, String toTag, ServerTransaction uas, Sdp sdp, boolean addContact, Collection<Header> extraHeaders) {
		return sendResponse(code, toTag, null, uas, sdp, addContact, extraHeaders);
	}

	public boolean sendResponse(int code, String toTag, String reasonPhrase, ServerTransaction uas, Sdp sdp, boolean addContact, Collection<Header> extraHeaders) {
		try {
			Request req = uas.getRequest();
			// An ACK never gets a response, so false is returned with nothing sent.
			if(req.getMethod().equals(Request.ACK))
				return false;
			Response response = messageFactory.createResponse(code, uas.getRequest());
			if(reasonPhrase != null)
				response.setReasonPhrase(reasonPhrase);
			// An empty toTag makes updateToTag generate a new tag, and null leaves the To header
			// as the request had it. A tag already present in the response is never replaced.
			updateToTag(response, toTag);
			if(addContact) {
				// The Contact is built from the UDP listening point's address and port and has no
				// user part, whatever transport the request came in on.
				SipURI contactURI = addressFactory.createSipURI(null, udpListeningPoint.getIPAddress());
				contactURI.setPort(udpListeningPoint.getPort());
				Address contactAddress = addressFactory.createAddress(contactURI);
				ContactHeader contactHeader = headerFactory.createContactHeader(contactAddress);
				response.addHeader(contactHeader);
			}
			if(extraHeaders != null) {
				// Extra headers are appended after the ones the factory added and do not replace
				// them.
				for(Header h: extraHeaders)
					response.addLast(h);
			}
			return sendResponse(response, uas, sdp);
		} catch(Throwable e) {
			log.error("Exception when sending response", e);
			return false;
		}
	}

	public boolean sendResponse(Response response, ServerTransaction uas, Sdp sdp) {
		try {
			if(sdp != null) {
				StringBuilder body = new StringBuilder(256);
				// An Sdp is encoded to text and set as the body with Content-Type application/sdp.
				// A null sdp leaves the response body as the factory built it.
				sdp.encode(body);
				response.setContent(body.toString(), headerFactory.createContentTypeHeader("application", "sdp"));
			}
			CSeqHeader cSeqHdr = (CSeqHeader)response.getHeader(CSeqHeader.NAME);
			// The CSeq method is read only for the log line. A missing CSeq shows as "<null>"
			// instead of failing.
			String method = cSeqHdr != null ? cSeqHdr.getMethod() : "<null>";
			if(log.isTraceEnabled())
				log.trace("Sending response (" + response.getStatusCode() + ' ' + method + ") to the network:\n" + response);
			else
				log.debug("Sending response (" + response.getStatusCode() + ' ' + method + ") to the network");
			if(userAgentHeader != null)
				response.setHeader(userAgentHeader);
			uas.sendResponse(response);
			return true;
		}
		catch(Exception e) {
			log.error("Exception when sending response", e);
			return false;
		}
	}

	public String getLocalIP() {
		return localIP;
	}

	public String getHostname() {
		return hostname;
	}

	public String getHostAddress() {
		return hostAddress;
	}

	private void processInitialInvite(String srcHost, final ServerTransaction uas, final Sdp sdp) throws Exception {
		// Only called when the stack had no server transaction for the request. A To tag here
		// means an in-dialog INVITE for which the stack found no dialog, so it is rejected with
		// 481. A missing To header is rejected with 400.
		ToHeader toHdr = (ToHeader)uas.getRequest().getHeader(ToHeader.NAME);
		if(toHdr == null) {
			throw new JSipException("No '" + ToHeader.NAME + "' header", 400);
		}
		if(toHdr.getTag() != null) {
			throw new JSipException("The request is ReINVITE but dialog does not exist", 481);
		}
		log.debug("Initial INVITE received from " + srcHost);
		// 100 Trying is sent before asking the service, so the caller stops retransmitting while
		// the call is checked.
		if(!sendResponse(100, null, uas))
			throw new JSipException("Unable to send 100 Trying for initial INVITE");
		// May throw to refuse the call. That exception reaches processInvite, which answers on the
		// same transaction.
		service.checkAcceptIncomingCall();
		// The service call runs on the shared executor, so the listener thread is freed. Its
		// errors are turned into final responses: a JSipException uses its own code and headers,
		// parse and SDP errors give 400, and anything else gives 500. Each uses an empty To tag,
		// so a fresh tag is generated.
		executor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					service.onIncomingCall(JSipImpl.this, uas, sdp);
				}
				catch(JSipException e) {
					log.error("Exception when processing request", e);
					sendResponse(e.getCode(), "", uas, e.getExtraHeaders());
				}
				catch(ParseException e) {
					log.error("Exception when processing request", e);
					sendResponse(400, "", uas);
				}
				catch(SdpException e) {
					log.error("Exception when processing request", e);
					sendResponse(400, "", uas);
				}
				catch(Throwable e) {
					log.error("Exception when processing request", e);
					sendResponse(500, "", uas);
				}
			}

			public String toString() {
				return "on_IncomingCall";
			}
		});
	}

	public Sdp getSdp(Message msg) throws DecodeException {
		// A body is decoded only when Content-Type is application/sdp, in any letter case, and raw
		// content is present. Otherwise the result is null. A decode failure throws
		// DecodeException, and no partly filled Sdp is returned.
		ContentTypeHeader contentType = (ContentTypeHeader)msg.getHeader(ContentTypeHeader.NAME);
		Sdp sdp = null;
		if(contentType != null) {
			String type = contentType.getContentType();
			String subType = contentType.getContentSubType();
			if(type.equalsIgnoreCase("application") && subType.equalsIgnoreCase("sdp")) {
				byte[] content = msg.getRawContent();
				if(content != null) {
					SdpStream strm = sdpFactory.createStream(content);
					Sdp tmp = sdpFactory.createSdp();
					tmp.decode(strm);
					sdp = tmp;
				}
			}
		}
		return sdp;
	}

	private static JSipLeg getLeg(Dialog dialog) throws JSipException {
		// A missing dialog or a missing leg maps to 481, so a caller that turns the exception into
		// a response answers "no such call". Wrong application data throws a JSipException built
		// without a code.
		if(dialog == null) {
			throw new JSipException("Dialog not found", 481);
		}
		Object appData = dialog.getApplicationData();
		if(appData == null) {
			throw new JSipException("Leg not found", 481);
		}
		if(!(appData instanceof JSipLeg))
			throw new JSipException("Application Data (" + appData + ") is not instance of JSipLeg");
		return (JSipLeg)appData;
	}

	private static JSipLeg getLeg(Transaction trans) throws JSipException {
		// Same checks as the dialog lookup, but reading the transaction's application data.
		if(trans == null) {
			throw new JSipException("Transaction not found", 481);
		}
		Object appData = trans.getApplicationData();
		if(appData == null) {
			throw new JSipException("Leg not found", 481);
		}
		if(!(appData instanceof JSipLeg))
			throw new JSipException("Application Data (" + appData + ") is not instance of JSipLeg");
		return (JSipLeg)appData;
	}

	private static JSipLeg getLeg(Dialog dialog, Transaction trans) throws JSipException {
		// Tries the dialog first and falls back to the transaction on any failure. Only the
		// transaction lookup's exception can reach the caller.
		try {
			return getLeg(dialog);
		}
		catch(Throwable e) {
			return getLeg(trans);
		}
	}

	public static String getSourceAddr(Message msg) {
		try {
			// A NAT-detected received address in the top Via wins over its host. A message with no
			// Via leads to a NullPointerException, which is caught and returned as null.
			ViaHeader via = (ViaHeader)msg.getHeader(ViaHeader.NAME);
			String received = via.getReceived();
			return (received != null && received.length() > 0) ? received : via.getHost();
		}
		catch(NullPointerException e) {
			return null;
		}
	}

	private boolean processInvite(RequestEvent ev) throws Exception {
		ServerTransaction uas = ev.getServerTransaction();
		Dialog dialog = ev.getDialog();
		log.debug("processInvite: uas=" + uas + ", dialog=" + dialog);
		// A null server transaction means the stack has not yet seen this INVITE, so it is handled
		// as a new call. If a transaction already exists, false is returned, and processRequest
		// hands the INVITE to the leg bound to that transaction or dialog.
		if(uas == null) {
			Request req = ev.getRequest();
			String srcHost = getSourceAddr(req);
			// Max-Forwards is mandatory in INVITE request, add a default one if missing
			if(req.getHeader(MaxForwardsHeader.NAME) == null)
				req.addHeader(headerFactory.createMaxForwardsHeader(70));
			// The SDP is parsed before any server transaction exists. A bad body throws out to
			// processRequest, which answers through a transaction created there.
			final Sdp sdp = getSdp(ev.getRequest());
			try {
				// Serialises transaction creation among the listener threads that may run here at
				// once. A second copy of the same INVITE then loses the race and is treated as a
				// retransmission.
				synchronized(this) {
					uas = sipProvider.getNewServerTransaction(req);
				}
			}
			catch(TransactionAlreadyExistsException e) {
				log.debug("INVITE retransmission, ignored");
				return true;
			}
			if(!isAutomaticDialogSupport()) {
				// Without automatic dialogs, the dialog is created here so the leg can later be
				// bound to it.
				sipProvider.getNewDialog(uas);
			}
			try {
				processInitialInvite(srcHost, uas, sdp);
			}
			catch(JSipException e) {
				// The error response is sent on this transaction instead of creating another.
				e.setServerTransaction(uas);
				log.error("Exception when processing request", e);
				sendResponse(e.getCode(), "", uas, e.getExtraHeaders());
				return true;
			}
			return true;
		}
		return false;
	}

	@Override
	public void processDialogTerminated(DialogTerminatedEvent ev) {
		Dialog dialog = ev.getDialog();
		Object leg = (dialog != null ? dialog.getApplicationData() : null);
		log.debug("processDialogTerminated(dialog: " + ev.getDialog() + ", leg: " + leg + ") invoked");
	}

	public void processIOException(IOExceptionEvent ev) {
		log.warn("IO exception happened for " + ev.getHost() + ':' + ev.getPort() + " (" + ev.getTransport() + ')');
	}

	@Override
	public void processRequest(RequestEvent ev) {
		Request req = ev.getRequest();
		if(log.isTraceEnabled())
			log.trace("Received SIP request (" + req.getMethod() + ") from " + getSourceAddr(req) + ":\n" + req);
		else
			log.debug("Received SIP request (" + req.getMethod() + ") from " + getSourceAddr(req));
		String method = req.getMethod();
		try {
			// OPTIONS is always answered 200, with no To tag added, because the tag argument is
			// null.
			if(method.equals(Request.OPTIONS)) {
				sendResponse(200, null, ev);
			}
			else if(method.equals(Request.INVITE) && processInvite(ev)) {
				return;
			}
			else if(method.equals(Request.REGISTER)) {
				// REGISTER is always refused with 404, sent statelessly through the provider. The
				// request's Contact headers and any Expires are copied into the response.
				Response rsp = messageFactory.createResponse(404, ev.getRequest());
				ListIterator<?> it = ev.getRequest().getHeaders(ContactHeader.NAME);
				while(it.hasNext()) {
					rsp.addHeader((Header)it.next());
				}
				ExpiresHeader expires = ev.getRequest().getExpires();
				if(expires != null)
					rsp.setExpires(expires);
				if(userAgentHeader != null)
					rsp.setHeader(userAgentHeader);
				if(log.isTraceEnabled())
					log.trace("Sending response (" + rsp.getStatusCode() + " REGISTER) to the network (stateless):\n" + rsp);
				else
					log.debug("Sending response (" + rsp.getStatusCode() + " REGISTER) to the network (stateless)");
				sipProvider.sendResponse(rsp);
			}
			else {
				ServerTransaction uas = ev.getServerTransaction();
				if(uas == null) {
					// A request with no server transaction is either held by the service, which
					// logs it and sends nothing, or rejected with 481.
					if(service.delayRequest(req)) {
						CallIdHeader callIdHdr = (CallIdHeader)req.getHeader(CallIdHeader.NAME);
						String callId = callIdHdr != null ? callIdHdr.getCallId() : null;
						log.debug("SIP Request " + req.getMethod() + " [" + callId + "] received from " + getSourceAddr(req) + " is delayed due to active maintenance switchover");
					}
					else {
						throw new JSipException("UAS not found", 481);
					}
				}
				else {
					processRequest(ev.getDialog(), uas);
				}
			}
		}
		catch(JSipException e) {
			log.error("Exception when processing request", e);
			sendResponse(e.getCode(), "", ev, e.getExtraHeaders());
		}
		catch(ParseException e) {
			log.error("Exception when processing request", e);
			sendResponse(400, "", ev);
		}
		catch(SdpException e) {
			log.error("Exception when processing request", e);
			sendResponse(400, "", ev);
		}
		catch(Throwable e) {
			log.error("Exception when processing request", e);
			sendResponse(500, "", ev);
		}
	}

	public void processRequest(Dialog dialog, final ServerTransaction uas) throws Exception {
		JSipLeg leg = null;
		try {
			// A leg is looked up through the dialog first and then through the transaction. A
			// lookup failure other than the handled early CANCEL is rethrown, so the caller
			// answers it, usually with 481.
			leg = getLeg(dialog, uas);
		}
		catch(JSipException e) {
			// An early CANCEL for which the stack finds no leg (481) is ignored.
			if(dialog != null && uas.getRequest().getMethod().equals(Request.CANCEL) && e.getCode() == 481) {
				log.debug("Early CANCEL - ignoring it due to a bug in stack - see RD defect DE7672");
				return;
			}
			throw e;
		}
		// Final copy so the anonymous task can reach the leg.
		final JSipLeg leg_ = leg; // for annonymous class below
		Executor dispatcher = leg.getDispatcher();
		// A leg with no dispatcher, such as a NullLeg, gets no callback, and the request is left
		// unanswered here.
		if(dispatcher != null) {
			dispatcher.execute(new Runnable() {
				// Built from the method, so a BYE task is named "on_BYE" and is returned by
				// toString.
				private final String processName = "on_" + uas.getRequest().getMethod();

				@Override
				public void run() {
					try {
						leg_.onRequest(uas);
					}
					catch(JSipException e) {
						log.error("Exception when processing request", e);
						sendResponse(e.getCode(), leg_.getLocalTag(), uas, e.getExtraHeaders());
					}
					catch(ParseException e) {
						log.error("Exception when processing request", e);
						sendResponse(400, leg_.getLocalTag(), uas);
					}
					catch(SdpException e) {
						log.error("Exception when processing request", e);
						sendResponse(400, leg_.getLocalTag(), uas);
					}
					catch(Throwable e) {
						log.error("Exception when processing request", e);
						sendResponse(500, leg_.getLocalTag(), uas);
					}
				}

				public String toString() {
					return processName;
				};
			});
		}
	}

	@Override
	public void processResponse(ResponseEvent ev) {
		try {
			final Response rsp = ev.getResponse();
			final int code = rsp.getStatusCode();
			final String reason = rsp.getReasonPhrase();
			CSeqHeader cSeqHdr = (CSeqHeader)rsp.getHeader(CSeqHeader.NAME);
			// The CSeq method is used for logging and for the task name. A missing CSeq shows as
			// "<null>".
			final String method = cSeqHdr != null ? cSeqHdr.getMethod() : "<null>";
			if(log.isTraceEnabled())
				log.trace("Received response (" + code + ' ' + method + " {" + reason + "}):\n" + rsp);
			else
				log.debug("Received response (" + code + ' ' + method + " {" + reason + "})");
			final ClientTransaction uac = ev.getClientTransaction();
			if(uac == null) {
				// response retransmission
				log.debug("Response is retransmission, ignored");
				return;
			}
			// The transaction's own leg is used when it has one. Otherwise the leg comes from the
			// dialog, for example for responses to in-dialog requests sent without binding a leg.
			// If neither has a leg, the lookup throws, and the exception is logged and dropped.
			final JSipLeg leg = uac.getApplicationData() != null ? getLeg(uac) : getLeg(ev.getDialog());
			Executor dispatcher = leg.getDispatcher();
			if(dispatcher != null) {
				dispatcher.execute(new Runnable() {
					// The task name combines status and method, for example "on_486_INVITE".
					private final String processName = "on_" + code + '_' + method;

					@Override
					public void run() {
						try {
							leg.onResponse(uac, rsp, code);
						}
						catch(Throwable e) {
							log.error("Exception when processing response", e);
						}
					}

					public String toString() {
						return processName;
					};
				});
			}
		}
		catch(Exception e) {
			log.error("Exception when processing response", e);
		}
	}

	@Override
	public void processTimeout(TimeoutEvent ev) {
		// The transaction is taken from whichever side timed out, and its bound leg gets the
		// event. A missing leg is logged at debug level and ignored, with no response.
		final Transaction trans = ev.isServerTransaction() ? ev.getServerTransaction() : ev.getClientTransaction();
		log.debug(ev.getTimeout() + " occured, transaction: " + trans);
		try {
			final JSipLeg leg = getLeg(trans);
			final Timeout timeout = ev.getTimeout();
			Executor dispatcher = leg.getDispatcher();
			if(dispatcher != null) {
				dispatcher.execute(new Runnable() {
					// Named "on_Retransmit" for a retransmit timer and "on_TransactionTimeout" for
					// any other timeout value.
					private final String processName = "on_" + (timeout.getValue() == Timeout._RETRANSMIT ? "Retransmit" : "TransactionTimeout");

					@Override
					public void run() {
						try {
							leg.onTimeout(timeout.getValue(), trans);
						}
						catch(Throwable e) {
							log.debug("Exception when processing timeout event: " + e.getMessage());
						}
					}

					public String toString() {
						return processName;
					};
				});
			}
		}
		catch(Exception e) {
			log.debug("Exception when processing timeout event: " + e.getMessage());
		}
	}

	@Override
	public void processTransactionTerminated(TransactionTerminatedEvent ev) {
		// Terminated transactions are only logged, at trace level. The transaction is not even
		// looked up unless trace logging is on.
		if(log.isTraceEnabled()) {
			final Transaction trans = ev.isServerTransaction() ? ev.getServerTransaction() : ev.getClientTransaction();
			log.trace("Transaction terminated: " + trans);
		}
	}

	/**
	 * Parameters for makeCall. Null parts are left to the factories. A null callId or fromTag
	 * means one is generated, and T1 or maxRetransmissionCount of 0 keeps the stack defaults.
	 */
	public static class MakeCallData {

		public String transport = "udp";
		public String callId = null;
		public long cSeq = 1L;
		public String fromTag = null;
		public String routeDispName = null;
		public String routeUsername = null;
		public String routeHost = null;
		public String ruriUsername = null;
		public String ruriHost = null;
		public String toDispName = null;
		public String toUsername = null;
		public String toHost = null;
		public String fromDispName = null;
		public String fromUsername = null;
		public String fromHost = null;
		public Map<String, String> fromURIParams = null;
		public String contactDispName = null;
		public String contactUsername = null;
		public Sdp sdp = null;
		public List<Header> headers = null;
		/**
		 * Zero means no override in applyMaxRetransmissionCount, as only positive counts change
		 * the timeout.
		 */
		public int maxRetransmissionCount = 0;
		public int T1 = 0;
		private Map<String, String> toURIParams = null;

		public Map<String, String> getToURIParams() {
			return toURIParams;
		}

		public void setToURIParams(Map<String, String> toURIParams) {
			this.toURIParams = toURIParams;
		}
	}

	public void makeCall(JSipLeg leg, MakeCallData data)
			throws SipException, ParseException, SdpException, InvalidArgumentException {
		// Fails before anything is built or any leg state changes when the transport has no
		// listening point.
		ListeningPoint point = sipProvider.getListeningPoint(data.transport);
		if(point == null)
			throw new SipException("There is no listening point for transport " + data.transport);

		SipURI fromURI = addressFactory.createSipURI(data.fromUsername, data.fromHost);
		if(data.fromURIParams != null) {
			for(Map.Entry<String, String> entry: data.fromURIParams.entrySet())
				fromURI.setParameter(entry.getKey(), entry.getValue());
		}
		Address fromAddress = addressFactory.createAddress(fromURI);
		fromAddress.setDisplayName(data.fromDispName);

		// A random tag is always generated first and then replaced by data.fromTag when that is
		// non-empty. An empty string therefore keeps the random tag.
		FromHeader fromHeader = headerFactory.createFromHeader(fromAddress, JSipUtils.generateTag());
		if(data.fromTag != null && data.fromTag.length() > 0)
			fromHeader.setTag(data.fromTag);

		SipURI toURI = addressFactory.createSipURI(data.toUsername, data.toHost);
		if(data.getToURIParams() != null) {
			for(Map.Entry<String, String> entry: data.getToURIParams().entrySet())
				toURI.setParameter(entry.getKey(), entry.getValue());
		}
		Address toAddress = addressFactory.createAddress(toURI);
		toAddress.setDisplayName(data.toDispName);
		// The To header has no tag, which marks this INVITE as dialog-creating.
		// DisconnectedLeg.onResponse also relies on that to tell it from a re-INVITE.
		ToHeader toHeader = headerFactory.createToHeader(toAddress, null);

		SipURI requestURI = addressFactory.createSipURI(data.ruriUsername, data.ruriHost);

		ArrayList<ViaHeader> viaHeaders = new ArrayList<ViaHeader>();
		String ipAddress = point.getIPAddress();
		int port = point.getPort();
		ViaHeader viaHeader = headerFactory.createViaHeader(ipAddress, port, data.transport, null);
		viaHeaders.add(viaHeader);

		String callId = data.callId;
		if(callId == null)
			callId = JSipUtils.generateCallId();
		CallIdHeader callIdHeader = headerFactory.createCallIdHeader(callId);
		String oldCallId = leg.getCallId();
		leg.setCallId(callId);

		CSeqHeader cSeqHeader = headerFactory.createCSeqHeader(data.cSeq, Request.INVITE);
		MaxForwardsHeader maxForwardsHeader = headerFactory.createMaxForwardsHeader(70);

		Request request = messageFactory.createRequest(requestURI, Request.INVITE, callIdHeader, cSeqHeader, fromHeader, toHeader, viaHeaders, maxForwardsHeader);

		if(data.sdp != null) {
			StringBuilder out = new StringBuilder(256);
			data.sdp.encode(out);
			ContentTypeHeader contentTypeHeader = headerFactory.createContentTypeHeader("application", "sdp");
			// Encoded with the platform default charset by getBytes().
			request.setContent(out.toString().getBytes(), contentTypeHeader);
		}

		// The Contact uses the same listening point address and port as the Via, with the caller's
		// user and display name.
		SipURI contactURI = addressFactory.createSipURI(data.contactUsername, ipAddress);
		contactURI.setPort(port);
		Address contactAddress = addressFactory.createAddress(contactURI);
		contactAddress.setDisplayName(data.contactDispName);
		ContactHeader contactHeader = headerFactory.createContactHeader(contactAddress);
		request.addHeader(contactHeader);

		if(data.routeHost != null && data.routeHost.length() != 0) {
			SipURI routeURI = addressFactory.createSipURI(data.routeUsername, data.routeHost);
			// Adds the lr flag, so the Route marks a loose-routing next hop rather than replacing
			// the Request-URI.
			routeURI.setLrParam();
			Address routeAddress = addressFactory.createAddress(routeURI);
			routeAddress.setDisplayName(data.routeDispName);
			RouteHeader routeHeader = headerFactory.createRouteHeader(routeAddress);
			request.addHeader(routeHeader);
		}

		if(data.headers != null) {
			for(Header hdr: data.headers)
				if(hdr != null)
					request.addLast(hdr);
		}

		// The transaction is created only after all headers are in place. Its request is what
		// sendRequest and later CANCEL or ACK copy from.
		ClientTransaction transaction = sipProvider.getNewClientTransaction(request);

		if(!isAutomaticDialogSupport()) {
			sipProvider.getNewDialog(transaction);
		}

		transaction.setApplicationData(leg);
		DisconnectedLeg discLeg = new DisconnectedLeg(oldCallId, null, null, null, 0);
		Dialog oldDialog = leg.getDialog();
		if(oldDialog != null) {
			oldDialog.setApplicationData(discLeg);
			leg.setDialog(null);
		}
		Transaction oldTrans = leg.getTransaction();
		if(oldTrans != null && oldTrans != transaction)
			oldTrans.setApplicationData(discLeg);
		leg.setTransaction(transaction);

		// The new dialog, created by the stack or by getNewDialog above, is bound both ways so
		// in-dialog events can find the leg.
		Dialog dialog = transaction.getDialog();
		if(dialog != null) {
			dialog.setApplicationData(leg);
			leg.setDialog(dialog);
		}

		sendRequest(transaction, data.T1, data.maxRetransmissionCount);
	}

	/**
	 * Parameters for sendRegister. expires below 0 means no Expires header is added. A prebuilt
	 * request skips all building, and only headers, T1 and maxRetransmissionCount still apply.
	 */
	public static class SendRegisterData {

		public String transport = "udp";
		public String callId = null;
		public long cSeq = 1L;
		public URI reqURI = null;
		public URI routeURI = null;
		public URI toURI = null;
		public URI fromURI = null;
		public int expires = -1;
		public String fromTag = null;
		public List<Header> headers = null;
		public int maxRetransmissionCount = 0;
		public int T1 = 0;
		public Request request = null;
	}

	public void sendRegister(JSipLeg leg, SendRegisterData data)
			throws SipException, ParseException, InvalidArgumentException {
		Request request = data.request;
		// Without a prebuilt request, one is built from the URIs with a fresh or given From tag,
		// an untagged To, and a Via on the chosen transport. The leg's Call-ID is updated only in
		// this branch.
		if(request == null) {
			ListeningPoint point = sipProvider.getListeningPoint(data.transport);
			if(point == null)
				throw new SipException("There is no listening point for transport " + data.transport);

			Address fromAddress = addressFactory.createAddress(data.fromURI);
			FromHeader fromHeader = headerFactory.createFromHeader(fromAddress, JSipUtils.generateTag());
			if(data.fromTag != null && data.fromTag.length() > 0)
				fromHeader.setTag(data.fromTag);

			Address toAddress = addressFactory.createAddress(data.toURI);
			ToHeader toHeader = headerFactory.createToHeader(toAddress, null);

			ArrayList<ViaHeader> viaHeaders = new ArrayList<ViaHeader>();
			String ipAddress = point.getIPAddress();
			int port = point.getPort();
			ViaHeader viaHeader = headerFactory.createViaHeader(ipAddress, port, data.transport, null);
			viaHeaders.add(viaHeader);

			String callId = data.callId;
			if(callId == null)
				callId = JSipUtils.generateCallId();
			CallIdHeader callIdHeader = headerFactory.createCallIdHeader(callId);
			leg.setCallId(callId);

			CSeqHeader cSeqHeader = headerFactory.createCSeqHeader(data.cSeq, Request.REGISTER);
			MaxForwardsHeader maxForwardsHeader = headerFactory.createMaxForwardsHeader(70);

			request = messageFactory.createRequest(data.reqURI, Request.REGISTER, callIdHeader, cSeqHeader, fromHeader, toHeader, viaHeaders, maxForwardsHeader);

			if(data.routeURI != null) {
				Address routeAddress = addressFactory.createAddress(data.routeURI);
				RouteHeader routeHeader = headerFactory.createRouteHeader(routeAddress);
				request.addHeader(routeHeader);
			}

			if(data.expires >= 0) {
				Header expiresHdr = headerFactory.createExpiresHeader(data.expires);
				request.addHeader(expiresHdr);
			}
		}

		// Extra headers are appended to a prebuilt request too. Null entries are skipped.
		if(data.headers != null) {
			for(Header hdr: data.headers)
				if(hdr != null)
					request.addLast(hdr);
		}

		ClientTransaction transaction = sipProvider.getNewClientTransaction(request);

		// The old transaction, if any, is given a NullLeg, so its late responses and timeouts are
		// dropped instead of reaching the leg's new exchange.
		transaction.setApplicationData(leg);
		Transaction oldTrans = leg.getTransaction();
		if(oldTrans != null && oldTrans != transaction)
			oldTrans.setApplicationData(new NullLeg());
		leg.setTransaction(transaction);

		sendRequest(transaction, data.T1, data.maxRetransmissionCount);
	}

	/**
	 * Parameters for sendNotify. A body is attached only when content, type and subtype are all
	 * set. eventName adds an Event header.
	 */
	public static class SendNotifyData {

		public String transport = "udp";
		public String callId = null;
		public long cSeq = 1L;
		public URI reqURI = null;
		public URI routeURI = null;
		public URI toURI = null;
		public URI fromURI = null;
		public String eventName = null;
		public String fromTag = null;
		public String content = null;
		public String contentType = null;
		public String contentSubtype = null;
		public List<Header> headers = null;
		public int maxRetransmissionCount = 0;
		public int T1 = 0;
		public Request request = null;
	}

	public void sendNotify(JSipLeg leg, SendNotifyData data)
			throws SipException, ParseException, InvalidArgumentException {
		Request request = data.request;
		// Built the same way as sendRegister's request, for the NOTIFY method. It has no Expires
		// header, and it adds the optional Event header and body.
		if(request == null) {
			ListeningPoint point = sipProvider.getListeningPoint(data.transport);
			if(point == null)
				throw new SipException("There is no listening point for transport " + data.transport);

			Address fromAddress = addressFactory.createAddress(data.fromURI);
			FromHeader fromHeader = headerFactory.createFromHeader(fromAddress, JSipUtils.generateTag());
			if(data.fromTag != null && data.fromTag.length() > 0)
				fromHeader.setTag(data.fromTag);

			Address toAddress = addressFactory.createAddress(data.toURI);
			ToHeader toHeader = headerFactory.createToHeader(toAddress, null);

			ArrayList<ViaHeader> viaHeaders = new ArrayList<ViaHeader>();
			String ipAddress = point.getIPAddress();
			int port = point.getPort();
			ViaHeader viaHeader = headerFactory.createViaHeader(ipAddress, port, data.transport, null);
			viaHeaders.add(viaHeader);

			String callId = data.callId;
			if(callId == null)
				callId = JSipUtils.generateCallId();
			CallIdHeader callIdHeader = headerFactory.createCallIdHeader(callId);
			leg.setCallId(callId);

			CSeqHeader cSeqHeader = headerFactory.createCSeqHeader(data.cSeq, Request.NOTIFY);
			MaxForwardsHeader maxForwardsHeader = headerFactory.createMaxForwardsHeader(70);

			request = messageFactory.createRequest(data.reqURI, Request.NOTIFY, callIdHeader, cSeqHeader, fromHeader, toHeader, viaHeaders, maxForwardsHeader);

			if(data.routeURI != null) {
				Address routeAddress = addressFactory.createAddress(data.routeURI);
				RouteHeader routeHeader = headerFactory.createRouteHeader(routeAddress);
				request.addHeader(routeHeader);
			}

			if(data.eventName != null) {
				Header eventHdr = headerFactory.createEventHeader(data.eventName);
				request.addHeader(eventHdr);
			}

			if(data.content != null && data.contentType != null && data.contentSubtype != null) {
				ContentTypeHeader contentTypeHeader = headerFactory.createContentTypeHeader(data.contentType, data.contentSubtype);
				// Content bytes use the platform default charset.
				request.setContent(data.content.getBytes(), contentTypeHeader);
			}
		}

		if(data.headers != null) {
			for(Header hdr: data.headers)
				if(hdr != null)
					request.addLast(hdr);
		}

		ClientTransaction transaction = sipProvider.getNewClientTransaction(request);

		// As in sendRegister, the previous transaction is handed to a NullLeg.
		transaction.setApplicationData(leg);
		Transaction oldTrans = leg.getTransaction();
		if(oldTrans != null && oldTrans != transaction)
			oldTrans.setApplicationData(new NullLeg());
		leg.setTransaction(transaction);

		sendRequest(transaction, data.T1, data.maxRetransmissionCount);
	}

	private void sendCancel(JSipLeg leg, Transaction trans) throws SipException {
		// Only a client transaction can be cancelled. A server transaction passed here is ignored.
		if(trans instanceof ClientTransaction) {
			if(log.isTraceEnabled())
				log.trace("sendCancel(" + leg + "): sending CANCEL to terminate call");
			ClientTransaction uac = (ClientTransaction)trans;
			//
			// Copy authorization headers of the original request
			//
			Request cancel = uac.createCancel();
			Request orig = uac.getRequest();
			if(orig != null) {
				ListIterator<?> it = orig.getHeaders("Proxy-Authorization");
				while(it.hasNext()) {
					AuthorizationHeader hdr = (AuthorizationHeader)it.next();
					cancel.addHeader(hdr);
				}
				it = orig.getHeaders("Authorization");
				while(it.hasNext()) {
					AuthorizationHeader hdr = (AuthorizationHeader)it.next();
					cancel.addHeader(hdr);
				}
			}
			if(userAgentHeader != null)
				cancel.setHeader(userAgentHeader);
			ClientTransaction cancelTrans = sipProvider.getNewClientTransaction(cancel);
			// The CANCEL transaction shares the application data of the INVITE transaction, so the
			// response to the CANCEL reaches whatever leg the INVITE is bound to.
			cancelTrans.setApplicationData(trans.getApplicationData());
			sendRequest(cancelTrans, 0, 0);
		}
	}

	public void sendAck(ClientTransaction uac) {
		// A null transaction, or one with no dialog, sends nothing. Every failure is logged and
		// not thrown.
		if(uac != null) {
			try {
				Dialog dialog = uac.getDialog();
				if(dialog != null) {
					// The ACK is built for the CSeq number of the INVITE it confirms, read from
					// the transaction's own request.
					long cSeq = ((CSeqHeader)uac.getRequest().getHeader(CSeqHeader.NAME)).getSeqNumber();
					Request ack = dialog.createAck(cSeq);
					//
					// Copy authorization headers of the original request
					//
					Request orig = uac.getRequest();
					if(orig != null) {
						ListIterator<?> it = orig.getHeaders("Proxy-Authorization");
						while(it.hasNext()) {
							AuthorizationHeader hdr = (AuthorizationHeader)it.next();
							ack.addHeader(hdr);
						}
						it = orig.getHeaders("Authorization");
						while(it.hasNext()) {
							AuthorizationHeader hdr = (AuthorizationHeader)it.next();
							ack.addHeader(hdr);
						}
					}
					if(userAgentHeader != null)
						ack.setHeader(userAgentHeader);
					if(log.isTraceEnabled())
						log.trace("Sending request (ACK) to the network:\n" + ack);
					else
						log.debug("Sending request (ACK) to the network");
					dialog.sendAck(ack);
				}
			} catch(Throwable e) {
				log.error("Exception when sending ACK", e);
			}
		}
	}

	public boolean sendSessionProgress(JSipLeg leg, Sdp sdp) {
		// Each of these three answers uses the leg's current transaction, cast to a server
		// transaction, so the leg must be on the answering side of a call. Each response gets a
		// Contact header and the leg's local tag. 183 and 200 carry the SDP when one is given.
		ServerTransaction uas = (ServerTransaction)leg.getTransaction();
		return sendResponse(183, leg.getLocalTag(), uas, sdp, true);
	}

	public boolean sendRinging(JSipLeg leg) {
		ServerTransaction uas = (ServerTransaction)leg.getTransaction();
		return sendResponse(180, leg.getLocalTag(), uas, null, true);
	}

	public boolean answerCall(JSipLeg leg, Sdp sdp) {
		ServerTransaction uas = (ServerTransaction)leg.getTransaction();
		return sendResponse(200, leg.getLocalTag(), uas, sdp, true);
	}

	private void terminateTransaction(JSipLeg leg, Transaction trans, int statusCode, Collection<Header> extraHeaders) throws SipException {
		if(trans != null) {
			TransactionState state = trans.getState();
			// A transaction still in progress is ended: a client one by CANCEL, a server one by a
			// final error response. Completed, confirmed, terminated or null-state transactions
			// are left alone.
			if(state == null) {
				log.debug("terminateTransaction(" + leg + "): state is null, do nothing");
			}
			else if(trans instanceof ClientTransaction) {
				switch(state.getValue()) {
				case TransactionState._PROCEEDING:
				case TransactionState._CALLING:
				case TransactionState._TRYING:
					log.debug("terminateTransaction(" + leg + "): " + state + " - sending CANCEL request...");
					if(trans instanceof SIPTransaction) {
						try {
							// Before the CANCEL, the INVITE transaction's timeout is reset through
							// the stack's non-public enableTimeoutTimer. Failures only log a
							// warning, and the CANCEL is still sent.
							Method m = SIPTransaction.class.getDeclaredMethod("enableTimeoutTimer", int.class);
							m.setAccessible(true);
							m.invoke(trans, 64);
						}
						catch(Exception e) {
							log.warn("terminateTransaction(" + leg + "): exception when enabling timeout timer", e);
						}
					}
					sendCancel(leg, trans);
					break;
				case TransactionState._COMPLETED:
				case TransactionState._CONFIRMED:
				case TransactionState._TERMINATED:
					log.debug("terminateTransaction(" + leg + "): " + state + " - do nothing");
					break;
				}
			}
			else {
				switch(state.getValue()) {
				case TransactionState._PROCEEDING:
				case TransactionState._CALLING:
				case TransactionState._TRYING:
					// A success or provisional code cannot end a pending request, so anything
					// below 300 becomes 603. For example, 200 turns into 603, while 486 is sent as
					// is.
					int code = (statusCode < 300 ? 603 : statusCode);
					log.debug("terminateTransaction(" + leg + "): " + state + " - sending " + code + " response...");
					sendResponse(code, leg.getLocalTag(), (ServerTransaction)trans, extraHeaders);
					break;
				case TransactionState._COMPLETED:
				case TransactionState._CONFIRMED:
				case TransactionState._TERMINATED:
					log.debug("terminateTransaction(" + leg + "): " + state + " - do nothing");
					break;
				}
			}
		}
	}

	public void terminateCall(JSipLeg leg, int statusCode, AuthorizationHeader authHdr, JSipChannel.AuthData authData, String cnonce, int nonce_count) throws SipException {
		terminateCall(leg, statusCode, authHdr, authData, cnonce, nonce_count, null);
	}

	public void terminateCall(JSipLeg leg, int statusCode, AuthorizationHeader authHdr, JSipChannel.AuthData authData, String cnonce, int nonce_count, Collection<Header> extraHeaders) throws SipException {
		terminateCall(leg, statusCode, authHdr, authData, cnonce, nonce_count, extraHeaders, false);
	}

	public void terminateCall(JSipLeg leg, int statusCode, AuthorizationHeader authHdr, JSipChannel.AuthData authData, String cnonce, int nonce_count, Collection<Header> extraHeaders, boolean transactionTimeoutOccured) throws SipException {
		String callId = leg.getCallId();
		leg.setCallId(null);
		Dialog dialog = leg.getDialog();
		leg.setDialog(null);
		DisconnectedLeg discLeg = new DisconnectedLeg(callId, leg.getLocalTag(), authData, cnonce, nonce_count);
		if(dialog != null)
			dialog.setApplicationData(discLeg);
		Transaction trans = leg.getTransaction();
		leg.setTransaction(null);
		if(trans != null)
			trans.setApplicationData(discLeg);
		log.debug("terminateCall(" + leg + "): dialog = " + dialog + ", callId = " + callId);
		// With no dialog, or a dialog with no state, only the transaction can be ended.
		if(dialog == null) {
			log.debug("terminateCall(" + leg + "): dialog is null, trying transaction...");
			terminateTransaction(leg, trans, statusCode, extraHeaders);
			return;
		}
		try {
			DialogState state = dialog.getState();
			log.debug("terminateCall(" + leg + "): dialog state is " + state);
			if(state == null) {
				log.debug("terminateCall(" + leg + "): dialog is in NULL state, trying transaction...");
				terminateTransaction(leg, trans, statusCode, extraHeaders);
				return;
			}
			switch(state.getValue()) {
			case DialogState._EARLY:
				// An early dialog is ended through its pending transaction: CANCEL when this side
				// made the call, an error response when this side received it. A server dialog
				// without a server transaction is an error.
				if(dialog.isServer() && !(trans instanceof ServerTransaction))
					throw new SipException("something wrong, dialog is server but transaction is not UAS - " + trans);
				terminateTransaction(leg, trans, statusCode, extraHeaders);
				break;
			case DialogState._CONFIRMED:
				log.debug("terminateCall(" + leg + "): sending BYE to terminate call");
				Request bye = dialog.createRequest(Request.BYE);
				if(authHdr != null)
					bye.addHeader(authHdr);
				ClientTransaction byeTrans = sipProvider.getNewClientTransaction(bye);
				byeTrans.setApplicationData(discLeg);
				sendRequest(byeTrans, dialog, 0, 0);
				break;
			case DialogState._TERMINATED:
				// A dialog already terminated is normally ended only through its transaction.
				// After a transaction timeout on a server transaction, a BYE is still sent through
				// the dialog.
				if(transactionTimeoutOccured && trans != null && trans instanceof ServerTransaction) {
					log.debug("terminateCall(" + leg + "): dialog state: TERMINATED ignoreTerminatedDialog: true, trans: ServerTransaction -> sending BYE...");
					Request byeReq = dialog.createRequest(Request.BYE);
					if(authHdr != null)
						byeReq.addHeader(authHdr);
					ClientTransaction byeTx = sipProvider.getNewClientTransaction(byeReq);
					byeTx.setApplicationData(discLeg);
					sendRequest(byeTx, dialog, 0, 0);
					break;
				}
				else {
					log.debug("terminateCall(" + leg + "): dialog is already in TERMINATED state, trying transaction...");
					terminateTransaction(leg, trans, statusCode, extraHeaders);
					break;
				}
			// Any other state, such as a dialog not yet early, raises SipException. It is caught
			// just below like any other SipException here.
			default:
				throw new SipException("unsupported dialog state " + state.getValue() + " (" + state + ')');
			}
		} catch(SipException e) {
			// When ending the call fails with a SipException, the dialog is deleted from the stack
			// before the exception is passed on.
			dialog.delete();
			throw e;
		}

	}

	public static int statusCodeToDialEvent(final int statusCode) {
		// Ranges are checked before specific codes. Under 100 gives -10, 1xx gives -1, 2xx gives 0
		// and 3xx gives -6. For 400 and up, listed codes map by the switch, for example 486 gives
		// -4 and 503 gives -9. Any other code, such as 500, gives -5.
		if(statusCode < 100)
			return -10;
		else if(statusCode < 200)
			return -1;
		else if(statusCode < 300)
			return 0;
		else if(statusCode < 400)
			return -6;
		switch(statusCode) {
		case 402:
		case 403:
		case 404:
		case 483:
		case 484:
		case 485:
		case 502:
		case 604:
			return -6;
		case 406:
		case 410:
		case 488:
			return -8;
		case 480:
		case 486:
		case 600:
		case 603:
			return -4;
		case 503:
			return -9;
		case 504:
			return -7;
		default:
			return -5;
		}
	}

	public boolean isAutomaticDialogSupport() {
		return automaticDialogSupport;
	}

	public static void updateToTag(Response rsp, JSipLeg leg) {
		// A null leg changes nothing. Otherwise the leg's local tag is applied under the same
		// rules as the string form.
		if(leg != null)
			updateToTag(rsp, leg.getLocalTag());
	}

	public static void updateToTag(Response rsp, String toTag) {
		// Only fills a missing To tag and never replaces one. A null tag does nothing, and an
		// empty string gets a newly generated tag. A ParseException from setTag is rethrown
		// unchecked.
		if(rsp != null && toTag != null) {
			ToHeader hdr = (ToHeader)rsp.getHeader(ToHeader.NAME);
			if(hdr != null && hdr.getTag() == null) {
				try {
					hdr.setTag("".equals(toTag) ? JSipUtils.generateTag() : toTag);
				}
				catch(ParseException e) {
					throw new RuntimeException(e);
				}
			}
		}
	}
}
