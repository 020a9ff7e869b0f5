/*
 * Web-service fault with a fixed message, thrown when a result is asked for before its process has
 * completed.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ResultIsNotReadyFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class ResultIsNotReadyException extends Exception {

    public ResultIsNotReadyException() {
        super("Result is not ready due to process is not complete");
    }

}
