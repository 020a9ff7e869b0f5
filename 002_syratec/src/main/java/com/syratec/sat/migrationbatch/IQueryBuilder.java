package com.syratec.sat.migrationbatch;

import com.syratec.ql.QLBuilder;

/**
 * Adds to a QL query the conditions that a part of the search criteria asks for.
 *
 * @param <T> the search criteria
 */
public interface IQueryBuilder<T> {

    /**
     * @param objectValueName the alias of the searched entity in the query
     */
    void build(String objectValueName, QLBuilder ql, T searchCriteria);
}
