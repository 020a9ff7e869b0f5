package com.syratec.cc.interfaces;

/**
 * Value object of the contact-centre server: query last number index.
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

    public QueryLastNumberIndex(Integer numberIndex) {
        this.numberIndex = numberIndex;
    }

    public int getIndex() {
        return index;
    }

    @Override
    public void accept(QueryConstantVisitor visitor) {
        visitor.visit(this);
    }
}
