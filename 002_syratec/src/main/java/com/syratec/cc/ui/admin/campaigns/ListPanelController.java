/*
 * Drives the campaign's list tab: a table of per-list states that the user can add to, remove
 * from, edit, preview and request statistics for. Each list state lives both in the table model
 * and in the campaign value, so add and remove change both, and save copies each row's priorities
 * and ratio onto the matching campaign state. Statistic requests are sent from the executor, and
 * their ids wait in statisticRequests until the notificator delivers a response. The response is
 * then stored by list id for the table to show. createSubscriptions registers the list-event and
 * response listeners, and closeSubscriptions removes them and cancels any request still pending.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.campaign.lf.LFStatisticResponse;
import com.syratec.cc.campaign.lf.ListFilteringConfig;
import com.syratec.cc.campaign.lf.RequestOperationException;
import com.syratec.cc.interfaces.CampaignListDialingMode;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.PDListStateValue;
import com.syratec.cc.interfaces.PDListValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.admin.CCAdministrator;
import com.syratec.cc.ui.admin.campaigns.lists.CampaignListsTable;
import com.syratec.cc.ui.admin.campaigns.lists.ListExportCallBack;
import com.syratec.cc.ui.admin.campaigns.lists.ListPreviewCallBack;
import com.syratec.cc.ui.admin.node.list.ListDialog;
import com.syratec.cc.ui.admin.node.list.ListDialogCallBack;
import com.syratec.cc.ui.admin.notificator.LFStatisticResponseListener;
import com.syratec.cc.ui.admin.notificator.Notificator;
import com.syratec.cc.ui.admin.notificator.ObjectEventListener;
import com.syratec.cc.ui.admin.notificator.ObjectEventListenerAdapter;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.admin.UIConstants;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.ui.ActionableTablePanel;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.ProgressController;
import com.syratec.ui.UIAction;
import com.syratec.ui.UIUtils;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.awt.event.ActionEvent;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Supplier;
import java.util.stream.Collectors;

import javax.swing.Action;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Works on the campaign value taken from the CampaignHolder given to the base class, and reads
 * other sections' filter settings through the sibling controllers.
 */
class ListPanelController extends CampaignPanelControllerBase {

    private static final Logger LOG = new Logger(ListPanelController.class);

    // page size for list preview
    private static final int PAGE_SIZE = 300;

    /**
     * Kept in a field so that closeSubscriptions can remove the same instance that
     * createSubscriptions registered.
     */
    private ObjectEventListener objectEventListener;
    private CampaignListsTable listTable;
    /**
     * Mirrors bit 44 of the campaign flags: updateListsList loads it from the flags, save writes
     * it back, and each change is passed on to the table.
     */
    private JCheckBox cbEnableListDialingRatios;

    private UIAction actionUpdateStatistics;
    @VisibleForTesting
    private UIAction actionPreviewList;

    /**
     * Sends statistic requests and handles their responses off the Swing thread. dispose casts it
     * to ExecutorService, so any executor given to the test constructor must implement that
     * interface.
     */
    private final Executor executorService;
    /**
     * Pending statistic requests, keyed by the request id the administrator returns. An entry is
     * removed when its response arrives, and its list id keeps the same list from being requested
     * again in the meantime.
     */
    private final Map<String, ListFilteringConfig> statisticRequests = new ConcurrentHashMap<>();
    /**
     * Latest statistic per list id, read by the table through statisticResponses::get. A
     * placeholder built from the request id, null and -1L is stored as soon as a request is sent,
     * and the real response replaces it later.
     */
    @VisibleForTesting
    private final Map<Long, LFStatisticResponse> statisticResponses = new ConcurrentHashMap<>();
    /**
     * Held as one reference because two evaluations of a method reference give distinct objects,
     * and removeListener needs the same one that was added.
     */
    private final LFStatisticResponseListener responseListener = this::onStatisticResponse;

    /**
     * Each of these controllers adds its own settings to every filtering config built in
     * createListFilteringConfig.
     */
    private final List<CampaignPanelController> campaignControllers;

    /**
     * Every administrator lookup in this class goes through this supplier, via the
     * getCCAdministrator override, so setAdminSupplier can replace it.
     */
    @VisibleForTesting
    private Supplier<CCAdministrator> adminSupplier = super::getCCAdministrator;

