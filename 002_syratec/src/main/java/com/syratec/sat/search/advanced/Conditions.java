package com.syratec.sat.search.advanced;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * The conditions of an advanced search, in the order the operator entered them. Each condition
 * is an expression over the searched object's fields.
 */
@ToString
@EqualsAndHashCode
public class Conditions implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * equals and hashCode compare this list, so the same expressions in the same order are equal.
     */
    private final List<String> expressions = new ArrayList<>();

    public void add(String expression) {
        expressions.add(expression);
    }

    public List<String> getExpressions() {
        // This is a read-only view, so add is the only way to change the list.
        return Collections.unmodifiableList(expressions);
    }
}
