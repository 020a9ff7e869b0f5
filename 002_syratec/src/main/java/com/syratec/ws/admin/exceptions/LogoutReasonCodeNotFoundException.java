/*
 * Final SOAP fault for an unknown logout reason code. It builds its own message and hands both the
 * message and the name to ReasonCodeNotFoundException.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "LogoutReasonCodeNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class LogoutReasonCodeNotFoundException
    extends ReasonCodeNotFoundException
{

    /**
     * The logout counterpart of NotReadyReasonCodeNotFoundException.
     */
    public LogoutReasonCodeNotFoundException( String name )
    {
        // %1$s refers to the first argument explicitly.
        super( String.format( "Logout reason code \"%1$s\" doesn't exist.", name ), name );
    }

}
