/*
 * Checks the skills REST resource on a live ContactCentreServer: a created skill can be read back
 * by id and found in the listing, and a second skill with the same name is refused with a 400.
 * setup starts the server on a free port, points JNDI at its RMI registry and installs a supplier
 * whose service manager returns one AdminSessionManagerService. Each test builds its own locator,
 * but all share the static server, supplier and Closer, so skills made by one test remain visible
 * to the other. request() must run before each resource call so the call sees the pushed request,
 * URI, servlet path and admin security context.
 */
package com.syratec.ws.admin.rest.resources;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.service.VccServiceManager;
import com.syratec.service.VccServiceUtils;
import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.ws.admin.management.AdminSessionManagerService;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.DomainValidationExceptionMapper;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.di.ServiceLocatorFactory;
import com.syratec.ws.admin.rest.common.di.locator.ServiceLocator;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.security.model.BasicSecurityContext;
import com.syratec.ws.admin.rest.security.model.user.authenticated.RegularPrincipalWithRoles;
import com.syratec.ws.admin.rest.skill.model.RSkill;
import com.syratec.ws.admin.rest.skill.model.RSkillEntityListing;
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
 * Creates and reads a skill through the REST admin resource that the service locator builds, as
 * RestAdminServiceInitializer builds it, on an admin session of the contact-centre stand-in.
 */
class SkillsRestTest {

    private static ContactCentreServer server;
    private static VccServiceUtils.ServiceManagerSupplier previousServices;
    private static final Closer resources = Closer.create();

    @BeforeAll
    static void startServer() throws IOException {
        int port;
        // Port 0 gives an OS-chosen free port; the socket is closed before the server binds it.
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        // The admin user that request() pushes as the principal.
        settings.setProperty("user.admin", "secret,DomainAdmin");
        // The admin's permission flags: the admin web services need flag 189.
        settings.setProperty("answer.getFlags", "189");
        server = ContactCentreServer.start(settings);
        // Must follow start, so that lookups through JNDI go to the registry of the server just
        // started.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);
        // The VCC service that the admin session module looks up by name, as the container starts it.
        AdminSessionManagerService sessionManager = new AdminSessionManagerService();
        // Only getService with SERVICE_NAME returns the session manager; all other calls get null.
        VccServiceManager services = fake(VccServiceManager.class, (name, args) ->
                name.equals("getService") && AdminSessionManagerService.SERVICE_NAME.equals(args[0]) ? sessionManager : null);
        // Keeps the replaced supplier so stopServer can put it back.
        previousServices = VccServiceUtils.setServiceManagerSupplier(() -> services);
    }

    @AfterAll
    static void stopServer() throws IOException {
        // Undo the global supplier, close locator resources, then stop the server, in that order.
        VccServiceUtils.setServiceManagerSupplier(previousServices);
        resources.close();
        server.stop();
    }

    @Test
    void createdSkillComesBack() throws Exception {
        // A new locator per test; whatever it opens is registered in the shared resources and
        // closed once after all tests.
        Skills skills = locator().instance(Skills.class);
        request(MockHttpRequest.post("/restadmin/skills"));
        // Uses "Billing", a different name from the other test, since both write to the same
        // server and a reused name would make one create fail.
        Response created = skills.createSkill(RSkill.builder().name("Billing").description("billing questions").build());
        assertEquals(200, created.getStatus(), String.valueOf(created.getEntity()));
        RSkill saved = (RSkill) created.getEntity();
        // The id comes from the server, not from the request body.
        assertNotNull(saved.getId());

        // Each call gets its own pushed context matching its method and path.
        request(MockHttpRequest.get("/restadmin/skills/" + saved.getId()));
        RSkill read = (RSkill) skills.getSkillById(saved.getId()).getEntity();
        assertEquals("Billing", read.getName());
        assertEquals("billing questions", read.getDescription());

        request(MockHttpRequest.get("/restadmin/skills"));
        RSkillEntityListing listed = (RSkillEntityListing) skills.getSkills().getEntity();
        // anyMatch rather than a size check, since skills from the other test may also be listed.
        assertTrue(listed.getEntities().stream().anyMatch(skill -> saved.getId().equals(skill.getId())), String.valueOf(listed));
    }

    @Test
    void duplicateNameIsABadRequest() throws Exception {
        ServiceLocator locator = locator();
        Skills skills = locator.instance(Skills.class);
        request(MockHttpRequest.post("/restadmin/skills"));
        // The result is not checked; this call only has to make the name exist before the repeat.
        skills.createSkill(RSkill.builder().name("Sales").build());

        // The refusal arrives as a thrown DomainValidationResult, not as a response.
        DomainValidationResult refused = assertThrows(DomainValidationResult.class,
                () -> skills.createSkill(RSkill.builder().name("Sales").build()));
        // The mapper, taken from the same locator, is applied by hand to turn the exception into
        // the response a client would get.
        Response response = locator.instance(DomainValidationExceptionMapper.class).toResponse(refused);
        assertEquals(400, response.getStatus());
        RApiError error = (RApiError) response.getEntity();
        // Checks the first validation error's code; the error itself becomes the failure message.
        assertEquals(RValidationErrorCode.NAME_ALREADY_EXISTS_1, error.getValidationErrors().get(0).getViolationCode(), String.valueOf(error));
    }

    /** The locator as RestAdminServiceInitializer builds it for the servlet context. */
    private static ServiceLocator locator() {
        // Only getContextPath is answered, with "/restadmin"; every other method returns null.
        ServletContext servletContext = fake(ServletContext.class, (name, args) -> name.equals("getContextPath") ? "/restadmin" : null);
        return ServiceLocatorFactory.createServiceLocator(servletContext, resources);
    }

    /** What the dispatcher and the auth interceptor push for a request of the admin user. */
    private static void request(MockHttpRequest request) {
        // Clearing first so objects from an earlier call don't remain under the new ones.
        ResteasyProviderFactory.clearContextData();
        ResteasyProviderFactory.pushContext(HttpRequest.class, request);
        ResteasyProviderFactory.pushContext(UriInfo.class, request.getUri());
        ResteasyProviderFactory.pushContext(HttpServletRequest.class,
                fake(HttpServletRequest.class, (name, args) -> name.equals("getServletPath") ? "/v1" : null));
        // Admin user in domain 1 with DomainAdmin, matching the server's settings, marked secure.
        ResteasyProviderFactory.pushContext(SecurityContext.class, BasicSecurityContext.builder()
                .principalWithRoles(RegularPrincipalWithRoles.builder().userName("admin").domainId(1L)
                        .roles(ImmutableSet.of("DomainAdmin")).build())
                .secure(true).build());
    }

    /**
     * Receives the method name and arguments only, not the Method.
     */
    private interface Answer {
        Object answer(String method, Object[] args);
    }

    /**
     * The type must be an interface for Proxy; Object methods also reach the answer, and args is
     * null for calls without arguments.
     */
    private static <T> T fake(Class<T> type, Answer answer) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type},
                (proxy, method, args) -> answer.answer(method.getName(), args)));
    }
}
