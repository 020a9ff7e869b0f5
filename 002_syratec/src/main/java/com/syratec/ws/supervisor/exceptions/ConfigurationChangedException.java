/*
 * Checked exception with no fields of its own, published as ConfigurationChangedFault with
 * alphabetical property order; its four constructors only pass message and cause to Exception, so
 * the fault carries nothing beyond them.
 */
package com.syratec.ws.supervisor.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ConfigurationChangedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ConfigurationChangedException extends Exception {

    public ConfigurationChangedException() {
    }

    public ConfigurationChangedException(String message) {
        super(message);
    }

    public ConfigurationChangedException(Throwable cause) {
        super(cause);
    }

    public ConfigurationChangedException(String message, Throwable cause) {
        super(message, cause);
    }

}
