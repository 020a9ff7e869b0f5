package com.syratec.telecom.jsip.impl;

import com.syratec.sm.SM;
import com.syratec.sm.SMGenerator;
import com.syratec.sm.SMHolder;
import com.syratec.telecom.EventDispatcher;
import com.syratec.telecom.interfaces.TelecomException;
import com.syratec.telecom.jsip.JSipEntity;
import com.syratec.telecom.jsip.JSipException;
import com.syratec.telecom.jsip.JSipLeg;
import com.syratec.telecom.jsip.JSipRegistrationData;
import com.syratec.telecom.jsip.JSipUtils;
import com.syratec.telecom.jsip.SipEntityRole;
import com.syratec.telecom.jsip.auth.Challenge;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Pair;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;
import java.util.SortedMap;
import java.util.TimerTask;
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
import javax.sip.header.ContactHeader;
import javax.sip.header.ExpiresHeader;
import javax.sip.header.FromHeader;
import javax.sip.header.HeaderFactory;
import javax.sip.header.ProxyAuthenticateHeader;
import javax.sip.header.WWWAuthenticateHeader;
import javax.sip.message.Request;
import javax.sip.message.Response;

import org.jboss.logging.Logger;

/**
 * Implements registration leg.
 */
public class JSipRegistrator implements JSipLeg {

	/* Internal constants */
	private static final Logger log = Logger.getLogger(JSipRegistrator.class);
	private static final long FAILED_RETRY_MS = 60000; // this timeout will be set when REG has failed or no 2xx has been received
	private static final int EXPIRY_DEFAULT_SECS = 3600; // if 'expires' is not specified in the registrar data record
	private static final int EXPIRY_MIN_SECS = 5; // minimum allowed expiry during refresh 
	private static final int EXPIRY_GUARD_SECS = 15; // substract this from the comfirmed expiry to get refresh time
	private static final int EXPIRY_GUARD_LIMIT = 30; // if Expiry is less than this value (seconds), then use percentated guard time
	private static final int EXPIRY_GUARD_MIN = 500; // minimal allowed percentated guard time (ms)
	private static final float EXPIRY_GUARD_PCT = (float)0.2; // percentated guard time (percent)
	// At boundary Expiry=30*0.2=6s
	
	/* Internal fixed variables */
	private final JSipImpl jsip;
	private final JSipRegistrationData data;
	private final Executor executor;
	private final Executor eventDispatcher;
	
	/* Internal dynamic variables */
	private volatile Transaction trans = null;
	private volatile String callId = null; // SIP Call-ID
	private volatile long cSeq = 1; // SIP CSeq value
	private String cnonce = null; // nonce chosen by UAC to be reused with differences nonce values when REGISTERing
	private int nonce_count = 1; // nonce count
	private volatile int refreshSecs = -1; // -1 - Inactive, 0 - Unregistered, 1+ - Registered
	private volatile long nextRefreshMs = 0; // time when refresh (re-registration or failed timeout) will occur
	private boolean failed = false; // true if registration has already been failed
	private volatile Object failedInfo = null; // status code or short text string comment
	private SMHolder smHolder;

	/**
	 * This class represents authentication data
	 * 
	 */
	
	protected class AuthData {
		public final String login; // login (or realm:login)
		public final String password; // password or secret key
		
		public AuthData(String login, String password) {
			this.login = login;
			// A null password becomes empty, while the login may stay null. trAuthNeeded rejects a
			// null login.
			this.password = (password != null) ? password : "";
		}
	}
	
	/**
	 * This class provides methods which define each particular events
	 * having its own specific semantic and being used to communicate to 3rd party
	 * 
	 */
	
	private abstract class Event {
		public final String name;
		
		public Event(String name) {
			this.name = name;
		}
		
		public String toString() {
			return name;
		}
		
		public abstract void perform() throws Exception;
	}
	
	/**
	 * This class is a runnable wrapper of an {@link Event} that can be executed by
	 * one of the event dispatching/processing facilities in this classes
	 * as in general asyncronously/concurrently in another thread.
	 * 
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
		
		@Override
		public void run() {
			try {
				event.perform();
			}
			catch (Exception e) {
				log.error(JSipRegistrator.this + ": exception when performing event " + event, e);
				if (failResponse != null) {
					try {
						JSipRegistrator.this.sendEvent(failResponse, e);
					}
					catch (Exception ee) {
						log.error(JSipRegistrator.this + ": exception when sending input event " + failResponse, ee);
					}
				}
				return;
			}
			if (successResponse != null) {
				try {
					JSipRegistrator.this.sendEvent(successResponse, null);
				}
				catch (Exception e) {
					log.error(JSipRegistrator.this + ": exception when sending input event " + successResponse, e);
				}
			}
		}
		
		public String toString() {
			return event.toString();
		}
	}
	
	/**
	 * This class represent base context for all actions (triggers, transitions and event handlers)
	 * in registration state machine.
	 * 
	 */
	
