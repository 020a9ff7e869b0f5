/*
 * Servlet lifecycle listener that records this web application's host under the WS_IVR service
 * when the context starts, and removes that record when the context stops. Both steps go through
 * HostUtils with the version from ClientCommonVersion, so registration and cleanup use the same
 * version value.
 */
package com.syratec.ws.ivr;

import com.syratec.cc.ClientCommonVersion;
import com.syratec.ws.constants.WsService;
import com.syratec.ws.utils.HostUtils;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServiceInitializer implements ServletContextListener {
	private static final Logger log = LoggerFactory.getLogger(ServiceInitializer.class);

	@Override
	public void contextInitialized(ServletContextEvent servletContextEvent) {
		registerHost(getContextRoot(servletContextEvent));
	}

	@Override
	public void contextDestroyed(ServletContextEvent servletContextEvent) {
		unregisterHost();
	}

	/**
	 * Any Exception here, such as a failure building the URL or updating the database, is only
	 * logged, so it does not stop the context from starting.
	 */
	private void registerHost(String contextRoot) {
		try {
			String serviceUrl = HostUtils.createServiceURL(contextRoot);
			log.info("Registering host with visual IVR service with path: " + serviceUrl);
			HostUtils.updateDbVersion(WsService.WS_IVR, getVersion(), serviceUrl);
		} catch (Exception ex) {
			log.error("Failed to register host", ex);
		}
	}

	private void unregisterHost() {
		try {
			log.info("Removing from list host with visual IVR service");
			HostUtils.cleanupDbVersion(WsService.WS_IVR, getVersion());
		} catch (Exception ex) {
			log.error("Failed to un-register host", ex);
		}
	}

	private String getContextRoot(ServletContextEvent servletContextEvent) {
		return servletContextEvent.getServletContext().getContextPath();
	}

	private String getVersion() {
		return ClientCommonVersion.getVersion();
	}
}
