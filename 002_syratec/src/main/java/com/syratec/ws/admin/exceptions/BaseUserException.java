package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * Shared holder for the user's name and id; either may be null when the other identifies the user.
 */
@WebFault(name = "BaseUserFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class BaseUserException
    extends Exception
{

    private final String userName;
    /**
     * Long rather than long, so that an unknown id can be null.
     */
    private final Long userId;

    public BaseUserException( String message, String userName )
    {
        // Leaves the id null; use the three-argument form when the id is known.
        this( message, userName, null );
    }

    public BaseUserException( String message, String userName, Long userId )
    {
        super( message );
        this.userName = userName;
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    public Long getUserId()
    {
        return userId;
    }
}
