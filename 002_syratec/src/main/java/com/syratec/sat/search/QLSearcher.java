/*
 * The base for searches that take the QL condition a subclass builds in createQL and turn it into
 * a select query through QLUtils. The query runs through the local home's executeQL method, found
 * by reflection, and the item factory maps each returned entity to a search item. search adds
 * paging and sorting to the condition. getCount runs the condition unpaged and counts the results,
 * and searchById loads a single entity directly. Sort fields become an ORDER BY on the alias, with
 * item field names mapped to entity paths.
 */
package com.syratec.sat.search;

import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedDataModel.SortField;
import com.syratec.sat.DBObjectNotFoundException;
import com.syratec.sat.IEntity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.ejb.EJBLocalHome;

/**
 * Searches the entities of a local home with a QL condition made from the search criteria, and
 * turns each entity found into a search item.
 *
 * @param <H> the local home
 * @param <L> the local (entity) interface
 * @param <T> the search item
 * @param <C> the search criteria
 * @param <K> the id type
 */
public abstract class QLSearcher<H extends EJBLocalHome, L, T, C, K> implements SearchBean.Searcher<T, C, K> {

    private final IEntity<H, L, K> entity;
    private final String alias;
    /**
     * This string is used as the whole ORDER BY when the caller gives no sort fields.
     */
    private final String defaultOrderBy;
    private final SimpleMapper mapper;
    private final Function<L, T> itemFactory;

    protected QLSearcher(IEntity<H, L, K> entity, String alias, String defaultOrderBy, Function<L, T> itemFactory) {
        // With an empty mapper, each sort field name is used as the entity path just as it is.
        this(entity, alias, defaultOrderBy, new SimpleMapper(), itemFactory);
    }

    protected QLSearcher(IEntity<H, L, K> entity, String alias, String defaultOrderBy, SimpleMapper mapper, Function<L, T> itemFactory) {
        this.entity = entity;
        this.alias = alias;
        this.defaultOrderBy = defaultOrderBy;
        this.mapper = mapper;
        this.itemFactory = itemFactory;
    }

    /** The condition that the entities found must meet. */
    public abstract QLCondition createQL(C searchCriteria);

    @Override
    public Collection<T> search(C searchCriteria, int offset, int limit, Collection<SortField> sortFields) {
        QLCondition condition = createQL(searchCriteria);
        // A limit of 0 or less is passed as null rather than as a number. The last argument is
        // true when the condition adds its own FROM terms.
        String query = QLUtils.getSelectQuery(entity.getBeanName(), alias, condition, orderBy(sortFields),
                offset, limit > 0 ? limit : null, !condition.getFromTerms().isEmpty());
        List<T> result = new ArrayList<>();
        for (L local : executeQL(query, condition)) {
            result.add(itemFactory.apply(local));
        }
        return result;
    }

    @Override
    public int getCount(C searchCriteria) {
        QLCondition condition = createQL(searchCriteria);
        String query = QLUtils.getSelectQuery(entity.getBeanName(), alias, condition);
        // The count loads every matching entity and takes the collection's size, so its cost grows
        // with the number of matches.
        return executeQL(query, condition).size();
    }

    @Override
    public T searchById(K id) {
        try {
            return itemFactory.apply(entity.find(id));
        } catch (DBObjectNotFoundException e) {
            // A missing entity gives null instead of an exception.
            return null;
        }
    }

    public IEntity<H, L, K> getEntity() {
        return entity;
    }

    private String orderBy(Collection<SortField> sortFields) {
        // Example: alias "e", with a mapping from "created" to "creationDate". Sorting by name
        // ascending and then created descending gives "e.name ASC, e.creationDate DESC".
        if (sortFields == null || sortFields.isEmpty()) {
            return defaultOrderBy;
        }
        StringBuilder orderBy = new StringBuilder();
        for (SortField field : sortFields) {
            // The separator goes before every field except the first.
            if (orderBy.length() > 0) {
                orderBy.append(", ");
            }
            orderBy.append(alias).append('.').append(mapper.map(field.getFieldName()));
            orderBy.append(field.isDescending() ? " DESC" : " ASC");
        }
        return orderBy.toString();
    }

    @SuppressWarnings("unchecked")
    private Collection<L> executeQL(String query, QLCondition condition) {
        H home = entity.getHome();
        try {
            // EJBLocalHome doesn't declare executeQL, so it is looked up on the home's runtime
            // class, and its parameters must be exactly String and Object[].
            Method executeQL = home.getClass().getMethod("executeQL", String.class, Object[].class);
            // The condition's parameters are passed in list order as the Object[] argument.
            return (Collection<L>) executeQL.invoke(home, query, condition.getParams().toArray());
        } catch (InvocationTargetException e) {
            throw new InternalErrorRuntimeException("cannot search " + entity.getObjectType(), e.getCause());
        } catch (ReflectiveOperationException e) {
            throw new InternalErrorRuntimeException(entity.getObjectType() + " cannot be searched by QL", e);
        }
    }
}
