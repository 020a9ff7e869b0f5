/*
 * Exercises the admin web service's write path in two ways: through AdminSession calls on a
 * ContactCentreServer started once for the class, and through TypesConverter applied to new
 * PDCampaignValue objects with no server involved. startServer configures the port, an admin user,
 * the answer flags and a US number format, points JNDI at the server's registry, and builds the
 * one manager that the session tests share. stopServer closes that manager's sessions before
 * stopping the server. Refusals from a session arrive wrapped in TransitException, and refusal
 * unwraps them so a test can check the inner exception and its message.
 */
package com.syratec.ws.admin.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.util.FlagsUtil;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.CallAnalysisMode;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.CampaignFilterCriterion;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.CompareOperatorType;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactFieldRestriction;
import com.syratec.ws.admin.service.ContactFieldRestriction.ContactFieldRestrictionType;
import com.syratec.ws.admin.service.ContactFieldType;
import com.syratec.ws.admin.service.CrmCriteriaGrouping;
import com.syratec.ws.admin.service.CrmCriteriaGroupingType;
import com.syratec.ws.admin.service.InboundCampaign;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.SupervisorRole;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.VCCConfiguration;
import com.syratec.ws.exceptions.IncorrectArgumentException;
import com.syratec.ws.exceptions.TransitException;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import javax.naming.Context;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/**
 * The admin web service writes its requests into fresh server values: a new user through the
 * session on the contact-centre stand-in, new campaigns through the type conversions.
 */
class FreshValuesSoapTest {

    private static ContactCentreServer server;
    private static AdminSessionManagerService manager;

