/*
 * Holds a length of time and its unit as a constant in a query, and accept hands it to the visit
 * overload of a QueryConstantVisitor for this type. Each unit carries a java.util.Calendar field
 * number, so a visitor can shift a date by length units, e.g. MONTHS with 3 gives
 * Calendar.add(Calendar.MONTH, 3).
 */
package com.syratec.cc.interfaces;

import java.util.Calendar;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

/**
 * Query time period as the server and its clients exchange it.
 */
@XmlRootElement
@XmlAccessorType(XmlAccessType.FIELD)
public class QueryTimePeriod extends QueryConstant {

    private static final long serialVersionUID = 1L;

    private PeriodType type;
    /**
     * Counts units of type; this class puts no range or sign check on it.
     */
    private int length;

    /**
     * Leaves type null and length 0; JAXB needs a no-arg constructor to unmarshal with field
     * access.
     */
    public QueryTimePeriod() {
    }

    public QueryTimePeriod(PeriodType type, int length) {
        this.type = type;
        this.length = length;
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

    /**
     * DAYS maps to DAY_OF_MONTH, which Calendar.add treats as a step of whole days.
     */
    public enum PeriodType {
        DAYS(Calendar.DAY_OF_MONTH),
        HOURS(Calendar.HOUR_OF_DAY),
        MONTHS(Calendar.MONTH),
        YEARS(Calendar.YEAR);

        private final int gregorianType;

        PeriodType(int gregorianType) {
            this.gregorianType = gregorianType;
        }

        /** The Calendar field that one unit of the period adds to. */
        public int getGregorianType() {
            return gregorianType;
        }
    }
}
