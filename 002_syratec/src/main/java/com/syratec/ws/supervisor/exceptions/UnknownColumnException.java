/*
 * Checked exception published as UnknownColumnFault, properties ordered alphabetically; its
 * constructors take an optional message and cause and pass them to Exception without keeping any
 * other state.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UnknownColumnFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UnknownColumnException extends Exception {

    public UnknownColumnException() {
    }

    public UnknownColumnException(String message) {
        super(message);
    }

    public UnknownColumnException(Throwable cause) {
        super(cause);
    }

    public UnknownColumnException(String message, Throwable cause) {
        super(message, cause);
    }

}
