/*
 * Query constant carrying a number index and handing itself to a QueryConstantVisitor.
 */
package com.syratec.cc.interfaces;

/**
 * Query last number index as the server and its clients exchange it.
 */
public class QueryLastNumberIndex extends QueryConstant {

    private static final long serialVersionUID = 1L;

    private int index;
    private Integer numberIndex;

    public QueryLastNumberIndex() {
    }

    public QueryLastNumberIndex(int index) {
        this.index = index;
    }

    /**
     * A null numberIndex gives index 0 while the field keeps null; the int constructor leaves
     * numberIndex null.
     */
    public QueryLastNumberIndex(Integer numberIndex) {
        this.numberIndex = numberIndex;
        this.index = numberIndex != null ? numberIndex : 0;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void accept(QueryConstantVisitor visitor) {
        visitor.visit(this);
    }
}
