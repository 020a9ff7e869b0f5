/*
 * Session-closed fault with a fixed message, for a session that was closed forcibly.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AdminSessionClosedForcibleFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class SessionClosedForcibleException extends SessionClosedException {

    public SessionClosedForcibleException() {
        super("Session has been forcible closed.");
    }
}