	protected class Context {
		/**
		 * This method converts specified event to runnable object which is then scheduled for execution
		 * in event dispatching thread. If event raises an exception that should terminate SM, e.g.
		 * because the called 3rd party has reported some error, then according to the specified
		 * <code>failResponse</code> event will be sent to that SM. Otherwise if <code>failResponse</code>
		 * is given as <code>null</code> no further actions will take place. If event completes successfully
		 * then the specified <code>successResponse</code> event will be sent to the SM. If
		 * <code>successResponse</code> is specified to be <code>null</code> then nothing will be sent
		 * after successful completion.
		 * 
		 * @param event event to be performed
		 * @param successResponse event to be returned to SM on successful completion
		 * @param failResponse event to be returned to SM in case of event's failure
		 */

		public void performEvent(Event event, String successResponse, String failResponse) {
			eventDispatcher.execute(new PerformEventTask(event, successResponse, failResponse));
		}
		
		/**
		 * This method is like {@link #performEvent(Event, String, String)} however
		 * it schedules execution of given event in general concurrent thread pool
		 * instead of event dispatching thread.
		 * @see #performEvent(Event, String, String)
		 * 
		 * @param event event to be performed
		 * @param successResponse event to be returned to SM on successful completion
		 * @param failResponse event to be returned to SM in case of event's failure
		 */
		public void execEvent(Event event, String successResponse, String failResponse) {
			executor.execute(new PerformEventTask(event, successResponse, failResponse));
		}
		
		public void sendError(Object appData) {
			try {
				sendEvent("ON_ERROR", appData);
			}
			catch (Exception e) {
				log.fatal(info() + ": exception when sending ON_ERROR event", e);
				// TODO: shutdown this SM?
			}
		}
		
		/**
		 * Returns short information (name) about this context
		 * 
		 * @return information about this context
		 */
		
		public String info() {
			return JSipRegistrator.this.toString();
		}
		
		public String toString() {
			return info();
		}
	}

	/**
	 * This class represents separate context for registration state machine
	 * itself which holds current registration state and performs all registration processing.
	 * 
	 */
	
	protected class RegisterContext extends Context {
		
		private Challenge savedChallenge = null; // authentication challenge from remote party response
		private Challenge challenge = null; // current authentication challenge
		private AuthData authData = null; // authentication data
		private AuthorizationHeader authorizationHdr = null; // last computed AuthorizationHeader
		private TimerTask timer = null; // timer task - used for refresh or retry after failure
		private long timeout = FAILED_RETRY_MS; // timeout to be set
		private Object savedFailedInfo = null; // status code or short text string comment for failure case
		private JSipEntity currentProxy = null; // current proxy to be used
		private final Set<JSipEntity> previousProxies = new HashSet<JSipEntity>();
		private int expires = EXPIRY_DEFAULT_SECS; // current expiration time
		private int expiresAfter = -1; // number of seconds to remove (Expires) after
		private CountDownLatch startLatch = null; // latch set at starting this registration leg
		private CountDownLatch savedStartLatch = null;
		private CountDownLatch stopLatch = null; // latch set at stopping this registration leg
		private CountDownLatch savedStopLatch = null;
		
		/* Triggers & transitions */

		public void start(SM owner, Object appData) {
			// we receive app data here and simply copy it
			savedStartLatch = (appData != null && appData instanceof CountDownLatch) ? (CountDownLatch)appData : null;
		}

		public boolean trStart(SM owner) {
			// set dynamic fields to their values according to the registration data
			callId = null;
			cSeq = 1;
			cnonce = JSipUtils.toHexString(JSipUtils.generateUniqueId().getBytes());
			nonce_count = 1;
			refreshSecs = -1;
			nextRefreshMs = 0;
			failed = false;
			savedChallenge = null;
			challenge = null;
			authData = null;
			authorizationHdr = null;
			failedInfo = null;
			savedFailedInfo = null;
			currentProxy = null;
			expiresAfter = -1;
			startLatch = savedStartLatch; // copy saved value
			savedStartLatch = null;
			// A negative configured expiry falls back to the one-hour default. Zero is kept.
			expires = (data.expires != null && data.expires >= 0) ? data.expires : EXPIRY_DEFAULT_SECS;
			timeout = FAILED_RETRY_MS;
			return true;
		}
		
		/**
		 * This method performs SIP URI parsing.
		 * @param uri string in a form like <protocol>:<user_part>@<domain_part>
		 * 
		 * @return SipURI instance, or null if the string has no scheme and no domain part
		 * @throws ParseException if the string cannot be parsed or is not a SIP URI
		 */

