/*
 * Web-service fault for a disposition name that does not exist. The name appears in the message
 * and is also kept in the base class.
 */
package com.syratec.ws.disposition;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DispositionNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class DispositionNotFoundException extends BaseDispositionException {

    public DispositionNotFoundException(String dispositionName) {
        super(String.format("Disposition %s doesn't exists", dispositionName),
              dispositionName);
    }

}
