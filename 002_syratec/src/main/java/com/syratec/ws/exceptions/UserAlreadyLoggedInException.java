package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The user already holds a session, so a second login is refused.
 */
@WebFault(name = "UserAlreadyLoggedInFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserAlreadyLoggedInException extends Exception {

    /**
     * The message is passed unchanged; no cause is chained.
     */
    public UserAlreadyLoggedInException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure chained as the cause beside the given message.
     */
    public UserAlreadyLoggedInException(String message, Throwable cause) {
        super(message, cause);
    }
}
