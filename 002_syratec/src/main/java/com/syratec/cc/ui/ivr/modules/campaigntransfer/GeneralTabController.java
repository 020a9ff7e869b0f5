/*
 * Builds and syncs the general tab of the campaign-transfer dialog. fillPanel lays out a label
 * with a combo box of inbound campaigns, then a continue-recording check box. The action listeners
 * write each selection straight into the model. specificUpdate maps the model's campaign back to a
 * combo item by id and sets the check box from the model's flag.
 */
package com.syratec.cc.ui.ivr.modules.campaigntransfer;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.ModuleDataCausedExceptionHandler;
import com.syratec.cc.ui.ivr.modules.common.BaseGeneralTabController;
import com.syratec.i18n.Translator;
import com.syratec.ivr.modules.data.CampaignTransferModuleData;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

class GeneralTabController extends BaseGeneralTabController<CampaignTransferDialogModel> {
	private static final Logger LOG = new Logger(GeneralTabController.class);

	private JComboBox cbCampaign;
	private JCheckBox chkContinueRecording;

	public GeneralTabController(CampaignTransferDialogModel model) {
		super(model);
		LOG.entering("<init>", model);
	}

	@Override
	public ExceptionHandler[] getSpecificHandlers() {
		// A CampaignNotSpecifiedException from the module data is reported against the campaign
		// combo box.
		return new ExceptionHandler[]{
				new ModuleDataCausedExceptionHandler(CampaignTransferModuleData.CampaignNotSpecifiedException.class, cbCampaign)
		};
	}

	@Override
	protected void specificUpdate() {
		LOG.entering("specificUpdate");

		// With no campaign in the model, the combo keeps its current selection. A campaign whose
		// id is not among the inbound campaigns gives null, which clears it.
		if (getModel().getCampaign() != null)
			cbCampaign.getModel().setSelectedItem(getItemById(getModel().getCampaign().getId()));

		chkContinueRecording.setSelected(getModel().isContinueRecording());
	}

	@Override
	protected void fillPanel(JPanel panel, GridBagLayout gridBag, GridBagConstraints c) {
		LOG.entering("fillPanel", panel, gridBag, c);

		c.gridx = GridBagConstraints.RELATIVE;
		c.gridy = GridBagConstraints.RELATIVE;
		
		c.anchor = GridBagConstraints.CENTER;

		c.insets = UIConstants.INSETS;
		// The label sits in a single cell at its natural size.
		c.gridwidth = 1;
		c.weightx = 0;
		c.fill = GridBagConstraints.NONE;
		panel.add(new JLabel(Translator.label(Strings.TEXT_CAMPAIGN_NAME)), c);
		
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1;
		// The combo ends the row and stretches across the extra width.
		c.fill = GridBagConstraints.HORIZONTAL;			
		cbCampaign = createCampaignComboBox();
		cbCampaign.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Also runs when specificUpdate selects an item. A cleared selection passes null
				// to the model.
				getModel().setCampaign((PDCampaignValue) cbCampaign.getSelectedItem());
			}
		});
		
		panel.add(cbCampaign, c);
		Dimension preferredSize = cbCampaign.getPreferredSize();
		// Only the width is fixed, at 200 pixels. The height stays the combo's own preferred
		// height.
		preferredSize.width = 200;
		cbCampaign.setPreferredSize(preferredSize);
		
		chkContinueRecording  = new JCheckBox(Strings.TEXT_CONTINUE_RECORDING);
		chkContinueRecording.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent e) {
				getModel().setContinueRecording(chkContinueRecording.isSelected());
			}
		});		
		// The constraints are still REMAINDER with horizontal fill, so the check box takes its own
		// full row.
		panel.add(chkContinueRecording, c);
		
		
		super.fillPanel(panel, gridBag, c);
	}
	
	private PDCampaignValue getItemById(final Long id) {
		// A null id matches nothing, so null is returned at once.
		if (id == null) return null;
		
		// CollectionUtils.find returns the first campaign whose id equals the given one, or null
		// when none matches.
		return CollectionUtils.find(getModel().getInboundCampaigns(), new Predicate<PDCampaignValue>() {
			@Override
			public boolean evaluate(PDCampaignValue value) {
				return value.getId().equals(id);
			}
		});			
	}
	
	private JComboBox createCampaignComboBox() {
		List<PDCampaignValue> inboundCampaigs = getModel().getInboundCampaigns();
		// With no inbound campaigns, the combo is empty and gets no custom renderer.
		if (inboundCampaigs.isEmpty()) return new JComboBox();
		// The list is non-empty here, so the one-slot array is either filled exactly (one
		// campaign) or replaced by a larger array. No trailing null enters the combo.
		JComboBox comboBox = new JComboBox(inboundCampaigs.toArray(new PDCampaignValue[1]));
		// Each item is shown by its campaign name.
		comboBox.setRenderer(new GettingComboBoxRenderer(null, new Getter<PDCampaignValue, String>() {
			public String get(PDCampaignValue obj) throws RuntimeException {
				return obj.getName();
			}
		}));
		// start with no campaign selected
		comboBox.getModel().setSelectedItem(null);
		return comboBox;
	}
}
