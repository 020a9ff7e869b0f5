/*
 * Holds one session record from a query reply, bound by JAXB from a sessioninfo element and
 * exposed read-only through the SessionInfo interface. Every element is optional, so any getter
 * may return null, and the two times are converted by OffsetDateTimeAdapter. Equality, hashing and
 * the text form all cover the same nine fields, so two records parsed from identical elements are
 * equal and hash alike.
 */
package com.syratec.cti.verint.ris.impl;

import com.syratec.cti.verint.ris.SessionInfo;

import java.time.OffsetDateTime;
import java.util.Objects;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlType(name = "sessioninfo")
@XmlAccessorType(value = XmlAccessType.NONE)
class XMLSessioninfo
        implements SessionInfo {

    /**
     * The element names are the reply's exact, case-sensitive tags, including the dotted device
     * names that match the request's parameter names.
     */
    @XmlElement(name = "PBXID", required = false)
    private String pbxId;
    @XmlElement(name = "device.systemdevice", required = false)
    private String deviceDataSource;
    @XmlElement(name = "device.device", required = false)
    private String deviceId;
    @XmlElement(name = "ultraID", required = false)
    private String ultraId;
    @XmlElement(name = "EmployeeID", required = false)
    private String employeeId;
    @XmlElement(name = "sessionID", required = false)
    private String sessionId;
    @XmlElement(name = "contactID", required = false)
    private String contactId;
    /**
     * startTime and stopTime go through OffsetDateTimeAdapter, and a missing element leaves the
     * field null.
     */
    @XmlElement(name = "startTime", required = false)
    @XmlJavaTypeAdapter(OffsetDateTimeAdapter.class)
    private OffsetDateTime startTime;
    @XmlElement(name = "stopTime", required = false)
    @XmlJavaTypeAdapter(OffsetDateTimeAdapter.class)
    private OffsetDateTime stopTime;


    @Override
    public String getPbxId() {
        return pbxId;
    }

    @Override
    public String getDeviceDataSource() {
        return deviceDataSource;
    }

    @Override
    public String getDeviceId() {
        return deviceId;
    }

    @Override
    public String getUltraId() {
        return ultraId;
    }

    @Override
    public String getEmployeeId() {
        return employeeId;
    }

    @Override
    public String getSessionId() {
        return sessionId;
    }

    @Override
    public String getContactId() {
        return contactId;
    }

    @Override
    public OffsetDateTime getStartTime() {
        return startTime;
    }

    @Override
    public OffsetDateTime getStopTime() {
        return stopTime;
    }

    /**
     * Hashes the same nine fields that equals compares, which keeps the equals/hashCode contract;
     * Objects.hash accepts null fields.
     */
    @Override
    public int hashCode() {
        return Objects.hash(pbxId,
                            deviceDataSource,
                            deviceId,
                            ultraId,
                            employeeId,
                            sessionId,
                            contactId,
                            startTime,
                            stopTime);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Uses instanceof, so a subclass instance with the same field values also counts as equal.
        if (!(obj instanceof XMLSessioninfo)) {
            return false;
        }
        XMLSessioninfo other = (XMLSessioninfo) obj;
        // Objects.equals treats two nulls as equal, so records missing the same elements still
        // match.
        return Objects.equals(pbxId, other.pbxId)
                && Objects.equals(deviceDataSource, other.deviceDataSource)
                && Objects.equals(deviceId, other.deviceId)
                && Objects.equals(ultraId, other.ultraId)
                && Objects.equals(employeeId, other.employeeId)
                && Objects.equals(sessionId, other.sessionId)
                && Objects.equals(contactId, other.contactId)
                && Objects.equals(startTime, other.startTime)
                && Objects.equals(stopTime, other.stopTime);
    }

    @Override
    public String toString() {
        // 64 is only the starting buffer size: StringBuilder grows for longer values, and null
        // fields print as "null".
        return new StringBuilder(64)
                .append("Session info {pbxId=").append(pbxId)
                .append(", deviceDataSource=").append(deviceDataSource)
                .append(", deviceId=").append(deviceId)
                .append(", ultraId=").append(ultraId)
                .append(", employeeId=").append(employeeId)
                .append(", sessionId=").append(sessionId)
                .append(", contactId=").append(contactId)
                .append(", startTime=").append(startTime)
                .append(", stopTime=").append(stopTime)
                .append('}')
                .toString();
    }

}
