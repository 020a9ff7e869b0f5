/*
 * Binary filter-tree node holding two non-null subexpressions; accept routes it to the visitor's
 * and-case, which decides how both sides combine.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.expression;

import lombok.NonNull;
import lombok.Value;

/**
 * Matches when both sides match.
 */
@Value
public class AndFilterExpression implements FilterExpression {

    @NonNull
    FilterExpression left;
    @NonNull
    FilterExpression right;

    @Override
    public <T> T accept(FilterExpressionVisitor<T> visitor) {
        return visitor.visitAndExpression(this);
    }
}
