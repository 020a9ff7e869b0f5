/*
 * Builds the conference module's participants tab: a titled block for entering a phone number and
 * a titled block of digits for returning to the conference. User edits flow through listeners into
 * the ConferenceDialogModel, and update() copies model values back into the controls. The
 * phone-number prompt is edited by a RecognitionPromptController reached through a holder that
 * reads and writes the model. Recognition events are shown in a RecognitionEventTableController
 * bound to the same model. The constructor builds the panel before calling update(), because
 * update() uses controls that createPanel creates.
 */
package com.syratec.cc.ui.ivr.modules.speech.conference;

import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionEventTableController;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionEventsModel;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionPromptController;
import com.syratec.helper.Holder;
import com.syratec.helper.HolderBase;
import com.syratec.helper.Supplier;
import com.syratec.i18n.Translator;
import com.syratec.ivr.common.DTMF;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ivr.modules.data.ConferenceModuleData;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

class ParticipantTabController extends AbstractTabController<ConferenceDialogModel>
{
   //////////////////////////////////////////////////////////////////////////////
   /**
    * For logging
    */
   private static final Logger LOG = new Logger(ParticipantTabController.class);

   /**
    * Created in createPhonePanel; update() calls it, so it must exist before the first refresh.
    */
   private RecognitionPromptController promptController;

   private JSpinner attemptSpinner;

   private JComboBox cbReturnWithPart;

   private JComboBox cbRejectNewPart;

   //////////////////////////////////////////////////////////////////////////////

   ParticipantTabController(ConferenceDialogModel model)
   {
      super(Strings.CAPTION_CONFM_TAB_PARTICIPANTS, model);
      // setPanel runs only after createPanel returns, so getPanel() is not yet set while the
      // sub-panels are being built.
      setPanel(createPanel());
      // Fills the freshly built controls with the model's current values.
      update();
   }

   //////////////////////////////////////////////////////////////////////////////

   private JPanel createPanel()
   {
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(new EmptyBorder(UIConstants.INSETS));
      GridBagConstraints c = new GridBagConstraints();

      c.anchor = GridBagConstraints.LINE_START;
      c.gridwidth = GridBagConstraints.REMAINDER;

      c.fill = GridBagConstraints.HORIZONTAL;
      c.weightx = 1;
      // The phone panel comes first and the return panel second, one per row, each stretching
      // across the tab's full width.
      panel.add(createPhonePanel(), c);
      panel.add(createRetunPanel(), c);

      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1;
      // A filler with weighty 1 takes the leftover height so both blocks stay at the top.
      panel.add(new JPanel(), c);

      return panel;
   }

   //////////////////////////////////////////////////////////////////////////////

