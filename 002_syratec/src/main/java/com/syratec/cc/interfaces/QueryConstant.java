package com.syratec.cc.interfaces;

import java.io.Serializable;

/**
 * Part of database query API
 *
 */
public abstract class QueryConstant implements Serializable {
    /**
     * Each concrete constant dispatches to the matching QueryConstantVisitor overload.
     */
    public abstract void accept(QueryConstantVisitor visitor);
}
