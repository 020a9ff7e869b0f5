package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The contact-centre server can't be reached or refused the call for infrastructure reasons.
 */
@WebFault(name = "ServiceUnavailableFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ServiceUnavailableException extends Exception {

    /**
     * The message is passed unchanged; no cause is chained.
     */
    public ServiceUnavailableException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure chained as the cause; the message is passed unchanged.
     */
    public ServiceUnavailableException(String message, Throwable cause) {
        super(message, cause);
    }
}
