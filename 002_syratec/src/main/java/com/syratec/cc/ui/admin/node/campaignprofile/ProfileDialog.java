/*
 * Swing dialog that edits one DialProfileFullValue across tabs: general limits and dialing
 * schedule, ANIs, CRM contact criteria, disposition counts, agent field views and disposition
 * layout. The constructor keeps two copies of the given value: dialProfile, which is edited, and
 * initial, the baseline. setVals loads the profile into the widgets. On apply, beforeApply
 * validates the name and calls doSave to write the widget values back. doApply then hands the
 * profile to the ValueProcessor, but only when isProfileChanged sees a difference. Several
 * settings are packed into the profile's long flags word, and a node listener swaps both copies
 * when the same profile is updated elsewhere.
 */
package com.syratec.cc.ui.admin.node.campaignprofile;

import com.syratec.cc.campaign.interfaces.AsapQueryOrder;
import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.DialProfileAttributes;
import com.syratec.cc.interfaces.DialProfileFieldViewMode;
import com.syratec.cc.interfaces.DialProfileFullValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DispositionCriteria;
import com.syratec.cc.interfaces.FieldSetType;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.cc.interfaces.InvalidANIFormatException;
import com.syratec.cc.interfaces.InvalidANINumberException;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionValueComparator;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.interfaces.RelatedFieldType;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.DispositionCountRenderer;
import com.syratec.cc.ui.admin.anis.ANIGroup;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaManager;
import com.syratec.cc.ui.admin.crm.CriteriaPanel;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.admin.fieldview.FieldViewController;
import com.syratec.cc.ui.admin.fieldview.FieldViewsModel;
import com.syratec.cc.ui.admin.node.ItemNodeListener;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.common.CommonControls;
import com.syratec.cc.ui.common.DispositionUtils;
import com.syratec.cc.ui.common.FieldViewUtils;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaTableDataSource;
import com.syratec.cc.ui.common.criteria.CriteriaTableModelData;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.UserFormatConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.ActionablePanel2;
import com.syratec.ui.DefaultSortTableModel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.GettingComboBoxRenderer;
import com.syratec.ui.JSortTable;
import com.syratec.ui.Platform;
import com.syratec.ui.RadioGroup;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIController;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Accessor;
import com.syratec.util.CompareOperator;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.Pair;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.Lists;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.TimeZone;

import javax.naming.InvalidNameException;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.apache.commons.lang.StringUtils;

/**
 * Package-private dialog built on ItemDialog, which supplies nameField, the apply and save
 * commands, the layout constants and the beforeApply/doApply hooks overridden here.
 */
