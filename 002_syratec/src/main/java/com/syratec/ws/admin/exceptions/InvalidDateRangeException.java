/*
 * SOAP fault for a date range the server rejects. The caller writes the whole message, which is
 * passed through unchanged.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "InvalidDateRangeFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class InvalidDateRangeException
    extends Exception
{

    public InvalidDateRangeException( String message )
    {
        super( message );
    }
}
