package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Query boolean const alias as the server and its clients exchange it.
 */
public class QueryBooleanConstAlias implements Serializable {

    /**
     * Bump this when the serialized form changes; it is sent as Serializable.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The class has no fields, so every instance carries the same empty state.
     */
    public QueryBooleanConstAlias() {
    }
}
