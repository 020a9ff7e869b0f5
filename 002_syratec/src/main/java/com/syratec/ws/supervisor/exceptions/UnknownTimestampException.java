/*
 * Checked exception published as UnknownTimestampFault with alphabetical property order; each
 * constructor forwards its optional message and cause to Exception, and the class keeps no further
 * state.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UnknownTimestampFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UnknownTimestampException extends Exception {

    public UnknownTimestampException() {
    }

    public UnknownTimestampException(String message) {
        super(message);
    }

    public UnknownTimestampException(Throwable cause) {
        super(cause);
    }

    public UnknownTimestampException(String message, Throwable cause) {
        super(message, cause);
    }

}
