/*
 * Leaf node of a filter expression tree that names a property, a filtering operator and the
 * operator's string arguments. Tree visitors reach it through accept, which calls visitPredicate.
 * As a supplier, it turns itself into a serializable predicate. A PojoFilterCreatorVisitor is
 * built from the property and arguments, the operator picks the matching filter through double
 * dispatch, and that PojoFilter's isMatch becomes the test.
 */
package com.syratec.ws.admin.rest.common.api.query.filter;

import com.syratec.helper.SerializablePredicate;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpression;
import com.syratec.ws.admin.rest.common.api.query.filter.expression.FilterExpressionVisitor;
import com.syratec.ws.admin.rest.common.api.query.filtering.FilteringOperator;
import com.syratec.ws.admin.rest.common.api.query.filtering.PojoFilter;
import com.syratec.ws.admin.rest.common.api.query.filtering.PojoFilterCreatorVisitor;

import java.util.Collections;
import java.util.List;
import java.util.function.Supplier;

import lombok.NonNull;
import lombok.Value;

/**
 * Leaf of a filter tree: one operator applied to one property path with its arguments.
 */
@Value
public class FilterPredicate implements FilterExpression, Supplier<SerializablePredicate<Object>> {

    @NonNull
    String property;
    @NonNull
    FilteringOperator operator;
    @NonNull
    List<String> arguments;

    /**
     * For operators that take no arguments; the arguments are the shared immutable empty list.
     */
    public FilterPredicate(String property, FilteringOperator operator) {
        this(property, operator, Collections.emptyList());
    }

    /**
     * Lombok NonNull makes a null property, operator or argument list fail here with a
     * NullPointerException.
     */
    public FilterPredicate(@NonNull String property, @NonNull FilteringOperator operator, @NonNull List<String> arguments) {
        this.property = property;
        this.operator = operator;
        this.arguments = arguments;
    }

    @Override
    public <T> T accept(FilterExpressionVisitor<T> visitor) {
        return visitor.visitPredicate(this);
    }

    /**
     * Builds the predicate that tests an object's property; a wrong number of arguments for the
     * operator fails here.
     */
    @Override
    public SerializablePredicate<Object> get() {
        // Each call to get builds a new creator and filter, so no predicate is cached between
        // calls.
        PojoFilterCreatorVisitor creator = PojoFilterCreatorVisitor.create(property, arguments);
        // The operator dispatches to its own overload on the creator, which builds the PojoFilter
        // for that operator.
        operator.accept(creator);
        PojoFilter pojoFilter = creator.getResult();
        return pojoFilter::isMatch;
    }
}
