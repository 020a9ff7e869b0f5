/*
 * Orders BigDecimal values numerically for the search and sort code that works through
 * CriteriaComparator. The text-pattern operations (like, starts-with, contains, ends-with, regular
 * expression) all throw a RuntimeException, so comparison is the only operation that works for
 * this data type.
 */
package com.syratec.ivr.common.util.systeminfo;

import java.math.BigDecimal;

public class NumberCriteriaComparator implements CriteriaComparator<BigDecimal> {

    private static final String RCSID = "$Id$";

    @Override
    public boolean like(BigDecimal left, BigDecimal right) {
        throw new RuntimeException("LIKE operation is not applicable to Number data type");
    }

    @Override
    public boolean startWith(BigDecimal left, BigDecimal right) {
        throw new RuntimeException("START_WITH operation is not applicable to Number data type");
    }


    @Override
    public boolean contain(BigDecimal left, BigDecimal right) {
        throw new RuntimeException("START_WITH operation is not applicable to Number data type");
    }

    @Override
    public boolean endWith(BigDecimal left, BigDecimal right) {
        throw new RuntimeException("END_WITH operation is not applicable to Number data type");
    }

    @Override
    public boolean regExp(BigDecimal left, BigDecimal right) {
        throw new RuntimeException("REG_EXP operation is not applicable to Number data type");
    }
    
    public void initContext(Object context) {
        //N/A to number type 
    }

    /**
     * BigDecimal.compareTo ignores scale, so 2.0 and 2.00 compare as 0 even though equals would
     * call them different.
     */
    @Override
    public int compare(BigDecimal o1, BigDecimal o2) {
        return o1.compareTo(o2);
    }
    
    
}
