/*
 * Builds and runs the confirmation tab of a speech recognition module editor, bound to a
 * RecognitionConfirmModel. The constructor builds the whole panel and then calls update(), which
 * copies model values into the widgets, while each widget's listener writes user changes back into
 * the model. The top group chooses when confirmation is required, with a confidence spinner shown
 * only when the model has a confidence threshold. The lower panel holds the confirmation dialog
 * settings, its prompt and an event table fed through an adapter.
 * IVRScriptMeta.isSpeechRecognitionEnabled() decides whether the no-input spinner or the Advanced
 * parameters button appears, never both.
 */
package com.syratec.cc.ui.ivr.modules.speech;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IVRScriptMeta;
import com.syratec.cc.ui.ivr.IVRScriptModel;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.CompoundPomptDialog;
import com.syratec.cc.ui.ivr.modules.common.PromptUtils;
import com.syratec.cc.ui.ivr.modules.input.SpeechServerConfigurationParametersDialog;
import com.syratec.cc.ui.ivr.modules.input.SpeechServerConfigurationParametersModel;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.RecognitionUtils;
import com.syratec.ivr.modules.data.ConfirmDialogData;
import com.syratec.ivr.modules.data.ConfirmDialogData.ConfirmRequired;
import com.syratec.ivr.modules.data.RecognitionEvent;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Accessor;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SpinnerNumberModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RecognitionConfirmTabController extends AbstractTabController<RecognitionConfirmModel> {

    /**
     * Upper limit of the confidence spinner; its lower limit is set by update() from the model's
     * threshold.
     */
    private static final int MAX_CONFIDENCE = 100;

    private RadioGroup<ConfirmRequired> rgConfirm;

    private JSpinner confSpinner;
    private JSpinner attemptSpinner;
    private JSpinner noInputSpinner;
    private JTextField tfPrompt;
    /**
     * Kept as a field so update() can enable or disable the whole confirmation dialog section
     * together with its children.
     */
    private JPanel confPanel;
    /**
     * Also passed to the exception handler in getHandlers(), which ties NoPromptSelected errors to
     * this button.
     */
    private JButton promptButton;
    private JCheckBox chbInterrupt;
    /**
     * Event table over the confirm events; the Edit button built in createButtonsPanel calls its
     * edit().
     */
    private EventTableController controller;

    /**
     * Owner of the modal recognizer parameters dialog and of the message shown after those
     * parameters are saved.
     */
    private final JDialog parent;

    public RecognitionConfirmTabController(JDialog parent, RecognitionConfirmModel model) {
        super(Strings.TEXT_CONFIRMATION, model);
        this.parent = parent;

        setPanel(createPanel());

        // Must run after setPanel(createPanel()) because it reads every widget field that
        // createPanel fills in; called earlier, those fields would still be null.
        update();
    }

    private JPanel createPanel() {
        JPanel panel = new JPanel(new BorderLayout());

        panel.setBorder(new EmptyBorder(UIConstants.INSETS));

        JPanel groupPanel = createGroupPanel();
        groupPanel.setBorder(BorderFactory.createTitledBorder(Strings.TEXT_CONFIRMATION));

        panel.add(groupPanel, BorderLayout.NORTH);

        confPanel = createConfDialogPanel();
        confPanel.setBorder(BorderFactory.createTitledBorder(
                com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_CONF_DIALOG));

        panel.add(confPanel, BorderLayout.CENTER);


        return panel;
    }

    private JPanel createGroupPanel() {
        // The spinner is created even when it is never added to the panel, because update() always
        // reconfigures it.
        confSpinner = UIUtils.createIntegerSpinner(getModel().getConfidenceTreshold(), MAX_CONFIDENCE);
        confSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setRequiredConfidence((Integer) confSpinner.getValue());
            }
        });

        // Lets the radio group read and write the model's confirm-required value through the
        // model's getter and setter.
        Accessor<ConfirmRequired> accessor = new Accessor<ConfirmRequired>() {
            @Override
            public ConfirmRequired get() {
                return getModel().getConfirmRequired();
            }

            @Override
            public void set(ConfirmRequired value) {
                getModel().setConfirmRequired(value);
            }
        };

        rgConfirm = RadioGroup.create(accessor);

        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Without a threshold row the REQUIRED button takes the horizontal weight; with one, the
        // spinner that ends the middle row takes it instead.
        if (!getModel().isConfidenceTreshold()) c.weightx = 1;

        panel.add(rgConfirm.addButton(
                IVRTranslator.translate(ConfirmRequired.REQUIRED), ConfirmRequired.REQUIRED), c);


        // The IF_CONFIDENCE_LESS_THAN button and its spinner share one row: the button has
        // gridwidth 1 and the spinner ends the row with REMAINDER and fills the spare width.
        if (getModel().isConfidenceTreshold()) {

            c.gridwidth = 1;
            panel.add(rgConfirm.addButton(
                    com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_CONF_IS_REQUIRED_IF_CONF_LEVEL,
                    ConfirmRequired.IF_CONFIDENCE_LESS_THAN), c);

            c.fill = GridBagConstraints.HORIZONTAL;
            c.weightx = 1;
            c.gridwidth = GridBagConstraints.REMAINDER;

            UIUtils.setSpinnerEditable(confSpinner, true);
            panel.add(confSpinner, c);
        }
        // Reuses c as the branch above left it, so with a threshold this button also fills
        // horizontally with weight 1; on both paths gridwidth is REMAINDER, so it ends its own
        // row.
        panel.add(rgConfirm.addButton(
                IVRTranslator.translate(ConfirmRequired.NOT_REQUIRED), ConfirmRequired.NOT_REQUIRED), c);
        return panel;
    }

    private JPanel createConfDialogPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;

        panel.add(
                new JLabel(Translator.label(
                        com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_CONF_DIALOG_MAX_ATTEMPTS)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        // Whatever value the spinner starts with is replaced by update() with the model's maximum
        // attempts.
        attemptSpinner = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
        UIUtils.setSpinnerEditable(attemptSpinner, true);
        attemptSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setMaxAttemptsToConfirm((Integer) attemptSpinner.getValue());
            }
        });

        panel.add(attemptSpinner, c);

        // The no-input spinner is built only when speech recognition is off, so noInputSpinner
        // stays null otherwise; update() guards its use with the same check.
        if (!IVRScriptMeta.isSpeechRecognitionEnabled()) {
            addNoInputSpinner(panel, c);
        }

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // Blank label used as a spacer row between the attempts settings and the prompt.
        panel.add(new JLabel(" "), c);


        c.fill = GridBagConstraints.NONE;
        panel.add(new JLabel(Translator.label(Strings.TEXT_PROMPT)), c);

        JPanel promptPanel = new JPanel(new BorderLayout(7, 0));
        tfPrompt = new JTextField();
        // Read-only: the prompt is changed only through the Edit button, and update() refills this
        // text from the model.
        tfPrompt.setEditable(false);

        promptPanel.add(tfPrompt);

        UIAction editAction = new UIAction("CMD_EDIT", Strings.ACTION_EDIT) {
            @Override
            public void actionPerformed(ActionEvent e) {
                editCompoundPrompt();
            }
        };

        promptButton = new JButton(editAction);


        promptPanel.add(promptButton, BorderLayout.EAST);

        c.fill = GridBagConstraints.HORIZONTAL;
        panel.add(promptPanel, c);

        chbInterrupt = new JCheckBox(com.syratec.cc.ui.i18n.admin.Strings.TEXT_INTERRUPTIBLE);
        chbInterrupt.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Sets the flag on the prompt object the model returns instead of calling a model
                // setter.
                CompoundPrompt compoundPrompt = getModel().getConfirmCompoundPrompt();
                compoundPrompt.setInterruptible(chbInterrupt.isSelected());
            }
        });
        panel.add(chbInterrupt, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(new JLabel(" "), c);


        panel.add(new JLabel(Translator.label(Strings.TEXT_EVENTS)), c);

        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;

        // The adapter exposes the model's confirm events through the RecognitionEventsModel
        // interface, so the generic table edits them in place by index.
        controller = new EventTableController(new ConfirmToEventsModelAdapter(getModel()));

        panel.add(controller.getPanel(), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.weighty = 0;
        panel.add(createButtonsPanel(), c);

        return panel;
    }

    private void addNoInputSpinner(JPanel panel, GridBagConstraints c) {
        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;

        panel.add(
                new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.TEXT_IM_CONF_DIALOG_NO_INPUT)), c);

        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;

        noInputSpinner = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
        UIUtils.setSpinnerEditable(noInputSpinner, true);
        noInputSpinner.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setNoInputTimeout((Integer) noInputSpinner.getValue());
            }
        });

        panel.add(noInputSpinner, c);
    }

    /**
     * Opens the compound prompt editor on the current confirm prompt, owned by the window
     * containing this tab; a null result leaves the model unchanged, any other result replaces the
     * prompt.
     */
    private void editCompoundPrompt() {
        CompoundPrompt prompt = getModel().getConfirmCompoundPrompt();
        Window window = UIUtils.getWindowForComponent(getPanel());
        CompoundPrompt newValue = CompoundPomptDialog.editCompoundPrompt(prompt, window, getModel().getScriptModel(), getModel());
        if (newValue != null) {
            getModel().setConfirmCompoundPrompt(newValue);
        }
    }

    private JPanel createButtonsPanel() {
        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.SMALL_INSETS;
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.weightx = 1.0;

        JButton edit = new JButton(com.syratec.constants.client.UIConstants.BUTTON_EDIT);
        edit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Edits the selected event row; nothing happens if no row is selected.
                controller.edit();
            }
        });

        panel.add(edit, c);

        // The Advanced button is added only when speech recognition is enabled, the opposite case
        // to the no-input spinner.
        if (IVRScriptMeta.isSpeechRecognitionEnabled()) {

            c.anchor = GridBagConstraints.FIRST_LINE_END;

            JButton advanced = new JButton(com.syratec.cc.ui.i18n.admin.Strings.TEXT_ADVANCED);
            advanced.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    showRecognizerParameterDialog();
                }
            });

            advanced.setEnabled(IVRScriptMeta.isSpeechRecognitionEnabled());

            panel.add(advanced, c);
        }

        return panel;
    }

    /**
     * Edits a parameters model built from the current confirmation parameters in a modal dialog;
     * setVisible blocks until the dialog closes, and only a saved dialog copies the parameters
     * back and shows the saved message.
     */
    private void showRecognizerParameterDialog() {
        SpeechServerConfigurationParametersModel model =
                new SpeechServerConfigurationParametersModel(getModel().getConfirmationParameters());
        SpeechServerConfigurationParametersDialog dialog =
                new SpeechServerConfigurationParametersDialog(parent, model);

        dialog.setModal(true);
        dialog.setVisible(true);
        if (dialog.isSaved()) {
            getModel().setConfirmationParameters(model.getRecognizerParameters());
            JOptionPane.showMessageDialog(parent, Messages.MSG_IM_PARAMETERS_SAVED);
        }
    }

    @Override
    protected void update() {
        rgConfirm.update();
        int confidenceTreshold = getModel().getConfidenceTreshold();
        SpinnerNumberModel model = (SpinnerNumberModel) confSpinner.getModel();
        // The minimum becomes the model's threshold and the value is raised to at least that: with
        // threshold 40 and required confidence 30 the spinner shows 40, with required 70 it shows
        // 70.
        model.setMinimum(confidenceTreshold);
        model.setValue(getModel().getRequiredConfidence() > confidenceTreshold ?
                getModel().getRequiredConfidence() : confidenceTreshold);
        // The confidence spinner is editable only while the if-confidence-less-than option is
        // selected.
        confSpinner.setEnabled(
                rgConfirm.getSelected() == ConfirmRequired.IF_CONFIDENCE_LESS_THAN);

        attemptSpinner.setValue(getModel().getMaxAttemptsToConfirm());
        // Same condition as in createConfDialogPanel, the only case in which the no-input spinner
        // exists.
        if (!IVRScriptMeta.isSpeechRecognitionEnabled()) {
            noInputSpinner.setValue(getModel().getNoInputTimeout());
        }

        CompoundPrompt compoundPrompt = getModel().getConfirmCompoundPrompt();
        tfPrompt.setText(PromptUtils.getPromptText(compoundPrompt.getItems(), " "));
        chbInterrupt.setSelected(compoundPrompt.isInterruptible());
        chbInterrupt.setEnabled(compoundPrompt.canChangeInterruptableOption());

        // With confirmation not required the whole dialog section is disabled.
        if (rgConfirm.getSelected() == ConfirmDialogData.ConfirmRequired.NOT_REQUIRED) {
            UIUtils.enableWithChildren(confPanel, false);
        } else {
            UIUtils.enableWithChildren(confPanel, true);
            // Enabling all children also re-enabled the interruptible checkbox, so its own rule
            // from the prompt is applied again afterwards.
            chbInterrupt.setEnabled(compoundPrompt.canChangeInterruptableOption());
        }

    }

    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{
                new ModuleDataCausedExceptionHandler(RecognitionUtils.NoPromptSelected.class, promptButton)};
    }

    /**
     * Adapts RecognitionConfirmModel to RecognitionEventsModel so the shared event table and event
     * dialog work on the confirm events; reads, updates and listener calls are forwarded to the
     * confirm-specific model methods.
     */
    private static class ConfirmToEventsModelAdapter implements RecognitionEventsModel {

        private final RecognitionConfirmModel model;

        ConfirmToEventsModelAdapter(RecognitionConfirmModel model) {
            this.model = model;
        }

        @Override
        public IVRScriptModel getScriptModel() {
            return model.getScriptModel();
        }

        @Override
        public CompoundPrompt createRecognitionCompoundEvent(Object type) {
            return model.createConfirmCompoundPrompt(type);
        }

        @Override
        public List<RecognitionEvent> getRecognitionEvents() {
            return model.getConfirmEvents();
        }

        @Override
        public void updateRecognitionEvent(int index, RecognitionEvent event) {
            model.updateConfirmEvent(index, event);
        }

        @Override
        public void addListener(ModelListener listener) {
            model.addListener(listener);
        }

        @Override
        public void removeListener(ModelListener listener) {
            model.removeListener(listener);
        }

        /**
         * Adding and removing do nothing here, so through this adapter the table can only change
         * existing confirm events by index.
         */
        @Override
        public void addRecognitionEvent(RecognitionEvent event) {
            // not supported
        }

        @Override
        public void removeRecognitionEvent(RecognitionEvent... events) {
            // not supported
        }

        @Override
        public RecognitionEvent.EventType[] getAvailableEventTypes() {
            // Offers every event type to the event dialog.
            return RecognitionEvent.EventType.values();
        }
    }

    /**
     * Event table without actions of its own; editing is started from this tab's Edit button.
     */
    private static class EventTableController extends RecognitionEventTableController {
        public EventTableController(RecognitionEventsModel model) {
            super(model);
        }

        @Override
        protected void createActions() {
            // no actions
        }

        /**
         * Returns without effect when getSelectedRow() gives -1, meaning no row is selected;
         * otherwise delegates to the inherited edit(int).
         */
        public void edit() {
            int row = getTable().getSelectedRow();
            if (row < 0) return;

            edit(row);
        }
    }
}
