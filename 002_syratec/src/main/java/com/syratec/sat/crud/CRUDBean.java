package com.syratec.sat.crud;

import com.syratec.datamodel.Transaction;
import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.web.SatPermissionTarget;
import com.syratec.sat.AdvancedDataModel;
import com.syratec.sat.AdvancedDataModel.SortField;
import com.syratec.sat.SatEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.TransactionManager;
import com.syratec.sat.search.DataProvider;
import com.syratec.sat.search.SearchColumns;
import com.syratec.sat.seam.IFacesMessages;
import com.syratec.sat.seam.SeamUtils;
import com.syratec.util.Logger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

import javax.faces.context.FacesContext;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.log4j.Level;
import org.jboss.seam.annotations.Create;
import org.jboss.seam.annotations.In;

/**
 * The backing bean of a CRUD page: a search over the items (one page of rows at a time) and the
 * editing of one item (new or existing) through a CRUD handler, with the permissions of the
 * logged-in user.
 *
 * @param <T> the item that is edited
 * @param <S> the row of the search result
 * @param <C> the search criteria
 * @param <K> the id type
 */
public abstract class CRUDBean<T extends CRUDItem<K>, S, C, K> implements Serializable {

    /**
     * Lines from here on go above the numbered lines. The state is kept in the session or view, so
     * every field must be serializable or transient.
     */
    private static final long serialVersionUID = 1L;

    private static final Logger LOG = new Logger(CRUDBean.class);

    static final String MSG_NOT_PERMITTED = "You are not permitted to %s %s";

    private final transient SearchBean.Searcher<S, C, K> searcher;
    private final C searchCriteria;
    private final CRUDHandlerFactory<T, K> handlerFactory;
    private final Permissions permissions;
    private final UIIds uiIds;
    private final Class<?> localClass;
    private final List<String> searchParams = new ArrayList<>();

    /**
     * Transient fields are null after the bean is deserialized. The data model is only set again
     * by createBean, so search and getItemById allow for a null model.
     */
    private transient Function<String, K> stringToCrudIdConverter;
    private transient CRUDBeanListener<T> crudBeanListener;
    private SearchColumns columns;
    private transient AdvancedDataModel<S, K> dataModel;
    private T editingItem;
    /**
     * This is never null: the setter turns null into an empty set.
     */
    private Set<K> ajaxKeys = Collections.emptySet();

    @In
    private transient TransactionManager transactionManager;

    protected CRUDBean(SearchBean.Searcher<S, C, K> searcher, C searchCriteria, CRUDHandlerFactory<T, K> handlerFactory,
            SatPermissionTarget target, UIIds uiIds) {
        this(searcher, searchCriteria, handlerFactory, new PermissionsBuilder().target(target).build(), uiIds, null);
    }

    protected CRUDBean(SearchBean.Searcher<S, C, K> searcher, C searchCriteria, CRUDHandlerFactory<T, K> handlerFactory,
            SatPermissionTarget target, UIIds uiIds, Class<?> localClass) {
        this(searcher, searchCriteria, handlerFactory, new PermissionsBuilder().target(target).build(), uiIds, localClass);
    }

    protected CRUDBean(SearchBean.Searcher<S, C, K> searcher, C searchCriteria, CRUDHandlerFactory<T, K> handlerFactory,
            Permissions permissions, UIIds uiIds, Class<?> localClass) {
        this.searcher = searcher;
        this.searchCriteria = searchCriteria;
        this.handlerFactory = handlerFactory;
        this.permissions = permissions;
        this.uiIds = uiIds;
        this.localClass = localClass;
    }

    /** Sets up the search: criteria from the registered request parameters, and the data model. */
    @Create
    public void createBean() {
        LOG.entering(Level.INFO, "createBean");
        // The criteria get the request parameters before the data model exists, so the model's
        // first load already uses them.
        applySearchParams();
        dataModel = createDataModel(new SearcherDataProvider());
    }

    protected AdvancedDataModel<S, K> createDataModel(DataProvider<S> dataProvider) {
        return new AdvancedDataModel<>(dataProvider);
    }

    /** Request parameters of these names (criteria properties) prefill the search criteria. */
    protected void registerSearchParams(String paramName) {
        searchParams.add(paramName);
    }

    protected void setStringToCrudIdConverter(Function<String, K> stringToCrudIdConverter) {
        this.stringToCrudIdConverter = stringToCrudIdConverter;
    }

    protected void setCrudBeanListener(CRUDBeanListener<T> crudBeanListener) {
        this.crudBeanListener = crudBeanListener;
    }

    protected SearchBean.Searcher<S, C, K> getSearcher() {
        return searcher;
    }

