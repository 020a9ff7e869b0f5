package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * An argument is present but invalid; the message names it and the reason.
 */
@WebFault(name = "IncorrectArgumentFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class IncorrectArgumentException extends ArgumentException {

    /**
     * Being an ArgumentException, it is also caught by handlers of the parent fault.
     */
    public IncorrectArgumentException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure chained as the cause beside the given message.
     */
    public IncorrectArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
