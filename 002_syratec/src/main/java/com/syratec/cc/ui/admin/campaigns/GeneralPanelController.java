/*
 * Builds the "General" tab of the campaign dialog and keeps its controls in step with the campaign
 * value from getCampaignValue(). The tab has a header with name and description, a start-mode
 * group (basic, or advanced with a dial profile) and a wrap-up time limit group. Most listeners
 * write straight into the campaign value as the user edits, while save only validates and copies
 * the name and description. The order of construction matters: getStartCampaignPanel calls
 * campaignUpdated, whose wrapUpTimeLimitUpdated returns early until getWrapUpTimeLimitPanel has
 * created the wrap-up controls and filled them itself. fillListFilteringConfig derives
 * list-filtering settings from the campaign's dial profile, and onCampaignUpdate re-syncs the
 * controls from the value.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.campaign.common.CampaignUtils;
import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.PDCampaignDispositionAttributeValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDDispositionValue;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.NamedObjectKeySelectionManager;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import javax.ejb.ObjectNotFoundException;
import javax.naming.InvalidNameException;
import javax.swing.ButtonGroup;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.xml.bind.JAXBException;

/**
 * Controller of the tab "General" on the "Campaign" dialog window
 */
abstract class GeneralPanelController extends CampaignPanelControllerBase {
    private static final Logger LOG = new Logger(GeneralPanelController.class);

    /**
     * Checked in save against the untrimmed name field text and the campaign itself; protected so
     * subclasses can reuse it.
     */
    protected final NameValidator nameValidator;

    private JTextField nameField = null;
    private JTextField descriptionField = null;
    private JRadioButton rbBasicMode;
    private JRadioButton rbAdvancedMode;
    private JComboBox cbProfile;
    
    /**
     * Wrap-up controls stay null until getWrapUpTimeLimitPanel runs; wrapUpTimeLimitUpdated tests
     * three of them to detect that state.
     */
    private JLabel spWrapUpLimitLabel;
    private JCheckBox cbWrapUpEnable;
    private JSpinner spWrapUpLimit;
    private JLabel cbWrapUpDispositionLabel;
    private JComboBox cbWrapUpDisposition;
    private JCheckBox setAgentToNotReadyCB;
    private JLabel cbWrapUpReasonCodeLabel;
    private JComboBox cbWrapUpReasonCode;
    
    protected GeneralPanelController(CampaignHolder campaignHolder, NameValidator nameValidator) {
        super(campaignHolder);
        this.nameValidator = nameValidator;
    }

    @Override
    public boolean save() {
        // Only name and description are written here; mode, profile, wrap-up timeout, disposition,
        // flags and reason code were already written by the control listeners.
        LOG.entering("save");
        try {
            nameValidator.validate(nameField.getText(), (NamedIdObject) getCampaignValue());
        } catch (InvalidNameException e) {
            // A rejected name leaves both name and description of the campaign value unchanged and
            // reports failure to the caller.
            return false;
        }
        // The name is validated as typed but stored trimmed; the description is stored exactly as
        // typed.
        getCampaignValue().setName(StrUtils.trim(nameField.getText()));
        getCampaignValue().setDescription(descriptionField.getText());
        
        return true;
    }

    /**
     * Hook for subclasses to add their own rows; it receives the shared constraints preset to a
     * full-width, left-aligned, horizontally filling row with a private copy of the standard
     * insets.
     */
    protected abstract void doSpecificGeneralPanelPainting(JPanel generalPanel, GridBagConstraints c);

    private boolean isStartedWithErrorScript() {
        return EjbValueUtils.isCampaignStartedWithErrorScript(getCampaignValue());
    }
    
    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");

        // One constraints object is shared by the header, the subclass rows and the groups, so
        // each section first resets the fields it depends on.
        GridBagConstraints c = new GridBagConstraints();
        JPanel generalPanel = new JPanel(new GridBagLayout());
        
        createHeader(generalPanel, c);
                                
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        // Cloned so that a subclass changing fields of c.insets cannot alter the shared
        // UIConstants.INSETS.
        c.insets = (Insets)UIConstants.INSETS.clone();
        doSpecificGeneralPanelPainting(generalPanel, c);

