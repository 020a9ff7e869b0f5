package com.syratec.cc.ui.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.eventLog.EventLogger;
import com.syratec.cc.eventLog.LogEntry;
import com.syratec.cc.eventLog.ResultHolder;
import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.LoginDialog;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.ui.admin.node.AdminTreeNode;
import com.syratec.cc.ui.admin.IVRScriptItemNode;
import com.syratec.cc.ui.admin.eventlog.EventLogDialog;
import com.syratec.cc.ui.admin.node.ItemNode;
import com.syratec.cc.ui.admin.node.RootNode;
import com.syratec.cc.ui.admin.node.contact.contactfield.ContactFieldNode;
import com.syratec.cc.ui.admin.node.reasoncode.ReasonCodeGroupNode;
import com.syratec.cc.ui.admin.node.userprofile.UserProfileNode;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptEditor;
import com.syratec.ui.DatePanel;
import com.syratec.inf.SecureValue;
import com.syratec.inf.provider.AppBaseProviderClient;
import com.syratec.standin.ccserver.ContactCentreServer;
import com.syratec.util.Pair;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.naming.Context;
import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreeNode;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The admin desktop client as the README starts it, under Xvfb, logged in to the server stand-in
 * with the settings that show every node; objects made before the login by a second session are
 * what the client loads. One test a client job.
 */
class AdminClientTest {

    /** Extents flags bits 18-22 and 36-39: campaigns, connectors and the rest of the tree. */
    static final long EXTENTS = 0x7CL << 16 | 0xFL << 36;

    static ContactCentreServer server;
    static CCAdminSession setup;
    static CCAdministratorSPIImpl admin;

    @BeforeAll
    static void login() throws Exception {
        int port;
        try (ServerSocket free = new ServerSocket(0)) {
            port = free.getLocalPort();
        }
        Properties settings = new Properties();
        settings.setProperty("port", String.valueOf(port));
        settings.setProperty("user.admin", "secret,DomainAdmin");
        settings.setProperty("user.setup", "secret,DomainAdmin");
        settings.setProperty("answer.getExtentsFlags", String.valueOf(EXTENTS));
        settings.setProperty("answer.getDomainSettings", "<config><reasonCodesEnabled>true</reasonCodesEnabled></config>");
        settings.setProperty("answer.getFlags", "64");
        settings.setProperty("answer.isPartitionAdmin", "true");
        settings.setProperty("answer.createIvrScript", "name,data1");
        server = ContactCentreServer.start(settings);
        System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "com.sun.jndi.rmi.registry.RegistryContextFactory");
        System.setProperty(Context.PROVIDER_URL, "rmi://localhost:" + port);

        setup = new SetupClient().getCCUserSession();
        setup.setAnis(new Pair<>("6502530000", "6502530001"));
        UserGroupFullValue billing = setup.createSkill("Billing");
        billing.setDescription("Invoices and refunds");
        setup.saveSkill(billing);
        setup.createSkill("Sales");
        setup.createProfile("Daytime");

