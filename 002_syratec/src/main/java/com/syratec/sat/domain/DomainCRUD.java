/*
 * Backs the domain administration screen for one conversation: it searches domains, edits a
 * composite domain item, runs domain actions and keeps listed domain states current through push
 * events. createBean builds the permitted action map, subscribes a DomainDynamicInfoSubscriber and
 * registers a listener with DomainManager; destroyBean removes both, so the two calls must come as
 * a pair. Reported state changes are narrowed to the domains in the current result and collected
 * in a ChangesHolder, which pushes a UI notification. The UI then calls onStatesRefreshedByPush,
 * which reloads those domains and hands their ids to getAjaxKeys once. Helper loaders fill users,
 * campaigns, retention periods and host lists on demand.
 */
package com.syratec.sat.domain;

import com.syratec.datamodel.Transaction;
import com.syratec.datamodel.entities.customer.SatOldVersionPDCampaign;
import com.syratec.datamodel.entities.customer.SatPDCampaign;
import com.syratec.datamodel.entities.customer.SatUser;
import com.syratec.inf.HostRole;
import com.syratec.inf.cleanup.DomainCleanupSettings;
import com.syratec.inf.interfaces.DataRetentionType;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.DomainLocalHome;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.PurgeScheduleType;
import com.syratec.inf.interfaces.RisChoice;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.RisPairLocalHome;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.inf.web.SatPermissionAction;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.ql.FlagsCriteria;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.ChangesHolder;
import com.syratec.sat.DBItems;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.EJBFindersProvider;
import com.syratec.sat.Entity;
import com.syratec.sat.IEntity;
import com.syratec.sat.PushEventListenerHolder;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SelectedItemsLimitChecker;
import com.syratec.sat.SessionContext;
import com.syratec.sat.SessionContextFactory;
import com.syratec.sat.TooManyItemsException;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.WfmQueueTypeSupplier;
import com.syratec.sat.action.SatAction;
import com.syratec.sat.crud.CRUDBean;
import com.syratec.sat.crud.CRUDBeanListener;
import com.syratec.sat.crud.CRUDHandlerFactory;
import com.syratec.sat.crud.PermissionsBuilder;
import com.syratec.sat.domain.migration.AgentStatsProvider;
import com.syratec.sat.domain.migration.DomainMigrationStatusProvider;
import com.syratec.sat.domain.migration.IDomainMigrationStatus;
import com.syratec.sat.domain.migration.NasDomainMigrationStatus;
import com.syratec.sat.domain.migration.NasMigrationDetails;
import com.syratec.sat.domain.routeset.RouteSetCRUD;
import com.syratec.sat.domain.wfm.VerintStatusProvider;
import com.syratec.sat.domain.wfm.WfmCRUDItem;
import com.syratec.sat.domainswitchover.DomainSwitchoverBean;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.seam.AllItemsSelector;
import com.syratec.sat.seam.AudioFileUploader;
import com.syratec.sat.seam.EntityConverter;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.IdListModel;
import com.syratec.sat.seam.LoggedInUser;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.QLSearcher;
import com.syratec.sat.search.SearchColumns;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;
import com.google.common.annotations.VisibleForTesting;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.EventListener;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.BiFunction;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.function.Supplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.ejb.FinderException;
import javax.faces.convert.Converter;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.hibernate.exception.SQLGrammarException;
import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.Destroy;
import org.jboss.seam.annotations.In;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * A Seam component named "domainCRUD" that lives for one conversation. It is its own
 * CRUDBeanListener, so its onBegin and onFinalize callbacks rebuild the route set editor whenever
 * editing starts or ends.
 */
@Name("domainCRUD")
@Scope(ScopeType.CONVERSATION)
public class DomainCRUD extends CRUDBean<DomainCompositeCRUDItem, DomainSearchItem, DomainSearchCriteria, Long> implements CRUDBeanListener<DomainCompositeCRUDItem> {
    private static final Logger LOG = new Logger(DomainCRUD.class);
    public static final String PROPERTY_ROOT = "com.syratec.sat.domain.DomainCRUD";
    static final String DOMAIN_ACTION_PROPERTY_ROOT = "com.syratec.sat.domain.DomainAction";
    private static final UIIds UI_IDS = new UIIds("mpEditDomain", null);

    private static final Converter LOCALE_ITEM_CONVERTER = new LocaleItemConverter();

    /**
     * Transient callback used by the audio uploader. It reads and writes this bean's active and
     * editing items through the inner class.
     */
    private final transient AudioFileUploader.Callback audioFileUploaderCallback = new AudioFileUploaderCallback();

    /**
     * Actions cover every DomainAction value. searchAllDomains supplies the selected items, and
     * ids and names are read from each DomainSearchItem.
     */
    private final SatAction<DomainAction, ActionHandler, DomainSearchItem> action = new SatAction<>(SatEntity.DOMAIN, DomainAction.values(), this::searchAllDomains, item -> item.getId(), DomainSearchItem::getName);

