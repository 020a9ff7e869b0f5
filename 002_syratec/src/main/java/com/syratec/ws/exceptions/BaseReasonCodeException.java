/*
 * Checked exception that carries a reason code name next to its message. Unlike the disposition
 * base class it is concrete, so it can be thrown directly.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;

@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class BaseReasonCodeException extends Exception {

    /**
     * Set once in the constructor and never changed.
     */
    private final String reasonCodeName;    

    public BaseReasonCodeException(String message, String reasonCodeName) {
        super(message);
        this.reasonCodeName = reasonCodeName;
    }

    public String getReasonCodeName() {
        return reasonCodeName;
    }
}
