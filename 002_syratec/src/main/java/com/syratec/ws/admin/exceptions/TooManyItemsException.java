/*
 * Fault for an argument that holds more items than allowed; the message is built from the name and
 * two counts, e.g. ("skills", 12, 10) gives skills contains 12 items but only 10 are allowed.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "TooManyItemsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class TooManyItemsException
    extends Exception
{

    public TooManyItemsException( String argName, long count, long maxCount )
    {
        super( String.format( "%s contains %d items but only %d are allowed", argName, count, maxCount ) );
    }
}
