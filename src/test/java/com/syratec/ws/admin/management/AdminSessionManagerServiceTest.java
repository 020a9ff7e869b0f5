/*
 * Starts a ContactCentreServer on a free port with three users of different roles, points JNDI at
 * its RMI registry, and drives AdminSessionManagerService and SupervisorSessionManagerService
 * against it. The static server and the JNDI system properties are shared by all tests, so
 * startServer must run before any of them. The first two tests close their manager's sessions at
 * the end. The tests cover session reuse by id, a skill round trip, supervisor view settings,
 * logout of the remote login when a session cannot be built, and refusal of a user without the
 * admin role.
 */
package com.syratec.ws.admin.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.syratec.inf.interfaces.DomainUserSession;
import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.util.Logger;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.exceptions.InvalidAccountException;
import com.syratec.ws.exceptions.ServiceUnavailableException;
import com.syratec.ws.exceptions.SessionClosedException;
import com.syratec.ws.management.SessionHolder;
import com.syratec.ws.management.limits.DomainCommonLimits;
import com.syratec.ws.supervisor.management.SupervisorSession;
import com.syratec.ws.supervisor.management.SupervisorSessionAttributes;
import com.syratec.ws.supervisor.management.SupervisorSessionManagerService;
import com.syratec.ws.supervisor.service.RollingPeriod;
import com.syratec.ws.supervisor.service.StatisticsRange;
import com.syratec.ws.supervisor.service.ViewSettings;

import java.io.IOException;
import java.net.ServerSocket;
import java.rmi.RemoteException;
import java.util.Properties;

import javax.naming.Context;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Opens admin and supervisor web-service sessions through their session managers, as the v13
 * endpoints do for the authenticated user, on the contact-centre stand-in, and calls them.
 */
class AdminSessionManagerServiceTest {

    private static ContactCentreServer server;

    @BeforeAll
    static void startServer() throws IOException {
        // Binding port 0 lets the operating system pick a free port; its number is read and the
        // socket closed, so the server can bind that port itself.
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        // Each user entry pairs the password secret with a role name. The agent entry has no admin
        // role and is the user refused by userWithoutTheAdminRoleIsRefused.
        settings.setProperty("user.admin", "secret,DomainAdmin");
        settings.setProperty("user.super", "secret,DomainSupervisor");
        settings.setProperty("user.agent", "secret,Agent");
        // 189: admin web service, 190: supervisor web service, 64/66: skills
        settings.setProperty("answer.getFlags", "64,66,189,190");
        server = ContactCentreServer.start(settings);
        // Set as system properties, so any InitialContext created later in this JVM without its
        // own environment looks names up in the RMI registry on the chosen port.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);
    }

    @AfterAll
    static void stopServer() {
        server.stop();
    }

    @Test
    void createdSkillComesBackThroughTheWebServiceTypes() throws Exception {
        AdminSessionManagerService manager = new AdminSessionManagerService();
        // With a null id a session is opened. Passing its id back must return that same object
        // rather than a second session.
        AdminSession session = manager.getSession("admin", null);
        assertSame(session, manager.getSession("admin", session.getSessionId()));

        Skill skill = new Skill();
        skill.setName("Billing");
        skill.setDescription("billing questions");
        SkillInfo info = new SkillInfo();
        info.setSkill(skill);
        // The skill in the request has no id; the SkillInfo returned carries the id the server
        // assigned.
        SkillInfo created = session.createSkill(info);
        assertNotNull(created.getSkill().getId());

        // Reads the skill back by name, so a matching id shows the lookup reached the skill just
        // created.
        Skill read = session.getSkillInfo("Billing").getSkill();
        assertEquals(created.getSkill().getId(), read.getId());
        assertEquals("billing questions", read.getDescription());
        manager.closeAllSessions();
    }

    @Test
    void supervisorSessionKeepsItsViewSettings() throws Exception {
        SupervisorSessionManagerService manager = new SupervisorSessionManagerService();
        // The two-argument getSession fails with SessionClosedException for the supervisor; the
        // session is obtained through the overload that takes SupervisorSessionAttributes.
        assertThrows(SessionClosedException.class, () -> manager.getSession("super", null));
        SupervisorSession session = manager.getSession("super", new SupervisorSessionAttributes(true, null, null), null);
        ViewSettings view = new ViewSettings();
        view.setStatisticsRange(StatisticsRange.CurrentDay);
        view.setRollingPeriod(RollingPeriod.Minutes15);
        session.setSessionParameters(view);
        // assertSame shows the session hands back the very ViewSettings instance it was given.
        assertSame(view, session.getSessionParameters());
        manager.closeAllSessions();
    }

    @Test
    void sessionThatFailsToBeBuiltLogsItsRemoteLoginOut() {
        // One-element array, so the anonymous holder can pass out the remote session it created; a
        // plain local variable would have to be effectively final.
        DomainUserSession[] remote = new DomainUserSession[1];
        // The overridden holder lets the remote login run normally and records it, while
        // getSessionImpl throws on every call, as a failed remote call would.
        AdminSessionManagerService manager = new AdminSessionManagerService() {
            @Override
            protected SessionHolder<AdminSession, AdminSessionAttributes, VccAdminSessionContext> createSessionHolder(
                    String userName, CallCounterObtainer counters, AdminSessionAttributes attributes) {
                return new AdminSessionHolder(userName, counters, attributes) {
                    @Override
                    protected DomainUserSession createRemoteSession(String userName, String clientId) throws Exception {
                        return remote[0] = super.createRemoteSession(userName, clientId);
                    }

                    @Override
                    protected AdminSession getSessionImpl(VccAdminSessionContext context, DomainCommonLimits limits, Logger log)
                            throws ServiceUnavailableException {
                        throw new ServiceUnavailableException("Failed to perform remote call");
                    }
                };
            }
        };
        assertThrows(ServiceUnavailableException.class, () -> manager.getSession("admin", null));
        // After the failure, the recorded remote session refuses getDomainId with RemoteException,
        // which shows the manager logged that login out instead of leaving it open.
        assertThrows(RemoteException.class, remote[0]::getDomainId);
    }

    @Test
    void userWithoutTheAdminRoleIsRefused() {
        // The agent user exists on the server but lacks the admin role, so getSession throws
        // InvalidAccountException.
        assertThrows(InvalidAccountException.class, () -> new AdminSessionManagerService().getSession("agent", null));
    }
}
