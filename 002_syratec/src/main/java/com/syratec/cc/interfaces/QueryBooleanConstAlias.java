package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Value object of the contact-centre server: query boolean const alias.
 */
public class QueryBooleanConstAlias implements Serializable {

    private static final long serialVersionUID = 1L;

    public QueryBooleanConstAlias() {
    }
}
