/*
 * Builds the modal editor in which an automation rule action is chosen and configured. A static
 * list, sorted by display name, holds one default instance of each action type. The combo box
 * shows these templates, and the class of the model's current value decides which one is
 * preselected. When the user picks another entry, a visitor creates a fresh default instance of
 * that type and stores it in the model, so the shared templates never enter the model.
 * Type-specific fields come from an ActionPropertiesPanel built on the same model.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.cc.workflow.actions.ChangeActiveProfileAction;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingPriorityAction;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingRatioAction;
import com.syratec.cc.workflow.actions.ChangeCampaignPrioritizationSettingsAction;
import com.syratec.cc.workflow.actions.ChangeListPriorityAction;
import com.syratec.cc.workflow.actions.ChangeListRatio;
import com.syratec.cc.workflow.actions.PopupNotification;
import com.syratec.cc.workflow.actions.ResetDialPositionAction;
import com.syratec.cc.workflow.actions.SendEmail;
import com.syratec.cc.workflow.actions.StartCampaignAction;
import com.syratec.cc.workflow.actions.StopCampaignAction;
import com.syratec.helper.VisitorResult;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Edit value modal dialog for configuration of the automation rule actions
 */
@SuppressWarnings("serial")
class ActionDialog extends AbstractValueDialog<Action, ActionDialogModel>
{
   private static final Logger LOG = new Logger(ActionDialog.class);

   /**
    * Shared by every dialog; each selection calls accept and then reads getResult at once, so the
    * result read is the one the preceding visit set.
    */
   private static final ActionCreateVisitor CREATE_VISITOR = new ActionCreateVisitor();

   private static final int PREFERRED_WIDTH = 300;
   private static final int MIN_HEIGHT = 300;

   /**
    * One default instance per action type, built once per class load and used only as combo box
    * entries and as class keys for matching the edited value.
    */
   private static final List<Action> TEMPLATES;
   static
   {
      List<Class<? extends Action>> actionTypes = new ArrayList<Class<? extends Action>>();
      actionTypes.add(StartCampaignAction.class);
      actionTypes.add(StopCampaignAction.class);
      actionTypes.add(ResetDialPositionAction.class);
      actionTypes.add(ChangeActiveProfileAction.class);
      actionTypes.add(ChangeListPriorityAction.class);
      actionTypes.add(ChangeListRatio.class);
      actionTypes.add(ChangeCampaignDialingPriorityAction.class);
      actionTypes.add(ChangeCampaignDialingRatioAction.class);
      actionTypes.add(ChangeCampaignPrioritizationSettingsAction.class);
      actionTypes.add(PopupNotification.class);
      actionTypes.add(SendEmail.class);
      
      TEMPLATES = new ArrayList<Action>();
      for (Class<? extends Action> actionClass : actionTypes)
      {
         try
         {
            // Each type needs a public no-argument constructor; a type whose construction fails is
            // logged and left out, and createContentsPanel then throws for any value of that type.
            TEMPLATES.add(actionClass.getConstructor().newInstance());
         }
         catch (Exception e)
         {
            LOG.error("Action templates creation.", e);
         }
      }

      // Orders entries by the ParameterizedAction name, the same text the combo box displays, in
      // String.compareTo order rather than registration order.
      Collections.sort(TEMPLATES, new Comparator<Action>()
      {
         public int compare(Action o1, Action o2)
         {
            ParameterizedAction action1 = new ParameterizedAction(o1);
            ParameterizedAction action2 = new ParameterizedAction(o2);
            return action1.getName().compareTo(action2.getName());
         }
      });
   }

   private JComboBox actionComboBox;

   /**
    * Sizes are set after init(); minimum and current size are both pinned to the preferred size,
    * whose width adds the look-and-feel gap six times to the base width.
    */
   protected ActionDialog(Dialog parent, ActionDialogModel model)
   {
      super(parent, Strings.CAPTION_AR_ACTION_PROPERTIES, model);
      init();
      setPreferredSize(new Dimension(PREFERRED_WIDTH + UIUtils.LAF_DEPENDENT_WIDTH_GAP * 6, MIN_HEIGHT));
      setLocationRelativeTo(getParent());
      setMinimumSize(getPreferredSize());
      setSize(getPreferredSize());
      new WindowPersistence(this, ActionDialog.class, new IPersistentItem[0]);
   }

   @Override
   protected ExceptionHandler[] getHandlers()
   {
      return null;
   }

