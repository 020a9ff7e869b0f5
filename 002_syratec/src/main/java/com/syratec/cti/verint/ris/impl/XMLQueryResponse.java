/*
 * JAXB-mapped form of a query reply whose root element is response: status flags, optional error
 * details and an optional list of session records. Only the annotated fields are bound, since
 * XmlAccessType.NONE turns off automatic binding of fields and properties.
 */
package com.syratec.cti.verint.ris.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlElementWrapper;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "response")
@XmlAccessorType(value = XmlAccessType.NONE)
class XMLQueryResponse {

    @XmlElement(required = true)
    private boolean success;
    @XmlElement(required = true)
    private boolean isMaster;
    // errors
    @XmlElement(required = false)
    private int errorValue;
    @XmlElement(required = false)
    private String errorCode;
    @XmlElement(required = false)
    private String errorMessage;
    /**
     * Read from a sessionsinfo element holding repeated sessioninfo children; it stays null when
     * the wrapper is absent.
     */
    @XmlElement(name = "sessioninfo", required = false)
    @XmlElementWrapper(name = "sessionsinfo", required = false)
    private XMLSessioninfo[] sessionsinfo;


    public boolean getSuccess() {
        return success;
    }

    public boolean getIsMaster() {
        return isMaster;
    }

    public int getErrorValue() {
        return errorValue;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public XMLSessioninfo[] getSessionsInfo() {
        // Replaces a missing list with an empty array, so the query handler never receives null.
        return sessionsinfo != null ? sessionsinfo : new XMLSessioninfo[0];
    }

}
