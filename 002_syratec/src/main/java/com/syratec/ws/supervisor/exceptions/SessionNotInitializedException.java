/*
 * Checked exception published as SessionNotInitializedFault with alphabetical property order; each
 * of its four constructors hands message and cause straight to Exception and adds no state, so
 * nothing else reaches the client.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SessionNotInitializedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class SessionNotInitializedException extends Exception {

    public SessionNotInitializedException() {
    }

    public SessionNotInitializedException(String message) {
        super(message);
    }

    public SessionNotInitializedException(Throwable cause) {
        super(cause);
    }

    public SessionNotInitializedException(String message, Throwable cause) {
        super(message, cause);
    }

}
