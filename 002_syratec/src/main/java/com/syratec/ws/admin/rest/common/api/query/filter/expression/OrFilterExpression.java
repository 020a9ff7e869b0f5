/*
 * Binary filter-tree node holding two non-null subexpressions; accept routes it to the visitor's
 * or-case, which decides how either side combines.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.expression;

import lombok.NonNull;
import lombok.Value;

/**
 * Matches when either side matches.
 */
@Value
public class OrFilterExpression implements FilterExpression {

    @NonNull
    FilterExpression left;
    @NonNull
    FilterExpression right;

    @Override
    public <T> T accept(FilterExpressionVisitor<T> visitor) {
        return visitor.visitOrExpression(this);
    }
}