    public C getSearchCriteria() {
        return searchCriteria;
    }

    public SearchColumns getSearchColumns() {
        return columns;
    }

    public void setColumns(SearchColumns columns) {
        this.columns = columns;
    }

    public UIIds getUiIds() {
        return uiIds;
    }

    public Class<?> getLocalClass() {
        return localClass;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    /** The rows of the current search. */
    public AdvancedDataModel<S, K> getCRUDSearchResult() {
        return dataModel;
    }

    /** Runs the search anew with the current criteria. */
    public void search() {
        LOG.entering(Level.INFO, "search", searchCriteria);
        if (dataModel != null) {
            dataModel.reset();
        }
    }

    /** All rows that match the current criteria. */
    public Collection<S> searchAll() {
        // First 0, count 0 and no sort fields is how every matching row is asked for, not one
        // page.
        return searcher.search(searchCriteria, 0, 0, null);
    }

    /** The loaded row of that id, or null. */
    public S getItemById(K id) {
        // This only finds rows of the loaded page. The key is whatever SearcherDataProvider.getKey
        // gave the row.
        return dataModel == null ? null : dataModel.getItemById(id);
    }

    public Set<? extends K> getAjaxKeys() {
        return ajaxKeys;
    }

    /** The rows that the next partial refresh of the page renders. */
    public void setAjaxKeys(Set<K> ajaxKeys) {
        // The keys are copied, so later changes to the caller's set don't reach the page.
        this.ajaxKeys = ajaxKeys == null ? Collections.emptySet() : new HashSet<>(ajaxKeys);
    }

    public T getEditingItem() {
        return editingItem;
    }

    /** The item being edited (the same as {@link #getEditingItem()}). */
    public T getActiveItem() {
        return editingItem;
    }

    protected void setEditingItem(T editingItem) {
        this.editingItem = editingItem;
    }

    public boolean isEditing() {
        return editingItem != null;
    }

    public boolean isCanCreate() {
        return permissions.canCreate(SeamUtils.getLoggedInUser());
    }

    public boolean isCanUpdate() {
        // The item is passed along, so the right to update can depend on which item is being
        // edited.
        return permissions.canUpdate(SeamUtils.getLoggedInUser(), editingItem);
    }

    public boolean isCanDelete() {
        return permissions.canDelete(SeamUtils.getLoggedInUser());
    }

    /** Starts editing a new item. */
    public void beginCreate() {
        LOG.entering(Level.INFO, "beginCreate");
        try {
            // When the check or prepareNewItem fails, fail() shows the error and editing does not
            // begin.
            check(isCanCreate(), "create");
            begin(handlerFactory.create().prepareNewItem());
        } catch (KnownException | RuntimeException e) {
            fail(e);
        }
    }

    /** Starts editing the item of the id (as the page passes it). */
    public void beginEdit(String id) {
        LOG.entering(Level.INFO, "beginEdit", id);
        try {
            begin(handlerFactory.create().read(toCrudId(id)));
        } catch (KnownException | RuntimeException e) {
            fail(e);
        }
    }

    /**
     * Stores the edited item (creates it when new) and ends editing; returns whether it did. A
     * refusal rolls back what the handler changed.
     */
    public boolean save() {
        LOG.entering(Level.INFO, "save", editingItem);
        try {
            // Strings are trimmed before the permission check and the handler, so the handler only
            // sees trimmed values.
            editingItem.trimStringFields();
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                CRUDHandler<T, K> handler = handlerFactory.create();
                // A null id means a new item. This decides between create and update, and so which
                // right is checked.
                if (editingItem.getId() == null) {
                    // A refusal throws inside the try-with-resources, so the transaction is closed
                    // without commit.
                    check(isCanCreate(), "create");
                    K id = handler.create(editingItem);
                    t.commit();
                    // The id is set only after the commit succeeds. If the commit throws, the item
                    // keeps a null id and the next save tries create again.
                    editingItem.setId(id);
                } else {
                    check(isCanUpdate(), "update");
                    handler.update(editingItem);
                    t.commit();
                }
            }
            // Editing ends before the search is reset, so the listener's onFinalize runs before
            // the rows reload.
            finish();
            search();
            return true;
        } catch (CRUDMultiMessageException e) {
            e.getMessages().forEach(message -> messages().addError(message));
            return false;
        } catch (KnownException | RuntimeException e) {
            fail(e);
            return false;
        }
    }

    /** Ends editing without storing. */
    public void cancel() {
        LOG.entering(Level.INFO, "cancel");
        finish();
    }

