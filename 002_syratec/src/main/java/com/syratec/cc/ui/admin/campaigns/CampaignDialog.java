/*
 * Edits one campaign in a tabbed dialog. The static factory picks the inbound, autodial or
 * outbound subclass from the value's flags, and each subclass builds its tabs through
 * createTabPanel, which registers one CampaignPanelController per tab. The dialog holds an edited
 * value (campaignValue) and a baseline (sourceValue), each built with SerializableObject.copy, and
 * the controllers read both through the shared CampaignHolderImpl. On apply, every controller's
 * save runs first. The edited value then goes to the ValueProcessor, and the calling thread waits
 * on waitLock until the campaign cache's change listener reports the update or about five seconds
 * pass.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.cc.interfaces.PromptValue;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.IPersistentItem;
import com.syratec.cc.ui.Persistency;
import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.node.NameValidator;
import com.syratec.cc.ui.admin.node.dialog.ItemDialog;
import com.syratec.cc.ui.admin.notifiers.OnCampaignUpdateNotifier;
import com.syratec.cc.ui.admin.prompt.PromptCellRenderer;
import com.syratec.cc.ui.admin.prompt.PromptListModel;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.cc.ui.ivr.IvrScriptServiceFactory;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.MakeDialogResizableHierarchyListener;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnedTableSorter;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.DeepToStringHelper;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Getter;
import com.syratec.util.Logger;
import com.syratec.util.SerializableObject;
import com.syratec.util.SimpleListenable;
import com.syratec.util.StrUtils;
import com.google.common.collect.Iterables;

import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowListener;
import java.lang.reflect.Field;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;

/**
 * Subclasses supply the tab pane through doCreateTabbedPane and the general tab's controller;
 * prompt, recording, skills and the other tabs are built here from the shared holder.
 */
public abstract class CampaignDialog extends ItemDialog<PDCampaignValue, PDCampaignValue> {

    /**
     * Limit for the whisper prompt picker. Prompt durations are in milliseconds, so every
     * comparison multiplies this by 1000, giving 2000 ms.
     */
    private static final long TOO_LONG_ON_CALL_PROMPT_SEC = 2L;
    /**
     * A whisper prompt longer than 60000 ms gets a truncation warning. DurationColorGetter takes
     * the smaller of this and the 2 s limit, which is always 2 s.
     */
    private static final long PROMPT_MAX_PLAYED_LENGTH_SEC = 60L;
    private static final Logger LOG = new Logger(CampaignDialog.class);

    /**
     * Shared by every tab controller. It subscribes to campaign cache changes as soon as it is
     * built, and onClosed must unsubscribe it.
     */
    private final CampaignHolderImpl campaignHolder;
    /**
     * Baseline that doApply compares against the edited value to skip an unchanged save. It is
     * replaced together with campaignValue when a cache update for this campaign arrives.
     */
    private PDCampaignValue sourceValue;
    /**
     * The working value the tabs edit. The cache listener reassigns it, so a reference kept
     * elsewhere goes stale after a refresh; controllers read it through the holder instead.
     */
    private PDCampaignValue campaignValue;
    private final ValueProcessor<PDCampaignValue> processor;
    private final NameValidator nameValidator;
    private JTabbedPane tabbedPane;

    /**
     * Filled in tab-creation order by createTabPanel. doSave walks the list in that order and
     * stops at the first controller whose save fails.
     */
    protected final List<CampaignPanelController> controllers = new ArrayList<>();
    /**
     * Set by doApply before saving and cleared by the cache listener or by unsubscribe. It is only
     * read or written while holding waitLock.
     */
    private boolean waitUpdate = false;
    private final Object waitLock = new Object();

    /**
     * Null unless the five-argument constructor is used. The create factory passes it only to
     * OutboundCampaignDialog.
     */
    private InvalidPromptForAnswMachineSupport support;

