/*
 * Turns the value returned by a script function into a list of variable values of the function's
 * declared return type. parseResult rejects null and splits a script array into one element per
 * entry. parseElement converts each element according to the return type. Date and time results go
 * through getCalendarFromObject, which accepts epoch milliseconds, formatted strings or a script
 * Date object. Every mismatch or conversion failure ends in InvalidReturnValueTypeException.
 */
package com.syratec.ivr.variables.functions;

import com.syratec.ivr.variables.CurrencyEuroValue;
import com.syratec.ivr.variables.CurrencyPoundValue;
import com.syratec.ivr.variables.CurrencyValue;
import com.syratec.ivr.variables.DateValue;
import com.syratec.ivr.variables.IntegerValue;
import com.syratec.ivr.variables.KVListValue;
import com.syratec.ivr.variables.NumericValue;
import com.syratec.ivr.variables.OperationException;
import com.syratec.ivr.variables.StringValue;
import com.syratec.ivr.variables.TimeValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ivr.variables.Value;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.openjdk.nashorn.api.scripting.ScriptObjectMirror;

/**
 * Class parses result from js function
 * and creates variable value
 */
public class ResultParser {
    /**
     * Shared with JSTask, which formats DATE and TIME arguments with this pattern before passing
     * them into scripts.
     */
    static final String DATE_FORMAT = "EE MMM d y H:m:s 'GMT'Z (zz)";

    private ResultParser() {
    }

    /**
     * Always returns at least one element. An array yields its entry values in the mirror's
     * iteration order, while anything else, including a non-array script object, is parsed as a
     * single element.
     */
    static List<Value> parseResult(JSFunction function, Object result) throws JSFunctionExecutor.InvalidReturnValueTypeException {
        List<Value> values = new ArrayList<>();
        if (result != null) {
            if (result instanceof ScriptObjectMirror) {
                ScriptObjectMirror res = (ScriptObjectMirror) result;
                if (res.isArray()) {
                    for (Map.Entry<String, Object> entry : res.entrySet()) {
                        values.add(parseElement(function, entry.getValue()));
                    }
                } else {
                    values.add(parseElement(function, result));
                }
            } else {
                values.add(parseElement(function, result));
            }
        } else {
            JSFunctionExecutor.LOG.error("Return value should not be NULL");
            throw new JSFunctionExecutor.InvalidReturnValueTypeException();
        }
        return values;
    }

    private static Value parseElement(JSFunction function, Object result) throws JSFunctionExecutor.InvalidReturnValueTypeException {
        try {
            // A script object arrives as a Map, which only the KVLIST, TIME and DATE return types
            // can accept.
            if (result instanceof Map &&
                    !(function.getReturnType() == Type.KVLIST || function.getReturnType() == Type.TIME || function.getReturnType() == Type.DATE)) {
                JSFunctionExecutor.LOG.error("'" + function.getReturnType() + "' expected instead of " + result.getClass() + ", value:" + result.toString());
                throw new JSFunctionExecutor.InvalidReturnValueTypeException();
            }
            switch (function.getReturnType()) {
                case STRING:
                    return new StringValue(false, result.toString());
                case INTEGER:
                    // Script numbers often arrive as Double and are truncated, so 3.9 becomes 3.
                    // Any other class fails the Integer cast and is reported through the catch
                    // below.
                    if (result instanceof Double) {
                        return new IntegerValue(false, ((Double) result).longValue());
                    } else if (result instanceof Long) {
                        return new IntegerValue(false, (Long) result);
                    }
                    return new IntegerValue(false, (Integer) result);
                case NUMERIC:
                    return new NumericValue(false, result.toString());
                case CURRENCY:
                    return new CurrencyValue(false, result.toString());
                case DATE:
                    Calendar cal = getCalendarFromObject(function, result);
                    return new DateValue(false, cal);
                case TIME:
                    cal = getCalendarFromObject(function, result);
                    return new TimeValue(false, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE));
                case CURRENCY_POUND:
                    return new CurrencyPoundValue(false, result.toString());
                case CURRENCY_EURO:
                    return new CurrencyEuroValue(false, result.toString());
                case KVLIST:
                    // Flat objects only: a nested object value rejects the whole result, and a
                    // null value is stored as an empty string.
                    if (result instanceof Map) {
                        Map<String, Object> map = (Map<String, Object>) result;
                        KVListValue kvList = new KVListValue();
                        for (Map.Entry<String, Object> entry : map.entrySet()) {
                            if (entry.getValue() instanceof Map) {
                                throw new JSFunctionExecutor.InvalidReturnValueTypeException();
                            } else {
                                kvList.put(entry.getKey(), entry.getValue() != null ? entry.getValue().toString() : "");
                            }
                        }
                        return kvList;
                    }
                    // A non-Map KVLIST result falls through to the error after the try.
                    break;
                default:
                    JSFunctionExecutor.LOG.error("unexpected return type :" + function.getReturnType());
                    throw new JSFunctionExecutor.InvalidReturnValueTypeException();
            }
        } catch (ClassCastException | OperationException | NumberFormatException cce) {
            JSFunctionExecutor.LOG.error("'" + function.getReturnType() + "' expected instead of " + result.getClass() + ", value:" + result.toString());
            throw new JSFunctionExecutor.InvalidReturnValueTypeException(cce);
        }
        JSFunctionExecutor.LOG.error("'" + function.getReturnType() + "' expected instead of " + result.getClass() + ", value:" + result.toString());
        throw new JSFunctionExecutor.InvalidReturnValueTypeException();
    }

    /**
     * A script Date object has its getTime() called, and the returned millisecond number is
     * converted by recursion. Strings and other objects are parsed with DATE_FORMAT. Any parse or
     * call failure is rethrown as InvalidReturnValueTypeException.
     */
    private static Calendar getCalendarFromObject(JSFunction function, Object result) throws JSFunctionExecutor.InvalidReturnValueTypeException {
        try {
            Calendar cal = Calendar.getInstance();
            DateFormat jsfmt = new SimpleDateFormat(DATE_FORMAT);
            if (result instanceof Double) {
                double data = (double) result;
                // Fractional milliseconds are dropped by the cast.
                cal.setTimeInMillis((long) data);
            } else if (result instanceof String) {
                Date date = jsfmt.parse(result.toString());
                cal.setTime(date);
            } else if (result instanceof Long) {
                long data = (long) result;
                cal.setTimeInMillis(data);
            } else if (result instanceof ScriptObjectMirror) {
                ScriptObjectMirror date = (ScriptObjectMirror) result;
                return getCalendarFromObject(function, date.callMember("getTime"));
            } else {
                String dateStr = result.toString();
                Date date = jsfmt.parse(dateStr);
                cal.setTime(date);
            }
            return cal;
        } catch (Exception e) {
            JSFunctionExecutor.LOG.error("'" + function.getReturnType() + "' expected instead of " + result.getClass() + ", value:" + result.toString(), e);
            throw new JSFunctionExecutor.InvalidReturnValueTypeException();
        }
    }
}
