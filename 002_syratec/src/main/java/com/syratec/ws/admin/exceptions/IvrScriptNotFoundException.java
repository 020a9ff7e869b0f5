/*
 * SOAP fault for an IVR script, looked up by name or by id, that doesn't exist. The public
 * constructors pass one identifier and null to a private one.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "IvrScriptNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class IvrScriptNotFoundException
    extends Exception
{

    public IvrScriptNotFoundException( String name )
    {
        this( name, null );
    }

    public IvrScriptNotFoundException( Long id )
    {
        this( null, id );
    }

    private IvrScriptNotFoundException( String name, Long id )
    {
        // Neither identifier is kept in a field; only the message carries it.
        super( String.format( "IVR script with %s doesn't exist", CommonUtils.echoNameOrId( name, id ) ) );
    }
}