    /**
     * The holder is created last because its constructor subscribes at once, and its listener
     * reads campaignValue and sourceValue on every cache event. A null value fails at the log
     * call.
     */
    protected CampaignDialog(final PDCampaignValue value,
                          final ValueProcessor<PDCampaignValue> processor,
                          final NameValidator nameValidator,
                          final CCAdministrator campaignAdministratorSPIImpl) {
        super(value, campaignAdministratorSPIImpl);
        LOG.entering("<init>", new Object[]{value.getName()});
        this.processor = processor;
        this.nameValidator = nameValidator;
        this.campaignValue = SerializableObject.copy(value);
        this.sourceValue = SerializableObject.copy(value);
        this.campaignHolder = new CampaignHolderImpl();
    }

    protected CampaignDialog(final PDCampaignValue value,
                          final ValueProcessor<PDCampaignValue> processor,
                          final NameValidator nameValidator,
                          final CCAdministrator campaignAdministratorSPIImpl,
                          final InvalidPromptForAnswMachineSupport support) {
        this(value, processor, nameValidator, campaignAdministratorSPIImpl);
        this.support = support;
    }

    /**
     * Flag 19 is tested before flag 28, so a value with both set gets the inbound dialog. With
     * neither set, the outbound dialog is built, and it is the only one given support. Each IVR
     * service is created only for the dialog that uses it.
     */
    public static JDialog create(final PDCampaignValue value,
                                 final ValueProcessor<PDCampaignValue> processor,
                                 final NameValidator nameValidator,
                                 final CCAdministrator administrator,
                                 final InvalidPromptForAnswMachineSupport support,
                                 final IvrScriptServiceFactory ivrScriptServiceFactory) {
        LOG.entering("create", new Object[]{value});
        JDialog result;
        if (FlagsUtil.isSet(value.getFlags(), 19)) {
            result = new InboundCampaignDialog(value, processor, nameValidator, administrator,
                ivrScriptServiceFactory.createInboundIvrService());
        } else if (FlagsUtil.isSet(value.getFlags(), 28)) {
            result = new AutodialCampaignDialog(value, processor, nameValidator, administrator,
                ivrScriptServiceFactory.createAutodialIvrService());
        } else {
            result = new OutboundCampaignDialog(value, processor, nameValidator, administrator, support);
        }
        return result;
    }

    @Override
    protected void init() {
        LOG.entering("init", new Object[0]);
        super.init();
        // The tab pane is registered as an extra persistent item of a WindowPersistence keyed by
        // CampaignDialog.class and the campaign name.
        IPersistentItem tabItem= Persistency.createPersistentItem(tabbedPane, "tabPanePersistence");
        new WindowPersistence(this, CampaignDialog.class, campaignValue.getName(), new IPersistentItem[]{tabItem});
    }

    @Override
    protected final JTabbedPane createTabbedPane() {
        LOG.entering("createTabbedPane", new Object[0]);
        tabbedPane = doCreateTabbedPane();
        return tabbedPane;
    }

    protected CampaignHolder getCampaignHolder() {
        return campaignHolder;
    }

    protected abstract JTabbedPane doCreateTabbedPane();

    public PDCampaignValue getCampaignValue() {
        return campaignValue;
    }

    protected ValueProcessor getProcessor() {
        return processor;
    }

    protected NameValidator getNameValidator() {
        return nameValidator;
    }

    @Override
    protected boolean beforeApply() {
        return doSave();
    }

    @Override
    protected boolean doApply() {
        LOG.entering("doApply", new Object[0]);
        synchronized (waitLock) {
            waitUpdate = true;
            // No save and no wait happen when the edited value equals the baseline and both
            // attribute tables are equal too; the apply then reports success.
            if (sourceValue.equals(campaignValue) && sourceValue.getAttributes().equals(campaignValue.getAttributes())) {
                return true;
            }
            try {
                processor.saveValue(campaignValue);
                int n = 0;
                // Waits in 100 ms slices. The counter passes 50 after the 51st wait, so the loop
                // stops after roughly 5.1 s and the method still returns true.
                while (waitUpdate) {
                    try {
                        waitLock.wait(100);
                    } catch (InterruptedException e) {
                    }
                    if (++n > 50) {
                        LOG.trace("waiting for JMS update timed out");
                        break;
                    }
                }
            } catch (Exception e) {
                LOG.debug("doApply", e);
                return false;
            }
        }
        return true;
    }

