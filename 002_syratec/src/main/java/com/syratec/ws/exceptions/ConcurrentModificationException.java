package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The object is locked or being changed by another session.
 */
@WebFault(name = "ConcurrentModificationFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ConcurrentModificationException extends Exception {

    /**
     * The message is passed unchanged; no cause is chained.
     */
    public ConcurrentModificationException(String message) {
        super(message);
    }

    /**
     * Takes the lock failure's message and keeps it chained.
     */
    public ConcurrentModificationException(Throwable cause) {
        // cause must not be null, since its message is read here; a cause without a message gives
        // this exception a null message.
        super(cause.getMessage(), cause);
    }
}
