/*
 * Builds the call survey panel for a campaign and moves its values between the controls and the
 * campaign value. createPanel lays out fields for name, description, target campaign and
 * condition. It then calls tunePanel to load the current values and wraps everything in a border
 * whose title is the enable checkbox. Toggling that checkbox runs checkControlEnable, which greys
 * out the four fields while the survey is off. save writes flag 54, both texts and the two
 * selected ids back to the campaign value and returns true.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.ui.CampaignType;
import com.syratec.cc.ui.admin.AdminControlUtils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.helper.Filter;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ui.ComponentTitledBorder;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIConstants;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;

class CallSurveyPanelController extends CampaignPanelControllerBase {

    private static final Logger LOG = new Logger(CallSurveyPanelController.class);

    /**
     * Backed by campaign flag 54; its state decides whether the other four controls are enabled.
     */
    private JCheckBox chbEnabled;
    private LimitedTextField tfName;
    private LimitedTextField tfDesc;
    private JComboBox cbCampaign;
    private JComboBox cbCondition;

    public CallSurveyPanelController(CampaignHolder campaignHolder) {
        super(campaignHolder);
    }

    @Override
    protected JPanel createPanel() {

        LOG.entering("createPanel");

        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(new GridBagLayout());

        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.FIRST_INSETS;

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        panel.add(new JLabel(Translator.label(Strings.TEXT_SURVEY_NAME)), c);
        c.insets = UIConstants.SMALL_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // The name field is created with a limit of 64; the description field below uses the
        // constructor without that argument.
        tfName = new LimitedTextField(panel, 64);
        panel.add(tfName, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_SURVEY_DESCRIPTION)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        tfDesc = new LimitedTextField(panel);
        panel.add(tfDesc, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_SURVEY_CAMPAIGN)), c);
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // Lists campaigns from the inbound type set, passing a singleton set that holds this
        // campaign's own id.
        cbCampaign = AdminControlUtils.createCampaignComboBox(CampaignType.INBOUND_SET, Collections.singleton(getCampaignValue().getId()));
        panel.add(cbCampaign, c);

        c.fill = GridBagConstraints.NONE;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel(Translator.label(Strings.TEXT_SURVEY_CONDITION)), c);
        // LAST_INSETS applies to the final row only; the earlier rows used FIRST_INSETS and
        // SMALL_INSETS.
        c.insets = UIConstants.LAST_INSETS;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // Only CAVs of type BOOLEAN that are not secure pass this filter and become selectable
        // conditions.
        cbCondition = AdminControlUtils.createCAVComboBox(new Filter<CAVFullValue>() {
            @Override
            public boolean verify(CAVFullValue cav) {
                return cav.getType() == CRMFieldDataType.BOOLEAN
                    && !cav.isSecure();
            }
        });
        panel.add(cbCondition, c);

        // Each toggle re-runs checkControlEnable, so the fields follow the checkbox at once.
        chbEnabled = new JCheckBox(new UIAction("CMD_ENABLE_SURVEY", Strings.CHECK_SURVEY_ENABLE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                checkControlEnable();
            }
        });
        chbEnabled.setBorder(BorderFactory.createEmptyBorder(2, 0, 2, 0));

        // Must run after every field has been created, because tunePanel fills all of them and
        // sets their enabled state.
        tunePanel(panel);
        // The enable checkbox is used as the border's title component, so it sits on the frame
        // around the grid panel.
        ComponentTitledBorder titledBorder = new ComponentTitledBorder(chbEnabled, panel, BorderFactory.createTitledBorder(null, null));

        JPanel jPanel = new JPanel(new BorderLayout());
        jPanel.add(titledBorder, BorderLayout.NORTH);

        return jPanel;
    }

    private void tunePanel(JPanel panel) {

        AdminObjectsCache objectsCache = getCCAdministrator().getObjectsCache();
        Vector<CAVFullValue> cavs = new Vector<CAVFullValue>(objectsCache.getCavs().getValues());
        CollectionUtils.filter(cavs, new Predicate<CAVFullValue>() {
            @Override
            public boolean evaluate(CAVFullValue cav) {
                return cav.getType() == CRMFieldDataType.BOOLEAN
                    && !cav.isSecure();
            }
        });
        cavs.add(0, null);

        tfName.setText(getCampaignValue().getSurveyName());
        tfDesc.setText(getCampaignValue().getSurveyDescription());
        // The combo boxes are selected by id value. save reads the selections back with a Long
        // cast, so the items are expected to be ids.
        cbCampaign.setSelectedItem(getCampaignValue().getSurveyCampaignId());
        cbCondition.setSelectedItem(getCampaignValue().getSurveyCavId());

        chbEnabled.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 54));

        // Runs last, so the enabled state of the fields matches the flag value just loaded.
        checkControlEnable();
    }

    @Override
    public boolean save() {

        LOG.entering("save");

        PDCampaignValue campaignValue = getCampaignValue();
        // Flag 54 follows the checkbox. The other fields are saved even when the survey is
        // disabled, so entered values are kept.
        campaignValue.setFlags(FlagsUtil.set(campaignValue.getFlags(), 54, chbEnabled.isSelected()));
        campaignValue.setSurveyName(tfName.getText());
        campaignValue.setSurveyDescription(tfDesc.getText());
        // A null selection passes through the cast, so an empty choice stores a null id.
        campaignValue.setSurveyCampaignId((Long) cbCampaign.getSelectedItem());
        campaignValue.setSurveyCavId((Long) cbCondition.getSelectedItem());

        return true;
    }

    /**
     * Left empty, so campaign updates do not refresh or reset these controls.
     */
    @Override
    public void onCampaignUpdate() {
    }

    /**
     * chbEnabled itself is never disabled, so the user can always switch the survey back on.
     */
    private void checkControlEnable() {
        boolean selected = chbEnabled.isSelected();
        tfName.setEnabled(selected);
        tfDesc.setEnabled(selected);
        cbCampaign.setEnabled(selected);
        cbCondition.setEnabled(selected);
    }

}
