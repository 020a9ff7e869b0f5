/*
 * A read-only snapshot of an inbound or outbound dial pattern. The values are copied when the row
 * is built, so the listed row keeps them even if the entity changes later.
 */
package com.syratec.sat.sipprovider.pattern;

import com.syratec.sat.AutoCoverage;

import java.io.Serializable;

/**
 * A dial pattern of a SIP provider as its page lists it.
 */
@AutoCoverage
public class PatternItem implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Long id;
    private final Integer orderId;
    private final String pattern;
    private final String output;

    /**
     * Taking the shared pattern interface lets both pattern kinds fit. The entity version and the
     * provider are not copied, and a null argument fails here.
     */
    public PatternItem(SipProviderPatternLocal local) {
        this.id = local.getId();
        this.orderId = local.getOrderId();
        this.pattern = local.getPattern();
        this.output = local.getOutput();
    }

    public Long getId() {
        return id;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public String getPattern() {
        return pattern;
    }

    public String getOutput() {
        return output;
    }

    @Override
    public String toString() {
        return "PatternItem(id=" + id + ", orderId=" + orderId + ", pattern=" + pattern + ", output=" + output + ")";
    }
}
