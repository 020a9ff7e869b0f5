/*
 * Properties controller for the action that changes an outbound campaign's dialing ratio. It
 * limits the campaign list to outbound-only types and adds a ratio spinner ranging from 1 to 99.
 * When a campaign is picked, the action's ratio is first copied from that campaign's current
 * dialing ratio, and the spinner is then refreshed from the action. User edits in the spinner go
 * straight into the action.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.campaigns.CampaignValidators;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.workflow.actions.ChangeCampaignDialingRatioAction;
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
public class ActionPropertiesChangeCampaignDialingRatio extends ActionPropertiesCampaign<ChangeCampaignDialingRatioAction>
{
   private static final Filter<PDCampaignValue> TYPES_VALIDATOR = new CampaignValidators.TypeValidator(CampaignType.OUTBOUND_ONLY_SET);
   JSpinner ratioSpinner;

   ActionPropertiesChangeCampaignDialingRatio()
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
      panel.add(new JLabel(Translator.label(Strings.TEXT_RATIO)), c);
      
      c.anchor = GridBagConstraints.LINE_START;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;
      c.insets = UIConstants.BLOCK_MEMBER_INSETS;
      c.ipady = 2;
      // The spinner shows 50 until a value is loaded; this is set before the listener exists, so
      // the default is not written into the action.
      ratioSpinner = UIUtils.createIntegerSpinner(1, 99);
      panel.add(ratioSpinner, c);
      ratioSpinner.setValue(50);
      
      // Also notified by programmatic changes, so a refresh in updateRatioSpinner that changes the
      // shown number stores it in the action too.
      ratioSpinner.getModel().addChangeListener(new ChangeListener()
      {
         public void stateChanged(ChangeEvent e)
         {
            getValue().setRatio((Integer) ratioSpinner.getValue());
         }
      });
   }

   protected void onCampaignChanged() {
      super.onCampaignChanged();
      
      PDCampaignValue campaign = AdminObjectUtils.getCampaignValue(getValue().getCampaignId());
      // Choosing a campaign whose dialing ratio is 20 sets the action's ratio to 20; if no
      // campaign value is found, the ratio becomes NOT_SELECTED_RATIO.
      getValue().setRatio(campaign != null ? campaign.getDialingRatio() : ChangeCampaignDialingRatioAction.NOT_SELECTED_RATIO);
   }

   protected void updateComponent()
   {
      super.updateComponent();
      updateRatioSpinner();
   }
   
   private void updateRatioSpinner()
   {
      int ratio = getValue().getRatio();
      // The not-selected marker is displayed as the default 50; any other ratio is shown as is.
      int value = ratio == ChangeCampaignDialingRatioAction.NOT_SELECTED_RATIO ? 50 : ratio;
      ratioSpinner.setValue(value);
   }
}
