/*
 * Builds and syncs the general tab of an AgentTransferDialogModel: a pair of radio buttons picking
 * the transfer mode, spinners for max queue, ring and pre-transfer pause times, three check boxes
 * and a recorded-files combo box. fillPanel creates every widget, stores it in a field and
 * attaches a listener that writes each user edit straight into the model. specificUpdate goes the
 * other way, copying model values into the widgets. Because specificUpdate dereferences those
 * fields, it only works once fillPanel has run.
 */
package com.syratec.cc.ui.ivr.modules.agenttransfer;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.Log;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Calendar;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.apache.log4j.Logger;

class GeneralTabController extends BaseGeneralTabController<AgentTransferDialogModel> {

    private static final Logger LOG = Logger.getLogger(GeneralTabController.class);
    private static final String CLASSNAME = GeneralTabController.class.getSimpleName();

    /**
     * Every widget field stays null until fillPanel (and createFunctionPanel, which it calls)
     * assigns it.
     */
    private JRadioButton rbAnyAgentTransfer;
    private JRadioButton rbAgentTransfer;
    private JSpinner spnMaxRingTime;
    private JCheckBox chkPlaceOnBreakIfNoAnswer;
    private JSpinner spnMaxQueueTime;
    private JSpinner spnPauseBeforeTransfer;
    private JCheckBox chkQueueCallsWhenOnBreak;
    private JCheckBox chkEnableMusicOnHold;
    private JComboBox cbRecordedFiles;

    public GeneralTabController(AgentTransferDialogModel model) {
        super(model);
        Log.entering(LOG, CLASSNAME, "<init>", model);
    }

    /**
     * Copies model values into the widgets. Setting a spinner, check box or combo selection can
     * fire the listeners installed in fillPanel, which then write the same value back to the
     * model. JRadioButton.setSelected fires no ActionListener, so the mode itself is not written
     * back.
     */
    @Override
    protected void specificUpdate() {
        Log.entering(LOG, CLASSNAME, "specificUpdate");
        GeneralTransferMode generalTransferMode = getModel().getGeneralTransferMode();
        // Switching on a null mode throws NullPointerException before any branch runs; the default
        // branch only logs and leaves both radio buttons as they were.
        switch (generalTransferMode) {
            case ANY_AVAILABLE_AGENT:
                rbAnyAgentTransfer.setSelected(true);
                break;
            case AGENT:
                rbAgentTransfer.setSelected(true);
                break;
            default:
                LOG.error("Invalid GeneralTransferMode value: " + generalTransferMode);
                break;
        }
        // Queue time goes through the seconds helpers to match the MM:SS duration spinner, while
        // ring and pause times are plain integers.
        UIUtils.setSecondsMS(spnMaxQueueTime, getModel().getMaxQueueTime());
        UIUtils.setInteger(spnMaxRingTime, getModel().getMaxRingTime());
        // Only the enabled state follows the model flag; the value is set either way, so a
        // disabled spinner still shows the stored ring time.
        spnMaxRingTime.setEnabled(getModel().isMaxRingTimeEnabled());
        UIUtils.setInteger(spnPauseBeforeTransfer, getModel().getPauseBeforeTransfer());
        chkPlaceOnBreakIfNoAnswer.setSelected(getModel().isPlaceOnBreakIfNoAnswer());
        chkQueueCallsWhenOnBreak.setSelected(getModel().isQueueCallsWhenOnBreak());
        chkEnableMusicOnHold.setSelected(getModel().isMusicOnHoldEnabled());
        // The combo box holds RecordedFilesActions constants, which the renderer shows as
        // translated text.
        cbRecordedFiles.getModel().setSelectedItem(getModel().getRecordedFilesAction());
    }

    /**
     * Lays out rows on the shared constraints c, which are mutated in place: each field set before
     * an add keeps applying to later adds until it is reassigned. A component added with gridwidth
     * REMAINDER ends its row, so gridwidth 1 followed by REMAINDER gives a label and field pair,
     * e.g. the max queue time label, then its spinner.
     */
    @Override
    protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
        Log.entering(LOG, CLASSNAME, "fillPanel", panel, gridBag, c);

        c.gridx = GridBagConstraints.RELATIVE;
        c.gridy = GridBagConstraints.RELATIVE;
        // weighty is never reset below, so every later row also shares the extra vertical space.
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.CENTER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        panel.add(createFunctionPanel(), c);