        admin = CCAdministratorSPIImpl.getInstance();
        Thread start = new Thread(() -> {
            try {
                admin.start();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, "client start");
        start.setDaemon(true);
        start.start();
        LoginDialog dialog = waitFor(() -> window(LoginDialog.class));
        onEdt(() -> {
            List<JTextComponent> fields = all(dialog, JTextComponent.class, f -> f.isEditable());
            fields.get(0).setText("admin");
            fields.get(1).setText("secret");
            button(dialog, "Login").doClick();
            return null;
        });
        waitFor(() -> CCAdministrator.rootNode != null && admin.getClientFrame() != null && admin.getClientFrame().isShowing()
                ? Boolean.TRUE : null);
    }

    @AfterAll
    static void stop() {
        // The session ends before the server, so the client does not try to log in again.
        admin.getLoginConnection().close(-2L);
        server.stop();
    }

    @Test
    void loginShowsTheDomainTree() throws Exception {
        List<String> names = onEdt(() -> {
            List<String> shown = new ArrayList<>();
            TreeNode root = (TreeNode) admin.getTree().getModel().getRoot();
            for (int i = 0; i < root.getChildCount(); i++) {
                shown.add(root.getChildAt(i).toString());
            }
            return shown;
        });
        assertEquals(15, names.size(), names.toString());
        RootNode root = CCAdministrator.rootNode;
        assertTrue(names.contains(root.campaignNode.toString()));
        assertTrue(names.contains(root.connectorNode.toString()));
    }

    @Test
    void usersProfilesGroupsAndSkills() throws Exception {
        JTable table = CCAdministrator.rootNode.skillNode.getTable();
        assertEquals(List.of("Invoices and refunds", "0"), onEdt(() -> row(table, "Billing").subList(1, 3)));

        // A user saved with a skill level shows the skill in the users' list.
        com.syratec.inf.interfaces.UserValue jdoe = setup.createUser("jdoe");
        UserGroupFullValue skill = named(setup.getSkills(), "Billing");
        jdoe.addUserSkillLevel(new com.syratec.cc.interfaces.UserSkillLevelValue(skill.getId(), skill.getName(), jdoe.getId(), 1L));
        setup.saveUser(jdoe);
        JTable users = ((com.syratec.cc.ui.admin.node.user.UserNode) node(n -> n instanceof com.syratec.cc.ui.admin.node.user.UserNode)).getTable();
        waitFor(() -> row(users, "jdoe") != null && "Billing".equals(row(users, "jdoe").get(5)) ? Boolean.TRUE : null);

        Window dialog = openFrom(node(n -> n instanceof UserProfileNode), "Add user profile");
        onEdt(() -> {
            text(dialog, 0).setText("Night shift");
            all(dialog, javax.swing.JTextArea.class, a -> true).get(0).setText("After ten");
            button(dialog, "Save").doClick();
            return null;
        });
        waitFor(() -> setup.getUserProfiles().stream().filter(p -> "Night shift".equals(p.getName())
                && "After ten".equals(p.getDescription())).findAny().orElse(null));
        waitFor(() -> named(admin.getObjectsCache().getUserProfiles().getValues(), "Night shift"));
    }

    @Test
    void skillShowsTheAgentsThatHoldIt() throws Exception {
        UserGroupFullValue sales = named(setup.getSkills(), "Sales");
        com.syratec.inf.interfaces.RoleValue agent = named(setup.getRoles(), "Agent");
        for (String name : List.of("amy", "ben")) {
            com.syratec.inf.interfaces.UserValue user = setup.createUser(name);
            user.addRole(agent);
            user.addUserSkillLevel(new com.syratec.cc.interfaces.UserSkillLevelValue(sales.getId(), sales.getName(), user.getId(), 1L));
            setup.saveUser(user);
        }
        JTable skills = CCAdministrator.rootNode.skillNode.getTable();
        waitFor(() -> "2".equals(row(skills, "Sales").get(2)) ? Boolean.TRUE : null);
    }

    @Test
    void connectorsShowAsTheyAreCreatedAndRemoved() throws Exception {
        addNamed(CCAdministrator.rootNode.connectorNode, "Add connector", "Alpha", "Create connector");
        waitFor(() -> connectors().equals(List.of("Alpha")) ? Boolean.TRUE : null);
        com.syratec.cc.interfaces.ConnectorValue beta = new com.syratec.cc.interfaces.ConnectorValue();
        beta.setName("Beta");
        setup.createConnector(beta);
        waitFor(() -> connectors().equals(List.of("Alpha", "Beta")) ? Boolean.TRUE : null);
        setup.removeConnector("Alpha");
        waitFor(() -> connectors().equals(List.of("Beta")) ? Boolean.TRUE : null);
    }

    /** The connectors' names in their list, in order. */
    static List<String> connectors() {
        JTable table = CCAdministrator.rootNode.connectorNode.getTable();
        List<String> names = new ArrayList<>();
        for (int row = 0; row < table.getRowCount(); row++) {
            names.add(cell(table, row, 0));
        }
        names.sort(null);
        return names;
    }

    @Test
    void listsAndContactFields() throws Exception {
        Window dialog = openFrom(node(n -> n instanceof ContactFieldNode), "Add contact field");
        onEdt(() -> {
            text(dialog, 0).setText("account_no");
            button(dialog, "Save").doClick();
            return null;
        });
        waitFor(() -> named(admin.getObjectsCache().getCRMFields().getValues(), "account_no"));

        Window name = openFrom(CCAdministrator.rootNode.listNode, "Add list");
        onEdt(() -> {
            text(name, 0).setText("Leads");
            button(name, "OK").doClick();
            return null;
        });
        waitFor(() -> named(admin.getObjectsCache().getLists().getValues(), "Leads"));
    }

    @Test
    void campaignsAndCampaignProfiles() throws Exception {
        addNamed(CCAdministrator.rootNode.campaignNode, "Add campaign", "Support", "Create campaign");
        waitFor(() -> named(admin.getObjectsCache().getCampaigns().getValues(), "Support"));

        // An outbound campaign's Properties open (its distribution and list statistics).
        setup.createCampaign("Dialer", 27);
        AdminTreeNode dialer = node(n -> n instanceof CampaignItemNode && "Dialer".equals(n.toString()));
        Window outbound = open(() -> ((ItemNode<?, ?>) dialer).displayProperties());
        assertEquals("OutboundCampaignDialog", outbound.getClass().getSimpleName());
        onEdt(() -> {
            button(outbound, "Cancel").doClick();
            return null;
        });

        AdminTreeNode daytime = node(n -> n instanceof ItemNode && "Daytime".equals(n.toString())
                && ((AdminTreeNode) n).getParentNode() == CCAdministrator.rootNode.profileNode);
        Window dialog = open(() -> ((ItemNode<?, ?>) daytime).displayProperties());
        onEdt(() -> {
            text(dialog, 1).setText("Office hours");
            javax.swing.JCheckBox number1 = all(dialog, javax.swing.JCheckBox.class, b -> b.getText().contains("1")).get(0);
            if (!number1.isSelected()) {
                number1.doClick();
            }
            button(dialog, "Save").doClick();
            return null;
        });
        waitFor(() -> setup.getProfiles().stream().filter(p -> "Daytime".equals(p.getName())
                && "Office hours".equals(p.getDescription())).findAny().orElse(null));
    }

    @Test
    void reasonCodesAndRules() throws Exception {
        AdminTreeNode notReady = node(n -> n instanceof ReasonCodeGroupNode);
        Window dialog = openFrom(notReady, "Add reason code");
        onEdt(() -> {
            text(dialog, 0).setText("Lunch");
            button(dialog, "Save").doClick();
            return null;
        });
        waitFor(() -> named(setup.getReasonCodes(), "Lunch"));
        waitFor(() -> named(admin.getObjectsCache().getReasonCodes().getValues(), "Lunch"));

        // A rule's "Date and time" event: the date panel reports the user's edit, once.
        Window rule = openFrom(CCAdministrator.rootNode.arNode, "Add autorule");
        Window event = open(() -> {
            javax.swing.JTabbedPane tabs = all(rule, javax.swing.JTabbedPane.class, t -> true).get(0);
            tabs.setSelectedIndex(1);
            button(rule, "Add").doClick();
        });
        java.util.Calendar next = java.util.Calendar.getInstance();
        next.add(java.util.Calendar.DAY_OF_MONTH, 40);
        String shown = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT).format(next.getTime());
        onEdt(() -> {
            javax.swing.JComboBox<?> types = all(event, javax.swing.JComboBox.class, c -> true).get(0);
            for (int i = 0; i < types.getItemCount(); i++) {
                Component c = types.getRenderer().getListCellRendererComponent(new javax.swing.JList<>(), cast(types.getItemAt(i)), i, false, false);
                if (((JLabel) c).getText().endsWith("datetime")) {
                    types.setSelectedIndex(i);
                }
            }
            DatePanel date = all(event, DatePanel.class, d -> true).get(0);
            all(date, javax.swing.JSpinner.class, sp -> true).get(0).setValue(next.getTime());
            button(event, "OK").doClick();
            return null;
        });
        String row = onEdt(() -> cell(all(rule, JTable.class, t -> t.getRowCount() > 0).get(0), 0, 1));
        assertTrue(row.contains(shown), row);
        onEdt(() -> {
            button(rule, "Cancel").doClick();
            return null;
        });
    }

