/*
 * JAXB-mapped form of an event reply with root element response, holding the success and master
 * flags plus error details. Elements absent from the reply leave their fields at the Java
 * defaults: false, 0 or null.
 */
package com.syratec.cti.verint.ris.impl;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "response")
@XmlAccessorType(value = XmlAccessType.NONE)
class XMLRequestResponse {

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

}