    @In(create = true) private DomainSwitchoverBean domainSwitchover;

    /**
     * Resolves which domains are selected, including an all-items selection, for
     * prepareSccMgrAction.
     */
    @In(create = true) private AllItemsSelector<Long, DomainSearchItem> allItemsSelector;
    @In private LoggedInUser loggedInUser;
    @In private IFacesMessages jsfMessages;
    @In private TransactionManager transactionManager;
    @In private DynamicInfoProvider dynamicInfoProvider;
    @In private DomainManager domainManager;
    @In private DomainMigrationStatusProvider domainMigrationStatusProvider;
    @In private AgentStatsProvider agentStatsProvider;
    @In private DBItems dbItems;
    @In private DomainLocalHome domainHome;
    @In private SessionContextFactory sessionContextFactory;
    @In private VerintStatusProvider verintStatusProvider;
    @In private DataCleanupHostsProvider dataCleanupHostsProvider;

    /**
     * Builds the column set in createBean for table "domain" with the columns from DomainColumns.
     */
    private SearchColumns.SearchColumnsFactory searchColumnsFactory = SearchColumns::new;
    /**
     * Turns a selected search item into a domain switchover item in prepareSccMgrAction.
     */
    private Function<DomainSearchItem, com.syratec.sat.domainswitchover.DomainItem> domainswitchoverDomainItemFactory = com.syratec.sat.domainswitchover.DomainItem::new;

    private IEntity<DomainLocalHome, DomainLocal, Long> domainEntity = Entity.DOMAIN;
    private IEntity<VerintEnvLocalHome, VerintEnvLocal, Long> verintEnvEntity = Entity.VERINT_ENV;
    private IEntity<RisPairLocalHome, RisPairLocal, Long> risPairEntity = Entity.RIS_PAIR;

    /**
     * Replaced by initRelationsCRUD in the constructor, in onBegin and in onFinalize, so it is
     * never null after construction.
     */
    private RouteSetCRUD routeSetCRUD;
    private final HAManager haManager = new HAManager();
    private final FileReplications fileReplications = new FileReplications();

    /**
     * Called in createBean with onDomainStateChanged as the change callback and getItemById as the
     * id lookup.
     */
    private BiFunction<Consumer<Set<Long>>, Function<Long, DomainSearchItem>, DomainDynamicInfoSubscriber> domainDynamicInfoSubscriberFactory
            = DomainDynamicInfoSubscriber::new;

    /**
     * Null until createBean runs. destroyBean, createDataModel and requestStats dereference it, so
     * they depend on createBean having run first.
     */
    private DomainDynamicInfoSubscriber dynamicInfoSubscriber;
    /**
     * Added to domainManager in createBean and removed in destroyBean. It forwards redeploy and
     * state events to the current action handler.
     */
    private final DomainManagerListener redeployStatusListener = new RedeployStatusListenerImpl(this);

    /**
     * Holds the push listener registered through addDomainStatePushEventListener. notifyUI fires
     * it.
     */
    private PushEventListenerHolder pushEventListener = new PushEventListenerHolder();
    private PushEventListenerHolder sccSwitchoverParamsUpdatedListener;
    /**
     * Collects ids of listed domains whose state changed and calls notifyUI when changes are
     * added. onStatesRefreshedByPush polls it to learn which domains to reload.
     */
    private ChangesHolder<Long> domainWithUpdatedStates = new ChangesHolder<>(this::notifyUI);
    /**
     * Set by onStatesRefreshedByPush so that the next getAjaxKeys call returns the state-change
     * keys once instead of the base class keys.
     */
    private boolean returnAndResetDomainStateAjaxKeys;

    private boolean showMigrationDetails;
    private NasMigrationDetails nasMigrationDetails;
    private Map<String, String> actions;

    /**
     * Ids of domains refreshed by the last push round. The set is rebuilt in
     * onStatesRefreshedByPush and emptied when getAjaxKeys hands it out.
     */
    private final Set<Long> domainStateAjaxKeys = new HashSet<>();

    private static final Converter NAS_CONVERTER = new EntityConverter<>(Entity.NAS, NASLocal::getName);

    /**
     * Selection size limits for domain actions are checked under the DomainAction property root.
     */
    private SelectedItemsLimitChecker limitChecker = new SelectedItemsLimitChecker(DOMAIN_ACTION_PROPERTY_ROOT);

