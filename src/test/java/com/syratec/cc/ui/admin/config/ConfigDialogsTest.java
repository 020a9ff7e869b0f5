/*
 * Drives configuration dialogs of the admin UI as a user would, clicking buttons by their visible
 * text and waiting for windows to appear and close. Each test builds a value or a stub callback,
 * opens a dialog, enters input that the dialog refuses or asks about, answers the message window
 * that follows, and then checks the value held outside the dialog. The helpers share no state.
 * onEdt runs work synchronously on the Swing event thread, and waitFor polls through onEdt. open
 * records the existing windows before it posts an action, so it can tell which window the action
 * showed. click presses a button and waits until that button's window is hidden.
 */
package com.syratec.cc.ui.admin.config;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.SalesforceGatewaySettings;
import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageImpl;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.common.UIUtilsCallbackImpl;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.EditUploadRuleDialog;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.UploadRuleCriteriaModel;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.UploadRuleHolder;
import com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery.RecordingsDeliveryDialogModel;
import com.syratec.cc.ui.admin.config.schedules.DomainScheduleEventDialog;
import com.syratec.cc.ui.admin.config.sfgateway.SfGatewayTabCallback;
import com.syratec.cc.ui.admin.config.sfgateway.SfGatewayTabController;
import com.syratec.cc.ui.admin.config.toolkit.DesktopToolkitConfigCallback;
import com.syratec.cc.ui.admin.config.toolkit.controller.DesktopToolkitTabController;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.FileExportPatternValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.inf.recording.export.interfaces.jaxb.FilenamePatternXml;
import com.syratec.ivr.scheduler.DaysOfWeek;
import com.syratec.ivr.scheduler.domain.EventValue;
import com.syratec.ui.DayOfWeekPanel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.Test;

/**
 * Dialogs of the domain configuration, driven as a user drives them: a refused or declined save
 * followed by Cancel leaves the edited value as it was.
 */
class ConfigDialogsTest {

    /**
     * button() matches by exact text, so these labels must equal the ones the dialogs show; they
     * come from the look and feel's option-pane defaults.
     */
    static final String OK = UIManager.getString("OptionPane.okButtonText");
    static final String CANCEL = UIManager.getString("OptionPane.cancelButtonText");

    @Test
    void scheduleEventKeepsItsTagWhenASaveWithNoDayIsCancelled() throws Exception {
        EventValue event = new EventValue();
        event.setTag("Holiday");
        DaysOfWeek days = new DaysOfWeek();
        days.setDays(List.of(1, 2));
        event.setInterval(days);
        DomainScheduleEventDialog dialog = onEdt(() -> new DomainScheduleEventDialog("Event", new JDialog(), event));
        // The OK press goes through open because the refused save shows a message window, and open
        // returns that window.
        Window error = open(() -> {
            // Passing false for all seven days leaves the event with no day selected, which is
            // what makes the save fail.
            all(dialog, DayOfWeekPanel.class).get(0).setSelected(new int[] {1, 2, 3, 4, 5, 6, 7}, false);
            // Comparing the exact class skips JTextField subclasses such as formatted or password
            // fields, so the first plain text field is the one that gets typed into.
            all(dialog, JTextField.class).stream().filter(f -> f.getClass() == JTextField.class).findFirst().get().setText("Sale");
            button(dialog, OK).doClick();
        });
        click(error, OK);
        click(dialog, CANCEL);
        assertEquals("Holiday", event.getTag());
    }

    @Test
    void uploadRuleWithAnUnlistedDestinationIsRefusedWithAMessage() throws Exception {
        UploadRuleCriteriaModel.Callback storages = uploadRuleStorages();
        FileExportRuleValue rule = new FileExportRuleValue();
        // A new rule has no filter XML yet.
        rule.setName("Daily");
        String pattern = new FilenamePatternXml(storages.getCrmStorage(), storages.getCavStorage())
                .marshal(RecordingsDeliveryDialogModel.DEFAULT_FILENAME_PATTERN);
        // The pattern's destination 9 is not among the listed ones.
        rule.setPatterns(new ArrayList<>(List.of(new FileExportPatternValue(0, pattern, 9L))));
        // The name check accepts any name, and only destination 1 is listed. Forcing
        // isCriteriaConditionsEmpty to false keeps a rule without criteria from stopping at that
        // check.
        EditUploadRuleDialog dialog = onEdt(() -> new EditUploadRuleDialog("Rule", new JDialog(), new UploadRuleHolder(rule),
                (name, self) -> true, List.of(new FTPDestinationValue(1L)), storages, new UIUtilsCallbackImpl()) {
            @Override
            protected boolean isCriteriaConditionsEmpty() {
                return false;
            }
        });
        Window message = open(() -> button(dialog, OK).doClick());
        click(message, OK);
        // The refused save must leave the pattern pointing at destination 9 rather than rewriting
        // it to a listed one.
        assertEquals(9L, rule.getPatterns().get(0).getFtpDestinationId());
    }

