/*
 * Final web-service fault derived from ArgumentException. Both constructors only forward a
 * caller-supplied message, and the second also forwards a cause.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "MissedArgumentFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class MissedArgumentException extends ArgumentException {

    public MissedArgumentException(String message) {
        super(message);
    }

    public MissedArgumentException(String message, Throwable cause) {
        super(message, cause);
    }
}
