/*
 * Checked exception that carries only a message, published as the ChatFault fault with its
 * properties serialized in alphabetical order.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * Generic chat exception.
 */
@WebFault(name = "ChatFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class WSChatException extends Exception {

    public WSChatException(String msg) {
        super(msg);
    }

}
