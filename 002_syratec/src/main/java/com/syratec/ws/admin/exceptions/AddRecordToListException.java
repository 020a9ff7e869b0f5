package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The WebFault name is the fault element clients see, so renaming it changes the service contract.
 */
@WebFault(name = "AddRecordToListFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class AddRecordToListException
    extends Exception
{

    /**
     * The message tells why the record could not be added.
     */
    public AddRecordToListException( String message )
    {
        super( message );
    }
}
