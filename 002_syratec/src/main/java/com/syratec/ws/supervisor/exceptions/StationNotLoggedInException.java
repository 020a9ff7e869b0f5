/*
 * Checked exception published as StationNotLoggedInFault, properties in alphabetical order; its
 * constructors mirror those of Exception, with optional message and cause, and add no state of
 * their own.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "StationNotLoggedInFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class StationNotLoggedInException extends Exception {

    public StationNotLoggedInException() {
    }

    public StationNotLoggedInException(String message) {
        super(message);
    }

    public StationNotLoggedInException(Throwable cause) {
        super(cause);
    }

    public StationNotLoggedInException(String message, Throwable cause) {
        super(message, cause);
    }

}
