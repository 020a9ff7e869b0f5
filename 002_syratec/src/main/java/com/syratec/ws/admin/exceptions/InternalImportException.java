package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * Unlike InvalidImportDataException, this fault never chains a cause; only the text is kept.
 */
@WebFault(name = "InternalImportFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class InternalImportException
    extends Exception
{

    /**
     * The message is the one the import failed with.
     */
    public InternalImportException( String message )
    {
        super( message );
    }
}