    @Test
    void textToSpeechPromptIsGenerated() throws Exception {
        // A TTS prompt's sound: made by the server, announced on the admin topic, then fetched.
        String ssml = "<speak>Thank you for calling</speak>";
        AtomicReference<String> outcome = new AtomicReference<>();
        onEdt(() -> {
            SpeechGenerator.getInstance().getSpeech(ssml, admin.getClientFrame(), new SpeechGeneratorListener() {
                public void onSuccess() {
                    outcome.set("done");
                }

                public void onCancel() {
                    outcome.set("cancelled");
                }

                public void onFail(SpeechGeneratorError err) {
                    outcome.set(String.valueOf(err));
                }
            });
            return null;
        });
        assertEquals("done", waitFor(outcome::get));
        assertTrue(SpeechGenerator.getInstance().getSpeech(ssml).length() > 44);
    }

    @Test
    void configurationDialogKeepsAChange() throws Exception {
        String label = com.syratec.cc.ui.i18n.admin.Strings.TEXT_SHOW_DIAL_ATTEMPTS;
        Window dialog = open(() -> menuItem(admin.getClientFrame().getJMenuBar(), "Configure").doClick());
        onEdt(() -> {
            all(dialog, javax.swing.JCheckBox.class, b -> label.equals(b.getText())).get(0).doClick();
            button(dialog, "Save").doClick();
            return null;
        });
        waitFor(() -> setup.getDomainSettings().contains("<showDialAttempts>true<") ? Boolean.TRUE : null);
        onEdt(() -> {
            button(dialog, "Exit").doClick();
            return null;
        });
        waitFor(() -> dialog.isShowing() ? null : Boolean.TRUE);
        Window again = open(() -> menuItem(admin.getClientFrame().getJMenuBar(), "Configure").doClick());
        assertTrue(onEdt(() -> all(again, javax.swing.JCheckBox.class, b -> label.equals(b.getText())).get(0).isSelected()));
        onEdt(() -> {
            button(again, "Exit").doClick();
            return null;
        });
    }

