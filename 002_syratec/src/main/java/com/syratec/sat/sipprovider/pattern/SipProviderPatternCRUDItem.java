/*
 * Models one pattern-to-output rule of a SIP provider, with an order number, as a validated CRUD
 * item. Lombok's @Data supplies accessors, equals, hashCode and toString, so a clone compares
 * equal to its source until it is edited. @AllArgsConstructor adds a constructor that takes the
 * six fields in declaration order.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

import lombok.AllArgsConstructor;
import lombok.Data;

import org.hibernate.validator.Min;
import org.hibernate.validator.NotNull;
import org.hibernate.validator.Pattern;

@AutoCoverage
@Data
@AllArgsConstructor
public class SipProviderPatternCRUDItem implements CRUDItem<Long>, Cloneable {

    /**
     * Moving or adding a field changes the parameter order of the generated all-arguments
     * constructor, which breaks callers that pass values by position.
     */
    private String entityVersion;

    private Long id;

    @NotNull(message = "{0} {validator.notNull}")
    private Long sipProviderId;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(message = "{0} {validator.length}", min = 1)
    public String pattern;

    @NotNull(message = "{0} {validator.notNull}")
    @Pattern(regex = "^.*\\S+.*$", message = "{0} {validator.notEmpty}")
    @LengthTrim(message = "{0} {validator.length}", min = 1)
    public String output;

    @Min(value = 0, message = "{0} {validator.min}")
    @NotNull(message = "{0} {validator.notNull}")
    private Integer order;

    public SipProviderPatternCRUDItem() {
    }

    public SipProviderPatternCRUDItem(SipProviderPatternLocal sipPattern) {
        entityVersion = sipPattern.getEntityVersion();
        id = sipPattern.getId();
        sipProviderId = (sipPattern.getSipProvider() == null) ? null : sipPattern.getSipProvider().getId();
        pattern = sipPattern.getPattern();
        output = sipPattern.getOutput();
        order = sipPattern.getOrderId();
    }

    @Override
    public void trimStringFields() {
        StringFieldsTrimmer.trim(this);
    }

    @Override
    public SipProviderPatternCRUDItem clone() {
        try {
            return (SipProviderPatternCRUDItem)super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }
}
