/*
 * Sends domain notifications through a MessageHandler while tracking JMS hosts that answer slowly;
 * init must run first because it creates the scheduler. createSendTask builds a task, and
 * isSlowJMSHost gates requests for a marked host. processSendMsgTask arms a watchdog, sends on the
 * calling thread, cancels the watchdog and turns the outcome into a result code or W2CException.
 * latestSlowRequests is shared between watchdog and request threads, and destroy stops the
 * scheduler and cleans up the handler.
 */
package com.syratec.ws.web2campaign;

import com.syratec.concurrent.F9ThreadFactoryFactory;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.jboss.logging.Logger;

public class Web2CampaignJMS {
	
	private static final Logger log = Logger.getLogger(Web2CampaignJMS.class);

	private ScheduledExecutorService scheduler;
	
	/**
	 * Maps a host to the millisecond time it was last marked slow or last admitted while marked;
	 * watchdog and request threads both write it.
	 */
	Map<String, Long> latestSlowRequests = new ConcurrentHashMap<String, Long>();
	
	private MessageHandler messageHandler = new MessageHandler();
	
	public void init(){
		messageHandler.init();
		scheduler = Executors.newScheduledThreadPool(W2CProperties.jmsSlowDetectorSchedulerCorePoolCount,
				F9ThreadFactoryFactory.newThreadFactory("W2CSlowJMSDetector"));
	}
	
	/**
	 * A null or unmarked host returns false. A marked host is rejected with 717 until
	 * slowJmsHostRejectTimeoutMs passes, then one request is admitted and the mark is re-stamped:
	 * marked at 0 s, a request at 100 s throws, one at 300 s returns true and restarts the window,
	 * and one at 350 s throws again.
	 */
	public boolean isSlowJMSHost(String jmsHost) throws W2CException {
		if (jmsHost != null) {
			Long lastSlowRequest = latestSlowRequests.get(jmsHost);
			if (lastSlowRequest != null) {
				long currTime = System.currentTimeMillis();
				if(currTime - lastSlowRequest >= W2CProperties.slowJmsHostRejectTimeoutMs) {
					latestSlowRequests.put(jmsHost, currTime);
				} else {
					log.debug("Rejecting request because of slow jms host(" + jmsHost + ") already processes another request");
					throw new W2CException(W2CResultCode.NO_RECOURSES_FOR_HANDLING_REQUEST);
				}
				return true;
			}
		}
		return false;
	}
	
	public W2CResultCode processSendMsgTask(final SendMessageTask sendMessageTask, boolean is93compatible) throws W2CException {
        final String jmsHost = sendMessageTask.getJmsHost();
		Future<?> task = scheduler.schedule(new Runnable() {
			
			@Override
			public void run() {
				log.error("Slow request processing!");
				if (jmsHost != null) {
                    log.debug("Slow request processing! jms host: " + jmsHost);
                    latestSlowRequests.put(jmsHost, System.currentTimeMillis());
				}
			}
		}, W2CProperties.slowJmsHostWaitTimeoutSec, TimeUnit.SECONDS);
		long startTime = System.currentTimeMillis();
		Boolean isMsgSent = sendMessageTask.call();
		// cancel(false) does not interrupt; if the watchdog already fired, only the elapsed-time
		// check below clears the mark.
		task.cancel(false);
		if (jmsHost != null) {
			if (System.currentTimeMillis() - startTime < W2CProperties.slowJmsHostWaitTimeoutMs) {
				if (latestSlowRequests.remove(jmsHost) != null) {
					log.debug("Slow jms host becomes fast!: " + jmsHost);
				}
			}
		}
		// Checks run in this order: send failure (804), then unknown CRM fields (600, listed as
		// [a, b]), then, when is93compatible is false, an existing CRM record (602 if insertedNew,
		// else 603).
		if (Boolean.FALSE.equals(isMsgSent)) {
            throw new W2CException(W2CResultCode.ERR_NOTIFYING_DOMAIN);
		}
		
		if (sendMessageTask.nonExistentFields != null && !sendMessageTask.nonExistentFields.isEmpty()) {
            throw new W2CException(W2CResultCode.FIELD_NOT_EXIST_IN_CRM, Arrays.toString(sendMessageTask.nonExistentFields.toArray()));
		}
		if (!is93compatible && sendMessageTask.msg.crmFound) {
            if (sendMessageTask.msg.insertedNew) {
                throw new W2CException(W2CResultCode.RECORD_EXIST);
            } else {
                throw new W2CException(W2CResultCode.RECORD_EXIST_IN_LIST);
            }
		}
        return W2CResultCode.SUCCESS;
	}
	
	public SendMessageTask createSendTask(long domainId, long domainHostId, boolean callASAP, long timeToCall, long crm,
                                          boolean crmUpdated, long list, boolean listUpaded, String jmsHost, List<String> nonExistentFields, boolean crmFound)
	{
        MessageHandler.MessageInfo msgInfo = new MessageHandler.MessageInfo(domainId, domainHostId, list, crm, callASAP, crmUpdated, listUpaded, timeToCall, crmFound);
        return new SendMessageTask(nonExistentFields, msgInfo, messageHandler, jmsHost);
	}
	
    public void destroy() {
        if (scheduler != null) {
            scheduler.shutdown();
        }
        messageHandler.cleanUp();
    }

	public final class SendMessageTask implements Callable<Boolean> {
		public final MessageHandler.MessageInfo msg;
        private String jmsHost;
			
		private MessageHandler messageHandler;
        public final List<String> nonExistentFields;
			
		private SendMessageTask(List<String> nonExistentFields, MessageHandler.MessageInfo msg, MessageHandler messageHandler, String jmsHost) {
				this.msg = msg;
				this.messageHandler = messageHandler;
                this.jmsHost = jmsHost;
				this.nonExistentFields = nonExistentFields;
		    }
			
		@Override
		public Boolean call() {
			return sendMessage(msg);
		}
		
		private boolean sendMessage(MessageHandler.MessageInfo msg) {
			boolean result = true;
			
			if (messageHandler != null) {
				result = messageHandler.sendMessage(jmsHost, msg);
			} else {
				log.error("Could not send message to domains ");
			}
	
			// A failed send still counts as success when no call was requested: callASAP false
			// with timeToCall 0 returns true.
			return result || (!msg.callASAP && msg.timeToCall == 0);
		}
			
		public String getJmsHost() {
            return jmsHost;
        }
    }
}
