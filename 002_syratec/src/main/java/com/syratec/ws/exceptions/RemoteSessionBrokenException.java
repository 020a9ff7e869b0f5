/*
 * Session-closed fault for a remote session that broke. It has a fixed message and keeps the
 * underlying cause.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "RemoteSessionBrokenFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class RemoteSessionBrokenException extends SessionClosedException {

    public RemoteSessionBrokenException(Throwable cause) {
        super("Remote session has been broken.", cause);
    }
}
