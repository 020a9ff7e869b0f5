/*
 * Signals a missing Not Ready reason code, and passes the name on to ReasonCodeNotFoundException;
 * for example "Away" gives Not Ready reason code "Away" doesn't exist.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "NotReadyReasonCodeNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class NotReadyReasonCodeNotFoundException
    extends ReasonCodeNotFoundException
{

    public NotReadyReasonCodeNotFoundException( String name )
    {
        super( String.format( "Not Ready reason code \"%1$s\" doesn't exist.", name), name );
    }

}