		private SipURI parseURI(String uri) throws ParseException {
			try {
				// URIs with a sip or sips scheme are parsed as given. Otherwise an '@' is
				// required, and the sip scheme is prepended.
				if (uri.startsWith("sip:") || uri.startsWith("sips:")) return (SipURI)JSipRegistrator.this.jsip.getAddressFactory().createURI(uri);
				// note that URI could contain non-digits, e.g. could be email
				int pos = uri.indexOf('@');
				// Null here means the value is a bare user part. Callers treat it that way rather
				// than as an error.
				if (pos < 0) return null;
				return (SipURI)JSipRegistrator.this.jsip.getAddressFactory().createURI("sip:" + uri);
			}
			catch (ClassCastException e) {
				throw new ParseException("Invalid scheme in URI", 0);
			}
		}

		public void sendRegister(SM owner) {
			// revert everything back
			failed = false;
			failedInfo = null;
			refreshSecs = -1;
			JSipImpl.SendRegisterData sdata = new JSipImpl.SendRegisterData();
			sdata.maxRetransmissionCount = jsip.getRegisterRetransmitCount();
			sdata.T1 = jsip.getRegisterT1();
			sdata.headers = new ArrayList<>(3);
			try {
				boolean authGenerated = false;
				final AddressFactory af = JSipRegistrator.this.jsip.getAddressFactory();
				final HeaderFactory hf = JSipRegistrator.this.jsip.getHeaderFactory();
				final ListeningPoint lp = JSipRegistrator.this.jsip.getListeningPoint(sdata.transport);
				if (lp == null) throw new TelecomException("Unable to get listening point for transport '" + sdata.transport + "'");

				/* Do authentication if required */
				
				if (authorizationHdr != null) sdata.headers.add(authorizationHdr);
				else if (authData != null && challenge != null) {
					final Request authReq = challenge.getRequest();
					if (authReq != null) {
						AuthorizationHeader authHdr = null;
						try {
							// nonce_count is increased after each header that is built, so
							// consecutive responses to a challenge carry increasing counts with
							// the same cnonce.
							authHdr = challenge.makeAuthorizationHeader(
									hf, authData.login, authData.password, authReq.getRequestURI(), "REGISTER", cnonce, nonce_count, null
							);
							sdata.headers.add(authHdr);
							nonce_count++;
							final FromHeader fromHdr = (FromHeader)authReq.getHeader(FromHeader.NAME);
							// Reusing the From tag of the challenged request keeps the retried
							// REGISTER in the same registration.
							if (fromHdr != null) sdata.fromTag = fromHdr.getTag();
						}
						catch (Throwable e) {
							log.error(info() + ": exception when calculating auth digest response", e);
						}
						/* If authentication has failed for some reason, e.g. bad challenge,
						 * we just send the REGISTER without authentication header. Outcome is the same here. */
						authorizationHdr = authHdr; // save it for further use
						authGenerated = true;
					}
				}
				
				/* Parse aor and registrar */
				
				SipURI aorURI;
				String registrar;
				if (data.aor != null && data.aor.length() > 0) {
					aorURI = parseURI(data.aor);
					if (aorURI == null) {
						if (data.registrar == null || data.registrar.length() == 0)
							throw new TelecomException("Unable to determine domain part - 'aor' does not have domain part and 'registrar' is not set");
						aorURI = af.createSipURI(data.aor, data.registrar);
						registrar = data.registrar;
					}
					else if (data.registrar == null || data.registrar.length() == 0) {
						registrar = aorURI.getHost();
						if (aorURI.getPort() > 0) {
							registrar += ':';
							registrar += aorURI.getPort();
						}
					}
					else registrar = data.registrar;
				}
				else {
					if (data.registrar == null || data.registrar.length() == 0)
						throw new TelecomException("Unable to determine domain part - neither 'aor' nor 'registrar' is not set");
					aorURI = af.createSipURI(null, data.registrar);
					registrar = data.registrar;
				}
				
				/* Set Request-URI to sip:registrar[:port] (and route via proxy if requested) */
				
				if (FlagsUtil.isSet(data.flags, 16)) {
					// send using proxy
					if (authGenerated && currentProxy != null) {
						/* Authentication has just been performed.
						 * If currentProxy points to some proxy then it means that
						 * same proxy must be used to send REGISTER */
						;
					}
					else {
						// choose proxy to send REGISTER
						currentProxy = jsip.getService().assignProxy(SipEntityRole.PROXY_REGISTRATION, previousProxies);
						if (currentProxy == null)
							throw new TelecomException("Unable to assign proxy to send REGISTER");
					}
					/* IMPORTANT: this place has effect every subsequent registration attempt:
					 * renewal, re-registration, refresh */
					sdata.reqURI = af.createSipURI(null, registrar);

					// create outbound proxy SIP URI for service route
					final SipURI routeURI = af.createSipURI(null, currentProxy.getHost());
					routeURI.setLrParam();
					sdata.routeURI = routeURI;

					log.debug(info() + ": trying to send REGISTER to '" + registrar + "' using proxy " + currentProxy + "...");
				}
				else {
					currentProxy = null;
					sdata.reqURI = af.createSipURI(null, registrar);
					log.debug(info() + ": trying to send REGISTER directly to '" + registrar + "'...");
					// send REGISTER directly - without retransmission
					sdata.maxRetransmissionCount = 0;
					sdata.T1 = 0;
				}
				/* To-URI, From-URI, Call-ID and CSeq
				 * remain unchanged when we do any sort of re-REGISTER */
				sdata.toURI = aorURI;
				sdata.fromURI = aorURI;
				sdata.callId = callId;
				sdata.cSeq = cSeq;
				
				/* Add Expires and Contact */
				
				sdata.expires = expires;
				final List<Pair<ContactHeader, Integer>> contactHeaders = new ArrayList<Pair<ContactHeader, Integer>>();
				// Priority ranks start at 1 for the first contact added. Each contact group that
				// is actually used takes the next rank.
				int priorities = 0; // without 0 we will not have a single 1, thus will not apply formula for prioirities
				// Holds a contact given without '@'. It is used as the user part of the proxy and
				// fallback contact URIs.
				String username = null; // user part to be used in all proxy SIP URIs
				boolean toAdd = true; // whether proxy contacts should still be added to the list of contact headers
				if (data.primaryContact != null && data.primaryContact.length() > 0) {
					final SipURI uri = parseURI(data.primaryContact);
					if (uri != null) {
						priorities++;
						contactHeaders.add(new Pair<ContactHeader, Integer>(
								hf.createContactHeader(af.createAddress(uri)), priorities)
						);
						toAdd = false;
					}
					else username = data.primaryContact;
				}
				
				/* Add primary contact proxies */
				
				if (toAdd && FlagsUtil.isSet(data.flags, 17)) {
					final SortedMap<Integer, Collection<JSipEntity>> map =
						jsip.getService().getProxies(SipEntityRole.PROXY_REGISTRATION);
					final Set<JSipEntity> proxies = new HashSet<JSipEntity>();
					// Only the first non-empty priority group of registration proxies is used for
					// the primary contacts, and all of them share one rank.
					for (Collection<JSipEntity> list : map.values()) {
						if (!list.isEmpty()) {
							proxies.addAll(list);
							priorities++;
							break;
						}
					}
					for (JSipEntity p : proxies) {
						contactHeaders.add(new Pair<ContactHeader, Integer>(
								hf.createContactHeader(
										af.createAddress(af.createSipURI(username, p.getHost()))
								),
								priorities)
						);
					}
				}

				/* Add backup contact */

				toAdd = true;
				if (data.backupContact != null && data.backupContact.length() > 0) {
					final SipURI uri = parseURI(data.backupContact);
					if (uri != null) {
						priorities++;
						contactHeaders.add(new Pair<ContactHeader, Integer>(
								hf.createContactHeader(af.createAddress(uri)), priorities)
						);
						toAdd = false;
					}
					else if (username == null) username = data.backupContact;
				}
				
				/* Add backup contact proxies */
				
				if (toAdd && FlagsUtil.isSet(data.flags, 18)) {
					final SortedMap<Integer, Collection<JSipEntity>> map =
						jsip.getService().getProxies(SipEntityRole.PROXY_REGISTRATION);
					final Map<JSipEntity, Integer> proxies = new HashMap<JSipEntity, Integer>();
					boolean isNext = false;
					// The first map entry is always skipped as the primary group, even if it is
					// empty. Each later group adds only proxies not already seen, and the rank
					// goes up only when that group contributed something.
					for (Collection<JSipEntity> list : map.values()) {
						if (isNext) {
							boolean found = false;
							for (JSipEntity p : list) {
								if (!proxies.containsKey(p)) {
									proxies.put(p, priorities+1);
									found = true;
								}
							}
							if (found) priorities++;
						}
						else isNext = true; // skip primary contact proxies
					} // for list
					for (Map.Entry<JSipEntity, Integer> e : proxies.entrySet()) {
						final ContactHeader hdr = hf.createContactHeader(
								af.createAddress(af.createSipURI(username, e.getKey().getHost())));
						contactHeaders.add(new Pair<ContactHeader, Integer>(hdr, e.getValue()));
					}
				}
				
				// When no contact could be built, a contact is made from the local listening
				// point's address and port, with rank 1.
				if (contactHeaders.isEmpty()) {
					final SipURI uri = jsip.getAddressFactory().createSipURI(username, lp.getIPAddress());
					uri.setPort(lp.getPort());
					contactHeaders.add(new Pair<ContactHeader, Integer>(
							hf.createContactHeader(af.createAddress(uri)), 1)
					);
				}
				if (contactHeaders.size() > 1) {
					for (Pair<ContactHeader, Integer> p : contactHeaders) {
						final ContactHeader hdr = p.first;
						// The q-value falls with the priority rank and is truncated to two
						// decimals: rank 1 gives 1.0, 2 gives 0.5, 3 gives 0.33. It is set only
						// when there is more than one contact.
						final float q = (float)Math.floor(100.0 / p.second) / (float)100.0;
						hdr.setExpires(sdata.expires);
						hdr.setQValue(q);
						sdata.headers.add(hdr);
					}
				}
				else {
					final ContactHeader hdr = contactHeaders.iterator().next().first;
					hdr.setExpires(sdata.expires);
					sdata.headers.add(hdr);
				}

				/* Send REGISTER */				
				
				jsip.sendRegister(JSipRegistrator.this, sdata);
				sendEvent("REGISTER_SENT", null);
			}
			catch (Throwable e) {
				log.error(info() + ": exception when sending REGISTER", e);
				sendError(e);
			}
		}
		
