/*
 * Adds autodial settings to the general campaign panel: a spinner for the number of lines and
 * three checkboxes tied to positions in the campaign's flag word. doSpecificGeneralPanelPainting
 * creates these controls and loads them from the campaign value. save copies them back, but only
 * after the base class save succeeds. The control fields are set only during painting, so save
 * relies on painting having run first.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;

public class AutodialGeneralPanelController extends GeneralPanelController {

	private static final Logger LOG = new Logger(AutodialGeneralPanelController.class);

	// Autodial campaign controls.
	private JSpinner numberOfChannels = null;
	/**
	 * Checked when flag 36 is not set, unlike the two ANI checkboxes below, which are checked when
	 * their flags are set.
	 */
	private JCheckBox chkShowOutOfNumbersAlert;
	private JCheckBox chkPassANIfor3rdPartyTransfer;
	private JCheckBox chkPassANIfor3rdPartyConferences;

	AutodialGeneralPanelController(CampaignHolder campaignHolder, NameValidator nameValidator) {
		super(campaignHolder, nameValidator);
	}

	@Override
	public boolean save() {

		LOG.entering("save");

		// The autodial values are written only when the base save returns true; otherwise the
		// campaign value is left untouched here and false is returned.
		if (super.save()) {

			getCampaignValue().setNumLines(((SpinnerNumberModel) numberOfChannels.getModel()).getNumber().intValue());

			// Set the campaign flags.
			long flags = getCampaignValue().getFlags();
			// Inverted on purpose: the checkbox value is negated before being written to flag 36,
			// mirroring the isNotSet read used when painting.
			flags = FlagsUtil.set(flags, 36, !chkShowOutOfNumbersAlert.isSelected());
			flags = FlagsUtil.set(flags, 46, chkPassANIfor3rdPartyTransfer.isSelected());
			flags = FlagsUtil.set(flags, 57, chkPassANIfor3rdPartyConferences.isSelected());
			// All three flag changes are built on a local copy and stored with a single setFlags
			// call.
			getCampaignValue().setFlags(flags);

			return true;

		}

		return false;

	}

	@Override
	protected void doSpecificGeneralPanelPainting(JPanel generalPanel, GridBagConstraints c) {

		c.insets = UIConstants.SMALL_INSETS;
		c.fill = GridBagConstraints.NONE;
		c.gridwidth = 1;
		c.weightx = 0.0;
		JLabel label = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_MAX_NUMBER_LINES);
		generalPanel.add(label, c);

		c.fill = GridBagConstraints.HORIZONTAL;
		c.gridwidth = GridBagConstraints.REMAINDER;
		c.weightx = 1.0;
		SpinnerNumberModel lineModel = new SpinnerNumberModel();
		// Only a lower bound of 1 is set; no maximum is given, so the spinner has no upper limit.
		lineModel.setMinimum(new Integer(1));
		numberOfChannels = new JSpinner(lineModel);
		numberOfChannels.setMinimumSize(new Dimension(150, 20));
		UIUtils.setSpinnerEditable(numberOfChannels, false);
		generalPanel.add(numberOfChannels, c);

		int numLines = getCampaignValue().getNumLines();
		// A stored count below 1, for example 0 or -5, is shown as 1. Saving without touching the
		// spinner then writes 1 instead of the stored value.
		if (numLines < 1) {
			numLines = 1;
		}

		((SpinnerNumberModel) numberOfChannels.getModel()).setValue(new Integer(numLines));
		// Fill HORIZONTAL and width REMAINDER carry over from the spinner row, so each checkbox
		// takes a full row, aligned left.
		c.anchor = GridBagConstraints.WEST;
		generalPanel.add(chkShowOutOfNumbersAlert = new JCheckBox(Translator.html(Strings.OPTION_SHOW_OUT_OF_NUMBERS_ALERT)), c);
		chkShowOutOfNumbersAlert.setSelected(FlagsUtil.isNotSet(getCampaignValue().getFlags(), 36));
		generalPanel.add(chkPassANIfor3rdPartyTransfer = new JCheckBox(Translator.html(Strings.OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_TRANSFER)), c);
		chkPassANIfor3rdPartyTransfer.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 46));
		generalPanel.add(chkPassANIfor3rdPartyConferences = new JCheckBox(Translator.html(Strings.OPTION_PASS_CONTACTS_ANI_FOR_3RD_PARTY_CONFERENCES)), c);
		chkPassANIfor3rdPartyConferences.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 57));
	}

}
