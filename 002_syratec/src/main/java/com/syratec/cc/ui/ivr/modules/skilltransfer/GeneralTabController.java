/*
 * Builds the general settings tab of the skill-transfer module dialog and keeps its widgets and
 * the SkillTransferDialogModel in step in both directions. fillPanel, with createMaxQueueTimePanel
 * and createVmBoxTypePanel, creates every widget and lays it out in four headed sections: call
 * queuing, queue callbacks, transfer to agent and transfer to voicemail. Each widget gets a
 * listener that pushes the user's edit straight into the matching model setter. specificUpdate
 * goes the other way, copying model values into the widgets and recomputing which ones are
 * enabled. The widget fields stay null until fillPanel runs, so fillPanel must come before
 * specificUpdate and getSpecificHandlers.
 */
package com.syratec.cc.ui.ivr.modules.skilltransfer;

import com.syratec.cc.acd.SkillTransferAlgorithmTimeWindow;
import com.syratec.cc.acd.SkillTransferAlgorithmType;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRTranslator;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.SkillTransferModuleData;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.basic.BasicComboBoxRenderer;

import org.apache.log4j.Logger;

class GeneralTabController
        extends BaseGeneralTabController<SkillTransferDialogModel>
{
    private static final Logger LOG = Logger.getLogger (GeneralTabController.class);
    /**
     * Passed with LOG to each Log.entering call, so trace lines carry the simple class name.
     */
    private static final String CLASSNAME = GeneralTabController.class.getSimpleName ();

    /**
     * Shared zero margins for nested panels and filler cells. Code here only assigns this object
     * to c.insets and never changes its fields, unlike the SMALL_INSETS clones used below.
     */
    private static final Insets EMPTY_INSETS = new Insets (0, 0, 0, 0);

    /**
     * Each widget field is assigned only inside fillPanel or one of its two helper panels. Each
     * field is then read by specificUpdate and, for some of them, by getSpecificHandlers.
     */
    private JSpinner spnMaxQueueTime;
    private JCheckBox chkQueueIfOnCall;
    private JSpinner spnOnCallQueueTime;
    private JCheckBox chkQueueIfOnBreakOrLoggedOut;
    private JSpinner spnOnBreakOrLoggedOutQueueTime;
    private JComboBox cbTerminationDigit;
    private JCheckBox chkOnQueueTimeoutExpiration;
    private JCheckBox chkOnDigitReceiving;
    private JComboBox cbCallbackDigit;
    private JCheckBox chkRecordCallerNameQCB;
    private JSpinner spnPauseBeforeTransfer;
    private JComboBox cbTransferAlgorithm;
    private JComboBox cbTimeWindow;
    private JSpinner spnMaxRingTime;
    private JCheckBox chkPlaceOnBreakIfNoAnswer;
    private JCheckBox chkVmTransferOnQueueTimeout;
    private JCheckBox chkVmTransferOnDigit;
    private JComboBox cbVmTransferDigit;
    private JRadioButton rbSkill;
    private JRadioButton rbPersonal;
    private JComboBox cbVmBoxName;
    private JComboBox cbRecordedFiles;
    private JCheckBox chkClearDigitBuffer;

    public GeneralTabController (SkillTransferDialogModel model)
    {
        super (model);
        Log.entering (LOG, CLASSNAME, "<init>", model);
    }

    /**
     * Pairs each of five validation exception types from SkillTransferModuleData with the widget
     * whose value it concerns, using one ModuleDataCausedExceptionHandler per pair. The widgets
     * are read from the fields when this is called, so calling it before fillPanel would pass
     * nulls.
     */
    @Override
    public ExceptionHandler[] getSpecificHandlers ()
    {
        return new ExceptionHandler[] {
            new ModuleDataCausedExceptionHandler (SkillTransferModuleData.VmTransferDigitNotSpecifiedException.class, cbVmTransferDigit),
            new ModuleDataCausedExceptionHandler (SkillTransferModuleData.VmBoxNotSpecifiedException.class,
                                                  cbVmBoxName),
            new ModuleDataCausedExceptionHandler (SkillTransferModuleData.MaxQueueTimeIsInvalidException.class,
                                                  spnMaxQueueTime),
            new ModuleDataCausedExceptionHandler (SkillTransferModuleData.CallQueueTimeIsInvalidException.class,
                                                  spnOnCallQueueTime),
            new ModuleDataCausedExceptionHandler (SkillTransferModuleData.CallQueueNoAgentTimeIsInvalidException.class,
                                                  spnOnBreakOrLoggedOutQueueTime),
        };
    }


    /**
     * Copies every model value into its widget and sets enabled states from the model's flags. The
     * checkbox listeners only write to the model, so dependent widgets change their enabled state
     * only when this method runs again. Setting a spinner value or a checkbox selection here fires
     * the same change or item listeners as a user edit, which write the value just read back into
     * the model.
     */
    @Override
    protected void specificUpdate ()
    {
        Log.entering (LOG, CLASSNAME, "specificUpdate");
        // The model keeps a duration, and the spinner shows it in the form produced by
        // UIUtils.getDurationInMmmSs. The spinner's change listener turns it back with
        // getDurationFromMmmSs.
        spnMaxQueueTime.setValue (UIUtils.getDurationInMmmSs (getModel ().getMaxQueueTime ()));
        chkQueueIfOnCall.setSelected (getModel ().isQueueIfOnCall ());
        // The on-call queue time matters only when queuing while agents are on a call is switched
        // on, so its spinner follows that flag.
        spnOnCallQueueTime.setEnabled (getModel ().isQueueIfOnCall ());
        spnOnCallQueueTime.setValue (UIUtils.getDurationInMmmSs (getModel ().getOnCallQueueTime ()));
        chkQueueIfOnBreakOrLoggedOut.setSelected (getModel ().isQueueIfOnBreakOrLoggedOut ());
        spnOnBreakOrLoggedOutQueueTime.setEnabled (getModel ().isQueueIfOnBreakOrLoggedOut ());
        spnOnBreakOrLoggedOutQueueTime.setValue (UIUtils.getDurationInMmmSs (getModel ()
                                                                                     .getOnBreakOrLoggedOutQueueTime ()));

        // Rebuilt from scratch on every update so the list always matches the model's current
        // available digits. For digits '#' and '*' the entries are [not applicable, '#', '*'].
        DefaultComboBoxModel terminateDigitModel = new DefaultComboBoxModel ();
        terminateDigitModel.addElement (UIConstants.UI_NOT_APPLICABLE);
        for (Character digit : getModel ().getAvailableTerminationDigits ())
        {
            terminateDigitModel.addElement (digit);
        }
        // A null termination digit in the model selects entry 0, the not-applicable item.
        // Otherwise the stored character is selected, so with the list above '*' selects index 2.
        terminateDigitModel.setSelectedItem (getModel ().getTerminationDigit () == null
                ? terminateDigitModel.getElementAt (0)
                : getModel ().getTerminationDigit ());
        cbTerminationDigit.setModel (terminateDigitModel);


        // Unlike the termination list, this one has no not-applicable entry, so every item is a
        // Character and the listener's cast holds.
        DefaultComboBoxModel callbackDigitModel = new DefaultComboBoxModel ();
        for (Character digit : getModel ().getAvailableCallbackDigits ())
        {
            callbackDigitModel.addElement (digit);
        }
        callbackDigitModel.setSelectedItem (getModel ().getCallbackDigit ());
        cbCallbackDigit.setModel (callbackDigitModel);
        // The callback digit is only used when a callback is offered on digit receipt.
        cbCallbackDigit.setEnabled (getModel ().isOnDigitReceiving ());


        chkOnQueueTimeoutExpiration.setSelected (getModel ().isOnQueueTimeoutExpiration ());
        chkOnDigitReceiving.setSelected (getModel ().isOnDigitReceiving ());

        // Recording the caller name applies to either callback trigger, so the checkbox is enabled
        // when at least one of the two flags is set.
        chkRecordCallerNameQCB.setEnabled ((getModel ().isOnDigitReceiving () || getModel ().isOnQueueTimeoutExpiration ()));
        chkRecordCallerNameQCB.setSelected (getModel ().isRecordCallerName ());

        UIUtils.setInteger (spnPauseBeforeTransfer, getModel ().getPauseBeforeTransfer ());
        // Selecting through the combo model makes JComboBox fire its action event, so the action
        // listener stores the same value back in the model.
        cbTransferAlgorithm.getModel ().setSelectedItem (getModel ().getTransferAlgorithm ());
        cbTimeWindow.getModel ().setSelectedItem (getModel ().getTimeWindow ());
        // The time frame combo is enabled only when the chosen algorithm answers true to
        // isTimeWindow. For other algorithms the time window stays stored but cannot be edited.
        cbTimeWindow.setEnabled (getModel ().getTransferAlgorithm ().isTimeWindow ());
        UIUtils.setInteger (spnMaxRingTime, getModel ().getMaxRingTime ());
        chkPlaceOnBreakIfNoAnswer.setSelected (getModel ().isPlaceOnBreakIfNoAnswer ());
        chkVmTransferOnQueueTimeout.setSelected (getModel ().isVmTransferOnQueueTimeout ());
        chkVmTransferOnDigit.setSelected (getModel ().isVmTransferOnDigit ());

        // Built directly from the model's list as an array. The selection is then set to the
        // model's digit before the model is attached.
        DefaultComboBoxModel vmTransferDigitModel = new DefaultComboBoxModel (getModel ().getAvailableVmTransferDigits ().toArray ());
        vmTransferDigitModel.setSelectedItem (getModel ().getVmTransferDigit ());
        cbVmTransferDigit.setModel (vmTransferDigitModel);
        cbVmTransferDigit.setEnabled (getModel ().isVmTransferOnDigit ());

        // One flag governs all three voicemail-box widgets: both radio buttons and the box name
        // combo.
        boolean isVmBoxEnabled = getModel ().isVmBoxEnabled ();
        rbSkill.setEnabled (isVmBoxEnabled);
        rbPersonal.setEnabled (isVmBoxEnabled);
        cbVmBoxName.setEnabled (isVmBoxEnabled);

        // Pins the name combo to a width of 100 and keeps the height from its own preferred size,
        // so long box names do not widen the row.
        Dimension cbVmBoxNameSize = cbVmBoxName.getPreferredSize ();
        cbVmBoxNameSize.width = 100;
        cbVmBoxName.setPreferredSize (cbVmBoxNameSize);
        // When voicemail boxes are disabled, the radio selection and the name list keep whatever
        // they held before.
        if (isVmBoxEnabled)
        {
            rbSkill.setSelected (getModel ().getVmBoxType () == SkillTransferModuleData.VMBoxType.SKILL);
            rbPersonal.setSelected (getModel ().getVmBoxType () == SkillTransferModuleData.VMBoxType.PERSONAL);
            // Refills the combo with the available names in sorted order, then selects the model's
            // box name.
            UIUtils.setComboBoxItemsSorted (cbVmBoxName, getModel ().getAvailableVmBoxNames ());
            cbVmBoxName.getModel ().setSelectedItem (getModel ().getVmBoxName ());
        }

        cbRecordedFiles.getModel ().setSelectedItem (getModel ().getRecordedFilesAction ());
        chkClearDigitBuffer.setSelected (getModel ().isClearDigitBuffer ());
    }


    /**
     * Builds the bordered queue-time box of three rows. The first row is a label with the maximum
     * queue time spinner. The other two rows each pair a checkbox with its spinner: queue while
     * agents are on a call, and queue while no agents are available. Every widget writes its value
     * straight into the model.
     */
    private JPanel createMaxQueueTimePanel ()
    {

        JPanel panel = new JPanel (new GridBagLayout ());
        GridBagConstraints c = new GridBagConstraints ();

        // Each row follows one pattern. The leading label or checkbox takes one cell with no extra
        // width. Then the spinner takes GridBagConstraints.REMAINDER, weightx 1 and horizontal
        // fill, which closes the row and stretches the spinner.
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = com.syratec.ui.UIConstants.BLOCK_MEMBER_INSETS;
        c.weightx = 0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        panel.add (new JLabel (Strings.LABEL_MAX_QUEUE_TIME_IF_AGENTS_AVAILABLE), c);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        spnMaxQueueTime = UIUtils.createDurationSpinner_MMM_SS ();
        spnMaxQueueTime.addChangeListener (new ChangeListener ()
        {
            @Override
            public void stateChanged (ChangeEvent e)
            {
                // The spinner value is turned into a string and parsed back into a duration before
                // it reaches the model.
                getModel ().setMaxQueueTime (
                        UIUtils.getDurationFromMmmSs (String.valueOf (spnMaxQueueTime.getValue ()))
                );
            }
        });
        panel.add (spnMaxQueueTime, c);

        c.weightx = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        chkQueueIfOnCall = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_QUEUE_CALL_WHEN_AGENTS_UNAVAILABLE);
        chkQueueIfOnCall.addItemListener (new ItemListener ()
        {
            @Override
            public void itemStateChanged (ItemEvent e)
            {
                // An ItemListener also fires when specificUpdate calls setSelected, not only on a
                // user click.
                getModel ().setQueueIfOnCall (chkQueueIfOnCall.isSelected ());
            }
        });
        panel.add (chkQueueIfOnCall, c);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        spnOnCallQueueTime = UIUtils.createDurationSpinner_MMM_SS ();
        spnOnCallQueueTime.addChangeListener (new ChangeListener ()
        {
            @Override
            public void stateChanged (ChangeEvent e)
            {
                getModel ().setOnCallQueueTime (
                        UIUtils.getDurationFromMmmSs (String.valueOf (spnOnCallQueueTime.getValue ()))
                );
            }
        });
        panel.add (spnOnCallQueueTime, c);

        c.weightx = 0.0;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        chkQueueIfOnBreakOrLoggedOut = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_QUEUE_CALL_WHEN_NO_AGENTS);
        chkQueueIfOnBreakOrLoggedOut.addItemListener (new ItemListener ()
        {
            @Override
            public void itemStateChanged (ItemEvent e)
            {
                getModel ().setQueueIfOnBreakOrLoggedOut (chkQueueIfOnBreakOrLoggedOut.isSelected ());
            }
        });
        panel.add (chkQueueIfOnBreakOrLoggedOut, c);
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        spnOnBreakOrLoggedOutQueueTime = UIUtils.createDurationSpinner_MMM_SS ();
        spnOnBreakOrLoggedOutQueueTime.addChangeListener (new ChangeListener ()
        {
            @Override
            public void stateChanged (ChangeEvent e)
            {
                getModel ().setOnBreakOrLoggedOutQueueTime (
                        UIUtils.getDurationFromMmmSs (String.valueOf (spnOnBreakOrLoggedOutQueueTime.getValue ()))
                );
            }
        });
        panel.add (spnOnBreakOrLoggedOutQueueTime, c);

        panel.setBorder (BorderFactory.createTitledBorder (Strings.LABEL_MAX_QUEUE_TIME_MMMSS));

        return panel;
    }


    /**
     * Lays out the whole tab on the panel given by the base class, reusing one GridBagConstraints
     * object throughout. Each add call copies the constraints as they stand at that moment, so the
     * order of the assignments before each add decides that component's cell. Headed sections are
     * indented 21 pixels beyond the small insets of their heading.
     */
    @Override
    protected void fillPanel (JPanel panel, GridBagLayout gridBag, GridBagConstraints c)
    {
        Log.entering (LOG, CLASSNAME, "fillPanel", panel, gridBag, c);
        // With RELATIVE positions, components fill the grid in the order they are added. Each
        // REMAINDER width ends the current row.
        c.gridx = c.gridy = GridBagConstraints.RELATIVE;
        c.weighty = 0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The insets are cloned because the next lines change their fields. Changing SMALL_INSETS
        // itself would alter the shared constant for every other user.
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
                  panel.add (TitledLinePane.createHighlighted (Strings.LABEL_CALL_QUEUING), c);
        // Section content is indented under the heading and has no top or bottom gap.
        c.insets.left += 21; c.insets.top = 0; c.insets.bottom = 0;
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
                  panel.add (createMaxQueueTimePanel (), c);

        // The termination digit row goes in its own nested grid, so its column widths do not
        // affect the outer panel's columns.
        c.insets = EMPTY_INSETS;
        JPanel tempPanel = new JPanel (new GridBagLayout ());
        panel.add (tempPanel, c);
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
        c.insets.left += 21;
        c.gridwidth = 1;
        c.weightx = 0;
        c.anchor = GridBagConstraints.LINE_START;
                  tempPanel.add (new JLabel (UIConstants.LABEL_TERMINATION_DIGIT), c);
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
        // The combo gets 0.3 of the spare width and the empty filler panel gets 0.7, so the combo
        // stays short.
        c.weightx = 0.3;
        cbTerminationDigit = new JComboBox<> ();
        cbTerminationDigit.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        // the first entry stands for "not applicable", i.e. no termination digit
                        getModel ().setTerminationDigit (cbTerminationDigit.getSelectedIndex () == 0 ? null : (Character)cbTerminationDigit.getSelectedItem ());
                    }
                }
        );
                  tempPanel.add (cbTerminationDigit, c);
        c.weightx = 0.7;
        c.insets = EMPTY_INSETS;
                  tempPanel.add (new JPanel (), c);

        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone (); c.anchor = GridBagConstraints.CENTER; c.gridwidth = GridBagConstraints.REMAINDER;
                  panel.add (TitledLinePane.createHighlighted (Strings.TABPANE_QUEUE_CALLBACKS), c);
        // Starts the callbacks section. Its first row holds both trigger checkboxes followed by
        // the callback digit combo.
        c.insets.left += 21; c.gridwidth = 1; c.weightx = 0;
                  chkOnQueueTimeoutExpiration = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_ON_QUEUE_TIMEOUT);
                  chkOnQueueTimeoutExpiration.addItemListener (
                          new ItemListener ()
                          {
                              @Override
                              public void itemStateChanged (ItemEvent e)
                              {
                                  getModel ().setOnQueueTimeoutExpiration (chkOnQueueTimeoutExpiration.isSelected ()); } });
                  panel.add (chkOnQueueTimeoutExpiration, c);
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
                  chkOnDigitReceiving = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_ON_DIGIT_RECEIVING);
                  chkOnDigitReceiving.addItemListener (
                          new ItemListener ()
                          {
                              @Override
                              public void itemStateChanged (ItemEvent e)
                              {
                                  getModel ().setOnDigitReceiving (chkOnDigitReceiving.isSelected ()); } } );
                  // The checkbox takes no extra width, so the combo that ends the row absorbs it.
                  c.weightx = 0.0; panel.add (chkOnDigitReceiving, c);
                  cbCallbackDigit = new JComboBox<> ();
                  cbCallbackDigit.addActionListener (
                          new ActionListener ()
                          {
                              @Override
                              public void actionPerformed (ActionEvent e)
                              {
                                  getModel ().setCallbackDigit ((Character)cbCallbackDigit.getSelectedItem ());
                              }
                          }
                  );
                  c.gridwidth = GridBagConstraints.REMAINDER; c.weightx = 1.0;
                  panel.add (cbCallbackDigit, c);

        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone (); c.insets.left += 21; c.anchor = GridBagConstraints.LINE_START; c.weightx = 1.0; c.gridwidth = GridBagConstraints.REMAINDER;
        chkRecordCallerNameQCB = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_RECORD_CUSTOMER_NAME);
        // An ActionListener fires only on user clicks, not on setSelected. So specificUpdate's
        // change to this checkbox is not written back, unlike the item-listener checkboxes.
        chkRecordCallerNameQCB.addActionListener (
            new ActionListener ()
            {
                @Override
                public void actionPerformed (ActionEvent e)
                {
                    getModel ().setRecordCallerName (chkRecordCallerNameQCB.isSelected ());
                }
            }
        );
        // The checkbox is always created and updated by specificUpdate, but it is added to the
        // panel only when isFreedomEnabled is true.
        if (CCAdministratorSPIImpl.getInstance ().isFreedomEnabled ()) {
            panel.add (chkRecordCallerNameQCB, c);
        }

        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
                  panel.add (TitledLinePane.createHighlighted (Strings.LABEL_TRANSFER_TO_AGENT), c);
        c.gridwidth = 1; c.insets.left += 21; c.weightx = 0;
        panel.add (new JLabel (Translator.label (Strings.LABEL_DISTRIBUTION)), c);
        // SMALL_INSETS is used here without cloning, which only holds because nothing changes
        // c.insets before it is replaced by a fresh clone.
        c.gridwidth = GridBagConstraints.REMAINDER; c.insets = com.syratec.ui.UIConstants.SMALL_INSETS; c.weightx = 1.0;
        // The combo holds the enum constants themselves, and the renderer only swaps in translated
        // text. That is why the listener can cast the selected item straight to
        // SkillTransferAlgorithmType.
        cbTransferAlgorithm = new JComboBox<> (SkillTransferAlgorithmType.values ());
        cbTransferAlgorithm.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        getModel ().setTransferAlgorithm ((SkillTransferAlgorithmType)cbTransferAlgorithm.getSelectedItem ());
                    }
                }
        );
        cbTransferAlgorithm.setRenderer (
                new BasicComboBoxRenderer ()
                {
                    @Override
                    public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                    {
                        String text = IVRTranslator.translate ((SkillTransferAlgorithmType)value);
                        return super.getListCellRendererComponent (list, text, index, isSelected, cellHasFocus);
                    }
                }
        );
        panel.add (cbTransferAlgorithm, c);
        c.gridwidth = 1; c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone (); c.insets.left += 21; c.weightx = 0;
        panel.add (new JLabel (Translator.label (Strings.LABEL_TIME_FRAME)), c);
        c.gridwidth = GridBagConstraints.REMAINDER; c.insets = com.syratec.ui.UIConstants.SMALL_INSETS; c.weightx = 1.0;
        // Same approach as the algorithm combo: enum items, shown through IVRTranslator.
        cbTimeWindow = new JComboBox<> (SkillTransferAlgorithmTimeWindow.values ());
        cbTimeWindow.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        getModel ().setTimeWindow ((SkillTransferAlgorithmTimeWindow)cbTimeWindow.getSelectedItem ());
                    }
                }
        );
        cbTimeWindow.setRenderer (
                new BasicComboBoxRenderer ()
                {
                    @Override
                    public Component getListCellRendererComponent (JList list, Object value, int index, boolean isSelected, boolean cellHasFocus)
                    {
                        String text = IVRTranslator.translate ((SkillTransferAlgorithmTimeWindow)value);
                        return super.getListCellRendererComponent (list, text, index, isSelected, cellHasFocus);
                    }
                }
        );
        panel.add (cbTimeWindow, c);

        // A second nested grid puts the max ring time and pause-before-transfer controls on one
        // shared row.
        c.insets = EMPTY_INSETS;
        tempPanel = new JPanel (new GridBagLayout ());
        panel.add (tempPanel, c);
        c.gridwidth = 1;
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
        c.insets.left += 21;
        c.weightx = 0;
                  tempPanel.add (new JLabel (Strings.LABEL_MAX_RING_TIME), c);
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 1.0;
        // Created by UIUtils.createIntegerSpinner with the arguments 2 and 60, read and written
        // through UIUtils.getInteger and setInteger.
        spnMaxRingTime = UIUtils.createIntegerSpinner (2, 60);
        spnMaxRingTime.addChangeListener (
                new ChangeListener ()
                {
                    @Override
                    public void stateChanged (ChangeEvent e)
                    {
                        getModel ().setMaxRingTime (UIUtils.getInteger (spnMaxRingTime));
                    }
                }
        );
                  tempPanel.add (spnMaxRingTime, c);
                  // An empty cell that separates the ring-time pair from the pause pair on the
                  // same row.
                  tempPanel.add (new JLabel (), c);

        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
        c.insets.left += 21;
        c.weightx = 0;
                  tempPanel.add (new JLabel (Strings.LABEL_PAUSE_BEFORE_TRANSFER), c);
        c.insets = com.syratec.ui.UIConstants.SMALL_INSETS;
        c.weightx = 1.0;
        // Created with the arguments 0 and 10; specificUpdate sets its value with
        // UIUtils.setInteger.
        spnPauseBeforeTransfer = UIUtils.createIntegerSpinner (0, 10);
        spnPauseBeforeTransfer.addChangeListener (
                new ChangeListener ()
                {
                    @Override
                    public void stateChanged (ChangeEvent e)
                    {
                        getModel ().setPauseBeforeTransfer (UIUtils.getInteger (spnPauseBeforeTransfer));
                    }
                }
        );
                  tempPanel.add (spnPauseBeforeTransfer, c);

        // REMAINDER makes the not-ready checkbox fill a full row of the outer panel, under the
        // nested row.
        c.fill = GridBagConstraints.HORIZONTAL; c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone (); c.insets.left += 21;
        chkPlaceOnBreakIfNoAnswer = UIUtils.createCheckBoxWithoutBorder (Strings.CHECK_SET_AGENT_NOT_READY_IF_NO_ANSWER);
        chkPlaceOnBreakIfNoAnswer.addItemListener (
                new ItemListener ()
                {
                    @Override
                    public void itemStateChanged (ItemEvent e)
                    {
                        getModel ().setPlaceOnBreakIfNoAnswer (chkPlaceOnBreakIfNoAnswer.isSelected ());
                    }
                }
        );
                  panel.add (chkPlaceOnBreakIfNoAnswer, c);
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
                  panel.add (TitledLinePane.createHighlighted (Strings.LABEL_TRANSFER_TO_VOICEMAIL), c);
        // Starts the voicemail section. The queue-timeout checkbox, the digit checkbox and the VM
        // digit combo share one row.
        c.gridwidth = 1; c.insets.left += 21;
                  chkVmTransferOnQueueTimeout = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_ON_QUEUE_TIMEOUT);
                  chkVmTransferOnQueueTimeout.addItemListener (
                          new ItemListener ()
                          {
                              @Override
                              public void itemStateChanged (ItemEvent e)
                              {
                                  getModel ().setVmTransferOnQueueTimeout (chkVmTransferOnQueueTimeout.isSelected ());
                              }
                          }
                  );
                  panel.add (chkVmTransferOnQueueTimeout, c);
        c.weightx = 0;
        c.insets = (Insets)com.syratec.ui.UIConstants.SMALL_INSETS.clone ();
                  chkVmTransferOnDigit = UIUtils.createCheckBoxWithoutBorder (Strings.CHECKBOX_ON_DIGIT_RECEIVING);
                  chkVmTransferOnDigit.addItemListener (
                          new ItemListener ()
                          {
                              @Override
                              public void itemStateChanged (ItemEvent e)
                              {
                                  getModel ().setVmTransferOnDigit (chkVmTransferOnDigit.isSelected ());
                              }
                          }
                  );
                  panel.add (chkVmTransferOnDigit, c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        cbVmTransferDigit = new JComboBox<> ();
        cbVmTransferDigit.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        // The items come from getAvailableVmTransferDigits in specificUpdate. The
                        // cast assumes they are Characters.
                        getModel ().setVmTransferDigit ((Character)cbVmTransferDigit.getSelectedItem ());
                    }
                }
        );
                  panel.add (cbVmTransferDigit, c);
        // The voicemail-box radio panel sits one indent deeper, with no vertical gap, and the name
        // combo ends the row.
        c.insets.left += 21; c.insets.top = 0; c.insets.bottom = 0; c.gridwidth = 1; c.weightx = 0;
        panel.add (createVmBoxTypePanel (), c);
        c.gridwidth = GridBagConstraints.REMAINDER; c.insets = com.syratec.ui.UIConstants.SMALL_INSETS; c.weightx = 1.0;
        cbVmBoxName = new JComboBox<> ();
        cbVmBoxName.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        // The combo is filled with the available VM box names in specificUpdate,
                        // so the selected item is cast to String.
                        getModel ().setVmBoxName ((String)cbVmBoxName.getSelectedItem ());
                    }
                }
        );
        panel.add (cbVmBoxName, c);

        // A heading with no title, used as a plain separator before the recorded-files row.
        panel.add (TitledLinePane.createHighlighted (null), c);

        c.gridwidth = 1;
        panel.add (new JLabel (Translator.label (Strings.LABEL_RECORDED_FILES)), c);
        // The combo holds RecordedFilesActions constants. GettingComboBoxRenderer uses the Getter
        // to turn each constant into translated display text.
        cbRecordedFiles = new JComboBox<> (SkillTransferModuleData.RecordedFilesActions.values ());
        cbRecordedFiles.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        getModel ().setRecordedFilesAction ((SkillTransferModuleData.RecordedFilesActions)cbRecordedFiles.getSelectedItem ());
                    }
                }
        );
        cbRecordedFiles.setRenderer (
                new GettingComboBoxRenderer (
                        new Getter<SkillTransferModuleData.RecordedFilesActions, String> ()
                        {
                            @Override
                            public String get (SkillTransferModuleData.RecordedFilesActions value) throws RuntimeException
                            {
                                return IVRTranslator.translate (value);
                            }
                        }
                )
        );
        c.gridwidth = GridBagConstraints.REMAINDER;
        panel.add (cbRecordedFiles, c);

        // Takes the full row because gridwidth is still REMAINDER from the recorded-files combo.
        chkClearDigitBuffer = UIUtils.createCheckBoxWithoutBorder (Strings.CHECK_CLEAR_USER_INPUT);
        chkClearDigitBuffer.addItemListener (
                new ItemListener ()
                {
                    @Override
                    public void itemStateChanged (ItemEvent e)
                    {
                        getModel ().setClearDigitBuffer (chkClearDigitBuffer.isSelected ());
                    }
                }
        );
        panel.add (chkClearDigitBuffer, c);

        // A last empty label with weighty 1 and fill BOTH takes all leftover height, keeping the
        // rows above packed at the top.
        c.weightx = 1; c.weighty = 1; c.fill = GridBagConstraints.BOTH;
        c.insets = EMPTY_INSETS; panel.add (new JLabel (), c);
    }


    /**
     * Builds the left-aligned voicemail box type row: a label, then the skill and personal radio
     * buttons, spaced by 7-pixel struts. Each button's action listener stores its own VMBoxType in
     * the model. specificUpdate sets the selection directly and does not trigger these listeners.
     */
    private JPanel createVmBoxTypePanel ()
    {
        JPanel panel = new JPanel (new FlowLayout (FlowLayout.LEFT));
        panel.add (new JLabel (Strings.LABEL_VOICEMAIL_BOX));
        panel.add (Box.createHorizontalStrut (7));
        rbSkill = UIUtils.createRadioButtonWithoutBorder (Strings.RADIOBUTTON_SKILL);
        rbSkill.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        // Action events come only from user clicks, so specificUpdate's
                        // setSelected calls do not write the box type back.
                        getModel ().setVmBoxType (SkillTransferModuleData.VMBoxType.SKILL);
                    }
                }
        );
        panel.add (rbSkill);
        panel.add (Box.createHorizontalStrut (7));
        rbPersonal = UIUtils.createRadioButtonWithoutBorder (Strings.RADIOBUTTON_PERSONAL);
        rbPersonal.addActionListener (
                new ActionListener ()
                {
                    @Override
                    public void actionPerformed (ActionEvent e)
                    {
                        getModel ().setVmBoxType (SkillTransferModuleData.VMBoxType.PERSONAL);
                    }
                }
        );
        panel.add (rbPersonal);
        // The group makes the two buttons mutually exclusive, so selecting one clears the other.
        ButtonGroup group = new ButtonGroup ();
        group.add (rbSkill);
        group.add (rbPersonal);
        return panel;
    }
}