    @Test
    void uploadRuleKeepsAPatternThatCouldNotBeReadWhenSaved() throws Exception {
        UploadRuleCriteriaModel.Callback storages = uploadRuleStorages();
        FileExportRuleValue rule = new FileExportRuleValue();
        rule.setName("Daily");
        String pattern = new FilenamePatternXml(storages.getCrmStorage(), storages.getCavStorage())
                .marshal(RecordingsDeliveryDialogModel.DEFAULT_FILENAME_PATTERN);
        rule.setPatterns(new ArrayList<>(List.of(new FileExportPatternValue(0, pattern, 1L),
                new FileExportPatternValue(0, "<pattern", 1L))));
        UploadRuleHolder holder = new UploadRuleHolder(rule);
        // The constructor shows its error modally before it returns, so the dialog reference is
        // set only after that error is dismissed. For this reason the test waits for dialog::get
        // rather than reading it at once.
        AtomicReference<EditUploadRuleDialog> dialog = new AtomicReference<>();
        // The second pattern's XML cannot be read: the dialog says so before it opens.
        Window error = open(() -> dialog.set(new EditUploadRuleDialog("Rule", new JDialog(), holder,
                (name, self) -> true, List.of(new FTPDestinationValue(1L)), storages, new UIUtilsCallbackImpl()) {
            @Override
            protected boolean isCriteriaConditionsEmpty() {
                return false;
            }
        }));
        click(error, OK);
        click(waitFor(dialog::get), OK);
        // After OK, both patterns must still be there, and the unreadable one must keep its XML
        // unchanged.
        assertEquals(2, rule.getPatterns().size());
        assertEquals("<pattern", rule.getPatterns().get(1).getPatternXml());
    }

    @Test
    void desktopToolkitKeepsItsUrlWhenACertificateCheckIsDeclined() throws Exception {
        // Port 0 lets the system pick a free port, and closing the socket at once leaves that port
        // with nothing listening, so a connection to it fails.
        int closed;
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        WebCustomizationValue value = new WebCustomizationValue(true, "https://localhost/old.js", "", 1);
        Set<WebCustomizationValue> settings = new HashSet<>(Set.of(value));
        // The setter ignores its argument, so the assertion can only detect a change made to the
        // WebCustomizationValue object itself.
        DesktopToolkitConfigCallback callback = new DesktopToolkitConfigCallback() {
            public Set<WebCustomizationValue> getWebCustomizationSettings() {
                return settings;
            }

            public void setWebCustomizationSettings(Set<WebCustomizationValue> s) {
            }
        };
        JDialog tab = onEdt(() -> {
            JDialog d = new JDialog();
            d.add(new DesktopToolkitTabController(callback).getPanel());
            // Row 0 is the only setting, and it must be selected for Edit to have something to
            // open.
            all(d, JTable.class).get(0).setRowSelectionInterval(0, 0);
            return d;
        });
        Window toolkit = open(() -> button(tab, com.syratec.cc.ui.i18n.common.Strings.ACTION_EDIT).doClick());
        // Nothing listens on the port: the check fails and the user declines the URL.
        Window confirm = open(() -> {
            all(toolkit, JTextField.class).get(0).setText("https://localhost:" + closed + "/new.js");
            button(toolkit, OK).doClick();
        });
        // Answering No declines the URL whose certificate check failed.
        click(confirm, UIManager.getString("OptionPane.noButtonText"));
        click(toolkit, CANCEL);
        assertEquals("https://localhost/old.js", value.getJsUrl());
    }

