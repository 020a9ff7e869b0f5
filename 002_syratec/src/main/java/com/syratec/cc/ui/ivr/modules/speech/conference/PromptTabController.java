/*
 * Builds the conference module's prompts tab: three titled RecognitionPromptController panels
 * stacked vertically for the prompts played on entering the module, when no participants are left,
 * and when the participant limit is exceeded. Each controller edits its prompt through a holder
 * whose get and set forward to the matching ConferenceDialogModel getter and setter. All three
 * share a single window supplier and the model's script model. The constructor builds the panel
 * before calling update(), because update() uses the controllers created there.
 */
package com.syratec.cc.ui.ivr.modules.speech.conference;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.modules.speech.RecognitionPromptController;
import com.syratec.helper.Holder;
import com.syratec.helper.HolderBase;
import com.syratec.helper.Supplier;
import com.syratec.ivr.common.media.CompoundPrompt;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

class PromptTabController extends AbstractTabController<ConferenceDialogModel>
{
   //////////////////////////////////////////////////////////////////////////////
   /**
    * For logging
    */
   private static final Logger LOG = new Logger(PromptTabController.class);

   /**
    * Assigned in createPanel and used by update(), so it is null until the panel has been built.
    */
   private RecognitionPromptController onModuleEnterController;

   private RecognitionPromptController onNoPartsController;

   private RecognitionPromptController onPartsNumberExceedController;

   //////////////////////////////////////////////////////////////////////////////

   PromptTabController(ConferenceDialogModel model)
   {
      super(Strings.TEXT_PROMPT, model);
      // setPanel runs only after createPanel returns, so the window supplier must not read
      // getPanel() while the panel is still being built.
      setPanel(createPanel());
      update();
   }

   //////////////////////////////////////////////////////////////////////////////

   private JPanel createPanel()
   {
      JPanel panel = new JPanel(new GridBagLayout());
      panel.setBorder(new EmptyBorder(UIConstants.INSETS));

      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.LINE_START;
      // Leaves a 7-pixel gap below each prompt block.
      c.insets = new Insets(0, 0, 7, 0);

      // A single supplier serves all three controllers and looks up the window each time it is
      // called, after the panel has been set.
      Supplier<Window> windowSupplier = new Supplier<Window>()
      {
         public Window get()
         {
            return UIUtils.getWindowForComponent(getPanel());
         }
      };

      // The holder stores nothing itself; it reads and writes the model's entering prompt, so
      // edits reach the model at once.
      Holder<CompoundPrompt> onModuleEnterHolder = new HolderBase<CompoundPrompt>(ListenersProxy.createSwingWeakProxy(Runnable.class, LOG.getImpl()))
      {
         @Override
         public CompoundPrompt get()
         {
            return getModel().getOnModuleEnteringPrompt();
         }

         @Override
         public void set(CompoundPrompt t)
         {
            getModel().setOnModuleEnteringPrompt(t);
         }
      };
      onModuleEnterController = new RecognitionPromptController(onModuleEnterHolder, windowSupplier, getModel().getScriptModel());

      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;
      // The controller's panel gets the titled border that names the prompt it edits.
      JPanel promptPpanel = onModuleEnterController.getPanel();
      promptPpanel.setBorder(BorderFactory.createTitledBorder(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CONFM_ON_MODULE_ENTER));
      panel.add(promptPpanel, c);

      Holder<CompoundPrompt> onNoPartsModuleEnterHolder = new HolderBase<CompoundPrompt>(ListenersProxy.createSwingWeakProxy(Runnable.class, LOG.getImpl()))
      {
         @Override
         public CompoundPrompt get()
         {
            return getModel().getOnNoParticipantsPrompt();
         }

         @Override
         public void set(CompoundPrompt t)
         {
            getModel().setOnNoParticipantsPrompt(t);
         }
      };
      // Built the same way as the entering prompt, but bound to the prompt played when no
      // participants are left.
      onNoPartsController = new RecognitionPromptController(onNoPartsModuleEnterHolder, windowSupplier, getModel().getScriptModel());
      promptPpanel = onNoPartsController.getPanel();
      promptPpanel.setBorder(BorderFactory.createTitledBorder(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CONFM_IF_NO_PARTS_LEFT));
      panel.add(promptPpanel, c);

      Holder<CompoundPrompt> onPartsNumberExceedHolder = new HolderBase<CompoundPrompt>(ListenersProxy.createSwingWeakProxy(Runnable.class, LOG.getImpl()))
      {
         @Override
         public CompoundPrompt get()
         {
            return getModel().getOnParticipantNumbserExceedingPrompt();
         }

         @Override
         public void set(CompoundPrompt t)
         {
            getModel().setOnParticipantNumbserExceedingPrompt(t);
         }
      };
      // Bound to the prompt played when the participant limit is exceeded.
      onPartsNumberExceedController = new RecognitionPromptController(onPartsNumberExceedHolder, windowSupplier, getModel().getScriptModel());
      promptPpanel = onPartsNumberExceedController.getPanel();
      promptPpanel.setBorder(BorderFactory.createTitledBorder(com.syratec.cc.ui.i18n.admin.Strings.TEXT_CONFM_IF_PARTS_NUM_EXCEED));
      panel.add(promptPpanel, c);

      c.fill = GridBagConstraints.BOTH;
      c.weighty = 1;
      // A filler with weighty 1 keeps the three prompt blocks at the top of the tab.
      panel.add(new JPanel(), c);

      return panel;
   }

   //////////////////////////////////////////////////////////////////////////////

   protected void update()
   {
      // Each controller refreshes its own panel from its holder and so from the model; the tab
      // keeps no other state to update.
      onModuleEnterController.update();
      onNoPartsController.update();
      onPartsNumberExceedController.update();
   }

   //////////////////////////////////////////////////////////////////////////////
   /*
    * @see com.syratec.ui.mvc.Controller#getHandlers()
    */
   public ExceptionHandler[] getHandlers()
   {
      // This tab registers no exception handlers and returns null, not an empty array.
      return null;
   }
   //////////////////////////////////////////////////////////////////////////////
}
