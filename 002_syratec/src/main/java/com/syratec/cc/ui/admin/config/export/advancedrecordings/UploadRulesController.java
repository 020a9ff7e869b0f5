/*
 * Drives the editable table of upload rules: it builds the table from the shared data model, opens
 * dialogs to add or edit rules, removes the selected rules, and pauses or resumes all uploads.
 * Rule edits are passed to model methods, while pause/resume and the start or cancel of a reupload
 * run go straight through the remote callback. A model listener refreshes the data source and the
 * pause/resume label on every model change. A listener registered with the static export-config
 * registry moves run-state notifications onto the Swing thread. Call unsubscribe when the panel is
 * discarded, since that registration outlives this controller otherwise.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.interfaces.FileExportException;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.common.UIUtilsCallback;
import com.syratec.cc.ui.admin.notificator.ExportConfigListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.FileExportRuleRunValue;
import com.syratec.inf.interfaces.FileExportRuleValue;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;

import javax.ejb.FinderException;
import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.xml.bind.JAXBException;

public class UploadRulesController extends EditableTablePanelController {
    private static final Logger LOG = new Logger(UploadRulesController.class);

    /**
     * Command key of the reupload action; package-visible so tests can find the action by it.
     */
    @VisibleForTesting
    static final String CMD_REUPLOAD_ACTION = "CMD_REUPLOAD_ACTION";

    /**
     * Holds the model's rule collection and destinations; refreshed through update whenever the
     * model reports a change.
     */
    private final UploadRulesTableDataSource dataSource;
    /**
     * Maps view rows to rules; every row lookup here goes through getModelIndex first because the
     * table is sorted by the column sorter.
     */
    private final UploadRulesTableModelData tableModelData;
    private final AdvancedRecordingsDataModel model;
    private final AdvancedRecordingsController.Callback callback;

    /**
     * Toggles the paused flag for all uploads; its label is kept in step with the model by
     * updatePauseResume.
     */
    @VisibleForTesting
    final AbstractAction pauseResumeAction;

    /**
     * Starts or cancels a reupload run for the single selected rule; it is null until
     * initializeReuploadActions runs, which is why updateActions checks it.
     */
    private UIAction reuploadAction;

    /**
     * Kept so unsubscribe can remove the exact instance registered in the constructor.
     */
    private final ExportConfigListener notificatorListener;

    private final UIUtilsCallback uiCallback;
    /**
     * Parent for error and confirm dialogs; the default factory casts it to Dialog.
     */
    private Window owner;

    /**
     * Creates the edit and date-range dialogs; tests can pass their own through the five-argument
     * constructor.
     */
    private final UploadRulesControllerDialogFactory factory;

    public interface UploadRulesControllerDialogFactory {
        EditUploadRuleDialog createEditUploadRuleDialog(String caption, UploadRuleHolder uploadRuleHolder);

        DateTimeRangeDialog createDateTimeRangeDialog();
    }

    /**
     * Supplies a factory whose dialogs use owner as a Dialog parent and take name checking,
     * destinations, callback and UI callback from the arguments.
     */
    public UploadRulesController(final Window owner, final AdvancedRecordingsDataModel model,
                                 final AdvancedRecordingsController.Callback callback, UIUtilsCallback uiCallback) {
        this(owner, model, callback, uiCallback, new UploadRulesControllerDialogFactory() {
            @Override
            public EditUploadRuleDialog createEditUploadRuleDialog(String caption, UploadRuleHolder uploadRuleHolder) {
                return new EditUploadRuleDialog(caption, (Dialog) owner, uploadRuleHolder, model.getUploadRulesNameChecker(),
                        model.getDestinations(), callback, uiCallback);
            }

            @Override
            public DateTimeRangeDialog createDateTimeRangeDialog() {
                return new DateTimeRangeDialog((Dialog) owner, callback, uiCallback);
            }
        });
    }

    public UploadRulesController(final Window owner, final AdvancedRecordingsDataModel model,
                                 final AdvancedRecordingsController.Callback callback,
                                 UIUtilsCallback uiCallback, UploadRulesControllerDialogFactory factory) {
        super(BaseTable.<FileExportRuleValue>create());

        this.owner = owner;
        this.model = model;
        this.callback = callback;
        this.uiCallback = uiCallback;
        this.factory = factory;

        // The data source keeps the rule collection and destination list the model returns at this
        // moment; later model changes reach the table through dataSource.update in the listener
        // below.
        dataSource = new UploadRulesTableDataSource(model.getValue().getRules(), model.getDestinations());
        // Row height adds the small look-and-feel gap above and below a 20-pixel row.
        getTable().setRowHeight(20 + UIUtils.LAF_DEPENDENT_HEIGHT_GAP_SMALL * 2);
        getTable().setShowGrid(false);

        tableModelData = new UploadRulesTableModelData((BaseTable<FileExportRuleValue>) getTable(), dataSource, model);

        // Flips the model flag first and then sends the new value through the remote callback; if
        // the call fails, the flag is restored so the model keeps matching the last state that was
        // sent.
        pauseResumeAction = new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent event) {
                boolean previousState = model.isFtpUploadPaused();
                try {
                    model.setFtpUploadPaused(!previousState);
                    UploadRulesController.this.callback.setFtpUploadPaused(model.isFtpUploadPaused());
                } catch (final RemoteException | FinderException e) {
                    LOG.error("", e);
                    model.setFtpUploadPaused(previousState);
                    uiCallback.displayError(owner, Messages.ERR_PAUSE_RESUME_UPLOADS, e.getMessage(), false);
                }
            }
        };
        final JPanel jPanel = new JPanel();
        final GridBagConstraints c = new GridBagConstraints();
        c.insets = new Insets(0, 30, 0, 0);
        jPanel.add(new JButton(pauseResumeAction), c);
        final ActionableTablePanel panel = (ActionableTablePanel) getPanel();
        panel.getButtonsPanel().add(jPanel);

        // Each model change refreshes the table rows and the pause/resume label.
        model.addListener(new ModelListener() {
            @Override
            public void changed() {
                dataSource.update();
                updatePauseResume();
            }
        });
        // The listener only covers later changes, so the label is set once here for the current
        // state.
        updatePauseResume();

        initializeReuploadActions();

        // The run-state update and action refresh are posted to the Swing event thread;
        // updateActions then relabels reupload as cancel while the selected rule runs.
        notificatorListener = new ExportConfigListener() {
            @Override
            public void onExportConfigChanged(final FileExportRuleRunValue ruleRunValue) {
                UIUtils.swingInvokeLater(new Runnable() {
                    @Override
                    public void run() {
                        LOG.info(ruleRunValue);
                        model.updateRunState(ruleRunValue);
                        updateActions();
                    }
                });
            }
        };
        Notificator.getExportConfigListeners().addListener(notificatorListener);
    }

    /**
     * Converts the view row to a model row before reading the rule; running rules can't be edited,
     * and the row it was given is returned on every path.
     */
    @Override
    protected int edit(int row) {
        LOG.entering("edit", row);

        FileExportRuleValue rule = tableModelData.getValueAt(
                tableModelData.getModelIndex(row), 0);
        if (model.isRunningRule(rule)) {
            uiCallback.showErrorMessage(owner, Messages.TEXT_ERROR_CANT_EDIT_RUNNING_RULE);
            return row;
        }

        try {
            final EditUploadRuleDialog dlg = factory.createEditUploadRuleDialog(
                    Strings.TEXT_EDIT_UPLOAD_RULE, new UploadRuleHolder(rule));

            // The rule is written to the model only when the dialog reports a save.
            dlg.setFive9DialogListener(new Five9DialogAdapter() {
                @Override
                public void onSave() {
                    model.updateUploadRule(dlg.getUploadRuleHolder().getRule());
                }
            });
            dlg.setVisible(true);
        } catch (JAXBException e) {
            LOG.error("", e);
            uiCallback.displayError(owner, Strings.TEXT_EDIT_UPLOAD_RULE, e.getMessage(), false);
        }

        return row;
    }

    /**
     * With no destinations configured there is nothing a new rule could upload to, so no dialog
     * opens; returns -1 when creating the dialog fails, otherwise the row it was given.
     */
    @Override
    protected int add(int row) {
        LOG.entering("add", row);
        if (model.getDestinations().isEmpty()) {
            uiCallback.showErrorMessage(owner, Strings.TEXT_ERROR_NO_DESTINATIONS_CONFIGURED);
            return row;
        }

        try {
            // The dialog needs a Dialog parent; for any other owner type nothing is opened.
            if (owner instanceof Dialog) {
                final EditUploadRuleDialog dlg = factory.createEditUploadRuleDialog(
                        Strings.TEXT_CREATE_UPLOAD_RULE, new UploadRuleHolder());

                dlg.setFive9DialogListener(new Five9DialogAdapter() {
                    @Override
                    public void onSave() {
                        model.addUploadRule(dlg.getUploadRuleHolder().getRule());
                    }
                });
                dlg.setVisible(true);
            }
        } catch (JAXBException | RuntimeException e) {
            LOG.error("", e);
            uiCallback.displayError(owner, Strings.TEXT_CREATE_UPLOAD_RULE, e.getMessage(), false);
            return -1;
        }

        return row;
    }

    /**
     * Collects every selected rule before removing them in one model call; if any one is running,
     * an error names it and none are removed.
     */
    @Override
    protected void remove(int[] rows) {
        LOG.entering("remove", rows);
        Collection<FileExportRuleValue> rulesToRemove = new ArrayList<>(rows.length);

        for (int row : rows) {
            FileExportRuleValue rule = tableModelData.getValueAt(
                    tableModelData.getModelIndex(row), 0);

            if (model.isRunningRule(rule)) {
                uiCallback.showErrorMessage(owner,
                        MessageFormat.format(Messages.TEXT_ERROR_CANT_DELETE_RUNNING_RULE, rule.getName()));
                return;
            }
            rulesToRemove.add(rule);
        }

        model.removeUploadRules(rulesToRemove);
    }

    /**
     * The label names what a click would do: resume when uploads are paused, pause otherwise.
     */
    private void updatePauseResume() {
        String name = model.isFtpUploadPaused() ? Strings.ACTION_RESUME_ALL_UPLOADS :
                Strings.ACTION_PAUSE_ALL_UPLOADS;
        pauseResumeAction.putValue(Action.NAME, name);
    }

    /**
     * Reupload is enabled only when exactly one row is selected and its rule has an id; the label
     * follows the first selected row, so with two rows selected it still reads cancel or reupload
     * for the first one but stays disabled.
     */
    @Override
    protected void updateActions() {
        super.updateActions();

        if (reuploadAction != null) {
            int rows[] = getTable().getSelectedRows();
            if (rows.length == 0) {
                reuploadAction.setEnabled(false);
            } else {
                FileExportRuleValue selectedRule = tableModelData.getValueAt(
                        tableModelData.getModelIndex(rows[0]), 0);
                reuploadAction.setEnabled(selectedRule.getId() != null && rows.length == 1);
                reuploadAction.putValue(Action.NAME,
                        model.isRunningRule(selectedRule) ? Strings.ACTION_CANCEL_REUPLOAD :
                                Strings.ACTION_REUPLOAD);
            }
        }
    }

    /**
     * Adds reupload to the table's action list next to the inherited add, edit and remove
     * handling.
     */
    private void initializeReuploadActions() {
        reuploadAction = new UIAction(CMD_REUPLOAD_ACTION, Strings.ACTION_REUPLOAD) {
            private static final long serialVersionUID = 1L;

            public void actionPerformed(ActionEvent e) {
                doReuploadAction();
            }
        };
        reuploadAction.putValue("Separator", "true");
        addAction(reuploadAction);
    }

    /**
     * Dispatches on the first selected row: a running rule gets its run cancelled, any other rule
     * gets a new run configured; updateActions keeps this enabled only for a single selection.
     */
    protected void doReuploadAction() {
        int rows[] = getTable().getSelectedRows();
        FileExportRuleValue selectedRule = tableModelData.getValueAt(
                tableModelData.getModelIndex(rows[0]), 0);
        if (model.isRunningRule(selectedRule)) {
            doCancelReupload(selectedRule);
        } else {
            doConfigureReupload(selectedRule);
        }
    }

    /**
     * A rule without an id gives the callback nothing to run, so it returns silently; a rule the
     * model reports as changed is refused with an error.
     */
    private void doConfigureReupload(final FileExportRuleValue rule) {
        LOG.entering("doConfigureReupload", rule);

        if (rule.getId() == null) {
            return;
        }

        if (model.isRuleChanged(rule)) {
            uiCallback.showErrorMessage(owner, Messages.TEXT_ERROR_REUPLOAD_WHEN_CHANGED_SETTINGS);
            return;
        }

        final DateTimeRangeDialog dialog = factory.createDateTimeRangeDialog();
        dialog.setVisible(true);
        // Only a RUN result starts the run, with the dialog's from and until timestamps; export
        // failures show their translated cause, remote failures their own message.
        if (dialog.getResult() == DateTimeRangeDialog.ModalResult.RUN) {
            try {
                LOG.info("doConfigureReupload, starting rule");
                callback.startFileExportRuleRun(rule.getId(),
                        dialog.getFromTimestamp(), dialog.getUntilTimestamp());
            } catch (RemoteException e) {
                LOG.error("", e);
                uiCallback.showErrorMessage(owner, e.getLocalizedMessage());
            } catch (FileExportException e) {
                LOG.error("", e);
                uiCallback.showErrorMessage(owner, AdminTranslator.translate(e.getExportExceptionCause()));
            }
        }
    }

    /**
     * Zero is JOptionPane.YES_OPTION, so the run is cancelled only on Yes; the run id comes from
     * the model's current run state for the rule.
     */
    private void doCancelReupload(final FileExportRuleValue rule) {
        LOG.entering("doCancelReupload", rule);

        if (0 == uiCallback.showConfirmDialog(owner, Messages.TEXT_CANCEL_REUPLOAD,
                Strings.CAPTION_CANCEL_REUPLOAD, JOptionPane.YES_NO_OPTION)) {
            try {
                LOG.info("doCancelReupload, cancelling rule");
                callback.cancelFileExportRuleRun(rule.getId(), model.getRunState(rule.getId()).getId());
            } catch (RemoteException e) {
                LOG.error("", e);
                uiCallback.showErrorMessage(owner, e.getLocalizedMessage());
            } catch (FileExportException e) {
                LOG.error("", e);
                uiCallback.showErrorMessage(owner, AdminTranslator.translate(e.getExportExceptionCause()));
            }
        }
    }

    /**
     * Removes the listener added in the constructor from the shared registry.
     */
    public void unsubscribe() {
        Notificator.getExportConfigListeners().removeListener(notificatorListener);
    }
}