		public void onSuccess(SM owner, Object appData) {
			expiresAfter = (appData != null && appData instanceof Integer) ? ((Integer)appData).intValue() : -1;
		}
		
		public boolean trSuccess(SM owner) {
			// if registration was successful - start refresh timer
			int s = (expiresAfter > 0) ? expiresAfter : EXPIRY_DEFAULT_SECS;
			long ms = s * 1000L;
			// With the percentage guard, the 500 ms minimum wins for expiries under 2.5 s. For
			// example, 2 s gives 400 ms from the percentage, so 500 ms is used instead.
			if (s <= EXPIRY_GUARD_LIMIT) ms -= Math.max((int)(ms * EXPIRY_GUARD_PCT), EXPIRY_GUARD_MIN); // percentated guard
			else ms -= EXPIRY_GUARD_SECS * 1000; // absolute guard in seconds
			s = (int)(ms / 1000);
			// The floor can push the refresh past the granted expiry. A 2 s grant still refreshes
			// after 5 s.
			if (s < EXPIRY_MIN_SECS) {
				s = EXPIRY_MIN_SECS;
				ms = s * 1000;
			}
			timeout = ms;
			// A negative expires keeps the state inactive (-1). Zero marks the leg unregistered,
			// and a positive value records the refresh period in seconds.
			refreshSecs = (expires < 0) ? -1 : (expires == 0) ? 0 : s;
			return true;
		}
		
