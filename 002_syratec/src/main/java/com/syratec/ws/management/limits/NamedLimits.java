package com.syratec.ws.management.limits;

/**
 * Common per-domain limits, stored by name ({@link #getName()}, the constant's name); a domain
 * without its own value takes the default domain's, else {@link #getDefaultValue()}.
 */
public enum NamedLimits {
    /**
     * 1 allows and 0 denies. By default a domain with no value of its own, and none from the
     * default domain, is allowed.
     */
    AccessAllowed("Access to web services allowed (1 - yes, 0 - no)", 1),
    ImportLinesLimit("Max number of lines in an import", 50000),
    AsyncImmediateImportLinesLimit("Max number of lines in an asynchronous immediate import", 100000),
    CrmRecordsAtOnceLimit("Max number of contact records in one request", 1000),
    ReportRecordsLimit("Max number of records in a report result", 50000),
    ReportCsvRecordsLimit("Max number of records in a CSV report result", 250000),
    AgentAuditReportRecordsLimit("Max number of records in an agent audit report result", 50000),
    AgentAuditReportCsvRecordsLimit("Max number of records in a CSV agent audit report result", 250000),
    CallLogReportRecordsLimit("Max number of records in a call log report result", 50000),
    CallLogReportCsvRecordsLimit("Max number of records in a CSV call log report result", 250000),
    Web2CampaignParallelExecutionsLimit("Max number of parallel Web2Campaign requests", 10);

    private final String humanName;
    private final int defaultValue;

    NamedLimits(String humanName, int defaultValue) {
        this.humanName = humanName;
        this.defaultValue = defaultValue;
    }

    /**
     * The stored name is the constant's own name. Renaming a constant means values already stored
     * under the old name no longer match.
     */
    public String getName() {
        return name();
    }

    public String getHumanName() {
        return humanName;
    }

    public int getDefaultValue() {
        return defaultValue;
    }

    /**
     * The limit stored under the name, or null for a name that is no common limit.
     */
    public static NamedLimits getByName(String name) {
        // Linear scan; the match is exact and case-sensitive. A null name returns null, since
        // equals(null) is false.
        for (NamedLimits limit : values()) {
            if (limit.getName().equals(name)) {
                return limit;
            }
        }
        return null;
    }

    public static boolean isValidCommonLimit(String name) {
        return getByName(name) != null;
    }
}