    private JDialog parent;

    /**
     * At most one preview dialog at a time. The field is non-null while it is open, and its
     * callbacks reset it to null through setListDialog.
     */
    @VisibleForTesting
    private ListDialog listDialog;

    /**
     * Replaced on each updateStatistics batch that has work to do, and closed either when no
     * request is pending or when sending fails.
     */
    private ProgressController updateStatsProgress;

    /**
     * Uses a single-thread executor, so sending requests and handling responses never run at the
     * same time.
     */
    ListPanelController(CampaignHolder campaignHolder, List<CampaignPanelController> campaignControllers, JDialog parent) {
        this(campaignHolder, campaignControllers, parent, Executors.newSingleThreadExecutor());
    }

    @VisibleForTesting
    ListPanelController(CampaignHolder campaignHolder, List<CampaignPanelController> campaignControllers, JDialog parent, Executor executorService) {
        super(campaignHolder);
        this.parent = parent;
        this.executorService = executorService;
        this.campaignControllers = campaignControllers;
    }

    /**
     * shutdownNow interrupts a running send loop and drops queued response handlers, so no
     * response is handled after dispose.
     */
    public void dispose() {
        if (listDialog != null) {
            listDialog.dispose();
        }
        ((ExecutorService) executorService).shutdownNow();
    }

    /**
     * Each check may show a dialog, and if it returns false nothing is written, so the campaign
     * keeps its earlier list states and flags.
     */
    @Override
    public boolean save() {
        LOG.entering("save");

        if (!validatePrioritiesAndRatios()) {
            return false;
        }

        if (!checkIsCorrectDialingStrategy()) {
            return false;
        }

        // Only dialing priority, priority and dialing ratio are copied, onto the state the
        // campaign already holds for the same list id.
        for (int i = 0; i < listTable.getModel().getRowCount(); i++) {
            PDListStateValue listStateValue = (PDListStateValue) listTable.getModel().getValueAt(i, 0);
            PDListStateValue existingListStateValue = findPDListState(listStateValue.getPDListId()).orElse(null);
            if (existingListStateValue == null) {
                LOG.error("Never should be here!");
                return false;
            }
            existingListStateValue.setDialingPriority(listStateValue.getDialingPriority());
            existingListStateValue.setPriority(listStateValue.getPriority());
            existingListStateValue.setDialingRatio(listStateValue.getDialingRatio());
            getCampaignValue().updatePDListState(existingListStateValue);
        }

        // The checkbox is written to the flags only after every row is saved, and only when both
        // checks have passed.
        long flags = getCampaignValue().getFlags();
        flags = FlagsUtil.set(flags, 44, cbEnableListDialingRatios.isSelected());
        getCampaignValue().setFlags(flags);
        return true;
    }

    /**
     * Rejects a save when the flags give EXTENDED_STRATEGY as list dialing mode and list ratios
     * are checked. Any other mode passes.
     */
    private boolean checkIsCorrectDialingStrategy() {
        CampaignListDialingMode listDialingMode = CampaignListDialingMode.getListDialingMode(getCampaignValue().getFlags());
        if (listDialingMode.equals(CampaignListDialingMode.EXTENDED_STRATEGY) && cbEnableListDialingRatios.isSelected()) {
            UIUtils.showErrorMessage(getPanel(), Messages.ERR_DIALING_LIST_RATIO_SHOULD_BE_DISABLED);
            return false;
        }
        return true;
    }

