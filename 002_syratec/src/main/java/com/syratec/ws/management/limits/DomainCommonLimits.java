/*
 * Reads and writes the named common limits of one domain in a shared Limits store. It rejects any
 * name that NamedLimits does not accept as a common limit.
 */
package com.syratec.ws.management.limits;

public class DomainCommonLimits {

    private final Limits limits;
    private final long domainId;

    public DomainCommonLimits(Limits limits, long domainId) {
        this.limits = limits;
        this.domainId = domainId;
    }

    public void setLimit(String name, int value) {
        if (!NamedLimits.isValidCommonLimit(name)) {
            throw new IllegalArgumentException("There is no such common limit: " + name);
        }

        limits.setDomainLimit(domainId, name, value);
    }

    /**
     * A value is looked up in order: the domain's own stored value, then the default domain's,
     * then the built-in default of the NamedLimits constant with that name.
     */
    public int getLimit(String name) {
        if (!NamedLimits.isValidCommonLimit(name)) {
            throw new IllegalArgumentException("There is no such common limit: " + name);
        }

        Integer value = limits.getDomainLimit(domainId, name);
        if (value == null) {
            value = limits.getDomainLimit(Limits.DEFAULT_LIMITS_DOMAIN, name);
        }

        if (value == null) {
            NamedLimits limit = NamedLimits.valueOf(name);
            return limit.getDefaultValue();
        } else {
            return value;
        }
    }

    /**
     * Only a resolved value of 0 denies access; any other number allows it, and setAccessAllowed
     * stores 1 or 0 to match.
     */
    public boolean isAccessAllowed() {
        Integer value = getLimit(NamedLimits.AccessAllowed.getName());
        return value == null || value != 0;
    }

    public void setAccessAllowed(boolean isAccessAllowed) {
        setLimit(NamedLimits.AccessAllowed.getName(), isAccessAllowed ? 1 : 0);
    }
}
