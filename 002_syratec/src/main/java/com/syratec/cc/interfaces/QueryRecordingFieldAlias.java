package com.syratec.cc.interfaces;

/**
 * Query recording field alias as the server and its clients exchange it.
 */
public class QueryRecordingFieldAlias extends QueryDbAlias {

    private static final long serialVersionUID = 1L;

    private String name;

    public QueryRecordingFieldAlias() {
    }

    /**
     * Stores the name as given. Null or empty names are not checked.
     */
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
