package com.syratec.cc.interfaces;

import com.google.common.collect.ImmutableList;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Value object of the contact-centre server: query db function alias.
 */
public class QueryDbFunctionAlias extends QueryDbAlias {

    private static final long serialVersionUID = 1L;

    private List<QueryAlias> parameters = new ArrayList<>();
    private String name;
    private Collection<Object> usedCrmFields = new ArrayList<>();
    private List<QueryAlias> functionParameters = new ArrayList<>();
    private ImmutableList<Object> arg1;

    public QueryDbFunctionAlias() {
    }

    public QueryDbFunctionAlias(String name, List<QueryAlias> functionParameters) {
        this.name = name;
        this.functionParameters = functionParameters;
    }

    public QueryDbFunctionAlias(String name, ImmutableList<Object> arg1) {
        this.name = name;
        this.arg1 = arg1;
    }

    public List<QueryAlias> getParameters() {
        return parameters;
    }

    public String getName() {
        return name;
    }

    public Collection<Object> getUsedCrmFields() {
        return usedCrmFields;
    }

    @Override
    public void accept(QueryDbAliasVisitor visitor) {
        visitor.visit(this);
    }
}
