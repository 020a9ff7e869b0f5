/*
 * Database alias for a named function over a list of parameter aliases; JAXB binds it by field,
 * accept passes it to the visitor's visit method, and getUsedCrmFields picks out its contact-field
 * parameters.
 */
package com.syratec.cc.interfaces;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * A database function applied to other aliases, such as the time zone offset of a number.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryDbFunctionAlias extends QueryDbAlias {

    private static final long serialVersionUID = 1L;

    private String name;
    private List<QueryAlias> parameters = new ArrayList<>();

    public QueryDbFunctionAlias() {
    }

    public QueryDbFunctionAlias(String name, List<? extends QueryAlias> parameters) {
        this.name = name;
        // Copies the given list, so later changes to the caller's list do not reach this alias; a
        // null list throws NullPointerException.
        this.parameters = new ArrayList<>(parameters);
    }

    public String getName() {
        return name;
    }

    public List<QueryAlias> getParameters() {
        return parameters;
    }

    /** The contact fields among the parameters. */
    public List<QueryCrmFieldAlias> getUsedCrmFields() {
        List<QueryCrmFieldAlias> fields = new ArrayList<>();
        // Only direct parameters are checked; contact fields inside nested function aliases are
        // not returned.
        for (QueryAlias parameter : parameters) {
            if (parameter instanceof QueryCrmFieldAlias) {
                fields.add((QueryCrmFieldAlias) parameter);
            }
        }
        return fields;
    }

    @Override
    public void accept(QueryDbAliasVisitor visitor) {
        visitor.visit(this);
    }

    @Override
    public String toString() {
        return name + parameters;
    }
}
