package com.syratec.sat.domainswitchover;

import com.syratec.inf.interfaces.VccConfig;

import java.util.Set;

/**
 * Figures for switching domains over to the other data center.
 */
public final class DomainSwitchoverUtils {

    static final String PROPERTY_BASE_TIMEOUT_SEC = "baseSwitchoverTimeoutSec";
    static final String PROPERTY_TIMEOUT_PER_DOMAIN_SEC = "switchoverTimeoutPerDomainSec";
    static final int DEFAULT_BASE_TIMEOUT_SEC = 300;
    static final int DEFAULT_TIMEOUT_PER_DOMAIN_SEC = 10;

    private DomainSwitchoverUtils() {
    }

    /**
     * How long the switchover of the domains may take before it counts as failed: a base time
     * plus a time for each domain, both VCC config properties of this class.
     */
    public static Long calcSwitchoverTimeout(Set<Long> domainIds) {
        // The properties are read on every call, so a changed value applies to the next
        // switchover.
        VccConfig config = new VccConfig(DomainSwitchoverUtils.class.getName());
        long base = config.getIntProperty(PROPERTY_BASE_TIMEOUT_SEC, DEFAULT_BASE_TIMEOUT_SEC);
        long perDomain = config.getIntProperty(PROPERTY_TIMEOUT_PER_DOMAIN_SEC, DEFAULT_TIMEOUT_PER_DOMAIN_SEC);
        // Long arithmetic. Example with the defaults and 3 domains: 300 + 10 × 3 = 330 seconds. An
        // empty set gives the base alone.
        return base + perDomain * domainIds.size();
    }
}