    @SuppressWarnings("unchecked")
    static <T> T cast(Object o) {
        return (T) o;
    }

    @Test
    void ivrScriptEditorOpensAndSaves() throws Exception {
        Window name = openFrom(CCAdministrator.rootNode.ivrScriptNode, "Add ivrscript");
        onEdt(() -> {
            text(name, 0).setText("Greeting");
            button(name, "OK").doClick();
            return null;
        });
        AdminTreeNode greeting = node(n -> n instanceof IVRScriptItemNode && "Greeting".equals(n.toString()));
        assertTrue(data("Greeting").contains("<labelNamesVisible>true<"));
        Window editor = open(() -> ((ItemNode<?, ?>) greeting).openDialog());
        assertTrue(editor instanceof IVRScriptEditor, editor.getClass().getName());
        onEdt(() -> {
            javax.swing.JMenuBar bar = ((IVRScriptEditor) editor).getJMenuBar();
            menuItem(bar, com.syratec.cc.ui.i18n.admin.Strings.ACTION_IVR_SHOW_MODULE_LABELS).doClick();
            menuItem(bar, "Save").doClick();
            return null;
        });
        waitFor(() -> data("Greeting").contains("<labelNamesVisible>false<") ? Boolean.TRUE : null);
    }

    /** The script data that the stand-in keeps under the name. */
    static String data(String name) throws Exception {
        for (Object script : setup.getLightIvrScripts()) {
            IvrScriptLightValue light = (IvrScriptLightValue) script;
            if (name.equals(light.getName())) {
                return setup.getIvrScriptAttributes(light.getId()).getData1();
            }
        }
        return null;
    }

    @Test
    void dateTimePanelKeepsTheDayOfTheDomainZone() throws Exception {
        // Noon UTC on 1 March is already 2 March in a domain at UTC+14.
        long noon = java.time.Instant.parse("2026-03-01T12:00:00Z").toEpochMilli();
        long shown = onEdt(() -> {
            com.syratec.cc.ui.admin.config.five9access.SimpleDateTimePanel panel = new com.syratec.cc.ui.admin.config.five9access.SimpleDateTimePanel(
                    "From", java.util.TimeZone.getTimeZone("Pacific/Kiritimati"));
            panel.setDate(noon);
            return panel.getDate().getTimeInMillis();
        });
        assertEquals(noon, shown);
    }

    @Test
    void userWithARoleTheClientDoesNotKnowIsListed() throws Exception {
        com.syratec.inf.interfaces.UserValue carl = setup.createUser("carl");
        carl.addRole(named(setup.getRoles(), "CrmManager"));
        setup.saveUser(carl);
        JTable users = ((com.syratec.cc.ui.admin.node.user.UserNode) node(n -> n instanceof com.syratec.cc.ui.admin.node.user.UserNode)).getTable();
        waitFor(() -> row(users, "carl"));
    }

    @Test
    void userProfileKeepsItsSkillLevelsOnSave() throws Exception {
        com.syratec.cc.interfaces.UserProfileFullValue evening = new com.syratec.cc.interfaces.UserProfileFullValue();
        evening.setName("Evening");
        UserGroupFullValue billing = named(setup.getSkills(), "Billing");
        com.syratec.cc.interfaces.UserGroupKeyValue skill = new com.syratec.cc.interfaces.UserGroupKeyValue(billing.getId(), billing.getName());
        skill.setAttribute("Level", 3L);
        evening.getUserGroups().add(skill);
        long id = setup.createUserProfile(evening);
        AdminTreeNode node = node(n -> n instanceof ItemNode && "Evening".equals(n.toString()));
        Window dialog = open(() -> ((ItemNode<?, ?>) node).displayProperties());
        onEdt(() -> {
            all(dialog, javax.swing.JTextArea.class, a -> true).get(0).setText("Late shift");
            button(dialog, "Save").doClick();
            return null;
        });
        waitFor(() -> "Late shift".equals(setup.getUserProfileAttributes(id).getDescription()) ? Boolean.TRUE : null);
        assertEquals(3L, setup.getUserProfileAttributes(id).getUserGroups().iterator().next().getAttributes().get("Level"));
    }

