/*
 * SOAP fault for a list that can't be deleted. The reason is given either as text or taken from a
 * chained exception.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ListCantBeRemovedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ListCantBeRemovedException
    extends Exception
{

    /**
     * ("Leads", "in use") gives List "Leads" can't be removed: in use.
     */
    public ListCantBeRemovedException( String listName, String reason )
    {
        super( String.format( "List \"%s\" can't be removed: %s", listName, reason ) );
    }

    /**
     * The cause's message is the reason; e must not be null.
     */
    public ListCantBeRemovedException( String listName, Throwable e )
    {
        super( String.format( "List \"%s\" can't be removed: %s", listName, e.getMessage() ), e );
    }
}
