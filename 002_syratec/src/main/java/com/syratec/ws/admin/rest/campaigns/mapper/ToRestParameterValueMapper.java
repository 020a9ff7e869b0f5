/*
 * Converts an IVR script value into its REST parameter view by double dispatch. toRestValue
 * creates a fresh visitor and hands it to the value's accept method. The matching visit overload
 * stores one REST object through setResult, which toRestValue then reads back with getResult. Each
 * visit copies the value's secure flag unchanged. Currency amounts share one two-place decimal
 * formatter, and times become milliseconds since midnight.
 */
package com.syratec.ws.admin.rest.campaigns.mapper;

import com.syratec.helper.VisitorResult;
import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.ErrorCodeValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.ValueVisitor;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RCurrencyType;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RCurrencyValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDateValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RDecimalValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RErrorCodeValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RIntegerValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RKeyValueList;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RParameterValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RStringValue;
import com.syratec.ws.admin.rest.campaigns.model.schedule.value.RTimeValue;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps script parameter values of IVR schedule entries to their REST views; the reverse of
 * {@link ToDomainParameterValueMapper}.
 */
class ToRestParameterValueMapper extends VisitorResult<RParameterValue> implements ValueVisitor {

    /**
     * Kept long so the minute-to-millisecond product stays in long arithmetic.
     */
    private static final long MILLIS_PER_MINUTE = 60_000L;

    /**
     * Null for a null value.
     */
    static RParameterValue toRestValue(Value domainValue) {
        // A null value returns null before any visitor is made, since accept cannot be called on
        // null.
        if (domainValue == null) {
            return null;
        }
        // A new visitor per call, because the converted result lives in the visitor's own state
        // between accept and getResult.
        ToRestParameterValueMapper visitor = new ToRestParameterValueMapper();
        domainValue.accept(visitor);
        return visitor.getResult();
    }

    @Override
    public void visit(DateValue value) {
        setResult(new RDateValue(value.isSecure(), value.getYear(), value.getMonth(), value.getDay()));
    }

    @Override
    public void visit(ErrorCodeValue value) {
        setResult(new RErrorCodeValue(value.isSecure(), value.getValue()));
    }

    @Override
    public void visit(IntegerValue value) {
        setResult(new RIntegerValue(value.isSecure(), value.getValue()));
    }

    @Override
    public void visit(CurrencyValue value) {
        // The plain CurrencyValue overload maps to the dollar type; euro and pound values have
        // their own overloads below.
        setResult(new RCurrencyValue(value.isSecure(), toAmount(value), RCurrencyType.DOLLAR));
    }

    @Override
    public void visit(CurrencyEuroValue value) {
        setResult(new RCurrencyValue(value.isSecure(), toAmount(value), RCurrencyType.EURO));
    }

    @Override
    public void visit(CurrencyPoundValue value) {
        setResult(new RCurrencyValue(value.isSecure(), toAmount(value), RCurrencyType.POUND));
    }

    @Override
    public void visit(NumericValue value) {
        // Decimals travel as the string from convertToString rather than as a number, so the REST
        // side gets the domain's own textual form.
        setResult(new RDecimalValue(value.isSecure(), value.convertToString()));
    }

    @Override
    public void visit(StringValue value) {
        setResult(new RStringValue(value.isSecure(), value.getValue()));
    }

    /**
     * The REST time is the time of day in milliseconds, so 1:30 becomes 5,400,000.
     */
    @Override
    public void visit(TimeValue value) {
        // Hours are widened to long before multiplying; for 23:59 this gives (23 * 60 + 59) *
        // 60000 = 86,340,000.
        setResult(new RTimeValue(value.isSecure(), (value.getHours() * 60L + value.getMinute()) * MILLIS_PER_MINUTE));
    }

    @Override
    public void visit(KVListValue value) {
        // A fresh HashMap, so the REST list does not share the domain map and does not keep its
        // entry order. Each entry value is flattened with toString, and null entry values stay
        // null.
        Map<String, String> entries = new HashMap<>();
        KVListValue.getMap(value).forEach((key, entryValue) -> entries.put(key, entryValue == null ? null : entryValue.toString()));
        setResult(new RKeyValueList(value.isSecure(), entries));
    }

    /**
     * Amounts are given as plain decimals with two places rather than in the currency's display
     * format; the REST-to-domain mapping reads both.
     */
    private static String toAmount(NumericValue value) {
        // HALF_UP rounds any digits past the cent to the nearest cent, with halves going up, so 7
        // becomes 7.00. toPlainString keeps very large or very small amounts out of exponent
        // notation.
        return BigDecimal.valueOf(value.getValue()).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }
}
