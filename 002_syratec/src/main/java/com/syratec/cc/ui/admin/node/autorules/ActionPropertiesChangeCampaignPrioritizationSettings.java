/*
 * Shows two checkboxes in a titled panel for editing the prioritization settings of a
 * ChangeCampaignPrioritizationSettingsAction. Each click on either box builds a new
 * OutboundCampaignPrioritizationSettings from the state of both boxes and stores it on the action.
 * updateComponent copies the action's settings back into the boxes. createComponent must run
 * before updateValue or updateComponent, because both read the checkbox fields it assigns.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.interfaces.OutboundCampaignPrioritizationSettings;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.workflow.actions.ChangeCampaignPrioritizationSettingsAction;
import com.syratec.i18n.Translator;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class ActionPropertiesChangeCampaignPrioritizationSettings extends
		ActionPropertiesController<ChangeCampaignPrioritizationSettingsAction> {
	private JCheckBox cbPriority;
	private JCheckBox cbRatio;

	@Override
	protected Component createComponent() {
		JPanel panel = UIUtils.createTitledGroupPane(Strings.TEXT_AR_ACTION_PARAMETERS);
		panel.setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		
		c.anchor = GridBagConstraints.BASELINE_LEADING;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.insets = UIConstants.BLOCK_BEGIN_INSETS;
		panel.add(new JLabel(Translator.label(com.syratec.cc.ui.i18n.admin.Strings.CAPTION_PRIORITIZATION_SETTINGS)), c);
		
		c.anchor = GridBagConstraints.LINE_START;
		c.fill = GridBagConstraints.NONE;
		c.weightx = 0.0;
		c.insets = UIConstants.FIRST_INSETS;
		panel.add(cbPriority = new JCheckBox(com.syratec.cc.ui.i18n.common.Strings.TEXT_PRIORITY), c);

		c.insets = UIConstants.SMALL_INSETS;
		panel.add(cbRatio = new JCheckBox(com.syratec.cc.ui.i18n.common.Strings.TEXT_RATIO), c);
		
		// One listener serves both boxes because updateValue always reads both. An ActionListener
		// fires on user clicks but not on setSelected, so when updateComponent refreshes the boxes
		// nothing is written back into the action.
		ActionListener listener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				updateValue();
			}
		};
		
		cbRatio.addActionListener(listener);
		cbPriority.addActionListener(listener);
		
		// This empty filler panel has weight 1.0 in both directions, so it takes all spare space
		// and keeps the label and boxes packed at the top left.
		c.fill = GridBagConstraints.BOTH;
		c.insets = UIConstants.BLOCK_END_INSETS;
		c.weightx = c.weighty = 1.0;
		panel.add(new JPanel(), c);
		return panel;
	}

	void updateValue() {
		getValue().setOutboundCampaignPrioritizationSettings(
				new OutboundCampaignPrioritizationSettings(
						cbPriority.isSelected(), 
						cbRatio.isSelected()));
	}

	@Override
	protected void updateComponent() {
		OutboundCampaignPrioritizationSettings settings = getValue().getOutboundCampaignPrioritizationSettings();
		
		// Null settings show both boxes unchecked. The first click then creates settings; for
		// example, ticking Ratio alone stores (false, true).
		cbPriority.setSelected( settings != null ? settings.getPriorityEnabled() : false );
		cbRatio.setSelected( settings != null ? settings.getRatioEnabled() : false );
	}

}