    /** Deletes the item of the id (as the page passes it). */
    public void delete(String id) {
        LOG.entering(Level.INFO, "delete", id);
        try {
            check(isCanDelete(), "delete");
            try (Transaction t = transactionManager.beginJoinableTransaction()) {
                // The page's string id is converted first. With CRUDBeanLongKey, a non-number
                // throws NumberFormatException, which the RuntimeException catch reports.
                handlerFactory.create().delete(toCrudId(id));
                t.commit();
            }
            search();
        } catch (KnownException | RuntimeException e) {
            fail(e);
        }
    }

    private void begin(T item) {
        setEditingItem(item);
        if (crudBeanListener != null) {
            crudBeanListener.onBegin(item);
        }
    }

    private void finish() {
        setEditingItem(null);
        if (crudBeanListener != null) {
            crudBeanListener.onFinalize();
        }
    }

    @SuppressWarnings("unchecked")
    private K toCrudId(String id) {
        // Without a converter, the page's string is used as the id unchanged. The cast is
        // unchecked, so this only fits K = String.
        return stringToCrudIdConverter == null ? (K) id : stringToCrudIdConverter.apply(id);
    }

    private void check(boolean permitted, String action) throws KnownException {
        if (!permitted) {
            // With action "delete", the message reads "You are not permitted to delete " followed
            // by the target.
            throw KnownException.createFmt(MSG_NOT_PERMITTED, action, permissions.getTarget());
        }
    }

    /**
     * This logs the error and shows it on the page. The editing item is left as it was.
     */
    private void fail(Exception e) {
        LOG.error(e);
        messages().addError(e);
    }

    private static IFacesMessages messages() {
        return (IFacesMessages) SeamUtils.getComponent("jsfMessages");
    }

    private void applySearchParams() {
        FacesContext context = FacesContext.getCurrentInstance();
        // Outside a JSF request there is no context, and the criteria keep their own values.
        if (context == null || searchParams.isEmpty()) {
            return;
        }
        Map<String, String> params = context.getExternalContext().getRequestParameterMap();
        for (String name : searchParams) {
            String value = params.get(name);
            // Empty parameters are skipped so they don't overwrite the criteria's defaults.
            if (value != null && !value.isEmpty()) {
                try {
                    // BeanUtils converts the string to the property's type.
                    BeanUtils.setProperty(searchCriteria, name, value);
                } catch (ReflectiveOperationException e) {
                    // A parameter that can't be set is logged and skipped. The remaining
                    // parameters are still applied.
                    LOG.warn("cannot apply search parameter " + name, e);
                }
            }
        }
    }

    /** The rows of the search, one page at a time, from the searcher. */
    private final class SearcherDataProvider implements DataProvider<S> {

        @Override
        public int getRowCount() {
            return searcher.getCount(searchCriteria);
        }

        @Override
        public List<S> getItems(int first, int count, Collection<SortField> sortFields) {
            // The searcher returns a Collection and the data model wants a List, so the rows are
            // copied into one.
            return new ArrayList<>(searcher.search(searchCriteria, first, count, sortFields));
        }

        @Override
        public Object getKey(S item) {
            // The key is the IdObject's id, else the LongIdObject's id, else the row itself, which
            // then must have usable equals and hashCode.
            return item instanceof com.syratec.inf.interfaces.IdObject ? ((com.syratec.inf.interfaces.IdObject<?>) item).getId()
                    : item instanceof com.syratec.sat.LongIdObject ? ((com.syratec.sat.LongIdObject) item).getId() : item;
        }
    }

    /** The ids of the page's edit and create panels. */
    public static class UIIds implements Serializable {

        private static final long serialVersionUID = 1L;

        private final String editPanelId;
        private final String newPanelId;

        public UIIds(String editPanelId, String newPanelId) {
            this.editPanelId = editPanelId;
            this.newPanelId = newPanelId;
        }

        /** "mpEditX" and "mpNewX" for the entity's id stem X. */
        public static UIIds create(SatEntity entity) {
            return new UIIds("mpEdit" + entity.getUiId(), "mpNew" + entity.getUiId());
        }

        public String getEditPanelId() {
            return editPanelId;
        }

        public String getNewPanelId() {
            return newPanelId;
        }

        /** The panels' ids, e.g. to close them all. */
        public Set<String> getAll() {
            // A LinkedHashSet keeps the edit panel before the new panel. A null id is left out,
            // and two equal ids give one entry.
            Set<String> ids = new LinkedHashSet<>();
            if (editPanelId != null) {
                ids.add(editPanelId);
            }
            if (newPanelId != null) {
                ids.add(newPanelId);
            }
            return ids;
        }
    }
}
