/*
 * Backs a conversation-scoped maintenance group page: it searches groups, opens a switchover panel
 * for chosen groups, lets the user pick one board per group, and starts, completes or cancels
 * switchovers or schedules MM migration batches. Selected ids from the selector are matched
 * against the current search result inside a joinable transaction to build the start items, and
 * actions then go through doMaintenanceGroupAction, which checks MANAGE permission, performs each
 * action and marks the touched rows for ajax rerender. Inner listeners run on notifier threads,
 * copy shared fields into locals, and fire page push events. Dynamic info ids gather in a locked
 * set that refreshDynamicInfo drains, and createBean and destroyBean pair the listener
 * registrations.
 */
package com.syratec.sat.maintenancegroup;

import com.syratec.datamodel.Transaction;
import com.syratec.ha.HaManagerServiceMBean;
import com.syratec.ha.batchprocessing.api.MmGroupMigration;
import com.syratec.ha.migration.MigrationBatchType;
import com.syratec.inf.interfaces.IdGetter;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.VccConfig;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocal;
import com.syratec.inf.maintenance.interfaces.MaintenanceGroupLocalHome;
import com.syratec.inf.maintenance.jmx.MaintenanceSwitchoverServiceMBean;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.Entity;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.UnauthorizedAccessException;
import com.syratec.sat.board.BoardManager;
import com.syratec.sat.board.BoardManagerListener;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanLongKey;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.migrationbatch.AddGroupsToMmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.CreateMmMigrationBatchOperation;
import com.syratec.sat.migrationbatch.MigrationBatchActionPerformer;
import com.syratec.sat.migrationbatch.MigrationBatchBulkOperationResult;
import com.syratec.sat.migrationbatch.MigrationBatchParams;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDHandler;
import com.syratec.sat.migrationconfig.MigrationConfigCRUDItem;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.QLSearcherLongKey;
import com.syratec.sat.search.SimpleMapper;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EventListener;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Function;
import java.util.function.Supplier;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

