package com.syratec.cc.interfaces;

/**
 * Value object of the contact-centre server: query recording field alias.
 */
public class QueryRecordingFieldAlias extends QueryDbAlias {

    private static final long serialVersionUID = 1L;

    private String name;

    public QueryRecordingFieldAlias() {
    }

    public QueryRecordingFieldAlias(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Recording fields have no visitor method of their own: visitors do not see them. */
    @Override
    public void accept(QueryDbAliasVisitor visitor) {
    }
}
