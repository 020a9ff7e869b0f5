/*
 * Checked exception published as StatisticsNotRequestedFault with alphabetical property order; the
 * four constructors only forward an optional message and cause to Exception, so the fault holds
 * nothing more than those.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "StatisticsNotRequestedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class StatisticsNotRequestedException extends Exception {

    public StatisticsNotRequestedException() {
    }

    public StatisticsNotRequestedException(String message) {
        super(message);
    }

    public StatisticsNotRequestedException(Throwable cause) {
        super(cause);
    }

    public StatisticsNotRequestedException(String message, Throwable cause) {
        super(message, cause);
    }

}