    /**
     * On the first failing controller, its panel's tab is brought to the front and the remaining
     * controllers are not saved.
     */
    protected boolean doSave() {
        LOG.entering("doSave", new Object[0]);
        for (CampaignPanelController controller : controllers) {
            if (!controller.save()) {
                tabbedPane.setSelectedComponent(controller.getPanel());
                return false;
            }
        }
        return true;
    }

    /**
     * Every tab goes through here. The controller is registered for doSave, and its window
     * listener is added so a CampaignPanelControllerBase drops its holder subscription when the
     * dialog closes. getPanel is called last; in the base controller that call builds the panel
     * and subscribes.
     */
    protected JPanel createTabPanel(final CampaignPanelController controller) {
        controllers.add(controller);
        final WindowListener windowListener = controller.getWindowListener();
        if (windowListener != null) {
            addWindowListener(windowListener);
        }
        final JPanel panel = controller.getPanel();
        panel.setBorder(new EmptyBorder(UIConstants.SMALL_INSETS));
        return panel;
    }

    protected JPanel createGeneralPanel() {
        return createTabPanel(createGeneralPanelController());
    }

    protected JPanel createRecordingPanel() {
        return createTabPanel(createRecordingPanelController());
    }

    protected JPanel createTranscriptsPanel() {
        return createTabPanel(createTranscriptsPanelController());
    }

