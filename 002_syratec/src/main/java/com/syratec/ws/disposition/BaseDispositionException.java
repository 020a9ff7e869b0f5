/*
 * Abstract base for disposition faults that keeps the disposition name beside the message, so
 * handlers can tell which disposition failed without parsing the text.
 */
package com.syratec.ws.disposition;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;

@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public abstract class BaseDispositionException extends Exception {

    /**
     * Set once by the constructor and never changed; it may be null if a subclass passes null.
     */
    private final String dispositionName;

    public BaseDispositionException(String message, String dispositionName) {
        super(message);
        this.dispositionName = dispositionName;
    }

    public String getDispositionName() {
        return dispositionName;
    }

}
