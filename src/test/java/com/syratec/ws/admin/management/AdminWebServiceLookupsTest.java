/*
 * Starts an in-process contact-centre server and a web-service host in front of it. It then calls
 * the SOAP admin and supervisor services the way an outside client does, both through a JAX-WS
 * port and through hand-written envelopes posted over HTTP. start() configures the server from
 * properties and creates two skills that every test uses. All tests share one server, so the
 * lists, fields, campaigns and DNC numbers one test creates stay for the others; each lookup
 * therefore filters by a pattern that matches only its own names. The admin port keeps its HTTP
 * session, and call() adds Basic credentials to every envelope itself.
 */
package com.syratec.ws.admin.management;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.ws.admin.exceptions.ListNotFoundException;
import com.syratec.ws.admin.exceptions.UserNotFoundException;
import com.syratec.scheduler.sum.service.ListImportResult;
import com.syratec.ws.admin.service.CallLogReportCriteria;
import com.syratec.ws.admin.service.AgentRole;
import com.syratec.ws.admin.service.CallVariable;
import com.syratec.ws.admin.service.CallVariableType;
import com.syratec.ws.admin.service.CampaignDialingAction;
import com.syratec.ws.admin.service.OutboundCampaign;
import com.syratec.ws.admin.service.PromptInfo;
import com.syratec.ws.admin.service.PromptType;
import com.syratec.ws.admin.service.Timer;
import com.syratec.ws.admin.service.UserGeneralInfo;
import com.syratec.ws.admin.service.UserInfo;
import com.syratec.ws.admin.service.UserRoles;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.CampaignProfileInfo;
import com.syratec.ws.admin.service.ContactField;
import com.syratec.ws.admin.service.ContactFieldType;
import com.syratec.ws.admin.service.CrmAddMode;
import com.syratec.ws.admin.service.CrmUpdateMode;
import com.syratec.ws.admin.service.FieldEntry;
import com.syratec.ws.admin.service.ListAddMode;
import com.syratec.ws.admin.service.ListInfo;
import com.syratec.ws.admin.service.ListUpdateSettings;
import com.syratec.ws.admin.service.RecordData;
import com.syratec.ws.admin.service.ReportTimeCriteria;
import com.syratec.ws.admin.service.Skill;
import com.syratec.ws.admin.service.SkillInfo;
import com.syratec.ws.admin.service.WebConnector;
import com.syratec.ws.admin.service.v13.AdminWebServiceV13;
import com.syratec.ws.service.KeyValuePair;
import com.syratec.ws.service.WebServiceHost;

import java.io.IOException;
import java.net.Authenticator;
import java.net.PasswordAuthentication;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.naming.Context;
import javax.xml.namespace.QName;
import javax.xml.ws.BindingProvider;
import javax.xml.ws.Service;

import org.eclipse.jetty.server.Server;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The SOAP admin and supervisor services, as a caller uses them, on what the contact-centre
 * server keeps: name patterns, unknown names, lists, DNC numbers and statistics rows.
 */
class AdminWebServiceLookupsTest {

    private static ContactCentreServer ccServer;
    private static Server host;
    private static String baseUrl;
    private static AdminWebServiceV13 admin;

