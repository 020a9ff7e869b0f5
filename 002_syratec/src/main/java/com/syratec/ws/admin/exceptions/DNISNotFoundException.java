/*
 * SOAP fault for a DNIS that can't be found. The value is quoted, so ("1234") gives DNIS "1234"
 * doesn't exist.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "DNISNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class DNISNotFoundException
    extends Exception
{

    /**
     * Fault for a DNIS that the domain doesn't own.
     */
    public DNISNotFoundException( String dnis )
    {
        super( String.format( "DNIS \"%s\" doesn't exist.", dnis ) );
    }
}
