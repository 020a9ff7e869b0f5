/*
 * Owns the Limits store for all domains and the OperationLimits view built over it. It offers
 * setters for common limits and plain-text listings of a domain's limits. The constructor
 * refreshes the store before initialising its defaults. Every DomainCommonLimits it returns writes
 * to the same Limits instance.
 */
package com.syratec.ws.management.limits;

import com.syratec.util.Logger;
import com.google.common.annotations.VisibleForTesting;

import java.util.Collections;
import java.util.Comparator;
import java.util.Map;
import java.util.TreeMap;

public class DomainLimitsModel {
    private static final Logger log = new Logger(DomainLimitsModel.class);

    /**
     * Has the same value as the -1 timeout under which CallCountersHolder looks up
     * parallel-operation limits.
     */
    public static final long PARALLELS_TIMEOUT_VALUE = -1;

    private final OperationLimits operationLimits;
    private final Limits limits;

    public DomainLimitsModel() {
        this(new Limits());
    }
    
    @VisibleForTesting
    public DomainLimitsModel(Limits limits) {
        this.limits = limits;
        this.operationLimits = new OperationLimits(limits);
        refresh();
        limits.initDefaults();
    }

    public void refresh() {
        limits.refresh();
    }

    /**
     * Each call builds a new view, and values set through it go straight into the shared Limits.
     */
    public DomainCommonLimits getCommonLimits(long domainId) {
        return new DomainCommonLimits(limits, domainId);
    }

    public void setDomainCommonLimit(Long domainId, String name, int value) {
        // The name is trimmed before it is checked and stored, so surrounding spaces never reach
        // the store. A null name throws NullPointerException.
        name = name.trim();

        if (!NamedLimits.isValidCommonLimit(name)) {
            throw new IllegalArgumentException("There is no such common limit: " + name);
        }

        limits.setDomainLimit(domainId, name, value);
    }

    public void setDefaultCommonLimit(String name, int value) {
        setDomainCommonLimit(Limits.DEFAULT_LIMITS_DOMAIN, name, value);
    }

    public OperationLimits getOperationLimits() {
        return operationLimits;
    }

    // Operation limits (names starting with "@") are listed after the common limits
    private static class LimitNameComparator implements Comparator<String> {
        @Override
        public int compare(String first, String second) {
            boolean firstIsOperationLimit = first.startsWith("@");
            boolean secondIsOperationLimit = second.startsWith("@");
            boolean bothAreOperationLimit = firstIsOperationLimit && secondIsOperationLimit;

            if (bothAreOperationLimit) {
                return first.compareTo(second);
            } else if (firstIsOperationLimit || secondIsOperationLimit) {
                if (firstIsOperationLimit) return 1;
                return -1;
            } else {
                return first.compareTo(second);
            }
        }
    }
    private static final LimitNameComparator limitNameComparator = new LimitNameComparator();

    /**
     * Each line reads "name : value (tag)". The tag is (override) when both the domain and the
     * default define the name, (default) when only the default does, and (custom) when only the
     * domain does. With defaults {a=1, b=2} and domain {b=5, c=3}, the result is "a : 1
     * (default)", "b : 5 (override)" and "c : 3 (custom)". With no default map, an empty string is
     * returned.
     */
    public String getDomainLimitsList(Long domainId) {
        Map<String, Integer> defaultLimits = limits.getDomainLimits(Limits.DEFAULT_LIMITS_DOMAIN);
        if (null == defaultLimits) {
            log.warn("No default limits");
            return "";
        }

        Map<String, Integer> domainLimits;
        // Listing the default domain itself uses an empty domain map, so every entry is tagged
        // (default) rather than (override).
        if (domainId == Limits.DEFAULT_LIMITS_DOMAIN) {
            domainLimits = Collections.emptyMap();
        } else {
            domainLimits = limits.getDomainLimits(domainId);
            if (null == domainLimits) {
                domainLimits = Collections.emptyMap();
            }
        }

        Map<String, Integer> sortedLimits = new TreeMap<>(limitNameComparator);
        sortedLimits.putAll(defaultLimits);
        // Domain values are put in after the defaults and override them in the output.
        sortedLimits.putAll(domainLimits);

        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Integer> entry : sortedLimits.entrySet()) {
            boolean isInDefault = defaultLimits.containsKey(entry.getKey());
            boolean isInDomain = domainLimits.containsKey(entry.getKey());

            sb.append(entry.getKey()).append(" : ").append(entry.getValue()).append(' ');
            if (isInDefault && isInDomain) {
                sb.append("(override)");
            } else if (isInDefault) {
                sb.append("(default)");
            } else {
                sb.append("(custom)");
            }
            sb.append("\n");
        }

        return sb.toString();
    }

    public String getDefaultLimitsList() {
        return getDomainLimitsList(Limits.DEFAULT_LIMITS_DOMAIN);
    }
}
