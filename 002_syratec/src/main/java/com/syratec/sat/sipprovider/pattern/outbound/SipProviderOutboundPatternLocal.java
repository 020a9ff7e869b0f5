/*
 * An adapter that lets an outbound pattern entity be used wherever the shared pattern interface is
 * expected, such as by PatternItem. Each getter forwards to the wrapped entity unchanged. The
 * adapter keeps no state of its own, so every value is read from the entity at call time.
 */
package com.syratec.sat.sipprovider.pattern.outbound;

import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.inf.interfaces.SipProviderPatternsLocal;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocal;

/**
 * An outbound dial pattern of a SIP provider, seen as a {@link SipProviderPatternLocal}.
 */
public class SipProviderOutboundPatternLocal implements SipProviderPatternLocal {

    /**
     * Set only by the constructor; a null entity fails on the first getter call, not on
     * construction.
     */
    private final SipProviderPatternsLocal local;

    public SipProviderOutboundPatternLocal(SipProviderPatternsLocal local) {
        this.local = local;
    }

    @Override
    public String getEntityVersion() {
        return local.getEntityVersion();
    }

    @Override
    public Long getId() {
        return local.getId();
    }

    @Override
    public Integer getOrderId() {
        return local.getOrderId();
    }

    @Override
    public String getPattern() {
        return local.getPattern();
    }

    @Override
    public String getOutput() {
        return local.getOutput();
    }

    @Override
    public SipProviderLocal getSipProvider() {
        return local.getSipProvider();
    }
}
