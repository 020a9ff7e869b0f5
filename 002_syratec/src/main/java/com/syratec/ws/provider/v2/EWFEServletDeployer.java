/*
 * At web-application start, registers a servlet named APIProvider (ProviderServlet) for every path
 * with async support off. It also publishes two context attributes. The first is "responseSender",
 * a sender built in test or normal mode from a boolean system property and wrapped so that
 * responses to paths ending in create_session, new_vivr_session or new_ivr_session are logged
 * under ProviderServlet's logger name. The second is "realIpHeader", taken from NetUtils.
 */
package com.syratec.ws.provider.v2;

import com.syratec.util.NetUtils;

import javax.servlet.ServletContext;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.ServletRegistration;
import javax.servlet.annotation.WebListener;

@WebListener
public class EWFEServletDeployer implements ServletContextListener {

    @Override
    public void contextInitialized(ServletContextEvent sce) {
        ServletContext sc = sce.getServletContext();
        ServletRegistration.Dynamic sr = sc.addServlet("APIProvider", ProviderServlet.class);
        sr.addMapping("/*");
        sr.setAsyncSupported(false);
        // Defaults to false when the property is missing or blank, and also for any text other
        // than "true" in any case.
        final boolean isTestMode = PropertyUtils.getBooleanSystemProperty("five9.ws.provide.testMode", false);
        final ResponseSender responseSender = ResponseSenderImpl.create(isTestMode);
        LoggingResponseSender loggingResponseSender = LoggingResponseSender.builderFor(responseSender)
                .loggerName(ProviderServlet.class.getName())
                .allowedPathSuffixes("create_session", "new_vivr_session", "new_ivr_session")
                .build();
        sc.setAttribute("responseSender", loggingResponseSender);
        sc.setAttribute("realIpHeader", getRealIpHeader());
    }

    /**
     * Unlike the static NetUtils call it wraps, this package-private instance method can be
     * overridden.
     */
    String getRealIpHeader() {
        return NetUtils.getRealIpHeader();
    }
    
    @Override
    public void contextDestroyed(ServletContextEvent sce) {
    } 
}
