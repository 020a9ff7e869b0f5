package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The account can't log in: bad credentials, expired password, locked user, wrong version.
 */
@WebFault(name = "InvalidAccountFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class InvalidAccountException extends Exception {

    /**
     * The message is passed unchanged; no cause is chained.
     */
    public InvalidAccountException(String message) {
        super(message);
    }

    /**
     * Keeps the lower-level failure chained as the cause beside the given message.
     */
    public InvalidAccountException(String message, Throwable cause) {
        super(message, cause);
    }
}
