/*
 * Fault for reaching the maximum number of extensions; it takes no arguments and carries only a
 * fixed message, so neither the limit nor the current count is reported.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "TooManyExtensionsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class TooManyExtensionsException extends Exception {

    public TooManyExtensionsException() {
        super("Maximal extensions count limit is reached");
    }
}