    @BeforeAll
    static void start(@TempDir Path dir) throws Exception {
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(freePort()));
        settings.setProperty("user.admin", "secret,DomainAdmin,Reporting");
        // The columns declared for this report are what the call-log test expects back as the CSV
        // header line.
        settings.setProperty("report.Call Log Reports/Call Log 1", "TIMESTAMP,CALL ID,ANI");
        settings.setProperty("user.super", "secret,DomainSupervisor");
        // 26, 29: agent and campaign statistics; 64, 66: skills; 138: starting campaigns; 189, 190: the web services
        settings.setProperty("answer.getFlags", "26,29,64,66,138,189,190");
        settings.setProperty("numberformat.US", "false,1,011,1,true");
        ccServer = ContactCentreServer.start(settings);
        // Any InitialContext created in this JVM now looks names up in the RMI registry on the
        // server's configured port.
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + settings.getProperty("port"));
        Path users = dir.resolve("users.properties");
        // The users file for the web-service host lists the same two user names as the server's
        // settings.
        Files.write(users, "admin: secret\nsuper: secret\n".getBytes(StandardCharsets.UTF_8));
        int port = freePort();
        host = WebServiceHost.start("localhost", port, users.toString());
        baseUrl = "http://localhost:" + port;
        // Built only after the host is running, because creating the port fetches the WSDL from
        // it.
        admin = port(AdminWebServiceV13.class, "http://service.admin.ws.syratec.com/", "AdminWebService",
                WebServiceHost.ADMIN_CONTEXT + "/v13/AdminWebService", "admin");
        // These two skills exist before any test runs, and the pattern test expects ".*" to match
        // exactly these, so no test may create another skill.
        for (String name : Arrays.asList("Billing", "Sales")) {
            Skill skill = new Skill();
            skill.setName(name);
            SkillInfo info = new SkillInfo();
            info.setSkill(skill);
            admin.createSkill(info);
        }
    }

    @AfterAll
    static void stop() throws Exception {
        host.stop();
        ccServer.stop();
    }

    @Test
    void skillsAreFoundByPattern() throws Exception {
        assertEquals(Arrays.asList("Billing", "Sales"), skillNames(admin.getSkills(".*")));
        // "S.*" keeps only Sales, and a name that matches nothing gives an empty collection rather
        // than a fault.
        assertEquals(Arrays.asList("Sales"), skillNames(admin.getSkills("S.*")));
        assertTrue(admin.getSkills("Support").isEmpty());
    }

    @Test
    void unknownNamesGiveNotFoundFaults() throws Exception {
        assertEquals("admin", admin.getUserInfo("admin").getGeneralInfo().getUserName());
        // An unknown user and an unknown list each come back as their own typed fault, which the
        // client throws as the matching exception.
        assertThrows(UserNotFoundException.class, () -> admin.getUserInfo("jdoe"));
        assertThrows(ListNotFoundException.class, () -> admin.deleteList("Nowhere"));
    }

    @Test
    void createdListsAreListedAndRemoved() throws Exception {
        admin.createList("Leads");
        admin.createList("Renewals");
        // The alternation pattern limits the result to this test's two lists, whatever lists other
        // tests have created.
        assertEquals(Arrays.asList("Leads", "Renewals"), listNames(admin.getListsInfo("(Leads|Renewals)")));
        admin.deleteList("Renewals");
        assertEquals(Arrays.asList("Leads"), listNames(admin.getListsInfo("(Leads|Renewals)")));
    }

    @Test
    void recordsAddedToListsAreCountedAndFound() throws Exception {
        // Both contact fields must exist before addRecord maps upload fields onto them.
        for (String field : Arrays.asList("phone1", "first_name")) {
            ContactField contactField = new ContactField();
            contactField.setName(field);
            contactField.setType(ContactFieldType.STRING);
            admin.createContactField(contactField);
        }
        admin.createList("Callbacks");
        admin.createList("Winback");
        // Trace: the first phone goes into the list; a second phone adds a new CRM record; the
        // first phone again with a new name inserts nothing into the list, updates one CRM record
        // and counts one upload duplicate; the same phone is still new to the second list.
        assertEquals(1, addRecord("Callbacks", "6505550101", "Ann").getListRecordsInserted());
        assertEquals(1, addRecord("Callbacks", "6505550102", "Bob").getCrmRecordsInserted());
        ListImportResult again = addRecord("Callbacks", "6505550101", "Anne");
        assertEquals(Arrays.asList(0L, 1L, 1L), Arrays.asList(again.getListRecordsInserted(), again.getCrmRecordsUpdated(),
                again.getUploadDuplicatesCount()));
        assertEquals(1, addRecord("Winback", "6505550101", "Anne").getListRecordsInserted());
        assertThrows(ListNotFoundException.class, () -> addRecord("Nowhere", "6505550101", "Ann"));
        List<Long> sizes = new ArrayList<>();
        for (ListInfo list : admin.getListsInfo("(Callbacks|Winback)")) {
            sizes.add(list.getSize());
        }
        // Two distinct phones in the first list and one in the second give sizes 2 and 1, in the
        // order the pattern's lists come back.
        assertEquals(Arrays.asList(2L, 1L), sizes);

        // getContactRecords (by envelope: a JAX-WS client cannot fill a found Record, which has no setter)
        String found = call("admin", "getContactRecords", "<arg0><criteria><field>phone1</field><value>650555010_</value></criteria></arg0>");
        // Splitting on the element name gives one more piece than there are elements, so
        // subtracting one counts the records.
        assertEquals(2, found.split("<records>").length - 1, found);
        // The first record shows the updated name, which proves the duplicate upload changed the
        // CRM record.
        assertTrue(found.contains("<data>Anne</data>") && found.contains("<data>Bob</data>"), found);
        String none = call("admin", "getContactRecords", "<arg0><criteria><field>first_name</field><value>zed%</value></criteria></arg0>");
        // A pattern that matches nothing gives an empty return element rather than a fault.
        assertTrue(none.contains("<return/>"), none);
    }

    /**
     * Fields are given in mapping order, phone first and first name second; every upload uses the
     * same add and update modes, so the counts asserted above follow from the data alone.
     */
    private static ListImportResult addRecord(String list, String... fields) throws Exception {
        ListUpdateSettings settings = new ListUpdateSettings();
        settings.setFieldsMapping(Arrays.asList(new FieldEntry("phone1", 1, true), new FieldEntry("first_name", 2, false)));
        settings.setCrmAddMode(CrmAddMode.ADD_NEW);
        settings.setCrmUpdateMode(CrmUpdateMode.UPDATE_FIRST);
        settings.setListAddMode(ListAddMode.ADD_FIRST);
        RecordData record = new RecordData();
        record.setFields(fields);
        return admin.addRecordToList(list, settings, record);
    }

    @Test
    void campaignProfilesAreCreatedOnceByName() throws Exception {
        for (String[] profile : new String[][] {{"Day", "6502530000"}, {"Night", "6502530001"}}) {
            CampaignProfileInfo info = new CampaignProfileInfo();
            info.setName(profile[0]);
            info.setANI(profile[1]);
            info.setNumberOfAttempts(3);
            // The created profile is returned with the ANI as sent.
            assertEquals(profile[1], admin.createCampaignProfile(info).getANI());
        }
        CampaignProfileInfo again = new CampaignProfileInfo();
        again.setName("Day");
        again.setANI("6502530009");
        // the fault is ObjectAlreadyExistsFault, whose exception class a JAX-WS client cannot make
        assertThrows(javax.xml.ws.WebServiceException.class, () -> admin.createCampaignProfile(again));
        // Both profiles are read back in order with the ANI and attempt count they were created
        // with; the rejected duplicate did not replace the first one's ANI.
        List<String> profiles = new ArrayList<>();
        for (CampaignProfileInfo info : admin.getCampaignProfiles("(Day|Night)")) {
            profiles.add(info.getName() + " " + info.getANI() + " " + info.getNumberOfAttempts());
        }
        assertEquals(Arrays.asList("Day 6502530000 3", "Night 6502530001 3"), profiles);
    }

    @Test
    void callLogReportAnswersTheDeclaredColumns() throws Exception {
        ReportTimeCriteria time = new ReportTimeCriteria();
        time.setStart(new java.util.GregorianCalendar(2026, 0, 1));
        time.setEnd(new java.util.GregorianCalendar(2026, 0, 2));
        // the CSV form, since a JAX-WS client cannot fill the row form's Record (no setter)
        assertEquals("TIMESTAMP,CALL ID,ANI\n", admin.getCallLogReportCsv(time, new CallLogReportCriteria()));
    }

    @Test
    void dncNumbersAreCountedAndChecked() throws Exception {
        // Trace: two new numbers count 2; one known and one new number count 1; the check returns
        // only the listed numbers, in input order; removing one listed and one unlisted number
        // counts 1.
        assertEquals(2, admin.addNumbersToDnc(Arrays.asList("6505550101", "6505550102")));
        assertEquals(1, admin.addNumbersToDnc(Arrays.asList("6505550102", "6505550103")));
        assertEquals(Arrays.asList("6505550101", "6505550103"),
                new ArrayList<>(admin.checkDncForNumbers(Arrays.asList("6505550101", "6505550199", "6505550103"))));
        assertEquals(1, admin.removeNumbersFromDnc(Arrays.asList("6505550101", "6505550199")));
        assertEquals(Arrays.asList("6505550103"), new ArrayList<>(admin.checkDncForNumbers(Arrays.asList("6505550101", "6505550103"))));
    }

    @Test
    void supervisorSeesRowsOfLoggedInUsersSkillsAndCampaigns(@TempDir Path dir) throws Exception {
        // by hand-written envelopes, in one HTTP session, as a script would call the service
        java.net.CookieHandler.setDefault(new java.net.CookieManager());
        call("supervisor", "setSessionParameters", "<arg0><forceLogoutSession>false</forceLogoutSession><idleTimeOut>600</idleTimeOut>"
                + "<rollingPeriod>Minutes30</rollingPeriod><shiftStart>0</shiftStart><statisticsRange>CurrentDay</statisticsRange>"
                + "<timeZone>0</timeZone></arg0>");
        String agents = call("supervisor", "getStatistics", "<arg0>AgentState</arg0><arg2>false</arg2>");
        // The supervisor's own login makes a row in state LOGIN.
        assertTrue(agents.contains("<rows><values>super</values><values>LOGIN</values></rows>"), agents);
        String skills = call("supervisor", "getStatistics", "<arg0>ACDStatus</arg0><arg2>false</arg2>");
        // One row per skill made in start(), each with the value 0.
        assertTrue(skills.contains("<rows><values>Billing</values><values>0</values></rows><rows><values>Sales</values><values>0</values></rows>"), skills);
        createOutboundCampaign("Callback", dir);
        // Starting the campaign is what makes it show up as RUNNING in the campaign rows.
        call("supervisor", "startCampaign", "<arg0>Callback</arg0>");
        String campaigns = call("supervisor", "getStatistics", "<arg0>CampaignState</arg0><arg2>false</arg2>");
        assertTrue(campaigns.contains("<rows><values>Callback</values><values>RUNNING</values><values>OUTBOUND</values></rows>"), campaigns);
    }

    @Test
    void callVariablesAreListedByTheirGroup() throws Exception {
        admin.createCallVariablesGroup("Order", "order data");
        for (String name : Arrays.asList("total", "items")) {
            CallVariable variable = new CallVariable();
            variable.setName(name);
            variable.setGroup("Order");
            variable.setType(CallVariableType.NUMBER);
            admin.createCallVariable(variable);
        }
        List<String> names = new ArrayList<>();
        // Variables are looked up inside the named group, and "t.*" keeps only the first name.
        for (CallVariable variable : admin.getCallVariables("Order", "t.*")) {
            names.add(variable.getName());
        }
        assertEquals(Arrays.asList("total"), names);
        // the fault is ObjectNotFoundFault, whose exception class a JAX-WS client cannot make
        assertThrows(javax.xml.ws.WebServiceException.class, () -> admin.getCallVariables("Nowhere", ".*"));
        // a web connector passes a kept call variable by its full name
        WebConnector connector = new WebConnector();
        connector.setName("Order push");
        connector.setUrl("http://crm.example/push");
        connector.setPostMethod(true);
        connector.setAddWorksheet(false);
        connector.setClearTriggerDispositions(false);
        connector.setExecuteInBrowser(false);
        // The value names the variable as group, dot, name, and is read back unchanged below.
        connector.setVariables(Arrays.asList(new KeyValuePair("sum", "Order.total")));
        admin.createWebConnector(connector);
        assertEquals("Order.total", admin.getWebConnectors("Order push").iterator().next().getVariables().iterator().next().getValue());
    }

    @Test
    void skillsAddedToAUserComeBackWithTheUser() throws Exception {
        UserGeneralInfo general = new UserGeneralInfo();
        general.setUserName("jdoe");
        general.setPassword("Passw0rd!");
        general.setEMail("jdoe@example.com");
        UserRoles roles = new UserRoles();
        // The user gets an agent role, and the skill below is then added to this user by name.
        roles.setAgent(new AgentRole());
        UserInfo user = new UserInfo();
        user.setGeneralInfo(general);
        user.setRoles(roles);
        admin.createUser(user);
        UserSkill skill = new UserSkill();
        skill.setUserName("jdoe");
        skill.setSkillName("Sales");
        skill.setLevel(2);
        admin.userSkillAdd(skill);
        // The skill added after creation is returned with the user, level included.
        UserSkill kept = admin.getUserInfo("jdoe").getSkills().iterator().next();
        assertEquals("Sales 2", kept.getSkillName() + " " + kept.getLevel());
    }

    @Test
    void outboundCampaignsAreReadBack(@TempDir Path dir) throws Exception {
        createOutboundCampaign("Outreach", dir);
        // The campaign was made with Timer(0, 0, 0, 30), and its last argument is read back as 30
        // seconds.
        assertEquals(30, admin.getOutboundCampaign("Outreach").getMaxPreviewTime().getSeconds());
    }

    /** An outbound campaign whose answering machine hears a prompt of its own. */
    private static void createOutboundCampaign(String name, Path dir) throws Exception {
        Path wav = dir.resolve(name + ".wav");
        // 1600 zero bytes of 16-bit mono sound are 800 frames, which at 8000 Hz is a tenth of a
        // second of silence.
        javax.sound.sampled.AudioSystem.write(new javax.sound.sampled.AudioInputStream(new java.io.ByteArrayInputStream(new byte[1600]),
                new javax.sound.sampled.AudioFormat(8000, 16, 1, true, false), 800), javax.sound.sampled.AudioFileFormat.Type.WAVE, wav.toFile());
        PromptInfo prompt = new PromptInfo();
        prompt.setName(name + " prompt");
        prompt.setType(PromptType.PreRecorded);
        // The prompt is uploaded first, because the answering-machine action below refers to it by
        // name.
        admin.addPromptWav(prompt, new javax.activation.DataHandler(new javax.activation.FileDataSource(wav.toFile())));
        OutboundCampaign campaign = new OutboundCampaign();
        campaign.setName(name);
        campaign.setMaxPreviewTime(new Timer(0, 0, 0, 30));
        CampaignDialingAction machine = new CampaignDialingAction();
        machine.setActionType(CampaignDialingAction.CampaignDialingActionType.PLAY_PROMPT);
        machine.setActionArgument(name + " prompt");
        machine.setMaxWaitTime(new Timer(0, 0, 0, 10));
        campaign.setActionOnAnswerMachine(machine);
        admin.createOutboundCampaign(campaign);
    }

    /** A call to the "admin" or "supervisor" service by a hand-written envelope, as a script makes it. */
    private static String call(String service, String operation, String arguments) throws IOException {
        // The service name chooses the endpoint, the user for the Basic credentials and the
        // operation's namespace.
        boolean asAdmin = service.equals("admin");
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new URL(baseUrl + (asAdmin
                ? WebServiceHost.ADMIN_CONTEXT + "/v13/AdminWebService" : WebServiceHost.SUPERVISOR_CONTEXT + "/v13/SupervisorWebService")).openConnection();
        http.setDoOutput(true);
        http.setRequestProperty("Content-Type", "text/xml; charset=utf-8");
        // An empty SOAPAction, sent as a pair of quotes.
        http.setRequestProperty("SOAPAction", "\"\"");
        http.setRequestProperty("Authorization", "Basic " + java.util.Base64.getEncoder().encodeToString(
                ((asAdmin ? "admin" : "super") + ":secret").getBytes(StandardCharsets.UTF_8)));
        // The operation element takes its namespace from the service name, and the caller supplies
        // the argument elements already serialized.
        String envelope = "<S:Envelope xmlns:S=\"http://schemas.xmlsoap.org/soap/envelope/\"><S:Body><ns:" + operation
                + " xmlns:ns=\"http://service." + service + ".ws.syratec.com/\">" + arguments + "</ns:" + operation + "></S:Body></S:Envelope>";
        http.getOutputStream().write(envelope.getBytes(StandardCharsets.UTF_8));
        // At 400 and above getInputStream throws, so the error stream is read instead, and callers
        // get the fault envelope as text.
        try (java.io.InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static List<String> skillNames(Collection<Skill> skills) {
        List<String> names = new ArrayList<>();
        for (Skill skill : skills) {
            names.add(skill.getName());
        }
        return names;
    }

    private static List<String> listNames(Collection<ListInfo> lists) {
        List<String> names = new ArrayList<>();
        for (ListInfo list : lists) {
            names.add(list.getName());
        }
        return names;
    }

    private static <T> T port(Class<T> sei, String namespace, String name, String path, String user) throws Exception {
        // The default Authenticator answers the server's challenge when the WSDL is fetched, which
        // the request context below does not cover.
        Authenticator.setDefault(new Authenticator() {
            @Override
            protected PasswordAuthentication getPasswordAuthentication() {
                return new PasswordAuthentication(user, "secret".toCharArray());
            }
        });
        Service service = Service.create(new URL(baseUrl + path + "?wsdl"), new QName(namespace, name));
        // The port is looked up under the service name followed by "Port".
        T port = service.getPort(new QName(namespace, name + "Port"), sei);
        Map<String, Object> context = ((BindingProvider) port).getRequestContext();
        context.put(BindingProvider.USERNAME_PROPERTY, user);
        context.put(BindingProvider.PASSWORD_PROPERTY, "secret");
        // Keeping the session makes calls through this port share one HTTP session.
        context.put(BindingProvider.SESSION_MAINTAIN_PROPERTY, true);
        return port;
    }

    private static int freePort() throws IOException {
        // Opens a TCP socket on port 0 so the system picks a free port, then closes it so the
        // server can bind that port.
        try (ServerSocket free = new ServerSocket(0)) {
            return free.getLocalPort();
        }
    }
}
