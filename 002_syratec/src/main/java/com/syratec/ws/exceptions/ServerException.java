package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * An internal server error; built by {@link ServerExceptionFactory} with an id that ties it to the log.
 */
@WebFault(name = "ServerFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ServerException extends Exception {

    /**
     * The message is passed unchanged; no cause is chained.
     */
    public ServerException(String message) {
        super(message);
    }

    /**
     * Keeps the underlying failure chained as the cause beside the given message.
     */
    public ServerException(String message, Throwable cause) {
        super(message, cause);
    }
}