   @Override
   protected JPanel createContentsPanel()
   {
      JPanel panel = new JPanel();
      panel.setLayout(new GridBagLayout());

      GridBagConstraints c = new GridBagConstraints();
      c.fill = GridBagConstraints.NONE;
      c.anchor = GridBagConstraints.LINE_START;
      c.gridwidth = GridBagConstraints.REMAINDER;
      // The shared inset constant is cloned because left and right are overwritten next; assigning
      // it directly would change it for every other user.
      c.insets = (Insets) UIConstants.BLOCK_BEGIN_INSETS.clone();
      c.insets.left = 7;
      c.insets.right = 7;
      panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_ACTION)), c);

      c.fill = GridBagConstraints.HORIZONTAL;
      c.insets = (Insets) UIConstants.BLOCK_MEMBER_INSETS.clone();
      c.insets.left = 7;
      c.insets.right = 7;
      c.weightx = 1;
      actionComboBox = createComboBox();
      boolean found = false;
      // The first template whose exact class equals the value's class is selected; the assignment
      // in the condition leaves found true only when the loop breaks on a match.
      Action action = getModel().getValue();
      for (Action action2 : TEMPLATES)
      {
         if (found = action2.getClass().equals(action.getClass()))
         {
            actionComboBox.setSelectedItem(action2);
            break;
         }
      }
      // A value with no matching template, such as a subclass of a template type, cannot be shown,
      // so building the panel fails.
      if (!found)
      {
         throw new IllegalStateException();
      }
      panel.add(actionComboBox, c);

      c.fill = GridBagConstraints.BOTH;
      c.insets = (Insets) UIConstants.BLOCK_END_INSETS.clone();
      c.insets.left = 0;
      c.insets.right = 0;
      c.weighty = 1;
      panel.add(new ActionPropertiesPanel(getModel()), c);

      // Added only after the initial selection, so preselecting does not fire it and the model
      // keeps the existing value with its settings. A later selection replaces the value with a
      // fresh default instance of the chosen type, dropping what was entered for the previous
      // type.
      actionComboBox.addActionListener(new ActionListener()
      {
         public void actionPerformed(ActionEvent e)
         {
            Action action = (Action) actionComboBox.getSelectedItem();
            action.accept(CREATE_VISITOR);
            getModel().setValue(CREATE_VISITOR.getResult());
         }
      });

      return panel;
   }

   protected void update()
   {
   }

   /**
    * Each visit uses the visited action only to pick the type and returns a new instance from its
    * no-argument constructor, so no settings carry over; every type in TEMPLATES has a visit here.
    */
   private static class ActionCreateVisitor extends VisitorResult<Action> implements ActionVisitor<RuntimeException>
   {
      public void visit(StartCampaignAction action)
      {
         setResult(new StartCampaignAction());
      }

      public void visit(StopCampaignAction action)
      {
         setResult(new StopCampaignAction());
      }

      public void visit(ChangeActiveProfileAction action)
      {
         setResult(new ChangeActiveProfileAction());
      }

      public void visit(ResetDialPositionAction action)
      {
         setResult(new ResetDialPositionAction());
      }

      public void visit(ChangeListPriorityAction action)
      {
         setResult(new ChangeListPriorityAction());
      }

      public void visit(ChangeListRatio action)
      {
         setResult(new ChangeListRatio());
      }

      public void visit(PopupNotification action)
      {
         setResult(new PopupNotification());
      }

      public void visit(SendEmail action)
      {
         setResult(new SendEmail());
      }

      public void visit(ChangeCampaignDialingPriorityAction action) {
         setResult(new ChangeCampaignDialingPriorityAction());
      }

      public void visit(ChangeCampaignDialingRatioAction action) {
         setResult(new ChangeCampaignDialingRatioAction());
      }

      public void visit(ChangeCampaignPrioritizationSettingsAction action) {
         setResult(new ChangeCampaignPrioritizationSettingsAction());
      }
   }

   private static JComboBox createComboBox()
   {
      // The combo box holds the shared template objects themselves; the display getter renders
      // each by its ParameterizedAction name, matching the sort key.
      JComboBox comboBox = new JComboBox(TEMPLATES.toArray(new Action[TEMPLATES.size()]));
      UIUtils.setComboBoxDisplayStringGetter(comboBox, new Getter<Action, String>()
      {
         public String get(Action action)
         {
            ParameterizedAction pAction = new ParameterizedAction(action);
            return pAction.getName();
         }
      });
      return comboBox;
   }
}
