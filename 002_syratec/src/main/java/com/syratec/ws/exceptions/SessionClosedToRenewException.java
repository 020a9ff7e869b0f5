/*
 * Session-closed fault with a fixed message, for a session that was closed so it could be renewed.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "SessionClosedToRenewFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class SessionClosedToRenewException extends SessionClosedException {

    public SessionClosedToRenewException() {
        super("Session closed to be renewed");
    }

}
