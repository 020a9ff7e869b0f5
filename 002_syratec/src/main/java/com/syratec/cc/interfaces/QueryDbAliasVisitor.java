/*
 * One handler for each database alias kind that overrides accept; plain QueryDbFieldAlias has no
 * overload here.
 */
package com.syratec.cc.interfaces;

public interface QueryDbAliasVisitor {
    public void visit(QueryDbFunctionAlias functionAlias);

    public void visit(QueryCrmFieldAlias queryCrmFieldAlias);

    public void visit(QueryMasterFieldAlias queryMasterFieldAlias);
}