    @Test
    void skillSaveKeepsItsOtherFlags() throws Exception {
        // Bit 5 is none of the bits that the skill dialog shows; a save from the dialog keeps it.
        UserGroupFullValue support = setup.createSkill("Support");
        support.setFlags(1L << 5);
        setup.saveSkill(support);
        AdminTreeNode item = node(n -> n instanceof ItemNode && "Support".equals(n.toString())
                && ((AdminTreeNode) n).getParentNode() == CCAdministrator.rootNode.skillNode);
        Window dialog = open(() -> ((ItemNode<?, ?>) item).displayProperties());
        onEdt(() -> {
            text(dialog, 1).setText("Phone help");
            return null;
        });
        SwingUtilities.invokeLater(() -> button(dialog, "Save").doClick());
        UserGroupFullValue saved = waitFor(() -> setup.getSkills().stream().filter(g -> "Support".equals(g.getName())
                && "Phone help".equals(g.getDescription())).findAny().orElse(null));
        assertEquals(1L << 5, saved.getFlags() & 1L << 5);
    }

    @Test
    void skillCopyIsAddedToTheProfileOfItsUsers() throws Exception {
        UserGroupFullValue phones = setup.createSkill("Phones");
        com.syratec.cc.interfaces.UserProfileFullValue nights = new com.syratec.cc.interfaces.UserProfileFullValue();
        nights.setName("Nights");
        nights.getUserGroups().add(new com.syratec.cc.interfaces.UserGroupKeyValue(phones.getId(), phones.getName()));
        long id = setup.createUserProfile(nights);
        com.syratec.inf.interfaces.UserValue eve = setup.createUser("eve");
        eve.setUserProfileKey(new com.syratec.cc.interfaces.UserProfileKeyValue(id, "Nights"));
        eve.addUserSkillLevel(new com.syratec.cc.interfaces.UserSkillLevelValue(phones.getId(), phones.getName(), eve.getId(), 1L));
        setup.saveUser(eve);
        waitFor(() -> {
            com.syratec.inf.interfaces.UserValue known = admin.getObjectsCache().getUsers().findById(eve.getId());
            return known != null && known.getUserProfileKey() != null ? known : null;
        });
        com.syratec.cc.interfaces.UserProfileFullValue cached = waitFor(() -> admin.getObjectsCache().getUserProfiles().findById(id));
        AdminTreeNode item = node(n -> n instanceof ItemNode && "Phones".equals(n.toString())
                && ((AdminTreeNode) n).getParentNode() == CCAdministrator.rootNode.skillNode);
        Window dialog = openFrom(item, "Create object duplicate");
        onEdt(() -> {
            text(dialog, 0).setText("PhonesCopy");
            return null;
        });
        SwingUtilities.invokeLater(() -> button(dialog, "Save").doClick());
        waitFor(() -> setup.getUserProfileAttributes(id).getUserGroups().stream().anyMatch(g -> "PhonesCopy".equals(g.getName()))
                ? Boolean.TRUE : null);
        assertEquals(1, cached.getUserGroups().size());
    }

    @Test
    void connectorKeepsAParameterValueThatHoldsAnEqualsSign() throws Exception {
        com.syratec.cc.interfaces.ConnectorValue gamma = new com.syratec.cc.interfaces.ConnectorValue();
        gamma.setName("Gamma");
        long id = setup.createConnector(gamma);
        try {
            AdminTreeNode item = node(n -> n instanceof ItemNode && "Gamma".equals(n.toString()));
            Window dialog = open(() -> ((ItemNode<?, ?>) item).displayProperties());
            onEdt(() -> {
                text(dialog, 2).setText("http://crm.example.com/find?filter=state=open&page=2");
                all(dialog, javax.swing.JRadioButton.class, b -> b.getText().startsWith("On call event")).get(0).doClick();
                javax.swing.JComboBox<?> events = all(dialog, javax.swing.JComboBox.class, c -> c.getItemCount() > 0
                        && c.getItemAt(0) instanceof Pair).get(0);
                if (events.getSelectedIndex() < 0) {
                    events.setSelectedIndex(0);
                }
                return null;
            });
            SwingUtilities.invokeLater(() -> button(dialog, "Save").doClick());
            String url = waitFor(() -> {
                String saved = setup.getClassicConnector(id).getUrl();
                return saved != null && saved.contains("page") ? saved : null;
            });
            assertEquals("http://crm.example.com/find?filter=state%3Dopen&page=2", url);
        } finally {
            setup.removeConnector("Gamma");
        }
    }