		public void onAuthRequired(SM owner, Object appData) throws Exception {
			// save auth challenge
			if (appData == null) throw new TelecomException("Challenge data is null");
			else if (!(appData instanceof Challenge)) throw new TelecomException("Application data must be instance of Challenge class");
			savedChallenge = (Challenge)appData;
		}
		
		public boolean trAuthNeeded(SM owner) {
			// Every new challenge invalidates the cached Authorization header.
			authorizationHdr = null; // obsolete (if any)
			challenge = savedChallenge;
			if (challenge == null) authData = null; // obsolete (if any)
			else if (authData == null) {
				// Credentials are loaded only when none are held. A second challenge while they
				// are held returns false here, so the re-challenge path (trAuthInvalid) fails the
				// registration instead of looping.
				authData = JSipRegistrator.this.getAuthData(); // get auth data only once for the given Challenge
				if (authData != null) {
					// A null login counts as having no credentials.
					if (authData.login != null) return true;
					authData = null;
				}
			}
			return false;
		}
		
		public boolean trAuthInvalid(SM owner) {
			/* This method will be called when re-challenge is requested
			 * - we don't want to loop that way forever */ 
			if (authData != null) {
				log.warn(info() + ": authentication failed - seems that either login or password is invalid");
				timeout = FAILED_RETRY_MS;
				failed = true;
				failedInfo = "Auth Invalid";
				return true;
			}
			return false;
		}
		
		public boolean trAuthNA(SM owner) {
			log.warn(info() + ": authentication required but authentication parameters are not available");
			timeout = FAILED_RETRY_MS;
			failed = true;
			failedInfo = "Auth N/A";
			return true;
		}
		
		public void onFailed(SM owner, Object appData) {
			savedFailedInfo = (appData != null) ? appData : "Nothing";
		}
		
		public boolean trFailed(SM owner) {
			// always return true - registration failed
			failedInfo = savedFailedInfo;
			savedFailedInfo = null;
			timeout = FAILED_RETRY_MS;
			failed = true;
			log.warn(info() + ": registration failed - REGISTER returned " + failedInfo);
			return true;
		}
		
