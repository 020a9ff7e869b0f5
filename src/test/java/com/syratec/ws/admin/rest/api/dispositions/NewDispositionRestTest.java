/*
 * Checks that a new redial disposition, created through the REST dispositions resource, reads back
 * with one attempt and a 60000 ms timer. setup starts a ContactCentreServer on a free port, points
 * JNDI at its RMI registry and swaps in a service manager supplier that hands out one
 * AdminSessionManagerService. The server, the replaced supplier and the Closer are static and
 * shared until stopServer puts them back. Before each resource call, request() must push fresh
 * RESTEasy context data, so the call sees a POST or GET by the admin user.
 */
package com.syratec.ws.admin.rest.api.dispositions;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.service.VccServiceManager;
import com.syratec.service.VccServiceUtils;
import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.ws.admin.management.AdminSessionManagerService;
import com.syratec.ws.admin.rest.api.dispositions.model.RDispositionType;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RDisposition;
import com.syratec.ws.admin.rest.api.dispositions.model.types.RRedialDisposition;
import com.syratec.ws.admin.rest.api.dispositions.resource.DispositionResourceProvider;
import com.syratec.ws.admin.rest.api.dispositions.resource.DispositionsResource;
import com.syratec.ws.admin.rest.common.di.ServiceLocatorFactory;
import com.syratec.ws.admin.rest.security.model.BasicSecurityContext;
import com.syratec.ws.admin.rest.security.model.user.authenticated.RegularPrincipalWithRoles;
import com.google.common.collect.ImmutableSet;
import com.google.common.io.Closer;

import java.io.IOException;
import java.lang.reflect.Proxy;
import java.net.ServerSocket;
import java.util.Properties;

import javax.naming.Context;
import javax.servlet.ServletContext;
import javax.servlet.http.HttpServletRequest;
import javax.ws.rs.core.Response;
import javax.ws.rs.core.SecurityContext;
import javax.ws.rs.core.UriInfo;

import org.jboss.resteasy.mock.MockHttpRequest;
import org.jboss.resteasy.spi.HttpRequest;
import org.jboss.resteasy.spi.ResteasyProviderFactory;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Creates a redial disposition through the REST resource on the contact-centre stand-in: the draft
 * that the server makes gets the mapper's defaults (one attempt, a one-minute timer).
 */
class NewDispositionRestTest {

    private static ContactCentreServer server;
    private static VccServiceUtils.ServiceManagerSupplier previousServices;
    private static final Closer resources = Closer.create();

    @BeforeAll
    static void startServer() throws IOException {
        // Binding port 0 lets the OS pick a free port; the socket is closed so the server can bind
        // it, leaving a short window in which another process could take it.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        // Declares the admin user that request() names as the principal.
        settings.setProperty("user.admin", "secret,DomainAdmin");
        // 189: admin web services, 64/79: dispositions
        settings.setProperty("answer.getFlags", "64,79,189");
        server = ContactCentreServer.start(settings);
        // Set only after start, so JNDI lookups by the admin code resolve against the registry on
        // the port just opened.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);
        AdminSessionManagerService sessionManager = new AdminSessionManagerService();
        // The proxy answers getService only for SERVICE_NAME, always with the same sessionManager;
        // any other service name or method yields null.
        VccServiceManager services = fake(VccServiceManager.class, (name, args) ->
                name.equals("getService") && AdminSessionManagerService.SERVICE_NAME.equals(args[0]) ? sessionManager : null);
        // The old supplier is kept so stopServer can restore the global one for later test
        // classes.
        previousServices = VccServiceUtils.setServiceManagerSupplier(() -> services);
    }

    @AfterAll
    static void stopServer() throws IOException {
        // Restores the supplier first, then closes what the locator registered in resources, then
        // stops the server.
        VccServiceUtils.setServiceManagerSupplier(previousServices);
        resources.close();
        server.stop();
    }

    @Test
    void newRedialDispositionGetsOneAttempt() throws Exception {
        // Only getContextPath is answered, with "/restadmin", the same prefix the mock request
        // URIs carry.
        ServletContext servletContext = fake(ServletContext.class, (name, args) -> name.equals("getContextPath") ? "/restadmin" : null);
        // Passing resources lets stopServer close whatever the locator opens.
        DispositionsResource dispositions = ServiceLocatorFactory.createServiceLocator(servletContext, resources)
                .instance(DispositionResourceProvider.class).getResource();
        request(MockHttpRequest.post("/restadmin/dispositions"));
        // Only useRedialTimer is set and no timer parameters are given, so the attempts and delay
        // checked below come from defaults.
        Response created = dispositions.createDisposition(RDisposition.builder().name("Call back").type(RDispositionType.REDIAL)
                .redialDisposition(RRedialDisposition.builder().useRedialTimer(true).build()).build());
        // The entity is the failure message, so a refused create shows its error body.
        assertEquals(200, created.getStatus(), String.valueOf(created.getEntity()));
        String id = ((RDisposition) created.getEntity()).getId();

        // A fresh context for the GET; the created id goes into both the URI and the call.
        request(MockHttpRequest.get("/restadmin/dispositions/" + id));
        RDisposition read = (RDisposition) dispositions.getDisposition(id).getEntity();
        assertEquals("Call back", read.getName());
        assertEquals(1, read.getRedialDisposition().getRedialTimerParams().getNumOfAttempts());
        // 60000 ms is the one-minute timer: 60 s times 1000.
        assertEquals(60000L, read.getRedialDisposition().getRedialTimerParams().getRedialAfterMs());
    }

    /** What the dispatcher and the auth interceptor push for a request of the admin user. */
    private static void request(MockHttpRequest request) {
        // Clearing first keeps a previous request's pushed objects from lingering under the new
        // ones.
        ResteasyProviderFactory.clearContextData();
        ResteasyProviderFactory.pushContext(HttpRequest.class, request);
        ResteasyProviderFactory.pushContext(UriInfo.class, request.getUri());
        // The proxy answers getServletPath with "/v1" and every other method with null.
        ResteasyProviderFactory.pushContext(HttpServletRequest.class,
                fake(HttpServletRequest.class, (name, args) -> name.equals("getServletPath") ? "/v1" : null));
        // Same admin user and DomainAdmin role as the server's settings, in domain 1, over a
        // secure connection.
        ResteasyProviderFactory.pushContext(SecurityContext.class, BasicSecurityContext.builder()
                .principalWithRoles(RegularPrincipalWithRoles.builder().userName("admin").domainId(1L)
                        .roles(ImmutableSet.of("DomainAdmin")).build())
                .secure(true).build());
    }

    /**
     * Gets only the method name, so overloads with the same name share one answer.
     */
    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * Proxy.newProxyInstance needs an interface type; equals, hashCode and toString also reach the
     * answer, and args is null for calls with no arguments.
     */
    private static <T> T fake(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args)));
    }
}
