/*
 * Web-service fault whose message names an IVR script for which no ownership record was found.
 */
package com.syratec.ws.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "IvrScriptOwnershipNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class IvrScriptOwnershipNotFoundException  extends Exception {

    public IvrScriptOwnershipNotFoundException(final String ivrScriptName) {
        super("Ownership for the " + ivrScriptName + " script is not found");
    }
  
}
