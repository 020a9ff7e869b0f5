/*
 * Converts REST query parameters into a RemoteQueryParams, copying filter, sorting and pagination
 * each only when present, so absent parts stay unset on the builder. Lombok's NonNull makes a null
 * argument throw NullPointerException.
 */
package com.syratec.ws.admin.rest.common.services;

import com.syratec.helper.SerializablePredicate;
import com.syratec.ws.admin.rest.common.api.query.QPagination;
import com.syratec.ws.admin.rest.common.api.query.QSorting;
import com.syratec.ws.admin.rest.common.api.query.RQueryParams;
import com.syratec.ws.admin.rest.common.api.query.RemoteQueryParams;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.InMemoryFilterExecutor;
import com.syratec.ws.admin.rest.common.api.query.pagination.Pagination;
import com.syratec.ws.admin.rest.common.api.query.sorting.Sorting;

import java.io.Serializable;

import lombok.NonNull;

/**
 * Maps REST query parameters to VCC remote query parameters.
 */
public class DomainQueryParamsMapper {
    private DomainQueryParamsMapper() { }

    public static <T extends Serializable> RemoteQueryParams<T> toVccParams(@NonNull RQueryParams restQueryParams) {
        final RemoteQueryParams.Builder<T> queryBuilder = RemoteQueryParams.builder();

        final FilterExpression filterExpression = restQueryParams.getFilterExpression();
        if (filterExpression != null) {
            // The filter expression tree is visited by InMemoryFilterExecutor, producing a
            // predicate that is evaluated against objects in memory.
            final SerializablePredicate<Object> objectPredicate = filterExpression.accept(new InMemoryFilterExecutor());
            // The intersection cast makes the method-reference lambda serializable as well as
            // typed to T, so the built query params can be serialized.
            queryBuilder.filter((SerializablePredicate<T> & Serializable) objectPredicate::test);
        }

        final Sorting sorting = restQueryParams.getSorting();
        if (sorting != null) {
            // Only ASC maps to true; any other order is passed as false.
            queryBuilder.sorting(new QSorting(sorting.getField(), sorting.getOrder() == Sorting.Order.ASC));
        }

        final Pagination pagination = restQueryParams.getPagination();
        if (pagination != null) {
            queryBuilder.pagination(new QPagination(pagination.getPageOffset(), pagination.getPageLimit()));
        }

        return queryBuilder.build();
    }

}
