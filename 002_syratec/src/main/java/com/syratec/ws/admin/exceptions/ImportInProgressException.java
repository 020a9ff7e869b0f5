/*
 * SOAP fault telling the caller that an import is already running. It is built either from a plain
 * message or from the exception that reported the clash.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ImportInProgressFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ImportInProgressException
    extends Exception
{

    public ImportInProgressException( String message )
    {
        super( message );
    }

    /**
     * Takes the running import's message and keeps it chained.
     */
    public ImportInProgressException( Throwable cause )
    {
        // cause must not be null.
        super( cause.getMessage(), cause );
    }
}
