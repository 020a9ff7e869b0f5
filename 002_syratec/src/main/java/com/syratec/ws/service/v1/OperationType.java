package com.syratec.ws.service.v1;

import javax.xml.bind.annotation.XmlEnum;
import javax.xml.bind.annotation.XmlEnumValue;
import javax.xml.bind.annotation.XmlType;

/**
 * Represents the different types of operations
 */
@XmlType(name = "apiOperationType")
@XmlEnum
public enum OperationType {
    /** All non-modifying operation types are here, e.g. Admin, Inquiry, and other WS GET-operations */
    @XmlEnumValue("Query")
    QUERY("query"),

    /** All modifying operation types are here, e.g. Create/Update/Delete */
    @XmlEnumValue("Modify")
    MODIFY("modify"),

    /** All upload operation types are here */
    @XmlEnumValue("Upload")
    UPLOAD("upload"),

    /** SingleUpload single upload */
    @XmlEnumValue("SingleUpload")
    UPLOAD_SINGLE("single upload"),

    /** ReportRequest report request */
    @XmlEnumValue("ReportRequest")
    REPORT("report request"),

    /** RetrieveReport retrieve report */
    @XmlEnumValue("RetrieveReport")
    RETRIEVE_REPORT("retrieve report"),

    /** AsynchronousUpload async upload */
    @XmlEnumValue("AsynchronousUpload")
    ASYNC_UPLOAD("async upload"),

    /** QueryStatistics retrieve statistics. */
    @XmlEnumValue("QueryStatistics")
    QUERY_STAT("query statistics"),

    /** QueryChangedStatistics retrieve statistics changes. */
    @XmlEnumValue("QueryChangedStatistics")
    QUERY_CHANGED_STAT("query statistics changes"),

    /** Web2CampaignUpload Web2Campaign Upload operations */
    @XmlEnumValue("Web2CampaignUpload")
    W2C_UPLOAD("web2campaign upload operations");

    /**
     * Readable label only. Parsing and XML binding ignore it.
     */
    public final String humanName;

    OperationType(String humanName) {
        this.humanName = humanName;
    }

    /**
     * Matches the constant name, such as "upload_single", ignoring case and surrounding
     * whitespace. Neither the XML value ("SingleUpload") nor humanName is matched. A null argument
     * throws NullPointerException; a blank or unknown one throws IllegalArgumentException.
     */
    public static OperationType getValueOf(String type) {
        if (type == null) {
            throw new NullPointerException("type is null");
        }

        type = type.trim();

        if (type.isEmpty()) {
            throw new IllegalArgumentException("type string is empty");
        }

        for (OperationType operationType : OperationType.values()) {
            if (type.compareToIgnoreCase(operationType.name()) == 0) {
                return operationType;
            }
        }

        throw new IllegalArgumentException("Unknown operation type: " + type);
    }

}
