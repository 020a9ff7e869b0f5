/*
 * Re-raises a closed session as the admin service's own SOAP fault, named AdminSessionClosedFault,
 * while keeping the original exception's message and stack.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.exceptions.SessionClosedException;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "AdminSessionClosedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class AdminSessionClosedException
    extends SessionClosedException
{

    /**
     * Keeps the closed session's message and chains it as the cause.
     */
    public AdminSessionClosedException( SessionClosedException cause )
    {
        // cause must not be null, because its message is read before the chain is set.
        super( cause.getMessage(), cause );
    }
}