    /**
     * Gathers the names of lists whose dialing priority is 0 and, when ratios are enabled, of
     * prioritized lists whose dialing ratio is 0, then asks for confirmation once per non-empty
     * group. Anything but YES returns false. Example: list A with priority 0 and list B with
     * priority 2 and ratio 0, ratios checked: the first dialog names A, the second names B.
     */
    private boolean validatePrioritiesAndRatios() {

        boolean enableRatios = cbEnableListDialingRatios.isSelected();

        Map<Integer, Collection<PDListStateValue>> priorityGroups = new HashMap<>();
        StringBuffer listsWithZeroRatio = new StringBuffer();
        StringBuffer listsWithZeroPriority = new StringBuffer();

        for (int i = 0; i < listTable.getModel().getRowCount(); i++) {
            PDListStateValue listStateValue = (PDListStateValue) listTable.getModel().getValueAt(i, 0);

            Integer priority = listStateValue.getDialingPriority();

            // A list with priority 0 is reported only as zero-priority; its ratio is not checked.
            if (priority != 0) {
                Collection<PDListStateValue> pGroup = priorityGroups.get(priority);

                if (enableRatios) {

                    // if list ratios enabled

                    if (pGroup == null) {
                        // Cached per priority, so getListsWithPriority runs once for each distinct
                        // priority.
                        pGroup = listTable.getListsWithPriority(priority);
                        priorityGroups.put(priority, pGroup);
                    }

                    if (listStateValue.getDialingRatio() == 0) {
                        if (listsWithZeroRatio.length() > 0) {
                            listsWithZeroRatio.append(", ");
                        }
                        listsWithZeroRatio.append(getListName(listStateValue));
                    }

                }
            } else {
                if (listsWithZeroPriority.length() > 0) {
                    listsWithZeroPriority.append(", ");
                }
                listsWithZeroPriority.append(getListName(listStateValue));
            }
        }

        if (listsWithZeroPriority.length() > 0) {
            // The zero-priority names go into a scrollable message, since the list can be long.
            // CANCEL is passed as the default button.
            if (Five9OptionPane.showConfirmDialog(
                    getPanel(),
                    UIUtils.getScrollableMessage(getPanel(), MessageFormat.format(MessageConstants.MSG_ZERO_PRIORITY, listsWithZeroPriority)),
                    Five9OptionPane.Button.CANCEL,
                    new Five9OptionPane.Button[]{Five9OptionPane.Button.YES, Five9OptionPane.Button.CANCEL}
            ) != Five9OptionPane.Button.YES) {
                return false;
            }
        }

        if (listsWithZeroRatio.length() > 0) {
            if (Five9OptionPane.showConfirmDialog(
                    getPanel(),
                    MessageFormat.format(MessageConstants.MSG_ZERO_RATIO, listsWithZeroRatio),
                    Five9OptionPane.Button.CANCEL,
                    new Five9OptionPane.Button[]{Five9OptionPane.Button.YES, Five9OptionPane.Button.CANCEL}
            ) != Five9OptionPane.Button.YES) {
                return false;
            }
        }

        return true;
    }

    /**
     * Returns an empty Optional when the campaign holds no state for the id. The long argument is
     * boxed for the equals comparison.
     */
    private Optional<PDListStateValue> findPDListState(long listId) {
        return Arrays.stream(getCampaignValue().getPDListStates())
                .filter(lsv -> lsv.getPDListId().equals(listId))
                .findAny();
    }

    /**
     * Lets a list that was removed and then added again get back its earlier state and settings
     * instead of a blank one. Returns null when there is none.
     */
    private PDListStateValue findRemovedPDListState(long listId) {
        for (PDListStateValue lsv : getCampaignValue().getRemovedPDListStates()) {
            if (lsv.getPDListId().equals(listId)) {
                return lsv;
            }
        }
        return null;
    }

    /**
     * Building the panel also loads the table, so updateListsList runs last, once the table and
     * checkbox it uses exist.
     */
    @Override
    protected JPanel createPanel() {
        LOG.entering("createPanel");

        UIAction actionAdd = new UIAction("cmdAdd", UIConstants.BUTTON_ADD) {
            @Override
            public void actionPerformed(ActionEvent e) {
                addList();
            }
        };

        UIAction actionRemove = new UIAction("cmdRemove", UIConstants.BUTTON_REMOVE) {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Remove, update statistics and preview all go through the selection check, which
                // warns instead of running when no row is selected.
                runWithListSelectionCheck(() -> removeList());
            }
        };

        actionUpdateStatistics = new UIAction("cmdUpdateStatistics", UIConstants.BUTTON_UPDATE_STATISTICS) {
            @Override
            public void actionPerformed(ActionEvent e) {
                runWithListSelectionCheck(() -> updateStatistics(true));
            }
        };

        actionPreviewList = new UIAction("cmdPreviewList", UIConstants.BUTTON_PREVIEW_LIST) {
            @Override
            public void actionPerformed(ActionEvent e) {
                runWithListSelectionCheck(() -> previewList());
            }
        };

