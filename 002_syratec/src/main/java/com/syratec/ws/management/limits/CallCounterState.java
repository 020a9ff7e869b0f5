package com.syratec.ws.management.limits;

/**
 * State of one call counter: the operation type, its limit and how many calls were counted.
 */
public class CallCounterState {

    private final OperationType operationType;
    private final Integer limit;
    private final long value;

    public CallCounterState(OperationType operationType, Integer limit, long value) {
        this.operationType = operationType;
        this.limit = limit;
        this.value = value;
    }

    public OperationType getOperationType() {
        return operationType;
    }

    public Integer getLimit() {
        return limit;
    }

    public long getValue() {
        return value;
    }

    @Override
    public String toString() {
        // With a limit of 100 this gives "(QUERY: 5/100)". A null limit prints as "null", as in
        // "(QUERY: 5/null)".
        return String.format("(%s: %d/%d)", operationType, value, limit);
    }
}
