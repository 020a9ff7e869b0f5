/*
 * Builds and runs a tabbed Swing dialog that edits one PDDispositionFullValue supplied by an
 * EditDispositionProcessor. The constructor takes the result of SerializableObject.copy of the
 * processor's value, builds the tabs, loads every control from it through setVals, and then
 * subscribes to the user, disposition and campaign storages so that outside changes refresh the
 * dialog until the window closes. Most checkboxes map one-to-one onto bits of a single long flags
 * word, which setVals reads and doSave writes back using the same bit numbers. On apply,
 * beforeApply takes a fresh copy, checks the name, and lets doSave write every control into that
 * copy, stopping with a warning on bad input. doApply then hands the copy to the processor's save.
 * System dispositions get read-only or masked controls, driven by SystemDispositionAttributes.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.cc.interfaces.DispositionCCFFullValue;
import com.syratec.cc.interfaces.DispositionInfoImpl;
import com.syratec.cc.interfaces.IvrScriptLightValue;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.cc.interfaces.PromptLightValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.interfaces.SystemDispositionAttributes;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.objects.ReadOnlyObjectStorage;
import com.syratec.cc.spi.CCAdministratorSPIImpl;
import com.syratec.cc.ui.CCImageCache;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Id2NameListCellRenderer;
import com.syratec.cc.ui.NamedObjectCellRenderer;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.AdminObjectUtils;
import com.syratec.cc.ui.admin.AdminObjectsCache;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.EjbValueUtils;
import com.syratec.cc.ui.admin.common.FTPPanel;
import com.syratec.cc.ui.admin.node.ItemNodeListener;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptComparator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.IvrScriptValueHolder;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.modules.common.PromptUtils;
import com.syratec.constants.client.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.inf.interfaces.UserValue;
import com.syratec.ui.ActionableListPanel2;
import com.syratec.ui.AlphabeticalListModel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.SwingInvokerProxy;
import com.syratec.ui.TitledLinePane;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.ui.text.LimitedTextField;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.rmi.RemoteException;
import java.text.MessageFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Iterator;
import java.util.List;
import java.util.TimeZone;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SpinnerDateModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang.ArrayUtils;

/**
 * Dialog state lives in two values: disposition, which mirrors the stored object and feeds the
 * controls, and copy, which is rebuilt on every apply and filled from the controls. Component
 * fields are assigned by the create methods and stay null until the tabs are built.
 */
