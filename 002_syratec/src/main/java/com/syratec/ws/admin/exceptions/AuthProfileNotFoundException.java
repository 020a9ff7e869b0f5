package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AuthProfileNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class AuthProfileNotFoundException
    extends Exception
{

    /**
     * Fault for an unknown authentication profile name, quoted in the message.
     */
    public AuthProfileNotFoundException( String name )
    {
        // String.format writes a null name as "null", giving Authentication profile "null" doesn't
        // exist.
        super( String.format( "Authentication profile \"%s\" doesn't exist.", name ) );
    }
}
