/*
 * SOAP fault for rejected user data, reusing the message of the failure that rejected it.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "InvalidUserDataFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class InvalidUserDataException
    extends Exception
{

    /**
     * Takes the server's refusal message and keeps it chained.
     */
    public InvalidUserDataException( Throwable cause )
    {
        // cause must not be null, because getMessage is called on it.
        super( cause.getMessage(), cause );
    }
}
