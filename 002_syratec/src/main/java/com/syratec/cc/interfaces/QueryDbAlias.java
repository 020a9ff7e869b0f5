/*
 * Root of database-side aliases, whose subclasses can route themselves to a QueryDbAliasVisitor.
 */
package com.syratec.cc.interfaces;

public abstract class QueryDbAlias extends QueryAlias {
    public abstract void accept(QueryDbAliasVisitor visitor);
}
