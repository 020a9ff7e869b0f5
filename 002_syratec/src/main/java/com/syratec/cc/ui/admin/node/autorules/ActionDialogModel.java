/*
 * Validates an edited automation rule action before the dialog accepts it. createNewValue takes
 * the value built by the base model and runs a stateless visitor over it. Each visit checks the
 * fields its action type needs and signals the first problem by throwing an
 * IllegalArgumentException that wraps a ModelException with a user message. validateAction unwraps
 * that cause, so callers receive the ModelException declared by createNewValue.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.ActionVisitor;
import com.syratec.cc.workflow.actions.CampaignAction;
import com.syratec.cc.workflow.actions.CampaignListAction;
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
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.ui.mvc.AbstractMultiUsableValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.List;

class ActionDialogModel extends AbstractMultiUsableValueDialogModel<Action>
{
   private static final Logger LOG = new Logger(ActionDialogModel.class);

   private static final VerifyVisitor VISITOR = new VerifyVisitor();

   protected ActionDialogModel(Action oldValue)
   {
      super(oldValue);
      LOG.entering("<init>", new Object[]
      {
         oldValue
      });
   }

   protected Action createNewValue() throws ModelException
   {
      LOG.entering("createNewValue", new Object[]
      {});
      // The value is validated before it is returned, so an invalid action leaves this method with
      // a ModelException instead of a result.
      Action action = super.createNewValue();
      validateAction(action);
      return action;

   }

   public Action getCopy(Action value)
   {
      return value.getCopy();
   }

   protected void validateAction(Action action) throws ModelException
   {
      LOG.entering("validateAction", new Object[]
      {
         action
      });

      // ActionVisitor is declared with RuntimeException, so visit methods cannot throw the checked
      // ModelException; they wrap it as the cause of an IllegalArgumentException, which is
      // unwrapped and rethrown here.
      try
      {
         action.accept(VISITOR);
      }
      catch (IllegalArgumentException e)
      {
         throw (ModelException) e.getCause();
      }
   }

   private static class VerifyVisitor implements ActionVisitor<RuntimeException>
   {
      public void visit(StartCampaignAction action)
      {
         verifyCampaignAction(action);
      }

      public void visit(StopCampaignAction action)
      {
         verifyCampaignAction(action);
      }

      public void visit(ResetDialPositionAction action)
      {
         verifyCampaignAction(action);
      }

      /**
       * The campaign is checked first, so an action missing both a campaign and a profile reports
       * the missing campaign.
       */
      public void visit(ChangeActiveProfileAction action)
      {
         verifyCampaignAction(action);
         if (action.getProfileId() == ChangeActiveProfileAction.NOT_SELECTED_PROFILE)
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_PROFILE_NOT_SELECTED));
         }
      }

      public void visit(ChangeListPriorityAction action)
      {
         verifyCampaignAction(action);
         if (action.getListId() == CampaignListAction.NOT_SELECTED_LIST)
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_LIST_NOT_SELECTED));
         }
      }

      public void visit(ChangeListRatio action)
      {
         verifyCampaignAction(action);
         if (action.getListId() == CampaignListAction.NOT_SELECTED_LIST)
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_LIST_NOT_SELECTED));
         }
      }

      /**
       * Shared by every action that targets a campaign; NOT_SELECTED_CAMPAIGN is the marker
       * ActionPropertiesCampaign stores when the combo box selection is cleared.
       */
      private void verifyCampaignAction(CampaignAction action)
      {
         if (action.getCampaignId() == CampaignAction.NOT_SELECTED_CAMPAIGN)
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_CAMPAIGN_NOT_SELECTED));
         }
      }

      public void visit(PopupNotification action)
      {
         if (StrUtils.isEmpty(action.getMessageText()))
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_NOTIFICATION_TEXT_EMPTY));
         }
         // A receivers value of zero counts as no receiver chosen; any non-zero value passes.
         if (action.getReceivers() == 0)
         {
            throw new IllegalArgumentException(new ModelException(
                  Messages.WARN_WF_NOTIFICATION_RECEIVERS_NOT_SELECTED));
         }
      }

      /**
       * Checks stop at the first failure, in this order: an empty list, each address in list
       * order, the sender address, then the subject. A list whose second entry is blank yields the
       * empty-address message even if the subject is also empty.
       */
      public void visit(SendEmail action)
      {
         List<String> addresses = action.getAddresses();
         if (addresses.isEmpty())
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_NOTIFICATION_ADDRLIST_EMPTY));
         }

         for (String string : addresses)
         {
            checkEmailAddress(string, Messages.WARN_WF_NOTIFICATION_ADDRESS_EMPTY);
         }
         checkEmailAddress(action.getFromAddress(), Messages.WARN_WF_NOTIFICATION_REPLYTO_EMPTY);

         if (StrUtils.isEmpty(action.getSubject()))
         {
            throw new IllegalArgumentException(new ModelException(Messages.WARN_WF_NOTIFICATION_SUBJ_EMPTY));
         }
      }

      /**
       * Blank text yields the caller's message; non-blank text that NetUtils rejects yields the
       * invalid-email message formatted with that text, so the user sees which entry failed.
       */
      private static void checkEmailAddress(String text, String emptyMsg)
      {
         if (StrUtils.isEmpty(text))
         {
            throw new IllegalArgumentException(new ModelException(emptyMsg));
         }
         if (!NetUtils.isEMailValid(text))
         {
            throw new IllegalArgumentException(new ModelException(MessageFormat.format(
                  MessageConstants.MSG_NOT_VALID_EMAIL, text)));
         }
      }

      public void visit(ChangeCampaignDialingPriorityAction action) {
         verifyCampaignAction(action);  
      }
      
         public void visit(ChangeCampaignDialingRatioAction action) {
        verifyCampaignAction(action);  
      }

      /**
       * Only a null settings object is rejected here, with a message naming the prioritization
       * settings field.
       */
      public void visit(ChangeCampaignPrioritizationSettingsAction action) {
         if (action.getOutboundCampaignPrioritizationSettings() == null) {
            throw new IllegalArgumentException(new ModelException(MessageFormat.format(Messages.ERR_NULL_VALUE_INVALID_FOR_REQUIRED_ARGUMENT, Strings.CAPTION_PRIORITIZATION_SETTINGS)));
         }
      }
   }
}
