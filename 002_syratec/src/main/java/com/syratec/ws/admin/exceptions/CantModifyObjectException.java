package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The object is still used elsewhere, so the change is refused; the cause says by what.
 */
@WebFault(name = "CantModifyObjectFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class CantModifyObjectException
    extends Exception
{

    public CantModifyObjectException( Throwable cause )
    {
        // Reuses the cause's message as the fault text; a null cause throws NullPointerException.
        super( cause.getMessage(), cause );
    }
}