		public boolean trUnregY(SM owner) {
			// Clearing credentials and the proxy means the next cycle fetches auth data again and
			// picks a proxy again.
			authData = null;
			currentProxy = null;
			cSeq++;
			// Releases a caller blocked in start(waitSecs) once the first exchange has completed.
			if (startLatch != null) {
				startLatch.countDown();
				startLatch = null;
			}
			// True only when this exchange was the unregistration (expires 0).
			return (expires == 0);
		}
		
		public void unregistered(SM owner) {
			callId = null;
			cSeq = 1;
			trans = null;
			failedInfo = null;
			// Releases a caller blocked in stop(waitSecs).
			if (stopLatch != null) {
				stopLatch.countDown();
				stopLatch = null;
			}
		}
		
		public void startTimer(SM owner) {
			// start timer according to preset timeout value
			timer = new TimerTask() {
				@Override
				public void run() {
					try {
						sendEvent("ON_TIMEOUT", null);
					}
					catch (Exception e) {
						log.error(info() + ": exception when sending ON_TIMEOUT event", e);
						sendError(e);
					}
				}
			};
			jsip.getTimer().schedule(timer, timeout);
			// Recorded only so that toString can show the seconds left until the timer fires.
			nextRefreshMs = System.currentTimeMillis() + timeout;
		}
		
		public boolean trError0(SM owner) {
			// failed to send registration
			timeout = FAILED_RETRY_MS;
			failed = true;
			failedInfo = "Send REG Failed";
			return true;
		}
		
		public boolean trError1(SM owner) {
			// some error occurred while waiting for response
			timeout = FAILED_RETRY_MS;
			failed = true;
			failedInfo = "Wait Response Failed";
			return true;
		}
		
		public boolean trError2(SM owner) {
			// some error occurred while waiting for timeout
			timeout = FAILED_RETRY_MS;
			failed = true;
			failedInfo = "Wait Timeout Failed";
			return true;
		}
		
		public void stop(SM owner, Object appData) {
			// we receive app data here and simply copy it
			savedStopLatch = (appData != null && appData instanceof CountDownLatch) ? (CountDownLatch)appData : null;
		}
		
		public boolean trStopInact(SM owner) {
			stopLatch = savedStopLatch; // copy saved value
			savedStopLatch = null;
			// A stop needs no unregistering REGISTER when registration has failed or nothing was
			// registered (expires <= 0).
			return (failed || expires <= 0);
		}
		
		public boolean trStopAct(SM owner) {
			// transition in to un-registering after unregistration (sending register with expires 0);
			expires = 0;
			return true;
		}
		
		public void stopTimer(SM owner) {
			if (timer != null) {
				timer.cancel();
				timer = null;
			}
		}
		
		public boolean trStopInIdle(SM owner) {
			stopLatch = savedStopLatch; // copy saved value
			savedStopLatch = null;
			return true;
		}
	}
	
	/**
	 * Generates the state machine class from the given description and logs the generation time.
	 */
	private static Class<SM> generateSM(String pkgName, Class<?> callbackClass, String uri)
	{
		Class<SM> sm = null;
		try
		{
			long start = System.currentTimeMillis();
			sm = SMGenerator.generate(pkgName, callbackClass, uri);
			long diff = System.currentTimeMillis() - start;
			String name = sm.getName();
			int pos = name.lastIndexOf('.');
			
			if (pos >= 0)
				name = name.substring(pos + 1);
			
			pos = name.lastIndexOf('$');
			
			if (pos >= 0)
				name = name.substring(pos + 1);
			
			log.info("[" + uri +"] - JSIP SM \"" + name + "\" has been sucessfully generated, generation time: " + diff + " ms");
		}
		catch (Throwable e)
		{
			log.fatal("[" + uri + "] - Exception when generating JSIP state machine", e);
		}
		// Returns null if generation failed. SM_REGISTER is then null, and constructing a
		// registrator depends on SMHolder accepting that.
		return sm;
	}
	
	private static Class<SM> SM_REGISTER = generateSM("com.syratec.telecom.jsip.JSipRegistrator$", RegisterContext.class, "res://resources/sm/jsip/register.xml");
	
	/**
	 * This class is a better version of standard {@link EventDispatcher} because
	 * it sets thread name according to event being performed in it so that
	 * during it the whole stack trace could be get.
	 *
	 */
	
	private class NamedEventDispatcher extends EventDispatcher {
		public NamedEventDispatcher(Executor executor) {
			super(executor);
		}
		
		@Override
		protected void beforeExecute(Runnable task) {
			final String oldName = Thread.currentThread().getName();
			// Keeps the thread name up to the first '/' and appends the task name, so repeated
			// tasks do not keep extending it. A name starting with '/' is kept whole as the
			// prefix.
			final int pos = oldName.indexOf("/");
			final String newPrefix = oldName.substring(0, (pos > 0) ? pos : oldName.length());
			Thread.currentThread().setName(newPrefix + "/" + task.toString());
		}
	}
	
