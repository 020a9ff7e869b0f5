/*
 * Fault for a missing user profile; the name is quoted in the message and stored in a
 * package-private final field that has no getter.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserProfileNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserProfileNotFoundException
    extends Exception
{
    final String profileName;

    public UserProfileNotFoundException( final String name )
    {
        super( String.format( "User profile \"%s\" doesn't exists", name ) );
        this.profileName = name;
    }
}
