/*
 * Runs the admin web service session manager as a registered service and a JMX bean. The generic
 * SessionManagerService does the session bookkeeping. This subclass supplies the admin service
 * identity, the version string reported to the remote side, and AdminSessionHolder as the factory
 * for per-user holders. Its getSession overloads turn closed-session failures into the admin
 * exception type. Its bean attributes and operations let operators read and change report timing
 * properties, list the property set and look up operation types at runtime.
 */
package com.syratec.ws.admin.management;

import com.syratec.cc.AdministratorVersion;
import com.syratec.cc.ClientCommonVersion;
import com.syratec.concurrent.F9ThreadFactoryFactory;
import com.syratec.jmx.dynamic.annotations.MBean;
import com.syratec.jmx.dynamic.annotations.MBeanAttribute;
import com.syratec.jmx.dynamic.annotations.MBeanOperation;
import com.syratec.jmx.dynamic.annotations.MBeanParameter;
import com.syratec.service.annotations.VccService;
import com.syratec.util.SystemPropertiesOrganizer;
import com.syratec.ws.admin.exceptions.AdminSessionClosedException;
import com.syratec.ws.admin.service.v11.AdminWebServiceV11;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.exceptions.UserAlreadyLoggedInException;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.SessionManagerService;
import com.syratec.ws.management.WsProperties;

import org.apache.log4j.Level;

@VccService(
        name = AdminSessionManagerService.SERVICE_NAME,
        roles = {"web-service"},
        dependsOn = {"EJB"}
)
@MBean(
        objectName = AdminSessionManagerService.OBJECT_NAME,
        description = "Manager of web service admin sessions."
)
public class AdminSessionManagerService extends SessionManagerService<AdminSession, AdminSessionAttributes, VccAdminSessionContext> implements AdminSessionManager {

    public static final String SERVICE_NAME = "AdminWSSessionManager";
    public static final String OBJECT_NAME = "five9.ws:service=AdminSessionManager";

    // Configures the inherited scheduled executor at construction: the pool size comes from the
    // shared WsProperties value, and threads come from a factory labelled AdminScheduler.
    public AdminSessionManagerService() {
        scheduledExecutor.setCorePoolSize(WsProperties.sheduledExecutorCorePoolCount.get());
        scheduledExecutor.setThreadFactory(F9ThreadFactoryFactory.newThreadFactory("AdminScheduler"));
    }

    @Override
    protected WsService service() {
        return WsService.WS_ADMIN;
    }

    @Override
    protected String getAppVersion() {
        // Joins the two component versions with '@', which matches the default of
        // AdminWsProperties.vccAdminVersionProperty.
        return AdministratorVersion.getVersion() + '@' + ClientCommonVersion.getVersion();
    }

    @Override
    protected SessionHolder<AdminSession, AdminSessionAttributes, VccAdminSessionContext> createSessionHolder(String userName, SessionManagerService.CallCounterObtainer callCounterObtainer, AdminSessionAttributes sessionAttributes) {
        // Factory hook for the base class; every holder it gets back is an AdminSessionHolder.
        return new AdminSessionHolder(userName, callCounterObtainer, sessionAttributes);
    }
    
    
    @Override
    public AdminSession getSession(String userName, String clientId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        log.entering(Level.TRACE, "getAdminSession", userName);
        // Only SessionClosedException is rewrapped, around the original exception; the other
        // declared exceptions pass through unchanged. The overload below does the same.
        try {
            return super.getSession(userName, clientId);
        } catch (SessionClosedException e) {
            throw new AdminSessionClosedException(e);
        }
    }

    @Override
    public AdminSession getSession(String userName, AdminSessionAttributes sessionAttributes, String clientId) throws AdminSessionClosedException, InvalidAccountException, UserAlreadyLoggedInException, ServiceUnavailableException {
        log.entering(Level.TRACE, "getAdminSession", userName, sessionAttributes);
        try {
            return super.getSession(userName, sessionAttributes, clientId);
        } catch (SessionClosedException e) {
            throw new AdminSessionClosedException(e);
        }
    }

    @MBeanAttribute(description = "Report max time to wait.")
    public long getReportMaxTimeToWait() {
        log.entering(Level.DEBUG, "getReportMaxTimeToWait");
        return AdminWsProperties.reportMaxTimeToWait.get();
    }

    @MBeanAttribute
    public void setReportMaxTimeToWait(@MBeanParameter(name = "value") long value) {
        log.entering(Level.DEBUG, "setReportMaxTimeToWait", value);
        // Writes through a writeable wrapper of the same property that the getter above reads.
        new SystemPropertiesOrganizer.WriteableProperty<>(AdminWsProperties.reportMaxTimeToWait).set(value);
    }

    @MBeanAttribute(description = "Report refresh timeout.")
    public long getReportRefreshTimeout() {
        log.entering(Level.DEBUG, "getReportRefreshTimeout");
        return AdminWsProperties.reportRefreshTimeout.get();
    }

    @MBeanAttribute
    public void setReportRefreshTimeout(@MBeanParameter(name = "value") long value) {
        log.entering(Level.DEBUG, "setReportRefreshTimeout", value);
        // Same pattern as the max-wait setter, for the refresh timeout property.
        new SystemPropertiesOrganizer.WriteableProperty<>(AdminWsProperties.reportRefreshTimeout).set(value);
    }

    @MBeanOperation(
            description = "Lists admin WS properties",
            impactType = MBeanOperation.ImpactType.INFO
    )
    public String listWsProperties() {
        log.entering(Level.DEBUG, "listWsProperties");
        // Text form of the collection that AdminWsProperties gathers from its own property fields.
        return AdminWsProperties.properties.toString();
    }

    @MBeanOperation(
            description = "Get table of operation->type"
    )
    public String getOperationType(@MBeanParameter(name = "operationName") String operationName) {
        // Resolves the type against the version 11 admin service interface, not the version 13 one
        // that AdminSession extends.
        return super.getOperationType(AdminWebServiceV11.class, operationName);
    }

}
