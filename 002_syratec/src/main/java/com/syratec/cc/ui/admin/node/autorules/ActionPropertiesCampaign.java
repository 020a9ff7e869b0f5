/*
 * Base controller for the properties panel of any action that targets a campaign. createComponent
 * lays out a campaign combo box, optionally limited by a filter, and lets a subclass add rows
 * through createSpecific before a filler row. Selecting a campaign writes its id into the edited
 * action, calls the onCampaignChanged hook, then calls updateComponent. Subclasses can thus derive
 * values from the new campaign first and then refresh their widgets from the action.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.actions.CampaignAction;
import com.syratec.helper.Filter;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Controller for Campaign action properties panel
 */
@SuppressWarnings("serial")
class ActionPropertiesCampaign<T extends CampaignAction> extends ActionPropertiesController<T>
{
   private static final Logger LOG = new Logger(ActionPropertiesCampaign.class);

   /**
    * Handed to the campaign combo box factory; the no-argument constructor supplies null.
    */
   private final Filter<PDCampaignValue> filter;

   private JComboBox campaignCombo;

   ActionPropertiesCampaign()
   {
      this(null);
   }

   ActionPropertiesCampaign(Filter<PDCampaignValue> filter)
   {
      this.filter = filter;
   }

   protected Component createComponent()
   {
      LOG.entering("createComponent", new Object[]
      {});
      JPanel panel = UIUtils.createTitledGroupPane(Strings.TEXT_AR_ACTION_PARAMETERS);
      panel.setLayout(new GridBagLayout());

      GridBagConstraints c = new GridBagConstraints();
      c.anchor = GridBagConstraints.BASELINE_LEADING;
      c.fill = GridBagConstraints.NONE;
      c.gridwidth = 1;
      c.insets = UIConstants.BLOCK_BEGIN_INSETS;
      panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_CAMPAIGN)), c);

      c.anchor = GridBagConstraints.LINE_START;
      c.fill = GridBagConstraints.HORIZONTAL;
      c.gridwidth = GridBagConstraints.REMAINDER;
      c.weightx = 1;
      c.insets = UIConstants.BLOCK_MEMBER_INSETS;
      campaignCombo = AdminControlUtils.createCampaignComboBox(filter);
      // The combo box is synced from the action before the listener is attached, so the initial
      // selection is not written back.
      updateCampaignCombo();
      panel.add(campaignCombo, c);

      campaignCombo.addItemListener(new ItemListener()
      {
         public void itemStateChanged(ItemEvent e)
         {
            // Only SELECTED events are handled, since a selection change also delivers a
            // DESELECTED event for the old item.
            if (e.getStateChange() == ItemEvent.SELECTED)
            {
               Long item = (Long) campaignCombo.getSelectedItem();
               // A cleared selection is stored as NOT_SELECTED_CAMPAIGN, which the model's
               // validation rejects.
               getValue().setCampaignId(item == null ? CampaignAction.NOT_SELECTED_CAMPAIGN : item.longValue());
               onCampaignChanged();
               updateComponent();
            }
         }
      });
      createSpecific(panel, c);
      c.fill = GridBagConstraints.BOTH;
      c.insets = UIConstants.BLOCK_END_INSETS;
      c.weightx = 1;
      c.weighty = 1;
      // The empty filler takes all spare space, so the rows above stay at the top.
      panel.add(new JPanel(), c);

      return panel;
   }

   protected void onCampaignChanged()
   {
   }

   protected void createSpecific(JPanel panel, GridBagConstraints c)
   {
   }

   protected void updateComponent()
   {
      LOG.entering("updateComponent", new Object[]
      {});
      updateCampaignCombo();
   }

   private void updateCampaignCombo()
   {
      long id = getValue().getCampaignId();
      // The marker maps to no selection; any other id is boxed to a Long, the item type the
      // listener casts back.
      campaignCombo.setSelectedItem(id == CampaignAction.NOT_SELECTED_CAMPAIGN ? null : id);
   }

}
