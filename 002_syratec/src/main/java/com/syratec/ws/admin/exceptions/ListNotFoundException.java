package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ListNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ListNotFoundException
    extends Exception
{

    /**
     * Fault for an unknown list name, quoted in the message.
     */
    public ListNotFoundException( String listName )
    {
        // A null name is printed as "null" inside the quotes rather than failing.
        super( String.format( "List \"%s\" doesn't exist.", listName ) );
    }
}
