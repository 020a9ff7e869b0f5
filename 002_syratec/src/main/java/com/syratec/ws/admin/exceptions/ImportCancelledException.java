package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ImportCancelledFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ImportCancelledException
    extends Exception
{

    /**
     * The message is the one the import reported when it was cancelled.
     */
    public ImportCancelledException( String message )
    {
        // The message is passed through unchanged, so a null message leaves getMessage returning
        // null.
        super( message );
    }
}