	/* Constructors */
	
	public JSipRegistrator(JSipImpl jsip, JSipRegistrationData data) throws Exception {
		this.jsip = jsip;
		this.data = data;
		executor = jsip.getExecutor();
		eventDispatcher = new NamedEventDispatcher(executor);
		// start SM
		smHolder = new SMHolder(SM_REGISTER, new RegisterContext(), this);
		smHolder.run();
	}
	
    /**
     * Rejects any request.
     */

	@Override
    public void onRequest(ServerTransaction uas) throws Exception {
    	// requests are not handled by the registrator
    	throw new JSipException("We should not be here!", 405);
    }

	/* Here are callbacks managed by JSipImpl */

	@Override
	public void onResponse(ClientTransaction uac, Response rsp, int code) {
		// parse the response based on CSeq and send the corresponding SM event
		try {
			CSeqHeader cseq = (CSeqHeader)rsp.getHeader(CSeqHeader.NAME);
			String method = cseq.getMethod();
			if (method.equals(Request.REGISTER)) {
				// process status code (according to RFC 3261)
				if (code <= 100) {
					log.info(this + ": remote trying");
					return;
				}
				else if (code < 200) {
					log.info(this + ": remote provisional response (" + code + ")");
					return;
				}
				else if (code < 300) {
					/* RFC 3261:
					 * A successful REGISTER response, whether a 200 (OK) or an error response,
					 * receives responses that contain a list of bindings that are currently
					 * active for that AOR.  */
					log.info(this + ": remote success");
					int expires = -1;
					boolean checkExpiresHdr = false;
					// Uses the largest expires parameter among the returned contacts. It stays -1
					// when there are none, and trSuccess then uses the one-hour default.
					for (ListIterator<?> it = rsp.getHeaders(ContactHeader.NAME); it.hasNext(); ) {
						final ContactHeader hdr = (ContactHeader)it.next();
						final int e = hdr.getExpires();
						if (e < 0) checkExpiresHdr = true;
						else if (e > expires) expires = e;
					}
					/* RFC 3261:
					 * If there is no expiration parameter either the Contact header field entry
					 * or an Expires header field, the registration expires in one hour.
					 * Therefore if no Contact header field entry has an Expires parameter,
					 * then Expires header field has to be taken into account (if any). */
					if (checkExpiresHdr) {
						final ExpiresHeader expiresHdr = rsp.getExpires();
						if (expiresHdr != null) {
							final int e = expiresHdr.getExpires();
							if (e > expires) expires = e;
						}
					}
					// pass maximum 'Expires' to be removed after to success event
					sendEvent("ON_SUCCESS", new Integer(expires));
					return;
				}
				else if (code == 401 || code == 407) {
					// authentication is requested - provide authentication data (authentication challenge)
					log.info(this + ": remote party requested authentication (" + code + ")");
					final String hdrName = (code == 401) ? WWWAuthenticateHeader.NAME : ProxyAuthenticateHeader.NAME;  
					final ListIterator<?> it = rsp.getHeaders(hdrName);
					if (it.hasNext()) {
						Challenge challenge = null;
						boolean found = false;
						int count = 1;
						while (it.hasNext()) {
							// The cast also covers 407, because ProxyAuthenticateHeader extends
							// WWWAuthenticateHeader. Only the first header that yields a Challenge
							// is used.
							final WWWAuthenticateHeader hdr = (WWWAuthenticateHeader)it.next();
							try {
								challenge = new Challenge(hdr, uac.getRequest());
								found = true;
								break;
							}
							catch (Throwable e) {
								log.warn(this + ": skipping '" + hdrName + "' header #" + count + " due to exception:", e);
								count++; // we just mention header number
							}
						}
						if (found) {
							try {
								sendEvent("ON_AUTH_REQUIRED", challenge);
								return;
							}
							catch (Throwable e) {
								// If the challenge cannot be delivered, processing falls through
								// and the response is reported as ON_FAILED.
								log.error(this + ": exception when processing ON_AUTH_REQUIRED event", e);
							}
						}
					}
					else log.warn(this + ": challenge not found, response " + code + " does not contain '" + hdrName + "' header(s)");
				}
				else log.info(this + ": remote failed, status code = " + code);
				// pass status code and reason phrase to the failure event
				sendEvent("ON_FAILED", String.valueOf(code) + ' ' + rsp.getReasonPhrase());
			}
		}
		catch (Throwable e) {
			// Any failure while handling the response is only logged, and the state machine gets
			// no event.
			log.error(this + ": exception when processing response " + rsp);
		}
	}
	
	/**
	 * Use it to process a timeout for any transaction basis.
	 * 
	 * @see javax.sip.TransactionState
	 *     
	 */
	
