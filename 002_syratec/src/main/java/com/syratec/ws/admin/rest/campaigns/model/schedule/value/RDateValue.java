/*
 * Date parameter value that fixes its type tag to DATE in the constructor. It keeps year, month
 * and day as separate boxed numbers. accept dispatches to the visitor's date overload.
 */
package com.syratec.ws.admin.rest.campaigns.model.schedule.value;

import io.swagger.v3.oas.annotations.media.Schema;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

/**
 * Holds a calendar date (year, month 1-12, day of month) under type DATE.
 */
@Data
@EqualsAndHashCode(callSuper = true)
@ToString(callSuper = true)
@Schema(name = "DateValue")
public class RDateValue extends RParameterValue {
    private static final long serialVersionUID = -6190287463106905962L;

    @JsonProperty("year")
    private Integer year;

    @JsonProperty("month")
    private Integer month;

    @JsonProperty("day")
    private Integer day;

    /**
     * The no-arg constructor leaves the date unset and secure false.
     */
    public RDateValue() {
        // Delegates with all nulls, so an instance made through this constructor, for example by a
        // JSON reader, still carries type DATE.
        this(null, null, null, null);
    }

    /**
     * The builder is placed on this constructor rather than on the class, so built instances also
     * go through super and get the DATE tag.
     */
    @Builder
    public RDateValue(Boolean secure, Integer year, Integer month, Integer day) {
        super(RScriptValueType.DATE, secure);
        this.year = year;
        this.month = month;
        this.day = day;
    }

    @Override
    public void accept(RParameterValueVisitor visitor) {
        // The overload chosen is the one for RDateValue, because this is statically typed as that
        // class here.
        visitor.visit(this);
    }
}
