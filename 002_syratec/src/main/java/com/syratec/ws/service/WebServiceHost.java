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
 * (the context roots are the services' own, see SessionManagerService.serviceContextRoot). With
 * syratec.rest.realm (and syratec.rest.port, syratec.rest.host) the REST admin API runs beside them.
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
        // A null host binds the wildcard address, so the server listens on all interfaces; a named
        // host binds only that address.
        Server server = new Server(host == null ? new InetSocketAddress(port) : new InetSocketAddress(host, port));
        // The login service's name must equal REALM, the realm the web applications' login-config
        // names, for basic auth to check callers against usersFile.
        server.addBean(new HashLoginService(REALM, usersFile));

        ContextHandlerCollection contexts = new ContextHandlerCollection();
        // Both applications load from the classpath, so webapps/ws/wsadmin and
        // webapps/ws/wssupervisor must be on it.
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
        // Classes are looked up in this process's class loader before the web app's own, so both
        // apps share the host's classes.
        webApp.setParentLoaderPriority(true);
        // A web app that fails to start makes server.start() throw instead of leaving that context
        // unavailable.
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
        if (System.getProperty("syratec.rest.realm") != null) {
            // The REST API in the same process, sharing the admin services' session manager
            com.syratec.ws.admin.rest.host.RestAdminHost rest = com.syratec.ws.admin.rest.host.RestAdminHost.start(
                    System.getProperty("syratec.rest.host"), Integer.getInteger("syratec.rest.port", 8081), System.getProperty("syratec.rest.realm"));
            System.out.println("REST admin API ready on http://localhost:" + rest.port() + com.syratec.ws.admin.rest.host.RestAdminHost.CONTEXT_PATH + "/v1/");
        }
        Server server = start(System.getProperty("syratec.ws.host"), Integer.getInteger("syratec.ws.port", 8080), usersFile);
        // Blocks until the server stops; without it main would return as soon as start() does.
        server.join();
    }
}
