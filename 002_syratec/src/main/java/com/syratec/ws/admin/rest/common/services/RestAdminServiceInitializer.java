/*
 * Servlet lifecycle listener that, at startup, builds the dependency service locator, stores it in
 * the servlet context, and records this host's REST admin service URL and app version through
 * HostUtils. At shutdown it removes that record and closes the resources held by the shared
 * Closer. Registration failures are logged and do not stop startup.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.cc.AdministratorVersion;
import com.syratec.cc.ClientCommonVersion;
import com.syratec.cc.Version;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.di.ServiceLocatorFactory;
import com.syratec.ws.admin.rest.common.di.locator.ServiceLocator;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.utils.HostUtils;
import com.google.common.io.Closer;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RestAdminServiceInitializer implements ServletContextListener {
    private static final Logger log = LoggerFactory.getLogger(RestAdminServiceInitializer.class);

    private final Closer resourceCloser = Closer.create();

    /**
     * Only logs a startup banner made from fixed version strings, the service name and the app
     * version; it sets no state.
     */
    public RestAdminServiceInitializer() {
        String wsVersion = SafeFormat.format("v. %s (r. %s)", new Object[]{"13.0.00", "13.0"});
        String vccVersion = SafeFormat.format("v. %s (b. %s)", new Object[]{"13.0.5", "08122021-dh01_nn-13.0.5"});

        log.info(SafeFormat.format("%n%n===== Five9 %s WebServices %s VCC %s =====%n===== Zion versions: WS v. %s   VCC v. %s (b. %s)   APP %s =====%n%n",
                new Object[]{WsService.WS_R13_REST_ADMIN.getName(), wsVersion, vccVersion,
                "13.0.00",
                Version.VERSION_ID, "08122021-dh01_nn-13.0.5", getAppVersion()}));
    }

    @Override
    public void contextInitialized(ServletContextEvent servletContextEvent) {
        log.debug("contextInitialized");
        final ServletContext servletContext = servletContextEvent.getServletContext();
        // The locator receives the same Closer that contextDestroyed closes.
        ServiceLocator serviceLocator = ServiceLocatorFactory.createServiceLocator(servletContext, resourceCloser);
        ServiceAttribute.FEATHER_DI.register(serviceLocator, servletContext);
        WsHostRegistration wsHostRegistration = registerHost(getContextRoot(servletContextEvent));
        // registerHost returns null on failure; the check is needed because register rejects a
        // null service.
        if (wsHostRegistration != null) {
            ServiceAttribute.WS_HOST_REGISTRATION.register(wsHostRegistration, servletContext);
        }
    }

    @Override
    public void contextDestroyed(ServletContextEvent servletContextEvent) {
        unregisterHost();
        // Runs after unregistering; closeQuietly swallows IOExceptions, so shutdown finishes even
        // if a resource fails to close.
        IOUtils.closeQuietly(resourceCloser);
    }

    private static WsHostRegistration registerHost(String contextRoot) {
        WsHostRegistration wsHostRegistration = null;
        try {
            String serviceUrl = HostUtils.createServiceURL(contextRoot);

            log.info("Registering host with REST ADMIN service with path: " + serviceUrl);
            // The returned host id is kept only in the registration value; unregistering is keyed
            // by service and app version instead.
            Long wsHostId = HostUtils.updateDbVersion(WsService.WS_R13_REST_ADMIN, getAppVersion(), serviceUrl);
            wsHostRegistration = WsHostRegistration.builder().appVersion(getAppVersion()).serviceUrl(serviceUrl).wsHostId(wsHostId).build();
        } catch (Exception ex) {
            log.error("Failed to register host", ex);
        }
        return wsHostRegistration;
    }

    private static void unregisterHost() {
        try {
            log.info("Removing from list host with REST ADMIN service");
            HostUtils.cleanupDbVersion(WsService.WS_R13_REST_ADMIN, getAppVersion());
        } catch (Exception ex) {
            log.error("Failed to un-register host", ex);
        }
    }

    private static String getContextRoot(ServletContextEvent servletContextEvent) {
        String contextRoot = servletContextEvent.getServletContext().getContextPath();
        return contextRoot;
    }

    private static String getAppVersion() {
        // Appends an @ sign and the client-common version to the administrator version; the same
        // value is used when registering and unregistering.
        return AdministratorVersion.getVersion() + '@' + ClientCommonVersion.getVersion();
    }
}
