/*
 * SOAP fault for creating a list whose name is in use. The name is quoted, so ("Leads") gives List
 * "Leads" already exists.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "ListAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class ListAlreadyExistsException
    extends Exception
{

    /**
     * Fault for a list name that is already taken.
     */
    public ListAlreadyExistsException( String listName )
    {
        super( String.format( "List \"%s\" already exists.", listName ) );
    }
}
