/*
 * Fault for reaching the maximum number of users; it has only a fixed message, and no field
 * records the limit or the count.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "TooManyUsersFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class TooManyUsersException extends Exception {

    public TooManyUsersException() {
        super("Maximal users count limit is reached");
    }
}