    @Test
    void dialingRulesThatFailToLoadAreNotReplacedBySave() throws Exception {
        com.syratec.cc.conf.dr.DialingRule quiet = setup.createDialingRule();
        quiet.setName("Quiet hours");
        setup.saveDialingRules(List.of(quiet));
        // The client's request for the rules fails once, as when the connection drops.
        java.lang.reflect.Field field = com.syratec.cc.ui.login.LoginConnection.class.getDeclaredField("session");
        field.setAccessible(true);
        Object session = field.get(admin.getLoginConnection());
        field.set(admin.getLoginConnection(), java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class<?>[] {CCAdminSession.class}, (proxy, method, args) -> {
                    if (method.getName().equals("getDialingRules")) {
                        throw new java.rmi.RemoteException("connection reset");
                    }
                    try {
                        return method.invoke(session, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                }));
        AtomicReference<com.syratec.cc.ui.admin.dr.DialingRulesController> tab = new AtomicReference<>();
        Window error;
        try {
            error = open(() -> tab.set(new com.syratec.cc.ui.admin.dr.DialingRulesController(admin)));
        } finally {
            field.set(admin.getLoginConnection(), session);
        }
        onEdt(() -> {
            button(error, "OK").doClick();
            return null;
        });
        // An edit enables Save; the user saves.
        AbstractButton save = waitFor(() -> tab.get() == null ? null : button(tab.get().getPanel(), Strings.TEXT_SAVE));
        Window refused = open(() -> {
            save.getAction().setEnabled(true);
            save.doClick();
        });
        onEdt(() -> {
            button(refused, "OK").doClick();
            tab.get().windowClosed(null);
            return null;
        });
        assertEquals("Quiet hours", setup.getDialingRules().iterator().next().getName());
    }

    // ---- helpers

    /** The first tree node whose user object passes the test. */
    static AdminTreeNode node(Predicate<Object> test) throws Exception {
        return waitFor(() -> find((javax.swing.tree.DefaultMutableTreeNode) admin.getTree().getModel().getRoot(), test));
    }

    static AdminTreeNode find(javax.swing.tree.DefaultMutableTreeNode root, Predicate<Object> test) {
        for (java.util.Enumeration<?> e = root.depthFirstEnumeration(); e.hasMoreElements();) {
            Object user = ((javax.swing.tree.DefaultMutableTreeNode) e.nextElement()).getUserObject();
            if (test.test(user)) {
                return (AdminTreeNode) user;
            }
        }
        return null;
    }

    /** Clicks the node's menu item that starts with the text and gives the window it opens. */
    static Window openFrom(AdminTreeNode node, String item) throws Exception {
        javax.swing.JMenuItem menuItem = onEdt(() -> all(node.getPopupMenu(), javax.swing.JMenuItem.class,
                i -> i.getText() != null && i.getText().startsWith(item)).get(0));
        return open(menuItem::doClick);
    }

    /** Adds an object from the node's menu item: its name, then the button of the window of its type. */
    static void addNamed(AdminTreeNode node, String item, String name, String create) throws Exception {
        Window dialog = openFrom(node, item);
        Window type = open(() -> {
            text(dialog, 0).setText(name);
            button(dialog, "OK").doClick();
        });
        onEdt(() -> {
            button(type, create).doClick();
            return null;
        });
    }

    /** Runs the action later on the event thread and waits for the window that it shows. */
    static Window open(Runnable action) throws Exception {
        List<Window> before = onEdt(() -> List.of(Window.getWindows()));
        SwingUtilities.invokeLater(action);
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && !before.contains(w)) {
                    return w;
                }
            }
            return null;
        });
    }

    /** The item of the menu bar with the text. */
    static javax.swing.JMenuItem menuItem(javax.swing.JMenuBar bar, String text) {
        for (int m = 0; m < bar.getMenuCount(); m++) {
            for (Component c : bar.getMenu(m).getMenuComponents()) {
                if (c instanceof javax.swing.JMenuItem && text.equals(((javax.swing.JMenuItem) c).getText())) {
                    return (javax.swing.JMenuItem) c;
                }
            }
        }
        throw new AssertionError("no menu item " + text);
    }

    static JTextComponent text(Container root, int index) {
        return all(root, JTextComponent.class, f -> f.isEditable() && f.isShowing() && !(f instanceof javax.swing.JTextArea)).get(index);
    }

    static <T extends com.syratec.inf.interfaces.NamedObject> T named(java.util.Collection<? extends T> values, String name) {
        return values.stream().filter(v -> name.equals(v.getName())).findAny().orElse(null);
    }

    /** The texts of the table's row whose first cell shows the name; null when no row does. */
    static List<String> row(JTable table, String name) {
        for (int row = 0; row < table.getRowCount(); row++) {
            if (name.equals(cell(table, row, 0))) {
                List<String> cells = new ArrayList<>();
                for (int column = 0; column < table.getColumnCount(); column++) {
                    cells.add(cell(table, row, column));
                }
                return cells;
            }
        }
        return null;
    }

    /** The text that the table's renderer draws in a cell. */
    static String cell(JTable table, int row, int column) {
        Component c = table.prepareRenderer(table.getCellRenderer(row, column), row, column);
        return c instanceof JLabel ? ((JLabel) c).getText().trim() : String.valueOf(c);
    }

    static <T> T onEdt(Callable<T> task) throws Exception {
        AtomicReference<T> result = new AtomicReference<>();
        AtomicReference<Exception> failure = new AtomicReference<>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(task.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Polls until the condition gives a value (20 seconds at most). */
    static <T> T waitFor(Callable<T> condition) throws Exception {
        for (int i = 0; i < 200; i++) {
            T value = onEdt(condition);
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** A showing window of the type, or null. */
    static <T extends Window> T window(Class<T> type) {
        for (Window w : Window.getWindows()) {
            if (type.isInstance(w) && w.isShowing()) {
                return type.cast(w);
            }
        }
        return null;
    }

    static <T extends Component> List<T> all(Container root, Class<T> type, Predicate<T> test) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c) && test.test(type.cast(c))) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type, test));
            }
        }
        return found;
    }

    static AbstractButton button(Container root, String text) {
        List<AbstractButton> buttons = all(root, AbstractButton.class, b -> text.equals(b.getText()));
        assertNotNull(buttons.isEmpty() ? null : buttons, "button " + text);
        return buttons.get(0);
    }

    /** A second administrator's session, as the client's provider client opens one. */
    static final class SetupClient extends AppBaseProviderClient<CCAdminSession> {
        SetupClient() {
            setUsername("setup");
            setPassword(SecureValue.create(true, "secret"));
            setAppType("domainAdmin");
            setAppVersion("test");
            setForce(true);
        }

        @Override
        public CCAdminSession getCCUserSession() {
            try {
                return getAppSession("/AdminSessionProvider");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Test
    void ivrScriptKeepsItsCampaignTransferOnSave() throws Exception {
        com.syratec.ivr.common.IVRScript script = new com.syratec.ivr.common.IVRScript(1L, false);
        script.add(new com.syratec.ivr.modules.IncomingCall());
        com.syratec.ivr.modules.CampaignTransfer transfer = new com.syratec.ivr.modules.CampaignTransfer();
        script.add(transfer);
        setup.createIvrScript("Transfer", com.syratec.ivr.common.IVRSerializer.marshalScript(script));
        String before = data("Transfer");
        AdminTreeNode node = node(n -> n instanceof IVRScriptItemNode && "Transfer".equals(n.toString()));
        Window editor = open(() -> ((ItemNode<?, ?>) node).openDialog());
        onEdt(() -> {
            javax.swing.JMenuBar bar = ((IVRScriptEditor) editor).getJMenuBar();
            menuItem(bar, com.syratec.cc.ui.i18n.admin.Strings.ACTION_IVR_SHOW_MODULE_LABELS).doClick();
            menuItem(bar, "Save").doClick();
            return null;
        });
        waitFor(() -> before.equals(data("Transfer")) ? null : Boolean.TRUE);
        assertTrue(data("Transfer").contains(transfer.getModuleName()));
    }

    @Test
    void permissionGroupKeepsTheChildrenThatAreTicked() throws Exception {
        // "Can make calls to" is ticked when any child is; a user with one child permission keeps it.
        List<Boolean> ticked = onEdt(() -> {
            javax.swing.JCheckBox parent = new javax.swing.JCheckBox("Can make calls to");
            javax.swing.JCheckBox skills = new javax.swing.JCheckBox("Skills", true);
            javax.swing.JCheckBox agents = new javax.swing.JCheckBox("Agents");
            new com.syratec.ui.CheckBoxGroup(com.syratec.ui.CheckBoxGroup.ParentRelation.FAKEPARENT, parent,
                    com.syratec.ui.CheckBoxGroup.checkBoxesToGroups(new javax.swing.JCheckBox[] {skills, agents}));
            return List.of(parent.isSelected(), skills.isSelected(), agents.isSelected());
        });
        assertEquals(List.of(true, true, false), ticked);
    }

    @Test
    void sortedTableKeepsTheSelectedRowWhenARowAboveIsRemoved() throws Exception {
        String selected = onEdt(() -> {
            javax.swing.table.DefaultTableModel rows = new javax.swing.table.DefaultTableModel(
                    new Object[][] {{"Alpha"}, {"Bravo"}, {"Charlie"}}, new Object[] {"Name"});
            com.syratec.ui.KeepingSelectionTableSorter sorter = new com.syratec.ui.KeepingSelectionTableSorter();
            sorter.setTableModel(rows);
            JTable table = new JTable(sorter);
            sorter.setTable(table);
            table.setRowSelectionInterval(1, 1);
            String shown = String.valueOf(table.getValueAt(1, 0));
            rows.removeRow(0);
            return shown + " " + table.getValueAt(table.getSelectedRow(), 0);
        });
        assertEquals("Bravo Bravo", selected);
    }
    @Test
    void eventLogShowsTheEntryClickedWhileARefreshIsUnderway() throws Exception {
        List<LogEntry> entries = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            entries.add(new LogEntry(i, 1700000000000L + i * 60000L, EventLogger.Source.CAMPAIGN, 7, "Campaign changed " + i,
                    "Details " + i, java.util.UUID.randomUUID()));
        }
        java.util.concurrent.atomic.AtomicBoolean hold = new java.util.concurrent.atomic.AtomicBoolean();
        java.util.concurrent.CountDownLatch asked = new java.util.concurrent.CountDownLatch(1);
        java.util.concurrent.CountDownLatch answer = new java.util.concurrent.CountDownLatch(1);
        // The server's log as the client's callback passes it on; a held call is a slow answer.
        EventLogDialog.Callback server = new EventLogDialog.Callback() {
            public ResultHolder getLogMessages(EventLogger.Source source, int page, long id, long time, java.util.UUID uuid, int count) {
                if (hold.get()) {
                    asked.countDown();
                    try {
                        answer.await();
                    } catch (InterruptedException e) {
                        throw new IllegalStateException(e);
                    }
                }
                ResultHolder result = new ResultHolder();
                result.setLogMessages(new ArrayList<>(entries));
                return result;
            }

            public int getLogMessagesCount(EventLogger.Source source, int page) {
                return entries.size();
            }

            public boolean isAdvancedConnectorsFeatureEnabled() {
                return false;
            }
        };
        Window log = open(() -> EventLogDialog.display(server));
        JTable table = waitFor(() -> all(log, JTable.class, t -> t.getRowCount() == 5).stream().findAny().orElse(null));
        // The user refreshes and, while the server answers, clicks the fourth entry.
        hold.set(true);
        onEdt(() -> {
            button(log, Strings.ACTION_REFRESH).doClick();
            return null;
        });
        asked.await();
        try {
            String details = onEdt(() -> {
                table.setRowSelectionInterval(3, 3);
                return all(log, javax.swing.JEditorPane.class, p -> true).get(0).getText();
            });
            assertTrue(details.contains("Details 4"), details);
        } finally {
            answer.countDown();
            onEdt(() -> {
                log.dispose();
                return null;
            });
        }
    }

    @Test
    void campaignTranscriptsTabSetsTheSocialExport() throws Exception {
        // A domain with text channels, social among them: the transcripts tab shows the social box.
        long extents = CCAdministrator.extentsFlag;
        CCAdministrator.extentsFlag |= 1L << 43 | 1L << 54;
        try {
            setup.createCampaign("Social", 27);
            AdminTreeNode node = node(n -> n instanceof CampaignItemNode && "Social".equals(n.toString()));
            Window dialog = open(() -> ((ItemNode<?, ?>) node).displayProperties());
            Window note = open(() -> {
                button(dialog, com.syratec.cc.ui.i18n.admin.Strings.CHECKBOX_EXPORT_TRANSCRIPTS_PER_CAMPAIGN).doClick();
                button(dialog, com.syratec.cc.ui.i18n.admin.Strings.CHECKBOX_EXPORT_SOCIAL_TRANSCRIPTS).doClick();
                button(dialog, "Save").doClick();
            });
            onEdt(() -> {
                button(note, "OK").doClick();
                return null;
            });
            waitFor(() -> setup.getCampaigns().stream().filter(c -> "Social".equals(c.getName())
                    && com.syratec.inf.interfaces.FlagsUtil.isSet2(c.getFlags2(), 71)).findAny().orElse(null));
        } finally {
            CCAdministrator.extentsFlag = extents;
        }
    }
}