    @Test
    void crmGatewayTurnedOffIsSaved() throws Exception {
        List<SalesforceGatewaySettings> saved = new ArrayList<>();
        // The stub reports the gateway as enabled with 5L, and saved records every settings object
        // passed to the setter, in call order.
        SfGatewayTabCallback callback = new SfGatewayTabCallback() {
            public ObjectStorage<AuthProfileValue> getAuthProfiles() {
                return new ObjectStorageImpl<>(ObjectType.AUTH_PROFILE);
            }

            public SalesforceGatewaySettings getSalesforceGatewaySettings() {
                return new SalesforceGatewaySettings(true, 5L);
            }

            public void setSalesforceGatewaySettings(SalesforceGatewaySettings settings) {
                saved.add(settings);
            }
        };
        JDialog tab = onEdt(() -> {
            JDialog d = new JDialog();
            d.add(new SfGatewayTabController(callback).getPanel());
            return d;
        });
        // Clicking the enable checkbox turns the gateway off, and Save should then pass the new
        // settings to the callback. Both clicks are posted so that the test thread is free to
        // poll.
        SwingUtilities.invokeLater(() -> {
            button(tab, com.syratec.cc.ui.i18n.admin.Strings.TEXT_CHECK_ENABLE_SF_GW).doClick();
            button(tab, com.syratec.cc.ui.i18n.common.Strings.TEXT_SAVE).doClick();
        });
        // waitFor returns null while nothing has been saved, so it waits for the first saved
        // settings, up to its time limit.
        assertEquals(false, waitFor(() -> saved.isEmpty() ? null : saved.get(0)).isEnabled());
    }

    /**
     * Every getter builds a new empty storage on each call, so separate calls never share objects.
     */
    static UploadRuleCriteriaModel.Callback uploadRuleStorages() {
        return new UploadRuleCriteriaModel.Callback() {
            public ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
                return new ObjectStorageImpl<>(ObjectType.DISPOSITION);
            }

            public ObjectStorage<CRMFieldInfoLight> getCrmStorage() {
                return new ObjectStorageImpl<>(ObjectType.CRM_FIELD);
            }

            public TypeSettings getTypeSettings() {
                return CCAdministrator.getTypeSettings(null);
            }

            public ObjectStorage<CAVFullValue> getCavStorage() {
                return new ObjectStorageImpl<>(ObjectType.CAV);
            }

            public ObjectStorage<CAVGroupValue> getCavGroupStorage() {
                return new ObjectStorageImpl<>(ObjectType.CAV_GROUP);
            }
        };
    }

    /**
     * onEdt waits for doClick to return, so the button must close its window rather than open a
     * modal one. Waiting for isShowing to turn false makes the next step see the window already
     * gone.
     */
    static void click(Window window, String text) throws Exception {
        onEdt(() -> {
            button(window, text).doClick();
            return null;
        });
        waitFor(() -> window.isShowing() ? null : Boolean.TRUE);
    }

    /**
     * invokeAndWait blocks until the task finishes on the event thread. Any Exception, checked or
     * runtime, is captured there and rethrown on the calling thread. An Error from the task is not
     * caught here and arrives wrapped by invokeAndWait. This must not be called from the event
     * thread itself, where invokeAndWait throws.
     */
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
        // A null result means "not yet". The loop runs 200 tries with 100 ms sleeps, which gives
        // about 20 seconds of sleeping plus the time each check takes.
        for (int i = 0; i < 200; i++) {
            T value = onEdt(condition);
            if (value != null) {
                return value;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out");
    }

    /** Runs the action later on the event thread and waits for the window that it shows. */
    static Window open(Runnable action) throws Exception {
        // The window list is copied before the action is posted. A window that already existed,
        // even if hidden and shown again, is in before and is never returned.
        List<Window> before = onEdt(() -> List.of(Window.getWindows()));
        SwingUtilities.invokeLater(action);
        // This returns the first showing window that is new, in the order getWindows gives them.
        return waitFor(() -> {
            for (Window w : Window.getWindows()) {
                if (w.isShowing() && !before.contains(w)) {
                    return w;
                }
            }
            return null;
        });
    }

    /**
     * Walks child components depth-first and adds each match before its descendants. It does not
     * reach owned windows, only nested components; for a JDialog it descends through the root pane
     * into the content.
     */
    static <T extends Component> List<T> all(Container root, Class<T> type) {
        List<T> found = new ArrayList<>();
        for (Component c : root.getComponents()) {
            if (type.isInstance(c)) {
                found.add(type.cast(c));
            }
            if (c instanceof Container) {
                found.addAll(all((Container) c, type));
            }
        }
        return found;
    }

    /**
     * Takes the first button in all's depth-first order whose text equals exactly. It throws
     * AssertionError if none matches; buttons with null text never match.
     */
    static AbstractButton button(Container root, String text) {
        return all(root, AbstractButton.class).stream().filter(b -> text.equals(b.getText())).findFirst()
                .orElseThrow(() -> new AssertionError("button " + text));
    }
}
