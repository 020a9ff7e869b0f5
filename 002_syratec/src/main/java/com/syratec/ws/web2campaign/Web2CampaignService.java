/*
 * Accepts web-to-campaign requests and turns each into a database update plus a JMS message for
 * the host that serves the request's domain. The interface methods get a session keyed by the
 * form's domain name and call it. The session calls back into processList or processCRM, and both
 * run through the private process method. That method bounds concurrent work with a semaphore,
 * looks up the domain's host properties, lets a TaskCreator lambda run the query and build the
 * send task, and then sends the task. startService must run before any request, because it creates
 * the semaphore, hostsFinder, jms and dataAccess that every later step uses.
 */
package com.syratec.ws.web2campaign;

import com.syratec.cc.ClientCommonVersion;
import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.jmx.dynamic.annotations.MBeanParameter;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.exceptions.OperationsLimitExceededException;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.SessionManagerService;
import com.syratec.ws.management.VccSessionContext;
import com.syratec.ws.management.limits.NamedLimits;

import java.text.MessageFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Semaphore;

import javax.annotation.PostConstruct;
import javax.annotation.PreDestroy;
import javax.inject.Inject;

import org.jboss.logging.Logger;

@VccService(name = Web2CampaignService.SERVICE_NAME, roles = "web-service", dependsOn={"EJB", "Persistence"})
@MBean(objectName = Web2CampaignService.OBJECT_NAME, description = "Web2Campaign WS service manager.")
public class Web2CampaignService extends
		SessionManagerService<Web2CampaignSession, Web2CampaignSessionAttributes, VccSessionContext<?>>
		implements Web2CampaignServiceIntf {

	// SERVICE_NAME is inherited from Web2CampaignServiceIntf, so the JMX name and the service name
	// stay in step.
	public static final String OBJECT_NAME = "five9.ws:service=" + SERVICE_NAME;
	
	@Inject
	protected Logger log;
	
	/**
	 * This semaphore defines by configuration and limits count of threads available for sending web-to-campaign requests.
	 */
	private Semaphore maxThreadsSemaphore;
	
	/**
	 * Used for getting information which server should handle specified request.
	 */
	private HostsByDomainNameFinder hostsFinder;
	
	/**
	 * Max threads for W2C semaphore.
	 */
	private int maxThreadsNumber;

	// Created and initialized in startService and destroyed in stopService; it builds send tasks,
	// sends them, and tells which JMS hosts are slow.
	private Web2CampaignJMS jms;
	
	// Runs the list and CRM queries inside the TaskCreator lambdas of processList and processCRM.
	private W2CDataAccess dataAccess;

	public Web2CampaignService() {
		// scheduledExecutor is inherited; this only names its threads so they can be told apart
		// from other services' threads.
		scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("W2CScheduler"));
	}
	
	@PostConstruct
	private void startService() throws Exception {
		// The limit is read once here, and the semaphore below gets exactly this many permits;
		// with a limit of 0, every request is rejected with NO_RECOURSES_FOR_HANDLING_REQUEST.
		maxThreadsNumber = getDomainModel().getCommonLimits(-1L)
				.getLimit(NamedLimits.Web2CampaignParallelExecutionsLimit.getName());
		
		hostsFinder = new HostsByDomainNameFinder(log);
		jms = new Web2CampaignJMS();
		// init runs before any request can reach processSendMsgTask.
		jms.init();
		
		// The semaphore is built only here, so a later change to the configured limit has no
		// effect on this instance.
		maxThreadsSemaphore = new Semaphore(maxThreadsNumber);
		dataAccess = new W2CDataAccess();
		
		log.info("Web2CampaignService has beeen started. maxThreadsNumber = "  + maxThreadsNumber);
	}
	

	@PreDestroy
	protected void stopService() throws Exception {
		jms.destroy();
	}
	
	@Override
	public W2CResultCode process(AddToListRecord form, Map<String, String> crmfields, List<String> keys) throws W2CException {
	    
	    try {
    	    // The domain name is passed as the session user name, and createSessionHolder resolves
    	    // it to a domain id.
    	    Web2CampaignSession session = getSession(form.domainName, null);
    	    return session.w2cAddRecordToList(form, crmfields, keys);
	    } catch (W2CException e) {
	        throw e;
    	} catch (OperationsLimitExceededException ex) {
    	    throw new W2CException(W2CResultCode.NUMBER_OF_REQUESTS_EXCEED_MAX_VALUE, Long.toString(ex.getLimit()));	        
	    } catch (Exception e) {
	        throw new W2CException(W2CResultCode.ERR_EXE_REQUEST);
	    }
	}

	@Override
	public W2CResultCode processCRM(AddToCrmRecord form, Map<String, String> crmfields, List<String> keys) throws W2CException {
	    try {
    	    // Same session lookup and exception mapping as process, but for the CRM-only
    	    // operation.
    	    Web2CampaignSession session = getSession(form.domainName, null);
    		return session.w2cAddRecordToCRM(form, crmfields, keys);
	    } catch (W2CException e) {
	        throw e;
    	} catch (OperationsLimitExceededException ex) {
    	    throw new W2CException(W2CResultCode.NUMBER_OF_REQUESTS_EXCEED_MAX_VALUE, Long.toString(ex.getLimit()));	        
	    } catch (Exception e) {
	        throw new W2CException(W2CResultCode.ERR_EXE_REQUEST);
	    }
	}
	
	// Called by Web2CampaignSessionImpl.w2cAddRecordToList; the lambda writes the list and CRM
	// data, then builds a task with both the CRM and the list results.
	public W2CResultCode processList(String domainName, String list, Map<String, String> crmfields, List<String> keys,
			final boolean updateCRM, final boolean callASAP, final long timeToCall, String countryCode, boolean is93compatible) 
					throws W2CException {
		
		return process(domainName, is93compatible, (dhProperties) -> {
			W2CDataAccess.DataAccessResult daResult = dataAccess.processListRequest(dhProperties.getDomainId(), dhProperties.getPartitionId(), dhProperties.getDefaultTimeZone(),
					dhProperties.getDbInfo(), crmfields, keys, list, updateCRM, callASAP, timeToCall, countryCode);

			return jms.createSendTask(dhProperties.getDomainId(), dhProperties.getDomainHostFk(), callASAP, timeToCall, daResult.crm, daResult.crmUpdated, 
					daResult.list, daResult.listUpaded, dhProperties.getJmsHostName(), daResult.fieldsNotFound, daResult.crmFound);
		});
	}


	public W2CResultCode processCRM(String domainName, Map<String, String> crmfields, List<String> keys, long crmId, String countryCode, boolean is93compatible) 
					throws W2CException {
		return process(domainName, is93compatible, (dhProperties) -> {
			W2CDataAccess.DataAccessResult daResult = dataAccess.processCrmRequest(dhProperties.getDomainId(), dhProperties.getPartitionId(), dhProperties.getDefaultTimeZone(), 
					dhProperties.getDbInfo(), crmfields, keys, crmId, countryCode);
			
			// A CRM-only task passes callASAP false, time 0, list 0 and listUpdated false, so
			// nothing is queued for dialing.
			return jms.createSendTask(dhProperties.getDomainId(), dhProperties.getDomainHostFk(), false, 0l, daResult.crm, daResult.crmUpdated, 0l, false, 
					dhProperties.getJmsHostName(), daResult.fieldsNotFound, daResult.crmFound);
		});
	}
	
	
	private W2CResultCode process(String domainName, boolean is93compatible, TaskCreator taskCreator) throws W2CException {
		
		// tryAcquire does not wait. With a limit of 10, an eleventh concurrent request fails at
		// once instead of blocking.
		if (!maxThreadsSemaphore.tryAcquire()) {
			log.debug(MessageFormat.format("Treads limit({0}) riched for Web2Campaign servlet", maxThreadsNumber));
			
			throw new W2CException(W2CResultCode.NO_RECOURSES_FOR_HANDLING_REQUEST);	
		}
		
		W2CResultCode requestResult = null;
		Web2CampaignJMS.SendMessageTask slowSendMessageTask = null;
		try { 
			log.debug("Query string :");
				
			DomainHostProperties dhProperties = hostsFinder.getDomainHostProperties(domainName);		
			// The slow-host check is made before the task is built, so that the send step can be
			// chosen below.
			boolean slowTask = jms.isSlowJMSHost(dhProperties.getJmsHostName());

			// The database work in the lambda runs while the permit is held, so the semaphore
			// bounds concurrent queries.
			Web2CampaignJMS.SendMessageTask sendTask = taskCreator.apply(dhProperties);
			if (slowTask) {
				// For a slow host the task is only stored here; it is sent after the permit is
				// released, so a slow send does not tie up a permit.
				slowSendMessageTask = sendTask;
			} else {
				requestResult = jms.processSendMsgTask(sendTask, is93compatible);
			}

		} catch (W2CException e) {
			throw e;
		} catch (Throwable e) {
			// The cause is unwrapped so that the log and the result code carry the real error
			// message.
			if (e instanceof ExecutionException) {
				e = e.getCause();
			}

			log.error(W2CResultCode.UNKNOWN_ERROR.getDescription(e.getMessage()), e);
			throw new W2CException(W2CResultCode.UNKNOWN_ERROR, e.getMessage());
		} finally {
			log.debug("Releasing semaphore");
			// The permit is released on every path out of the try block; the reject path throws
			// before the try and so releases nothing.
			maxThreadsSemaphore.release();
		}

		// slow hosts are handled after the semaphore has been released
		try {
			// Slow-host sends run without a permit, so the semaphore does not limit how many of
			// them run at once.
			if (slowSendMessageTask != null) {
				requestResult = jms.processSendMsgTask(slowSendMessageTask, is93compatible);
			}

			return requestResult;

		} catch (W2CException e) {
			throw e;
		} catch (Throwable e) {
			if (e instanceof ExecutionException) {
				e = e.getCause();
			}

			log.error(W2CResultCode.UNKNOWN_ERROR.getDescription(e.getMessage()), e);
			throw new W2CException(W2CResultCode.UNKNOWN_ERROR, e.getMessage());
		}		
	}
	
	
	@MBeanOperation(description = "Get table of operation->type")
	public String getOperationType(
			@MBeanParameter(name = "operationName") String operationName) {
		// Passes the session interface, whose methods carry the @Operation types.
		return super.getOperationType(Web2CampaignSession.class, operationName);
	}

	@Override
	protected WsService service() {
		return WsService.WS_W2C;
	}

	@Override
	protected String getAppVersion() {
		return ClientCommonVersion.getVersion();
	}

	@Override
	protected SessionHolder<Web2CampaignSession, Web2CampaignSessionAttributes, VccSessionContext<?>> createSessionHolder(
			String userName, SessionManagerService.CallCounterObtainer callCounterObtainer,
			Web2CampaignSessionAttributes sessionAttributes) {
		
		// A host lookup is done for each new holder; the user name here is the domain name.
		long domainId = hostsFinder.getDomainHostProperties(userName).getDomainId();
		return new Web2CampaignSessionHolder(userName, callCounterObtainer, sessionAttributes, this, domainId);
	}
	
	
	/**
	 * Functional interface driving business logic inside {@code process} method.
	 */
	@FunctionalInterface
	private interface TaskCreator {
		/**
		 * A W2CException thrown here reaches the caller of process unchanged, while other
		 * exceptions become UNKNOWN_ERROR.
		 */
		Web2CampaignJMS.SendMessageTask apply(DomainHostProperties dhProperties) throws W2CException;
	}
}