        // The table gets the list cache for names, this controller's response map for statistics,
        // and previewList as its preview callback.
        listTable = new CampaignListsTable(
                getCCAdministrator().getObjectsCache().getLists(),
                statisticResponses::get,
                this::previewList
        );

        // Every selection change re-evaluates whether preview is allowed.
        listTable.getSelectionModel().addListSelectionListener(e -> updateStatisticButtons());

        // A missing profile gives null, and the header then names the basic profile instead.
        DialProfileValue profileValue = getCCAdministrator().getObjectsCache().getProfiles().findById(getCampaignValue().getProfileId());
        ActionableTablePanel panel = new ActionableTablePanel(
                getHeaderText(profileValue),
                listTable,
                new Action[]{actionAdd, actionRemove, actionUpdateStatistics, actionPreviewList}
        );

        panel.setBorder(new EmptyBorder(com.syratec.ui.UIConstants.INSETS));

        cbEnableListDialingRatios = new JCheckBox(UIConstants.CHECKBOX_ENABLE_LISTS_DIALING_RATIOS);

        cbEnableListDialingRatios.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent event) {
                updateListDialingRatiosEnabled();
            }
        });

        panel.getButtonsPanel().add(cbEnableListDialingRatios);

        updateListsList();

        return panel;
    }

    private void updateListDialingRatiosEnabled() {
        listTable.setListDialingRatiosEnabled(cbEnableListDialingRatios.isSelected());
    }

    /**
     * Each request id still pending is cancelled before the list listener is removed and the base
     * subscriptions close.
     */
    @Override
    protected void closeSubscriptions() {
        Notificator.getLFStatisticResponseListeners().removeListener(responseListener);
        statisticRequests.keySet().forEach(getCCAdministrator()::cancelListFilteringStatistic);
        Notificator.getObjectEventListeners().removeListener(ObjectType.LIST, objectEventListener);
        super.closeSubscriptions();
    }

    @Override
    protected void createSubscriptions() {
        super.createSubscriptions();

        // Both handlers are posted to the Swing thread, since they read and change the table
        // model, which Swing expects to be touched there.
        objectEventListener = new ObjectEventListenerAdapter() {

            @Override
            public void onObjectRemoved(final ObjectType type, final Long id) {
                UIUtils.swingInvokeLater(new Runnable() {
                    @Override
                    public void run() {
                        onObjectTypeItemRemoved(id);
                    }
                });
            }

            @Override
            public void onObjectUpdated(final ObjectType type, final Long id) {
                UIUtils.swingInvokeLater(new Runnable() {
                    @Override
                    public void run() {
                        onObjectTypeItemUpdated(id);
                    }
                });
            }

        };

        Notificator.getObjectEventListeners().addListener(ObjectType.LIST, objectEventListener);
        Notificator.getLFStatisticResponseListeners().addListener(responseListener);
    }

    /**
     * Removes the first row for the deleted list from both the table and the campaign. Ids not in
     * the table are ignored.
     */
    private void onObjectTypeItemRemoved(Long id) {
        LOG.entering("onObjectTypeItemRemoved", id);
        for (int i = 0; i < listTable.getModel().getRowCount(); i++) {
            PDListStateValue value = (PDListStateValue) listTable.getModel().getValueAt(i, 0);
            if (value.getPDListId().equals(id)) {
                removeList(value);
                return;
            }
        }
    }

    /**
     * A repaint is enough because rows look up list data such as names from the cache when drawn.
     * Lists not in the campaign cause nothing.
     */
    private void onObjectTypeItemUpdated(Long id) {
        LOG.entering("onObjectTypeItemUpdated", id);
        for (int i = 0; i < listTable.getModel().getRowCount(); i++) {
            PDListStateValue value = (PDListStateValue) listTable.getModel().getValueAt(i, 0);
            if (value.getPDListId().equals(id)) {
                getPanel().repaint();
                return;
            }
        }
    }

    /**
     * Converts each table row to its cached list value; the result is what createItemList receives
     * when building the add dialog.
     */
    private Collection<PDListValue> getListsInCampaign() {
        Collection<PDListValue> lists = new ArrayList<>();
        ObjectStorage<PDListValue> listsStorage = getCCAdministrator().getObjectsCache().getLists();

        for (int i = 0; i < listTable.getModel().getRowCount(); i++) {
            PDListStateValue listState = (PDListStateValue) listTable.getModel().getValueAt(i, 0);
            lists.add(listsStorage.findById(listState.getPDListId()));
        }
        return lists;
    }

    private String getListName(PDListStateValue lsv) {
        return getCCAdministrator().getObjectsCache().getLists().getName(lsv.getPDListId());
    }

    /**
     * Shows a warning and stops if the builder returns null or an empty list. On OK, each selected
     * list reuses its removed state if one exists, or otherwise gets a new state carrying the
     * campaign id and list id, and it is added to both the campaign and the table.
     */
    private void addList() {
        LOG.entering("addList");
        JList listOfLists = CCAdministrator.rootNode.listNode.createItemList(getListsInCampaign());
        if (listOfLists == null || listOfLists.getModel().getSize() == 0) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_LISTS_TO_ADD);
            return;
        }
        JScrollPane scrollPane = UIUtils.createScrollPane(listOfLists);


        String title = MessageFormat.format(MessageConstants.MSG_SELECT_LIST_TO_ADD, getCampaignValue().getName());
        Object[] msg = {StrUtils.wrapText(title), scrollPane};
        if (JOptionPane.showConfirmDialog(getPanel(),
                msg,
                UIConstants.TITLE_SELECT_LIST,
                JOptionPane.OK_CANCEL_OPTION)
                == JOptionPane.OK_OPTION) {
            Collection<PDListStateValue> stateValues = new ArrayList<>();
            for (Object o : listOfLists.getSelectedValues()) {
                PDListValue list = (PDListValue) o;
                PDListStateValue listState = findRemovedPDListState(list.getId());
                if (listState == null) {
                    listState = new PDListStateValue();
                    listState.setCampaignId(getCampaignValue().getId());
                    listState.setPDListId(list.getId());
                }
                getCampaignValue().addPDListState(listState);
                listTable.add(listState);
                stateValues.add(listState);
            }
        }
    }

    /**
     * Asks once for each selected list, offering only yes and no when a single list is selected.
     * YES_TO_ALL sets the flag and falls through to remove the current list, skipping later
     * dialogs, NO keeps that list, and CANCEL or NULL stop the loop. Example: three lists answered
     * NO, then YES_TO_ALL: the first stays, and the second and third are removed.
     */
    private void removeList() {
        LOG.entering("removeList");

        boolean yesToAll = false;
        Object[] selectedLists = listTable.getSelectedValues();
        Five9OptionPane.Button[] buttons = selectedLists.length == 1 ? Five9OptionPane.YES_NO : Five9OptionPane.YES_YESTOALL_NO_CANCEL;

        for (Object selectedList : selectedLists) {
            PDListStateValue listState = (PDListStateValue) selectedList;
            Five9OptionPane.Button result = yesToAll ? Five9OptionPane.Button.YES : Five9OptionPane.showConfirmDialog(
                    getPanel(), MessageFormat.format(MessageConstants.MSG_REMOVE_LIST, getListName(listState)),
                    Five9OptionPane.Button.YES,
                    buttons);

            switch (result) {
                case YES_TO_ALL:
                    yesToAll = true;
                case YES:
                    removeList(listState);
                    break;
                case CANCEL:
                case NULL:
                    return;
            }
        }
    }

    /**
     * getSelectedRow gives -1 when no row is selected.
     */
    private void runWithListSelectionCheck(Runnable action) {
        if (listTable.getSelectedRow() == -1) {
            Five9OptionPane.showWarningDialog(getPanel(), MessageConstants.MSG_NO_LIST_ARE_SELECTED);
        } else {
            action.run();
        }
    }

    /**
     * true sends requests for the selected rows only, false for every row in the table.
     */
    @VisibleForTesting
    void updateStatistics(boolean selectionOnly) {
        updateStatistics(selectionOnly ? Arrays.asList(listTable.getSelectedValues()) : listTable.getValues());
    }

    /**
     * Returns before showing any progress when every given list already has a pending request.
     * Requests go out one by one on the executor, and the first failure stops the loop: the lists
     * not yet reached get no request, and the earlier ones stay pending.
     */
    private void updateStatistics(Collection<PDListStateValue> values) {
        Collection<PDListStateValue> listsToUpdate = filterInProgressLists(values);
        if (listsToUpdate.isEmpty()) {
            return;
        }

        // show progress
        updateStatsProgress = new ProgressController(parent);
        updateStatsProgress.setProgressMessage(Strings.TEXT_UPDATE_STATISTICS_IN_PROGRESS);
        updateStatsProgress.setIndeterminate(true);
        updateStatsProgress.show();

        executorService.execute(() -> {
            for (PDListStateValue value : listsToUpdate) {
                ListFilteringConfig cfg = createListFilteringConfig(value);
                try {
                    String requestId = getCCAdministrator().requestListFilteringStatisticAsync(cfg);
                    statisticRequests.put(requestId, cfg);
                    // The placeholder makes the table show the list as in progress before the
                    // response arrives.
                    statisticResponses.put(cfg.getListId(), new LFStatisticResponse(requestId, null, -1L));

                    // update list
                    SwingUtilities.invokeLater(() -> listTable.valuesChanged());
                } catch (RequestOperationException e) {
                    LOG.error(e);
                    processRequestListFilteringStatisticException(e, AdminTranslator.translate(e.getReason()));
                    break;
                } catch (Exception e) {
                    LOG.error(e);
                    processRequestListFilteringStatisticException(e, e.getMessage());
                    break;
                }
            }
        });
    }

    private void processRequestListFilteringStatisticException(Exception e, String errorMsg) {
        // The progress dialog is closed and the warning is shown on the Swing thread, since the
        // caller is the executor when called from updateStatistics.
        SwingUtilities.invokeLater(() -> {
            updateStatsProgress.close();
            Five9OptionPane.showWarningDialog(getPanel(), errorMsg);
        });
    }

    /**
     * Drops each list whose id matches a pending config. The result is a Set, so duplicate states
     * collapse and input order is not kept.
     */
    private Collection<PDListStateValue> filterInProgressLists(Collection<PDListStateValue> values) {
        Set<Long> inProgressListIds = statisticRequests.values().stream().map(ListFilteringConfig::getListId).collect(Collectors.toSet());
        return values.stream().filter(list -> !inProgressListIds.contains(list.getPDListId())).collect(Collectors.toSet());
    }

    /**
     * Opens one dialog for the single selected row, or brings the open one to the front. Its
     * preview and export callbacks build a fresh filtering config from the row selected when it
     * opened, and clear listDialog through setListDialog when they call their close runnable.
     */
    private void previewList() {
        LOG.entering("previewList");
        if (listDialog == null) {
            PDListStateValue selection = listTable.getSelectedValue();

            if (selection != null) {
                PDListValue list = getCCAdministrator().getObjectsCache().getLists().findById(selection.getPDListId());
                Supplier<ListDialogCallBack> previewCallBackFactory = () ->
                        new ListPreviewCallBack(
                                getCCAdministrator(),
                                () -> setListDialog(null),
                                () -> getCCAdministrator().requestListFilteringRecordsPreviewAsync(createListFilteringConfig(selection))
                        );
                Supplier<ListDialogCallBack> exportCallBackFactory = () ->
                        new ListExportCallBack(
                                getCCAdministrator(),
                                () -> setListDialog(null),
                                () -> getCCAdministrator().requestListFilteringRecordsExportAsync(createListFilteringConfig(selection))
                        );
                setListDialog(new ListDialog(getCCAdministrator(), list, PAGE_SIZE, previewCallBackFactory, exportCallBackFactory, parent));
            }
        } else {
            listDialog.toFront();
            listDialog.requestFocus();
        }
    }

    /**
     * Goes through updateStatisticButtons so the preview button state is refreshed whenever the
     * dialog opens or closes.
     */
    private void setListDialog(ListDialog listDialog) {
        this.listDialog = listDialog;
        updateStatisticButtons();
    }

    /**
     * The builder starts with the campaign and list ids, and each sibling controller then adds its
     * own filter settings, in list order.
     */
    private ListFilteringConfig createListFilteringConfig(PDListStateValue value) {
        ListFilteringConfig.ListFilteringConfigBuilder statsConfigBuilder = ListFilteringConfig.builder();
        statsConfigBuilder
                .campaignId(getCampaignValue().getId())
                .listId(value.getPDListId());

        // every campaign controller copies its settings to the config
        campaignControllers.forEach(c -> c.fillListFilteringConfig(statsConfigBuilder));

        return statsConfigBuilder.build();
    }

    /**
     * Preview is enabled only when exactly one row is selected and its list in the cache has a
     * size greater than 0.
     */
    private void updateStatisticButtons() {
        ActionableTablePanel panel = (ActionableTablePanel) getPanel();
        PDListStateValue[] selectedValues = listTable.getSelectedValues();

        panel.getButton(actionPreviewList).setEnabled(selectedValues.length == 1 && getListSize(selectedValues[0].getPDListId()) > 0);
    }

    private int getListSize(Long pdListId) {
        return getCCAdministrator().getObjectsCache().getLists().findById(pdListId).getSize();
    }

    /**
     * Removes the row from the table and, if the campaign holds a state for that list id, from the
     * campaign too.
     */
    private void removeList(PDListStateValue listState) {
        LOG.entering("removeList", listState);
        listTable.remove(listState);
        findPDListState(listState.getPDListId()).ifPresent(lsv -> getCampaignValue().removePDListState(lsv));
    }

    /**
     * Reloads everything that depends on the campaign: the header from its profile, the preview
     * button, and the table rows with the ratio checkbox.
     */
    @Override
    public void onCampaignUpdate() {
        LOG.entering("onCampaignUpdate");
        ActionableTablePanel panel = (ActionableTablePanel) getPanel();
        DialProfileValue profileValue = getCCAdministrator().getObjectsCache().getProfiles().findById(getCampaignValue().getProfileId());
        panel.updateHeader(getHeaderText(profileValue));
        updateStatisticButtons();
        updateListsList();
    }

    private static String getHeaderText(DialProfileValue profileValue) {
        return String.format("%1$s (%2$s %3$s)",
                UIConstants.LABEL_TO_BE_DIALED,
                UIConstants.LABEL_FILTER_CRITERIA_FROM,
                profileValue != null ? profileValue.getName() : UIConstants.LABEL_BASIC_PROFILE);
    }

    /**
     * The checkbox is set from the flags and passed on to the table before the rows are replaced
     * with the campaign's current states.
     */
    private void updateListsList() {
        LOG.entering("updateListsList");

        PDListStateValue[] lists = getCampaignValue().getPDListStates();
        List<PDListStateValue> list = Arrays.asList(lists);

        cbEnableListDialingRatios.setSelected(FlagsUtil.isSet(getCampaignValue().getFlags(), 44));
        updateListDialingRatiosEnabled();

        listTable.setValues(list);
    }

    @Override
    protected CCAdministrator getCCAdministrator() {
        return adminSupplier.get();
    }

    /**
     * Bookkeeping runs on the executor, so with the default single thread it never overlaps a send
     * loop. Responses whose id is not pending are not stored, but they can still close the
     * progress dialog once no request is pending.
     */
    void onStatisticResponse(LFStatisticResponse resp) {
        LOG.entering("onStatisticResponse", resp);
        executorService.execute(() -> {
            ListFilteringConfig cfg = statisticRequests.remove(resp.getRequestId());
            if (cfg != null) {
                statisticResponses.put(cfg.getListId(), resp);
                // update list
                SwingUtilities.invokeLater(() -> listTable.valuesChanged());
            }

            // Progress closes only when every request of the batch is answered. It is closed on
            // the Swing thread because the check runs on the executor.
            if (statisticRequests.isEmpty() && updateStatsProgress != null) {
                SwingUtilities.invokeLater(() -> updateStatsProgress.close());
            }
        });
    }

    /**
     * Package-private accessors let tests read the preview action, the response map and the open
     * dialog, and replace the administrator supplier.
     */
    UIAction getActionPreviewList() {
        return actionPreviewList;
    }

    Map<Long, LFStatisticResponse> getStatisticResponses() {
        return statisticResponses;
    }

    void setAdminSupplier(Supplier<CCAdministrator> adminSupplier) {
        this.adminSupplier = adminSupplier;
    }

    ListDialog getListDialog() {
        return listDialog;
    }

}
