/*
 * Manages the admin table of domain schedules. It loads them from the administrator into a
 * DiffCollection and shows them through a table data source. The user can add, edit and remove
 * entries locally, and all changes are then sent in one save call. Add and edit open a modal
 * DomainScheduleDialog whose save callback pushes the value back into the collection and enables
 * the Save action. Save turns each returned failure reason into a translated message, and canClose
 * asks before leaving with unsaved changes.
 */
package com.syratec.cc.ui.admin.config.schedules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.Utils;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ivr.scheduler.domain.DomainScheduleException;
import com.syratec.ivr.scheduler.domain.DomainScheduleException.Reason;
import com.syratec.ivr.scheduler.domain.DomainScheduleValue;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.DiffCollection;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class DomainScheduleController extends EditableTablePanelController {

    private static final Logger LOG = new Logger(DomainScheduleController.class);
    /**
     * Maps each failure reason a save can return to a function that builds its user message; a
     * reason with no entry adds no line in composeErrorMessage.
     */
    private final Map<Reason, Getter<DomainScheduleException, String>> errorTranslators;

    private JPanel panel;

    /**
     * Holds the working list plus the entries removed since loading; the whole collection goes to
     * updateDomainSchedules on save, and getScheduleNameById also searches its removed entries.
     */
    private final DiffCollection<DomainScheduleValue> schedules = new DiffCollection<>();
    private final DomainScheduleTableDataSource dataSource = new DomainScheduleTableDataSource(schedules);
    private final CCAdministrator admin;
    /**
     * Converts a table row into an index of the collection's values list, used by edit and remove.
     */
    private final DomainScheduleTableModelData tableModelData;

    /**
     * Also serves as the unsaved-changes flag: changed() enables it, only a successful save
     * disables it, and canClose checks it.
     */
    private final UIAction actionSave;

    public DomainScheduleController(CCAdministrator admin) {
        this.admin = admin;
        this.errorTranslators = createErrorTranslators();
        getTable().setShowGrid(false);
        // Runs before tableModelData and actionSave are assigned, which works because
        // updateSchedules uses neither of them.
        updateSchedules();
        tableModelData = new DomainScheduleTableModelData(getTable(), dataSource);

        actionSave = new UIAction("cmdSave", Strings.TEXT_SAVE, false) {
            @Override
            public void actionPerformed(ActionEvent e) {
                save();
                // Reloads from the administrator whether or not the save succeeded, so after a
                // failed save the table shows the stored schedules rather than the local edits.
                updateSchedules();
            }
        };
        actionSave.setEnabled(false);
    }

    private void changed() {
        actionSave.setEnabled(true);
    }

    private void updateSchedules() {
        LOG.entering("updateSchedules");

        try {
            // Any failure while loading is only logged, so the table keeps whatever the collection
            // holds at that point.
            schedules.clear();
            schedules.set(admin.getDomainSchedules());
            dataSource.update();
            selectRows(new int[]{-1});
        } catch (Exception e) {
            LOG.error("Failed to load schedules", e);
        }
    }

    @Override
    protected int edit(final int row) {
        Component owner = UIUtils.getWindowForComponent(getPanel());
        // The row is mapped to a model index before reading the values list, because the row on
        // screen and the list position need not match.
        DomainScheduleValue value = schedules.getValuesList().get(tableModelData.getModelIndex(row));
        final DomainScheduleDialog dlg =
                new DomainScheduleDialog(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SCHEDULE, (Dialog) owner, value, getScheduleNames(value.getName()), admin);

        dlg.setFive9DialogListener(new Five9DialogAdapter() {
            @Override
            public void onSave() {
                // The dialog writes into the same object it was given, so updateSchedule receives
                // that edited value and marks the table as changed.
                updateSchedule(dlg.getDomainSchedule(), row);
            }
        });
        showDialog(dlg);

        return row;
    }

    @VisibleForTesting
    protected void updateSchedule(DomainScheduleValue schedule, int row) {
        changed();
        schedules.update(schedule);
        dataSource.update();

        selectRows(new int[]{row});
    }

    @Override
    protected int add(int row) {
        Component owner = UIUtils.getWindowForComponent(getPanel());
        // A new value with a free default name is offered, and every existing name counts as
        // taken, since null excludes nothing.
        final DomainScheduleDialog dlg =
                new DomainScheduleDialog(com.syratec.cc.ui.i18n.admin.Strings.TEXT_SCHEDULE, (Dialog) owner, createNewDomainSchedule(), getScheduleNames(null), admin);
        dlg.setFive9DialogListener(new Five9DialogAdapter() {
            @Override
            public void onSave() {
                // The schedule is added only from this save callback, so the collection stays the
                // same unless the dialog saves.
                addSchedule(dlg.getDomainSchedule());
            }
        });
        showDialog(dlg);

        return row;
    }

    @VisibleForTesting
    protected void addSchedule(DomainScheduleValue schedule) {
        changed();
        schedules.add(schedule);
        dataSource.update();
    }

    @Override
    protected void remove(int[] rows) {
        List<DomainScheduleValue> scheduleValues = new ArrayList<>(rows.length);

        // All values are gathered before any removal, because removing while still mapping rows
        // would shift the values list and later rows would point at the wrong schedule.
        for (int i : rows) {
            scheduleValues.add(schedules.getValuesList().get(tableModelData.getModelIndex(i)));
        }
        for (DomainScheduleValue value : scheduleValues) {
            schedules.remove(value);
        }
        changed();
        dataSource.update();
    }

    @Override
    @SuppressWarnings("MagicNumber")
    public JPanel getPanel() {
        // Built once and cached; later calls return the same panel, holding the inherited table
        // panel with the Save button.
        if (panel != null) {
            return panel;
        }
        panel = new JPanel(new GridBagLayout());
        panel.setBorder(new EmptyBorder(UIConstants.SMALL_INSETS));

        GridBagConstraints c = new GridBagConstraints();
        /* ---- first row --- */
        c.anchor = GridBagConstraints.SOUTHWEST;
        c.insets = new Insets(7, 0, 0, 0);
        c.gridx = 0;
        // gridy starts at GridBagConstraints.RELATIVE (-1), so the increment places the table
        // panel in row 0.
        c.gridy++;
        c.weightx = 1;
        c.weighty = 1;
        c.gridheight = 1;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.BOTH;
        ActionableTablePanel p = (ActionableTablePanel) super.getPanel();
        p.setButtonJustify(2);
        JButton btnSave = new JButton(actionSave);
        // The Save button follows actionSave's enabled state, so it is greyed out until something
        // changes.
        p.getButtonsPanel().add(btnSave);
        p.setBorder(new EmptyBorder(0, 0, 0, 0));
        panel.add(p, c);

        return panel;
    }

    public boolean canClose() {
        // Only prompts when unsaved changes exist; otherwise closing is always allowed.
        if (actionSave.isEnabled()) {
            int res = confirmClose();

            switch (res) {
                case JOptionPane.YES_OPTION:
                    // A failed save reloads the stored schedules and keeps the window open; a
                    // successful one lets it close.
                    if (save()) {
                        return true;
                    } else {
                        updateSchedules();
                    }
                    return false;
                case JOptionPane.NO_OPTION:
                    return true;
                // Cancel, or dismissing the prompt, keeps the window open with the changes still
                // pending.
                default:
                    return false;
            }
        }

        return true;
    }

    @VisibleForTesting
    protected int confirmClose() {
        return Five9OptionPane.showConfirmDialog(panel,
                Messages.MSG_SCHEDULE_SAVE_BEFORE_EXIT,
                com.syratec.constants.client.admin.UIConstants.TITLE_WARNING,
                JOptionPane.YES_NO_CANCEL_OPTION);
    }

    @VisibleForTesting
    protected void showDialog(final DomainScheduleDialog dlg) {
        dlg.setModal(true);
        dlg.setVisible(true);
    }

    @VisibleForTesting
    protected boolean save() {
        try {
            // There are two failure paths. Per-schedule errors returned as a list are shown
            // together in one message, while a thrown exception is shown on its own. Both return
            // false and leave Save enabled.
            List<DomainScheduleException> exceptions = admin.updateDomainSchedules(schedules);
            if (!exceptions.isEmpty()) {
                UIUtils.displayError(getPanel(),
                    com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVE_SCHEDULE,
                    composeErrorMessage(exceptions),
                    true,
                    false);
                return false;
            }
        } catch (Exception e) {
            Utils.displayError(getPanel(), com.syratec.cc.ui.i18n.admin.Strings.TEXT_SAVE_SCHEDULE, e, false);
            return false;
        }

        actionSave.setEnabled(false);
        return true;
    }

    @VisibleForTesting
    protected String composeErrorMessage(List<DomainScheduleException> exceptions) {
        StringBuilder msg = new StringBuilder();

        for (DomainScheduleException e : exceptions) {
            // Reasons without a translator are skipped, so a list holding only unknown reasons
            // yields an empty message; each known reason adds its text plus a newline.
            if (errorTranslators.containsKey(e.getReason())) {
                String errorMsg = errorTranslators.get(e.getReason()).get(e);
                msg.append(errorMsg + "\n");
            }
        }

        return msg.toString();
    }

    /**
     * Returns every schedule name except the given one; with null every name is kept, because
     * equals(null) is false.
     */
    private Collection<String> getScheduleNames(String exception) {
        ArrayList<String> names = new ArrayList<>();

        for (DomainScheduleValue s : schedules) {
            if (!s.getName().equals(exception)) {
                names.add(s.getName());
            }
        }

        return names;
    }

    private DomainScheduleValue createNewDomainSchedule() {
        DomainScheduleValue scheduleValue = new DomainScheduleValue();

        String name = "New schedule";
        int index = 0;
        // Appends a counter until the name is free: with "New schedule" and "New schedule1" taken,
        // the loop ends at "New schedule2".
        while (getScheduleNames(null).contains(name)) {
            name = "New schedule" + ++index;
        }
        scheduleValue.setName(name);

        return scheduleValue;
    }

    private String getScheduleNameById(Long id) {
        // Removed schedules are searched too, so an error about a schedule deleted in this session
        // still shows its name; an unknown id yields an empty string.
        ArrayList<DomainScheduleValue> allSchedules = new ArrayList<>(schedules.getValues());
        allSchedules.addAll(schedules.getRemoved());

        for (DomainScheduleValue schedule : allSchedules) {
            if (id.equals(schedule.getId())) {
                return schedule.getName();
            }
        }
        return "";
    }

    private Map<Reason, Getter<DomainScheduleException, String>> createErrorTranslators() {
        HashMap<Reason, Getter<DomainScheduleException, String>> values = new HashMap<>();

        values.put(Reason.NOT_FOUND, new NotFoundTranslator());
        values.put(Reason.NAME_NOT_UNIQUE, new NameInUseTranslator());
        values.put(Reason.INVALID, new InvalidDataTranslator());
        values.put(Reason.USED_BY_CAMPAIGN, new UsedByCampaignsTranslator());
        values.put(Reason.SCRIPT_NOT_FOUND, new ScriptNotFoundTranslator());
        values.put(Reason.ERROR, new SystemErrorTranslator());

        return values;
    }

    /**
     * Not static because it looks the schedule name up in this controller's collection using the
     * id carried by the error.
     */
    private class NotFoundTranslator implements Getter<DomainScheduleException, String> {


        @Override
        public String get(DomainScheduleException error) {
            return MessageFormat.format(Messages.ERR_SCHEDULE_NOT_FOUND, getScheduleNameById(error.getId()));
        }
    }

    /**
     * Static because it needs only the name carried by the error.
     */
    private static class NameInUseTranslator implements Getter<DomainScheduleException, String> {

        @Override
        public String get(DomainScheduleException error) {
            return MessageFormat.format(Messages.ERR_SCHEDULE_NAME_IN_USE, error.getName());
        }
    }

    private class InvalidDataTranslator implements Getter<DomainScheduleException, String> {

        @Override
        public String get(DomainScheduleException error) {
            return MessageFormat.format(Messages.ERR_SCHEDULE_INVALID, getScheduleNameById(error.getId()));
        }
    }

    private class UsedByCampaignsTranslator implements Getter<DomainScheduleException, String> {

        @Override
        public String get(DomainScheduleException error) {
            // Lists at most three campaign names. With four ids A, B, C and D the text is "A, B,
            // C...". With exactly three it is "A, B, C", because the ellipsis is added only when a
            // fourth id is reached.
            final int maxCampaignsCount = 3;
            StringBuilder campaigns = new StringBuilder();
            int added = 0;
            ObjectStorage<PDCampaignValue> objectStorage = AdminObjectUtils.getObjectsCache().getCampaigns();
            for (Long id : error.getCampaigns()) {
                if (added == maxCampaignsCount) {
                    campaigns.append("...");
                    break;
                }
                if (campaigns.length() > 0) {
                    campaigns.append(", ");
                }
                // Campaign names come from the cached campaign storage looked up by id.
                campaigns.append(objectStorage.findById(id).getName());
                ++added;
            }
            return MessageFormat.format(Messages.ERR_SCHEDULE_USED_BY_CAMPAIGNS, getScheduleNameById(error.getId()), campaigns);
        }
    }

    private class ScriptNotFoundTranslator implements Getter<DomainScheduleException, String> {

        @Override
        public String get(DomainScheduleException error) {
            return MessageFormat.format(Messages.ERR_SCHEDULE_SCRIPT_NOT_FOUND, error.getName());
        }
    }

    /**
     * Ignores the error's details and returns one generic save-failure message.
     */
    private static class SystemErrorTranslator implements Getter<DomainScheduleException, String> {

        @Override
        public String get(DomainScheduleException error) {
            return Messages.ERR_FAILED_SAVE_SCHEDULE;
        }
    }
}
