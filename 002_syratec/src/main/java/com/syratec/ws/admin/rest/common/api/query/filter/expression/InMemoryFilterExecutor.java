/*
 * Turns a filter expression tree into one serializable in-memory predicate by walking it
 * bottom-up. Leaves give back the predicate they hold. AND, OR and NOT nodes combine the
 * predicates already built for their children.
 */
package com.syratec.ws.admin.rest.common.api.query.filter.expression;

import com.syratec.helper.SerializablePredicate;
import com.syratec.ws.admin.rest.common.api.query.filter.FilterPredicate;

import java.io.Serializable;

public class InMemoryFilterExecutor implements FilterExpressionVisitor<SerializablePredicate<Object>> {

    @Override
    public SerializablePredicate<Object> visitPredicate(FilterPredicate filterPredicate) {
        return filterPredicate.get();
    }

    @Override
    public SerializablePredicate<Object> visitAndExpression(AndFilterExpression expression) {

        // Both subtrees are converted here, while visiting, so the returned lambda only captures
        // finished child predicates and never revisits the tree.
        SerializablePredicate<Object> leftPredicate = expression.getLeft().accept(this);
        SerializablePredicate<Object> rightPredicate = expression.getRight().accept(this);

        // The intersection cast with Serializable makes the lambda itself serializable; it
        // captures only the two child predicates, so it can be serialized only if they can.
        return (SerializablePredicate & Serializable) t -> leftPredicate.and(rightPredicate).test(t);
    }

    @Override
    public SerializablePredicate<Object> visitOrExpression(OrFilterExpression expression) {
        SerializablePredicate<Object> leftPredicate = expression.getLeft().accept(this);
        SerializablePredicate<Object> rightPredicate = expression.getRight().accept(this);

        return (SerializablePredicate & Serializable) t -> leftPredicate.or(rightPredicate).test(t);
    }

    @Override
    public SerializablePredicate<Object> visitNotExpression(NotFilterExpression expression) {
        SerializablePredicate<Object> predicate = expression.getNegated().accept(this);
        // Negation is applied at test time to the single predicate built from the negated subtree.
        return (SerializablePredicate & Serializable) t -> predicate.negate().test(t);
    }
}
