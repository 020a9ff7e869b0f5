/*
 * Web-service base fault for session errors. Its constructors are protected, so only subclasses or
 * code in this package can create it.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AdminSessionFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class SessionException extends Exception {    
    
    /**
     * Message-only form, for session faults that have no underlying cause.
     */
    protected SessionException(String message) {
        super(message);
    }
    
    protected SessionException(String message, Throwable cause) {
        super(message, cause);
    }
}
