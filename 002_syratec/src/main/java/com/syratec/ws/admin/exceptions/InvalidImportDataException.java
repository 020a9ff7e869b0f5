/*
 * SOAP fault for import data that can't be accepted, with a message the caller words itself.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "InvalidImportDataFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class InvalidImportDataException
    extends Exception
{

    public InvalidImportDataException( String message )
    {
        super( message );
    }

    /**
     * Also chains the underlying failure as the cause.
     */
    public InvalidImportDataException( String message, Throwable cause )
    {
        super( message, cause );
    }
}
