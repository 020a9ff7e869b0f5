/*
 * Edits two groups of a campaign's dialing settings: how a contact's time zone is chosen, and
 * whether and how state dialing rules apply. createPanel builds the controls and must run before
 * onCampaignUpdate or save, since both use the fields it fills. onCampaignUpdate copies flag bits
 * and the two enum settings from the campaign into the check boxes and radio buttons, and save
 * writes them back. fillListFilteringConfig passes the time-zone choice now on screen, whether
 * saved or not. Each group has an inherit-domain-settings box whose state enables or disables that
 * group's choices.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.interfaces.StateDialingRule;
import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

public class CampaignTZDialingPanelController extends CampaignPanelControllerBase {

    private JCheckBox cbTZAInheritDomainSettings;
    private JRadioButton rbUsePhoneNumberAreaCode;
    private JRadioButton rbUseZIPorPostalCode;
    private JRadioButton rbUseState;
    private JLabel note1;

    private JCheckBox cbSDRInheritDomainSettings;
    private JRadioButton rbUseContactsState;
    private JRadioButton rbUseContactsStateLookupNumber;
    private JRadioButton rbUseContactsStateLookupZip;
    private JCheckBox cbApplyDialingRules;
    private JLabel note2;

    protected CampaignTZDialingPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    @Override
    public boolean save() {
        // Flag 33 of the main flags holds whether state dialing rules apply. The current value is
        // read, changed and written back, so the other bits are kept.
        long flags = getCampaignValue().getFlags();
        flags = FlagsUtil.set(flags, 33, cbApplyDialingRules.isSelected());
        getCampaignValue().setFlags(flags);

        // Flags 64 and 65 in the second flag word hold the two inherit-domain choices, one per
        // group.
        flags = getCampaignValue().getFlags2();
        flags = FlagsUtil.setFlags2(flags, cbTZAInheritDomainSettings.isSelected(), 64);
        flags = FlagsUtil.setFlags2(flags, cbSDRInheritDomainSettings.isSelected(), 65);
        getCampaignValue().setFlags2(flags);

        // Radio choices are saved even while an inherit box has disabled their group.
        TimeZoneAssignment tzAssignment = getTimeZoneAssignment();
        getCampaignValue().setTimeZoneAssignment(tzAssignment);

        // REGION is the fallback when neither lookup variant is selected, which matches
        // rbUseContactsState.
        StateDialingRule stateDialingRule = StateDialingRule.REGION;
        if(rbUseContactsStateLookupNumber.isSelected()) stateDialingRule = StateDialingRule.REGION_THEN_PHONE_NUMBER;
        else if(rbUseContactsStateLookupZip.isSelected()) stateDialingRule = StateDialingRule.REGION_THEN_POSTCODE;
        getCampaignValue().setStateDialingRule(stateDialingRule);

        return true;
    }

    /**
     * Maps the selected radio to the enum, checking postcode first, then state. Phone-number area
     * code is the result when neither is selected.
     */
    private TimeZoneAssignment getTimeZoneAssignment(){
        return rbUseZIPorPostalCode.isSelected()? TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER :
                        rbUseState.isSelected()? TimeZoneAssignment.REGION_THEN_PHONE_NUMBER:
                                TimeZoneAssignment.PHONE_NUMBER;
    }

    @Override
    public void fillListFilteringConfig(ListFilteringConfig.ListFilteringConfigBuilder  statsConfigBuilder) {

        statsConfigBuilder.timeZoneAssignment(getTimeZoneAssignment());
    }

    @Override
    public void onCampaignUpdate() {
        // The check boxes are set before the enable-state updates run, so those updates read the
        // loaded values. setSelected fires no ActionEvent, so the updates have to be called here.
        cbApplyDialingRules.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 33));

        cbTZAInheritDomainSettings.setSelected(FlagsUtil.isSet2(getCampaignValue().getFlags2(), 64));
        cbSDRInheritDomainSettings.setSelected(FlagsUtil.isSet2(getCampaignValue().getFlags2(), 65));
        updateTZAControlsState();
        updateSDRControlsState();

        StateDialingRule stateDialingRule = getCampaignValue().getStateDialingRule();
        // Any value other than the two lookup variants selects the plain contact-state option.
        switch (stateDialingRule) {
            case REGION_THEN_PHONE_NUMBER:
                rbUseContactsStateLookupNumber.setSelected(true);
                break;
            case REGION_THEN_POSTCODE:
                rbUseContactsStateLookupZip.setSelected(true);
                break;
            case REGION:
            default:
                rbUseContactsState.setSelected(true);
                break;
        }

        TimeZoneAssignment tzAssignment = getCampaignValue().getTimeZoneAssignment();
        // Any assignment not listed falls back to the area-code option, as in the PHONE_NUMBER
        // case.
        switch (tzAssignment) {
            case PHONE_NUMBER:
                rbUsePhoneNumberAreaCode.setSelected(true);
                break;
            case REGION_THEN_PHONE_NUMBER:
                rbUseState.setSelected(true);
                break;
            case POSTCODE_THEN_PHONE_NUMBER:
                rbUseZIPorPostalCode.setSelected(true);
                break;
            default:
                rbUsePhoneNumberAreaCode.setSelected(true);
                break;

        }
    }


    @Override
    protected JPanel createPanel() {

        JPanel contentPanel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridwidth = 1;
        // Insets are cloned because later steps change them in place, which would otherwise alter
        // the shared constant.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();

        contentPanel.add(new TitledLinePane(Strings.TEXT_TIME_ZONE_ASSIGNMENT, Color.BLACK), c);

        c.gridy++;
        // Each indented level adds 21 pixels: the inherit box sits 21 in from the small insets'
        // left edge, and the radios 42 in.
        c.insets.left += 21;

        contentPanel.add(cbTZAInheritDomainSettings = new JCheckBox(Strings.CHECK_INHERIT_DOMAIN_SETTINGS), c);
        cbTZAInheritDomainSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateTZAControlsState();
            }
        });

        c.gridy++;
        c.insets.left += 21;
        rbUsePhoneNumberAreaCode = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_PHONE_NUMBER_AREA_CODE);
        contentPanel.add(rbUsePhoneNumberAreaCode, c);

        c.gridy++;
        rbUseZIPorPostalCode = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_ZIP_POSTAL_CODE);
        contentPanel.add(rbUseZIPorPostalCode, c);

        c.gridy++;
        rbUseState = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_STATE);
        contentPanel.add(rbUseState, c);

        ButtonGroup group = new ButtonGroup();
        group.add(rbUsePhoneNumberAreaCode);
        group.add(rbUseZIPorPostalCode);
        group.add(rbUseState);
        // The ButtonGroup keeps at most one radio selected. This default holds until
        // onCampaignUpdate loads the campaign's value.
        rbUsePhoneNumberAreaCode.setSelected(true);

        c.gridy++;
        c.insets =  (Insets) UIConstants.INDENTED_LAST_INSETS.clone();
        // The note gets a fixed left inset rather than the accumulated one.
        c.insets.left = 63;
        contentPanel.add(note1 = new JLabel(Strings.TEXT_TIME_ZONE_DIALING_NOTE), c);

        c.gridy++;
        // A fresh clone drops the indentation built up in the first group.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        contentPanel.add(new TitledLinePane(Strings.TEXT_STATE_DIALING_RULES, Color.BLACK), c);

        c.gridy++;
        c.insets.left += 21;
        contentPanel.add(cbApplyDialingRules = new JCheckBox(Strings.ACTION_APPLY_STATE_DIALING_RULES), c);
        cbApplyDialingRules.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateSDRControlsState();
            }
        });

        c.gridy++;
        // The inherit box is indented one level under the apply box, and the radios one level
        // more, since they depend on both boxes.
        c.insets.left += 21;
        contentPanel.add(cbSDRInheritDomainSettings = new JCheckBox(Strings.CHECK_INHERIT_DOMAIN_SETTINGS), c);
        cbSDRInheritDomainSettings.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateSDRControlsState();
            }
        });

        c.gridy++;
        c.insets.left += 21;
        rbUseContactsState = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_CONTACTS_STATE);
        contentPanel.add(rbUseContactsState, c);

        c.gridy++;
        rbUseContactsStateLookupNumber = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_CONTACTS_STATE_LOOKUP_BY_PHONE_NUMBER);
        contentPanel.add(rbUseContactsStateLookupNumber, c);

        c.gridy++;
        rbUseContactsStateLookupZip = UIUtils.createRadioButtonWithoutBorder(Strings.TEXT_USE_CONTACTS_STATE_LOOKUP_BY_ZIP);
        contentPanel.add(rbUseContactsStateLookupZip, c);

        ButtonGroup group2 = new ButtonGroup();
        group2.add(rbUseContactsState);
        group2.add(rbUseContactsStateLookupNumber);
        group2.add(rbUseContactsStateLookupZip);
        rbUseContactsState.setSelected(true);

        c.gridy++;
        c.insets =  (Insets) UIConstants.INDENTED_LAST_INSETS.clone();
        c.insets.left = 84;
        contentPanel.add(note2 = new JLabel(Strings.TEXT_TIME_ZONE_DIALING_NOTE), c);


        // filler that takes up the remaining space
        c.gridy++;
        // Only this last row has a vertical weight, so the rows above keep their preferred heights
        // and sit at the top.
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1;
        c.weighty = 1;
        contentPanel.add(new JLabel(), c);

        return contentPanel;
    }

    /**
     * Inheriting the domain's time-zone setting disables the three choices and their note.
     */
    private void updateTZAControlsState(){
        rbUsePhoneNumberAreaCode.setEnabled(!cbTZAInheritDomainSettings.isSelected());
        rbUseZIPorPostalCode.setEnabled(!cbTZAInheritDomainSettings.isSelected());
        rbUseState.setEnabled(!cbTZAInheritDomainSettings.isSelected());
        note1.setEnabled(!cbTZAInheritDomainSettings.isSelected());

    }
    /**
     * The apply box controls the whole group. With it cleared, everything below is disabled. With
     * it ticked, the inherit box is enabled, and the radios and note are enabled only while the
     * inherit box is cleared.
     */
    private void updateSDRControlsState(){
        cbSDRInheritDomainSettings.setEnabled(cbApplyDialingRules.isSelected());

        rbUseContactsState.setEnabled(!cbSDRInheritDomainSettings.isSelected() && cbApplyDialingRules.isSelected());
        rbUseContactsStateLookupNumber.setEnabled(!cbSDRInheritDomainSettings.isSelected() && cbApplyDialingRules.isSelected());
        rbUseContactsStateLookupZip.setEnabled(!cbSDRInheritDomainSettings.isSelected() && cbApplyDialingRules.isSelected());

        note2.setEnabled(!cbSDRInheritDomainSettings.isSelected() && cbApplyDialingRules.isSelected());
    }

}
