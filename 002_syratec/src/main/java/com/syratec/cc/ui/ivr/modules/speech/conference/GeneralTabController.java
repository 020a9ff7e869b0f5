/*
 * Builds the conference module's general tab and keeps its controls in step with a
 * ConferenceDialogModel in both directions. fillPanel creates the controls and wires listeners
 * that write each edit straight into the model; specificUpdate copies the model's current values
 * back into those controls. The base class supplies the panel and layout objects and decides when
 * each hook runs, so specificUpdate relies on fillPanel having created the fields first.
 * getSpecificHandlers ties one model-data exception to the leave-digit combo box.
 */
package com.syratec.cc.ui.ivr.modules.speech.conference;

import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.modules.data.ConferenceModuleData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class GeneralTabController extends BaseGeneralTabController<ConferenceDialogModel>
{
   //////////////////////////////////////////////////////////////////////////////
   /**
    * For logging
    */
   private static final Logger LOG = new Logger(GeneralTabController.class);

   /**
    * Created in fillPanel and stays null until then, so any method that touches a control must run
    * after the panel is built.
    */
   private JSpinner spMaxPartNumber;

   private JComboBox cbSwitchToAddModeDtmf;

   private JComboBox cbDtmfToLeave;

   private JCheckBox chbRecording;

   //////////////////////////////////////////////////////////////////////////////

   GeneralTabController(ConferenceDialogModel model)
   {
      super(model);
      LOG.entering("<init>", new Object[] { model });
   }

   //////////////////////////////////////////////////////////////////////////////
   /*
    * @see com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController#specificUpdate()
    */
   @Override
   protected void specificUpdate()
   {
      LOG.entering("specificUpdate", new Object[0]);

      // Setting a control's value fires its own listener, which writes the same value back into
      // the model, so this refresh leaves the model's data unchanged.
      spMaxPartNumber.setValue(getModel().getMaxNumberOfParticipants());
      cbSwitchToAddModeDtmf.setSelectedItem(getModel().getSwitchToAddModeDtmf());
      cbDtmfToLeave.setSelectedItem(getModel().getLeaveConferenceDtmf());
      chbRecording.setSelected(getModel().isRecordingEnabled());

      // Runs after the conference-specific fields are filled, so the base class's own refresh
      // comes last.
      super.specificUpdate();
   }

   //////////////////////////////////////////////////////////////////////////////
   /*
    * @see com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController#fillPanel(javax.swing.JPanel, java.awt.GridBagLayout, java.awt.GridBagConstraints)
    */
   @Override
   protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c)
   {

      LOG.entering("fillPanel", new Object[] { panel, gridBag, c });

      // Each row is a label with gridwidth 1 followed by a control with gridwidth REMAINDER, which
      // ends the row; the first row alone uses FIRST_INSETS.
      c.anchor = GridBagConstraints.LINE_START;
      c.insets = UIConstants.FIRST_INSETS;
      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      panel.add(new JLabel(Translator.label(Strings.TEXT_CONFM_MAX_NUMBER_OF_PARTICIPANT)), c);

      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;

      // The spinner is limited to 1 through ConferenceModuleData.MAX_NUMBER_OF_PARTICIPANTS, so
      // the model never receives zero or a value above that limit from this control.
      spMaxPartNumber = UIUtils.createIntegerSpinner(1, ConferenceModuleData.MAX_NUMBER_OF_PARTICIPANTS);
      UIUtils.setSpinnerEditable(spMaxPartNumber, true);
      spMaxPartNumber.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            // The cast holds because the spinner was created by createIntegerSpinner and holds
            // Integer values.
            getModel().setMaxNumberOfParticipants((Integer) spMaxPartNumber.getValue());
         }
      });
      panel.add(spMaxPartNumber, c);

      // Every row after the first uses the smaller insets.
      c.insets = UIConstants.SMALL_INSETS;

      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;

      panel.add(new JLabel(Translator.label(Strings.TEXT_CONFM_SWITCH_TO_ADD_MODE)), c);

      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;

      cbSwitchToAddModeDtmf = AdminControlUtils.createDTMFComboBox();
      panel.add(cbSwitchToAddModeDtmf, c);

      cbSwitchToAddModeDtmf.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            // The selection is read from the combo box, not from the event, so the current item is
            // written on every state change, whether select or deselect.
            getModel().setSwitchToAddModeDtmf((DTMF) cbSwitchToAddModeDtmf.getSelectedItem());
         }
      });

      c.weightx = 0;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      panel.add(new JLabel(Translator.label(Strings.TEXT_CONFM_DIDGIT_TO_LEAVE)), c);

      c.weightx = 1;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;

      cbDtmfToLeave = AdminControlUtils.createDTMFComboBox();
      panel.add(cbDtmfToLeave, c);

      cbDtmfToLeave.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            getModel().setLeaveConferenceDtmf((DTMF) cbDtmfToLeave.getSelectedItem());
         }
      });

      // gridwidth is still REMAINDER from the row above, so the checkbox sits alone on its own row
      // without stretching.
      c.fill = GridBagConstraints.NONE;
      c.weighty = 0;

      chbRecording = new JCheckBox(Strings.CHECK_CONFM_MAKE_RECORDING);
      panel.add(chbRecording, c);

      chbRecording.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            // The model receives the checkbox's new state on each click.
            getModel().setRecordingEnabled(chbRecording.isSelected());
         }
      });

      // filler taking up the remaining space
      c.fill = GridBagConstraints.BOTH;
      // An empty panel with weighty 1 takes up the remaining vertical space, pushing every row
      // above it to the top.
      c.weighty = 1;
      panel.add(new JPanel(), c);
   }

   //////////////////////////////////////////////////////////////////////////////
   /*
    * @see com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController#getSpecificHandlers()
    */
   @Override
   protected ExceptionHandler[] getSpecificHandlers()
   {
      // Links TheSameLeaveCharactersAreNotAllowedException to the leave-digit combo box, so that
      // error is reported against that control.
      return new ExceptionHandler[] { new ModuleDataCausedExceptionHandler(ConferenceModuleData.TheSameLeaveCharactersAreNotAllowedException.class, cbDtmfToLeave) };
   }

   //////////////////////////////////////////////////////////////////////////////
}
