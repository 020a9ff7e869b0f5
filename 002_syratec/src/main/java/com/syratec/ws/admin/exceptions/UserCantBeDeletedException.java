/*
 * Fault for a user deletion that failed; the user is identified by name or by numeric id, never
 * both, and the reason comes as text or as a throwable.
 */
package com.syratec.ws.admin.exceptions;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.bind.annotation.XmlTransient;
import javax.xml.ws.WebFault;

@WebFault(name = "UserCantBeDeletedFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserCantBeDeletedException
    extends Exception
{

    /**
     * Each constructor sets exactly one of userName and userId; the other stays null.
     */
    private final String userName;
    private final Long userId;

    /**
     * Keeps the throwable as the cause and reads its message, so cause must be non-null.
     */
    public UserCantBeDeletedException( String userName, Throwable cause )
    {
        super( String.format( "User \"%s\" can't be deleted: %s", userName, cause.getMessage() ), cause );
        this.userName = userName;
        this.userId = null;
    }

    public UserCantBeDeletedException( String userName, String cause )
    {
        super( String.format( "Can't delete user \"%s\": %s", userName, cause ) );
        this.userName = userName;
        this.userId = null;
    }

    public UserCantBeDeletedException( Long userId, String cause )
    {
        super( String.format( "Can't delete user \"%s\": %s", userId, cause ) );
        this.userName = null;
        this.userId = userId;
    }

    /**
     * With an id the message quotes the number; 42 with a cause reading locked gives Can't delete
     * user "42": locked.
     */
    public UserCantBeDeletedException( Long userId, Throwable cause )
    {
        super( String.format( "Can't delete user \"%s\": %s", userId, cause.getMessage() ), cause );
        this.userName = null;
        this.userId = userId;
    }

    public String getUserName()
    {
        return userName;
    }

    /**
     * Marked XmlTransient, so JAXB leaves the id out of the fault mapping; for id-based instances
     * the mapped userName is then null.
     */
    @XmlTransient
    public Long getUserId()
    {
        return userId;
    }
}
