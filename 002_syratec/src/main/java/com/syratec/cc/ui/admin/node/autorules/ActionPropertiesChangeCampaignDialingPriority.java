/*
 * Properties controller for the action that changes an outbound campaign's dialing priority. It
 * limits the campaign list to outbound-only types and adds a priority spinner ranging from 1 to
 * 99. When a campaign is picked, the action's priority is first copied from that campaign's
 * current dialing priority, and the spinner is then refreshed from the action. User edits in the
 * spinner go straight into the action.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.campaigns.CampaignValidators;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingPriorityAction;
import com.syratec.helper.Filter;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;

import java.awt.GridBagConstraints;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class ActionPropertiesChangeCampaignDialingPriority extends ActionPropertiesCampaign<ChangeCampaignDialingPriorityAction>
{
   private static final Filter<PDCampaignValue> TYPES_VALIDATOR = new CampaignValidators.TypeValidator(CampaignType.OUTBOUND_ONLY_SET);
   JSpinner prioritySpinner;

   ActionPropertiesChangeCampaignDialingPriority()
   {
      super(TYPES_VALIDATOR);
   }
   
   protected void createSpecific(JPanel panel, GridBagConstraints c)
   {
      c.anchor = GridBagConstraints.BASELINE_LEADING;
      c.fill = GridBagConstraints.NONE;
      c.weightx = 0;
      c.gridwidth = 1;
      c.insets = UIConstants.BLOCK_BEGIN_INSETS;
      panel.add(new JLabel(Translator.label(Strings.TEXT_PRIORITY)), c);
      
      c.anchor = GridBagConstraints.LINE_START;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;
      c.insets = UIConstants.BLOCK_MEMBER_INSETS;
      c.ipady = 2;
      // The spinner shows 3 until a value is loaded; this is set before the listener exists, so
      // the default is not written into the action.
      prioritySpinner = UIUtils.createIntegerSpinner(1, 99);
      panel.add(prioritySpinner, c);
      prioritySpinner.setValue(3);
      
      // Also notified by programmatic changes, so a refresh in updatePrioritySpinner that changes
      // the shown number stores it in the action too.
      prioritySpinner.getModel().addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            getValue().setPriority((Integer) prioritySpinner.getValue());
         }
      });
   }

   protected void onCampaignChanged() {
      super.onCampaignChanged();
      
      PDCampaignValue campaign = AdminObjectUtils.getCampaignValue(getValue().getCampaignId());
      // Choosing a campaign whose dialing priority is 5 sets the action's priority to 5; if no
      // campaign value is found, the priority becomes NOT_SELECTED_PRIORITY.
      getValue().setPriority(campaign != null ? campaign.getDialingPriority() : ChangeCampaignDialingPriorityAction.NOT_SELECTED_PRIORITY);
   }

   protected void updateComponent()
   {
      super.updateComponent();
      updatePrioritySpinner();
   }
   
   private void updatePrioritySpinner()
   {
      int priority = getValue().getPriority();
      // The not-selected marker is displayed as the default 3; any other priority is shown as is.
      int value = priority == ChangeCampaignDialingPriorityAction.NOT_SELECTED_PRIORITY ? 3 : priority;
      prioritySpinner.setValue(value);
   }
}
