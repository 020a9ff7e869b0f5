/*
 * One overload per concrete parameter class; each accept calls visit(this), letting the subclass's
 * static type choose the overload.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

public interface RParameterValueVisitor {
    void visit(RDateValue value);
    void visit(RErrorCodeValue value);
    void visit(RIntegerValue value);
    void visit(RCurrencyValue value);
    void visit(RDecimalValue value);
    void visit(RStringValue value);
    void visit(RTimeValue value);
    void visit(RKeyValueList value);
}
