/*
 * SOAP fault for an identifier the server doesn't recognize. The caller supplies the whole
 * message.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UnknownIdentifierFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UnknownIdentifierException
    extends Exception
{

    public UnknownIdentifierException( String message )
    {
        super( message );
    }

    /**
     * Also chains the underlying failure as the cause.
     */
    public UnknownIdentifierException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
