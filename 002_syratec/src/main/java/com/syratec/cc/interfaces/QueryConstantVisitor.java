/*
 * Declares one visit overload for each constant kind, so a QueryConstant's accept can dispatch to
 * the matching handler.
 */
package com.syratec.cc.interfaces;

public interface QueryConstantVisitor {
    public void visit(QueryScalar queryScalar);

    public void visit(QueryTimePeriod queryTimePeriod);

    public void visit(QueryDispositionId queryDispositionId);

    public void visit(QueryLastNumberIndex queryLastNumberIndex);
}