class ProfileDialog
    extends ItemDialog
{
    private final static Logger LOG = new Logger(ProfileDialog.class);

    /**
     * The four disposition-table actions are created in createDispositionPanel, and their enabled
     * state is recomputed by checkDispositionActions after every table change.
     */
    private Action addCountAction;
    private Action removeCountAction;
    private Action addDispAction;
    private Action removeDispAction;
    private JTextField descriptionField;
    private JTextField aniOutboundField;
    private JTextField aniTransfersField;
    private JTextField aniConferencesField;
    /**
     * Each numeric setting is held as a model/spinner pair. doSave reads the pair through
     * getIntFromSpinner, which yields -1 instead of the model value when the spinner is disabled.
     */
    private SpinnerNumberModel callPriority;
    private JSpinner callPrioritySpinner;
    private SpinnerNumberModel maxRedials;
    private JComboBox cbAniGroupForOutboundCalls;
    private JComboBox cbAniGroupForTransfersAndConferences;
    private JComboBox cbFieldMappingForOutboundCalls;
    /**
     * Left package-visible for tests. Unlike the outbound mapping combo, this one is built with
     * the three contact number fields included.
     */
    @VisibleForTesting
    JComboBox cbFieldMappingForTransfersConferences;
    private JCheckBox checkBoxApplyAniGroupToManualCalls;
    private JCheckBox checkBoxApplyMappingToManualCalls;
    private JCheckBox cbUseAgentDIDNumberForOutboundCalls;
    private JSpinner maxRedialsSpinner;
    private SpinnerNumberModel maxCharges;
    private JSpinner maxChargesSpinner;
    private SpinnerNumberModel maxDialTime;
    private JSpinner maxDialTimeSpinner;
    private JComboBox dialingOrder;
    private JCheckBox dialPrimaryNumber;
    /**
     * The three start/stop pairs hold times of day for the primary number and the two alternates.
     * They are displayed in GMT by createTimeSpinner.
     */
    private SpinnerDateModel startAfter;
    private JSpinner startAfterSpinner;
    private SpinnerDateModel stopBefore;
    private JSpinner stopBeforeSpinner;
    private JCheckBox dialAltNumber1;
    private SpinnerDateModel startAfter1;
    private JSpinner startAfterSpinner1;
    private SpinnerDateModel stopBefore1;
    private JSpinner stopBeforeSpinner1;
    private JCheckBox dialAltNumber2;
    private SpinnerDateModel startAfter2;
    private JSpinner startAfterSpinner2;
    private SpinnerDateModel stopBefore2;
    private JSpinner stopBeforeSpinner2;
    /**
     * The ASAP queue timeout is edited as a count in asapQueueTimeoutModel times the selected
     * ASAPQueuePeriod. doSave multiplies the two and converts the result to milliseconds.
     */
    private JComboBox asapQueueTimeoutPeriod;
    private SpinnerNumberModel asapQueueTimeoutModel;
    private JSpinner asapQueueTimeoutValue;

    private JSpinner asapNumberOfDialAttempts;

    private SpinnerNumberModel asapNumberOfDialAttemptsModel;

    /**
     * Each value in asapQueueOrder is an AsapQueryOrder. It is stored in and read from the flags
     * through DialProfileAttributes.AsapQueryOrderHelper.
     */
    private JComboBox asapQueueOrder;
    private RadioGroup<DialProfileFieldViewMode> fieldViewConfigRadioGroup;
    private final FieldViewsModel fieldViewsModel;
    private final FieldViewController fieldViewController;
    private JCheckBox chCtiForceToViewCavs;

    private CriteriaManager criteriaManager;

    private CriteriaPanel criteriaPanel;

    /**
     * Table rows hold an Integer count in column 0 and a List<Long> of disposition ids in column
     * 1. The list is null for a row just added by addCount.
     */
    private DefaultSortTableModel dispositionModel           = null;
    private JSortTable            dispositionTable           = null;
    private final ValueProcessor<DialProfileFullValue> valueProcessor;
    private final NameValidator nameValidator;
    /**
     * dialProfile receives every edit, while initial stays as loaded. isProfileChanged compares
     * the two to decide whether saving or the running-campaign warning is needed.
     */
    private DialProfileFullValue dialProfile;
    private DialProfileFullValue initial;
    private final ItemNodeListener<DialProfileValue> listener;
    /**
     * Created in createTabbedPane from the saved layout. doSave stores its JSON back into the
     * profile.
     */
    private ProfileDispositionsTree dispositionsTree;
    
    /**
     * The accessor maps the three queue-callback ANI choices onto bit masks in dialProfile's
     * flags, so the radio buttons read and write the profile directly instead of going through
     * doSave.
     */
    @VisibleForTesting
    protected final RadioGroup<DialProfileAttributes.QcbAniOption> radioGroupQcbAniOption = new RadioGroup<>(new Accessor<DialProfileAttributes.QcbAniOption>()
    {
        public DialProfileAttributes.QcbAniOption get()
        {
            return DialProfileAttributes.QcbAniOption.getOption(dialProfile.getFlags());
        }

        public void set(DialProfileAttributes.QcbAniOption value)
        {
            // The mask of the option currently encoded in the flags is cleared before the new mask
            // is ORed in. Without this, switching options would leave two option bits set and
            // getOption could read back the old choice.
            dialProfile.setFlags(dialProfile.getFlags() & ~(DialProfileAttributes.QcbAniOption.getOption(dialProfile.getFlags())
                .getBitMask()));
            dialProfile.setFlags(dialProfile.getFlags() | value.getBitMask());
            // The ANI text field is usable only for the SPECIFIED_ANI choice. doSave validates its
            // text only in that case.
            qcbUserAni.setEnabled(value == DialProfileAttributes.QcbAniOption.SPECIFIED_ANI);
        }
    });
    private final JTextField qcbUserAni = new JTextField();

    /**
     * The node may be null, in which case no update listener is registered. init builds the
     * widgets and setVals then fills them, so setVals must run after the create*Panel methods have
     * assigned every field it reads.
     */
    public ProfileDialog(DialProfileFullValue value, ValueProcessor<DialProfileFullValue> valueProcessor, NameValidator nameValidator, CCAdministrator administrator, final ProfileItemNode node)
    {
        super(value, administrator);
        LOG.entering("<init>", ProfileDialog.class.getName());

        // The two copies come from separate copy calls, so edits to dialProfile leave the baseline
        // used by isProfileChanged and the name validator untouched.
        dialProfile = SerializableObject.copy(value);
        initial = SerializableObject.copy(value);
        fieldViewsModel = new FieldViewsModel(dialProfile.getFieldViews());
        // The field view controller edits fieldViewsModel, which wraps the profile's field views.
        // It is offered the cached CRM fields and CAVs with every RelatedFieldType allowed.
        fieldViewController = new FieldViewController(this,
            administrator.getObjectsCache().getCRMFields(), administrator.getObjectsCache().getCavs(),
            EnumSet.allOf(RelatedFieldType.class), null, fieldViewsModel, administrator.getDomainTypeSettings());

        this.valueProcessor = valueProcessor;
        this.nameValidator = nameValidator;
        // When the window closes, the controller is destroyed and the update listener is detached
        // from the node, so the node no longer calls back into a closed dialog.
        addWindowListener(new WindowAdapter()
        {
            @Override
            public void windowClosed(final WindowEvent e)
            {
                fieldViewController.destroy();
                if (null != node)
                {
                    node.removeListener(listener);
                }
            }
        });
        if (null != node)
        {
            listener = new ItemNodeListener<DialProfileValue>()
            {
                public void onValueUpdated(DialProfileValue value)
                {
                    // The node reports updates for any profile value, so only those whose id
                    // matches the edited profile are handled.
                    if (value.getId().equals(dialProfile.getId()))
                    {
                        // The full value is fetched from the node on the notifying thread.
                        // Replacing the copies and the field views is then queued onto the Swing
                        // event thread.
                        final DialProfileFullValue fullValue = node.getEditNodeObject();
                        SwingUtilities.invokeLater(new Runnable()
                        {
                            public void run()
                            {
                                // Both copies are replaced, so later change detection compares
                                // against the updated value rather than the one the dialog opened
                                // with.
                                dialProfile = SerializableObject.copy(fullValue);
                                initial = SerializableObject.copy(fullValue);
                                fieldViewsModel.setFieldViews(dialProfile.getFieldViews());
                                LOG.debug("Campaign Profile " + fullValue.getName() + " is updated.");
                            }
                        });
                    }
                }
            };
            node.addListener(listener);
        }
        
        else
        {
            listener = null;
        }
        init ();
        setVals ();
    }

    public void setVisible(boolean b)
    {
        LOG.entering("setVisible", b);
        // The focus request is queued so that it runs after the dialog has been made visible.
        SwingUtilities.invokeLater(new Runnable()
        {
            public void run()
            {
                descriptionField.requestFocus();
            }
        });
        super.setVisible(b);
    }

    @Override
    protected boolean beforeApply()
    {
        try
        {
            // The name is checked against initial so the validator can recognise the profile's own
            // current name. On failure the apply stops and nothing is written.
            nameValidator.validate(nameField.getText(), initial);
        }
        catch (InvalidNameException ex)
        {
            LOG.debug("Invalid Campaign Profile name", ex);
            return false;
        }
        // doSave shows its own warnings and returns false on the first invalid input, leaving
        // dialProfile possibly half updated.
        if (!doSave())
        {
            return false;
        }
        // The running-campaign confirmation is asked only when something actually changed. Its
        // answer decides whether the apply goes ahead.
        if (isProfileChanged())
        {
            return updateRunnedCampaigns();
        }
        return true;
    }

    @Override
    protected boolean doApply()
    {
        LOG.entering("doApply");
        // An unchanged profile counts as applied without calling the ValueProcessor.
        if (!isProfileChanged())
        {
            return true;
        }
        try
        {
            // Any exception from saving is printed and reported as a failed apply by returning
            // false.
            valueProcessor.saveValue(dialProfile);
            return true;
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * Returns false if any row has a null or non-positive count or a missing or empty disposition
     * list. An empty table passes.
     */
    private boolean checkDispositionCriteria()
    {
        int rows = dispositionModel.getRowCount();
        for (int i = 0; i < rows; ++i)
        {
            Integer count = (Integer) dispositionModel.getValueAt(i, 0);
            List<Long> list = (List<Long>) dispositionModel.getValueAt(i, 1);
            if (count==null || count<=0 || list==null || list.isEmpty())
            {
                return false;
            }
        }
        return true;
    }

    private boolean doSave()
    {
        LOG.entering("doSave");
        // checkAni returns null after showing a warning, or an empty string for a blank field.
        // Only null aborts, so blank ANIs are stored as empty strings.
        String aniOutboundCall = checkAni(aniOutboundField, Strings.TEXT_DEFAULT_OUTBOUND);
        if (aniOutboundCall == null)
        {
            return false;
        }
        String aniTransfers = checkAni(aniTransfersField, Strings.TEXT_TRANSFER);
        if (aniTransfers == null)
        {
            return false;
        }
        String aniConferences = checkAni(aniConferencesField, Strings.TEXT_CONFERENCE);
        if (aniConferences == null)
        {
            return false;
        }

        // At least one of the primary and two alternate numbers must stay in the dialing schedule.
        if (!dialPrimaryNumber.isSelected() && !dialAltNumber1.isSelected() && !dialAltNumber2.isSelected())
        {
            Five9OptionPane.showMessageDialog(this, Messages.INFO_INCLUDE_IN_DIALING_SCHEDULE_AT_LEAST_ONE_NUMBER);
            return false;
        }

        if(!checkDispositionCriteria())
        {
            Five9OptionPane.showWarningDialog(this, Messages.ERR_DISP_CRITERIA_EMPTY_LIST);
            return false;
        }
        
        // The criteria panel does its own validation and messaging. A false result stops the save.
        if (!criteriaPanel.save())
        {
            return false;
        }
        // More than one sort condition asks for confirmation. A dialog result of 1 cancels the
        // save.
        if (getSortCriteriaCount() > 1)
        {
            if (1 == Five9OptionPane.showConfirmDialog(this, Messages.QUEST_SORT_FIELDS_MORE_THAN_ONE,
                    com.syratec.cc.ui.i18n.common.Strings.CAPTION_SAVE_CHANGES))
            {
                return false;
            }
        }

        // A specified queue-callback ANI must be non-blank and pass the same checks as the other
        // ANIs. The filtered value is what gets stored.
        if (radioGroupQcbAniOption.isSelected(DialProfileAttributes.QcbAniOption.SPECIFIED_ANI))
        {
            if (StrUtils.isBlank(qcbUserAni.getText()))
            {
                Five9OptionPane.showWarningDialog(this, Messages.MSG_QCB_ANI_EMPTY, true);
                return false;
            }
            String qcbAni = checkAni(qcbUserAni, Strings.TITLE_QUEUE_CALLBACK);
            if (qcbAni == null)
            {
                return false;
            }
            dialProfile.setDedicatedQcbAni(qcbAni);
        }

        // All checks that can abort with a message are done above this point. From here on, widget
        // values are copied into dialProfile unconditionally.
        dialProfile.setName(StrUtils.trim(nameField.getText()));
        dialProfile.setDescription(descriptionField.getText());
        dialProfile.getAnisForOutbound().setDefaultANI(aniOutboundCall);
        dialProfile.getAnisForTransConf().setDefaultANITransfers(aniTransfers);
        dialProfile.getAnisForTransConf().setDefaultANIConferences(aniConferences);
        // A disabled spinner makes getIntFromSpinner return -1. For example, a disabled max dial
        // time would be stored as -1 × 1000 = -1000.
        dialProfile.setCallPriority(getIntFromSpinner( callPrioritySpinner, callPriority ));
        dialProfile.setMaxCharges(getIntFromSpinner( maxChargesSpinner, maxCharges ));
        dialProfile.setMaxRedials(getIntFromSpinner( maxRedialsSpinner, maxRedials ));
        // The spinner shows seconds and the profile holds milliseconds, so 17 seconds becomes
        // 17000.
        dialProfile.setMaxDialTime(getIntFromSpinner( maxDialTimeSpinner, maxDialTime ) * 1000);
        dialProfile.setStartTime1(UIUtils.getDayTime( startAfterSpinner ));
        dialProfile.setStopTime1(UIUtils.getDayTime( stopBeforeSpinner ));
        dialProfile.setStartTime2(UIUtils.getDayTime( startAfterSpinner1 ));
        dialProfile.setStopTime2(UIUtils.getDayTime( stopBeforeSpinner1 ));
        dialProfile.setStartTime3(UIUtils.getDayTime( startAfterSpinner2 ));
        dialProfile.setStopTime3(UIUtils.getDayTime( stopBeforeSpinner2 ));
        
        //
        // Flags are used for advanced properties
        //
        long flags = dialProfile.getFlags();
        // Clearing the dialing order bits.
        flags = FlagsUtil.setFlags( flags, false, 26, 27, 28 );
        // Dialing order.
        flags |= ((DialProfileAttributes.DialingOrder)dialingOrder.getSelectedItem()).getBitMask();
        // Include numbers.
        flags = FlagsUtil.set( flags, 23, dialPrimaryNumber.isSelected() );
        // Within the local flags word, bits 26-28 are cleared before the chosen dialing order's
        // mask is ORed in, and bits 23-25 follow the three include-number check boxes. setVals
        // reads the same bits back.
        flags = FlagsUtil.set( flags, 24, dialAltNumber1.isSelected() );
        flags = FlagsUtil.set( flags, 25, dialAltNumber2.isSelected() );

        // The three manual-call and agent DID check boxes map one-to-one onto the ANI settings.
        dialProfile.getAnisForOutbound().setApplyAniGroupToManual(checkBoxApplyAniGroupToManualCalls.isSelected());
        dialProfile.getAnisForOutbound().setApplyMappingToManual(checkBoxApplyMappingToManualCalls.isSelected());
        dialProfile.getAnisForOutbound().setUseAgentDIDNumberForOutbANI(cbUseAgentDIDNumberForOutboundCalls.isSelected());

        // Both combo kinds use id -1 for their "none" entry, and this is stored as a null ANI
        // group or contact field.
        Long selectedANIGroupForOutboundCallsID = ((ANIGroup)cbAniGroupForOutboundCalls.getSelectedItem()).getId();
        dialProfile.getAnisForOutbound().setAniGroup((selectedANIGroupForOutboundCallsID == -1 ? null : selectedANIGroupForOutboundCallsID));

        Long selectedANIGroupForTransfersAndConferencesID = ((ANIGroup)cbAniGroupForTransfersAndConferences.getSelectedItem()).getId();
        dialProfile.getAnisForTransConf().setAniGroup((selectedANIGroupForTransfersAndConferencesID == -1 ? null : selectedANIGroupForTransfersAndConferencesID));

        Long selectedFieldMappingForOutboundCallsID = ((CRMFieldInfoLight)cbFieldMappingForOutboundCalls.getSelectedItem()).getId();
        dialProfile.getAnisForOutbound().setContactFieldForANI((selectedFieldMappingForOutboundCallsID == -1 ? null : selectedFieldMappingForOutboundCallsID));

        Long selectedFieldMappingForTransfersConferencesID = ((CRMFieldInfoLight)cbFieldMappingForTransfersConferences.getSelectedItem()).getId();
        dialProfile.getAnisForTransConf().setContactFieldForANI((selectedFieldMappingForTransfersConferencesID == -1 ? null : selectedFieldMappingForTransfersConferencesID));

        // The ASAP queue order is merged into the same local flags word before the word is written
        // back to the profile.
        AsapQueryOrder order = (AsapQueryOrder) asapQueueOrder.getSelectedItem();
        flags = DialProfileAttributes.AsapQueryOrderHelper.toFlags(order, flags);

        // Setting flags.
        dialProfile.setFlags(flags);

        // Saving CRM criteria.
        String crmCriteriaXml = createCrmCriteria();
        // createCrmCriteria returns null after reporting a marshalling failure. In that case the
        // profile keeps its previous CRM criteria XML.
        if ( crmCriteriaXml != null )
        {
            dialProfile.setCRMCriteria(crmCriteriaXml);
        }
        // createDispositionCriteria also returns null after a failure, which leaves the stored
        // disposition criteria unchanged.
        String dispoCriteriaXml = createDispositionCriteria();
        if ( dispoCriteriaXml != null )
        {
            dialProfile.setDispositionCriteria(dispoCriteriaXml);
        }

        // Setting ASAP queue values.
        long asapQueueTimeout =
            (Long) asapQueueTimeoutModel.getValue() * ((ASAPQueuePeriod) asapQueueTimeoutPeriod.getSelectedItem()).getValue();
        // The timeout count multiplied by the period's seconds gives seconds, then milliseconds.
        // For example, 2 with HOUR (3600) gives 7200 s, stored as 7,200,000.
        dialProfile.setMaxAsapTime(asapQueueTimeout * 1000);
        
        // Setting field view config type.
        dialProfile.setDialProfileFieldViewMode(fieldViewConfigRadioGroup.getSelected());
        // Setting 'Force to view CAVs'
        dialProfile.setCtiForceToViewCavs(chCtiForceToViewCavs.isSelected());

        // The attempts model is limited to 0..127, so the Long value fits in a byte without
        // wrapping.
        byte asapNumberOfDialAttempts = ((Long) asapNumberOfDialAttemptsModel.getValue()).byteValue();
        dialProfile.setAsapMaxDialAttemps(asapNumberOfDialAttempts);

        // The dispositions tree serialises its layout as JSON for storage in the profile.
        dialProfile.setDispositionsUILayout(dispositionsTree.getDispositionsTreeJSONValue());
        return true;
    }

    /**
     * Lists the campaigns that use this profile and are in state 1 or 3, and asks whether to
     * continue. It returns true when there are none or the user agrees.
     */
    private boolean updateRunnedCampaigns()
    {
        // A profile without an id cannot be referenced by any campaign yet, so there is nothing to
        // warn about.
        if (null == dialProfile.getId())
        {
            return true;
        }
        AdminObjectsCache cache = this.getCCAdministrator().getObjectsCache();
        ArrayList<String> runned = new ArrayList<>();
        for (PDCampaignValue value : cache.getCampaigns().getValues())
        {
            // Campaigns are matched on both state and profile id against the cached campaign list.
            if (((value.getState() == 1) || (value.getState() == 3))
                && dialProfile.getId().equals(value.getProfileId()))
            {
                runned.add(value.getName());
            }
        }
        if (runned.isEmpty())
        {
            return true;
        }
        // Names are sorted before being shown in a scrollable list inside the confirmation
        // message.
        Collections.sort(runned);
        javax.swing.JList list = UIUtils.createList(runned.toArray(new String[runned.size()]));
        Object[] msg = {Messages.WARN_CHANGES_WILL_AFFECT_RUNNED_CAMPAIGNS, UIUtils.createScrollPane(list),
            com.syratec.cc.ui.i18n.common.Messages.QUEST_DO_YOU_WANT_CONTINUE};
        // In JOptionPane, OK_OPTION and YES_OPTION share the value 0, so a Yes answer passes this
        // comparison.
        return (JOptionPane.OK_OPTION == JOptionPane.showConfirmDialog(
            this, msg, com.syratec.cc.ui.i18n.common.Strings.CAPTION_WARNING,
            JOptionPane.YES_NO_OPTION));
    }

    /**
     * Создает XML с критерием отбора полученных дисшенов.
     */
    protected String createDispositionCriteria()
    {
        // Each table row becomes one entry of count and a fresh copy of its id list.
        // checkDispositionCriteria has already rejected rows with missing lists.
        LOG.entering( "createDispositionCriteria" );

        DispositionCriteria dc = new DispositionCriteria();

        int rows = dispositionModel.getRowCount();
        for (int i = 0; i < rows; ++i)
        {
            Integer count = (Integer) dispositionModel.getValueAt(i, 0);
            List<Long> list = (List<Long>) dispositionModel.getValueAt(i, 1);
            dc.addEntry( count, new ArrayList<>(list) );
        }

        String criteriaXml = null;

        // Saving to XML.
        try
        {
            // On a marshalling failure the error is logged and shown, and null is returned so
            // doSave keeps the old criteria.
            criteriaXml = dc.marshall();
        }
        catch ( Exception ex )
        {
            LOG.warn( "Exception occured while saving CRM criteria", ex );

            UIUtils.displayError( getCCAdministrator().getClientFrame(), MessageConstants.MSG_CANNOT_SAVE_DISPO_CRITERIA, ex.getMessage(), false, false );
        }

        return criteriaXml;
    }


    /**
     * Создает XML с критерием отбора контактов.
     */
    protected String createCrmCriteria()
    {
        // Serialises the criteria held by criteriaManager. On any exception it shows an error and
        // returns null.
        LOG.entering( "createCrmCriteria" );

        try
        {
            CrmCriteriaImpl crmCriteria = criteriaManager.getCrmCriteria();
            return crmCriteria.marshall();
        }
        catch ( Exception ex )
        {
            LOG.warn( "Exception occured while saving CRM criteria", ex );

            UIUtils.displayError( getCCAdministrator().getClientFrame(), MessageConstants.MSG_CANNOT_SAVE_CRM_CRITERIA, ex.getMessage(), false, false );

            return null;
        }
    }

    /**
     * Pushes dialProfile into the widgets. Combos and check boxes are set before their enabling
     * helpers run, so the helpers see the loaded selections.
     */
    protected void setVals ()
    {
        LOG.entering( "setVals" );
        descriptionField.setText( dialProfile.getDescription() != null ? dialProfile.getDescription() : UserFormatConstants.EMPTY_STRING );
        aniOutboundField.setText( dialProfile.getAnisForOutbound().getDefaultANI() );
        aniTransfersField.setText( dialProfile.getAnisForTransConf().getDefaultANITransfers() );
        aniConferencesField.setText( dialProfile.getAnisForTransConf().getDefaultANIConferences() );
        callPriority.setValue( new Integer( dialProfile.getCallPriority() ) );
        maxCharges.setValue( new Integer( dialProfile.getMaxCharges() ) );
        maxRedials.setValue( new Integer( dialProfile.getMaxRedials() ) );
        // Stored milliseconds are shown as whole seconds using integer division, so 17500 becomes
        // 17.
        maxDialTime.setValue( new Integer( dialProfile.getMaxDialTime() / 1000 ) );
        dialingOrder.setSelectedItem( DialProfileAttributes.DialingOrder.getDialingOrder( dialProfile.getFlags() ) );
        //
        // Setting dialing schedule.
        //
        startAfter.setValue( new Date( dialProfile.getStartTime1() ) );
        // Stored times are millisecond offsets wrapped as Dates and shown in GMT. For example,
        // 32,400,000 ms appears as 9:00 AM.
        stopBefore.setValue( new Date( dialProfile.getStopTime1() ) );
        startAfter1.setValue( new Date( dialProfile.getStartTime2() ) );
        stopBefore1.setValue( new Date( dialProfile.getStopTime2() ) );
        startAfter2.setValue( new Date( dialProfile.getStartTime3() ) );
        stopBefore2.setValue( new Date( dialProfile.getStopTime3() ) );
        //
        // Getting flags.
        //
        long flags = dialProfile.getFlags();
        // Include numbers.
        dialPrimaryNumber.setSelected( FlagsUtil.isSet( flags, 23 ) );
        // These are the same include-number bits that doSave writes.
        dialAltNumber1.setSelected( FlagsUtil.isSet( flags, 24 ) );
        dialAltNumber2.setSelected( FlagsUtil.isSet( flags, 25 ) );

        // Rows must be loaded before checkDispositionActions, which auto-selects the first row and
        // derives the action and Apply/Save states from the rows.
        setDispositionCounts( dialProfile.getDispositionCriteria() );
        checkDispositionActions();
        checkCRMActions();
        setASAPQueueValues();

        checkBoxApplyAniGroupToManualCalls.setSelected(dialProfile.getAnisForOutbound().applyAniGroupToManual());
        checkBoxApplyMappingToManualCalls.setSelected(dialProfile.getAnisForOutbound().applyMappingToManual());

        // A null stored group or field id is turned into an entry for the combo to select.
        // findCRMIField builds a "none" entry with id -1, the same way as the first entry of
        // createCRMFieldCombo.
        cbAniGroupForOutboundCalls.setSelectedItem(ANIGroup.createEmptyANIGroup(dialProfile.getAnisForOutbound().getAniGroup()));
        cbFieldMappingForOutboundCalls.setSelectedItem(findCRMIField(dialProfile.getAnisForOutbound().getContactFieldForANI()));

        cbAniGroupForTransfersAndConferences.setSelectedItem(ANIGroup.createEmptyANIGroup(dialProfile.getAnisForTransConf().getAniGroup()));
        cbFieldMappingForTransfersConferences.setSelectedItem(findCRMIField(dialProfile.getAnisForTransConf().getContactFieldForANI()));

        // These refresh the enabled state of the two "apply to manual calls" boxes from the combo
        // selections made just above.
        updateManualCallsCheckBox();
        updateManualCallsCheckBoxMapping();

        cbUseAgentDIDNumberForOutboundCalls.setSelected(dialProfile.getAnisForOutbound().isUseAgentDIDNumberForOutbANI());

        // Both radio groups read their current choice through their accessors from dialProfile.
        fieldViewConfigRadioGroup.update();

        radioGroupQcbAniOption.update();
        // The queue-callback ANI field starts editable only when the loaded option is
        // SPECIFIED_ANI.
        qcbUserAni.setEnabled(radioGroupQcbAniOption.isSelected(DialProfileAttributes.QcbAniOption.SPECIFIED_ANI));
        qcbUserAni.setText(dialProfile.getDedicatedQcbAni());
    }
    /**
     * A null id yields a new "none" entry with id -1. Otherwise the field is looked up by id in
     * the cached CRM fields.
     */
    private CRMFieldInfoLight findCRMIField(Long id)
    {
        if (id == null)
        {
            return new CRMFieldInfoLight(UserFormatConstants.NONE_STRING, new Long(-1L));
        }
        else
        {
            return getCCAdministrator().getObjectsCache().getCRMFields().findById(id);
        }
    }
    
    private int getSortCriteriaCount()
    {
        return criteriaManager.getSortConditions().size();
    }

    /**
     * Picks the largest period that divides the stored timeout evenly. For example, 7,200,000 ms
     * is 7200 s; DAY does not divide it but HOUR does, giving 2 HOUR. A value of 90 s gives 90
     * SECOND.
     */
    private void setASAPQueueValues()
    {
        long asapQueueTimeout = dialProfile.getMaxAsapTime();
        // Values under one second or over seven days (604,800,000 ms) are replaced with one hour.
        if (asapQueueTimeout < 1000 || asapQueueTimeout > 7*24*3600*1000) // 7 days
        {
            asapQueueTimeout = 3600 * 1000;
        }
        // Hiding milliseconds.
        asapQueueTimeout /= 1000;

        // Periods are tried from largest to smallest, so the first even divisor found is the
        // largest one.
        List<ASAPQueuePeriod> ps = Arrays.asList(ASAPQueuePeriod.values());
        Collections.sort(ps, new Comparator<ASAPQueuePeriod>()
        {
            public int compare(ASAPQueuePeriod o1, ASAPQueuePeriod o2)
            {
                return (int) (o2.getValue() - o1.getValue());
            }
        });

        // SECOND divides any whole number of seconds, so the loop always ends with a selection at
        // or above this default.
        ASAPQueuePeriod selected = ASAPQueuePeriod.SECOND;
        for (ASAPQueuePeriod p : ps)
        {
            if (asapQueueTimeout % p.getValue() == 0)
            {
                selected = p;
                break;
            }
        }

        asapQueueTimeoutPeriod.setSelectedItem(selected);
        asapQueueTimeoutModel.setValue(asapQueueTimeout / selected.getValue());



        byte asapNumberOfDialAttempts = dialProfile.getAsapMaxDialAttemps();
        // A negative stored attempt count is shown as 0.
        asapNumberOfDialAttemptsModel.setValue( asapNumberOfDialAttempts >= 0 && asapNumberOfDialAttempts <= 127 ?
            (long) asapNumberOfDialAttempts : 0L );



        // The queue order is decoded from the same flags word where doSave stores it.
        long flags = dialProfile.getFlags();
        // Setting sorting.
        asapQueueOrder.setSelectedItem( DialProfileAttributes.AsapQueryOrderHelper.getFromFlags( flags ) );

        // Applies the selected period's maximum to the count spinner and clamps the count if it
        // exceeds that maximum.
        updateASAPQueueTimeout();
    }

    /**
     * Parses disposition criteria XML into table rows. A null XML adds nothing, and rows are
     * appended rather than replacing existing ones.
     */
    protected void setDispositionCounts( String dispoCriteriaXml )
    {
        LOG.entering( "setDispositionCounts", dispoCriteriaXml );
        
        if (dispoCriteriaXml == null)
        {
        	return;
        }

        DispositionCriteria dc = new DispositionCriteria();

        try
        {
            // A parse failure is shown to the user, but the method continues and adds whatever
            // entries the criteria object holds.
            dc.unmarshall( dispoCriteriaXml );
        }
        catch ( Exception ex )
        {
            LOG.warn( "Exception occured while setting dispo criteria", ex );

            UIUtils.displayError( getCCAdministrator().getClientFrame(), MessageConstants.MSG_CANNOT_DISPLAY_DISPO_CRITERIA, ex.getMessage(), false, false );
        }

        if (dc.getEntries() != null)
        {
            for (DispositionCriteria.Entry entry : dc.getEntries())
            {
                // Entries without a disposition list are skipped and never become rows.
                if (entry.dispositions != null)
                {
                    // The list is copied into a new ArrayList, so later add and remove edits
                    // change the row's own list.
                    Object[] row = new Object[]
                    {
                        entry.count, new ArrayList<>( entry.dispositions )
                    };
                    dispositionModel.addRow( row );
                }
            }
        }
    }

    /**
     * Builds the six tabs. Creating the dispositions tree here means it exists before setVals or
     * doSave use it.
     */
    @Override
    protected JTabbedPane createTabbedPane()
    {
        LOG.entering("createTabbedPane");
        JTabbedPane tabPane = new JTabbedPane();
        tabPane.add(UIConstants.TABPANE_GENERAL, createGeneralPanel());
        tabPane.add(UIConstants.TABPANE_ANI, createANIPanel());
        tabPane.add(UIConstants.TABPANE_CRM_CRITERIA, createCRMPanel());
        tabPane.add(UIConstants.TABPANE_DISPOSITION_COUNT, createDispositionPanel());
        tabPane.add(Strings.CAPTION_AGENT_UI, createAgentUIPanel());
        dispositionsTree = new ProfileDispositionsTree(getCCAdministrator().getObjectsCache(), this,
            dialProfile != null ? dialProfile.getDispositionsUILayout() : null);
        tabPane.add(Strings.TEXT_DISPOSITION_LAYOUT_TAB, dispositionsTree.getPanel());

        // The preferred size is 700×575 on Windows and 800×645 elsewhere, with a look-and-feel gap
        // multiplied by 8 added to the width.
        int width = Platform.is(Platform.WINDOWS) ? 700 : 800;
        int height = Platform.is(Platform.WINDOWS) ? 575 : 645;
        tabPane.setPreferredSize(new Dimension(width + UIUtils.LAF_DEPENDENT_WIDTH_GAP * 8, height));

        return tabPane;
    }

    /**
     * Sets up the two-column disposition table and recomputes the action states whenever the
     * selection settles.
     */
    private void createDispositionTable()
    {
        LOG.entering("createDispositionTable");
        dispositionModel = new DefaultSortTableModel()
        {
            @Override
            public boolean isSortable(int col)
            {
                // Only the count column can be sorted.
                return col == 0;
            }

            @Override
            public boolean isCellEditable(int rowIndex, int columnIndex)
            {
                // No cell can be edited in place; counts and dispositions change only through the
                // four actions.
                return false;
            }
        };
        dispositionTable = new JSortTable ( dispositionModel );
        dispositionTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);

        dispositionModel.addColumn(UIConstants.COLUMN_COUNT);
        dispositionModel.addColumn(UIConstants.COLUMN_DISPOSITION);
        dispositionTable.getColumn(UIConstants.COLUMN_COUNT).setPreferredWidth(100);
        dispositionTable.getColumn(UIConstants.COLUMN_DISPOSITION).setPreferredWidth(400);

        dispositionTable.getColumn( UIConstants.COLUMN_DISPOSITION ).setCellRenderer(
            new DispositionCountRenderer( getCCAdministrator().getObjectsCache().getDispositions() ) );

        dispositionTable.setTransferHandler(UIUtils.DUMMY_TRANSFER_HANDLER);
        dispositionTable.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {

            public void valueChanged(ListSelectionEvent e)
            {
                // Intermediate adjusting events are ignored, so the states are recomputed once per
                // finished selection change.
                if (!e.getValueIsAdjusting())
                    checkDispositionActions();
            }
        });
    }

    /**
     * An out-of-range index counts as invalid, as does a row whose list is null or empty.
     */
    private boolean isDispositionListValidInRow(int index)
    {
        if(index >= dispositionModel.getRowCount() || index < 0)
        {
            return false;
        }
        List<?> listOfDispositions = (List)dispositionModel.getValueAt(index, 1);
        return  listOfDispositions != null && !listOfDispositions.isEmpty();
    }

    /**
     * Sets the four table actions and the Apply/Save commands. Apply and Save are disabled, with a
     * tooltip, when the selected row or any other row lacks dispositions.
     */
    private void checkDispositionActions()
    {
        LOG.entering( "checkDispositionActions" );
        
        int selected = dispositionTable.getSelectedRow();
        int rows = dispositionModel.getRowCount();

        // With rows but no selection, the first row is selected, so the selection is empty only
        // when the table is empty.
        if((rows > 0) && (selected == -1))
        {
            selected = 0;
            dispositionTable.getSelectionModel().setSelectionInterval(selected, selected);
        }

        boolean isSelected = (selected != -1);
        boolean hasDisposition = isSelected;
        boolean isEnterValid;

        // hasDisposition reflects only the selected row, while isEnterValid also requires every
        // other row to be valid.
        if(isSelected)
        {
            hasDisposition = isEnterValid = isDispositionListValidInRow(selected);
            
            if(hasDisposition)
            {
                for(int i = 0; i < rows; i++)
                {
                    if(!isDispositionListValidInRow(i))
                    {
                        isEnterValid = false;
                        break;
                    }
                }
            }
        }
        else
        {
            // An empty table leaves Apply and Save enabled, which matches checkDispositionCriteria
            // accepting zero rows.
            isEnterValid = true;
        }

        addCountAction.setEnabled(true);
        removeCountAction.setEnabled(isSelected);
        addDispAction.setEnabled(isSelected);
        removeDispAction.setEnabled(hasDisposition);

        UIController controller = getController();
        // Apply may be absent from the controller, so it is null-checked. Save is used as
        // returned.
        Action applyAction = controller.getAction("cmdApply");
        if(applyAction != null)
        {
            applyAction.setEnabled(isEnterValid);
            applyAction.putValue(Action.SHORT_DESCRIPTION, isEnterValid ? null : Messages.ERR_DISP_CRITERIA_EMPTY_LIST);
        }
        Action saveAction = controller.getAction("cmdSave");
        saveAction.setEnabled(isEnterValid);
        saveAction.putValue(Action.SHORT_DESCRIPTION, isEnterValid ? null : Messages.ERR_DISP_CRITERIA_EMPTY_LIST);

    }

    /**
     * Every action runs its operation and then checkDispositionActions, so button states always
     * follow the table contents.
     */
    private Component createDispositionPanel()
    {
        LOG.entering( "createDispositionPanel" );
        createDispositionTable();
        this.addCountAction = new UIAction( "CMD_ADD_COUNT", UIConstants.BUTTON_ADD_COUNT )
        {
            public void actionPerformed(ActionEvent e)
            {
                addCount();
                checkDispositionActions();
            }
        };
        this.removeCountAction = new UIAction( "CMD_REMOVE_COUNT", UIConstants.BUTTON_REMOVE_COUNT )
        {
            public void actionPerformed(ActionEvent e)
            {
                removeCount();
                checkDispositionActions();
            }
        };
        this.addDispAction = new UIAction( "CMD_ADD_DISPOSITION", UIConstants.BUTTON_ADD_DISPOSITION )
        {
            public void actionPerformed(ActionEvent e)
            {
                addDisposition();
                checkDispositionActions();
            }
        };
        this.removeDispAction = new UIAction( "CMD_REMOVE_DISPOSITION", UIConstants.BUTTON_REMOVE_DISPOSITION )
        {
            public void actionPerformed(ActionEvent e)
            {
                removeDisposition();
                checkDispositionActions();
            }
        };
        // Called once the four actions exist, because checkDispositionActions dereferences all of
        // them.
        checkDispositionActions ();
        ActionablePanel2 panel = new ActionablePanel2( UIConstants.LABEL_SET_DISPOSITION_COUNTS, dispositionTable,
            new Action[]
            {
                addCountAction, removeCountAction, addDispAction, removeDispAction
            } );
        panel.setBorder( new EmptyBorder( com.syratec.ui.UIConstants.INSETS ) );
        return panel;
    }

    /**
     * Builds the agent UI tab. The radio group writes the field view mode straight into
     * dialProfile, and doSave writes the selected mode again.
     */
    private Component createAgentUIPanel()
    {
        LOG.entering("createAgentUIPanel");
        fieldViewConfigRadioGroup = RadioGroup.create(new Accessor<DialProfileFieldViewMode>()
        {
            @Override
            public DialProfileFieldViewMode get()
            {
                return dialProfile.getDialProfileFieldViewMode();
            }

            @Override
            public void set(DialProfileFieldViewMode value)
            {
                dialProfile.setDialProfileFieldViewMode(value);
                // Choosing the custom mode while no field views exist seeds defaults built from
                // all cached CRM fields, so the controller does not start empty.
                if(value == DialProfileFieldViewMode.DIAL_PROFILE_CONFIG
                    && fieldViewsModel.getValues().size() == 0)
                {
                    Collection<CRMFieldInfoLight> crmFields = getCCAdministrator().getObjectsCache().getCRMFields().getValues();
                    fieldViewsModel.add(FieldViewUtils.createDefaultFieldViews(crmFields));
                }
                updateFieldViewState();
            }
        });
        fieldViewConfigRadioGroup.addButton(Strings.OPTION_USER_PROFILE_SETTINGS, DialProfileFieldViewMode.AGENT_CONFIG);
        fieldViewConfigRadioGroup.addButton(Strings.OPTION_DEFAULT_CRM_SETTINGS, DialProfileFieldViewMode.ALL_CRM);
        fieldViewConfigRadioGroup.addButton(Strings.OPTION_CUSTOM_CAMPAIGN_SETTINGS, DialProfileFieldViewMode.DIAL_PROFILE_CONFIG);
        JPanel optionsPanel = new JPanel();
        optionsPanel.setLayout(new BoxLayout(optionsPanel, BoxLayout.Y_AXIS));
        JLabel headerLabel = new JLabel(Strings.TEXT_VISIBLE_DATA_FIELDS);
        headerLabel.setBorder(new EmptyBorder(INSETS));
        optionsPanel.add(headerLabel);
        optionsPanel.add(fieldViewConfigRadioGroup.createPanel(1, 2));
        JPanel panel = new JPanel(new BorderLayout());
        panel.add(optionsPanel, BorderLayout.PAGE_START);
        panel.add(fieldViewController.getComponent(), BorderLayout.CENTER);
        panel.add(createCtiOptionsPanel(), BorderLayout.PAGE_END);

        // Sets the controller and the CAV check box to match the loaded mode; this needs
        // chCtiForceToViewCavs, created just above.
        updateFieldViewState();
        return panel;
    }

    private JPanel createCtiOptionsPanel()
    {
        JPanel panel = new JPanel();
        panel.setLayout(new BoxLayout(panel, BoxLayout.Y_AXIS));
        panel.setBorder(new EmptyBorder(INSETS));
        TitledLinePane headerPane = TitledLinePane.createHighlighted(Strings.TEXT_CTI_WEB_SERVICES);
        headerPane.setAlignmentX(Component.LEFT_ALIGNMENT);
        chCtiForceToViewCavs = new JCheckBox(Strings.CHECK_FORCE_TO_VIEW_CAVS);
        chCtiForceToViewCavs.setBorder(new EmptyBorder(INSETS));
        // This check box is initialised here from the profile rather than in setVals. doSave
        // writes it back.
        chCtiForceToViewCavs.setSelected(dialProfile.getCtiForceToViewCavs());
        panel.add(headerPane);
        panel.add(chCtiForceToViewCavs);
        return panel;
    }

    private void updateFieldViewState()
    {
        // Field views and the force-to-view-CAVs option are editable only in the custom
        // configuration mode.
        boolean areFieldViewsEnabled =
            dialProfile.getDialProfileFieldViewMode() == DialProfileFieldViewMode.DIAL_PROFILE_CONFIG;
        fieldViewController.setEnabled(areFieldViewsEnabled);
        chCtiForceToViewCavs.setEnabled(areFieldViewsEnabled);
    }

    private void checkCRMActions()
    {
    }

    /**
     * Loads saved CRM criteria into a CriteriaManager and builds the criteria panel around it,
     * with a custom operator column.
     */
    protected JPanel createCRMPanel()
    {
        LOG.entering( "createCRMPanel" );
        
        //
        // Getting current CRM criteria.
        //
        CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
        try
        {
            String crmCriteriaXml = dialProfile.getCRMCriteria();
            if (crmCriteriaXml != null )
            {
                crmCriteria.unmarshall( crmCriteriaXml );

                // For each condition comparing a CRM field alias with a scalar, the field's
                // current restrictions are attached to the scalar. Fields missing from the cache
                // are left alone.
                for (CrmCriteriaCondition condition : crmCriteria.getConditions())
                {
                    if (condition.leftValue instanceof QueryCrmFieldAlias && condition.rightValue instanceof QueryScalar)
                    {
                        QueryScalar scalar = (QueryScalar) condition.rightValue;
                        QueryCrmFieldAlias field = (QueryCrmFieldAlias) condition.leftValue;
                        CRMFieldInfoLight crmField =
                            getCCAdministrator().getObjectsCache().getCRMFields().
                                findById(field.getFieldId());
                        if (crmField != null)
                        {
                            scalar.setRestrictions(crmField.getRestrictions());
                        }
                    }
                }
            }
        }
        catch ( Exception ex )
        {
            LOG.warn( "Exception occured while setting CRM criteria", ex );

            UIUtils.displayError( getCCAdministrator().getClientFrame(), MessageConstants.MSG_CANNOT_DISPLAY_CRM_CRITERIA, ex.getMessage(), false, false );
        }

        // The manager is built even after a parse failure, from whatever the criteria object holds
        // by then.
        criteriaManager = new CriteriaManager (crmCriteria);
        criteriaPanel = new CriteriaPanel(
            CriteriaCompoundModel.create(criteriaManager),
            getCCAdministrator().getObjectsCache().getDispositions(),
            getCCAdministrator().getObjectsCache().getCRMFields(),
            getCCAdministrator().getDomainTypeSettings())
            {

                @Override
                protected CriteriaTableModelData<CriteriaField, CompareOperator, CriteriaValue> createCriteriaTableModelData(JTable table, CriteriaTableDataSource<CriteriaField, CompareOperator, CriteriaValue> tableDataSource)
                {
                    return new CriteriaTableModelData<CriteriaField, CompareOperator, CriteriaValue>(table, tableDataSource, getModel(), getFieldGetter(), getValueGetter(), getOperatorGetter())
                    {

                        @Override
                        public com.syratec.ui.tables.ColumnDescription<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> createColumnDescription(int i)
                        {
                            // Column 2 is replaced by OperationColumn; every other column keeps
                            // the panel's default description.
                            return i == 2 ? new OperationColumn() : super.createColumnDescription(i);
                        }
                    };
                }
            };
        return criteriaPanel;
    }


    /**
     * Column titled with the operator text. Each condition's operator is rendered through
     * ExpressionTranslator, using the translator type that CriteriaUtils picks for that condition.
     */
    private static class OperationColumn extends SimpleColumnDescription<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, String>
    {

        public OperationColumn()
        {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_OPERATOR, new ValueTranslator<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, String>()
            {

                public String translate(CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> value)
                {
                    ExpressionTranslator.TYPE type = CriteriaUtils.getOperationTranslatorType(value);
                    return ExpressionTranslator.translateType(value.getOperator(), type);
                }
            });
        }
        
    }

    /**
     * Lays out the general tab on one GridBagLayout. Each row ends with a component added at
     * gridwidth REMAINDER, usually an empty label.
     */
    protected JPanel createGeneralPanel ()
    {
        LOG.entering("createGeneralPanel");
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c  = new GridBagConstraints();
        JPanel generalPanel = new JPanel( gridBag );

        createGeneralHeader( c, generalPanel, CCImageCache.getSingleton().getIcon(
            "resources/images/dialprofile-big.png") );  //NON-NLS

        c.fill = c.HORIZONTAL;
        generalPanel.add( new JSeparator(), c );
        
        //
        // Description.
        //
        c.gridwidth = 1;
        JLabel descriptionLabel = new JLabel(UIConstants.LABEL_DESCRIPTION);
        descriptionLabel.setPreferredSize(LABEL_DIMENSION);
        generalPanel.add(descriptionLabel, c);
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        descriptionField = new LimitedTextField(this);
        descriptionField.setColumns(25);
        generalPanel.add(descriptionField, c);

        //
        // Call priority.
        //
        c.insets = SMALL_INSETS;
        c.gridwidth = 1;
        generalPanel.add( new JLabel(UIConstants.LABEL_INITIAL_CALL_PRIORITY), c );
        // The call priority spinner accepts 1 to 100 and rejects invalid typed input.
        callPriority = new SpinnerNumberModel();
        callPriority.setMinimum(new Integer(1));
        callPriority.setMaximum(new Integer(100));
        callPrioritySpinner = new JSpinner(callPriority);
        UIUtils.setSpinnerAllowsInvalidInput( callPrioritySpinner, false );
        generalPanel.add( callPrioritySpinner, c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( new JLabel(), c );

        //
        // Max charges.
        //
        c.gridwidth = 1;
        generalPanel.add( new JLabel(UIConstants.LABEL_MAX_CHARGE), c );
        // The maximum charges spinner has a lower bound of 0 but no upper bound.
        maxCharges = new SpinnerNumberModel();
        maxCharges.setMinimum(new Integer(0));
        maxChargesSpinner = new JSpinner(maxCharges);
        UIUtils.setSpinnerAllowsInvalidInput( maxChargesSpinner, false );
        generalPanel.add( maxChargesSpinner, c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( new JLabel(), c );

        //
        // Max dial time.
        //
        c.gridwidth = 1;
        generalPanel.add( new JLabel( Translator.label( UIConstants.LABEL_MAX_DIAL_TIME ) ), c );
        // The dial time is in seconds: initial 17, range 10 to 3600, step 1.
        maxDialTime = new SpinnerNumberModel( 17, 10, 3600, 1 );
        maxDialTimeSpinner = new JSpinner(maxDialTime);
        UIUtils.setSpinnerAllowsInvalidInput( maxDialTimeSpinner, false );
        generalPanel.add( maxDialTimeSpinner, c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( new JLabel(), c );

        //
        // Max redials.
        //
        c.gridwidth = 1;
        generalPanel.add(new JLabel(UIConstants.LABEL_MAX_REDAILS), c);
        // Redials are limited to 0..127.
        maxRedials = new SpinnerNumberModel();
        maxRedials.setMinimum(0);
        maxRedials.setMaximum(127);
        maxRedialsSpinner = new JSpinner(maxRedials);
        UIUtils.setSpinnerAllowsInvalidInput(maxRedialsSpinner, false);
        generalPanel.add(maxRedialsSpinner, c);
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add(new JLabel(), c);

        //
        // Dialing Schedule.
        //
        c.insets = INSETS;
        generalPanel.add( TitledLinePane.createHighlighted( Strings.TITLE_DIALING_SCHEDULE ), c );
        c.gridwidth = 1;
        c.insets = SMALL_INSETS;
        generalPanel.add( new JLabel( Translator.label( Strings.TEXT_INCLUDE_NUMBER ) ), c );
        c.weightx = 1.0;
        // The three include-number check boxes share one row, in the same order as bits 23, 24 and
        // 25.
        generalPanel.add( dialPrimaryNumber = new JCheckBox( Strings.TEXT_NUMBER1 ), c );
        generalPanel.add( dialAltNumber1 = new JCheckBox( Strings.TEXT_NUMBER2 ), c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( dialAltNumber2 = new JCheckBox( Strings.TEXT_NUMBER3 ), c );
        c.weightx = 0.0;
        c.gridwidth = 1;
        generalPanel.add( new JLabel( Translator.label( com.syratec.cc.ui.i18n.common.Strings.TEXT_START_AT ) ), c );
        c.weightx = 1.0;
        // Each column pairs a start spinner and a stop spinner for one number: primary, then
        // alternate 1, then alternate 2.
        generalPanel.add( startAfterSpinner = createTimeSpinner( startAfter = new SpinnerDateModel() ),c );
        generalPanel.add( startAfterSpinner1 = createTimeSpinner( startAfter1 = new SpinnerDateModel() ),c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( startAfterSpinner2 = createTimeSpinner( startAfter2 = new SpinnerDateModel() ),c );
        c.weightx = 0.0;
        c.gridwidth = 1;
        generalPanel.add( new JLabel( Translator.label( com.syratec.cc.ui.i18n.common.Strings.TEXT_STOP_AFTER ) ), c );
        c.weightx = 1.0;
        generalPanel.add( stopBeforeSpinner = createTimeSpinner( stopBefore = new SpinnerDateModel() ),c );
        generalPanel.add( stopBeforeSpinner1 = createTimeSpinner( stopBefore1 = new SpinnerDateModel() ),c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( stopBeforeSpinner2 = createTimeSpinner( stopBefore2 = new SpinnerDateModel() ),c );
        c.gridwidth = 1;
        generalPanel.add( new JLabel( Translator.label( Strings.TEXT_DIALING_ORDER ) ), c );
        
        c.gridwidth = GridBagConstraints.REMAINDER;
        // The combo lists every DialingOrder. The getter displays each one as the number labels
        // joined in dialing order.
        dialingOrder = new JComboBox( DialProfileAttributes.DialingOrder.values() );

        UIUtils.setComboBoxDisplayStringGetter(dialingOrder, new Getter<DialProfileAttributes.DialingOrder, String>()
        {
            @Override
            public String get(DialProfileAttributes.DialingOrder order)
            {
                // For example, PRIMARY_ALT2_ALT1 is shown as the labels for numbers 1, 3 and 2
                // separated by ", ". Unlisted values fall back to toString.
                switch ( order )
                {
                case PRIMARY_ALT1_ALT2:
                    return join( Strings.TEXT_NUMBER1, Strings.TEXT_NUMBER2, Strings.TEXT_NUMBER3 );
                case PRIMARY_ALT2_ALT1:
                    return join( Strings.TEXT_NUMBER1, Strings.TEXT_NUMBER3, Strings.TEXT_NUMBER2 );
                case ALT1_ALT2_PRIMARY:
                    return join( Strings.TEXT_NUMBER2, Strings.TEXT_NUMBER3, Strings.TEXT_NUMBER1 );
                case ALT1_PRIMARY_ALT2:
                    return join( Strings.TEXT_NUMBER2, Strings.TEXT_NUMBER1, Strings.TEXT_NUMBER3 );
                case ALT2_PRIMARY_ALT1:
                    return join( Strings.TEXT_NUMBER3, Strings.TEXT_NUMBER1, Strings.TEXT_NUMBER2 );
                case ALT2_ALT1_PRIMARY:
                    return join( Strings.TEXT_NUMBER3, Strings.TEXT_NUMBER2, Strings.TEXT_NUMBER1 );
                default:
                    return order.toString();
                }
            }

            private String join(String ... strings)
            {
                return StringUtils.join( strings, ", " );
            }
        });

        generalPanel.add( dialingOrder, c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( new JLabel(), c );

        // The model is Long-valued with a minimum of 1, matching the (Long) casts in doSave and
        // updateASAPQueueTimeout. Its maximum is set later from the chosen period.
        asapQueueTimeoutModel = new SpinnerNumberModel();
        asapQueueTimeoutModel.setMinimum(1L);
        asapQueueTimeoutModel.setValue(1L);

        asapQueueTimeoutValue = new JSpinner(asapQueueTimeoutModel);
        UIUtils.setSpinnerAllowsInvalidInput( asapQueueTimeoutValue, false );

        asapQueueTimeoutPeriod = new JComboBox<ASAPQueuePeriod>(ASAPQueuePeriod.values());
        UIUtils.setComboBoxDisplayStringGetter(asapQueueTimeoutPeriod, new Getter<ASAPQueuePeriod, String>()
        {
            @Override
            public String get(ASAPQueuePeriod period)
            {
                return period.getLabel();
            }
        });

        // Changing the period re-applies that period's maximum and clamps the current count.
        asapQueueTimeoutPeriod.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                updateASAPQueueTimeout();
            }
        });

        // PROFILE is displayed with the contact-record-fields label, and unknown values with their
        // enum name.
        asapQueueOrder = new JComboBox<AsapQueryOrder>( AsapQueryOrder.values() );
        UIUtils.setComboBoxDisplayStringGetter(asapQueueOrder, new Getter<AsapQueryOrder, String>()
        {
            @Override
            public String get(AsapQueryOrder order)
            {
                switch( order )
                {
                case LIFO:
                    return Strings.TEXT_LIFO;
                case FIFO:
                    return Strings.TEXT_FIFO;
                case PROFILE:
                    return Strings.TEXT_CONTACT_RECORD_FIELDS;
                default:
                    return order.name();
                }
            }
        });


        c.insets = INSETS;
        generalPanel.add( TitledLinePane.createHighlighted( Strings.TEXT_ASAP_QUEUE ), c );
        c.insets = SMALL_INSETS;
        c.gridwidth = 1;
        generalPanel.add( new JLabel( Translator.label( Strings.TEXT_ASAP_QUEUE_TIMEOUT ) ), c );
        c.weightx = 1.0;
        generalPanel.add( asapQueueTimeoutValue, c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( asapQueueTimeoutPeriod, c );
        c.gridwidth = 1;
        generalPanel.add( new JLabel( Translator.label( Strings.TEXT_ASAP_QUEUE_SORTING ) ), c );
        c.weightx = 1.0;
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( asapQueueOrder, c );

        // The attempts model is Long-valued and bounded to 0..127, so doSave's byte conversion
        // cannot overflow.
        asapNumberOfDialAttemptsModel = new SpinnerNumberModel();
        asapNumberOfDialAttemptsModel.setMinimum(0L);
        asapNumberOfDialAttemptsModel.setMaximum(127l);
        asapNumberOfDialAttemptsModel.setValue(0L);

        asapNumberOfDialAttempts = new JSpinner(asapNumberOfDialAttemptsModel);
        c.gridwidth = 1;
        c.insets = com.syratec.ui.UIConstants.LAST_INSETS;
        generalPanel.add( new JLabel( Translator.html( Translator.label( Strings.TEXT_ASAP_NUMBER_OF_DIAL_ATTEMPTS ) ) ), c );
        c.weightx = 1.0;
        generalPanel.add( asapNumberOfDialAttempts, c );
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        generalPanel.add( new JLabel(), c );

        // All general-tab spinners are passed together so they are sized alike.
        UIUtils.justifyComponentsDimensions(
            callPrioritySpinner, maxChargesSpinner, maxDialTimeSpinner, maxRedialsSpinner,
            startAfterSpinner, stopBeforeSpinner, 
            startAfterSpinner1, stopBeforeSpinner1, 
            startAfterSpinner2, stopBeforeSpinner2, 
            asapQueueTimeoutValue, asapNumberOfDialAttempts );

        // A last filler panel with both weights at 1 takes up the spare space and keeps the rows
        // above packed at the top.
        c.fill = c.BOTH;
        c.gridwidth = 1; //regular
        c.weightx = 1.0;
        c.weighty = 1.0;
        generalPanel.add(new JPanel(), c);

        return generalPanel;
    }

    /**
     * Stacks the outbound, transfer/conference and queue-callback ANI groups, then adds a weighted
     * spacer that absorbs the remaining height.
     */
    protected JPanel createANIPanel()
    {
        LOG.entering("createANIPanel");
        GridBagConstraints c  = new GridBagConstraints();
        JPanel aniPanel = new JPanel( new GridBagLayout() );

        //
        // ANI for default outbound calls.
        //
        c.fill = c.HORIZONTAL;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = new Insets(7, 0, 0, 0); //inset
        aniPanel.add(createANIForOutboundCallsPanel(), c);

        //
        // ANI for transfers and conferences.
        //
        c.insets = new Insets(0, 0, 0, 0); //regular
        aniPanel.add( createANIForTransfersAndConferences(), c);

        //
        // ANI for Queue Callbacks.
        //
        c.insets = new Insets(0, 7, 0, 7); //inset
        aniPanel.add(createAniForQueueCallbacks(), c); //add

        c.gridwidth = 1;
        c.fill = c.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        aniPanel.add(new JPanel(), c); //spacer

        return aniPanel;
    }

    /**
     * Builds the numbered outbound ANI rows. Spacer and numbering labels added without c take the
     * layout's default constraints.
     */
    protected JPanel createANIForOutboundCallsPanel()
    {
        JPanel panel = UIUtils.createTitledGroupPane(Strings.TITLE_ANI_FOR_OUTBOUND_CALLS);
        GridBagConstraints c  = new GridBagConstraints();
        panel.setLayout(new GridBagLayout());

        //
        // Contact record field to ANI mapping for outbound calls
        //
        c.fill = c.HORIZONTAL;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        c.insets = SMALL_INSETS;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("1) "));
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_CONTACT_FIELD_TO_ANI_MAPPING), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        // Passing false leaves the three contact number fields out of the outbound mapping
        // choices.
        cbFieldMappingForOutboundCalls = createCRMFieldCombo(false);//add combo
        // Choosing a mapping toggles whether its "apply to manual calls" box can be used.
        cbFieldMappingForOutboundCalls.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                updateManualCallsCheckBoxMapping();
            }
        });
        panel.add(cbFieldMappingForOutboundCalls, c);
        //
        // Check box "Apply to manual calls"
        //
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel());

        c.gridwidth = 3;
        panel.add(new JLabel(), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;

        checkBoxApplyMappingToManualCalls = new JCheckBox(Translator.html(UIConstants.LABEL_APPLY_TO_MANUAL_CALLS));
        panel.add(checkBoxApplyMappingToManualCalls, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;

        c.gridwidth = 1;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("2) "));
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_ANI_GROUP), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        // The group combo is filled from getAniGroups, which may return an empty list after a load
        // error.
        cbAniGroupForOutboundCalls = CommonControls.createANIGroupCombo(getAniGroups());//add combo
        cbAniGroupForOutboundCalls.addItemListener(new ItemListener()
        {
            public void itemStateChanged(ItemEvent e)
            {
                updateManualCallsCheckBox();
            }
        });
        panel.add(cbAniGroupForOutboundCalls, c);
        //
        // Check box "Apply to manual calls"
        //
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel());

        c.gridwidth = 3;
        panel.add(new JLabel(), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;

        checkBoxApplyAniGroupToManualCalls = new JCheckBox(Translator.html(UIConstants.LABEL_APPLY_TO_MANUAL_CALLS));
        panel.add(checkBoxApplyAniGroupToManualCalls, c);

        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("3) "));
        // "Use agent's did number"
        c.gridwidth = 3;
        JLabel lblUseAgentDIDNumber = new JLabel(Strings.LABEL_AGENT_DID_NUMBER);
        panel.add(lblUseAgentDIDNumber, c);

        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        cbUseAgentDIDNumberForOutboundCalls = new JCheckBox();
        cbUseAgentDIDNumberForOutboundCalls.setHorizontalTextPosition( JCheckBox.LEFT );
        panel.add(cbUseAgentDIDNumberForOutboundCalls, c);

        // Clicking the label toggles the check box.
        lblUseAgentDIDNumber.addMouseListener(new MouseListener() {
            // Press, release and click events on the label are re-targeted to the check box and
            // dispatched there, so clicking the label toggles the box.
            private void pushEventToCheckBox(MouseEvent e) {
                e.setSource(cbUseAgentDIDNumberForOutboundCalls);
                cbUseAgentDIDNumberForOutboundCalls.dispatchEvent(e);
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                pushEventToCheckBox(e);
            }

            @Override
            public void mousePressed(MouseEvent e) {
                pushEventToCheckBox(e);
            }

            @Override
            public void mouseExited(MouseEvent e) {
            }

            @Override
            public void mouseEntered(MouseEvent e) {
            }

            @Override
            public void mouseClicked(MouseEvent e) {
                pushEventToCheckBox(e);
            }
        });

        //
        // ANI outbound call entry
        //
        c.insets = SMALL_INSETS;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        c.gridwidth = 1;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("4) "));
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_ANI_OUTBOUND_CALL), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; // last
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        // Default outbound ANI, checked by checkAni on save.
        aniOutboundField = new JTextField ();
        aniOutboundField.setColumns(25);
        panel.add(aniOutboundField, c); //add text field
        //
        // Note
        //
        c.weightx = 0.0;
        c.insets = new Insets(5, 7, 2, 7); //inset
        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = 1;
        panel.add(new JLabel("*")); //add label
        c.gridwidth = 2;
        panel.add(new JLabel("5) "));

        c.gridwidth = GridBagConstraints.REMAINDER; //end
        c.weightx = 4.0;
        panel.add(new JLabel(
            UIConstants.LABEL_DEFAULT_ANI_IS_USED_IF_THE_ABOVE_VALUES_ARE_EMPTY), c); //add label
        return panel;
    }

    /**
     * Builds the transfer/conference ANI rows: contact field mapping, ANI group, and separate
     * default ANIs for transfers and for conferences.
     */
    protected JPanel createANIForTransfersAndConferences()
    {
        JPanel panel = UIUtils.createTitledGroupPane(Strings.TITLE_ANI_FOR_TRANSFERS_AND_CONFERENCES);
        GridBagConstraints c  = new GridBagConstraints();
        panel.setLayout(new GridBagLayout());

        //
        // Contact record field to ANI mapping
        //
        c.fill = c.HORIZONTAL;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        c.insets = SMALL_INSETS;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("1) "));
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_CONTACT_FIELD_TO_ANI_MAPPING), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        // Passing true keeps the three contact number fields among the mapping choices.
        cbFieldMappingForTransfersConferences = createCRMFieldCombo(true);//add combo
        panel.add(cbFieldMappingForTransfersConferences, c);

        c.insets = new Insets(5, 0, 0, 0); //regular
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel("*"), c); //add label
        c.gridwidth = 2;
        panel.add(new JLabel("2) "), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 4.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 7, 5, 7); //inset
        JLabel notes = new JLabel(Translator.html(UIConstants.LABEL_CONTACTS_NUMBER_IS_USED_IF_AGENT_SELECTS_INCLUDE_CALLER_INFO));
        panel.add(notes, c); //add label

        //
        // ANI Group field
        //
        c.insets = SMALL_INSETS;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("3) "));
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_ANI_GROUP), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        cbAniGroupForTransfersAndConferences = CommonControls.createANIGroupCombo(getAniGroups());//add combo
        panel.add(cbAniGroupForTransfersAndConferences, c);

        //
        // ANI for transfers entry
        //
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel("4) "));
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_ANI_TRANSFERS), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        aniTransfersField = new JTextField();
        aniTransfersField.setColumns(25);
        panel.add(aniTransfersField, c); //add text field

        //
        // ANI for conferences entry
        //
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 0.0;
        panel.add(new JLabel());
        c.gridwidth = 2;
        panel.add(new JLabel());
        c.gridwidth = 3;
        panel.add(new JLabel(UIConstants.LABEL_ANI_CONFERENCES), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.anchor = GridBagConstraints.EAST;
        c.weightx = 4.0;
        aniConferencesField = new JTextField();
        aniConferencesField.setColumns(25);
        panel.add(aniConferencesField, c); //add text field

        //
        // Note
        //
        c.insets = new Insets(5, 0, 0, 0); //regular
        c.anchor = GridBagConstraints.FIRST_LINE_START;
        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel("*"), c); //add label
        c.gridwidth = 2;
        panel.add(new JLabel("5) "), c); //add label
        c.gridwidth = GridBagConstraints.REMAINDER; //end row
        c.weightx = 4.0;
        c.anchor = GridBagConstraints.WEST;
        c.insets = new Insets(5, 7, 5, 7); //inset
        panel.add(new JLabel(Translator.html(
            UIConstants.LABEL_DEFAULT_OUTBOUND_ANI_IS_USED_IF_ABOVE_VALUES_ARE_EMPTY)), c); //add label

        c.gridwidth = 1;
        c.weightx = 0.0;
        panel.add(new JLabel("*")); //add label
        c.gridwidth = 2;
        panel.add(new JLabel("6) "));
        c.gridwidth = GridBagConstraints.REMAINDER; //end
        c.weightx = 4.0;
        panel.add(new JLabel(
            UIConstants.LABEL_DEFAULT_ANI_IS_USED_IF_THE_ABOVE_VALUES_ARE_EMPTY), c); //add label
        return panel;
    }

    /**
     * Builds the queue-callback ANI choices as a vertical stack. The specified-ANI button shares a
     * row with its text field.
     */
    protected JPanel createAniForQueueCallbacks()
    {
        List<JComponent> components = Lists.newArrayList();

        components.add(radioGroupQcbAniOption.addButton(Strings.LABEL_QCB_CAMPAIGN_ANI, DialProfileAttributes.QcbAniOption.INBOUND_CMP_DNIS));

        JPanel aniPanel = new JPanel();
        aniPanel.setLayout(new BoxLayout(aniPanel, BoxLayout.X_AXIS));
        // addButton both registers the option with the group and returns its button, so the button
        // can be placed beside qcbUserAni.
        aniPanel.add(radioGroupQcbAniOption.addButton(Strings.LABEL_QCB_ASSIGNED_ANI, DialProfileAttributes.QcbAniOption.SPECIFIED_ANI));
        aniPanel.add(qcbUserAni);
        aniPanel.add(Box.createRigidArea(new Dimension(7, 0)));
        components.add(aniPanel);

        components.add(radioGroupQcbAniOption.addButton(Strings.LABEL_QCB_DEFAULT_DOMAIN_ANI, DialProfileAttributes.QcbAniOption.DEFAULT_DOMAIN_ANI));

        JPanel queueCallbacksPanel = new JPanel();
        queueCallbacksPanel.setLayout(new BoxLayout(queueCallbacksPanel, BoxLayout.Y_AXIS));
        queueCallbacksPanel.setBorder(BorderFactory.createTitledBorder(Strings.TITLE_ANI_FOR_QUEUE_CALLBACKS));
        components.forEach(c -> {
            c.setAlignmentX(JComponent.LEFT_ALIGNMENT);
            queueCallbacksPanel.add(c);
        });
        return queueCallbacksPanel;
    }

    /**
     * Sets the count maximum so count times period never exceeds seven days. For example,
     * switching 3600 SECOND to DAY caps the count at 7.
     */
    private void updateASAPQueueTimeout()
    {
        ASAPQueuePeriod period = (ASAPQueuePeriod) asapQueueTimeoutPeriod.getSelectedItem();
        asapQueueTimeoutModel.setMaximum(period.getMaxValue());

        long value = (Long) asapQueueTimeoutValue.getValue();
        if (value > period.getMaxValue())
        {
            asapQueueTimeoutValue.setValue(period.getMaxValue());
        }
    }

    /**
     * Spinners show times as "h:mm aa" in GMT, so a stored offset like 32,400,000 ms shows as 9:00
     * AM whatever the local zone. Typing into them is turned off.
     */
    private JSpinner createTimeSpinner( SpinnerModel model )
    {
        JSpinner s = new JSpinner( model );
        SimpleDateFormat dateFormat = new SimpleDateFormat( "h:mm aa" );
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));  
        UIUtils.setSpinnerEditable( s, false );
        UIUtils.setSpinnerFormat( s, dateFormat );
        return s;
    }

    /**
     * Offers dispositions for the selected count row and merges the chosen ones into that row's
     * sorted id list. Without a selection it only warns.
     */
    protected void addDisposition()
    {
        LOG.entering("addDisposition");
        if (dispositionTable.getSelectedRow() == -1)
        {
            Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_NO_COUNT_SELECTED);
            return;
        }
        
        AdminObjectsCache objectsCache = getCCAdministrator().getObjectsCache();
        List<Long> disps = (List<Long>) dispositionModel.getValueAt(dispositionTable.getSelectedRow(), 1);
        // Candidate ids come from the cached dispositions and the row's current ids, sorted by the
        // disposition comparator. An empty result means there is nothing to offer.
        List<Long> dispIds = DispositionUtils.getSortedDispositionIds(objectsCache.getDispositions(), disps, PDDispositionValueComparator.getInstance());
        
        if (dispIds.isEmpty())
        {
            Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_NO_DISPOSITIONS_TO_ADD);
            return;
        }
        
        javax.swing.JList list = DispositionUtils.createDispositionList(objectsCache.getDispositions(), dispIds, PDDispositionValueComparator.getInstance());
        Object[] msg = new Object[]
        {
            MessageConstants.MSG_SELECT_DISPOSITION_TO_ADD,
            UIUtils.createScrollPane(list)
        };
        if ( JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog(
            this, msg, UIConstants.TITLE_ADD_DISPOSITION, JOptionPane.OK_CANCEL_OPTION) )
        {
            return;
        }
        // A confirmation with nothing picked in the list leaves the row unchanged.
        if ((dispIds = com.syratec.cc.ui.admin.dispositions.DispositionUtils.getSelectedDispositionsIds(list)).isEmpty())
        {
            return;
        }

        // The row's list is null for a count just added by addCount, so the new ids are used on
        // their own.
        if (disps != null)
        {
            dispIds.addAll(disps);
        }
        // The merged ids are re-sorted and stored back into the model, which repaints the row.
        dispIds = DispositionUtils.sortDispositionIds(objectsCache.getDispositions(), dispIds, PDDispositionValueComparator.getInstance());
        dispositionModel.setValueAt(dispIds, dispositionTable.getSelectedRow(), 1);
    }

    /**
     * Removes the dispositions picked from the selected row's list. A row with no dispositions has
     * nothing to offer.
     */
    protected void removeDisposition()
    {
        LOG.entering("removeDisposition");
        int row = dispositionTable.getSelectedRow();
        if (row == -1)
        {
            return;
        }
        List<Long> dispIds = (List<Long>) dispositionModel.getValueAt(row, 1);
        
        if(dispIds == null || dispIds.isEmpty())
        {
            return;
        }

        javax.swing.JList list = DispositionUtils.createDispositionList(getCCAdministrator().getObjectsCache().getDispositions(), dispIds, PDDispositionValueComparator.getInstance());
        
        Object[] msg = new Object[]
        {
            MessageConstants.MSG_SELECT_DISPOSITION_TO_REMOVE,
            UIUtils.createScrollPane(list)
        };
        if ( JOptionPane.OK_OPTION != JOptionPane.showConfirmDialog(
            this, msg, UIConstants.TITLE_REMOVE_DISPOSITION, JOptionPane.OK_CANCEL_OPTION) )
        {
            return;
        }
        if (list.getSelectedIndex() == -1)
        {
            Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_NO_DISPOSITION_TO_REMOVE);
            return;
        }
        
        List<Long> toRemove = com.syratec.cc.ui.admin.dispositions.DispositionUtils.getSelectedDispositionsIds(list);

        // The row's own list is changed in place and then set back so the model fires an update.
        dispIds.removeAll(toRemove);
        dispositionModel.setValueAt(dispIds, row, 1);
    }

    /**
     * Prompts for a positive integer count and appends a row with no dispositions. For example,
     * "5" adds [5, null]; "0", "-2" and "abc" each show the invalid-count warning.
     */
    protected void addCount()
    {
        LOG.entering("addCount");
        String count = JOptionPane.showInputDialog(
            this,
            MessageConstants.MSG_ENTER_MAX_COUNT_NEW_ENTRY,
            UIConstants.TITLE_SET_COUNT, JOptionPane.WARNING_MESSAGE);
        if (count == null || count.equals(UserFormatConstants.EMPTY_STRING))
        {
            return;
        }

        Integer iVal = null;
        try
        {
            // Both parse errors and values of 0 or below go to the same catch, so they produce one
            // warning.
            iVal = new Integer(count);
            if (iVal <= 0)
            {
                throw new Exception();
            }
        }
        catch (Exception ex)
        {
            Five9OptionPane.showWarningDialog(this, MessageConstants.MSG_INVALID_COUNT);
            return;
        }
        Object[] row = new Object[]
        {
            iVal, null
        };
        dispositionModel.addRow(row);
    }

    /**
     * Deletes every selected row, not just the lead one.
     */
    protected void removeCount()
    {
        LOG.entering("removeCount");
        if (dispositionTable.getSelectedRow() == -1)
        {
            return;
        }

        int[] selected = dispositionTable.getSelectedRows();

        // Rows are removed from the highest index down, so earlier removals do not shift rows
        // still waiting. For example, with [1, 3] selected, 3 goes first; removing 1 first would
        // move the old row 3 to index 2.
        for (int i = selected.length-1; i>=0;--i)
        {
            dispositionModel.removeRow(selected[i]);
        }
    }

    /**
     * Reports a change if the two copies differ, if initial has no CRM criteria, or if the CRM or
     * disposition criteria XML differs.
     */
    private boolean isProfileChanged()
    {
        LOG.entering("isProfileChanged");
        boolean result = false;
        if (!initial.equals(dialProfile))
        {
            result = true;
        }
        else
        {
            String prevValue = initial.getCRMCriteria();
            String curValue = dialProfile.getCRMCriteria();
            // A null baseline string counts as changed, even when the current value is also null.
            if ((prevValue == null) || !prevValue.equals(curValue))
            {
                result = true;
            }
            else
            {
                prevValue = initial.getDispositionCriteria();
                curValue = dialProfile.getDispositionCriteria();
                result = ((prevValue == null) || !prevValue.equals(curValue));
            }
        }
        LOG.exiting("isProfileChanged", new Boolean(result));
        return result;
    }

    /**
     * The disabled case returns -1, and doSave stores that as is. The cast relies on the model
     * holding an Integer, as the general tab and setVals set it up.
     */
    private static int getIntFromSpinner( JSpinner spinner, SpinnerNumberModel model )
    {
        if( spinner.isEnabled() )
        {
            return (Integer) model.getNumber();
        }
        return -1;
    }

    /**
     * The box is usable only while an entry other than the first is selected in the group combo.
     */
    private void updateManualCallsCheckBox()
    {
        checkBoxApplyAniGroupToManualCalls.setEnabled(cbAniGroupForOutboundCalls.getSelectedIndex() != 0);
    }

    /**
     * Index 0 of the mapping combo is the "none" entry added by createCRMFieldCombo, so the box is
     * enabled only when a real field is chosen.
     */
    private void updateManualCallsCheckBoxMapping()
    {
        checkBoxApplyMappingToManualCalls.setEnabled(cbFieldMappingForOutboundCalls.getSelectedIndex() != 0);
    }
    
    /**
     * Units for the ASAP timeout: value is seconds per unit and maxValue the largest count. Each
     * product is 604,800 s (seven days), e.g. 3600 × 168 for HOUR.
     */
    private enum ASAPQueuePeriod
    {
        SECOND(1, Strings.TEXT_SECONDS, 7*24*3600l),
        MINUTE(60, Strings.TEXT_MINUTES, 7*24*60l),
        HOUR(3600, Strings.TEXT_HOURS, 7*24l),
        DAY(3600*24, Strings.TEXT_DAYS, 7l);

        private long value;
        private String label;
        private long maxValue;

        private ASAPQueuePeriod(long value, String label, long maxValue)
        {
            this.label = label;
            this.value = value;
            this.maxValue = maxValue;
        }

        public String getLabel()
        {
            return label;
        }

        public long getValue()
        {
            return value;
        }

        public long getMaxValue()
        {
            return maxValue;
        }
    }

    /**
     * Wraps each group from the administrator as name and id. On an exception the error is logged
     * and shown, and the groups collected so far are returned.
     */
    private List<ANIGroup> getAniGroups()
    {
        List<ANIGroup> aniGroupList = new ArrayList<ANIGroup>();
        try
        {
            Collection<ANIGroupValue> aniGroupValueList = getCCAdministrator().getANIGroups();
            for ( ANIGroupValue currentANIGroupValue : aniGroupValueList )
            {
                aniGroupList.add( new ANIGroup( currentANIGroupValue.getName(), currentANIGroupValue.getId() ) );
            }
        }
        catch ( Exception ex )
        {
            LOG.error( "Exception occured while loading ANI Groups", ex );

            UIUtils.displayError( getCCAdministrator().getClientFrame(), Strings.TEXT_LOAD_ANI_GROUPS, ex.getMessage(), false, false );
        }
        return aniGroupList;
    }

    /**
     * Offers only phone-type fields that are not multi-set, sorted by name, after a leading "none"
     * entry with id -1. The flag decides whether the three contact number fields are included.
     */
    private JComboBox createCRMFieldCombo(boolean isIncludeNumbers123)
    {
        JComboBox resultCombo = new JComboBox();
        resultCombo.setRenderer(new GettingComboBoxRenderer(new NameGetter()));
        ArrayList<CRMFieldInfoLight> crmFieldsList = new ArrayList<CRMFieldInfoLight>();
        for (CRMFieldInfoLight crmField : getCCAdministrator().getObjectsCache().getCRMFields().getValues())
        {
            // The grouping is ((not number 1, 2 or 3) or flag) and phone type and not multi-set,
            // so the flag only lifts the name exclusion.
            if ((!com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_CRM_NUMBER1.equals(crmField.getName()) &&
                 !com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_CRM_NUMBER2.equals(crmField.getName()) &&
                 !com.syratec.cc.ui.i18n.admin.nt.Strings.TEXT_CRM_NUMBER3.equals(crmField.getName()) ||
                 isIncludeNumbers123) && crmField.getDataType() == CRMFieldDataType.PHONE
                && crmField.getFieldSetType() != FieldSetType.MULTUSET)
            {
                crmFieldsList.add(crmField);
            }
        }
        Collections.sort(crmFieldsList, new Comparator<CRMFieldInfoLight>()
        {
            public int compare(CRMFieldInfoLight crmField1, CRMFieldInfoLight crmField2)
            {
                return crmField1.getName().compareTo(crmField2.getName());
            }
        });
        // Inserted after sorting so that "none" stays at index 0, where the manual-calls helpers
        // and the -1 id checks expect it.
        crmFieldsList.add(0, new CRMFieldInfoLight(UserFormatConstants.NONE_STRING, new Long(-1L)));
        resultCombo.setModel(new DefaultComboBoxModel(crmFieldsList.toArray(new CRMFieldInfoLight[crmFieldsList.size()])));

        return resultCombo;
    }

    /**
     * @param aniTextField
     * @return <br/>Result can be:<br/>
     * <ul>
     *   <li><code>null</code> - error occurred</li>
     *   <li>empty string - if no input was done</li>
     *   <li>filled string - ANI</li>
     * </ul>
     */
    private String checkAni(JTextField aniTextField, String aniType)
    {
        // Blank input yields an empty string. Otherwise the text is filtered with the user's phone
        // number format and validated, and null is returned after a warning if any check fails.
        String ani = aniTextField.getText();
        PhoneUtils.NumberFormat nf = getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
        if (StrUtils.isBlank(ani))
        {
            ani = "";
        }
        else
        {
            // Validation runs on the filtered value, but the warnings quote the text as typed.
            String filteredANI = PhoneUtils.Ani.filter(ani, nf);
            try
            {
                PhoneUtils.Ani.check(filteredANI, nf);
            }
            catch (InvalidANINumberException e)
            {
                // The two narrower exception types are caught before InvalidANIException, and each
                // gets its own extra explanation after the common message.
                Five9OptionPane.showWarningDialog(this,
                    MessageFormat.format(MessageConstants.MSG_ENTERED_PROFILE_INVALID_ANI, aniType, ani) + ".\n"
                        + com.syratec.cc.ui.i18n.common.Messages.TEXT_PHONE_RULE_DESCRIPTION_ANI,
                    true);
                return null;    
            }
            catch (InvalidANIFormatException e)
            {
                Five9OptionPane.showWarningDialog(this,
                    MessageFormat.format(MessageConstants.MSG_ENTERED_PROFILE_INVALID_ANI, aniType, ani) + ". "
                        + com.syratec.cc.ui.i18n.admin.Messages.ERR_NUMBER_RESERVED,
                    true);
                return null;
            }
            catch (InvalidANIException e)
            {
                Five9OptionPane.showWarningDialog(this,
                    MessageFormat.format(MessageConstants.MSG_ENTERED_PROFILE_INVALID_ANI, aniType, ani), true);
                return null;
            }
            // A toll-free ANI is refused unless the administrator's second ANI value is non-blank.
            // A remote failure while checking is logged and also returns null.
            if (PhoneUtils.Ani.isTollFree(filteredANI, nf))
            {
                try
                {
                    Pair<String, String> anis = getCCAdministrator().getAnis();
                    if ( StrUtils.isBlank( anis.second ) )
                    {
                        Five9OptionPane.showWarningDialog(this, Messages.ERR_ANI_REQUIRES_DID_ANI, true);
                        return null;
                    }
                }
                catch (RemoteException e)
                {
                    LOG.error("", e);
                    return null;
                }
            }
            // The filtered form, not the typed text, is what gets stored in the profile.
            ani = filteredANI;
        }
        return ani;
    }
    
}