@Name("maintenanceGroupCRUD")
@Scope(ScopeType.CONVERSATION)
public class MaintenanceGroupCRUD extends CRUDBeanLongKey<MaintenanceGroupCRUDItem, MaintenanceGroupItem,
        MaintenanceGroupSearchCriteria> {

    /**
     * Labels handed as the second constructor argument to the action base class by the Start,
     * Complete and Cancel actions below.
     */
    private static final String TXT_START = "Start";
    private static final String TXT_COMPLETE = "Complete";
    private static final String TXT_CANCEL = "Cancel";

    /**
     * Format pattern for KnownException.createFmt, where %1$s takes the rejected timeout: a
     * timeout of 0 yields "Illegal timeout value: 0. Timeout must be greater than 0.".
     */
    private static final String MSG_NEGATIVE_TIMEOUT = "Illegal timeout value: %1$s. Timeout must be " +
            "greater than 0.";

    /**
     * Shown as an error when opening the switchover panel leaves no group from the current search
     * result selected.
     */
    static final String MSG_SELECT_MAINTENANCE_GROUP_TO_MANAGE = "Select Maintenance Groups to manage.";
    /**
     * Shown as an error when opening the MM schedule panel leaves no group from the current search
     * result selected.
     */
    static final String MSG_SELECT_MAINTENANCE_GROUP_TO_MIGRATE = "Select Maintenance Groups to Migrate.";


    /**
     * Shared counter that numbers bean instances, so the first bean logs under sub-logger 0, the
     * next under 1, and lines from parallel conversations can be told apart.
     */
    private static final AtomicLong LOG_ID_FACTORY = new AtomicLong();
    private static final Logger LOG_FACTORY = new Logger(MaintenanceGroupCRUD.class);
    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID_FACTORY.getAndIncrement());

    private static final CRUDBean.UIIds UI_IDS =
            new CRUDBean.UIIds("mpEditMaintenanceGroup", "mpNewMaintenanceGroup");

    /**
     * Configuration read under this class's name; it supplies the two feature flags in createBean
     * and the poll interval.
     */
    private VccConfig vccConfig = new VccConfig(MaintenanceGroupCRUD.class.getName());

    @In
    private IFacesMessages jsfMessages;

    @In
    private TransactionManager transactionManager;

    @In
    private LoggedInUser loggedInUser;

    @In
    private BoardManager boardManager;

    @In
    private Selector<Long> selector;

    @In
    private HaManagerServiceMBean haManagerService;

    /**
     * Becomes true only after every start action was built and performed without a KnownException;
     * closeSwitchoverPanel resets it.
     */
    private boolean startActionExecuted;
    /**
     * Groups shown in the switchover or MM schedule panel; null while no panel is open, and read
     * by the action listener from other threads.
     */
    private Collection<MaintenanceGroupStartItem> selectedItems;
    /**
     * Start item whose board selection panel is open; null when that panel is closed, which stops
     * board state pushes.
     */
    private MaintenanceGroupStartItem selectedItem;
    /**
     * Checkbox model of the board selection panel, mapping board id to checked;
     * updateBoardSelection accepts at most one true value.
     */
    private Map<Long, Boolean> selectedBoards;

    /**
     * Page callbacks that the inner listeners invoke to push a rerender; each stays null until the
     * page registers it.
     */
    private PushEventListener boardStatePushEventListener;
    private PushEventListener maintenanceGroupActionPushEventListener;
    private PushEventListener maintenanceDynamicInfoPushEventListener;
    @In("maintenanceGroupActionPerformer")
    private MaintenanceGroupActionPerformer actionPerformer;
    @In("maintenanceGroupStateProvider")
    private MaintenanceGroupStateProvider stateProvider;
    @In("maintenanceGroupDbInfoProvider")
    private MaintenanceGroupDbInfoProvider dbInfoProvider;

    private MaintenanceGroupStartItemConverter maintenanceGroupStartItemConverter =
            new MaintenanceGroupStartItemConverter();
    private MigrationConfigCRUDHandler migrationConfigCRUDHandler = new MigrationConfigCRUDHandler(null);
    private MigrationBatchActionPerformer migrationBatchActionPerformer = new MigrationBatchActionPerformer();
    private CreateMmMigrationBatchOperation createMmMigrationBatchOperation =
            new CreateMmMigrationBatchOperation();
    private AddGroupsToMmMigrationBatchOperation addGroupsToMmMigrationBatchOperation =
            new AddGroupsToMmMigrationBatchOperation();

    /**
     * Result of the last scheduleMmMigration call, kept until the next call replaces it.
     */
    private MigrationBatchBulkOperationResult actionResult;

    /**
     * Listener objects are held in final fields so the exact instance registered can later be
     * removed.
     */
    private final MaintenanceGroupActionPerformer.MaintenanceGroupActionListener maintenanceGroupActionListener =
            new MaintenanceGroupActionListenerImpl();

    private final BoardManagerListener boardManagerListener = new BoardManagerListenerImpl();

    private final DynamicInfoListener dynamicInfoListener = new DynamicInfoListener();

    // this set stores the items that we need to refresh dynamic info for.
    private final Set<Long> dynamicInfoAjaxKeys = new HashSet<>();

    /**
     * Recomputed whenever a panel opens: true if any selected group has a maintenance farm id; the
     * page may override it, and when false no farm id goes to the start actions.
     */
    private boolean farmMaintenance;

    private MmScheduleActionParams mmScheduleActionParams;

    private HostBoardsReader hostBoardsReader = new HostBoardsReader();

    /**
     * Feature flags read once in createBean, each defaulting to true when the property is absent.
     */
    private boolean enableMigrationBatchMM;
    private boolean enableSimpleMM;


    /**
     * Wires the base CRUD bean with the group searcher, empty criteria, an auditable handler, the
     * permission target, the panel ids and the local entity interface.
     */
    public MaintenanceGroupCRUD() {
        super(
                new MaintenanceGroupSearcher(),
                new MaintenanceGroupSearchCriteria(),
                CRUDHandlerFactory.auditable(MaintenanceGroupCRUDHandler.class),
                SatPermissionTarget.MAINTENANCE_GROUP,
                UI_IDS,
                MaintenanceGroupLocal.class
        );
    }

    public boolean isStartActionExecuted() {
        return startActionExecuted;
    }

    public Collection<MaintenanceGroupStartItem> getSelectedItems() {
        return selectedItems;
    }

    public MaintenanceGroupStartItem getSelectedItem() {
        return selectedItem;
    }

    public Map<Long, Boolean> getSelectedBoards() {
        return selectedBoards;
    }

    public boolean getFarmMaintenance() {
        return farmMaintenance;
    }

    public void setFarmMaintenance(boolean farmMaintenance) {
        this.farmMaintenance = farmMaintenance;
    }

    /**
     * Keeps the first listener only; later calls are ignored, whereas the two methods below
     * replace the previous listener.
     */
    public void addBoardStatePushEventListener(EventListener boardStatePushEventListener) {
        if (this.boardStatePushEventListener == null) {
            this.boardStatePushEventListener = (PushEventListener) boardStatePushEventListener;
        }
    }

    public void addMaintenanceGroupActionPushEventListener(EventListener listener) {
        this.maintenanceGroupActionPushEventListener = (PushEventListener) listener;
    }

    public void addMaintenanceDynamicInfoPushEventListener(EventListener listener) {
        this.maintenanceDynamicInfoPushEventListener = (PushEventListener) listener;
    }

    /**
     * Base initialisation runs first, then the flags are read and the action listener is
     * registered; destroyBean removes it again.
     */
    @Override
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        super.createBean();

        enableMigrationBatchMM = vccConfig.getBooleanProperty("enableMigrationBatchMM", true);
        enableSimpleMM = vccConfig.getBooleanProperty("enableSimpleMM", true);

        actionPerformer.addListener(maintenanceGroupActionListener);
    }

    /**
     * Removes every listener registration this bean may have made, including the board listener,
     * which only openBoardSelectionPanel adds.
     */
    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        boardManager.removeListener(boardManagerListener);
        actionPerformer.removeListener(maintenanceGroupActionListener);
        stateProvider.removeListener(dynamicInfoListener);
        dbInfoProvider.removeListener(dynamicInfoListener);
    }

    /**
     * Poll period in milliseconds, 1000 unless configured.
     */
    public long getDynamicInfoPollInterval() {
        return vccConfig.getIntProperty("dynamicInfoPollIntervalMSec", 1000);
    }

    /**
     * Uses the shorter of the two providers' heartbeats converted to milliseconds: 30 s and 10 s
     * give 10000.
     */
    public long getDynamicInfoHeartbeatInterval() {
        return 1000L * Math.min(dbInfoProvider.getDynamicInfoHeartbeatIntervalSec(),
                stateProvider.getDynamicInfoHeartbeatIntervalSec());
    }

    /**
     * Each heartbeat re-registers the dynamic info listener for the ids currently shown.
     */
    public void dynamicInfoHeartbeat() {
        LOG.entering("dynamicInfoHeartbeat");
        reAddDynamicInfoListener();
    }

    /**
     * Copies and clears the pending ids under the lock, so updates arriving afterwards stay queued
     * for the next refresh; the ajax keys are set outside the lock.
     */
    public void refreshDynamicInfo() {
        LOG.entering("refreshDynamicInfo");
        Set<Long> ajaxKeys;
        synchronized (dynamicInfoAjaxKeys) {
            ajaxKeys = new HashSet<>(dynamicInfoAjaxKeys);
            dynamicInfoAjaxKeys.clear();
        }
        setAjaxKeys(ajaxKeys);
    }

    /**
     * Pulls fresh action info for each group in the open switchover panel; does nothing when no
     * panel is open.
     */
    public void refreshActionInfo() {
        LOG.entering("refreshActionInfo");
        if(selectedItems == null){
            return;
        }
        for(MaintenanceGroupStartItem item : selectedItems){
            item.setActionInfo(actionPerformer.getActionInfo(item.getId()));
        }
    }

    public void openSwitchoverPanel(Long groupId) {
        LOG.entering("openSwitchoverPanel", groupId);
        openSwitchoverPanel(Collections.singleton(groupId));
    }

    public void openSwitchoverPanelForSelected() {
        LOG.entering("openSwitchoverPanelForSelected");
        openSwitchoverPanel(selector.getSelected());
    }

    /**
     * Clearing selectedItems also makes the action listener stop pushing events.
     */
    public void closeSwitchoverPanel() {
        LOG.entering("closeSwitchoverPanel");
        this.selectedItems = null;
        startActionExecuted = false;
    }

    /**
     * Every time the model reports changed items, the dynamic info listener is re-registered for
     * the new set of ids.
     */
    @Override
    protected AdvancedDataModel<MaintenanceGroupItem, Long> createDataModel(
            DataProvider<MaintenanceGroupItem> dataProvider) {
        AdvancedDataModel<MaintenanceGroupItem, Long> model = super.createDataModel(dataProvider);
        model.addListener((items) -> reAddDynamicInfoListener());
        return model;
    }

    /**
     * Removes the listener before adding it, so it is subscribed to exactly the ids of the current
     * result; with no search result it stays unsubscribed.
     */
    private void reAddDynamicInfoListener() {
        MaintenanceGroupStateProvider stateProvider = SeamUtils.getComponent(MaintenanceGroupStateProvider.class);
        stateProvider.removeListener(dynamicInfoListener);
        MaintenanceGroupDbInfoProvider dbInfoProvider = SeamUtils.getComponent(MaintenanceGroupDbInfoProvider.class);
        dbInfoProvider.removeListener(dynamicInfoListener);
        AdvancedDataModel<MaintenanceGroupItem, Long> model = getCRUDSearchResult();
        if (model != null) {
            Set<Long> ids = model.getItemsIds();
            stateProvider.addListener(dynamicInfoListener, ids);
            dbInfoProvider.addListener(dynamicInfoListener, ids);
        }
    }

    /**
     * Only groups present in the current search result are used; selected ids outside it are
     * silently dropped. Each item carries the boards of its primary core host and its current
     * action info, all read within one joinable transaction.
     */
    private void openSwitchoverPanel(Set<Long> groupsIds) {
        LOG.entering("openSwitchoverPanel", groupsIds);
        this.selectedItems = new ArrayList<>();

        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            for (MaintenanceGroupItem item : getCRUDSearchResult().getItems()) {
                if (groupsIds.contains(item.getId())) {
                    Collection<NamedIdObject<Long>> boards
                            = hostBoardsReader.getHostBoards(item.getDbInfo().getPrimaryHost().getCoreHostHostId());
                    selectedItems.add(new MaintenanceGroupStartItem(item,
                            actionPerformer.getActionInfo(item.getId()), boards));
                }
            }
        }

        // Farm maintenance is preselected if at least one selected group belongs to a maintenance
        // farm.
        farmMaintenance = selectedItems.stream().anyMatch(startItem -> startItem.getMaintenanceFarmId() != null);

        // An empty selection leaves an empty list rather than null and only reports an error.
        if (selectedItems.isEmpty()) {
            jsfMessages.addError(MSG_SELECT_MAINTENANCE_GROUP_TO_MANAGE);
        }
    }

    /**
     * Preselects the item's current board, registers the board listener and then asks for the
     * states of all of the item's boards so the panel can show them.
     */
    public void openBoardSelectionPanel(MaintenanceGroupStartItem item) {
        LOG.entering("openBoardSelectionPanel", item);
        this.selectedItem = item;
        this.selectedBoards = new HashMap<>();
        if (item.getSelectedBoard() != null) {
            this.selectedBoards.put(item.getSelectedBoard().getId(), Boolean.TRUE);
        }

        boardManager.addListener(boardManagerListener);
        boardManager.requestStates(false, new HashSet<>(CollectionDecorator.create(selectedItem.getBoards(), new IdGetter<>())));
    }

    /**
     * Unregisters the board listener before clearing the item, so no further board pushes refer to
     * this panel.
     */
    public void closeBoardSelectionPanel() {
        LOG.entering("closeBoardSelectionPanel");
        boardManager.removeListener(boardManagerListener);
        this.selectedItem = null;
        this.selectedBoards = null;
    }

    /**
     * Finds the single checked board id: {5=true, 7=false} selects board 5, while two checked
     * entries raise a KnownException, report it and leave the selection unchanged. With none
     * checked the id stays null, no board matches, and the item's board is cleared.
     */
    public void updateBoardSelection() {
        LOG.entering("updateBoardSelection", selectedItem, selectedBoards);
        try {
            Long selectedBoardId = null;
            for (Map.Entry<Long, Boolean> entry : selectedBoards.entrySet()) {
                if (entry.getValue()) {
                    if (selectedBoardId == null) {
                        selectedBoardId = entry.getKey();
                    } else {
                        throw new KnownException("Only one board can be selected");
                    }
                }
            }

            NamedIdObject<Long> selectedBoard = null;
            for (NamedIdObject<Long> board : selectedItem.getBoards()) {
                // A null selectedBoardId never equals a board id, which leaves selectedBoard null.
                if (board.getId().equals(selectedBoardId)) {
                    selectedBoard = board;
                    break;
                }
            }

            selectedItem.setSelectedBoard(selectedBoard);
        } catch (KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * All actions are built before any is performed, so a timeout of 0 or less fails in the
     * StartSwitchover constructor and no group is started. The farm id is passed only in farm
     * maintenance mode, and the board name only when a board was chosen.
     */
    public void actStartSelected(int timeout, int maxSwitchoverTime) {
        LOG.entering(Level.INFO, "actStartSelected", timeout, maxSwitchoverTime, farmMaintenance, selectedItems);
        try {
            Collection<MaintenanceGroupActionPerformer.MaintenanceGroupAction> actions = new ArrayList<>();
            for (MaintenanceGroupStartItem item : selectedItems) {
                String boardName = (item.getSelectedBoard() == null) ? null : item.getSelectedBoard().getName();
                actions.add(new StartSwitchover(item.getId(), timeout, maxSwitchoverTime, boardName,
                        (farmMaintenance) ? item.getMaintenanceFarmId() : null));
            }
            doMaintenanceGroupAction(actions);
            startActionExecuted = true;
        } catch (KnownException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Uses the list selector's selection, not the groups of the open panel.
     */
    public void actCompleteSelected() {
        actComplete(getSelectedMaintenanceGroups());
    }

    public void actComplete(long maintenanceGroupId) {
        actComplete(Collections.singleton(maintenanceGroupId));
    }

    /**
     * Actions are performed in order; if one throws, the remaining ones are skipped, the rows are
     * not marked for rerender, and the error is logged and shown.
     */
    private void actComplete(Set<Long> maintenanceGroupsIds) {
        LOG.entering(Level.INFO, "actComplete", maintenanceGroupsIds);
        try {
            Collection<MaintenanceGroupActionPerformer.MaintenanceGroupAction> actions = new ArrayList<>();
            for (Long maintenanceGroupId : maintenanceGroupsIds) {
                actions.add(new CompleteSwitchover(maintenanceGroupId));
            }
            doMaintenanceGroupAction(actions);
        } catch (UnauthorizedAccessException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public void actCancelSelected() {
        actCancel(getSelectedMaintenanceGroups());
    }

    public void actCancel(long maintenanceGroupId) {
        actCancel(Collections.singleton(maintenanceGroupId));
    }

    /**
     * Same flow as actComplete, but each group gets a cancel action.
     */
    private void actCancel(Set<Long> maintenanceGroupsIds) {
        try {
            Collection<MaintenanceGroupActionPerformer.MaintenanceGroupAction> actions = new ArrayList<>();
            for (Long maintenanceGroupId : maintenanceGroupsIds) {
                actions.add(new CancelSwitchover(maintenanceGroupId));
            }
            doMaintenanceGroupAction(actions);
        } catch (UnauthorizedAccessException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Narrows the base searcher to the concrete type this bean constructs.
     */
    @Override
    protected MaintenanceGroupSearcher getSearcher() {
        return (MaintenanceGroupSearcher) super.getSearcher();
    }

    /**
     * The permission check comes before any action runs, so an unauthorised user changes nothing;
     * the ids of performed actions become ajax keys so those rows rerender.
     */
    private void doMaintenanceGroupAction(Collection<MaintenanceGroupActionPerformer.MaintenanceGroupAction> actions)
            throws UnauthorizedAccessException {
        LOG.entering(Level.INFO, "doMaintenanceGroupAction", actions);
        if (!loggedInUser.hasPermission(SatPermissionTarget.MAINTENANCE_GROUP, SatPermissionAction.MANAGE)) {
            throw new UnauthorizedAccessException();
        }
        Set<Long> maintenanceGroupIds = new HashSet<>();
        for (MaintenanceGroupActionPerformer.MaintenanceGroupAction action : actions) {
            actionPerformer.perform(action);
            maintenanceGroupIds.add(action.getMaintenanceGroupId());
        }
        setAjaxKeys(maintenanceGroupIds);
    }

    private Set<Long> getSelectedMaintenanceGroups() {
        return selector.getSelected();
    }

    /**
     * Builds the panel items like openSwitchoverPanel but without action info, then seeds the
     * schedule parameters with a new MM batch owned by the logged-in user and with the configured
     * maximum switchover and announcement times.
     */
    public void openMmSchedulePanel() {
        LOG.entering(Level.INFO, "openMmSchedulePanel");
        Set<Long> groupsIds = selector.getSelected();
        this.selectedItems = new ArrayList<>();

        try (Transaction t = transactionManager.beginJoinableTransaction()) {
            for (MaintenanceGroupItem item : getCRUDSearchResult().getItems()) {
                if (groupsIds.contains(item.getId())) {
                    Collection<NamedIdObject<Long>> boards
                            = hostBoardsReader.getHostBoards(item.getDbInfo().getPrimaryHost().getCoreHostHostId());
                    selectedItems.add(new MaintenanceGroupStartItem(item, null, boards));
                }
            }
        }

        // The migration configuration supplies the default times copied into the schedule
        // parameters below.
        MigrationConfigCRUDItem migrationConfig = migrationConfigCRUDHandler.read(null);

        farmMaintenance = selectedItems.stream().anyMatch(startItem -> startItem.getMaintenanceFarmId() != null);
        mmScheduleActionParams = new MmScheduleActionParams();
        mmScheduleActionParams.setMigrationBatch(new MigrationBatchParams(MigrationBatchType.MM,
                loggedInUser.getUserName()));
        mmScheduleActionParams.setMaxSwitchoverTimeMin(migrationConfig.getMaxSwitchoverTimeMin());
        mmScheduleActionParams.setAnnouncementTimeSec(migrationConfig.getAnnouncementTimeSec());

        if (selectedItems.isEmpty()) {
            jsfMessages.addError(MSG_SELECT_MAINTENANCE_GROUP_TO_MIGRATE);
        }
    }

    /**
     * The converter reads farmMaintenance and mmScheduleActionParams when invoked, so it uses the
     * values the user edited in the panel. The batch performer is given both the create and the
     * add-groups operations together with the batch parameters, and its result is stored for the
     * page.
     */
    public void scheduleMmMigration() {
        LOG.entering(Level.INFO, "scheduleMmMigration", farmMaintenance, mmScheduleActionParams, selectedItems);
        try {
            if (!loggedInUser.hasPermission(SatPermissionTarget.MAINTENANCE_GROUP, SatPermissionAction.MANAGE)) {
                throw new UnauthorizedAccessException();
            }
            Function<MaintenanceGroupStartItem, MmGroupMigration> converter =
                    item -> maintenanceGroupStartItemConverter.convert(item, farmMaintenance, mmScheduleActionParams);
            actionResult = migrationBatchActionPerformer.performAction(
                    selectedItems,
                    converter,
                    mmScheduleActionParams.getMigrationBatch(),
                    createMmMigrationBatchOperation,
                    addGroupsToMmMigrationBatchOperation);

        } catch (KnownException | RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public MigrationBatchBulkOperationResult getActionResult() {
        return actionResult;
    }

    public MmScheduleActionParams getMmScheduleActionParams() {
        return mmScheduleActionParams;
    }

    public boolean isEnableMigrationBatchMM() {
        return enableMigrationBatchMM;
    }

    public boolean isEnableSimpleMM() {
        return enableSimpleMM;
    }

    /**
     * Action that cancels the switchover of one group through the group's switchover service.
     */
    private static class CancelSwitchover extends MaintenanceGroupActionPerformer.MaintenanceGroupAbstractAction {

        public CancelSwitchover(Long maintenanceGroupId) {
            super(maintenanceGroupId, TXT_CANCEL);
        }

        @Override
        public void execute(MaintenanceSwitchoverServiceMBean service) {
            service.cancelSwitchover();
        }
    }

    /**
     * Action that forces completion of one group's switchover through the group's switchover
     * service.
     */
    private static class CompleteSwitchover extends MaintenanceGroupActionPerformer.MaintenanceGroupAbstractAction {

        public CompleteSwitchover(Long maintenanceGroupId) {
            super(maintenanceGroupId, TXT_COMPLETE);
        }

        @Override
        public void execute(MaintenanceSwitchoverServiceMBean service) {
            service.forceSwitchoverComplete();
        }
    }

    /**
     * Action that schedules a switchover for one group; only the timeout is checked, and the board
     * name and farm id may be null.
     */
    private static class StartSwitchover extends MaintenanceGroupActionPerformer.MaintenanceGroupAbstractAction {
        private final int timeout;
        private final int maxSwitchoverTime;
        private final String boardName;
        private final Long maintenanceFarmId;

        public StartSwitchover(Long maintenanceGroupId, int timeout, int maxSwitchoverTime, String boardName,
                               Long maintenanceFarmId) throws KnownException {
            super(maintenanceGroupId, TXT_START);
            // Rejecting a timeout of 0 or less here stops actStartSelected before any group is
            // started.
            if (timeout <= 0) {
                throw KnownException.createFmt(MSG_NEGATIVE_TIMEOUT, timeout);
            }
            this.timeout = timeout;
            this.maxSwitchoverTime = maxSwitchoverTime;
            this.boardName = boardName;
            this.maintenanceFarmId = maintenanceFarmId;
        }

        @Override
        public void execute(MaintenanceSwitchoverServiceMBean service) {
            service.scheduleSwitchover(timeout, maxSwitchoverTime, boardName, maintenanceFarmId);
        }
    }

    /**
     * Called from the action performer's threads; fields are copied into locals once so the null
     * checks and the loop see the same values. At most one push event fires per update, and only
     * if the updated group is in the open panel.
     */
    private final class MaintenanceGroupActionListenerImpl
            implements MaintenanceGroupActionPerformer.MaintenanceGroupActionListener {

        @Override
        public void actionInfoUpdated(long maintenanceGroupId) {
            PushEventListener listenerThreadSafeCopy = maintenanceGroupActionPushEventListener;
            Collection<MaintenanceGroupStartItem> selectedItemsThreadSafeCopy = selectedItems;

            if (listenerThreadSafeCopy == null) {
                return;
            }
            if (selectedItemsThreadSafeCopy == null) {
                return;
            }

            for (MaintenanceGroupStartItem item : selectedItemsThreadSafeCopy) {
                if (item.getId() == maintenanceGroupId) {
                    listenerThreadSafeCopy.onEvent(new EventObject(this));
                    return;
                }
            }
        }
    }

    /**
     * Pushes a board panel refresh only when a changed board belongs to the item whose board
     * selection panel is open.
     */
    private final class BoardManagerListenerImpl implements BoardManagerListener {

        @Override
        public void onBoardStateChanged(Set<Long> boardsIds) {
            PushEventListener threadSafeCopy = MaintenanceGroupCRUD.this.boardStatePushEventListener;
            if (threadSafeCopy != null) {
                MaintenanceGroupStartItem item = MaintenanceGroupCRUD.this.selectedItem;
                if (item != null && !Collections.disjoint(boardsIds, CollectionDecorator.create(item.getBoards(), new IdGetter<>()))) {
                    threadSafeCopy.onEvent(new EventObject(this));
                }
            }
        }

        /**
         * Operation status changes do not affect the board selection panel and are ignored.
         */
        @Override
        public void onOperationStatusChanged(Set<Long> boardsIds) {
        }
    }

    /**
     * Receives per-group state updates and batched database info updates for the ids registered in
     * reAddDynamicInfoListener, and queues changed ids for refreshDynamicInfo.
     */
    private final class DynamicInfoListener implements MaintenanceGroupStateProvider.Listener,
            MaintenanceGroupDbInfoProvider.Listener {

        @Override
        public void stateUpdated(long maintenanceGroupId, MaintenanceStateInfo info) {
            LOG.entering(Level.TRACE, "stateUpdated", maintenanceGroupId, info);
            // Null when the group is not in the current search result, in which case the update is
            // dropped.
            MaintenanceGroupItem item = MaintenanceGroupCRUD.this.getItemById(maintenanceGroupId);
            PushEventListener listenerThreadSafeCopy = MaintenanceGroupCRUD.this.maintenanceDynamicInfoPushEventListener;
            if (item != null && listenerThreadSafeCopy != null) {
                // Unchanged state is ignored, so repeated identical notifications cause no
                // rerender.
                if (!Objects.equals(item.getStateInfo(), info)) {
                    LOG.debug("maintenance state updated: " + maintenanceGroupId + "; " + info);
                    item.setStateInfo(info);
                    synchronized (dynamicInfoAjaxKeys) {
                        dynamicInfoAjaxKeys.add(item.getId());
                    }
                    listenerThreadSafeCopy.onEvent(new EventObject(this));
                }
            }
        }

        @Override
        public void dbInfoUpdated(Map<Long, MaintenanceDbInfo> maintenanceGroupsDbInfo) {
            LOG.entering(Level.TRACE, "dbInfoUpdated");
            PushEventListener listenerThreadSafeCopy = MaintenanceGroupCRUD.this.maintenanceDynamicInfoPushEventListener;
            if (listenerThreadSafeCopy != null) {
                Set<Long> updatedItems = new HashSet<>();
                for (Map.Entry<Long, MaintenanceDbInfo> entry : maintenanceGroupsDbInfo.entrySet()) {
                    MaintenanceGroupItem item = MaintenanceGroupCRUD.this.getItemById(entry.getKey());
                    if (item != null && !Objects.equals(item.getDbInfo(), entry.getValue())) {
                        LOG.debug("maintenance db info updated: " + entry.getValue());
                        item.setDbInfo(entry.getValue());
                        updatedItems.add(item.getId());
                    }
                }
                if (!updatedItems.isEmpty()) {
                    synchronized (dynamicInfoAjaxKeys) {
                        dynamicInfoAjaxKeys.addAll(updatedItems);
                    }
                    listenerThreadSafeCopy.onEvent(new EventObject(this));
                }
            }
        }
    }

    /**
     * Searches maintenance groups under the query alias "mg"; the mapper links property names such
     * as primaryCoreHostName to entity paths like primaryCoreHost.host.name.
     */
    static class MaintenanceGroupSearcher extends QLSearcherLongKey<MaintenanceGroupLocalHome,
            MaintenanceGroupLocal, MaintenanceGroupItem, MaintenanceGroupSearchCriteria> {

        /**
         * A new QLBuilder is obtained from this supplier on each createQL call, so conditions from
         * earlier searches do not carry over.
         */
        private Supplier<QLBuilder> qlBuilderFactory = QLBuilder::new;

        public MaintenanceGroupSearcher() {
            super(Entity.MAINTENANCE_GROUP, "mg", null, new SimpleMapper()
                    .addMapping("id", "id")
                    .addMapping("primaryCoreHostName", "primaryCoreHost.host.name")
                    .addMapping("maintenanceCoreHostName", "maintenanceCoreHost.host.name")
                    .addMapping("provider", "primaryCoreHost.host.provider.name"),
                    MaintenanceGroupItem::new);
        }

        /**
         * Adds an equality condition for each id criterion and a case-insensitive like condition
         * on the last active migration batch name, and returns the combined condition.
         */
        @Override
        public QLCondition createQL(MaintenanceGroupSearchCriteria searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();

            ql.addEqualsCondition("mg.id", searchCriteria.getId());
            ql.addEqualsCondition("mg.primaryCoreHost.host.provider.id", searchCriteria.getProviderId());
            ql.addEqualsCondition("mg.primaryCoreHost.id", searchCriteria.getPrimaryCoreHostId());
            ql.addEqualsCondition("mg.maintenanceCoreHost.id", searchCriteria.getMaintenanceCoreHostId());
            ql.addEqualsCondition("mg.primaryFarm.id", searchCriteria.getPrimaryFarmId());
            ql.addEqualsCondition("mg.maintenanceFarm.id", searchCriteria.getMaintenanceFarmId());
            ql.addCaseInsensitiveLikeCondition("mg.lastActiveMigrationBatchMaintenanceGroup.migrationBatch.name",
                    searchCriteria.getLastActiveMigrationBatchName());
            return ql.getQLCondition();
        }
    }
}
