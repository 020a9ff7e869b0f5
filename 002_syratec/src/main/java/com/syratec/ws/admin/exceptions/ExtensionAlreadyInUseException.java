/*
 * SOAP fault raised when the requested extension is taken. The message quotes it, so ("101") gives
 * Extension "101" is already in use.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ExtensionAlreadyInUseFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ExtensionAlreadyInUseException
    extends Exception
{

    /**
     * Fault for an extension that another user already has.
     */
    public ExtensionAlreadyInUseException( String extension )
    {
        super( String.format( "Extension \"%s\" is already in use.", extension ) );
    }
}
