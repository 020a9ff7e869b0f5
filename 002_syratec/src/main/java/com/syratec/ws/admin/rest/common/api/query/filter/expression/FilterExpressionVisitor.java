/*
 * Callback set for walking a filter tree, with one method each for predicate leaves and for AND,
 * OR and NOT nodes, all returning a result of type T.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.expression;

import com.syratec.ws.admin.rest.common.api.query.filter.FilterPredicate;

public interface FilterExpressionVisitor<T> {

    T visitPredicate(FilterPredicate filterPredicate);
    T visitAndExpression(AndFilterExpression expression);
    T visitOrExpression(OrFilterExpression expression);
    T visitNotExpression(NotFilterExpression expression);
}
