package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "CrmFieldNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class CrmFieldNotFoundException
    extends Exception
{

    /**
     * Fault for an unknown contact field name, quoted in the message.
     */
    public CrmFieldNotFoundException( String name )
    {
        // The name is quoted as given; a null name appears as "null" in the message.
        super( String.format( "Contact field \"%s\" doesn't exist.", name ) );
    }
}
