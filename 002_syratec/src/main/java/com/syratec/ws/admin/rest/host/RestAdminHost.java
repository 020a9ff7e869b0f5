package com.syratec.ws.admin.rest.host;

import com.syratec.service.VccServiceCallback;
import com.syratec.service.VccServiceException;
import com.syratec.service.VccServiceManager;
import com.syratec.service.VccServiceNotFoundException;
import com.syratec.service.VccServiceStatus;
import com.syratec.service.VccServiceUtils;
import com.syratec.ws.admin.management.AdminSessionManagerService;

import java.net.InetSocketAddress;
import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.eclipse.jetty.security.HashLoginService;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.server.ServerConnector;
import org.eclipse.jetty.util.resource.Resource;
import org.eclipse.jetty.webapp.WebAppContext;

/**
 * Starts the REST admin API (webapps/ng-admin on the classpath) in Jetty, with the admin
 * web-service session manager that its sessions come from. Settings (system properties):
 * <ul>
 * <li>syratec.rest.port: the HTTP port (default 8080, 0 for a free one)</li>
 * <li>syratec.rest.host: the address to listen on (default all)</li>
 * <li>syratec.rest.realm: the container's users, a properties file of lines
 * {@code NAME: PASSWORD[, ROLE...]} (required)</li>
 * </ul>
 * The sessions are opened on the contact-centre server named by the standard JNDI settings.
 */
public final class RestAdminHost {

    /**
     * Path under which the webapp is mounted; main builds the printed URL from it.
     */
    public static final String CONTEXT_PATH = "/ng-admin";
    /**
     * Realm name passed to the HashLoginService.
     */
    public static final String REALM = "ng-admin";

    private final Server server;
    private final AdminSessionManagerService sessionManager;
    private final VccServiceUtils.ServiceManagerSupplier previousServices;

    private RestAdminHost(Server server, AdminSessionManagerService sessionManager,
                          VccServiceUtils.ServiceManagerSupplier previousServices) {
        this.server = server;
        this.sessionManager = sessionManager;
        this.previousServices = previousServices;
    }

    public static void main(String[] args) throws Exception {
        String realm = System.getProperty("syratec.rest.realm");
        // Checked before anything starts, so a missing realm leaves no port bound and no service
        // manager replaced.
        if (realm == null) {
            throw new IllegalArgumentException("-Dsyratec.rest.realm=FILE names the users (NAME: PASSWORD, ROLE...)");
        }
        RestAdminHost host = start(System.getProperty("syratec.rest.host"),
                Integer.getInteger("syratec.rest.port", 8080), realm);
        // port() reports the bound port, so with 0 this prints the port actually chosen.
        System.out.println("REST admin API ready on http://localhost:" + host.port() + CONTEXT_PATH + "/v1/");
        // Blocks the main thread until Jetty stops.
        host.server.join();
    }

    /**
     * Starts the host and returns once it serves.
     *
     * @param address the address to listen on, null for all
     * @param port the port, 0 for a free one
     * @param realmFile the container's users
     */
    public static RestAdminHost start(String address, int port, String realmFile) throws Exception {
        // The session manager is the server's VCC service in a real deployment; here the host
        // starts the one service that the REST modules look up by name.
        AdminSessionManagerService sessionManager = new AdminSessionManagerService();
        // Installed before Jetty starts, so any lookup the webapp makes by name finds this session
        // manager.
        HostedServices services = new HostedServices();
        services.put(AdminSessionManagerService.SERVICE_NAME, sessionManager);
        // The old supplier is kept so stop() can put it back.
        VccServiceUtils.ServiceManagerSupplier previous = VccServiceUtils.setServiceManagerSupplier(() -> services);

        Server server = new Server();
        ServerConnector connector = new ServerConnector(server);
        connector.setHost(address);
        connector.setPort(port);
        server.addConnector(connector);

        WebAppContext webapp = new WebAppContext();
        webapp.setContextPath(CONTEXT_PATH);
        webapp.setBaseResource(Resource.newClassPathResource("/webapps/ng-admin"));
        // Classes on the host's classpath win over the webapp's own copies, so both see the same
        // VccServiceUtils and its supplier.
        webapp.setParentLoaderPriority(true);
        // A webapp that fails to start makes server.start() throw instead of serving nothing,
        // which reaches the cleanup below.
        webapp.setThrowUnavailableOnStartupException(true);
        webapp.getSecurityHandler().setLoginService(new HashLoginService(REALM, realmFile));
        server.setHandler(webapp);
        // Built before start, so a failed start can call stop() to close sessions and restore the
        // old supplier.
        RestAdminHost host = new RestAdminHost(server, sessionManager, previous);
        try {
            server.start();
        } catch (Exception e) {
            host.stop();
            throw e;
        }
        return host;
    }

