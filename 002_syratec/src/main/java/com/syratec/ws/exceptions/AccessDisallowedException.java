/*
 * Web-service fault for a refused call to the web API, with either a fixed default message or one
 * supplied by the caller.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AccessDisallowedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class AccessDisallowedException extends Exception {

    /**
     * Delegates to the message constructor so both paths set the message the same way.
     */
    public AccessDisallowedException() {
        this("Access to WEB API is disallowed");
    }

    public AccessDisallowedException(String message) {
        super(message);
    }
}
