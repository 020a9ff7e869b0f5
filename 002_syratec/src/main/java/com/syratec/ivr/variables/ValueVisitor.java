/*
 * Double-dispatch target for Value.accept, with one visit overload per concrete value class, so
 * adding a value class means adding a method here and to every implementing visitor.
 */
package com.syratec.ivr.variables;

public abstract interface ValueVisitor
{
    public abstract void visit(DateValue value);

    public abstract void visit(ErrorCodeValue value);

    public abstract void visit(IntegerValue value);

    public abstract void visit(CurrencyValue value);

    public abstract void visit(NumericValue value);

    public abstract void visit(StringValue value);

    public abstract void visit(TimeValue value);

    public abstract void visit(CurrencyEuroValue value);

    public abstract void visit(CurrencyPoundValue value);

    public abstract void visit(KVListValue value);
}
