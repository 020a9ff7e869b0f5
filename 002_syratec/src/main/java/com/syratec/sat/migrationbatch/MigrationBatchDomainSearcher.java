/*
 * Builds a query over the MigrationBatchDomain records from the criteria through the given query
 * builder, runs it through the migration batch home and turns each record into a row with the item
 * factory. search and getCount both go through createQL and execute, so a page and the row count
 * are made from the same conditions; search adds the order and the paging, while getCount loads
 * every matching record and counts them.
 */
package com.syratec.sat.migrationbatch;

import com.syratec.inf.interfaces.MigrationBatchDomainLocal;
import com.syratec.ql.QLBuilder;
import com.syratec.ql.QLCondition;
import com.syratec.ql.QLUtils;
import com.syratec.sat.AdvancedDataModel.SortField;
import com.syratec.sat.Entity;
import com.syratec.sat.SearchBean;
import com.syratec.sat.exceptions.InternalErrorRuntimeException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

import javax.ejb.FinderException;

/**
 * Searches the domains of a migration batch (MigrationBatchDomain records) with the conditions
 * that a query builder makes from the criteria, and turns each record found into a row.
 *
 * @param <T> the row
 * @param <C> the criteria
 */
public class MigrationBatchDomainSearcher<T, C> implements SearchBean.Searcher<T, C, Long> {

    /**
     * The bean name and alias go into every query; the alias is also handed to the query builder
     * and put before each sort field, so the conditions and the ordering name the same record.
     */
    static final String BEAN_NAME = "MigrationBatchDomain";
    static final String ALIAS = "mbd";
    /**
     * Used when the page asks for no sort, so that pages taken by offset still come in a fixed
     * order by id.
     */
    private static final String DEFAULT_ORDER_BY = ALIAS + ".id";

    private final Function<MigrationBatchDomainLocal, T> itemFactory;
    private final IQueryBuilder<? super C> queryBuilder;

    public MigrationBatchDomainSearcher(Function<MigrationBatchDomainLocal, T> itemFactory, IQueryBuilder<? super C> queryBuilder) {
        this.itemFactory = itemFactory;
        this.queryBuilder = queryBuilder;
    }

    @Override
    public Collection<T> search(C searchCriteria, int offset, int limit, Collection<SortField> sortFields) {
        QLCondition condition = createQL(searchCriteria);
        // A limit of zero or less is passed as null rather than as a number; the last flag is set
        // only when the conditions brought their own from terms.
        String query = QLUtils.getSelectQuery(BEAN_NAME, ALIAS, condition, orderBy(sortFields), offset,
                limit > 0 ? limit : null, !condition.getFromTerms().isEmpty());
        List<T> result = new ArrayList<>();
        for (MigrationBatchDomainLocal local : execute(query, condition)) {
            result.add(itemFactory.apply(local));
        }
        return result;
    }

    @Override
    public int getCount(C searchCriteria) {
        QLCondition condition = createQL(searchCriteria);
        // No order, offset or limit here: all matching records are loaded and the count is the
        // size of that collection, so it grows with the batch.
        return execute(QLUtils.getSelectQuery(BEAN_NAME, ALIAS, condition), condition).size();
    }

    /** Rows are found by the batch's criteria only, never by id alone. */
    @Override
    public T searchById(Long id) {
        throw new UnsupportedOperationException();
    }

    private QLCondition createQL(C searchCriteria) {
        QLBuilder ql = new QLBuilder();
        // The builder writes its conditions and parameters into ql using ALIAS, which createQL
        // then returns as one condition.
        queryBuilder.build(ALIAS, ql, searchCriteria);
        return ql.getQLCondition();
    }

    private static String orderBy(Collection<SortField> sortFields) {
        // A null or empty sort list falls back to ordering by id.
        if (sortFields == null || sortFields.isEmpty()) {
            return DEFAULT_ORDER_BY;
        }
        StringBuilder orderBy = new StringBuilder();
        for (SortField field : sortFields) {
            if (orderBy.length() > 0) {
                orderBy.append(", ");
            }
            // Each field becomes alias, dot, name and direction, joined by commas; e.g. name
            // descending then id ascending gives "mbd.name DESC, mbd.id ASC".
            orderBy.append(ALIAS).append('.').append(field.getFieldName()).append(field.isDescending() ? " DESC" : " ASC");
        }
        return orderBy.toString();
    }

    private static Collection<MigrationBatchDomainLocal> execute(String query, QLCondition condition) {
        try {
            // The parameters are passed as an array in the order the builder collected them, to
            // match the placeholders of the query.
            return Entity.MIGRATION_BATCH.getHome().executeDomainQL(query, condition.getParams().toArray());
        } catch (FinderException e) {
            // The checked FinderException becomes a runtime exception, so search and getCount can
            // keep the Searcher signatures.
            throw new InternalErrorRuntimeException("cannot search the domains of migration batches", e);
        }
    }
}
