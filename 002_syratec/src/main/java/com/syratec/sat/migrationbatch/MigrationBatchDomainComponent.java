package com.syratec.sat.migrationbatch;

import com.syratec.ha.migration.MigrationBatchUnitState;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.AdvancedDataModel.SortField;
import com.syratec.sat.SearchBean;
import com.syratec.sat.dynamicinfo.DynamicInfoProvider;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.sat.seam.Selector;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.EventListener;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.atomic.AtomicLong;
import java.util.stream.Collectors;

import org.ajax4jsf.event.PushEventListener;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.In;

/**
 * The part of a migration batch's details page that lists the batch's domains of one state: the
 * rows are searched within the batch, get their live information when loaded, and the page is
 * told when the migration of a shown domain changes.
 *
 * @param <T> the row
 * @param <C> the criteria
 */
public abstract class MigrationBatchDomainComponent<T extends IMigrationBatchDomainSearchItem, C extends IMigrationBatchUnitSearchCriteria>
        implements IMigrationBatchUnitComponent {

    /**
     * Static counter, so every component instance gets a distinct LOG_ID across all subclasses.
     */
    private static final AtomicLong LOG_ID_FACTORY = new AtomicLong();
    private static final Logger LOG_FACTORY = new Logger(MigrationBatchDomainComponent.class);

    /** The number of this component, shared by its log lines and its subclasses' ones. */
    protected final long LOG_ID = LOG_ID_FACTORY.getAndIncrement();
    /**
     * Tagged with LOG_ID, so log lines of components on one page can be told apart.
     */
    private final Logger LOG = LOG_FACTORY.createSubLogger(LOG_ID);

    @In
    private DynamicInfoProvider dynamicInfoProvider;

    private final SearchBean.Searcher<T, C, Long> searcher;
    private final C searchCriteria;
    private final MigrationBatchUnitStateMonitor migrationBatchUnitStateMonitor;
    private AdvancedDataModel<T, Long> searchResult;

    protected MigrationBatchDomainComponent(SearchBean.Searcher<T, C, Long> searcher, C searchCriteria,
                                            MigrationBatchUnitState state) {
        this.searcher = searcher;
        this.searchCriteria = searchCriteria;
        // The state is fixed for the component's life; getState reads it back from the monitor.
        this.migrationBatchUnitStateMonitor = new MigrationBatchUnitStateMonitor(state);
    }

    /** Sets up the rows' model; subclasses that override it call it first. */
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        // searchResult stays null until this runs, and search() skips the reset until then.
        searchResult = createDataModel(new SearcherDataProvider());
    }

    /** Stops watching; subclasses that override it call it last. */
    public void destroyBean() {
        LOG.entering(Level.INFO, "destroyBean");
        // Watching no ids and clearing the push listener stops change notices after the bean is
        // gone.
        migrationBatchUnitStateMonitor.watch(new ArrayList<>());
        migrationBatchUnitStateMonitor.getPushEventListener().set(null);
    }

    /**
     * The model of the rows: each page of rows loaded gets its live information, and its domains
     * are watched.
     */
    protected AdvancedDataModel<T, Long> createDataModel(DataProvider<T> dataProvider) {
        // Runs for each page of rows loaded. Live information is read first, then only that page's
        // domains are watched. Rows without a domain or domain id are left out.
        return new AdvancedDataModel<>(dataProvider, items -> {
            for (T item : items) {
                item.updateDynamicInfo(dynamicInfoProvider);
            }
            migrationBatchUnitStateMonitor.watch(items.stream()
                    .map(item -> item.getDomain() == null ? null : item.getDomain().getId())
                    .filter(Objects::nonNull)
                    .collect(Collectors.toList()));
        });
    }

    @Override
    public void setMigrationBatchId(long migrationBatchId) {
        searchCriteria.setMigrationBatchId(migrationBatchId);
    }

    public long getMigrationBatchId() {
        return searchCriteria.getMigrationBatchId();
    }

    @Override
    public void search() {
        LOG.entering(Level.INFO, "search", searchCriteria);
        // Changes gathered so far are discarded, since the reload shows them anyway.
        migrationBatchUnitStateMonitor.takeChangedUnitIds();
        if (searchResult != null) {
            // Null before createBean; then only the changed ids are cleared.
            searchResult.reset();
        }
    }

    public C getSearchCriteria() {
        return searchCriteria;
    }

    public AdvancedDataModel<T, Long> getSearchResult() {
        return searchResult;
    }

    public MigrationBatchUnitState getState() {
        return migrationBatchUnitStateMonitor.getState();
    }

    public MigrationBatchUnitStateMonitor getMigrationBatchUnitStateMonitor() {
        return migrationBatchUnitStateMonitor;
    }

    /** The page's push listener, told when the migration of a shown domain changes. */
    public void addPushEventListener(EventListener listener) {
        // The listener must be a PushEventListener, or the cast throws ClassCastException.
        migrationBatchUnitStateMonitor.getPushEventListener().set((PushEventListener) listener);
    }

    /** The ids of the domains of the ticked rows. */
    public Set<Long> getSelectedDomainIds() {
        // The selector component is looked up on every call.
        @SuppressWarnings("unchecked")
        Selector<Long> selector = (Selector<Long>) SeamUtils.getComponent("selector");
        // Rows are matched by unit id, as in getKey. Their domain ids are returned as a set, so
        // duplicates collapse. Rows without a domain are skipped.
        return SeamUtils.getSelectedItems(selector, searchResult, item -> ((IMigrationBatchUnitSearchItem) item).getId())
                .stream()
                .map(item -> item.getDomain() == null ? null : item.getDomain().getId())
                .filter(Objects::nonNull)
                .collect(Collectors.toSet());
    }

    /** The rows of a page, from the searcher, keyed by their ids. */
    private final class SearcherDataProvider implements DataProvider<T> {

        @Override
        public int getRowCount() {
            return searcher.getCount(searchCriteria);
        }

        @Override
        public List<T> getItems(int first, int count, Collection<SortField> sortFields) {
            // Copied into a new list that the model owns.
            return new ArrayList<>(searcher.search(searchCriteria, first, count, sortFields));
        }

        @Override
        public Object getKey(T item) {
            // The unit record id, the same key getSelectedDomainIds uses to match ticked rows.
            return item.getId();
        }
    }
}