	@Override
	public void onTimeout(int type, Transaction trans) {
		try {
			// only timeout type 1 is treated as a failed REGISTER
			if (type == 1) {
				// Other timeout types are ignored. Type 1 is reported as a failure with the 408
				// code.
				log.info(this + ": timeout event received");
				sendEvent("ON_FAILED", new Integer(408));
			}
		}
		catch (Exception e) {
			log.error(this + ": exception when processing timeout event", e);
		}
	}
	
	/* JSipLeg interface implementation */
	
	@Override
	public Dialog getDialog() {
		return null;
	}

	@Override
	public void setDialog(Dialog dialog) {
		// do nothing here
	}

	@Override
	public Transaction getTransaction() {
		return trans;
	}

	@Override
	public void setTransaction(Transaction trans) {
		this.trans = trans;
	}

	@Override
	public String getCallId() {
		return callId;
	}

	@Override
	public void setCallId(String callId) {
		this.callId = callId;
	}
	
	@Override
	public Executor getDispatcher() {
		return eventDispatcher;
	}

	@Override
	public String getLocalTag() {
		return null;
	}
	 
	/* Public methods */
	
	/**
	 * Start this REGISTER leg performing registration with preset registration data.
	 * If method blocks until registration leg is started indeed then waitSecs must be positive.
	 * 
	 * @param waitSecs time in seconds to wait or zero to return immediately without waiting
	 * 
	 * @return success or fail
	 * 
	 * @throws Exception
	 */
	
	public boolean start(int waitSecs) throws Exception {
		// Returns false if the latch is not released within waitSecs. That happens when the first
		// exchange has not finished in time.
		if (waitSecs > 0) {
			CountDownLatch latch = new CountDownLatch(1);
			sendEvent("START", latch);
			return latch.await(waitSecs, TimeUnit.SECONDS);
		}
		else {
			sendEvent("START", null);
			return true;
		}
	}
	
	/**
	 * Stops this registration leg.
	 * If method blocks until registration leg is stopped for sure then waitSecs must be positive.
	 * 
	 * @param waitSecs time in seconds to wait or zero to return immediately without waiting
	 * 
	 * @return success or fail
	 * 
	 * @throws Exception
	 */

	public boolean stop(int waitSecs) throws Exception {
		if (waitSecs > 0) {
			CountDownLatch latch = new CountDownLatch(1);
			sendEvent("STOP", latch);
			return latch.await(waitSecs, TimeUnit.SECONDS);
		}
		else {
			sendEvent("STOP", null);
			return true;
		}
	}
	
	/* Own private methods */
	
	/**
	 * Sends event to state machine waiting for it in accordance with current state.
	 * 
	 * @param eventName name of event to be sent
	 * @param appData application data to be attached to the event
	 * 
	 * @throws Exception if the event cannot be processed in current state
	 */

	private void sendEvent(String eventName, Object appData) throws Exception {
		// Events not accepted in the current state raise an exception. Callers such as the timer
		// task turn this into ON_ERROR.
		if (!smHolder.onEvent(eventName, appData)) {
			throw new TelecomException("Unable to process event " + eventName + " in current state");
		}
	}
	
	/**
	 * Returns authentication data (login and password) taken from the registration data.
	 * 
	 * @return AuthData data container
	 */
	
	private AuthData getAuthData() {
		return new AuthData(data.login, data.password);
	}

	/**
	 * Returns name of this client transaction handler containing
	 * current registration parameters and state.
	 */

	public String toString() {
		final String name = getClass().getName();
		final int dot = name.lastIndexOf('.');
		StringBuilder sb = new StringBuilder(128);
		sb.append((dot >= 0) ? name.substring(dot+1) : name); //simplename
		sb.append('[');
		sb.append(data.name);
		sb.append(',');
		sb.append(callId);
		sb.append(',');
		sb.append(cSeq);
		sb.append(',');
		// refreshSecs is read once, so the branches below all see the same value even if it
		// changes concurrently.
		final int refresh = refreshSecs;
		if (refresh > 0) {
			final long leftSecs = (nextRefreshMs - System.currentTimeMillis()) / 1000;
			sb.append(refresh);
			sb.append('s');
			// A negative remaining time, meaning the timer is due or past, is not shown.
			if (leftSecs >= 0) {
				sb.append('{');
				sb.append(leftSecs);
				sb.append("s}");
			}
		}
		else if (refresh == 0) {
			sb.append("UNREGISTERED");
		}
		else if (failedInfo != null) {
			sb.append(failedInfo);
			final long leftSecs = (nextRefreshMs - System.currentTimeMillis()) / 1000;
			if (leftSecs >= 0) {
				sb.append('{');
				sb.append(leftSecs);
				sb.append("s}");
			}
		}
		else {
			sb.append("INACTIVE");
		}
		sb.append(']');
		return sb.toString();
	}
}
