/*
 * Fault for a user that does not exist, looked up by name, by id or by both; each single-argument
 * constructor passes null for the missing identifier to the two-argument one, which lets
 * CommonUtils.echoNameOrId phrase the user in the message and hands both values to
 * BaseUserException.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.utils.CommonUtils;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserNotFoundFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public final class UserNotFoundException
    extends BaseUserException
{

    public UserNotFoundException( String name )
    {
        this( name, null );
    }

    public UserNotFoundException( Long userId )
    {
        this( null, userId );
    }

    public UserNotFoundException( String name, Long userId )
    {
        super( String.format( "User with %s doesn't exist", CommonUtils.echoNameOrId( name, userId ) ), name, userId );
    }

}