    @BeforeAll
    static void startServer() throws IOException {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("user.admin", "secret,DomainAdmin");
        // 189: admin web service, 64: admin, 65: users
        settings.setProperty("answer.getFlags", "64,65,189");
        // Configures a US number format on the server, passed through as given; the DNC checks at
        // the end of freshSettingsAndValuesPassTheServiceChecks run with it in place.
        settings.setProperty("numberformat.US", "false,1,011,1,true");
        server = ContactCentreServer.start(settings);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);
        // One manager serves every test. Each getSession("admin", null) opens a session on it, and
        // stopServer closes them all together.
        manager = new AdminSessionManagerService();
    }

    @AfterAll
    static void stopServer() {
        manager.closeAllSessions();
        server.stop();
    }

    @Test
    void newUserKeepsItsActiveAndPasswordFlags() throws Exception {
        AdminSession session = manager.getSession("admin", null);
        UserGeneralInfo general = new UserGeneralInfo();
        general.setUserName("jdoe");
        general.setPassword("Secret123");
        general.setFirstName("John");
        general.setLastName("Doe");
        general.setEMail("jdoe@example.com");
        // The user is created as active and not allowed to change its password. Reading it back
        // checks that both flags survive the conversion into a new server user value.
        general.setActive(true);
        general.setCanChangePassword(false);
        UserRoles roles = new UserRoles();
        roles.setAgent(new AgentRole());
        UserInfo info = new UserInfo();
        info.setGeneralInfo(general);
        info.setRoles(roles);
        session.createUser(info);

        UserGeneralInfo read = session.getUserInfo("jdoe").getGeneralInfo();
        assertTrue(read.isActive());
        assertEquals(Boolean.FALSE, read.isCanChangePassword());

        // Reuses the same info with a new name and adds a default SupervisorRole. The refusal
        // message shows that such a role grants no tab to view, so the service must refuse the
        // user instead of creating it.
        general.setUserName("sue");
        roles.setSupervisor(new SupervisorRole());
        assertEquals("Supervisor must be able to view at least one tab", refusal(() -> session.createUser(info)).getMessage());
    }

    @Test
    void freshSettingsAndValuesPassTheServiceChecks() throws Exception {
        AdminSession session = manager.getSession("admin", null);
        // the fresh domain's timeouts and voicemail size pass
        session.modifyVCCConfiguration(new VCCConfiguration());

        OutboundCampaign campaign = new OutboundCampaign();
        campaign.setName("Drop calls");
        campaign.setMaxPreviewTime(new Timer(0, 0, 1, 0));
        campaign.setActionOnAnswerMachine(new CampaignDialingAction());
        // The DROP_CALL answering-machine action must come back unchanged when the campaign is
        // read by name.
        campaign.getActionOnAnswerMachine().setActionType(CampaignDialingAction.CampaignDialingActionType.DROP_CALL);
        session.createOutboundCampaign(campaign);
        assertEquals(CampaignDialingAction.CampaignDialingActionType.DROP_CALL,
                session.getOutboundCampaign("Drop calls").getActionOnAnswerMachine().getActionType());

        ContactField field = new ContactField();
        field.setName("first_name");
        field.setType(ContactFieldType.STRING);
        // The field and the profile are created first, because the criterion below names the field
        // as its left value and the criteria call names the profile.
        session.createContactField(field);
        CampaignProfileInfo profile = new CampaignProfileInfo();
        profile.setName("Mornings");
        session.createCampaignProfile(profile);
        CampaignFilterCriterion criterion = new CampaignFilterCriterion();
        criterion.setLeftValue("first_name");
        criterion.setCompareOperator(CompareOperatorType.Equals);
        criterion.setRightValue("Alice");
        CrmCriteriaGrouping grouping = new CrmCriteriaGrouping();
        grouping.setType(CrmCriteriaGroupingType.All);
        session.modifyCampaignProfileCrmCriteria("Mornings", grouping, List.of(criterion), List.of());
        // Joining left value, operator and right value of the first stored criterion checks that
        // all three survive the write and the read.
        CampaignFilterCriterion read = session.getCampaignProfileFilter("Mornings").getCrmCriteria().iterator().next();
        assertEquals("first_name Equals Alice", read.getLeftValue() + " " + read.getCompareOperator() + " " + read.getRightValue());

        // A number made of letters is refused with IncorrectArgumentException wrapped in
        // TransitException. A punctuated US number is accepted, and 1 is returned for the single
        // entry added.
        assertTrue(refusal(() -> session.addNumbersToDnc(List.of("CALLNOW"))) instanceof IncorrectArgumentException);
        assertEquals(1, session.addNumbersToDnc(List.of("(650) 253-0011")));
    }

    @Test
    void timePeriodBoundsOfTwelveHoursOrMoreKeepTheirLength() throws Exception {
        AdminSession session = manager.getSession("admin", null);
        // Uses the v2 ContactField type; its restrictions are v2 ContactFieldRestriction objects
        // built by restriction().
        com.syratec.ws.admin.service.v2.types.ContactField field = new com.syratec.ws.admin.service.v2.types.ContactField();
        field.setName("handle_time");
        field.setType(ContactFieldType.TIME_PERIOD);
        // Bounds of 12:00 and 13:30. The read-back must return both bounds as written, in that
        // order, followed by a TimePeriodFormat restriction of hh:mm:ss.SSS that the request never
        // contained.
        field.setRestrictions(List.of(restriction(ContactFieldRestrictionType.MinValue, "12:00:00.000"),
                restriction(ContactFieldRestrictionType.MaxValue, "13:30:00.000")));
        session.createContactFieldV2(field);
        StringBuilder read = new StringBuilder();
        for (ContactFieldRestriction bound : session.getContactFieldsV2("handle_time").iterator().next().getRestrictions()) {
            read.append(bound.getType()).append(' ').append(bound.getValue()).append(' ');
        }
        assertEquals("MinValue 12:00:00.000 MaxValue 13:30:00.000 TimePeriodFormat hh:mm:ss.SSS ", read.toString());

        // twelve hours is more than eleven
        field.setName("wrap_time");
        // The same field object is renamed and given reversed bounds: a minimum of twelve hours
        // against a maximum of eleven.
        field.setRestrictions(List.of(restriction(ContactFieldRestrictionType.MinValue, "12:00:00.000"),
                restriction(ContactFieldRestrictionType.MaxValue, "11:00:00.000")));
        assertEquals("Invalid min/max values", assertThrows(IncorrectArgumentException.class, () -> session.createContactFieldV2(field)).getMessage());
        // The same bounds sent through the plain ContactField and createContactField must be
        // refused with the same message, so both entry points compare the bounds by their full
        // length.
        ContactField plain = new ContactField();
        plain.setName("wrap_time");
        plain.setType(ContactFieldType.TIME_PERIOD);
        plain.setRestrictions(new ArrayList<>(field.getRestrictions()));
        assertEquals("Invalid min/max values", assertThrows(IncorrectArgumentException.class, () -> session.createContactField(plain)).getMessage());
    }

    /**
     * Builds one v2 restriction from a type and its value string.
     */
    private static com.syratec.ws.admin.service.v2.types.ContactFieldRestriction restriction(ContactFieldRestrictionType type, String value) {
        com.syratec.ws.admin.service.v2.types.ContactFieldRestriction restriction = new com.syratec.ws.admin.service.v2.types.ContactFieldRestriction();
        restriction.setType(type);
        restriction.setValue(value);
        return restriction;
    }

    @Test
    void freshCampaignTakesTheRequestOverServerDefaults() {
        // No server is involved here: TypesConverter is called statically and fills the fresh
        // PDCampaignValue passed as its second argument.
        PDCampaignValue outbound = TypesConverter.toOutboundPdCampaignValue(new OutboundCampaign(), new PDCampaignValue());
        // A stored analyze level of 0 becomes 20 when the request gives none.
        assertEquals(20, outbound.getAnalyzeLevel());

        OutboundCampaign request = new OutboundCampaign();
        request.setAnalyzeLevel(50);
        request.setDnisAsAni(true);
        // With a level of 50 and dnisAsAni set, the request's level replaces the default of 20 and
        // flag 46 is set in the result.
        outbound = TypesConverter.toOutboundPdCampaignValue(request, new PDCampaignValue());
        assertEquals(50, outbound.getAnalyzeLevel());
        assertTrue(FlagsUtil.isSet(outbound.getFlags(), 46));

        // Even an empty inbound request yields a value with flag 19 set.
        PDCampaignValue inbound = TypesConverter.toInboundPdCampaignValue(new InboundCampaign(), new PDCampaignValue());
        assertTrue(FlagsUtil.isSet(inbound.getFlags(), 19));
    }

    @Test
    void faxOnlyCampaignSwitchedToFaxAndAnsweringMachineReadsBackSo() {
        PDCampaignValue stored = new PDCampaignValue();
        // a fax-only campaign: analysis on, level 1
        stored.setAnalyzeLevel(1);
        // Switching the mode to FAX_AND_ANSWERING_MACHINE sets flag 16 and moves the level from
        // the stored 1 to 2, so the fax-only level is not carried over.
        OutboundCampaign request = new OutboundCampaign();
        request.setCallAnalysisMode(CallAnalysisMode.FAX_AND_ANSWERING_MACHINE);
        PDCampaignValue saved = TypesConverter.toOutboundPdCampaignValue(request, stored);
        assertTrue(FlagsUtil.isSet(saved.getFlags(), 16));
        assertEquals(2, saved.getAnalyzeLevel());
    }

    /** What the session refuses a call with, as the service hands it on. */
    private static Exception refusal(Executable call) {
        // assertThrows fails the test if the call throws nothing or something other than
        // TransitException; the returned reason can then be checked by type or by message.
        return assertThrows(TransitException.class, call).reason;
    }
}
