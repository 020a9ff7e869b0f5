/*
 * Web-service fault for an attempt to create a disposition whose name is already taken. The same
 * name is put into the message and kept in the base class.
 */
package com.syratec.ws.disposition;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DispositionAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class DispositionAlreadyExistsException extends BaseDispositionException {

    public DispositionAlreadyExistsException(String dispositionName) {
        // A null name prints as "null" in the message and is stored as null.
        super(String.format("Disposition %s already exists", dispositionName),
              dispositionName);
    }

}
