package com.syratec.sat.sipprovider.pattern;

import com.syratec.inf.interfaces.SipProviderLocal;

/**
 * A dial pattern of a SIP provider, inbound or outbound: what both kinds of pattern entity have.
 */
public interface SipProviderPatternLocal {

    String getEntityVersion();

    Long getId();

    /** The place of the pattern in the provider's list; patterns are tried in this order. */
    Integer getOrderId();

    /**
     * Both implementations read every value straight from their entity; none is cached.
     */
    String getPattern();

    String getOutput();

    SipProviderLocal getSipProvider();
}
