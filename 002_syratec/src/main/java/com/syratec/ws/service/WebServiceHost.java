package com.syratec.ws.service;

import java.net.InetSocketAddress;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.handler.ContextHandlerCollection;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts Jetty with the SOAP admin and supervisor web services, version 13, at
 * {@value #ADMIN_CONTEXT}/v13/AdminWebService and {@value #SUPERVISOR_CONTEXT}/v13/SupervisorWebService
 * (the context roots are the services' own, see SessionManagerService.serviceContextRoot).
 * <p>
 * Settings (system properties): {@code syratec.ws.port} (default 8080), {@code syratec.ws.host}
 * (default: all interfaces) and {@code syratec.ws.users}, a file of the users that the container
 * authenticates by HTTP basic auth, one {@code name: password} a line. The sessions reach the
 * contact-centre server through the standard JNDI settings ({@code java.naming.provider.url}...).
 */
public class WebServiceHost {

    /** The realm that the web applications' login-config names. */
    public static final String REALM = "SyratecWebServices";
    public static final String ADMIN_CONTEXT = "/wsadmin-13.0.00";
    public static final String SUPERVISOR_CONTEXT = "/wssupervisor-13.0.00";

    public static Server start(String host, int port, String usersFile) throws Exception {
        Server server = new Server(host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port));
        server.addBean(new HashLoginService(REALM, usersFile));

        ContextHandlerCollection contexts = new ContextHandlerCollection();
        contexts.addHandler(webApp(ADMIN_CONTEXT, "webapps/ws/wsadmin"));
        contexts.addHandler(webApp(SUPERVISOR_CONTEXT, "webapps/ws/wssupervisor"));
        server.setHandler(contexts);
        server.setStopAtShutdown(true);
        server.start();
        return server;
    }

    private static WebAppContext webApp(String contextPath, String resource) {
        WebAppContext webApp = new WebAppContext();
        webApp.setContextPath(contextPath);
        webApp.setBaseResource(Resource.newClassPathResource(resource));
        webApp.setParentLoaderPriority(true);
        webApp.setThrowUnavailableOnStartupException(true);
        return webApp;
    }

    public static void main(String[] args) throws Exception {
        String usersFile = System.getProperty("syratec.ws.users");
        if (usersFile == null) {
            System.err.println("usage: java -Dsyratec.ws.users=FILE [-Dsyratec.ws.port=8080] [-Dsyratec.ws.host=HOST] "
                    + "-Djava.naming.provider.url=... " + WebServiceHost.class.getName());
            System.exit(2);
        }
        Server server = start(System.getProperty("syratec.ws.host"), Integer.getInteger("syratec.ws.port", 8080), usersFile);
        server.join();
    }
}
