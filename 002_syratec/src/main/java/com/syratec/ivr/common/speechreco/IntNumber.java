/*
 * Describes an integer recognition grammar configured by allowed and expected ranges (default 0 to
 * 1000) and by granularities chosen from 1, 10, 100 or 1000, defaulting to 1. It runs no
 * design-time or run-time property checks and returns DTMF digits unchanged.
 */
package com.syratec.ivr.common.speechreco;

import com.syratec.inf.SecureValue;
import com.syratec.ivr.variables.Type;

import java.util.Arrays;
import java.util.List;

public class IntNumber extends BuiltinGrammar {

    public static final List<Integer> GRANULARITIES = Arrays.asList(1, 10, 100, 1000);
    public static final int DEF_MINALLOWED = 0;
    public static final int DEF_MAXALLOWED = 1000;
    public static final int DEF_MINEXPECTED = 0;
    public static final int DEF_MAXEXPECTED = 1000;

    IntNumber() {
        super(Type.INTEGER, "", true);
        addProperty(PropertyType.MINALLOWED, DEF_MINALLOWED, true);
        addProperty(PropertyType.MAXALLOWED, DEF_MAXALLOWED, true);
        addProperty(PropertyType.MINEXPECTED, DEF_MINEXPECTED, true);
        addProperty(PropertyType.MAXEXPECTED, DEF_MAXEXPECTED, true);
        addProperty(PropertyType.GRANULARITYALLOWED, GRANULARITIES, 1, true);
        addProperty(PropertyType.GRANULARITYEXPECTED, GRANULARITIES, 1, true);
    }

    /**
     * Copy constructor that relies entirely on BuiltinGrammar, since this class has no fields of
     * its own.
     */
    IntNumber(IntNumber number) {
        super(number);
    }

    @Override
    public void accept(GrammarVisitor visitor) {
        visitor.visit(this);
    }


    @Override
    public BuiltinGrammar copy() {
        return new IntNumber(this);
    }


    @Override
    public String getName() {
        return "number";
    }


    //--- Design-time
    @Override
    public void validate() throws BuiltinGrammarException {
    }


    //--- Runtime
    @Override
    public SecureValue parseDtmfInput(SecureValue secureValue, PropertyValueProvider propertyProvider) {
        return secureValue;
    }

    /**
     * At most 18 digits are collected for a DTMF entry.
     */
    @Override
    public int getMaxDtmfDigits() {
        return 18;
    }

    @Override
    public void validatePropertiesValues(PropertyValueProvider propertyProvider) throws Exception {
    }
}
