/*
 * SOAP fault that names the users who lack an OS login, either one user or a group of them. Only
 * the message records who they are.
 */
package com.syratec.ws.admin.exceptions;

import java.util.Collection;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The domain requires an OS login, and the named users have none.
 */
@WebFault(name = "MissedOsLoginFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class MissedOsLoginException
    extends Exception
{

    public MissedOsLoginException( String userName )
    {
        super( String.format( "OS login is required for user \"%s\"", userName ) );
    }

    /**
     * The collection is printed with its toString, so a list of u1 and u2 gives users [u1, u2].
     */
    public MissedOsLoginException( Collection<String> userNames )
    {
        super( String.format( "OS login is required for users %s", userNames ) );
    }
}
