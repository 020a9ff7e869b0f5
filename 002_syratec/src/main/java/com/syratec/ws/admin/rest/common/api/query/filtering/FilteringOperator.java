/*
 * Lists the operators a filter may use. Each has a short name that forms the suffix of a filter
 * parameter name, and a readable name that toString returns. Each constant overrides accept to
 * call its own method on a FilteringOperatorVisitor, so callers branch on the operator without a
 * switch. isMatchName tests whether a parameter name ends with the operator's suffix and has a
 * real property name in front of it.
 */
package com.syratec.ws.admin.rest.common.api.query.filtering;

import org.apache.commons.lang.StringUtils;

public enum FilteringOperator {

    // special
    IS_EMPTY("isempty", "is empty") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitIsEmpty(this);
        }
    },

    IN("in", "in") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitIn(this);
        }
    },

    IN_CI("in_ci", "in (case insensitive)") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitInCaseCI(this);
        }
    },

    NOT_EMPTY("notempty", "not empty") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitNotEmpty(this);
        }
    },

    // comparison
    LESS_THAN("lt", "less than") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitLess(this);
        }
    },

    LESS_THAN_OR_EQUAL("lte", "less or equals") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitLessEqual(this);
        }
    },

    EQUAL("eq", "equals") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitEqual(this);
        }
    },

    NOT_EQUAL("neq", "not equals") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitNotEqual(this);
        }
    },

    GREATER_THAN_OR_EQUAL("gte", "greater or equals") {
        @Override
        public void accept(FilteringOperatorVisitor visitor) {
            visitor.visitGreaterEqual(this);
        }
    },

    GREATER_THAN("gt", "greater than") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitGreater(this);
        }
    },

    STARTS_WITH("startswith", "starts with") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitStartsWith(this);
        }
    },

    STARTS_WITH_CI("startswith_ci", "starts with (case insensitive)") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitStartsWithCI(this);
        }
    },

    NOT_STARTS_WITH("notstartswith", "does not start with") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitNotStartsWith(this);
        }
    },

    ENDS_WITH("endswith", "ends with") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitEndsWith(this);
        }
    },

    ENDS_WITH_CI("endswith_ci", "ends with (case insensitive)") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitEndsWithCI(this);
        }
    },

    NOT_ENDS_WITH("notendswith", "does not end with") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitNotEndsWith(this);
        }
    },

    CONTAINS("contains", "contains") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitContains(this);
        }
    },

    CONTAINS_CI("contains_ci", "contains (case insensitive)") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitContainsCI(this);
        }
    },

    NOT_CONTAINS("notcontains", "does not contain") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitNotContains(this);
        }
    },

    IS_NULL("null", "is null") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitNull(this);
        }
    },

    IS_NOT_NULL("notnull", "is not null") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitNotNull(this);
        }
    },

    PATTERN("pattern", "matches pattern") {
        @Override
        public void accept(FilteringOperatorVisitor filteringOperatorVisitor) {
            filteringOperatorVisitor.visitPattern(this);
        }
    };

    private final String operatorName;
    private final String displayName;

    FilteringOperator(String operatorName, String displayName) {
        this.operatorName = operatorName;
        this.displayName = displayName;
    }

    /**
     * Abstract, so every constant must supply a body; each shown constant calls exactly one
     * distinct visitor method, passing itself.
     */
    public abstract void accept(FilteringOperatorVisitor visitor);

    @Override
    public String toString() {
        return displayName;
    }

    /**
     * The suffix test ignores case, and what remains in front must be non-blank and must not end
     * in "_". For LESS_THAN, "ageLT" matches (property "age"), "lt" fails (blank property) and
     * "age_lt" fails because "age_" ends with an underscore.
     */
    public boolean isMatchName(String name) {
        if (StringUtils.isBlank(name)) {
            return false;
        }
        if (StringUtils.endsWithIgnoreCase(name, operatorName)) {
            // Cutting by operatorName's length is correct even though the match ignores case,
            // because both spellings have the same length.
            String propertyName = name.substring(0, name.length() - operatorName.length());
            return !(StringUtils.isBlank(propertyName) || StringUtils.endsWith(propertyName, "_"));
        }
        return false;
    }

    /**
     * Returns the short suffix form, for example "lte", which isMatchName compares against.
     */
    public String getOperatorName() {
        return operatorName;
    }

    public String getDisplayName() {
        return displayName;
    }
}