    /**
     * Wires the searcher, empty criteria, an auditable handler for the composite item and
     * permissions. The permissions depend on the item's software version and the DOMAIN target.
     */
    public DomainCRUD() {
        super(
                new DomainSearcher(),
                new DomainSearchCriteria(),
                CRUDHandlerFactory.auditable(Entity.DOMAIN, DomainCompositeCRUDHandler.class),
                new PermissionsBuilder().softwareVersion(DomainCompositeCRUDItem::getSoftwareVersion).target(SatPermissionTarget.DOMAIN).build(),
                UI_IDS, DomainLocal.class
        );

        // Crud ids arrive as strings and are parsed with Long.valueOf, so a non-numeric id throws
        // NumberFormatException.
        setStringToCrudIdConverter(Long::valueOf);

        // These request parameters correspond to the farm and domain type criteria that
        // DomainSearcher.createQL filters on.
        registerSearchParams("farmId");
        registerSearchParams("domainTypeId");

        // Gives routeSetCRUD a value before any item is opened, and registers this bean for the
        // begin and finalize callbacks.
        initRelationsCRUD(null);
        setCrudBeanListener(this);
    }

    @Create
    @Override
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        // Keeps only actions the logged-in user holds permission for, mapping each enum constant
        // name to its display name. Enum names are unique, so toMap meets no duplicate keys.
        actions = Stream.of(DomainAction.values())
                .filter(a -> loggedInUser.hasPermission(SatPermissionTarget.DOMAIN, a.getPermission()))
                .collect(Collectors.toMap(Enum::name, DomainAction::getName));

        // Needed by notifyUI, which fires this listener alongside the domain state push listener.
        sccSwitchoverParamsUpdatedListener = domainSwitchover.getSccSwitchoverParamsUpdatedListener();