        // Reset because the subclass hook may have left any values in c.
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        c.insets = new Insets(0, 0, 0, 0);

        // Non-compact layout puts the advanced radio button and the profile combo on one row.
        generalPanel.add(getStartCampaignPanel(false), c);
        generalPanel.add(getWrapUpTimeLimitPanel(), c);

        c.fill = GridBagConstraints.NONE;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        // An empty label with weighty 1 takes all spare vertical space, keeping the groups packed
        // at the top.
        generalPanel.add(new JLabel(), c);

        // Runs after createHeader so descriptionField already exists when it is filled.
        tunePanel();
        return generalPanel;
    }

    /**
     * Overridable fill step; subclasses that override it should still fill the description.
     */
    protected void tunePanel() {
        // fill controls:
        descriptionField.setText(getCampaignValue().getDescription());
    }

    /**
     * Lays out an icon on the left, the name field on the rest of that row, a separator, then a
     * description label and field.
     */
    protected void createHeader(JPanel generalPanel, GridBagConstraints c) {
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.insets = UIConstants.INSETS;
        // The warning icon is shown when EjbValueUtils reports that the campaign started with an
        // error script.
        String icon = isStartedWithErrorScript() ? "resources/images/campaign_warn.png" : "resources/images/campaign-big.png"; 
        generalPanel.add(
            new JLabel(CCImageCache.getSingleton().getIcon(icon)),
            c);
                
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        

        // The name field starts with the stored name; caret position 0 keeps the start of a long
        // name in view.
        generalPanel.add(nameField = new LimitedTextField(generalPanel, getCampaignValue().getName()), c);
        nameField.setCaretPosition(0);
        // Deferred to the event queue, so focus is requested after the current construction work
        // finishes rather than while the panel is still being built.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                nameField.requestFocusInWindow();
            }
        });

        c.insets = UIConstants.SMALL_INSETS;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        generalPanel.add(new JSeparator(), c);

        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.gridwidth = 1;
        generalPanel.add(new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION), c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;

        // Left empty here; tunePanel fills it from the campaign value.
        descriptionField = new LimitedTextField(generalPanel);
        descriptionField.setColumns(25);

        generalPanel.add(descriptionField, c);
    }

    /**
     * With compact true the advanced radio takes a whole row and the profile combo goes below it,
     * indented 28 pixels; otherwise radio and combo share a row.
     */
    protected JPanel getStartCampaignPanel(boolean compact) {

        JPanel startCampaignPanel = UIUtils.createTitledGroupPane(Strings.CAPTION_CAMPAIGN_START_MODE);
        startCampaignPanel.setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.fill = GridBagConstraints.NONE;
        c.anchor = GridBagConstraints.LINE_START;
        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1.0;
        c.weighty = 0.0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        rbBasicMode = new JRadioButton(com.syratec.constants.client.UIConstants.RADIOBUTTON_BASIC_MODE);
        rbAdvancedMode = new JRadioButton(Translator.label(com.syratec.constants.client.UIConstants.RADIOBUTTON_ADVANCE_MODE));
        
        // Must precede tuneStartPanel, whose listeners reference cbProfile; it also loads the
        // profile list before any listener exists.
        createProfileCombo();

        startCampaignPanel.add(rbBasicMode, c);
        c.gridwidth = compact ? GridBagConstraints.REMAINDER : 1;
        c.weightx = 0.0;
        c.weighty = 1.0;
        c.anchor = GridBagConstraints.NORTHWEST;
        startCampaignPanel.add(rbAdvancedMode, c);
        // Cloned before the left inset is changed so the shared SMALL_INSETS stays untouched.
        c.insets = (Insets) UIConstants.SMALL_INSETS.clone();
        if (compact) {
            c.insets.left = 28;
        }
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        startCampaignPanel.add(cbProfile, c);

        // Listeners are attached before campaignUpdated, so selecting a radio button from the
        // stored mode runs them and writes mode and profile back.
        tuneStartPanel();
        campaignUpdated();
        return startCampaignPanel;
    }

    private void tuneStartPanel() {

        // The button group makes the two modes exclusive; the combo stays disabled until the
        // advanced listener enables it.
        ButtonGroup group = new ButtonGroup();
        group.add(rbBasicMode);
        group.add(rbAdvancedMode);
        cbProfile.setEnabled(false);

        rbBasicMode.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    // Basic mode is mode 0 with no profile id; the holder is told after both
                    // fields change.
                    getCampaignValue().setProfileId(null);
                    getCampaignValue().setMode(0);
                    updateCampaignHolder();
                }
            }
        });
        rbAdvancedMode.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Follows the advanced button both ways, so deselecting it disables the profile
                // combo again.
                cbProfile.setEnabled(e.getStateChange() == ItemEvent.SELECTED);
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    DialProfileValue profileValue = (DialProfileValue) cbProfile.getSelectedItem();
                    getCampaignValue().setProfileId(profileValue.getId());
                    getCampaignValue().setMode(1);
                    updateCampaignHolder();
                }
            }
        });
        // A profile change only replaces the profile id; the mode is left as it is.
        cbProfile.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    DialProfileValue profileValue = (DialProfileValue) cbProfile.getSelectedItem();
                    getCampaignValue().setProfileId(profileValue.getId());
                    updateCampaignHolder();
                }
            }
        });
        // Wrapped by SwingInvokerProxy and registered as a weak listener, so any change to the
        // cached profiles triggers profilesUpdated to rebuild the combo.
        getCCAdministrator().getObjectsCache().getProfiles().addWeakListener((ObjectStorageChangeListener) SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<DialProfileValue>() {
            @Override
            public void onObjectStorageChanged(ObjectStorageChangeEvent<DialProfileValue> e) {
                profilesUpdated();
            }
        }));
    }

    @Override
    public void fillListFilteringConfig(ListFilteringConfig.ListFilteringConfigBuilder statsConfigBuilder) {
        // A null profile id means basic mode, which uses a default dial profile instead of a
        // stored one.
        Long profileId = getCampaignValue().getProfileId();
        DialProfileFullValue dialProfile = null;
        try {
            dialProfile = profileId == null ? CampaignUtils.createDefaultDialProfile() : getCCAdministrator().getDialProfileFullValue(profileId);
        } catch (RemoteException | ObjectNotFoundException e) {
            LOG.error(e);
        }
        // Falls back to the default profile when the lookup failed with a logged RemoteException
        // or ObjectNotFoundException, or returned null.
        if (dialProfile == null) {
            dialProfile = CampaignUtils.createDefaultDialProfile();
        }

        // Flag bits 23, 24 and 25 become three booleans in that order; for example, bits 23 and 25
        // set give [true, false, true].
        long flags = dialProfile.getFlags();
        List<Boolean> numberEnabled = Arrays.asList(
                FlagsUtil.isSet(flags, 23),
                FlagsUtil.isSet(flags, 24),
                FlagsUtil.isSet(flags, 25)
        );
        int maxDialAttemps = dialProfile.getMaxRedials();
        AsapQueryOrder asapQueryOrder = DialProfileAttributes.AsapQueryOrderHelper.getFromFlags(flags);
        
        CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
     
        String crmCriteriaXml = dialProfile.getCRMCriteria(); 
        // Without XML the criteria keep their freshly constructed state; an unmarshalling error is
        // logged and the criteria object is still passed on.
        if(crmCriteriaXml != null) {
            try {
                  crmCriteria.unmarshall(crmCriteriaXml);
            } catch (JAXBException e) {
                LOG.error(e);
            }
        }     
        statsConfigBuilder
                .numberEnabled(numberEnabled)
                .maxDialAttempts(maxDialAttemps)
                .asapQueryOrder(asapQueryOrder)
                .crmCriteria(crmCriteria)
        ;
    }

    /**
     * Row 0 holds the enable box; row 1 holds limit label, spinner, disposition label and combo in
     * columns 0 to 3; row 2 holds the not-ready box over columns 0 and 1, then the reason-code
     * label and combo.
     */
    protected JPanel getWrapUpTimeLimitPanel(){
        final int hgap = 7;
        final int small_hgap = 3;
        final int small_vgap = 2;
        
        JPanel panel = new JPanel(new GridBagLayout());
        
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        // A fresh Insets object, mutated in place below, so each setting carries over to later
        // components until changed.
        c.insets = new Insets(small_vgap, hgap, small_vgap, 0);
        cbWrapUpEnable = UIUtils.createCheckBoxWithoutBorder(Strings.LABEL_ENABLE_WRAP_TIME_LIMIT);

        
        panel.add(cbWrapUpEnable, c);
        c.gridwidth = 1;
        
        c.gridy++;
        c.insets.right = small_hgap; 
        spWrapUpLimitLabel = new JLabel(Strings.LABEL_WRAP_TIME_LIMIT);
        panel.add(spWrapUpLimitLabel, c);
        
        // Range runs from zero to 10*3600*1000 - 1000 = 35,999,000 ms, which is 09:59:59.
        spWrapUpLimit = UIUtils.createTimeSpinner(new Date(0), new Date(10*3600*1000 - 1000), UIUtils.createTimeFormat_HH_MM_SEC());
        UIUtils.makePreferredWidthLess(spWrapUpLimit, 100);

        c.gridx++;
        c.insets.left = small_hgap;
        c.insets.right = hgap;
        panel.add(spWrapUpLimit, c);
        
        spWrapUpLimit.addChangeListener(new ChangeListener() {
            
            @Override
            public void stateChanged(ChangeEvent e) {
                // The timeout is kept in milliseconds; a spinner showing 00:01:30 gives 90
                // seconds, stored as 90,000.
                getCampaignValue().setCallWrapupTimeout(UIUtils.getSecondsHMS(spWrapUpLimit) * 1000);
            }
        });
        
        c.gridx++;
        c.insets.left = hgap;
        c.insets.right = small_hgap;      
        // From here on the top inset is 0 for all later components, since the same Insets object
        // is reused.
        c.insets.top = 0;
        cbWrapUpDispositionLabel = new JLabel(Strings.LABEL_SET_DISPOSITION_TO);
        panel.add(cbWrapUpDispositionLabel, c);
        final ObjectStorage<?> storage = getCCAdministrator().getObjectsCache().getDispositions();
        // Combo items are disposition ids of type Long, resolved through the dispositions storage.
        cbWrapUpDisposition = CommonControls.createIdCombo(storage, "resources/images/nodes/Disposition/16.png");

        c.weightx = 1.0;
        c.gridx++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.left = small_hgap;
        c.insets.right = hgap;
        panel.add(cbWrapUpDisposition, c);
        UIUtils.makePreferredWidthAtLeast(cbWrapUpDisposition, 150);

        cbWrapUpEnable.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                // When no disposition and no timeout are set yet, the limit defaults to 3600
                // seconds, one hour, before the combo's disposition is copied in.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (getCampaignValue().getCallWrapupDisposition() == null
                        && getCampaignValue().getCallWrapupTimeout() == 0) {
                        UIUtils.setSecondsHMS(spWrapUpLimit, 3600);
                    }                   
                    updateCampaignCallWrapupDisposition();
                } else if (e.getStateChange() == ItemEvent.DESELECTED) {
                    // Clearing the disposition is what turns the limit off; enableWrapupTimeLimit
                    // reads exactly this field.
                    getCampaignValue().setCallWrapupDisposition(null);
                }
                enableWrapupTimeLimit();
            }
        });
        
        
        cbWrapUpDisposition.addItemListener(new ItemListener() {
            
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    if (getCampaignValue().getCallWrapupDisposition() == null
                        && getCampaignValue().getCallWrapupTimeout() == 0) {
                        UIUtils.setSecondsHMS(spWrapUpLimit, 3600);
                    }
                    
                    // The selected id is resolved to the full disposition and copied into a light
                    // value for the campaign.
                    PDDispositionFullValue fv = (PDDispositionFullValue) 
                        storage.findById(((Long)cbWrapUpDisposition.getSelectedItem()));
                    PDDispositionValue d = new PDDispositionValue(fv);
                    getCampaignValue().setCallWrapupDisposition(d);                
                }
                enableWrapupTimeLimit();
            }
        });
        
        setAgentToNotReadyCB = UIUtils.createCheckBoxWithoutBorder(Strings.LABEL_SET_AGENT_TO_NOT_READY);
        setAgentToNotReadyCB.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {
                // Flag bit 49 of the campaign mirrors the checkbox; selecting it also stores the
                // reason code now shown in the combo.
                long flags = getCampaignValue().getFlags();
                boolean selected = setAgentToNotReadyCB.isSelected();
                flags = FlagsUtil.set(flags, 49, selected);
                getCampaignValue().setFlags(flags);
                if (selected) {
                    saveCallWrapupReasonCode();
                }
                enableWrapupTimeLimit();
            }
        });

        c.gridwidth = 2;
        c.gridx = 0;
        c.gridy++;
        c.weightx = 0.0;
        c.insets.left = hgap;
        c.insets.right = hgap;
        panel.add(setAgentToNotReadyCB, c);
        
        c.gridwidth = 1;
        // Two steps put the reason-code label in column 2, under the disposition label of row 1.
        c.gridx++;
        c.gridx++;
        c.insets.left = hgap;
        c.insets.right = small_hgap;
        cbWrapUpReasonCodeLabel = new JLabel(Strings.LABEL_REASON_CODE);
        panel.add(cbWrapUpReasonCodeLabel, c);
        c.gridx++;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets.left = small_hgap;
        c.insets.right = hgap;
        c.weightx = 1;
        cbWrapUpReasonCode = CommonControls.createIdCombo(getCCAdministrator().getObjectsCache().getReasonCodes(), "resources/images/reason_code.png");
        
        panel.add(cbWrapUpReasonCode, c);
        UIUtils.makePreferredWidthAtLeast(cbWrapUpReasonCode, 150);
        // JComboBox also fires action events for selections made in code, so the selection set in
        // wrapUpTimeLimitUpdated is stored into the campaign too.
        cbWrapUpReasonCode.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                saveCallWrapupReasonCode();
            }
        });
        
        JPanel titled = UIUtils.createTitledGroupPane(Strings.CAPTION_CAMPAIGN_WRAP_TIME_LIMIT);
        titled.add(panel);
        
        // First complete fill; the call made earlier through campaignUpdated returned early
        // because these controls did not exist yet.
        wrapUpTimeLimitUpdated();
        
        return titled;
    }

    /**
     * Copies seven fields of the stored full disposition into a new light value; does nothing when
     * the selected id is not found in the storage.
     */
    private void updateCampaignCallWrapupDisposition() {
        final ObjectStorage<?> storage = getCCAdministrator().getObjectsCache().getDispositions();
        PDDispositionFullValue fv = (PDDispositionFullValue) 
            storage.findById(((Long)cbWrapUpDisposition.getSelectedItem()));
        if (fv != null) {
            PDDispositionValue d = new PDDispositionValue(fv.getId(), fv.getFlags(), fv.getName(), 
                    fv.getDescription(), fv.getTimeout(), fv.getSystemResult(), fv.getNumberForTransfersAndConferences());
            getCampaignValue().setCallWrapupDisposition(d);                
        }
    }

    private void saveCallWrapupReasonCode() {
        // Guards against calls made before the reason-code combo has been created.
        if (cbWrapUpReasonCode == null) {
            return;
        }
        getCampaignValue().setCallWrapupReasonCode(getCCAdministrator().getObjectsCache().getReasonCodes().findById((Long)cbWrapUpReasonCode.getSelectedItem()));
    }

    /**
     * Every wrap-up control except the enable box follows whether a disposition is set; the
     * reason-code combo also needs the not-ready box selected.
     */
    private void enableWrapupTimeLimit() {
        boolean enabled = getCampaignValue().getCallWrapupDisposition() != null;
        spWrapUpLimit.setEnabled(enabled);
        spWrapUpLimitLabel.setEnabled(enabled);
        cbWrapUpDisposition.setEnabled(enabled);   
        cbWrapUpDispositionLabel.setEnabled(enabled);
        setAgentToNotReadyCB.setEnabled(enabled);
        cbWrapUpReasonCodeLabel.setEnabled(enabled);
        cbWrapUpReasonCode.setEnabled(enabled && setAgentToNotReadyCB.isSelected());
    }

    /**
     * Sorts null first, then the 0 placeholder, then the rest by name ignoring case; ids 0, 7
     * "Sale" and 3 "callback" sort as 0, 3, 7.
     */
    private Comparator<Long> getWrapUpDispositionComparator(final ObjectStorage<?> storage) {
        return new Comparator<Long>() {

            @Override
            public int compare(Long o1, Long o2) {
                if (o1 == null) {
                    return -1;
                }
                if (o2 == null) {
                    return 1;
                }
                return o1 == 0 ? -1 : (o2 == 0 ? 1 : storage.getName(o1).compareToIgnoreCase(storage.getName(o2)));
            }
        };
    }

    private void wrapUpTimeLimitUpdated() {
        if (spWrapUpLimit == null || setAgentToNotReadyCB == null || cbWrapUpDisposition == null) {
            //not all UI initiated yet
            return;
        }
        
        // Milliseconds are divided by 1000 with integer division, so 90,500 ms shows as 90
        // seconds.
        UIUtils.setSecondsHMS(spWrapUpLimit, getCampaignValue().getCallWrapupTimeout() / 1000);
        setAgentToNotReadyCB.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 49));

        
        // The choices are the 0 placeholder plus each positive disposition id attached to the
        // campaign.
        ArrayList<Long> list = new ArrayList<Long>();
        list.add(new Long(0));
        
        PDCampaignDispositionAttributeValue[] callDispos = getCampaignValue().getPDCampaignDispositionAttributes();
        if (callDispos != null) {
            for(PDCampaignDispositionAttributeValue v : callDispos) {
                if (v.getId() > 0) {
                    list.add(v.getId());
                }
            }
        }
        
        final ObjectStorage<?> storage = getCCAdministrator().getObjectsCache().getDispositions();
        CommonControls.updateIdCombo(cbWrapUpDisposition, list, getWrapUpDispositionComparator(storage));
        PDDispositionValue d = getCampaignValue().getCallWrapupDisposition();
        // Both calls can fire the enable-box and combo listeners, which may rewrite the campaign's
        // disposition from the combo selection.
        cbWrapUpEnable.setSelected(d != null);
        // A stored disposition missing from the campaign's list selects the 0 placeholder instead.
        cbWrapUpDisposition.setSelectedItem(d != null && list.contains(d.getId()) ? d.getId() : new Long(0));
        if (d != null) {
            // Refreshes the stored disposition from the full value of the selected id.
            updateCampaignCallWrapupDisposition();
        }
        
        final ObjectStorage<ReasonCodeLightValue> rcStorage = getCCAdministrator().getObjectsCache().getReasonCodes();
        ArrayList<Long> rcList = new ArrayList<Long>();
        // Only enabled reason codes of type NOT_READY are offered, sorted by name ignoring case.
        for(ReasonCodeLightValue c : rcStorage.getValues()) {
            if (ReasonCodeType.NOT_READY.equals(c.getType()) && c.getEnabled()) {
                rcList.add(c.getId());
            }
        }
        
        Collections.sort(rcList, new Comparator<Long>() {

            @Override
            public int compare(Long o1, Long o2) {
                return rcStorage.getName(o1).compareToIgnoreCase(rcStorage.getName(o2));
            }
        });
        CommonControls.updateIdCombo(cbWrapUpReasonCode, rcList, rcStorage);
        // The stored reason code is selected when present, otherwise the first entry, and the
        // combo's action listener then stores that choice.
        ReasonCodeLightValue r = getCampaignValue().getCallWrapupReasonCode();
        if (r != null) {
            cbWrapUpReasonCode.setSelectedItem(r.getId());
        } else if (cbWrapUpReasonCode.getItemCount() > 0) {
            cbWrapUpReasonCode.setSelectedIndex(0);
        }
        // Visibility follows the domain setting for reason codes and is separate from the enabled
        // state set below.
        cbWrapUpReasonCode.setVisible(getCCAdministrator().getDomainConfig().getReasonCodesEnabled());
        cbWrapUpReasonCodeLabel.setVisible(cbWrapUpReasonCode.isVisible());
        
        enableWrapupTimeLimit();
        
    }

    private void campaignUpdated() {
        LOG.entering("campaignUpdated");

        // Mode 0 selects basic; mode 1 needs the profile in the cache; any other mode throws.
        switch (getCampaignValue().getMode()) {
            case 0:
                rbBasicMode.setSelected(true);
                break;
            case 1:
                DialProfileValue profileValue = getCCAdministrator().getObjectsCache().getProfiles().findById(getCampaignValue().getProfileId());
                // A missing profile clears the combo and selects basic, whose listener, if the
                // button state changes, sets mode 0 and drops the profile id.
                if (profileValue == null) {
                    cbProfile.setSelectedIndex(-1);
                    rbBasicMode.setSelected(true);
                } else {
                    cbProfile.setSelectedItem(profileValue);
                    rbAdvancedMode.setSelected(true);
                }
                break;
            default:
                throw new IllegalStateException("Unknown campaign's mode: " + getCampaignValue().getMode());
        }
        wrapUpTimeLimitUpdated();
    }

    /**
     * Rebuilds the profile list sorted by name, keeping the earlier choice when a profile of the
     * same name is still present.
     */
    private void profilesUpdated() {
        LOG.entering("profilesUpdated");

        DialProfileValue selected = (DialProfileValue) cbProfile.getSelectedItem();
        String selectedName = (selected == null) ? null : selected.getName();

        ArrayList<DialProfileValue> list = new ArrayList<DialProfileValue>();
        for (DialProfileValue value : getCCAdministrator().getObjectsCache().getProfiles().getValues()) {
            list.add(value);
        }

        Collections.sort(list, NamedObjectComparator.getInstance());

        ComboBoxModel model = new DefaultComboBoxModel<DialProfileValue>(list.toArray(new DialProfileValue[list.size()]));

        cbProfile.setModel(model);
        selected = null;
        for (DialProfileValue value : list) {
            if (value.getName().equals(selectedName)) {
                selected = value;
                break;
            }
        }
        // With no name match the first profile is chosen; an empty list leaves nothing selected.
        if (selected == null && !list.isEmpty()) {
            selected = list.get(0);
        }
        cbProfile.setSelectedItem(selected);
        // Advanced mode is offered only when profiles exist; losing them while advanced is
        // selected switches to basic through its listener.
        rbAdvancedMode.setEnabled(cbProfile.getItemCount() != 0);
        if (rbAdvancedMode.isSelected() && !rbAdvancedMode.isEnabled()) {
            rbBasicMode.setSelected(true);
        }
    }

    private void createProfileCombo() {
        cbProfile = new JComboBox<DialProfileValue>();

        ImageIcon icon = CCImageCache.getSingleton().getIcon("resources/images/dialprofile.png");
        // Scaled to 12 pixels wide; the negative height makes getScaledInstance keep the aspect
        // ratio.
        ImageIcon scaledIcon = new ImageIcon(icon.getImage().getScaledInstance(12, -12, java.awt.Image.SCALE_SMOOTH));

        cbProfile.setRenderer(new NamedObjectCellRenderer(scaledIcon));
        cbProfile.setKeySelectionManager(new NamedObjectKeySelectionManager());
        UIUtils.makePreferredWidthAtLeast(cbProfile, 100);

        // Fills the combo before tuneStartPanel attaches listeners, so this first selection writes
        // nothing to the campaign.
        profilesUpdated();
    }

    @Override
    public void onCampaignUpdate() {
        LOG.entering("onCampaignUpdate");
        // Re-syncs the mode buttons, profile combo and wrap-up controls from the current campaign
        // value.
        campaignUpdated();
    }
}