   private JPanel createRetunPanel()
   {
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();

      c.anchor = GridBagConstraints.LINE_START;
      c.insets = UIConstants.SMALL_INSETS;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;

      c.weightx = 0;
      panel.add(new JLabel(Translator.label(Strings.TEXT_CONFM_RETURN_WITH_NEW_PARTICIPANT)), c);

      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;

      cbReturnWithPart = AdminControlUtils.createDTMFComboBox();

      panel.add(cbReturnWithPart, c);

      cbReturnWithPart.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            // Only the newly selected item is written, so the deselect event that fires when the
            // selection changes does not write to the model a second time.
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
               getModel().setReturnWithNewParticipantDtmf((DTMF) cbReturnWithPart.getSelectedItem());
            }
         }
      });

      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      c.weightx = 0;
      panel.add(new JLabel(Translator.label(Strings.TEXT_CONFM_REJECT_ADDING)), c);

      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;

      // Unlike the other digit combo box, this one lists only the digits the model allows for
      // rejecting a new participant.
      cbRejectNewPart = AdminControlUtils.createDTMFComboBox(getModel().getAllowedRejectNewParticipantDigits());

      panel.add(cbRejectNewPart, c);

      cbRejectNewPart.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            if(e.getStateChange() == ItemEvent.SELECTED)
            {
               getModel().setRejectAddingDtmf((DTMF) cbRejectNewPart.getSelectedItem());
            }
         }
      });
      
      // The titled border goes on the inner panel, inside the outer panel's empty border.
      panel.setBorder(BorderFactory.createTitledBorder(Strings.CAPTION_CONFM_RETURN_TO_CONF));
      return panel;
   }

   //////////////////////////////////////////////////////////////////////////////

   private JPanel createPhonePanel()
   {
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints c = new GridBagConstraints();

      c.anchor = GridBagConstraints.LINE_START;

      // get and set forward straight to the model's phone-number prompt, so the holder keeps no
      // copy of the prompt and always reflects the model.
      Holder<CompoundPrompt> promptHolder = new HolderBase<CompoundPrompt>(ListenersProxy.createSwingWeakProxy(Runnable.class, LOG.getImpl()))
      {
         @Override
         public CompoundPrompt get()
         {
            return getModel().getPhoneNumberCompoundPrompt();
         }

         @Override
         public void set(CompoundPrompt t)
         {
            getModel().setPhoneNumberCompoundPrompt(t);
         }
      };

      // Resolves the window at call time rather than at creation, because getPanel() is still
      // unset while this method runs and the panel is attached to a window only later.
      Supplier<Window> windowSupplier = new Supplier<Window>()
      {
         public Window get()
         {
            return UIUtils.getWindowForComponent(getPanel());
         }
      };
      // The prompt editor is given the model's script model along with the holder and the window
      // supplier.
      promptController = new RecognitionPromptController(promptHolder, windowSupplier, getModel().getScriptModel());

      c.insets = UIConstants.BLOCK_SINGLE_INSETS;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      panel.add(promptController.getPanel(), c);

      c.insets = UIConstants.BLOCK_SINGLE_INSETS;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      panel.add(new JLabel(Translator.label(Strings.TEXT_CONFM_MAX_ATTEMPT_NUMBER)), c);

      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      // Attempts range from 1 to Integer.MAX_VALUE, so zero or negative values cannot be entered
      // here.
      attemptSpinner = UIUtils.createIntegerSpinner(1, Integer.MAX_VALUE);
      UIUtils.setSpinnerEditable(attemptSpinner, true);
      attemptSpinner.addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            getModel().setMaxAttempts((Integer) attemptSpinner.getValue());
         }
      });
      panel.add(attemptSpinner, c);

      c.insets = UIConstants.BLOCK_BEGIN_INSETS;
      c.fill = GridBagConstraints.NONE;
      // Fully qualified because the imported Strings class is the admin one and this label text
      // comes from the common Strings class.
      panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_EVENTS)), c);

      c.insets = UIConstants.BLOCK_END_INSETS;
      c.fill = GridBagConstraints.BOTH;
      c.weightx = 1;
      // The events table is the only cell in this panel with vertical weight, so it takes any
      // extra height.
      c.weighty = 1;
      // The cast requires the dialog model to also be a RecognitionEventsModel; the table then
      // edits events on that same model.
      RecognitionEventTableController controller = new RecognitionEventTableController((RecognitionEventsModel) getModel());
      panel.add(controller.getPanel(), c);

      panel.setBorder(BorderFactory.createTitledBorder(Strings.CAPTION_CONFM_ENTER_PHONE_NUMBER));
      
      return panel;
   }

   //////////////////////////////////////////////////////////////////////////////

   protected void update()
   {
      // The prompt controller refreshes itself from its holder, which reads the model; the other
      // controls are set directly.
      promptController.update();
      attemptSpinner.setValue(getModel().getMaxAttempts());
      cbReturnWithPart.setSelectedItem(getModel().getReturnWithNewParticipantDtmf());
      cbRejectNewPart.setSelectedItem(getModel().getRejectAddingDtmf());
   }

   //////////////////////////////////////////////////////////////////////////////
   /*
    * @see com.syratec.ui.mvc.Controller#getHandlers()
    */
   public ExceptionHandler[] getHandlers()
   {
      // Both exceptions are reported against the reject-new-participant combo box, not the return
      // combo box.
      return new ExceptionHandler[] {
            new ModuleDataCausedExceptionHandler(ConferenceModuleData.TheSameReturnCharactersAreNotAllowedException.class, cbRejectNewPart),
            new ModuleDataCausedExceptionHandler(ConferenceModuleData.RejectNewParticipantCharacterIsNotAllowedException.class, cbRejectNewPart)
      };
   }
   
   //////////////////////////////////////////////////////////////////////////////
}
