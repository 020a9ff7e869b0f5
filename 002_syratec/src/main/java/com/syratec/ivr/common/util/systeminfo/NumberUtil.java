/*
 * Plugs BigDecimal into the data-type utility contract by handing out a NumberCriteriaComparator
 * and parsing strings into BigDecimal values.
 */
package com.syratec.ivr.common.util.systeminfo;

import java.math.BigDecimal;

public class NumberUtil implements DataTypesUtil<BigDecimal> {
    
    private static final String RCSID = "$Id$";

    @Override
    public CriteriaComparator<BigDecimal> createCriteriaComparator() {
        return new NumberCriteriaComparator();
    }

    @Override
    public BigDecimal convertFromString(String value) {
        return new BigDecimal(value);
    }

    /**
     * Reads the field as text and then parses it, so a non-numeric cursor value throws
     * NumberFormatException.
     */
    @Override
    public BigDecimal getCursorFieldValue(Cursor cursor, String field) {
        return new BigDecimal(cursor.getAsString(field));
    }
    
}