    /**
     * Builds one tab from two HoldMusicPanelController instances, one bound to the campaign prompt
     * and one to the whisper prompt. Both are handed, with an empty vertical container, to a
     * CompositePanelController, which is the only controller registered for this tab.
     */
    protected final JPanel createPromptsPanel() {
        final JPanel container = new JPanel();
        container.setLayout(new BoxLayout(container, BoxLayout.Y_AXIS));
        final CampaignPanelController holdController = new HoldMusicPanelController(getCampaignHolder(),
            com.syratec.constants.client.admin.UIConstants.LABEL_PROMPT_PLAYED,
            new HoldMusicPanelController.Callback() {
                @Override
                public PromptValue getPromptValue() {
                    return getCampaignValue().getPrompt();
                }

                @Override
                public void setPromptValue(final PromptValue value) {
                    getCampaignValue().setPrompt(value);
                }

                @Override
                public PromptValue selectPrompt(final Collection<PromptValue> prompts) {
                    final JList listOfPrompts = UIUtils.createList(new PromptListModel(prompts));
                    listOfPrompts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                    listOfPrompts.setCellRenderer(new PromptCellRenderer());
                    listOfPrompts.addHierarchyListener(new MakeDialogResizableHierarchyListener());

                    final Object[] msg = {
                        StrUtils.wrapText(MessageFormat.format(MessageConstants.MSG_SELECT_PROMPT_TO_ADD,
                            getCampaignValue().getName()), true),
                        UIUtils.createScrollPane(listOfPrompts)};

                    final boolean promptSelected = JOptionPane.showConfirmDialog(CampaignDialog.this,
                        msg, com.syratec.constants.client.admin.UIConstants.TITLE_SELECT_PROMPT,
                        JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION;
                    return promptSelected ? (PromptValue)listOfPrompts.getSelectedValue() : null;
                }
            });
        // The whisper prompt uses a sortable table with a duration column instead of a list, and
        // runs length and missing-file checks before accepting a pick.
        final CampaignPanelController callController = new HoldMusicPanelController(getCampaignHolder(),
                com.syratec.constants.client.admin.UIConstants.LABEL_PROMPT_PLAYED_ON_CALL,
                new HoldMusicPanelController.Callback() {
                    @Override
                    public PromptValue getPromptValue() {
                        return getCampaignValue().getPromptForWhispering();
                    }

                    @Override
                    public void setPromptValue(PromptValue value) {
                         getCampaignValue().setPromptForWhispering(value);
                    }

                    @Override
                    public PromptValue selectPrompt(Collection<PromptValue> prompts) {
                        final BaseTable<PromptValue> tablePrompts = new BaseTable<PromptValue>();
                        tablePrompts.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                        SelectPromptModelData.create(tablePrompts, prompts);
                        tablePrompts.addHierarchyListener(new MakeDialogResizableHierarchyListener());
                        final Object[] msg = {
                                StrUtils.wrapText(MessageFormat.format(MessageConstants.MSG_SELECT_PROMPT_TO_ADD,
                                        getCampaignValue().getName()), true),
                                UIUtils.createScrollPane(tablePrompts)};

                        if(JOptionPane.showConfirmDialog(CampaignDialog.this,
                                msg, com.syratec.constants.client.admin.UIConstants.TITLE_SELECT_PROMPT,
                                JOptionPane.OK_CANCEL_OPTION) != JOptionPane.OK_OPTION){
                            return null;
                        }

                        // getSelectedRow gives -1 when no row is selected, which leads to a null
                        // result.
                        final int row = tablePrompts.getSelectedRow();
                        final PromptValue promptValue = row < 0 ? null : tablePrompts.getValueAtRow(row);

                        if(promptValue == null){
                            return null;
                        }

                        // Duration is in milliseconds. A 5000 ms prompt exceeds 2000 but not
                        // 60000, so only the too-long warning shows, while a 90000 ms prompt gets
                        // both warnings. A null duration raises neither.
                        final Long duration = promptValue.getDuration();

                        final boolean promptIsTooLengthy = duration != null &&
                                duration > TOO_LONG_ON_CALL_PROMPT_SEC * 1000;

                        final boolean promptWillBeTruncated = duration != null &&
                                duration > PROMPT_MAX_PLAYED_LENGTH_SEC * 1000;

                        // Only an attribute holding Boolean true counts as a missing file; a null
                        // or any other value does not.
                        final boolean promptIsInvalid = Boolean.TRUE.equals(promptValue.
                                getAttribute("missingFile"));

                        final boolean acceptWarning;
                        // All warnings that apply are joined into one message that ends with the
                        // continue question. The dialog's default button is No.
                        if(promptIsTooLengthy || promptWillBeTruncated || promptIsInvalid){
                            final StringBuilder buf = new StringBuilder();
                            if (promptIsTooLengthy) {
                                buf.append(MessageFormat.
                                        format(com.syratec.cc.ui.i18n.admin.Messages.MSG_CONFIRM_TOO_LONG_ON_CALL_PROMPT,
                                        TOO_LONG_ON_CALL_PROMPT_SEC)).append("\n");
                            }
                            if (promptWillBeTruncated) {
                                buf.append(MessageFormat.
                                        format(com.syratec.cc.ui.i18n.admin.Messages.MSG_PROMPT_WILL_BE_TRUNCATED_ON_PLAY,
                                        PROMPT_MAX_PLAYED_LENGTH_SEC)).append("\n");
                            }
                            if(promptIsInvalid){
                                buf.append(com.syratec.cc.ui.i18n.admin.Messages.MSG_PROMPT_IS_MISSING_FILE).append("\n");
                                buf.append("\n");
                            }

                            buf.append(Strings.TEXT_ASK_CONTINUE);

                            acceptWarning = Five9OptionPane.showConfirmDialog(CampaignDialog.this,
                                    buf, Five9OptionPane.Button.NO, Five9OptionPane.YES_NO)
                                    == Five9OptionPane.Button.YES;
                        }else{
                            acceptWarning = true;
                        }

                        // Declining the warning returns null, so the current whisper prompt is
                        // left as it was.
                        return acceptWarning ? promptValue : null;
                     }
                });

        return createTabPanel(new CompositePanelController(getCampaignHolder(), container,
                holdController, callController));
    }

    protected abstract GeneralPanelController createGeneralPanelController();

    protected RecordingPanelController createRecordingPanelController() {
        return new RecordingPanelController(campaignHolder);
    }

    protected TranscriptsPanelController createTranscriptsPanelController(){
        return new TranscriptsPanelController(campaignHolder);
    }

    protected JPanel createSkillsPanel() {
        return createTabPanel(createSkillPanelController());
    }

    protected SkillPanelController createSkillPanelController() {
        return new SkillPanelController(campaignHolder,
                com.syratec.constants.client.admin.UIConstants.LABEL_REQUIRED_SKILL, SkillPanelController.Order.MANUAL);
    }

    protected JPanel createDispositionsPanel() {
        return createTabPanel(new DispositionsPanelController(campaignHolder));
    }

    protected JPanel createConnectorsPanel() {
        return createTabPanel(new ConnectorPanelController(campaignHolder));
    }

    protected JPanel createWorksheetPanel() {
        return createTabPanel(new WorksheetController(campaignHolder, getCCAdministrator().getDomainTypeSettings()));
    }

    protected JPanel createScriptPanel() {
        return createTabPanel(new ScriptPanelController(campaignHolder));
    }

    protected Component createCallSurveyPanel() {
        return createTabPanel(new CallSurveyPanelController(getCampaignHolder()));
    }

    protected JPanel createEmailsPanel(){
        return createTabPanel(new EmailPanelController(campaignHolder,
                getCCAdministrator().checkPermissionFlag(88)));
    }

    protected InvalidPromptForAnswMachineSupport getInvalidPromptForAnswMachineSupport() {
        return support;
    }

    @Override
    protected void onClosed() {
        campaignHolder.unsubscribe();
        super.onClosed();
    }

    /**
     * Builds a debug dump of the campaign for logging and skips every field named ivrSchedule.
     * When the 32 * 1024 length cap throws, the exception is swallowed and whatever the helper's
     * toString yields is returned.
     */
    private static String deepToString(final PDCampaignValue campaignValue) {

        DeepToStringHelper result = new DeepToStringHelper(
                DeepToStringHelper.SUPPRESS_ALL, 3, 24, 32 * 1024) {
            protected boolean isPrintableField(final Field field) {
                return super.isPrintableField(field) && !"ivrSchedule".equals(field.getName());
            }
        };
        try {
            result.append(null, campaignValue);
        } catch (DeepToStringHelper.MaxLengthOfGeneratedStringException e1) {
        }

        return result.toString();
    }

    /**
     * An inner class so it can reach the dialog's fields: it reads and replaces campaignValue and
     * sourceValue, and clears waitUpdate under waitLock.
     */
    private class CampaignHolderImpl extends SimpleListenable<CampaignHolderListener> implements CampaignHolder {

        private final ObjectStorageChangeListener<PDCampaignValue> listener;

        public CampaignHolderImpl() {
            listener = new ObjectStorageChangeListener<PDCampaignValue>() {
                // Events whose ids do not include this campaign's id are ignored, and no listener
                // is notified for them.
                public void onObjectStorageChanged(final ObjectStorageChangeEvent<PDCampaignValue> e) {
                    if (!e.getIds().contains(campaignValue.getId())) {
                        return;
                    }
                    LOG.info("Campaign update(s) received when Campaign Dialog id=" + campaignValue.getId() + " is open: " + Iterables.toString(e.getIds()));
                    // When the baseline has no id, no value is replaced, but the tab listeners are
                    // still notified and a waiting apply is still released below.
                    if (sourceValue.getId() != null) {
                        for (PDCampaignValue value : e.getValues()) {
                            if (value.getId().equals(getCampaignValue().getId())) {
                                LOG.debug("Current value: " + deepToString(campaignValue));
                                // Two copies of the incoming value become the new edited value and
                                // the new baseline. Every attribute of the current edited value is
                                // then set on both, so local attributes survive the refresh and
                                // the attribute check in doApply sees them as equal.
                                final Hashtable<String, Object> attribs = campaignValue.getAttributes();
                                final PDCampaignValue newCampaignValue = SerializableObject.copy(value);
                                final PDCampaignValue newSourceValue = SerializableObject.copy(value);
                                for(Map.Entry<String, Object> attrib : attribs.entrySet()){
                                    LOG.debug("Campaign " + value.getName() + ": copied attribute '" +
                                            attrib.getKey() + "'");
                                    newCampaignValue.setAttribute(attrib.getKey(), attrib.getValue());
                                    newSourceValue.setAttribute(attrib.getKey(), attrib.getValue());
                                }
                                campaignValue = newCampaignValue;
                                sourceValue = newSourceValue;

                                LOG.debug("Campaign " + value.getName() + " is updated.");
                                LOG.debug("New value: " + deepToString(campaignValue));
                                // Stops at the first incoming value with a matching id.
                                break;
                            }
                        }
                    }
                    notifyListeners(new OnCampaignUpdateNotifier());

                    // Clearing the flag ends the doApply loop, and notify wakes it before its 100
                    // ms slice runs out.
                    synchronized (waitLock) {
                        waitUpdate = false;
                        waitLock.notify();
                    }
                }
            };
            // Subscribes inside the constructor, so the listener is live from the moment the
            // dialog's constructor assigns the holder.
            subscribe();
        }

        private void subscribe() {
            getCCAdministrator().getObjectsCache().getCampaigns().addChangeListener(listener);
        }

        public void unsubscribe() {
            // Releases a doApply that is still waiting before the listener goes away, so it does
            // not have to run out its timeout.
            synchronized (waitLock) {
                waitUpdate = false;
                waitLock.notify();
            }
            getCCAdministrator().getObjectsCache().getCampaigns().removeChangeListener(listener);
        }

        @Override
        public PDCampaignValue getCampaignValue() {
            return campaignValue;
        }

        @Override
        public void changed() {
            notifyListeners(new OnCampaignUpdateNotifier());
        }

        @Override
        public PDCampaignValue getOldCampaignValue() {
            return sourceValue;
        }
    }

    /**
     * Table model for the whisper prompt picker, with a name column 200 wide and a duration column
     * 50 wide. create sets the sorter's status for column 0 to 1 before wiring it to the table and
     * loading the prompts.
     */
    private static final class SelectPromptModelData extends BaseEasyTableModelData<PromptValue>{

        static void create(final BaseTable<PromptValue> table, final Collection<PromptValue> values){
            final SelectPromptModelData data = new SelectPromptModelData();
            final ColumnedTableSorter<PromptValue> sorter = ColumnedTableSorter.create();

            sorter.setSortingStatus(0, 1);

            data.setup(table, sorter);
            data.updateValues(values);
        }

        protected void createColumns() {
            addColumn(200,
                    SimpleColumnDescription.create(com.syratec.cc.ui.i18n.common.Strings.TEXT_NAME,
                            NameGetter.<PromptValue>create(),
                            new PromptCellRenderer(), null));

            addColumn(50, SimpleColumnDescription.create(com.syratec.cc.ui.i18n.admin.Strings.COLUMN_DURATION,
                    new DurationModelValueGetter(),
                    new DurationUIValueGetter(),
                    new DurationColorGetter()));
        }

        private static final class DurationModelValueGetter implements Getter<PromptValue, Long> {
            @Override
            public Long get(final PromptValue prompt) {
                return prompt.getDuration();
            }
        }

        private static final class DurationUIValueGetter implements Getter<PromptValue, String> {
            @Override
            public String get(final PromptValue prompt) {
                // Null shows the not-accessible text, and 1 to 999 ms shows the less-than-a-second
                // text. Any other value, 0 included, shows whole seconds by integer division, so
                // 61500 ms is shown as 61.
                final Long duration = prompt.getDuration();
                if (duration == null) {
                    return com.syratec.cc.ui.i18n.common.Strings.ABBREVIATURE_NOT_ACCESSIBLE;
                }
                if (duration > 0 && duration < 1000) {
                    return com.syratec.cc.ui.i18n.admin.Strings.TEXT_LESS_1_SEC;
                }

                return MessageFormat.format(com.syratec.cc.ui.i18n.common.Messages.INFO_SEC, duration/1000);
            }
        }

        private static final class DurationColorGetter implements Getter<PromptValue, Color> {
            @Override
            public Color get(final PromptValue value) {
                // Math.min(2, 60) is 2, so any prompt longer than 2000 ms is red, matching the
                // too-long warning in the picker. Other prompts get null.
                return value.getDuration() != null &&
                        (value.getDuration() > Math.min(TOO_LONG_ON_CALL_PROMPT_SEC, PROMPT_MAX_PLAYED_LENGTH_SEC) * 1000) ?
                        Color.RED : null;
            }
        }
    }
}
