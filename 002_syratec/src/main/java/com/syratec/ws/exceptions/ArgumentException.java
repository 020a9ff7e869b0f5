package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * A web-service argument is missing or wrong; MissedArgumentException and IncorrectArgumentException narrow it.
 */
@WebFault(name = "ArgumentFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ArgumentException extends Exception {

    /**
     * Callers that catch this type also catch both narrower argument faults.
     */
    public ArgumentException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure chained as the cause beside the given message.
     */
    public ArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
