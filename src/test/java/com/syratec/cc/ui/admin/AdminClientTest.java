package com.syratec.cc.ui.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.cc.interfaces.UserGroupFullValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.LoginDialog;
import com.syratec.cc.ui.admin.node.RootNode;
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
    void skillListShowsEachColumnsValue() throws Exception {
        JTable table = CCAdministrator.rootNode.skillNode.getTable();
        List<String> billing = onEdt(() -> {
            for (int row = 0; row < table.getRowCount(); row++) {
                if ("Billing".equals(cell(table, row, 0))) {
                    return List.of(cell(table, row, 1), cell(table, row, 2));
                }
            }
            return null;
        });
        assertEquals(List.of("Invoices and refunds", "0"), billing);
    }

    // ---- helpers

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
}