    /** The port it listens on. */
    public int port() {
        // The only connector is the one added in start(); getLocalPort gives the bound port, not
        // the requested 0.
        return ((ServerConnector) server.getConnectors()[0]).getLocalPort();
    }

    /** Stops Jetty and closes the sessions. */
    public void stop() throws Exception {
        // The finally block runs even when Jetty fails to stop, so sessions are always closed and
        // the old supplier is always restored.
        try {
            server.stop();
        } finally {
            sessionManager.closeAllSessions();
            VccServiceUtils.setServiceManagerSupplier(previousServices);
        }
    }

    /**
     * The VCC services that this host runs, by name; they start with the host.
     */
    private static final class HostedServices implements VccServiceManager {
        /**
         * Read from Jetty's request threads while register and stop calls write, hence a
         * concurrent map.
         */
        private final Map<String, Object> services = new ConcurrentHashMap<>();

        void put(String name, Object service) {
            services.put(name, service);
        }

        @Override
        public <T> void registerService(String serviceName, String mbeanObjectName, VccServiceCallback<T> callback, Class<T> svcClass) {
            // Needs a no-argument constructor. The callback runs before the service is visible
            // under its name. A same-named entry is replaced, and any failure, including one from
            // the callback, is wrapped.
            try {
                T service = svcClass.getDeclaredConstructor().newInstance();
                if (callback != null) {
                    callback.onCallback(service);
                }
                services.put(serviceName, service);
            } catch (Exception e) {
                throw new VccServiceException("Unable to register " + svcClass + " as " + serviceName, e);
            }
        }

        @Override
        public void startServices() {
            // started with the host
        }

        @Override
        public void stopServices() {
            // Only forgets the services and does not stop them; the session manager is closed by
            // RestAdminHost.stop().
            services.clear();
        }

        @Override
        public <T> T startService(String serviceName, Collection<String> serviceRoles) {
            // Nothing is started here and the roles are ignored; this returns the registered
            // instance or throws like getService.
            return getService(serviceName);
        }

        @Override
        public void stopService(String serviceName) {
            services.remove(serviceName);
        }

        @Override
        @SuppressWarnings("unchecked")
        public <T> T getService(String serviceName) {
            Object service = services.get(serviceName);
            // A missing name throws rather than returning null.
            if (service == null) {
                throw new VccServiceNotFoundException("Unable to find VCC Service with name \"" + serviceName + "\"");
            }
            // Unchecked: a wrong T shows up as a ClassCastException where the caller uses the
            // result.
            return (T) service;
        }

        @Override
        public VccServiceStatus getStatus(String serviceName) {
            // Any registered service counts as started.
            return services.containsKey(serviceName) ? VccServiceStatus.STARTED : VccServiceStatus.UNREGISTERED;
        }

        @Override
        public void unregisterService(String serviceName) {
            services.remove(serviceName);
        }

        @Override
        public Set<String> getServicesForRole(String role) {
            return Collections.emptySet();
        }

        @Override
        public Collection<String> getServiceRoles(String serviceName) {
            return Collections.emptySet();
        }

        @Override
        public Set<String> getServiceDependencies(String serviceName) {
            return Collections.emptySet();
        }

        @Override
        public boolean isServiceHaAware(String serviceName) {
            return false;
        }

        @Override
        public String getServiceObjectName(String serviceName) {
            return null;
        }

        @Override
        public void dumpStatus(StringBuilder out) {
            out.append(services.keySet());
        }
    }
}