public class DispositionDialog extends ItemDialog<PDDispositionFullValue, PDDispositionFullValue>
        implements DispositionAttributes {

    private static final Logger LOG = new Logger(DispositionDialog.class);

    // general panel
    private JTextField descriptionField = null;
    private JCheckBox agentMustConfirm = null;
    private JCheckBox worksheetRequired = null;
    private JCheckBox sendEmailNotification = null;
    private JCheckBox sendIMNotification = null;

    // Flags panel
    private JCheckBox trackAsFCResolution = null;
    private JCheckBox resetRedialAttemptsCounter = null;

    // IM panel
    private JList imList = null;
    private DefaultListModel imModel = null;

    // type panel
    private JRadioButton redialNumberOption;
    private JCheckBox useRedialTimerCheck;
    private JSpinner redialAfterSpinner;
    private JRadioButton doNotDialForCampaignOption;
    private JCheckBox useTimerToReactivateNumberCheck;
    private JSpinner activateAfterSpinner;
    private JRadioButton finalDispositionForCRMOption;
    private JCheckBox applyToCampaignsCheck;
    private JRadioButton addToDNCOption;
    private JSpinner numberOfAttemptsSpinner;
    private JLabel redialAfterLabel;
    private JLabel numberOfAttemptsLabel;
    private JLabel activateAfterLabel;
    private JCheckBox allowAgentsToChangeRedialTime;
    private JCheckBox allowAgentsToChangeReactivationTime;

    // dnc panel
    private JRadioButton addActiveNumberToDNC;
    private JRadioButton addActiveNumberToDNCAndFinalizeRecord;
    private JRadioButton addAllNumbersToDNCAndFinalizeRecord;
    private JTabbedPane tabPane;

    /**
     * Tab indexes are recorded by createTabbedPane as the tab count just before each add, so each
     * one equals the index of its tab. They stay -1 until the tabs exist, and setVals uses them to
     * enable or disable whole tabs.
     */
    private int generalTabId = -1;
    private int emailTabId = -1;
    private int imTabId = -1;
    private int answeringMachineTabId = -1;
    @SuppressWarnings("unused")
    private int sendRecrodingsTabId = -1;

    /**
     * Owns the email tab's panel and its list. setVals pushes the disposition's email entries into
     * it, and doSave reads the edited list back to reconcile it with copy.
     */
    private EmailNotificationPanelController emNotifications;
    // disposition object
    private PDDispositionFullValue disposition;
    /**
     * Rebuilt from disposition at the start of each beforeApply, filled by doSave, and passed to
     * processor.save by doApply. Because it is recreated every time, a doSave that stops half-way
     * leaves nothing behind for the next attempt.
     */
    private PDDispositionFullValue copy;

    private ItemNodeListener<PDDispositionFullValue> updateListener;

    @VisibleForTesting
    private FTPPanel ftpParameters;
    @VisibleForTesting
    private JCheckBox sendRecordings;
    private JCheckBox worksheetForbidden;

    private JCheckBox onlyAllowForTransfersAndConferences;
    /**
     * Supplies the edited value, the caches and the administrator, and receives name validation
     * and save; see EditDispositionProcessor.
     */
    private final EditDispositionProcessor processor;
    /**
     * Holds the number in the user's localized phone format. setVals and doSave convert it from
     * and to E.164 using the administrator's personal phone number format.
     */
    private LimitedTextField numberForTransfersAndConferences;
    private JCheckBox applyDNDToAllNumbersInThisContactRecrod;
    /**
     * Stays null unless createTabbedPane finds a positive maximum number of CC fields.
     * updateNodeObject and doSave check for null before using it.
     */
    private CavTabController cavTabController;

    // Answering Machine
    private JComboBox comboPrompts;
    private JComboBox comboIVRScripts;
    private JComboBox comboAction;
    private JSpinner spAMDMaximumWaitTime;
    private JLabel maximumWaitTimeLabel;
    private JLabel promtLabel;
    private JLabel ivrLabel;
    /**
     * Assigned only in createFCCPanel, which createGeneralPanel calls for non-system dispositions
     * only. For system dispositions it stays null, which is why setVals and doSave guard every
     * use.
     */
    private JCheckBox noPartyContact = null;

    // Channel Disposition type
    private JRadioButton closedDispositionType;
    private JRadioButton openDispositionType;

    /**
     * The order of steps matters. setVals dereferences the components assigned by the create
     * methods, so it has to follow init. subscribe comes after setVals, so a storage event always
     * finds controls that are already populated.
     */
    public DispositionDialog(EditDispositionProcessor processor) {
        super(processor.getValue(), processor.getCCAdministrator());
        LOG.entering("<init>", new Object[]{processor.getValue().getName()});
        this.processor = processor;
        // The dialog works on the value returned by SerializableObject.copy, not on the
        // processor's object itself.
        disposition = SerializableObject.copy(processor.getValue());
        init();
        setVals();
        subscribe();
        setModal(processor.isModal());
        // When the processor forbids renaming, the name field is made read-only and drawn like a
        // label, with no border and the default background. createGeneralHeader applies the same
        // treatment to system dispositions.
        if (!processor.allowRenaming()) {
            nameField.setEditable(false);
            nameField.setBorder(new EmptyBorder(0, 0, 0, 0));
            UIUtils.setComponentDefaultBackground(nameField);
        }
        // Registers the tab pane for persistence under the key "tabPanePersistence" and passes the
        // disposition name to WindowPersistence together with that item.
        IPersistentItem<JTabbedPane> tabItem = Persistency.createPersistentItem(tabPane, "tabPanePersistence");
        new WindowPersistence(this, DispositionDialog.class, disposition.getName(), new IPersistentItem[]{tabItem});
    }

    @Override
    protected void setTitle() {
        // The title text comes entirely from the processor, so the same dialog can be titled
        // differently for different callers.
        setTitle(processor.getTitle(disposition));
    }

    /**
     * Registers three storage listeners, each wrapped by SwingInvokerProxy.createProxy. The
     * windowClosed handler at the end removes all three, so a closed dialog stops reacting to
     * storage changes.
     */
    private void subscribe() {
        ObjectStorageChangeListener<UserValue> userListener =
                SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<UserValue>() {
                    @Override
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<UserValue> e) {
                        // Only removals matter here. imModel holds Long user ids rather than
                        // UserValue objects, so each removed user is dropped from the IM recipient
                        // list by its id.
                        if (e.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
                            Collection<UserValue> removed = e.getValues();
                            for (UserValue value : removed) {
                                imModel.removeElement(value.getId());
                            }
                        }
                    }
                });

        ObjectStorageChangeListener<PDDispositionFullValue> dispListener =
                SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<PDDispositionFullValue>() {
                    @Override
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<PDDispositionFullValue> e) {
                        // Reacts only to updates whose id set contains this disposition's id. The
                        // matching value is picked out of the event's values and replaces the
                        // displayed disposition.
                        if (e.getAction() == ObjectStorageChangeEvent.Action.UPDATE && e.getIds()
                                .contains(disposition.getId())) {
                            PDDispositionFullValue updatedValue =
                                    CollectionUtils.find(e.getValues(), new Predicate<PDDispositionFullValue>() {
                                        @Override
                                        public boolean evaluate(PDDispositionFullValue value) {
                                            return value.getId().equals(disposition.getId());
                                        }
                                    });
                            updateNodeObject(updatedValue);
                        }
                    }
                });

        ObjectStorageChangeListener<PDCampaignValue> campListener =
                SwingInvokerProxy.createProxy(new ObjectStorageChangeListener<PDCampaignValue>() {
                    @Override
                    public void onObjectStorageChanged(ObjectStorageChangeEvent<PDCampaignValue> e) {
                        if (e.getAction() == ObjectStorageChangeEvent.Action.UPDATE) {
                            // Any campaign update can change whether a campaign uses this
                            // disposition, and that decides whether the digital channel type
                            // buttons stay enabled.
                            updateDispositionTypeView();
                        }
                    }
                });

        final ObjectStorage<UserValue> userStorage = processor.getObjectsCache().getUsers();
        userStorage.addChangeListener(userListener);
        final ObjectStorage<PDDispositionFullValue> dispStorage = processor.getObjectsCache().getDispositions();
        dispStorage.addChangeListener(dispListener);
        final ObjectStorage<PDCampaignValue> campStorage =
                processor.getCCAdministrator().getObjectsCache().getCampaigns();
        campStorage.addChangeListener(campListener);

        // The storages are captured as final locals, so the close handler removes each listener
        // from the same storage it was added to.
        addWindowListener(new WindowAdapter() {
            @Override
            public void windowClosed(WindowEvent e) {
                userStorage.removeChangeListener(userListener);
                dispStorage.removeChangeListener(dispListener);
                campStorage.removeChangeListener(campListener);
            }
        });
    }

    /**
     * Swaps in the stored value, lets the custom field tab refresh from it, and then reloads every
     * control through setVals. Any unsaved edits in the dialog are replaced by the stored state.
     */
    private void updateNodeObject(PDDispositionFullValue disposition) {
        LOG.entering("updateNodeObject", new Object[]{disposition});
        this.disposition = disposition;
        if (cavTabController != null) {
            cavTabController.update(disposition);
        }
        setVals();
    }

    private void updateDispositionTypeView() {
        // Reads bit 38 from the current disposition, not from the radio buttons. As a result, a
        // campaign update also resets the buttons to the stored type.
        setDispositionTypeView(FlagsUtil.isSet(disposition.getFlags(), 38));
    }

    private void setDispositionTypeView(boolean isOpenDispositionType) {
        // Both buttons are enabled only when the type is closed, no campaign uses the disposition,
        // and it is not a system disposition. Example: a saved open disposition (bit 38 set) shows
        // Open selected with both buttons disabled, so it cannot be switched back here.
        boolean isDispositionTypeEnabled =
                !isOpenDispositionType && !isDispositionInUseByCampaign() && !isSystemDisposition();

        closedDispositionType.setSelected(!isOpenDispositionType);
        closedDispositionType.setEnabled(isDispositionTypeEnabled);

        openDispositionType.setSelected(isOpenDispositionType);
        openDispositionType.setEnabled(isDispositionTypeEnabled);
    }

    @Override
    protected void createGeneralHeader(GridBagConstraints c, JPanel generalPanel, ImageIcon headerIcon) {
        // Lets the base class lay out the header first, then locks the name field of a system
        // disposition the same way the constructor does when renaming is forbidden.
        super.createGeneralHeader(c, generalPanel, headerIcon);
        if (isSystemDisposition()) {
            nameField.setEditable(false);
            nameField.setBorder(new EmptyBorder(0, 0, 0, 0));
            UIUtils.setComponentDefaultBackground(nameField);
        }
    }

    /**
     * Loads every control from disposition. Each checkbox reads the bit with the same number that
     * doSave writes it to, so a new flag has to be added to both methods with one bit number.
     */
    public void setVals() {
        LOG.entering("setVals", new Object[0]);
        DispositionInfoImpl di = new DispositionInfoImpl(disposition);

        descriptionField.setText(AdminTranslator.translateDispositionDescription(disposition));

        // Moves the caret to the start so that a long description shows its beginning rather than
        // its end.
        descriptionField.setCaretPosition(0);

        long flags = di.getFlags();

        agentMustConfirm.setSelected(FlagsUtil.isSet(flags, 18));
        worksheetRequired.setSelected(FlagsUtil.isSet(flags, 21));
        worksheetForbidden.setSelected(FlagsUtil.isSet(flags, 35));
        sendEmailNotification.setSelected(FlagsUtil.isSet(flags, 16));
        sendIMNotification.setSelected(FlagsUtil.isSet(flags, 17));
        trackAsFCResolution.setSelected(FlagsUtil.isSet(flags, 22));
        resetRedialAttemptsCounter.setSelected(FlagsUtil.isSet(flags, 32));
        onlyAllowForTransfersAndConferences.setSelected(FlagsUtil.isSet(flags, 36));
        // The stored number is E.164; e164ToLocalizedTry renders it in the administrator's own
        // phone number format for display.
        PhoneUtils.NumberFormat nf = getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
        numberForTransfersAndConferences.setText(PhoneUtils.e164ToLocalizedTry(disposition.getNumberForTransfersAndConferences(),
                nf));
        useTimerToReactivateNumberCheck.setSelected(FlagsUtil.isSet(flags, 24));
        useRedialTimerCheck.setSelected(FlagsUtil.isSet(flags, 25));
        applyToCampaignsCheck.setSelected(FlagsUtil.isSet(flags, 26));
        allowAgentsToChangeRedialTime.setSelected(FlagsUtil.isSet(flags, 29));
        allowAgentsToChangeReactivationTime.setSelected(FlagsUtil.isSet(flags, 28));
        applyDNDToAllNumbersInThisContactRecrod.setSelected(FlagsUtil.isSet(flags, 34));

        setDispositionTypeView(FlagsUtil.isSet(flags, 38));

        // Exactly one DNC sub-option matches the stored enum. If the stored value matches none of
        // the three, no sub-option is selected.
        DispositionAttributes.DNCParameters dncp = di.getDNCParameters();
        addActiveNumberToDNC.setSelected(DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC.equals(dncp));
        addActiveNumberToDNCAndFinalizeRecord.setSelected(DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD
                                                                  .equals(dncp));
        addAllNumbersToDNCAndFinalizeRecord.setSelected(DispositionAttributes.DNCParameters.PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD
                                                                 .equals(dncp));

        // Only the chosen type's spinner is loaded; the others keep their defaults. Timeouts are
        // milliseconds, clamped to at least 60000 (one minute), which is the spinner's minimum.
        // Example: a REDIAL disposition with timeout 0 and 0 attempts shows 00:00:01 and 1
        // attempt.
        switch (di.getDispositionType()) {
            case FINAL:
                finalDispositionForCRMOption.setSelected(true);
                break;
            case REDIAL:
                redialNumberOption.setSelected(true);
                redialAfterSpinner.setValue(new Date(Math.max(di.getTimeout(), 60000L)));
                numberOfAttemptsSpinner.setValue(Math.max(di.getRedialAttemptCount(), 1));
                break;
            case DND:
                doNotDialForCampaignOption.setSelected(true);
                activateAfterSpinner.setValue(new Date(Math.max(di.getTimeout(), 60000L)));
                break;
            case DNC:
                addToDNCOption.setSelected(true);
                break;
        }

        // Runs after the type radio is selected, so the enabled state of each sub-control matches
        // the loaded selection.
        updateTypePanel();

        // The IM list is rebuilt from the disposition's user keys and holds only their Long ids;
        // the renderer turns the ids into names.
        imModel.clear();
        for (UserKeyValue uv : disposition.getUserKeys()) {
            imModel.addElement(uv.getId());
        }

        // The controller receives the disposition's emails as a list. For a disposition with no id
        // yet, clearPDEmails and cleanPDEmail then run on the disposition after that hand-off.
        emNotifications.setData(Arrays.asList(disposition.getPDEmails()));
        if (disposition.getId() == null) {
            disposition.clearPDEmails();
            disposition.cleanPDEmail();
        }

        // For system dispositions, the attribute mask decides the IM and email tabs by bits 17 and
        // 16. The answering machine tab stays enabled only when the name equals
        // Strings.TEXT_ANSWER_MACHINE_MOUDLE_DESC.
        if (isSystemDisposition()) {
            long mask = SystemDispositionAttributes.getDispositionAttributesMask(disposition.getId());
            tabPane.setEnabledAt(imTabId, FlagsUtil.isSet(mask, 17));
            tabPane.setEnabledAt(emailTabId, FlagsUtil.isSet(mask, 16));
            if (!Strings.TEXT_ANSWER_MACHINE_MOUDLE_DESC.equals(disposition.getName())) {
                tabPane.setEnabledAt(answeringMachineTabId, false);
            }
        }
        // These lines follow the system block and set both notification tabs from the checkbox
        // state. The listeners below keep the tabs in step whenever either checkbox changes.
        tabPane.setEnabledAt(imTabId, sendIMNotification.isSelected());
        tabPane.setEnabledAt(emailTabId, sendEmailNotification.isSelected());
        sendIMNotification.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                tabPane.setEnabledAt(imTabId, sendIMNotification.isSelected());
            }
        });
        sendEmailNotification.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                tabPane.setEnabledAt(emailTabId, sendEmailNotification.isSelected());
            }
        });

        /* Answering Machine */
        PromptLightValue promptLightValue = disposition.getPromptForLeaveVoiceMessage();
        IvrScriptLightValue ivrLightValue = disposition.getIvrForLeaveVoiceMessage();
        // Only one of prompt or IVR script is expected. The matching combo is selected by name and
        // the wait time is loaded. When both are set, nothing is selected and only a debug line is
        // logged, which mirrors the None choice made in createAnsweringMachinePanel.
        if (promptLightValue != null && ivrLightValue == null) {
            setComboBoxSelectionByName(comboPrompts,
                    (disposition.getPromptForLeaveVoiceMessage() == null)
                            ? null : disposition.getPromptForLeaveVoiceMessage().getName());
            spAMDMaximumWaitTime.setValue(disposition.getMaxTimeForLeaveVoiceMessage());
        } else if (promptLightValue == null && ivrLightValue != null) {
            setComboBoxSelectionByName(comboIVRScripts,
                    (disposition.getIvrForLeaveVoiceMessage() == null)
                            ? null : disposition.getIvrForLeaveVoiceMessage().getName());
            spAMDMaximumWaitTime.setValue(disposition.getMaxTimeForLeaveVoiceMessage());
        } else if (promptLightValue != null && ivrLightValue != null) {
            LOG.debug("ERROR: promptLightValue != null and ivrLightValue != null");
        }

        // Bit 33 drives the recording checkbox. The checkbox itself can only be changed when
        // canManageFtp holds. The FTP fields start enabled only when the bit is set and that
        // permission is held.
        boolean ftpFlag = FlagsUtil.isSet(flags, 33);
        sendRecordings.setSelected(ftpFlag);
        sendRecordings.setEnabled(canManageFtp());
        ftpParameters.setCredentials(di.getFtCredentials());
        ftpParameters.setEnabled(ftpFlag && canManageFtp());
        // After load, the FTP fields follow the checkbox alone; the checkbox itself is disabled
        // when permission is missing.
        sendRecordings.addActionListener(e -> ftpParameters.setEnabled(sendRecordings.isSelected()));

        // Null for system dispositions, which have no FCC panel; bit 37 is then left as stored.
        if (noPartyContact != null) {
            noPartyContact.setSelected(FlagsUtil.isSet(flags, 37));
        }
    }

    @Override
    public void setVisible(final boolean b) {
        // The focus request is queued before super.setVisible because, for a modal dialog, that
        // call does not return until the dialog closes. The queued request runs from the dialog's
        // event loop once the dialog is showing.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                descriptionField.requestFocus();
            }
        });
        super.setVisible(b);
    }

    @Override
    protected boolean beforeApply() {
        LOG.entering("beforeApply", new Object[0]);
        // copy is rebuilt from the displayed disposition on every attempt. The && short-circuits,
        // so doSave and its warnings run only after validateName accepts the name, and a false
        // result means copy was not completely filled.
        copy = SerializableObject.copy(disposition);
        return processor.validateName(nameField.getText(), copy) && doSave();
    }

    @Override
    protected boolean doApply() {
        LOG.entering("doApply", new Object[0]);
        // Saves copy, which beforeApply has just rebuilt and filled, not the displayed
        // disposition.
        return processor.save(copy);
    }

    /**
     * Writes every control into copy through a DispositionInfoImpl built on it, and returns false
     * after a warning on the first invalid input. Flag changes are collected in a local long and
     * written only at di.setFlags, so an early return leaves copy's flags as they were.
     */
    private boolean doSave() {
        LOG.entering("doSave", new Object[0]);
        DispositionInfoImpl di = new DispositionInfoImpl(copy);

        // The name is trimmed before storing, while the description is stored exactly as typed.
        di.setName(StrUtils.trim(nameField.getText()));
        di.setDescription(descriptionField.getText());

        long flags = di.getFlags();

        // Uses the same bit numbers as setVals. FlagsUtil.set with a boolean sets the bit when the
        // control is selected and clears it otherwise.
        flags = FlagsUtil.set(flags, 18, agentMustConfirm.isSelected());
        flags = FlagsUtil.set(flags, 21, worksheetRequired.isSelected());
        flags = FlagsUtil.set(flags, 35, worksheetForbidden.isSelected());
        flags = FlagsUtil.set(flags, 22, trackAsFCResolution.isSelected());
        flags = FlagsUtil.set(flags, 32, resetRedialAttemptsCounter.isSelected());
        flags = FlagsUtil.set(flags, 36, onlyAllowForTransfersAndConferences.isSelected());
        flags = FlagsUtil.set(flags, 25, useRedialTimerCheck.isSelected());
        flags = FlagsUtil.set(flags, 24, useTimerToReactivateNumberCheck.isSelected());
        flags = FlagsUtil.set(flags, 26, applyToCampaignsCheck.isSelected());
        flags = FlagsUtil.set(flags, 29, allowAgentsToChangeRedialTime.isSelected());
        flags = FlagsUtil.set(flags, 28, allowAgentsToChangeReactivationTime.isSelected());
        flags = FlagsUtil.set(flags, 34, applyDNDToAllNumbersInThisContactRecrod.isSelected());
        flags = FlagsUtil.set(flags, 38, openDispositionType.isSelected());

        PhoneUtils.NumberFormat nf = getCCAdministrator().getPersonalInfo().getPhoneNumberFormat();
        // The typed number is trimmed and converted from the administrator's localized format to
        // E.164 before it is checked and stored.
        String numberForTransfersAndConferencesStr =
                PhoneUtils.localizedToE164Try(StrUtils.trim(numberForTransfersAndConferences.getText()), nf);
        // The number is checked only when transfers-only is selected and the number is not blank.
        // An invalid number switches to the General tab, focuses the field, shows the converted
        // text in the warning and aborts the save.
        if (onlyAllowForTransfersAndConferences.isSelected() && !StrUtils
                .isBlank(numberForTransfersAndConferencesStr) && !PhoneUtils.Dnis.isValid(
                numberForTransfersAndConferencesStr, nf)) {
            tabPane.setSelectedIndex(generalTabId);
            numberForTransfersAndConferences.requestFocusInWindow();
            Five9OptionPane.showWarningDialog(this,
                    MessageFormat.format(MessageConstants.MSG_INVALID_NUMBER, numberForTransfersAndConferencesStr));
            return false;
        }
        // Stored after filterDigitsOnly even when transfers-only is unchecked, so a number typed
        // earlier is kept.
        copy.setNumberForTransfersAndConferences(PhoneUtils.Dnis.filterDigitsOnly(numberForTransfersAndConferencesStr,
                nf));

        // el is a working copy of the panel's list; entries are removed from it as they are
        // matched against copy, and whatever remains is a candidate to add.
        List<PDEmailValue> el = new ArrayList<PDEmailValue>(emNotifications.getData());
        // Email notification needs at least one address. Bit 16 is then forced to match the
        // checkbox, in the same way the IM block below handles bit 17.
        if (sendEmailNotification.isSelected()) {
            if (el.isEmpty()) {
                Five9OptionPane
                        .showWarningDialog(this, com.syratec.constants.client.admin.MessageConstants.MSG_NO_EMAIL_NOTIF);
                return false;
            }
            flags = FlagsUtil.set(flags, 16);
        } else {
            flags = FlagsUtil.unset(flags, 16);
        }
        // Reconciles copy's emails with el. An entry in both lists with a non-null id is updated
        // and dropped from el, and an entry missing from el is removed from copy. Example: copy
        // holds A (id 5) and B (id 6), and el holds A and a new C; A is updated and B is removed.
        copy.cleanPDEmail();
        for (PDEmailValue e : copy.getPDEmails()) {
            int i = el.indexOf(e);
            if (i >= 0) {
                if (e.getId() != null) {
                    copy.updatePDEmail(e);
                    el.remove(i);
                }
            } else {
                copy.removePDEmail(e);
            }
        }
        List<PDEmailValue> del = Arrays.asList(copy.getPDEmails());
        // Continuing the example, C remains in el, copy does not contain it and its id is null, so
        // it is added. An entry that remains but already has an id is not added.
        for (PDEmailValue e : el) {
            if (!del.contains(e)) {
                if (e.getId() == null) {
                    copy.addPDEmail(e);
                }
            }
        }

        // The action combo holds Integer codes: 0 for none, 40 for prompt, 41 for IVR script.
        // Choosing one clears the other target, and the wait time is stored only for 40 or 41;
        // with none, both targets are cleared and the stored wait time is left alone.
        int val = (Integer) comboAction.getSelectedItem();
        if (val == 40) {
            copy.setIvrForLeaveVoiceMessage(null);
            copy.setPromptForLeaveVoiceMessage(PromptUtils
                    .convertPromptValueValueToPromptLightValue((PromptValue) getComboBoxSelectedObject(comboPrompts)));
            copy.setMaxTimeForLeaveVoiceMessage(((Number) spAMDMaximumWaitTime.getValue()).intValue());
        } else if (val == 41) {
            copy.setIvrForLeaveVoiceMessage(IVRUIUtils.convertIvrScriptValueToLightValue(
                    (IvrScriptValueHolder) getComboBoxSelectedObject(comboIVRScripts)));
            copy.setPromptForLeaveVoiceMessage(null);
            copy.setMaxTimeForLeaveVoiceMessage(((Number) spAMDMaximumWaitTime.getValue()).intValue());
        } else {
            copy.setIvrForLeaveVoiceMessage(null);
            copy.setPromptForLeaveVoiceMessage(null);
        }

        // IM notification needs at least one recipient in imModel; bit 17 is then set, and it is
        // cleared when the checkbox is off.
        if (sendIMNotification.isSelected()) {
            if (imModel.size() == 0) {
                Five9OptionPane.showWarningDialog(this, Messages.WARN_NO_USERS_TO_SEND_IM_TO);
                return false;
            } else {
                flags = FlagsUtil.set(flags, 17);
            }
        } else {
            flags = FlagsUtil.unset(flags, 17);
        }

        // FTP settings are validated only when sending recordings is selected; a failed validation
        // aborts the save without a warning from this method.
        if (sendRecordings.isSelected() && !ftpParameters.validateFTP(false)) {
            return false;
        }
        flags = FlagsUtil.set(flags, 33, sendRecordings.isSelected());

        if (noPartyContact != null) {
            flags = FlagsUtil.set(flags, 37, noPartyContact.isSelected());
        }

        di.setFlags(flags);

        // The type defaults to FINAL when no other option is selected. Only DND and REDIAL write a
        // timeout, taken as milliseconds from the spinner's Date; FINAL and DNC keep whatever
        // timeout copy already had.
        DispositionAttributes.DispositionType dt = DispositionAttributes.DispositionType.FINAL;
        if (addToDNCOption.isSelected()) {
            dt = DispositionAttributes.DispositionType.DNC;
        } else if (doNotDialForCampaignOption.isSelected()) {
            dt = DispositionAttributes.DispositionType.DND;
            di.setTimeout(((Date) activateAfterSpinner.getValue()).getTime());
        } else if (redialNumberOption.isSelected()) {
            dt = DispositionAttributes.DispositionType.REDIAL;
            di.setTimeout(((Date) redialAfterSpinner.getValue()).getTime());
        }
        di.setDispositionType(dt);

        // The first DNC sub-option is the default, so a value is always written even when the DNC
        // type is not selected.
        DispositionAttributes.DNCParameters dncp = DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC;

        if (addActiveNumberToDNCAndFinalizeRecord.isSelected()) {
            dncp = DispositionAttributes.DNCParameters.PUT_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD;
        } else if (addAllNumbersToDNCAndFinalizeRecord.isSelected()) {
            dncp = DispositionAttributes.DNCParameters.PUT_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD;
        }
        di.setDNCParameters(dncp);

        // The spinner model limits attempts to 1..99, so the byte cast never overflows; for
        // example, 99 stays 99.
        di.setRedialAttemptCount((byte) ((Integer) numberOfAttemptsSpinner.getValue()).intValue());

        // Pairs the current user keys with the ids in the IM list, removing every match from both
        // lists. Example: keys {1,2} and list {2,3}: 2 matches, so key 1 is removed and a key for
        // 3 is added. The break after each removal ends the inner loop before the changed list is
        // iterated again.
        ArrayList<UserKeyValue> toRem = new ArrayList<UserKeyValue>(Arrays.asList(copy.getUserKeys()));
        List toAdd = new ArrayList(Arrays.asList(imModel.toArray()));

        for (Iterator<Long> i = toAdd.iterator(); i.hasNext(); ) {
            Long id = i.next();
            for (UserKeyValue ukv : toRem) {
                if (id.equals(ukv.getId())) {
                    toRem.remove(ukv);
                    i.remove();
                    break;
                }
            }
        }
        for (UserKeyValue ukv : toRem) {
            copy.removeUserKey(ukv);
        }
        for (Object l : toAdd) {
            // Each new key takes its id and name from the user storage entry found by that id.
            UserValue uv = processor.getObjectsCache().getUsers().findById((Long) l);
            copy.addUserKey(new UserKeyValue(uv.getId(), uv.getName()));
        }

        di.setFtCredentials(ftpParameters.getCredentials());

        // Adds the custom field values that are new and removes those no longer present, comparing
        // with contains, so values equal in both collections are left untouched.
        if (cavTabController != null) {
            Collection<DispositionCCFFullValue> newCCFs = cavTabController.getValues();
            Collection<DispositionCCFFullValue> oldCCFs = new ArrayList<>(copy.getCCFFulls());

            for (DispositionCCFFullValue value : newCCFs) {
                if (!oldCCFs.contains(value)) {
                    copy.addCCFFull(value);
                }
            }

            for (DispositionCCFFullValue value : oldCCFs) {
                if (!newCCFs.contains(value)) {
                    copy.removeCCFFull(value);
                }
            }
        }

        return true;
    }

    @Override
    protected JTabbedPane createTabbedPane() {
        // Each tab id is the tab count just before its add, so it equals that tab's index. The
        // disposition type tab at index 1 has no recorded id because nothing enables or disables
        // it.
        tabPane = UIUtils.createTabbedPane();

        generalTabId = tabPane.getTabCount();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_GENERAL, createGeneralPanel());

        tabPane.add(Strings.CAPTION_DISPOSITION_TYPE, createTypePanel());

        emailTabId = tabPane.getTabCount();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_EMAIL_NOTIF, createEmailNotificationPanel());

        imTabId = tabPane.getTabCount();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_IM_NOTIF, createIMNotificationPanel());

        answeringMachineTabId = tabPane.getTabCount();
        tabPane.add(com.syratec.constants.client.admin.UIConstants.TABPANE_ANSWERING_MACHINE, createAnsweringMachinePanel());

        // The FTP panel is built even when its tab is skipped, because setVals and doSave read
        // sendRecordings and ftpParameters without checks. A system disposition gets the tab only
        // when haveFtpSettings allows it.
        final JPanel ftpPanel = createFtpPanel();
        if (!isSystemDisposition() || SystemDispositionAttributes.haveFtpSettings(disposition.getId())) {
            sendRecrodingsTabId = tabPane.getTabCount();
            tabPane.add(Strings.CAPTION_SEND_RECORDINGS, ftpPanel);
        }

        // The custom field tab exists only when the administrator reports a positive maximum. Its
        // window listener is added to the dialog so the controller can react to window events.
        try {
            if (getCCAdministrator().getMaxCCField() > 0) {
                cavTabController = new CavTabController(disposition, getCCAdministrator().getDomainTypeSettings());
                tabPane.add(cavTabController.getTitle(), cavTabController.getPanel());
                addWindowListener(cavTabController.getWindowListener());
            }
        } catch (RemoteException e) {
            LOG.warn("Exception occured while get Max CCF.", e);
            UIUtils.displayError(this, Strings.TEXT_OPER_GET_MAX_CCF, e.getMessage(), false, false);
        }

        return tabPane;
    }

    /**
     * Lays out the general checkboxes one per row. Each checkbox maps to one flag bit in setVals
     * and doSave.
     */
    protected JPanel createFlagsPanel() {
        GridBagConstraints c = new GridBagConstraints();

        JPanel flagsPanel = new JPanel(new GridBagLayout());
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;

        agentMustConfirm = new JCheckBox(Strings.CHECK_AGENT_CONFIRM);
        flagsPanel.add(agentMustConfirm, c);

        worksheetRequired = new JCheckBox(Strings.CHECK_AGENT_WORKSHEET);
        flagsPanel.add(worksheetRequired, c);

        worksheetForbidden = new JCheckBox(Strings.CHECK_AGENT_WORKSHEET_FORBIDDEN);
        flagsPanel.add(worksheetForbidden, c);

        // Requiring and forbidding the worksheet are grouped through
        // UIUtils.createRadioCheckBoxGroup, since flags 21 and 35 belong to these two boxes.
        UIUtils.createRadioCheckBoxGroup(worksheetRequired, worksheetForbidden);

        sendEmailNotification = new JCheckBox(Strings.CHECK_SEND_EMAIL_NOTIF);
        flagsPanel.add(sendEmailNotification, c);

        sendIMNotification = new JCheckBox(Strings.CHECK_SEND_IM_NOTIF);
        flagsPanel.add(sendIMNotification, c);

        trackAsFCResolution = new JCheckBox(Strings.CHECK_TRACK_AS_FIRST_CALL_RES);
        flagsPanel.add(trackAsFCResolution, c);

        resetRedialAttemptsCounter = new JCheckBox(Strings.CHECK_RESET_REDIAL_ATTEMPTS_COUNTER);
        flagsPanel.add(resetRedialAttemptsCounter, c);

        // Both transfer controls are created unconditionally because setVals and doSave use them.
        // They are placed on the panel only for non-system dispositions, or for system ones that
        // canBeSetByAgent allows with a non-zero system result; the field is limited to 250
        // characters.
        numberForTransfersAndConferences = new LimitedTextField(flagsPanel, 250);
        onlyAllowForTransfersAndConferences = new JCheckBox(Strings.CHECK_ONLY_ALLOW_FOR_TRANSFERS_AND_CONFERENCES);

        if (!isSystemDisposition() || (SystemDispositionAttributes.canBeSetByAgent(disposition.getSystemResult()) &&
                disposition.getSystemResult() != 0)) {
            flagsPanel.add(onlyAllowForTransfersAndConferences, c);

            // The label is indented by 35 pixels so it sits under the checkbox text. The trailing
            // filler Container, with weight 5, takes most of the spare width so the field does not
            // stretch across the row.
            c.insets = new Insets(2, 35, 2, 0);
            c.gridwidth = 1;
            final JLabel numberForTransfersAndConferencesLabel =
                    new JLabel(Translator.label(Strings.TEXT_NUMBER_OPTIONAL));
            flagsPanel.add(numberForTransfersAndConferencesLabel, c);

            c.insets = SMALL_INSETS;
            c.fill = GridBagConstraints.HORIZONTAL;
            c.ipadx = 100;
            c.weightx = 1.0;
            flagsPanel.add(numberForTransfersAndConferences, c);
            c.ipadx = 0;

            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 5.0;
            flagsPanel.add(new Container(), c);

            // The field and its label are enabled only while transfers-only is checked. The lines
            // after the listener apply the same rule once immediately, because the listener fires
            // only on later changes.
            onlyAllowForTransfersAndConferences.addItemListener(new ItemListener() {
                @Override
                public void itemStateChanged(ItemEvent e) {
                    boolean enabled = onlyAllowForTransfersAndConferences.isSelected();
                    numberForTransfersAndConferences.setEnabled(enabled);
                    numberForTransfersAndConferencesLabel.setEnabled(enabled);
                }
            });
            boolean enabled = onlyAllowForTransfersAndConferences.isSelected();
            numberForTransfersAndConferences.setEnabled(enabled);
            numberForTransfersAndConferencesLabel.setEnabled(enabled);
        }

        // For system dispositions, each of these six checkboxes is enabled only when the attribute
        // mask has the same bit that the checkbox writes into the flags.
        if (isSystemDisposition()) {
            long mask = SystemDispositionAttributes.getDispositionAttributesMask(disposition.getId());
            agentMustConfirm.setEnabled(FlagsUtil.isSet(mask, 18));
            worksheetRequired.setEnabled(FlagsUtil.isSet(mask, 21));
            sendIMNotification.setEnabled(FlagsUtil.isSet(mask, 17));
            sendEmailNotification.setEnabled(FlagsUtil.isSet(mask, 16));
            trackAsFCResolution.setEnabled(FlagsUtil.isSet(mask, 22));
            resetRedialAttemptsCounter.setEnabled(FlagsUtil.isSet(mask, 32));
        }

        return flagsPanel;
    }

    /**
     * Builds the small panel that holds the no-party-contact checkbox and its separate clickable
     * label.
     */
    private JPanel createFCCPanel() {
        JPanel panel = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.CENTER;
        c.weightx = 1.0;

        noPartyContact = new JCheckBox();
        noPartyContact.addActionListener(new ActionListener() {

            private Five9OptionPane.Button[] OK_CANCEL = {Five9OptionPane.Button.OK, Five9OptionPane.Button.CANCEL};

            @Override
            public void actionPerformed(ActionEvent e) {
                // Checking the box asks for confirmation, and anything other than OK unchecks it
                // again; unchecking needs no confirmation. The dialog defaults to Cancel.
                if (noPartyContact.isSelected()) {
                    if (Five9OptionPane.Button.OK != Five9OptionPane.showConfirmDialog(DispositionDialog.this,
                            Strings.TEXT_NO_PARTY_CONTACT_WARNING, Five9OptionPane.Button.CANCEL, OK_CANCEL)) {
                        noPartyContact.setSelected(false);
                    }
                }
            }
        });
        panel.add(noPartyContact, c);
        JLabel textLabel = new JLabel(Strings.CHECK_NO_PARTY_CONTACT);
        // Clicking the label calls doClick, so the checkbox toggles and the confirmation listener
        // above runs just as for a direct click.
        textLabel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent arg0) {
                noPartyContact.doClick();
            }
        });
        panel.add(textLabel, c);
        return panel;
    }

    /**
     * Lays out the call disposition types on the left, with their indented sub-controls, and the
     * digital channel open or closed choice on the right.
     */
    protected JPanel createTypePanel() {
        JPanel root = new JPanel(new GridBagLayout());

        JPanel typePanel = new JPanel(new GridBagLayout());
        typePanel.setBorder(BorderFactory.createTitledBorder(Strings.CALL_DISPOSITION_TYPES));
        final int LEFT_INSET = 32;
        int hgap = 3;
        int vgap = 2;
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 2;
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;

        // One shared listener refreshes the enabled state of the whole type panel whenever a type
        // radio or one of the timer or campaign checkboxes changes.
        ActionListener actionListener = new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                updateTypePanel();
            }
        };
        redialNumberOption = new JRadioButton(Strings.OPTION_REDIAL_NUMBER);
        redialNumberOption.addActionListener(actionListener);
        typePanel.add(redialNumberOption, c);

        c.gridy++;
        c.weightx = 0.0;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        useRedialTimerCheck = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_USE_REDIAL_TIMER);
        useRedialTimerCheck.addActionListener(actionListener);
        typePanel.add(useRedialTimerCheck, c);

        c.gridy++;
        c.gridwidth = 1;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        redialAfterLabel = new JLabel(Translator.label(Strings.TEXT_REDIAL_AFTER));
        typePanel.add(redialAfterLabel, c);

        c.gridy++;
        numberOfAttemptsLabel = new JLabel(Translator.label(Strings.TEXT_NUMBER_OF_ATTEMPTS));
        typePanel.add(numberOfAttemptsLabel, c);

        // Moves back to the redial-after row and into column 1, so each spinner lands beside its
        // label. Example: labels sit at (0,2) and (0,3), the redial spinner at (1,2), and the
        // attempts spinner at (1,3) after the next gridy++.
        c.gridy--;
        c.gridx++;
        c.insets = new Insets(vgap, hgap, vgap, 0);
        c.ipadx = 64;
        final int NUMBER_OF_COLUMNS_IN_SPINNER = 4;
        redialAfterSpinner = createAfterDHMSpinner();
        ((JSpinner.DefaultEditor) redialAfterSpinner.getEditor()).getTextField().setColumns(NUMBER_OF_COLUMNS_IN_SPINNER);
        UIUtils.setSpinnerEditable(redialAfterSpinner, false);
        typePanel.add(redialAfterSpinner, c);

        c.gridy++;
        // The attempts model runs from 1 to 99 in steps of 1 and rejects invalid typed input,
        // which keeps the byte cast in doSave in range.
        numberOfAttemptsSpinner = new JSpinner(new SpinnerNumberModel(1, 1, 99, 1));
        UIUtils.setSpinnerAllowsInvalidInput(numberOfAttemptsSpinner, false);
        JFormattedTextField ftField = ((JSpinner.DefaultEditor) numberOfAttemptsSpinner.getEditor()).getTextField();
        ftField.setColumns(NUMBER_OF_COLUMNS_IN_SPINNER);

        typePanel.add(numberOfAttemptsSpinner, c);
        c.gridx = 0;

        c.gridy++;
        c.gridwidth = 2;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        allowAgentsToChangeRedialTime =
                UIUtils.createCheckBoxWithoutBorder(Strings.OPTION_ALLOW_AGENTS_TO_CHANGE_REDIAL_TIME);
        typePanel.add(allowAgentsToChangeRedialTime, c);

        c.gridy++;
        c.ipadx = 0;
        c.insets = new Insets(vgap + 4, 0, vgap, 0);
        doNotDialForCampaignOption = new JRadioButton(Strings.OPTION_DO_NOT_DIAL_FOR_CAMPAIGN);
        doNotDialForCampaignOption.addActionListener(actionListener);
        typePanel.add(doNotDialForCampaignOption, c);

        c.gridy++;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        applyDNDToAllNumbersInThisContactRecrod =
                UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_APPLY_TO_ALL_NUMBERS_IN_THIS_CONTACT_RECORD);
        typePanel.add(applyDNDToAllNumbersInThisContactRecrod, c);

        c.gridy++;
        useTimerToReactivateNumberCheck =
                UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_USE_TIMER_TO_REACTIVATE_NUMBER);
        useTimerToReactivateNumberCheck.addActionListener(actionListener);
        typePanel.add(useTimerToReactivateNumberCheck, c);

        c.gridy++;
        c.gridwidth = 1;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        activateAfterLabel = new JLabel(Translator.label(Strings.TEXT_ACTIVATE_AFTER));
        typePanel.add(activateAfterLabel, c);

        c.gridx++;
        c.insets = new Insets(vgap, hgap, vgap, 0);
        c.ipadx = 64;
        activateAfterSpinner = createAfterDHMSpinner();
        ((JSpinner.DefaultEditor) activateAfterSpinner.getEditor()).getTextField().setColumns(NUMBER_OF_COLUMNS_IN_SPINNER);
        UIUtils.setSpinnerEditable(activateAfterSpinner, false);
        typePanel.add(activateAfterSpinner, c);

        c.gridx = 0;
        c.gridy++;
        c.gridwidth = 2;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        allowAgentsToChangeReactivationTime =
                UIUtils.createCheckBoxWithoutBorder(Strings.OPTION_ALLOW_AGENTS_TO_CHANGE_REACTIVATION_TIME);
        typePanel.add(allowAgentsToChangeReactivationTime, c);

        c.gridy++;
        c.ipadx = 0;
        c.insets = new Insets(vgap + 4, 0, vgap, 0);
        finalDispositionForCRMOption = new JRadioButton(Strings.OPTION_FINAL_DISPOSITION_FOR_CRM);
        finalDispositionForCRMOption.addActionListener(actionListener);
        typePanel.add(finalDispositionForCRMOption, c);

        c.gridy++;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        applyToCampaignsCheck = UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_APPLY_TO_CAMPAIGNS_USING_THIS_DISPOSITION);
        applyToCampaignsCheck.addActionListener(actionListener);
        typePanel.add(applyToCampaignsCheck, c);

        c.gridy++;
        c.insets = new Insets(vgap + 4, 0, vgap, 0);
        addToDNCOption = new JRadioButton(Strings.OPTION_ADD_NUMBER_TO_DNC_LIST);
        addToDNCOption.addActionListener(actionListener);
        typePanel.add(addToDNCOption, c);

        c.gridy++;
        c.insets = new Insets(vgap, LEFT_INSET, vgap, 0);
        typePanel.add(addActiveNumberToDNC =
                UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_ADD_ACTIVE_NUMBER_TO_DNC), c);

        c.gridy++;
        typePanel.add(addActiveNumberToDNCAndFinalizeRecord =
                UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_ADD_ACTIVE_NUMBER_TO_DNC_AND_FINALIZE_RECORD), c);

        c.gridy++;
        typePanel.add(addAllNumbersToDNCAndFinalizeRecord =
                UIUtils.createRadioButtonWithoutBorder(Strings.OPTION_ADD_ALL_NUMBERS_TO_DNC_AND_FINALIZE_RECORD), c);

        c.gridy++;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        typePanel.add(new JPanel(), c);

        // The four call types are mutually exclusive, and the three DNC sub-options form their own
        // exclusive group, independent of the type group.
        ButtonGroup dispositionTypeGroup = new ButtonGroup();
        dispositionTypeGroup.add(redialNumberOption);
        dispositionTypeGroup.add(doNotDialForCampaignOption);
        dispositionTypeGroup.add(finalDispositionForCRMOption);
        dispositionTypeGroup.add(addToDNCOption);

        ButtonGroup dncOptionsGroup = new ButtonGroup();
        dncOptionsGroup.add(addActiveNumberToDNC);
        dncOptionsGroup.add(addActiveNumberToDNCAndFinalizeRecord);
        dncOptionsGroup.add(addAllNumbersToDNCAndFinalizeRecord);

        // The digital channel panel holds the closed and open buttons, which
        // setDispositionTypeView selects and enables from bit 38.
        JPanel digitalTypePanel = new JPanel(new GridBagLayout());
        GridBagConstraints c2 = new GridBagConstraints();
        c2.insets = SMALL_INSETS;
        c2.weightx = 1.0;
        c2.fill = GridBagConstraints.HORIZONTAL;
        c2.gridwidth = GridBagConstraints.REMAINDER;

        closedDispositionType = UIUtils.createRadioButtonWithoutBorder(Strings.CLOSED_DISPOSITION_TYPE);
        openDispositionType = UIUtils.createRadioButtonWithoutBorder(Strings.OPEN_DISPOSITION_TYPE);

        closedDispositionType.setToolTipText(Strings.CLOSED_DISPOSITION_TYPE_TOOLTIP);
        openDispositionType.setToolTipText(Strings.OPEN_DISPOSITION_TYPE_TOOLTIP);

        ButtonGroup digitalDispositionTypesGroup = new ButtonGroup();
        digitalDispositionTypesGroup.add(closedDispositionType);
        digitalDispositionTypesGroup.add(openDispositionType);

        digitalTypePanel.setBorder(BorderFactory.createTitledBorder(Strings.DIGITAL_CHANNEL_DISPOSITION_TYPES));

        digitalTypePanel.add(closedDispositionType, c2);
        digitalTypePanel.add(openDispositionType, c2);
        digitalTypePanel.add(new JLabel(Strings.OPEN_DISPOSITION_TYPE_WARNING), c2);

        c2.fill = GridBagConstraints.BOTH;
        c2.weighty = 1.0;
        digitalTypePanel.add(new JLabel(), c2);

        GridBagConstraints c3 = new GridBagConstraints();
        c3.insets = new Insets(2, 3, 2, 0);
        c3.gridwidth = 1;
        c3.weightx = 1.0;
        c3.weighty = 1.0;
        c3.fill = GridBagConstraints.BOTH;
        root.add(typePanel, c3);
        c3.insets = new Insets(2, 0, 2, 3);
        root.add(digitalTypePanel, c3);

        // Both side panels get the wider of the two preferred widths, so the two columns render at
        // equal width.
        final int prefWidth =
                Math.max(typePanel.getPreferredSize().width, digitalTypePanel.getPreferredSize().width);
        typePanel.setPreferredSize(new Dimension(prefWidth, typePanel.getPreferredSize().height));
        digitalTypePanel.setPreferredSize(new Dimension(prefWidth, digitalTypePanel.getPreferredSize().height));

        return root;
    }

    /**
     * enabled controls the radio itself, while selected controls its sub-controls. The redial
     * time, attempts and agent-change controls additionally need the timer checkbox, so unchecking
     * the timer greys them even while redial is selected.
     */
    private void setRedialNumberEnabled(boolean enabled, boolean selected) {
        redialNumberOption.setEnabled(enabled);
        useRedialTimerCheck.setEnabled(selected);
        redialAfterLabel.setEnabled(selected && useRedialTimerCheck.isSelected());
        redialAfterSpinner.setEnabled(selected && useRedialTimerCheck.isSelected());
        numberOfAttemptsLabel.setEnabled(selected && useRedialTimerCheck.isSelected());
        numberOfAttemptsSpinner.setEnabled(selected && useRedialTimerCheck.isSelected());
        allowAgentsToChangeRedialTime.setEnabled(selected && useRedialTimerCheck.isSelected());
    }

    /**
     * Same pattern as redial. The all-numbers checkbox and the timer checkbox follow selection
     * only, and the reactivation spinner and agent-change option also need the timer checkbox.
     */
    private void setDoNotDialNumberEnabled(boolean enabled, boolean selected) {
        doNotDialForCampaignOption.setEnabled(enabled);
        applyDNDToAllNumbersInThisContactRecrod.setEnabled(selected);
        useTimerToReactivateNumberCheck.setEnabled(selected);
        activateAfterLabel.setEnabled(selected && useTimerToReactivateNumberCheck.isSelected());
        activateAfterSpinner.setEnabled(selected && useTimerToReactivateNumberCheck.isSelected());
        allowAgentsToChangeReactivationTime.setEnabled(selected && useTimerToReactivateNumberCheck.isSelected());
    }

    /**
     * Unlike the other types, the DNC sub-options need both the type to be allowed and the type to
     * be selected.
     */
    private void setDNCEnabled(boolean enabled, boolean selected) {
        addToDNCOption.setEnabled(enabled);
        addActiveNumberToDNC.setEnabled(enabled && selected);
        addActiveNumberToDNCAndFinalizeRecord.setEnabled(enabled && selected);
        addAllNumbersToDNCAndFinalizeRecord.setEnabled(enabled && selected);
    }

    private void updateTypePanel() {
        // Fetches the types allowed for the disposition's system result, then applies them to
        // every type radio and its sub-controls. The current selections are passed as the fallback
        // for system dispositions without a list.
        Collection<DispositionType> allowedTypes =
                SystemDispositionAttributes.getAllowedDispositionType(disposition.getSystemResult());

        setRedialNumberEnabled(
                isTypeEnabled(DispositionType.REDIAL, allowedTypes, redialNumberOption.isSelected()),
                redialNumberOption.isSelected());
        setDoNotDialNumberEnabled(
                isTypeEnabled(DispositionType.DND, allowedTypes, doNotDialForCampaignOption.isSelected()),
                doNotDialForCampaignOption.isSelected());

        finalDispositionForCRMOption
                .setEnabled(isTypeEnabled(DispositionType.FINAL, allowedTypes, finalDispositionForCRMOption.isSelected()));
        // Apply-to-campaigns is usable only while FINAL is allowed and selected.
        applyToCampaignsCheck
                .setEnabled(isTypeEnabled(DispositionType.FINAL, allowedTypes, finalDispositionForCRMOption.isSelected())
                        && finalDispositionForCRMOption.isSelected());

        setDNCEnabled(isTypeEnabled(DispositionType.DNC, allowedTypes, addToDNCOption.isSelected()),
                addToDNCOption.isSelected());
    }

    private boolean isTypeEnabled(DispositionType type, Collection<DispositionType> allowedTypes, boolean dflt) {
        // Without an allowed list, a non-system disposition may use every type, while a system one
        // may use only its currently selected type. Example: a system disposition with a null list
        // and REDIAL selected keeps only the redial radio enabled. With a list, membership
        // decides.
        return (allowedTypes == null) ? (!isSystemDisposition() ? true : dflt) : allowedTypes.contains(type);
    }

    private boolean isSystemDisposition() {
        // A disposition without an id is always treated as non-system, whatever isSystem reports.
        return disposition.getId() != null && disposition.isSystem();
    }

    /**
     * Builds the IM recipient list with add, remove and test actions. The list model stores Long
     * user ids, and the getter turns each id into a user name for the model and the renderer.
     */
    protected JPanel createIMNotificationPanel() {
        UIAction addAction = new UIAction("addAction", com.syratec.constants.client.admin.UIConstants.BUTTON_ADD) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addIM();
            }
        };
        UIAction removeAction = new UIAction("removeAction", com.syratec.constants.client.admin.UIConstants.BUTTON_REMOVE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                removeIM();
            }
        };
        UIAction testAction = new UIAction("testAction", com.syratec.constants.client.admin.UIConstants.BUTTON_TEST_IM) {
            @Override
            public void actionPerformed(ActionEvent e) {
                testIMNotification();
            }
        };
        Getter<Long, String> getter = new Getter<Long, String>() {
            @Override
            public String get(Long obj) throws RuntimeException {
                return AdminObjectUtils.getUserName(obj);
            }
        };
        Id2NameListCellRenderer cellRenderer = new Id2NameListCellRenderer(getter,
                CCImageCache.getSingleton().getIcon("resources/images/user.png"));

        imModel = new AlphabeticalListModel(getter);
        ActionableListPanel2 panel = new ActionableListPanel2(
                com.syratec.constants.client.admin.UIConstants.LABEL_SEND_NOTIF_DISPOSITION, imModel,
                new Action[]{addAction, removeAction, null, testAction});
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        imList = panel.getList();
        imList.setVisibleRowCount(4);
        imList.setCellRenderer(cellRenderer);

        return panel;
    }

    protected JPanel createAnsweringMachinePanel() {
        JPanel answeringMachinePanel = new JPanel(new GridBagLayout());
        GridBagConstraints cons;

        comboPrompts = createPromptsCombo();
        comboIVRScripts = createIVRScriptsCombo();

        // Wait time runs from 5 to 60 and starts at 20. The value is stored as an int in doSave
        // only when a prompt or IVR script is chosen.
        SpinnerNumberModel model = new SpinnerNumberModel();
        model.setMinimum(5);
        model.setMaximum(60);
        model.setValue(20);

        spAMDMaximumWaitTime = new JSpinner();
        spAMDMaximumWaitTime.setModel(model);
        UIUtils.setSpinnerEditable(spAMDMaximumWaitTime, false);

        // None (0) is always offered. Prompt (40) and IVR script (41) are offered only when their
        // combo has at least one item, so an empty list hides that choice.
        comboAction = new JComboBox();
        DefaultComboBoxModel actionModel = new DefaultComboBoxModel();
        comboAction.setModel(actionModel);
        actionModel.addElement(new Integer(0)); // None
        if (comboPrompts.getItemCount() > 0) {
            actionModel.addElement(new Integer(40)); // prompt
        }
        if (comboIVRScripts.getItemCount() > 0) {
            actionModel.addElement(new Integer(41)); // IVR script
        }
        comboAction.setRenderer(new AMDCellRenderer());

        Insets shifted = new Insets(5, 20, 0, 20);
        Insets leftShifted = new Insets(5, 41, 0, 20);

        cons = new GridBagConstraints();
        cons.weightx = 1.0;
        cons.anchor = GridBagConstraints.WEST;
        cons.gridwidth = GridBagConstraints.REMAINDER;
        cons.fill = GridBagConstraints.HORIZONTAL;
        cons.insets = new Insets(7, 7, 2, 7);
        answeringMachinePanel
                .add(TitledLinePane.createHighlighted(com.syratec.constants.client.admin.UIConstants.UI_ACTION_ON_DISPOSITION_SELECTION),
                        cons);

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = leftShifted;
        answeringMachinePanel.add(comboAction, c);

        c.weightx = 0;
        c.gridwidth = 1;
        promtLabel = new JLabel(Translator.label(Strings.TEXT_PROMPT));
        promtLabel.setPreferredSize(com.syratec.ui.UIConstants.LABEL_DIMENSION);
        c.insets = leftShifted;
        answeringMachinePanel.add(promtLabel, c);
        c.weightx = 4;
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = shifted;
        answeringMachinePanel.add(comboPrompts, c);

        ivrLabel = new JLabel(Translator.label(Strings.TEXT_IVR));
        ivrLabel.setPreferredSize(com.syratec.ui.UIConstants.LABEL_DIMENSION);
        c.weightx = 0;
        c.insets = leftShifted;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        answeringMachinePanel.add(ivrLabel, c);
        c.weightx = 4;
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = shifted;
        answeringMachinePanel.add(comboIVRScripts, c);

        maximumWaitTimeLabel = new JLabel(Translator.label(Strings.TEXT_MAX_WAIT_TIME));
        maximumWaitTimeLabel.setMinimumSize(new Dimension(180, 30));
        c.weightx = 0;
        c.insets = leftShifted;
        c.gridwidth = 1;
        c.anchor = GridBagConstraints.WEST;
        answeringMachinePanel.add(maximumWaitTimeLabel, c);
        c.weightx = 4;
        c.anchor = GridBagConstraints.EAST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = shifted;
        answeringMachinePanel.add(spAMDMaximumWaitTime, c);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 1;
        c.weighty = 1;
        c.insets = new Insets(0, 0, 0, 0);
        answeringMachinePanel.add(new JPanel(), c);

        /* Fill values */
        PromptLightValue promptLightValue = disposition.getPromptForLeaveVoiceMessage();
        IvrScriptLightValue ivrLightValue = disposition.getIvrForLeaveVoiceMessage();
        // Chooses the initial action from which target is stored. If both are set, None is
        // selected and a debug line is logged, and setVals then leaves both combos unselected as
        // well.
        if (promptLightValue == null && ivrLightValue == null) {
            comboAction.setSelectedItem(new Integer(0));
        } else if (promptLightValue != null && ivrLightValue == null) {
            comboAction.setSelectedItem(new Integer(40));
        } else if (promptLightValue == null && ivrLightValue != null) {
            comboAction.setSelectedItem(new Integer(41));
        } else {
            comboAction.setSelectedItem(new Integer(0));
            LOG.debug("ERROR: promptLightValue != null and ivrLightValue != null");
        }
        // Runs once before the listener is attached, so the visible fields match the initial
        // action.
        updateAMDetectionPanel();

        comboAction.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Only SELECTED events are handled, because a combo change also fires a DESELECTED
                // event for the old item. Choosing prompt or IVR script always shows a warning
                // about the changed settings.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    updateAMDetectionPanel();
                    int val = (Integer) comboAction.getSelectedItem();
                    if (val != 0) {
                        Five9OptionPane.showWarningDialog(answeringMachinePanel,
                                com.syratec.constants.client.admin.MessageConstants.MSG_CHANGE_SETTINGS_DISP_WARN);
                    }
                }
            }
        });

        return answeringMachinePanel;
    }

    /**
     * Offers all users sorted by name, minus those already in the list. It warns and returns when
     * no user is left, and adds every selected user id only after OK.
     */
    protected void addIM() {
        LOG.entering("addIM", new Object[0]);
        ArrayList<Long> users =
                new ArrayList<>(AdminObjectUtils.getUserStorage().getIDsSortedByName());
        users.removeAll(Arrays.asList(imModel.toArray()));
        if (users.isEmpty()) {
            Five9OptionPane.showWarningDialog(this, com.syratec.constants.client.admin.MessageConstants.MSG_NO_USER_ADD);
            return;
        }

        JList userList = UIUtils.createList(users.toArray(new Long[users.size()]));
        userList.setCellRenderer(imList.getCellRenderer());
        final Object[] msg = {com.syratec.constants.client.admin.MessageConstants.MSG_SELECT_USER_NOTIF,
                UIUtils.createScrollPane(userList)};

        if (JOptionPane.showConfirmDialog(this, msg, com.syratec.constants.client.admin.UIConstants.TITLE_ADD_USER,
                JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
            for (Object object : userList.getSelectedValues()) {
                imModel.addElement(object);
            }
        }
    }

    /**
     * Nothing happens without a selection. After the user confirms, the selected rows are removed.
     */
    protected void removeIM() {
        LOG.entering("removeIM", new Object[0]);
        int[] selectedIndices = imList.getSelectedIndices();
        if (selectedIndices.length == 0) {
            return;
        }
        if (Five9OptionPane.showConfirmDialog(this,
                com.syratec.constants.client.admin.MessageConstants.MSG_REMOVE_SEL_USER, UIConstants.TITLE_CONFIRM,
                JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
            // Indices are removed from highest to lowest so earlier removals do not shift later
            // ones. Example: with [1,3] selected, removing 1 first would move the old row 4 into
            // index 3.
            ArrayUtils.reverse(selectedIndices);
            for (int i : selectedIndices) {
                imModel.remove(i);
            }
        }
    }

    /**
     * Needs at least one recipient and a YES confirmation. The administrator then sends a test
     * using the stored disposition name and the current recipient ids, and the returned text is
     * shown in a scrolling area.
     */
    protected void testIMNotification() {
        LOG.entering("testIMNotification", new Object[0]);
        if (imModel.isEmpty()) {
            Five9OptionPane.showWarningDialog(this, com.syratec.constants.client.admin.MessageConstants.MSG_NO_USER_NOTIF);
            return;
        }
        if (JOptionPane.showConfirmDialog(this, com.syratec.constants.client.admin.MessageConstants.MSG_TEST_IM_NOTIF,
                UIConstants.TITLE_CONFIRM, JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            String rslt = processor.getCCAdministrator()
                    .testIMNotification(disposition.getName(), (java.util.Collection) Arrays.asList(imModel.toArray()));
            JTextArea ta = UIUtils.createTextArea();
            ta.setText(rslt);
            ta.setRows(15);
            ta.setColumns(50);
            final Object[] msg = {com.syratec.constants.client.admin.MessageConstants.MSG_RESULTS, new JScrollPane(ta)};
            Five9OptionPane.showMessageDialog(this, msg);
        } catch (Exception e) {
            // Any failure is reported against the client frame rather than this dialog.
            UIUtils.displayError(processor.getCCAdministrator().getClientFrame(),
                    com.syratec.constants.client.admin.nt.MessageConstants.MSG_TESTIMNOTIFICATION, e, false);
        }
    }

    protected JPanel createEmailNotificationPanel() {
        // The email controller is created here and kept in emNotifications, which setVals and
        // doSave rely on.
        emNotifications = new EmailNotificationPanelController(this, processor.getCCAdministrator());
        JPanel panel = emNotifications.getPanel();
        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));
        return panel;
    }

    /**
     * Builds the header, the description field, and the flags panel. Non-system dispositions also
     * get the FCC panel beside the flags, and a filler panel absorbs the remaining space.
     */
    protected JPanel createGeneralPanel() {
        GridBagLayout gridBag = new GridBagLayout();
        GridBagConstraints c = new GridBagConstraints();
        JPanel generalPanel = new JPanel(gridBag);

        createGeneralHeader(c, generalPanel,
                CCImageCache.getSingleton().getIcon(EjbValueUtils
                        .getIconResource(disposition, CCImageCache.Size.BIG, false)));
        addSeparator(gridBag, c, generalPanel);

        c.insets = INSETS;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.HORIZONTAL;

        JLabel descriptionLabel = new JLabel(com.syratec.constants.client.admin.UIConstants.LABEL_DESCRIPTION);
        gridBag.setConstraints(descriptionLabel, c);
        generalPanel.add(descriptionLabel);

        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1.0;
        c.weighty = 1.0;
        // The description is disabled for system dispositions, and setVals fills it with the
        // translated description.
        descriptionField = new LimitedTextField(this);
        descriptionField.setColumns(25);
        descriptionField.setEnabled(!isSystemDisposition());
        gridBag.setConstraints(descriptionField, c);
        generalPanel.add(descriptionField);

        JPanel allFlagsPanel = new JPanel(new GridBagLayout());

        // INSETS is cloned because the next lines change its left and right values, which would
        // otherwise alter the shared constant used elsewhere.
        c.insets = (Insets) INSETS.clone();
        if (!isSystemDisposition()) {
            c.gridwidth = 1;
            c.insets.right = 0;
        }
        allFlagsPanel.add(createFlagsPanel(), c);

        if (!isSystemDisposition()) {
            c.insets.left = 0;
            c.insets.right = 14;
            c.anchor = GridBagConstraints.NORTH;
            c.gridwidth = GridBagConstraints.REMAINDER;
            c.weightx = 0.0;
            c.weighty = 0.0;
            allFlagsPanel.add(createFCCPanel(), c);
        }

        generalPanel.add(allFlagsPanel, c);

        c.anchor = GridBagConstraints.WEST;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        generalPanel.add(new JPanel(), c);

        return generalPanel;
    }

    /**
     * The recording checkbox sits above the FTP fields, which are indented by 32 pixels; a
     * trailing filler Container pushes both to the top.
     */
    protected JPanel createFtpPanel() {
        GridBagConstraints c = new GridBagConstraints();

        JPanel panel = new JPanel(new GridBagLayout());

        c.anchor = GridBagConstraints.WEST;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.insets = com.syratec.ui.UIConstants.INSETS;
        sendRecordings =
                UIUtils.createCheckBoxWithoutBorder(Strings.CHECK_USE_THIS_FTP_SITE_TO_SEND_RECORDINGS_TO);
        panel.add(sendRecordings, c);

        ftpParameters = new FTPPanel();
        c.weightx = 1.0;
        c.fill = GridBagConstraints.HORIZONTAL;
        final int LEFT_INSET = 32;
        c.insets = new Insets(7, 32, 7, 7);
        panel.add(ftpParameters, c);

        c.weighty = 1.0;
        c.insets = new Insets(0, 0, 0, 0);
        panel.add(new Container(), c);

        panel.setBorder(new EmptyBorder(2, 3, 2, 3));

        return panel;
    }

    public PDDispositionFullValue getDisposition() {
        return disposition;
    }

    // days:hours:minutes spinner; the day-of-year field is shifted by one so that a duration starts at day 0
    private static JSpinner createAfterDHMSpinner() {
        // The range runs from 60000 ms (one minute) to 5184000000 ms (60 days), stepping by
        // minutes, so each Date value is a duration counted from the epoch.
        SpinnerDateModel model = new SpinnerDateModel(new Date(60000L), new Date(60000L),
                new Date(5184000000L), Calendar.MINUTE);

        JSpinner spinner = new JSpinner(model);
        UIUtils.setSpinnerEditable(spinner, false);
        SimpleDateFormat dateFormat = new SimpleDateFormat("DD:HH:mm");
        // Worked value: 90 minutes is 5400000 ms, which is 1 January 01:30 in GMT, day-of-year 1.
        // The get override returns 0, so the text is 00:01:30, and parsing shifts the day back up.
        dateFormat.setCalendar(new GregorianCalendar() {
            @Override
            public int get(int field) {
                int result = super.get(field);
                if (field == Calendar.DAY_OF_YEAR) {
                    result--;
                }
                return result;
            }

            @Override
            public void set(int field, int value) {
                if (field == Calendar.DAY_OF_YEAR) {
                    value++;
                }
                super.set(field, value);
            }
        });
        // GMT keeps the epoch-based duration free of local time zone and daylight offsets, which
        // would otherwise shift the hours shown.
        dateFormat.setTimeZone(TimeZone.getTimeZone("GMT"));
        UIUtils.setSpinnerFormat(spinner, dateFormat);

        return spinner;
    }

    private JComboBox createPromptsCombo() {
        JComboBox result = new JComboBox();
        result.setRenderer(new PromptCellRenderer());
        UIUtils.setComboBoxItems(result, getPromptList());

        return result;
    }

    /**
     * Returns a sorted copy of all prompts in the objects cache; the combo shows them in
     * PromptComparator order.
     */
    private List<PromptValue> getPromptList() {
        ObjectStorage<PromptValue> prompts = CCAdministratorSPIImpl.getInstance().getObjectsCache().getPrompts();
        ArrayList<PromptValue> userPrompts = new ArrayList<PromptValue>(prompts.getValues());
        Collections.sort(userPrompts, PromptComparator.getInstance());

        return userPrompts;
    }

    private JComboBox createIVRScriptsCombo() {
        JComboBox result = new JComboBox();
        result.setRenderer(new NamedObjectCellRenderer(CCImageCache.getSingleton()
                .getIcon("resources/images/ivrscript.png")));
        UIUtils.setComboBoxItems(result, getIVRScriptList());

        return result;
    }

    /**
     * Shows the prompt or IVR row for codes 40 or 41, and the wait time for either. Code 0 hides
     * all of these rows.
     */
    private void updateAMDetectionPanel() {
        int val = (Integer) comboAction.getSelectedItem();
        comboPrompts.setVisible(val == 40);
        comboIVRScripts.setVisible(val == 41);
        spAMDMaximumWaitTime.setVisible((val == 40) || (val == 41));
        maximumWaitTimeLabel.setVisible((val == 40) || (val == 41));
        promtLabel.setVisible(val == 40);
        ivrLabel.setVisible(val == 41);
    }

    /**
     * Returns all IVR scripts from the cache, sorted by name through NamedObjectComparator.
     */
    private List<NamedIdObject<Long>> getIVRScriptList() {
        ReadOnlyObjectStorage<IvrScriptValueHolder> scripts =
                CCAdministratorSPIImpl.getInstance().getObjectsCache().getAllIvrScripts();
        ArrayList<NamedIdObject<Long>> result = new ArrayList<NamedIdObject<Long>>(scripts.getValues());
        Collections.sort(result, NamedObjectComparator.getInstance());

        return result;
    }

    private NamedIdObject getComboBoxSelectedObject(JComboBox combobox) {
        return (NamedIdObject) combobox.getSelectedItem();
    }

    /**
     * Selects the first item whose name equals itemName. A null name or a name that matches
     * nothing leaves the current selection unchanged.
     */
    private void setComboBoxSelectionByName(JComboBox combobox, String itemName) {
        if (itemName == null) {
            return;
        }
        int c = combobox.getItemCount();
        for (int i = 0; i < c; i++) {
            if (itemName.equals(((NamedObject) combobox.getItemAt(i)).getName())) {
                combobox.setSelectedIndex(i);
                break;
            }
        }
    }

    /**
     * Returns true as soon as any campaign's disposition list, fetched with the flag array
     * {1,0,2}, contains this disposition's id; with no match it returns false.
     */
    private boolean isDispositionInUseByCampaign() {
        int[] flags = new int[]{1, 0, 2};
        for (Long campId : AdminObjectUtils.getCampaignStorage().getIDs()) {
            List<Long> dispList = AdminObjectUtils.getCampaignDispositions(campId, flags);
            if (dispList.contains(disposition.getId())) {
                return true;
            }
        }
        return false;
    }

    private boolean canManageFtp() {
        // Checks the administrator's permission flag 196; this decides whether the recording
        // checkbox and FTP fields can be changed.
        return getCCAdministrator().checkPermissionFlag(196);
    }

    FTPPanel getFtpParameters() {
        return ftpParameters;
    }

    JCheckBox getSendRecordings() {
        return sendRecordings;
    }

    /**
     * The contract between the dialog and its caller: it supplies the value to edit, the caches,
     * the administrator, modality, renaming rights and the title, and it performs name validation
     * and saving of the filled copy.
     */
    public static interface EditDispositionProcessor {

        AdminObjectsCache getObjectsCache();

        CCAdministrator getCCAdministrator();

        boolean save(PDDispositionFullValue disposition);

        boolean validateName(String name, PDDispositionFullValue disposition);

        PDDispositionFullValue getValue();

        boolean isModal();

        boolean allowRenaming();

        String getTitle(PDDispositionFullValue disposition);

    }

    /**
     * Renders the action combo's Integer codes as text: 0 as none, 40 as play prompt, 41 as play
     * IVR script, and any other value as empty text.
     */
    private static class AMDCellRenderer extends DefaultListCellRenderer {

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                                                      boolean cellHasFocus) {
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            int val = (Integer) value;
            switch (val) {
                case 0:
                    setText(com.syratec.constants.client.admin.UIConstants.COMBO_NONE);
                    break;
                case 40:
                    setText(com.syratec.constants.client.admin.UIConstants.RADIOBUTTON_PLAY_PROMPT);
                    break;
                case 41:
                    setText(com.syratec.constants.client.admin.UIConstants.RADIOBUTTON_PLAY_IVR_SCRIPT);
                    break;
                default:
                    setText("");
                    break;
            }
            return this;
        }

    }

}
