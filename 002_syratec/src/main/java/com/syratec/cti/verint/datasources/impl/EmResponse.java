/*
 * Binds an EmResponse XML element to a server name, a status code kept as text, a status that
 * StatusMessageAdapter converts from the StatusMessage element, and a status description. JAXB
 * fills instances through the private no-argument constructor and direct field access. Code in
 * this package builds them through the checked constructor instead. The getters expose the values,
 * and the code is parsed to an int on every call.
 */
package com.syratec.cti.verint.datasources.impl;

import com.google.common.base.Preconditions;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlType;
import javax.xml.bind.annotation.adapters.XmlJavaTypeAdapter;

@XmlRootElement(name="EmResponse")
@XmlType(name="EmResponse")
@XmlAccessorType(XmlAccessType.NONE)
final class EmResponse {

    public static enum Status {
        SUCCESS,
        FAILURE
    }

    @XmlElement(name="ServerName", required=false)
    private String serverName;

    @XmlElement(name="StatusCode",required=true)
    private String statusCode;

    @XmlElement(name="StatusMessage",required=true)
    @XmlJavaTypeAdapter(StatusMessageAdapter.class)
    private Status status;

    @XmlElement(name="StatusDescription",required=true)
    private String statusDescription;

    /**
     * The server name may be null, matching the optional ServerName element; a null code, status
     * or description throws NullPointerException.
     */
    EmResponse(String serverName, String statusCode, Status status, String description) {
        this.serverName = serverName;
        this.statusCode = Preconditions.checkNotNull(statusCode);
        this.status = Preconditions.checkNotNull(status);
        this.statusDescription = Preconditions.checkNotNull(description);
    }

    @SuppressWarnings("unused")
    private EmResponse() {}

    /**
     * @return the serverName
     */
    public String getServerName() {
        return serverName;
    }

    /**
     * @return the status
     */
    public int getStatusCode() {

        // Leading zeros are stripped before parsing, so "0042" gives 42. An all-zero code such as
        // "000" keeps its last zero and gives 0.
        return Integer.valueOf(statusCode.replaceFirst("^0+(?!$)", ""));
    }

    /**
     * @return the statusMessage
     */
    public Status getStatus() {
        return status;
    }

    /**
     * @return the statusDescription
     */
    public String getStatusDescription() {
        return statusDescription;
    }

}
