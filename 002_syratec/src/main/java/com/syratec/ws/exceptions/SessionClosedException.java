package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The session is closed; subclasses tell why (expired, forcibly closed, broken, renewed).
 */
@WebFault(name = "SessionClosedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class SessionClosedException extends SessionException {

    /**
     * Extends SessionException, so a handler for that type also catches a closed session.
     */
    public SessionClosedException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure chained as the cause beside the given message.
     */
    public SessionClosedException(String message, Throwable cause) {
        super(message, cause);
    }
}
