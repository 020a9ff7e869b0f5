/*
 * Node of a filter expression tree, evaluated by handing a visitor to accept.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.expression;

public interface FilterExpression {

    <T> T accept(FilterExpressionVisitor<T> visitor);
}