        c.gridwidth = 1;
        c.insets = UIConstants.INSETS;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.LABEL_MAX_QUEUE_TIME_MMSS)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.INSETS;
        c.weightx = 1.0;
        // The listener stores the spinner's value in seconds on each change.
        spnMaxQueueTime = UIUtils.createDurationSpinner_MM_SS(false);
        spnMaxQueueTime.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setMaxQueueTime(UIUtils.getSecondsMS(spnMaxQueueTime));
            }
        });
        UIUtils.setCalendarFieldAdjustedWhenFocusIsGained(spnMaxQueueTime, Calendar.SECOND);
        panel.add(spnMaxQueueTime, c);

        c.gridwidth = 1;
        // From here on, insets stay LAST_INSETS for every remaining row, including the check boxes
        // and combo box, because c.insets is not set again after the pause spinner row.
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 0.0;
        panel.add(new JLabel(Strings.LABEL_MAX_RING_TIME), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1.0;
        spnMaxRingTime = UIUtils.createIntegerSpinner(2, 60);
        spnMaxRingTime.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setMaxRingTime(UIUtils.getInteger(spnMaxRingTime));
            }
        });
        panel.add(spnMaxRingTime, c);

        c.gridwidth = 1;
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 0.0;
        panel.add(new JLabel(Strings.LABEL_PAUSE_BEFORE_TRANSFER), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = UIConstants.LAST_INSETS;
        c.weightx = 1.0;
        spnPauseBeforeTransfer = UIUtils.createIntegerSpinner(0, 20);
        spnPauseBeforeTransfer.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                getModel().setPauseBeforeTransfer(UIUtils.getInteger(spnPauseBeforeTransfer));
            }
        });
        panel.add(spnPauseBeforeTransfer, c);

        // gridwidth is still REMAINDER and weightx 1.0 from the pause spinner, so each check box
        // takes a whole row.
        chkQueueCallsWhenOnBreak = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_QUEUE_CALL_WHEN_AGENT_NOT_READY);
        // An item listener fires on both select and deselect, so reading isSelected covers both
        // directions.
        chkQueueCallsWhenOnBreak.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setQueueCallsWhenOnBreak(chkQueueCallsWhenOnBreak.isSelected());
            }
        });
        panel.add(chkQueueCallsWhenOnBreak, c);
        chkPlaceOnBreakIfNoAnswer = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_SET_AGENT_NOT_READY_IF_NO_ANSWER);
        chkPlaceOnBreakIfNoAnswer.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setPlaceOnBreakIfNoAnswer(chkPlaceOnBreakIfNoAnswer.isSelected());
            }
        });
        panel.add(chkPlaceOnBreakIfNoAnswer, c);

        chkEnableMusicOnHold = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_ENABLE_MUSIC_ON_HOLD);
        chkEnableMusicOnHold.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                getModel().setMusicOnHoldEnabled(chkEnableMusicOnHold.isSelected());
            }
        });
        panel.add(chkEnableMusicOnHold, c);

        // weightx is still 1.0 here, so unlike the earlier label rows, this label shares extra
        // width with the combo box.
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.LABEL_RECORDED_FILES)), c);
        cbRecordedFiles = new JComboBox(SkillTransferModuleData.RecordedFilesActions.values());
        cbRecordedFiles.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Every item is a RecordedFilesActions constant, so the cast matches. This also
                // runs when specificUpdate changes the selection through the combo model.
                getModel().setRecordedFilesAction((SkillTransferModuleData.RecordedFilesActions) cbRecordedFiles.getSelectedItem());
            }
        });

        // Without this renderer the combo box would show each constant's toString; it shows
        // IVRTranslator's text instead.
        cbRecordedFiles.setRenderer(new GettingComboBoxRenderer(new Getter<SkillTransferModuleData.RecordedFilesActions, String>() {
            @Override
            public String get(SkillTransferModuleData.RecordedFilesActions value) throws RuntimeException {
                return IVRTranslator.translate(value);
            }
        }));
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add(cbRecordedFiles, c);
    }

    /**
     * Stacks the two radio buttons in a two-row grid inside a titled border and assigns both radio
     * fields.
     */
    private JPanel createFunctionPanel() {
        JPanel panel = new JPanel(new GridLayout(2, 1));
        panel.setBorder(BorderFactory.createTitledBorder(com.syratec.constants.client.admin.UIConstants.UI_SELECT_ONE_OF_FOLLOWING_FUNCTIONALITIES));
        rbAnyAgentTransfer = new JRadioButton(com.syratec.constants.client.admin.UIConstants.RADIO_BUTTON_TRANS_2_AVAIL_AGENT);
        // ActionListener fires on user clicks, not on setSelected, so only user choices reach the
        // model.
        rbAnyAgentTransfer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setGeneralTransferMode(GeneralTransferMode.ANY_AVAILABLE_AGENT);
            }
        });
        panel.add(rbAnyAgentTransfer);
        rbAgentTransfer = new JRadioButton(com.syratec.constants.client.admin.UIConstants.RADIO_BUTTON_AGENT_TRANSFER);
        rbAgentTransfer.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                getModel().setGeneralTransferMode(GeneralTransferMode.AGENT);
            }
        });
        panel.add(rbAgentTransfer);

        // The group keeps at most one button selected; neither is selected until the user clicks
        // one or specificUpdate sets the mode.
        ButtonGroup group = new ButtonGroup();
        group.add(rbAgentTransfer);
        group.add(rbAnyAgentTransfer);
        return panel;
    }
}
