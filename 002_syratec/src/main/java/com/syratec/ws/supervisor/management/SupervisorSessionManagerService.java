/*
 * Runs the supervisor web-service session manager as a registered service and a management bean.
 * It plugs supervisor types into the generic SessionManagerService: holders are
 * SupervisorSessionHolder instances, and the reported application version joins the supervisor and
 * client-common versions. It also refuses a new session when no login attributes are given. Both
 * getSession forms only log a trace entry and then delegate to the superclass. Two management
 * operations expose the supervisor properties and the operation types.
 */
package com.syratec.ws.supervisor.management;

import com.syratec.cc.ClientCommonVersion;
import com.syratec.cc.SupervisorVersion;
import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.jmx.dynamic.annotations.MBeanParameter;
import com.syratec.service.annotations.VccService;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.SessionManagerService;
import com.syratec.ws.management.WsProperties;
import com.syratec.ws.supervisor.service.v11.SupervisorWebServiceV11;

import org.apache.log4j.Level;

/**
 * The service name and object name here repeat SERVICE_NAME and OBJECT_NAME below. Changing one
 * without the other makes them disagree.
 */
@VccService(name = "SupervisorWSSessionManager", roles = "web-service", dependsOn = "EJB")
@MBean(objectName = "five9.ws:service=SupervisorSessionManager", description = "Manager of web service supervisor sessions.")
public class SupervisorSessionManagerService extends
        SessionManagerService<SupervisorSession, SupervisorSessionAttributes, VccSupervisorSessionContext>
		implements SupervisorSessionManager {

	public static final String SERVICE_NAME = "SupervisorWSSessionManager";
	public static final String OBJECT_NAME = "five9.ws:service=SupervisorSessionManager";

	/**
	 * Sizes the inherited scheduled executor from WsProperties and gives its threads the
	 * supervisor scheduler name.
	 */
	public SupervisorSessionManagerService() {
        this.scheduledExecutor.setCorePoolSize(WsProperties.sheduledExecutorCorePoolCount.get());
        this.scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("SupervisorScheduler"));
    }

	@Override
	protected WsService service() {
		return WsService.WS_SUPERVISOR;
	}

	@Override
	protected String getAppVersion() {
		// Example: supervisor version "A" and client-common version "B" give "A@B". This is the
		// same format as the default of SupervisorWsProperties.vccSupervisorVersionProperty.
		return SupervisorVersion.getVersion() + '@' + ClientCommonVersion.getVersion();
	}

	@Override
	protected SessionHolder<SupervisorSession, SupervisorSessionAttributes, VccSupervisorSessionContext> createSessionHolder(
			String userName, SessionManagerService.CallCounterObtainer callCounterObtainer, SupervisorSessionAttributes sessionAttributes) {
		return new SupervisorSessionHolder(userName, callCounterObtainer, sessionAttributes);
	}

    @Override
    public SupervisorSession getSession(String userName, String clientId)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        // Logs only the user name at trace level before delegating.
        log.entering(Level.TRACE, "getSupervisorSession", new Object[] { userName });
        return super.getSession(userName, clientId);
    }

    @Override
    public SupervisorSession getSession(String userName, SupervisorSessionAttributes sessionAttributes, String clientId)
            throws SessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        log.entering(Level.TRACE, "getSupervisorSession", new Object[] { userName, sessionAttributes });
        return super.getSession(userName, sessionAttributes, clientId);
    }

	@MBeanOperation(description = "Lists supervisor WS properties", impactType = MBeanOperation.ImpactType.INFO)
	public String listWsProperties() {
		log.entering(Level.DEBUG, "listWsProperties", new Object[0]);
		// Returns the text form of the property collection gathered in SupervisorWsProperties.
		return SupervisorWsProperties.properties.toString();
	}

	@MBeanOperation(description = "Get table of operation->type")
	public String getOperationType(
			@MBeanParameter(name = "operationName") String operationName) {
        // Looks the operation up against SupervisorWebServiceV11.
        return super.getOperationType(SupervisorWebServiceV11.class, operationName);
    }

    @Override
    protected void checkIfCanCreateNewSession(SupervisorSessionAttributes sessionAttributes) throws SessionClosedException {
        // Null attributes block creation with the same message the holder uses when its session is
        // gone, which tells the client to log in again.
        if (sessionAttributes == null) {
            throw new SessionClosedException("Session was closed. Please, login again");
        }
    }
}
