/*
 * API-facing copy of a management-level call counter: operation type, limit and current value,
 * filled by the converting constructor or by the setters.
 */
package com.syratec.ws.service.v1;

public class CallCounterState {

    private OperationType operationType;
    private long limit;
    private long value;

    /**
     * Constructor.
     * @param operationType Operation type
     * @param limit Current limit. 
     * @param value Current value of call counter.
     */
    public CallCounterState(OperationType operationType, long limit, long value) {
        this.operationType = operationType;
        this.limit = limit;
        this.value = value;
    }

    /**
     * Leaves the type null and both numbers at 0 until the setters are called.
     */
    public CallCounterState() {

    }

    public CallCounterState(com.syratec.ws.management.limits.CallCounterState counterState) {
        // Maps the type by the string from the management type's toString. Enum.valueOf throws
        // IllegalArgumentException when no v1 constant has that name.
        this.operationType = OperationType.valueOf(counterState.getOperationType().toString());
        this.limit = counterState.getLimit();
        this.value = counterState.getValue();
    }

    public long getLimit() {

        return limit;
    }

    public void setLimit(long limit) {

        this.limit = limit;
    }

    public OperationType getOperationType() {

        return operationType;
    }

    public void setOperationType(OperationType operationType) {

        this.operationType = operationType;
    }

    public long getValue() {

        return value;
    }

    public void setValue(long value) {

        this.value = value;
    }

    @Override
    public String toString() {
        // Value comes before limit, e.g. "(QUERY: 5/100)" for 5 calls out of a limit of 100.
        return String.format("(%s: %d/%d)", getOperationType(), getValue(), getLimit());
    }
}
