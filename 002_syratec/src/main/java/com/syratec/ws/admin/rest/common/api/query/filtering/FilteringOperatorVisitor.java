/*
 * Target for FilteringOperator.accept. Each of the 22 operator constants calls exactly one of
 * these methods, passing itself, and no two constants share one. Nothing is returned, so an
 * implementation must keep any outcome in its own state.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

public interface FilteringOperatorVisitor {

    /**
     * Receives IS_NULL; IS_NOT_NULL goes to visitNotNull instead.
     */
    void visitNull(FilteringOperator filteringOperator);
    void visitPattern(FilteringOperator filteringOperator);
    void visitLess(FilteringOperator filteringOperator);
    void visitLessEqual(FilteringOperator filteringOperator);
    void visitEqual(FilteringOperator filteringOperator);
    void visitNotEqual(FilteringOperator filteringOperator);
    void visitGreaterEqual(FilteringOperator filteringOperator);
    void visitContains(FilteringOperator filteringOperator);
    void visitEndsWith(FilteringOperator filteringOperator);
    void visitStartsWith(FilteringOperator filteringOperator);
    void visitGreater(FilteringOperator filteringOperator);
    void visitNotStartsWith(FilteringOperator filteringOperator);
    void visitNotEndsWith(FilteringOperator filteringOperator);
    void visitNotContains(FilteringOperator filteringOperator);
    void visitNotNull(FilteringOperator filteringOperator);
    /**
     * Receives IS_EMPTY, which is separate from the null checks; NOT_EMPTY goes to visitNotEmpty.
     */
    void visitIsEmpty(FilteringOperator filteringOperator);
    void visitNotEmpty(FilteringOperator filteringOperator);
    void visitContainsCI(FilteringOperator filteringOperator);
    /**
     * Receives IN_CI, the case-insensitive form of IN, despite the differing method name.
     */
    void visitInCaseCI(FilteringOperator filteringOperator);
    void visitIn(FilteringOperator filteringOperator);
    void visitEndsWithCI(FilteringOperator filteringOperator);
    void visitStartsWithCI(FilteringOperator filteringOperator);
}
