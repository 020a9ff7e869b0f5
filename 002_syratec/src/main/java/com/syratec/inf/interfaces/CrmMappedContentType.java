package com.syratec.inf.interfaces;

/**
 * Computed content that a mapped contact field shows, with the data type of that content.
 */
public enum CrmMappedContentType {
    /**
     * NONE has no data type, so check isNone before using getDataType.
     */
    NONE(null),
    LAST_DISPOSITION(CRMFieldDataType.STRING),
    LAST_DISPOSITION_DATE_TIME(CRMFieldDataType.DATE_TIME),
    LAST_ATTEMPTED_NUMBER(CRMFieldDataType.PHONE),
    /**
     * Kept as a string, unlike LAST_ATTEMPTED_NUMBER, which is a phone.
     */
    LAST_ATTEMPTED_NUMBER_N1_N2_N3(CRMFieldDataType.STRING),
    LAST_AGENT_DISPOSITION(CRMFieldDataType.STRING),
    LAST_AGENT_DISPOSITION_DATE_TIME(CRMFieldDataType.DATE_TIME),
    LAST_SYSTEM_DISPOSITION(CRMFieldDataType.STRING),
    LAST_SYSTEM_DISPOSITION_DATE_TIME(CRMFieldDataType.DATE_TIME),
    LAST_CAMPAIGN(CRMFieldDataType.STRING),
    ATTEMPTS_FOR_LAST_CAMPAIGN(CRMFieldDataType.NUMBER),
    CREATED_DATE_TIME(CRMFieldDataType.DATE_TIME),
    LAST_MODIFIED_DATE_TIME(CRMFieldDataType.DATE_TIME),
    LAST_LIST(CRMFieldDataType.STRING),
    LAST_AGENT(CRMFieldDataType.STRING);

    private final CRMFieldDataType dataType;

    CrmMappedContentType(CRMFieldDataType dataType) {
        this.dataType = dataType;
    }

    /** The data type of the content; null for {@link #NONE}. */
    public CRMFieldDataType getDataType() {
        return dataType;
    }

    /**
     * A null type counts as none, so a field with no mapping needs no separate case.
     */
    public static boolean isNone(CrmMappedContentType type) {
        return type == null || type == NONE;
    }
}