        dynamicInfoSubscriber = domainDynamicInfoSubscriberFactory.apply(
                this::onDomainStateChanged, this::getItemById);
        dynamicInfoSubscriber.subscribe(dynamicInfoProvider);
        domainManager.addListener(redeployStatusListener);
        SearchColumns searchColumns = searchColumnsFactory.create(
                "domain", true, DomainColumns.createColumns());
        // Restores the column layout last saved under "General".
        searchColumns.loadLastColumns("General");
        setColumns(searchColumns);
        super.createBean();
    }

    @Destroy
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        // Undoes the subscription and listener registration made in createBean.
        dynamicInfoSubscriber.unsunscribe(dynamicInfoProvider);
        domainManager.removeListener(redeployStatusListener);
    }

    @Override
    protected AdvancedDataModel<DomainSearchItem, Long> createDataModel(DataProvider<DomainSearchItem> dataProvider) {
        // Each data model gets a listener from the subscriber, so rows it shows are tied to
        // dynamic info updates.
        return new AdvancedDataModel<>(dataProvider, dynamicInfoSubscriber.createModelListener(dynamicInfoProvider));
    }

    public void addDomainStatePushEventListener(EventListener listener) {
        LOG.entering("addDomainStatePushEventListener", new Object[]{listener});
        // The listener must be a PushEventListener; any other type throws ClassCastException.
        pushEventListener.set((PushEventListener) listener);
    }

    @Override
    public void onBegin(DomainCompositeCRUDItem item) {
        initRelationsCRUD(item);
    }

    @Override
    public void onFinalize() {
        initRelationsCRUD(null);
    }

    /**
     * Returns a freshly built list of queue types on every call.
     */
    public List<NamedIdObject<Integer>> getAllWfmQueueTypes() {
        return new WfmQueueTypeSupplier().get();
    }

    public boolean isRequestStatsEnabled() {
        // Statistics are fetched only while at least one of these three host columns is shown;
        // requestStats checks this first.
        return getSearchColumns().isAnyVisible(
                "colPdcCoreHost",
                "colBdcCoreHost",
                "colMigrateToCoreHost"
        );
    }

    public SatAction<DomainAction, ActionHandler, DomainSearchItem> getAction() {
        return action;
    }

    public Map<String, String> getActions() {
        return actions;
    }

    /**
     * Computes the default OTG for the unsaved edits. It copies the edited OTG fields, and when a
     * Verint item exists its environment, RIS pair and RIS choice, onto the stored entity. It then
     * asks the entity for the result and rolls back so nothing is saved. A null RIS choice is
     * copied as null. Any runtime or not-found failure clears the shown default and reports the
     * error.
     */
    public void calcDefaultOtg() {
        LOG.entering(Level.INFO, "calcDefaultOtg");
        try {
            try (Transaction tx = transactionManager.beginNewTransaction()) {
                // Trimming happens on the active item itself, so the trimmed values remain after
                // this call.
                getActiveItem().trimStringFields();

                DomainLocal domain = domainEntity.find(getActiveItem().getId());

                domain.setVoiceStreamOtg(getActiveItem().getGeneralItem().getVoiceStreamOtg());
                domain.setThirdPartyOtg(getActiveItem().getGeneralItem().getThirdPartyOtg());
                if (getActiveItem().getVerintItem() != null) {
                    domain.setVerintEnv(verintEnvEntity.find(getActiveItem().getVerintItem().getVerintEnv().getId()));
                    domain.setRisPair(risPairEntity.find(getActiveItem().getVerintItem().getRisPair().getId()));
                    domain.setRisChoice(Optional.ofNullable(getActiveItem().getVerintItem().getRisChoice()).map(RisChoice::getId).orElse(null));
                }
                getActiveItem().setDefaultOtg(domain.calcDefaultOtg());

                // the entity changes are only used for the calculation
                tx.rollback();
            }
        } catch (RuntimeException | DBObjectNotFoundException e) {
            getActiveItem().setDefaultOtg(null);
            jsfMessages.addError(e);
        }
    }

    /**
     * Called when the Verint environment changes: the RIS pair and both transcript API selections
     * are cleared. RisChoice defaults to DYNAMIC only when an environment is chosen and no choice
     * exists yet, so an explicit choice is kept.
     */
    public void resetVerintEnvRelations() {
        LOG.entering(Level.INFO, "resetVerintEnvRelations");

        WfmCRUDItem item = getActiveItem().getVerintItem();

        item.getRisPair().load(null);
        item.getPdcTranscriptApi().load(null);
        item.getBdcTranscriptApi().load(null);

        if (item.getVerintEnv().getId() != null && item.getRisChoice() == null) {
            item.setRisChoice(RisChoice.DYNAMIC);
        }
    }

    /**
     * Takes partition and SCC resources from the listed search item. A runtime failure in the
     * lookup or the panel is logged and shown.
     */
    public void openGeoDetailsPanel(Long domainId) {
        LOG.entering(Level.INFO, "openGeoDetailsPanel", new Object[]{domainId});
        try {
            DomainSearchItem item = getItemById(domainId);

            domainSwitchover.openGeoDetailsPanel(domainId, item.getSccResources(), item.getPartitionName());
        } catch (RuntimeException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Prepares an SCC switchover for the selected domains. The limit of 1000 is checked before any
     * switchover items are built, and TooManyItemsException is reported below. Each item is linked
     * to a new switchover item, and the links are passed on in case-insensitive partition name
     * order. The action is set before prepareDomainAction is called.
     */
    public void prepareSccMgrAction() {
        LOG.entering(Level.INFO, "prepareSccMgrAction");
        try {
            Comparator<DomainSearchItem> comparator = Comparator.comparing(DomainSearchItem::getPartitionName, StrUtils::compareIgnoreCase);
            Collection<DomainSearchItem> selectedItems = allItemsSelector.getSelected(this::searchAllDomains);

            limitChecker.checkLimit("SccMgrAction", selectedItems.size(), 1000);

            // The link is stored on each search item, so the sorted list below reads it back
            // through getLinkedSccMgrItem.
            selectedItems.forEach(item -> item.setLinkedSccMgrItem(domainswitchoverDomainItemFactory.apply(item)));

            List<com.syratec.sat.domainswitchover.DomainItem> items = selectedItems.stream()
                    .sorted(comparator)
                    .map(DomainSearchItem::getLinkedSccMgrItem)
                    .collect(Collectors.toList());

            domainSwitchover.setDomainAction(com.syratec.sat.domainswitchover.DomainAction.GR_START_SCC_SWITCHOVER);
            domainSwitchover.prepareDomainAction(items);
        } catch (RuntimeException | TooManyItemsException e) {
            LOG.error(e);
            jsfMessages.addError(e);
        }
    }

    public RouteSetCRUD getRouteSetCRUD() {
        return routeSetCRUD;
    }

    /**
     * Host choices depend on the core host currently chosen on the active item's general section,
     * so they change when that choice changes.
     */
    public List<NamedIdObject<Long>> getBdcCoreHosts() {
        return dbItems.getBdcCoreHosts(getActiveItem().getGeneralItem().getPdcCoreHost().getId());
    }

    public List<NamedIdObject<Long>> getPdcFtpHosts() {
        return dbItems.getFtpHosts2(getActiveItem().getGeneralItem().getPdcCoreHost().getId());
    }

    public List<NamedIdObject<Long>> getBdcFtpHosts() {
        return dbItems.getFtpHosts2(getActiveItem().getGeneralItem().getBdcCoreHost().getId());
    }

    public List<NamedIdObject<Long>> getPdcWsServers() {
        return dbItems.getWsServers(getActiveItem().getGeneralItem().getPdcCoreHost().getId());
    }

    public List<NamedIdObject<Long>> getBdcWsServers() {
        return dbItems.getWsServers(getActiveItem().getGeneralItem().getBdcCoreHost().getId());
    }

    /**
     * The NAS getters differ only in core host side, PDC or BDC, and in the flag value passed on
     * to dbItems.getNases.
     */
    public List<NamedIdObject<Long>> getPdcNasesForAttachments() {
        return getPdcNases(21);
    }

    public List<NamedIdObject<Long>> getPdcNasesForRecordings() {
        return getPdcNases(16);
    }

    public List<NamedIdObject<Long>> getPdcNasesForPrompts() {
        return getPdcNases(17);
    }

    public List<NamedIdObject<Long>> getPdcNasesForResources() {
        return getPdcNases(18);
    }

    public List<NamedIdObject<Long>> getBdcNasesForAttachments() {
        return getBdcNases(21);
    }

    public List<NamedIdObject<Long>> getBdcNasesForRecordings() {
        return getBdcNases(16);
    }

    public List<NamedIdObject<Long>> getBdcNasesForPrompts() {
        return getBdcNases(17);
    }

    public List<NamedIdObject<Long>> getBdcNasesForResources() {
        return getBdcNases(18);
    }

    /**
     * Lists locales not yet on the item: all available locales minus those already chosen. For
     * example, available {en, fr, de} with {fr} chosen gives {en, de}. Matching relies on
     * LocaleItem equality.
     */
    public Collection<LocaleItem> getAvailableLocales() {
        List<LocaleItem> result = new ArrayList<>(Locales.getAvailable());
        result.removeAll(getActiveItem().getLocalesItem().getLocales());
        return result;
    }

    public void setAvailableLocales(Collection<LocaleItem> locales) {
        // nothing to store, the available locales are computed by the getter
    }

    public Converter getLocaleItemConverter() {
        return LOCALE_ITEM_CONVERTER;
    }

    @Override
    @VisibleForTesting
    protected void setEditingItem(DomainCompositeCRUDItem editingItem) {
        super.setEditingItem(editingItem);
    }

    /**
     * The replacement holder brings its own callback, so notifyUI is only triggered if that holder
     * is built with it.
     */
    @VisibleForTesting
    protected void setDomainWithUpdatedStates(ChangesHolder<Long> domainWithUpdatedStates) {
        this.domainWithUpdatedStates = domainWithUpdatedStates;
    }

    @VisibleForTesting
    protected void setThreadSafeSccSwitchoverParamsUpdatedListener(PushEventListenerHolder threadSafeSccSwitchoverParamsUpdatedListener) {
        this.sccSwitchoverParamsUpdatedListener = threadSafeSccSwitchoverParamsUpdatedListener;
    }

    /**
     * Fired by domainWithUpdatedStates. sccSwitchoverParamsUpdatedListener is assigned in
     * createBean, so notifications must come after it.
     */
    private void notifyUI() {
        pushEventListener.notifyUI();
        sccSwitchoverParamsUpdatedListener.notifyUI();
    }

    private List<NamedIdObject<Long>> getPdcNases(int flag) {
        return dbItems.getNases(getActiveItem().getGeneralItem().getPdcCoreHost().getId(), flag);
    }

    private List<NamedIdObject<Long>> getBdcNases(int flag) {
        return dbItems.getNases(getActiveItem().getGeneralItem().getBdcCoreHost().getId(), flag);
    }

    /**
     * Runs the user query in a joinable transaction with a session context opened for the domain's
     * id. Results are wrapped as UserItem rows in an IdListModel keyed by user id. On failure the
     * error is logged and shown, and the item's model is left unchanged.
     */
    public void loadUsers(DomainItem item) {
        LOG.entering("loadUsers", new Object[]{item});
        try {
            try (Transaction t = transactionManager.beginJoinableTransaction();
                 SessionContext ctx = sessionContextFactory.create(item.getId())) {
                Collection<SatUser> entities = ctx.getNamedQuery("SatUser.findByDomainId")
                        .setLong("domainId", item.getId())
                        .list();
                List<UserItem> users = entities.stream().map(UserItem::new).collect(Collectors.toList());
                item.setUsersModel(new IdListModel<>(users, listItem -> ((UserItem) listItem).getId()));
            }
        } catch (RuntimeException | DBObjectNotFoundException e) {
            LOG.error("", e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Sets the domain's campaigns sorted by name ignoring case into a mutable ArrayList. Failures
     * are logged and shown without touching the item.
     */
    public void loadCampaigns(DomainItem item) {
        LOG.entering(Level.INFO, "loadCampaigns", new Object[]{item.getId()});
        try {
            try (Transaction t = transactionManager.beginJoinableTransaction();
                 SessionContext ctx = sessionContextFactory.create(item.getId())) {
                Stream<CampaignItem> campaigns = loadCampaigns(ctx, item.getId());

                item.setCampaigns(campaigns.sorted(Comparator.comparing(CampaignItem::getName, String.CASE_INSENSITIVE_ORDER))
                        .collect(Collectors.toCollection(ArrayList::new)));
            }
        } catch (RuntimeException | DBObjectNotFoundException e) {
            LOG.error("", e);
            jsfMessages.addError(e);
        }
    }

    /**
     * Tries the current campaign query first and falls back to the old-version entity and query
     * when the database rejects it with SQLGrammarException. The catch works because the helper
     * runs the query before returning its stream.
     */
    private static Stream<CampaignItem> loadCampaigns(SessionContext ctx, final Long domainId) {
        try {
            return loadCampaigns(ctx,
                    domainId,
                    "SatPDCampaign.findCampaignByDomainId",
                    SatPDCampaign.class, CampaignItem::new);
        } catch (SQLGrammarException e) {
            LOG.info("looks like customer isn't migrted to new version yet", e);
            return loadCampaigns(ctx,
                    domainId,
                    "SatOldVersionPDCampaign.findCampaignByDomainId",
                    SatOldVersionPDCampaign.class,
                    CampaignItem::new);
        }
    }

    /**
     * Runs the named query eagerly with the domain id and maps each row through the converter.
     * Only the mapping is lazy.
     */
    private static <T> Stream<CampaignItem> loadCampaigns(
            SessionContext ctx,
            final Long domainId,
            String query,
            Class<T> cls,
            Function<T,
                    CampaignItem> converter) {
        Collection<T> items =
                ctx.getNamedQuery(query)
                        .setParameter("domainId", domainId)
                        .list();
        return items.stream().map(converter);
    }

    public void refreshStatesForcibly() {
        LOG.entering(Level.INFO, "refreshStatesForcibly");
        // Forces a state request for the hosts of every domain in the current search result.
        domainManager.requestStates(true, DomainHostsInfo.create(getCRUDSearchResult().getItems()));
    }

    /**
     * Asks for agent statistics and switchover info for the current page of items. Nothing happens
     * when the stats columns are hidden or no search has run yet.
     */
    public void requestStats() {
        LOG.entering("requestStats");
        if (isRequestStatsEnabled()) {
            AdvancedDataModel<DomainSearchItem, Long> model = getCRUDSearchResult();
            if (model != null) {
                Collection<DomainSearchItem> items = model.getItems();
                dynamicInfoSubscriber.requestStatistics(dynamicInfoProvider.getAgentStatsProvider(), items);
                dynamicInfoSubscriber.requestSwitchoverInfo(dynamicInfoProvider.getDomainSwitchoverInfoProvider(), items);
            }
        }
    }

    /**
     * Refreshes only the listed domains whose state changed. For example, result ids {1,2,3} and
     * polled changes {2,5} give keys {2}. Those domains are reloaded in one query and then updated
     * from dynamic info. A FinderException is logged, and dynamic info updates still run for the
     * keys.
     */
    public void onStatesRefreshedByPush() {
        LOG.entering(Level.INFO, "onStatesRefreshedByPush");
        // Emptied first so that keys from an earlier round never leak into this one.
        domainStateAjaxKeys.clear();
        AdvancedDataModel<DomainSearchItem, Long> model = getCRUDSearchResult();
        if (model == null) {
            return;
        }

        domainStateAjaxKeys.addAll(model.getItemsIds());
        domainStateAjaxKeys.retainAll(domainWithUpdatedStates.poll());

        // Set even when no keys remain, so the next getAjaxKeys returns an empty set instead of
        // the base class keys.
        returnAndResetDomainStateAjaxKeys = true;

        if (!domainStateAjaxKeys.isEmpty()) {
            LOG.info("domainStateAjaxKeys: " + domainStateAjaxKeys);
            try {
                try (Transaction t = transactionManager.beginJoinableTransaction()) {
                    QLBuilder ql = new QLBuilder();

                    // One condition matches every changed id, so all of them load in a single
                    // query.
                    ql.addEqualsToAnyCondition("d.id", domainStateAjaxKeys);

                    String query = QLUtils.getSelectQuery("Domain", "d", ql.getQLCondition());

                    Collection<DomainLocal> domains = domainHome.executeQL(query, ql.getParamsArray());

                    // Copies fresh entity data into the row already shown, so the model keeps the
                    // same item objects.
                    domains.forEach(local -> {
                        DomainSearchItem item = getItemById(local.getId());
                        item.load(local);
                    });
                }
            } catch (FinderException e) {
                LOG.error(e);
            }

            domainStateAjaxKeys.forEach(domainId -> model.getItemById(domainId).update(dynamicInfoProvider));
        }
    }

    public void loadNasMigrationDetails(DomainSearchItem item) {
        LOG.entering("loadNasMigrationDetails", new Object[]{item});
        // Details are built only when the status is a NasDomainMigrationStatus or a subtype. A
        // null or any other status clears them.
        IDomainMigrationStatus status = domainMigrationStatusProvider.getStatus(item.getId());
        nasMigrationDetails = status != null && NasDomainMigrationStatus.class.isAssignableFrom(status.getClass())
                ? new NasMigrationDetails(item.getName(), NasDomainMigrationStatus.class.cast(status)) : null;
    }

    @Override
    public Set<? extends Long> getAjaxKeys() {
        if (!returnAndResetDomainStateAjaxKeys) {
            return super.getAjaxKeys();
        }
        Set<Long> ajaxKeys = new HashSet<>(domainStateAjaxKeys);
        domainStateAjaxKeys.clear();
        returnAndResetDomainStateAjaxKeys = false;
        return ajaxKeys;
    }

    public boolean isShowMigrationDetails() {
        return showMigrationDetails;
    }

    public void setShowMigrationDetails(boolean showMigrationDetails) {
        this.showMigrationDetails = showMigrationDetails;
    }

    public NasMigrationDetails getNasMigrationDetails() {
        return nasMigrationDetails;
    }

    public AudioFileUploader.Callback getAudioFileUploaderCallback() {
        return audioFileUploaderCallback;
    }

    public HAManager getHaManager() {
        return haManager;
    }

    public FileReplications getFileReplications() {
        return fileReplications;
    }

    /**
     * A null item yields an editor with true and no route sets. An item without an id, meaning a
     * new domain, also passes true, together with its route sets.
     */
    private void initRelationsCRUD(DomainCompositeCRUDItem domainItem) {
        routeSetCRUD = domainItem == null
                 ? new RouteSetCRUD(true, null) : new RouteSetCRUD(domainItem.getId() == null, domainItem.getRouteSets());
    }

    /**
     * Keeps only ids present in the current result. Nothing is recorded before a search has
     * produced a model, and the holder's result is used only for logging.
     */
    void onDomainStateChanged(Set<Long> domainsIds) {
        LOG.entering(Level.TRACE, "onDomainStateChanged", new Object[]{domainsIds});
        AdvancedDataModel<DomainSearchItem, Long> model = getCRUDSearchResult();
        if (model != null) {
            if (domainWithUpdatedStates.add(model.intersection(domainsIds))) {
                LOG.debug("domainsIds: " + domainsIds);
            }
        }
    }

    /**
     * Sends both redeploy status changes and domain state changes to the domain state listener of
     * the current action handler. The handler is read once into a local, so the null check and the
     * call act on the same reference.
     */
    @VisibleForTesting
    static class RedeployStatusListenerImpl implements DomainManagerListener {
        private final DomainCRUD domainCRUD;

        @Override
        public void onDomainStateChanged(Set<Long> domainsIds) {
            LOG.entering("onDomainStateChanged", new Object[]{domainsIds});
            onRedeployPanelStateChanged(domainsIds);
        }

        @Override
        public void onRedeployStatusChanged(Set<Long> domainsIds) {
            LOG.entering("DomainManagerListenerImpl.onRedeployStatusChanged", new Object[]{domainsIds});
            onRedeployPanelStateChanged(domainsIds);
        }

        private void onRedeployPanelStateChanged(Set<Long> domainsIds) {
            ActionHandler actionHandlerThreadSafeCopy = domainCRUD.getAction().getActionHandler();
            if (actionHandlerThreadSafeCopy != null) {
                actionHandlerThreadSafeCopy.getDomainStateListener().onRedeployStateChanged(domainsIds);
            }
        }

        public RedeployStatusListenerImpl(DomainCRUD domainCRUD) {
            this.domainCRUD = domainCRUD;
        }
    }

    /**
     * Turns DomainSearchCriteria into a QL condition on the Domain entity aliased "d", adding one
     * condition per criterion field.
     */
    final static class DomainSearcher extends QLSearcher<DomainLocalHome, DomainLocal, DomainSearchItem, DomainSearchCriteria, Long> {
        private final Supplier<QLBuilder> qlBuilderFactory;
        private final Function<String, Collection<Long>> coreHostsIdConverter;

        public DomainSearcher() {
            this(QLBuilder::new);
        }

        @VisibleForTesting
        DomainSearcher(Supplier<QLBuilder> qlBuilderFactory) {
            super(Entity.DOMAIN, "d", "d.name", DomainSearchItem::new);
            this.qlBuilderFactory = qlBuilderFactory;
            // Core host criteria hold a string id that is converted into a collection of host ids
            // before matching.
            this.coreHostsIdConverter = CoreHostsItemConverter::convertFromId;
        }

        @Override
        public QLCondition createQL(DomainSearchCriteria searchCriteria) {
            QLBuilder ql = qlBuilderFactory.get();

            ql.addEqualsCondition("d.domainHost.host.provider.id", searchCriteria.getPdcProviderId());
            ql.addEqualsCondition("d.backupDCDomainHost.host.provider.id", searchCriteria.getBdcProviderId());
            ql.addEqualsCondition("d.id", searchCriteria.getId());
            ql.addEqualsToAnyCondition("d.id", searchCriteria.getSelectedIds());
            ql.addCaseInsensitiveLikeAnyCondition("d.name", searchCriteria.getName());
            ql.addCaseInsensitiveLikeAnyCondition("d.partition.name", searchCriteria.getPartitionName());
            // Cluster name is matched through the farm's clusters joined as alias c.
            ql.addCaseInsensitiveLikeCondition("IN (d.farm.clusters) AS c", "c.name", searchCriteria.getClusterName());
            ql.addEqualsToAnyCondition("d.domainHost.host.id", coreHostsIdConverter.apply(searchCriteria.getPdcCoreHosts().getId()));
            ql.addEqualsToAnyCondition("d.backupDCDomainHost.host.id", coreHostsIdConverter.apply(searchCriteria.getBdcCoreHosts().getId()));
            ql.addEqualsCondition("d.farm.id", searchCriteria.getFarmId());
            ql.addEqualsCondition("d.domainType.id", searchCriteria.getDomainTypeId());
            // The immediate-customer Boolean becomes a flag criterion on d.flags, checked against
            // the flag value given here.
            ql.addFlagCondition("d.flags", 38,
                    FlagsCriteria.booleanToFlagCriterion(searchCriteria.getImmediateCustomer()));
            ql.addCaseInsensitiveLikeCondition("d.notes", searchCriteria.getNotes());
            ql.addCaseInsensitiveLikeCondition("d.lastActiveMigrationBatchDomain.migrationBatch.name", searchCriteria.getLastActiveMigrationBatchName());
            return ql.getQLCondition();
        }
    }

    /**
     * Callbacks for the audio uploader, tied to this bean's active and editing items. The
     * permission check reads the logged-in user through SeamUtils, not the injected field.
     */
    private final class AudioFileUploaderCallback implements AudioFileUploader.Callback {
        @Override
        public boolean getIsLoggedInUserAuthorized() {
            return SeamUtils.getLoggedInUser().hasPermission(SatPermissionTarget.DOMAIN, SatPermissionAction.UPDATE);
        }

        @Override
        public String getHostName() throws DBObjectNotFoundException {
            // Looks up the active item's PDC core host with the CORE role.
            // DBObjectNotFoundException propagates to the uploader.
            return new EJBFindersProvider().findHostByIdAndRole(getActiveItem().getGeneralItem().getPdcCoreHost().getId(), HostRole.CORE).getName();
        }

        @Override
        public Long getDomainId() {
            return getActiveItem().getId();
        }

        /**
         * Only hold music and abandon message files are accepted, and they are stored on the
         * editing item. Any other kind throws IllegalArgumentException.
         */
        @Override
        public void setFileName(String fileName, AudioFileUploader.AudioFileKind audioFileKind) {
            switch (audioFileKind) {
                case DOMAIN_HOLD_MUSIC:
                    getEditingItem().getGeneralItem().setHoldMusicFileName(fileName);
                    break;
                case DOMAIN_ABANDON_MUSIC:
                    getEditingItem().getGeneralItem().setAbandonMessageFileName(fileName);
                    break;
                default:
                    throw new IllegalArgumentException("unexpected fileKind argument: " + audioFileKind);
            }
        }
    }

    public Converter getNasConverter() {
        return NAS_CONVERTER;
    }

    public void refreshVerintStatus(WfmCRUDItem wfmCRUDItem) {
        LOG.entering(Level.INFO, "refreshVerintStatus", new Object[]{wfmCRUDItem});
        // A null item is ignored; otherwise the status is fetched for the item's domain id.
        if (wfmCRUDItem != null) {
            wfmCRUDItem.setVerintWfoStatus(verintStatusProvider.getStatus(wfmCRUDItem.getDomainId()));
        }
    }

    public List<PurgeScheduleType> getPurgeScheduleTypes() {
        return Arrays.asList(PurgeScheduleType.values());
    }

    public List<String> getPurgeHours() {
        return DomainUtils.getPurgeHours();
    }

    public String getTimeZone() {
        return DomainCleanupSettings.getSchedulingTimeZoneId();
    }

    /**
     * Loads retention periods into the editing item and commits. When VCC data cleanup is enabled,
     * it also checks that the domain's cleanup hosts can be found, discarding the result. A
     * provider without cleanup hosts only produces a warning, after the periods are already
     * loaded. A missing domain produces an error.
     */
    public void loadDomainRetentionPeriods() {
        try {
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                DomainItem item = getEditingItem().getGeneralItem();
                Long id = item.getId();
                getEditingItem().loadDomainRetentionPeriods(domainEntity.find(id));

                if (item.isEnableVCCDataCleanupService()) {
                    dataCleanupHostsProvider.getDomainCleanupHosts(id);
                }

                t.commit();
            }
        } catch (ProviderHasNoDataCleanupHostException e) {
            jsfMessages.addWarn(e.getMessage());
        } catch (DBObjectNotFoundException e) {
            jsfMessages.addError(e.getMessage());
        }
    }

    public Integer getInfinityConstant() {
        return DataRetentionType.Constants.INFINITY_INTEGER;
    }

    @VisibleForTesting
    Collection<DomainSearchItem> searchAllDomains(Set<Long> selectedDomains) {
        try {
            getSearchCriteria().setSelectedIds(selectedDomains);
            return searchAll();
        } finally {
            getSearchCriteria().setSelectedIds(null);
        }
    }
}
