/*
 * Builds the queue-callback tab of the skill-transfer dialog and binds it to a
 * SkillTransferDialogModel. Data moves in two directions. Each control's listener writes its new
 * value into the model as soon as it changes. The update method then copies model values back into
 * the controls. It sets a few kept fields directly and runs the updaters collected while the panel
 * was built. The constructor must build the panel before the first update, because update relies
 * on the fields and updaters that createPanel fills in.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.cav.SystemCAVGroup;
import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptListModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.MakeDialogResizableHierarchyListener;
import com.syratec.ui.OptionDialog;
import com.syratec.ui.SimpleDocumentAdapter;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;
import com.syratec.util.SetterGetter;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

final class QueueCallbackTabController extends AbstractTabController<SkillTransferDialogModel> {
    private static final Logger LOG = new Logger(QueueCallbackTabController.class);

    /**
     * One Runnable per model-bound control, each copying the model's current value into its
     * control. They are registered while createPanel runs and never removed. update runs them in
     * registration order: the two CAV combos first, then the timeout spinners, then the prompt
     * fields.
     */
    private final Collection<Runnable> updaters = new ArrayList<Runnable>();

    /**
     * These controls are kept as fields because update sets them directly instead of through an
     * updater.
     */
    private JSpinner spnMaxTimeToEnterDigits;
    private JCheckBox cbAllowInternationalNumbers;
    private JCheckBox cbTcpaConsent;
    private JTextArea tcpaConsent;

    public QueueCallbackTabController(final SkillTransferDialogModel model) {
        super(Strings.TABPANE_QUEUE_CALLBACKS, model);
        // createPanel must run first: it assigns the control fields and fills updaters, and update
        // dereferences them.
        setPanel(createPanel());
        update();
    }

    //
    // AbstractTabController methods
    //

    public ExceptionHandler[] getHandlers() {
        // Pairs the two out-of-range exceptions from the module data with handlers for this tab;
        // the meaning of the null second argument is left to ModuleDataCausedExceptionHandler.
        return new ExceptionHandler[] {
            new ModuleDataCausedExceptionHandler(SkillTransferModuleData.CallbackTimoutIsOutOfRangeException.class, null),
            new ModuleDataCausedExceptionHandler(SkillTransferModuleData.CallbackEnterDigitsTimeoutIsOutOfRangeException.class, null)
        };
    }

    protected void update() {
        LOG.entering("update");

        UIUtils.setInteger(spnMaxTimeToEnterDigits, getModel().getCallbackEnterDigitsMaxTimeSec());
        // setSelected fires the checkbox's ChangeListener, which writes the same value back into
        // the model, so the round trip leaves the model unchanged.
        cbAllowInternationalNumbers.setSelected(getModel().isCallbackAllowInternational());

        cbTcpaConsent.setSelected(getModel().isTcpaConsent());
        tcpaConsent.setText(getModel().getTcpaConsentText());
        // The text area is enabled only while consent is on, the same rule the checkbox listener
        // applies.
        tcpaConsent.setEnabled(getModel().isTcpaConsent());

        for (Runnable updater : updaters) {
            updater.run();
        }
    }

    //
    // Public methods
    //

    public boolean isEnabled() {
        // The tab applies when a callback digit is configured or the callback is offered on
        // queue-timeout expiration; either condition alone is enough.
        return getModel().getCallbackDigit() != null || getModel().isOnQueueTimeoutExpiration();
    }

    //
    // Private methods
    //

    private JPanel createPanel() {
        LOG.entering("createPanel");


        final GridBagConstraints c = new GridBagConstraints();
        GridBagLayout gridBag;
        final JPanel panel = new JPanel(gridBag = new GridBagLayout());

        {
            // Source list: PHONE or STRING CAVs that are not secure, system ones included. It has
            // no blank entry, so the getter below falls back to a default when the model holds no
            // id.
            Vector<NamedIdObject<Long>> cavs = new Vector<NamedIdObject<Long>>();
            for (CAVFullValue cav : getModel().getObjectsCache().getCavs().getValues()) {
                if (cav.getType() == CRMFieldDataType.PHONE || cav.getType() == CRMFieldDataType.STRING) {
                    if (!cav.isSecure()) {
                        cavs.add(NamedIdObject.Factory.create(cav.getId(), cav.getFullName()));
                    }
                }
            }

            Collections.sort(cavs, NamedObjectComparator.getInstance());

            addCallbackNumberCavControl(panel, Strings.TEXT_INITIAL_CALLBACK_NUMBER, cavs,
                new SetterGetter<SkillTransferDialogModel, Long>() {
                    // Looked up once, when the panel is built, by the name of the system
                    // CALL_NUMBER variable; it is null if the cache has no CAV of that name.
                    final CAVFullValue defaultCav = getModel().getObjectsCache()
                        .getCavs().findByName(SystemCAVGroup.CALL_NUMBER.getName());
                    public void set(SkillTransferDialogModel model, Long value) {
                        model.setCallbackNumberFromCavId(value);
                    }
                    public Long get(SkillTransferDialogModel model) {
                        Long cavId = model.getCallbackNumberFromCavId();
                        // If the model has id 12, the combo shows 12; if it has null and the
                        // default CAV's id is 7, it shows 7. Selecting that item fires SELECTED,
                        // so displaying the default also writes 7 into the model.
                        return cavId != null ? cavId : (defaultCav != null ? defaultCav.getId() : null);
                    }
                }
            );
        }

        {
            // Target list: non-system PHONE or STRING CAVs. Unlike the source list, secure CAVs
            // are not excluded here.
            Vector<NamedIdObject<Long>> cavs = new Vector<NamedIdObject<Long>>();
            for (CAVFullValue cav : getModel().getObjectsCache().getCavs().getValues()) {
                if (!cav.isSystem() && (cav.getType() == CRMFieldDataType.PHONE || cav.getType() == CRMFieldDataType.STRING)) {
                    cavs.add(NamedIdObject.Factory.create(cav.getId(), cav.getFullName()));
                }
            }

            Collections.sort(cavs, NamedObjectComparator.getInstance());
            // Leading entry with a null id and a null name, so the target can be cleared.
            // selectById matches a null model id to it, and choosing it writes null into the
            // model.
            cavs.insertElementAt(NamedIdObject.Factory.create((Long)null, null), 0);

            addCallbackNumberCavControl(panel, Strings.TEXT_STORE_CALLBACK_NUMBER_IN, cavs,
                new SetterGetter<SkillTransferDialogModel, Long>() {
                    public void set(SkillTransferDialogModel model, Long value) {
                        model.setCallbackNumberToCavId(value);
                    }
                    public Long get(SkillTransferDialogModel model) {
                        return model.getCallbackNumberToCavId();
                    }
                }
            );
        }

        cbAllowInternationalNumbers = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_ALLOW_INTERNATIONAL_NUMBERS);
        cbAllowInternationalNumbers.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // A checkbox ChangeListener also fires on rollover and press changes; each call
                // just rewrites the current selected state.
                getModel().setCallbackAllowInternational(cbAllowInternationalNumbers.isSelected());
            }
        });

        // Reuses c: REMAINDER makes the checkbox end its row, and the insets are the shared
        // constant, left unmodified.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.insets = UIConstants.INSETS;
        panel.add(cbAllowInternationalNumbers, c);

        addTitledLinePane(panel, com.syratec.cc.ui.i18n.common.Strings.TEXT_PROMPTS);

        addPromptControl(panel, Strings.TEXT_PLAYING_PHONE_NUMBER, new SetterGetter<SkillTransferDialogModel, Long>() {
            public void set(SkillTransferDialogModel model, Long promptId) {
                model.setCallbackPhoneNumberPromptId(promptId);
            }

            public Long get(SkillTransferDialogModel model) {
                return model.getCallbackPhoneNumberPromptId();
            }
        });

        addPromptControl(panel, Strings.TEXT_CONFIRMING_PHONE_NUMBER, new SetterGetter<SkillTransferDialogModel, Long>() {
            public void set(SkillTransferDialogModel model, Long promptId) {
                model.setCallbackConfirmingPhoneNumberPromptId(promptId);
            }

            public Long get(SkillTransferDialogModel model) {
                return model.getCallbackConfirmingPhoneNumberPromptId();
            }
        });

        addPromptControl(panel, Strings.TEXT_ENTERING_PHONE_NUMBER, new SetterGetter<SkillTransferDialogModel, Long>() {
            public void set(SkillTransferDialogModel model, Long promptId) {
                model.setCallbackEnteringPhoneNumberPromptId(promptId);
            }

            public Long get(SkillTransferDialogModel model) {
                return model.getCallbackEnteringPhoneNumberPromptId();
            }
        });

        // The caller-name recording row, and its updater, exist only when the administrator SPI's
        // flag returns true.
        if (CCAdministratorSPIImpl.getInstance().isFreedomEnabled()) {
            addPromptControl(panel, Strings.TEXT_RECORDING_CALLERS_NAME, new SetterGetter<SkillTransferDialogModel, Long>() {
                public void set(SkillTransferDialogModel model, Long promptId) {
                    model.setCallbackRecordingCallerNamePromptId(promptId);
                }

                public Long get(SkillTransferDialogModel model) {
                    return model.getCallbackRecordingCallerNamePromptId();
                }
            });
        }

        addPromptControl(panel, Strings.TEXT_CONFIRM_AND_THANKS, new SetterGetter<SkillTransferDialogModel, Long>() {
            public void set(SkillTransferDialogModel model, Long promptId) {
                model.setCallbackConfirmationPromptId(promptId);
            }

            public Long get(SkillTransferDialogModel model) {
                return model.getCallbackConfirmationPromptId();
            }
        });

        addTitledLinePane(panel, Strings.TEXT_TIMEOUTS);

        // The indent of 21 matches the one used for the prompt rows, so every row under a section
        // header lines up.
        addLabeledComponent(panel, createQueueCallbackTimeoutComponent(), Strings.TEXT_QUEUE_CALLBACK_TIMEOUT, 21);

        // Allowed range is 5 to 60; the setter's name gives the unit as seconds.
        spnMaxTimeToEnterDigits = UIUtils.createIntegerSpinner(5, 60);
        spnMaxTimeToEnterDigits.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                getModel().setCallbackEnterDigitsMaxTimeSec(UIUtils.getInteger(spnMaxTimeToEnterDigits));
            }
        });

        addLabeledComponent(panel, spnMaxTimeToEnterDigits, Strings.TEXT_MAX_TIME_TO_ENTER_DIGITS, 21);

        addTitledLinePane(panel, Strings.TEXT_TCPA_CONSENT);

        cbTcpaConsent = UIUtils.createCheckBoxWithoutBorder(Strings.TEXT_TCPA_CONSENT);
        cbTcpaConsent.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                boolean isSelected = cbTcpaConsent.isSelected();
                getModel().setTcpaConsent(isSelected);
                // Enabling the text area here keeps it in step immediately, without waiting for
                // the next update.
                tcpaConsent.setEnabled(isSelected);
            }
        });
        
        // The clone matters because LAST_INSETS is a shared constant; adding 21 to its left field
        // directly would shift every other user of that constant.
        c.insets = (Insets)UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0;
        panel.add(cbTcpaConsent, c);

        // Parented to getPanel(), which is read here while createPanel is still building the
        // panel.
        tcpaConsent = UIUtils.createLimitedTextArea(getPanel());
        tcpaConsent.setBorder(UIUtils.createThinBorder());
        tcpaConsent.getDocument().addDocumentListener(new SimpleDocumentAdapter() {
            protected void update(DocumentEvent e) {
                // Each insertion or removal writes the whole text. The setText in update removes
                // and then inserts, so the model briefly receives empty text before the full
                // value.
                getModel().setTcpaConsentText(tcpaConsent.getText());
            }
        });
        // last=true lets the text area take the remaining height and width of the panel.
        addLabeledComponent(panel, tcpaConsent, Strings.TEXT_TCPA_CONSENT_TEXT, 21, true);

        return panel;
    }

    /**
     * Adds a label and a combo box of CAVs on one row. A selection writes the chosen id through
     * modelSetterGetter, and the registered updater reselects the item whose id the getter
     * returns.
     */
    private void addCallbackNumberCavControl(
        JPanel panel,
        String label,
        Vector<NamedIdObject<Long>> items,
        SetterGetter<SkillTransferDialogModel, Long> modelSetterGetter
    ) {
        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(label)), c);

        final JComboBox cbCav = new JComboBox(new DefaultComboBoxModel(items));
        cbCav.setRenderer(new ComboBoxRenderer(cbCav));
        cbCav.addItemListener(new ItemListener() {
            @SuppressWarnings("unchecked")
            public void itemStateChanged(ItemEvent e) {
                // DESELECTED also fires for the old item on every change; acting only on SELECTED
                // writes each choice once.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    modelSetterGetter.set(
                        getModel(),
                        e.getItem() == null ? null: ((IdObject<Long>) e.getItem()).getId()
                    );
                }
            }
        });
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER; 
        c.weightx = 1.0;
        panel.add(cbCav, c);

        // Registers itself, unlike the timeout editors, whose caller must add the returned
        // Runnable.
        updaters.add(new Runnable() {
            public void run() {
                selectById(cbCav.getModel(), modelSetterGetter.get(getModel()));
            }
        });
    }

    /**
     * Puts four spinners in one row: days 0–10, hours 0–23, minutes 0–59 and seconds 0–59. The
     * first has no left gap and the others 7, and each spinner's updater is added to updaters.
     */
    private Component createQueueCallbackTimeoutComponent() {
        LOG.entering("createQueueCallbackTimeoutComponent");

        JPanel panel = new JPanel(new GridBagLayout());

        updaters.add(addCallbackTimeoutEditor(
                panel, 0, com.syratec.cc.ui.i18n.common.Strings.TEXT_DAYS, 0, 10,
                new SetterGetter<SkillTransferDialogModel.QueueCallbackTimeout, Integer>() {
                    public void set(SkillTransferDialogModel.QueueCallbackTimeout model, Integer value) { model.setDays(value); }
                    public Integer get(SkillTransferDialogModel.QueueCallbackTimeout model) { return model.getDays(); }
                }
        ));
        updaters.add(addCallbackTimeoutEditor(
                panel, 7, com.syratec.cc.ui.i18n.common.Strings.TEXT_HOURS, 0, 23,
                new SetterGetter<SkillTransferDialogModel.QueueCallbackTimeout, Integer>() {
                    public void set(SkillTransferDialogModel.QueueCallbackTimeout model, Integer value) { model.setHours(value); }
                    public Integer get(SkillTransferDialogModel.QueueCallbackTimeout model) { return model.getHours(); }
                }
        ));
        updaters.add(addCallbackTimeoutEditor(
                panel, 7, com.syratec.cc.ui.i18n.common.Strings.TEXT_MINUTES, 0, 59,
                new SetterGetter<SkillTransferDialogModel.QueueCallbackTimeout, Integer>() {
                    public void set(SkillTransferDialogModel.QueueCallbackTimeout model, Integer value) {
                        model.setMinutes(value);
                    }
                    public Integer get(SkillTransferDialogModel.QueueCallbackTimeout model) {
                        return model.getMinutes();
                    }
                }
        ));
        updaters.add(addCallbackTimeoutEditor(
                panel, 7, com.syratec.cc.ui.i18n.common.Strings.TEXT_SECONDS, 0, 59,
                new SetterGetter<SkillTransferDialogModel.QueueCallbackTimeout, Integer>() {
                    public void set(SkillTransferDialogModel.QueueCallbackTimeout model, Integer value) {
                        model.setSeconds(value);
                    }
                    public Integer get(SkillTransferDialogModel.QueueCallbackTimeout model) {
                        return model.getSeconds();
                    }
                }
        ));

        return panel;
    }

    /**
     * Adds a label and a spinner for one field of the model's queue-callback timeout. Spinner
     * changes are written through modelSetterGetter, and the returned Runnable copies the model
     * value back into the spinner.
     */
    private Runnable addCallbackTimeoutEditor(
        JPanel panel,
        int leftGap,
        String label,
        int min,
        int max,
        final SetterGetter<SkillTransferDialogModel.QueueCallbackTimeout, Integer> modelSetterGetter
    ) {
        LOG.entering("addCallbackTimeoutEditor", panel, leftGap, label, min, max, modelSetterGetter);

        GridBagConstraints c = new GridBagConstraints();
        // leftGap separates this pair from the previous spinner; the 3 on the right keeps the
        // label off its spinner.
        c.insets = new Insets(0, leftGap, 0, 3);
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(label)), c);

        c.insets = new Insets(0, 0, 0, 0);
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        final JSpinner spinner = UIUtils.createIntegerSpinner(min, max);
        panel.add(spinner, c);
        spinner.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent e) {
                // The timeout object is fetched on every event rather than captured once, so
                // writes follow the model if it swaps in a new object.
                modelSetterGetter.set(getModel().getCallbackQueueTimeout(), UIUtils.getInteger(spinner));
            }
        });

        return new Runnable() {
            public void run() {
                UIUtils.setInteger(spinner, modelSetterGetter.get(getModel().getCallbackQueueTimeout()));
            }
        };
    }

    /**
     * Adds a highlighted section header that spans the full row width.
     */
    private static void addTitledLinePane(JPanel panel, String label) {
        LOG.entering("addTitledLinePane", panel, label);

        GridBagConstraints c = new GridBagConstraints();
        c.insets = UIConstants.INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        panel.add(TitledLinePane.createHighlighted(label), c);
    }

    private static void addLabeledComponent(JPanel panel, Component component, String label, int leftIndent) {
        addLabeledComponent(panel, component, label, leftIndent, false);
    }

    /**
     * Adds a label cell indented by leftIndent, then the component filling the rest of the row.
     */
    private static void addLabeledComponent(JPanel panel, Component component, String label, int leftIndent, boolean last) {
        LOG.entering("addLabeledComponent", panel, component, label, leftIndent);

        GridBagConstraints c = new GridBagConstraints();
        c.insets = (Insets)UIConstants.LAST_INSETS.clone();
        c.insets.left += leftIndent;
        c.fill = GridBagConstraints.NONE;
        // For the last row, the label is anchored top-left so it sits beside the first line of a
        // tall component instead of its vertical middle.
        c.anchor = last ? GridBagConstraints.FIRST_LINE_START : GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(label)), c);

        // The component cell uses LAST_INSETS as is; only the label's cloned copy carries the
        // indent.
        c.insets = UIConstants.LAST_INSETS;
        c.fill = last ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        if (last) {
            // weighty 1 together with BOTH fill lets the last component absorb the panel's spare
            // height.
            c.weighty = 1;
        }
        panel.add(component, c);
    }

    /**
     * Adds a prompt row: label, read-only name field, and a Select button that opens a picker and
     * stores the chosen prompt id.
     */
    private void addPromptControl(JPanel panel, final String label, final SetterGetter<SkillTransferDialogModel, Long> modelSetterGetter) {
        LOG.entering("addPromptControl", panel, label, modelSetterGetter);

        JTextField tfPromptName = new JTextField();
        tfPromptName.setEditable(false);
        tfPromptName.setColumns(30);
        tfPromptName.setFocusable(false);

        Runnable updater = new Runnable() {
            public void run() {
                // Resolves the stored prompt id to a name through the prompts cache and clips the
                // text to the field's width.
                UIUtils.setTextClipped(tfPromptName, getModel().getObjectsCache().getPrompts().getName(modelSetterGetter.get(getModel())));
            }
        };

        updaters.add(updater);
        tfPromptName.addComponentListener(new ComponentAdapter() {
            public void componentResized(ComponentEvent e) {
                // Re-runs the whole update, not just this row's updater, so every clipped text is
                // recomputed for the new width.
                update();
            }
        });

        GridBagConstraints c = new GridBagConstraints();
        c.insets = (Insets)UIConstants.LAST_INSETS.clone();
        c.insets.left += 21;
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        c.weightx = 0;
        panel.add(new JLabel(Translator.label(label)), c);

        c.insets = UIConstants.LAST_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1;
        panel.add(tfPromptName, c);

        // The button ends the row; weightx 0 leaves all extra width to the name field.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        panel.add(new JButton(new AbstractAction(com.syratec.cc.ui.i18n.common.Strings.ACTION_SELECT) {
            public void actionPerformed(ActionEvent e) {
                PromptValue prompt = selectPrompt(label);
                // A null result (cancel, no selection or no prompts) leaves the model's prompt id
                // as it was.
                if (prompt != null) {
                    modelSetterGetter.set(getModel(), prompt.getId());
                }
            }
        }), c);
    }

    private PromptValue selectPrompt(String title) {
        LOG.entering("selectPrompt", title);

        // The cached prompt values are copied into a new ArrayList before the list model is built.
        final JList list = UIUtils.createList(new PromptListModel(new ArrayList<PromptValue>(getModel().getObjectsCache().getPrompts().getValues())));
        list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        list.setCellRenderer(new PromptCellRenderer());
        list.addHierarchyListener(new MakeDialogResizableHierarchyListener());

        // With no prompts there is nothing to choose, so a warning is shown and the dialog is
        // skipped.
        if (list.getModel().getSize() == 0) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_PROMPTS_TO_ADD);
            return null;
        }

        OptionDialog dialog = OptionDialog.showDialog(
                getPanel(),
                MessageFormat.format(Strings.TEXT_SELECT_TITLED_PROMPT, title),
                Strings.LABEL_SELECT_PROMPT,
                UIUtils.createScrollPane(list),
                JOptionPane.OK_CANCEL_OPTION,
                true
        );

        // OK with nothing selected also yields null, because getSelectedValue returns null.
        return dialog.getResult() == JOptionPane.OK_OPTION ? (PromptValue)list.getSelectedValue() : null;
    }

    /**
     * Selects the first element whose id equals id, with null matching a null id; if none matches,
     * the selection is cleared. Example: ids [null, 5, 9] and id 9 select index 2, while id 4
     * clears the selection. Every element must be an IdObject, or the cast fails.
     */
    private static <T> void selectById(ComboBoxModel model, T id) {
        for (int i = 0; i < model.getSize(); i++) {
            @SuppressWarnings("unchecked") T modelItemId = ((IdObject<T>)model.getElementAt(i)).getId();
            if (modelItemId == null && id == null || modelItemId != null && modelItemId.equals(id)) {
                // Setting a new non-null item makes the combo fire SELECTED, which writes the id
                // back through the combo's listener.
                model.setSelectedItem(model.getElementAt(i));
                return;
            }
        }
        model.setSelectedItem(null);
    }

    /**
     * A named-object renderer that clips each entry's text to the width of the given component
     * rather than to the list's own width.
     */
    private class ComboBoxRenderer extends NamedObjectCellRenderer {
        private final JComponent component;

        public ComboBoxRenderer(JComponent component) {
            this.component = component;
        }

        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
            JLabel label = (JLabel)super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // A null value, such as an empty selection, keeps the superclass text unclipped.
            if (value != null) {
                label.setText(UIUtils.getTextClipped(component, label.getText()));
            }
            return label;
        }
    }
}
