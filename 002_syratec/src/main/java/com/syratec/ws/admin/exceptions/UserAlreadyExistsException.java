/*
 * Fault for creating a user whose name is already taken; the name is quoted into the message
 * through %1$s and kept in a final field that getUserName exposes to the fault bean.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserAlreadyExistsFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserAlreadyExistsException
    extends Exception
{

    private final String userName;

    public UserAlreadyExistsException( String userName )
    {
        super( String.format( "User \"%1$s\" already exists.", userName ) );
        this.userName = userName;
    }

    public String getUserName()
    {
        return userName;
    }
}
