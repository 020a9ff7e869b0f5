/*
 * Unary filter-tree node wrapping one non-null subexpression; accept routes it to the visitor's
 * not-case, which decides what negation produces.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.expression;

import lombok.NonNull;
import lombok.Value;

/**
 * Matches when the negated expression does not.
 */
@Value
public class NotFilterExpression implements FilterExpression {

    @NonNull
    FilterExpression negated;

    @Override
    public <T> T accept(FilterExpressionVisitor<T> visitor) {
        return visitor.visitNotExpression(this);
    }
}
