package com.syratec.cc.interfaces;

/**
 * Query time period as the server and its clients exchange it.
 */
public class QueryTimePeriod extends QueryConstant {

    private static final long serialVersionUID = 1L;

    private PeriodType type;
    private int length;
    private PeriodType constantPeriodType;
    private int constantNumber;

    public QueryTimePeriod() {
    }

    public QueryTimePeriod(PeriodType constantPeriodType, int constantNumber) {
        this.constantPeriodType = constantPeriodType;
        this.constantNumber = constantNumber;
    }

    public PeriodType getType() {
        return type;
    }

    public int getLength() {
        return length;
    }

    @Override
    public void accept(QueryConstantVisitor visitor) {
        visitor.visit(this);
    }

    public enum PeriodType {
        DAYS,
        HOURS,
        MONTHS,
        YEARS
    }
}
