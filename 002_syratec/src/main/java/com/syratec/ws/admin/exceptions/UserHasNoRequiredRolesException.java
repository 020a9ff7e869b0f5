/*
 * Fault for a user who lacks the roles an operation needs; the single-role constructor wraps its
 * role in a one-element array and delegates to the array constructor, which lists the roles in the
 * message through Arrays.asList.
 */
package com.syratec.ws.admin.exceptions;

import com.syratec.ws.admin.service.UserRoleType;
import com.syratec.ws.utils.CommonUtils;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

@WebFault(name = "UserHasNoRequiredRoleFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserHasNoRequiredRolesException
    extends BaseUserException
{

    private final UserRoleType[] roles;

    public UserHasNoRequiredRolesException( String name, UserRoleType role )
    {
        this( name, new UserRoleType[]{role} );
    }

    /**
     * roles must be non-null, because Arrays.asList throws on a null array; an empty array gives
     * [] in the message.
     */
    public UserHasNoRequiredRolesException( String name, UserRoleType[] roles )
    {
        super( CommonUtils.formatString( "User \"%s\" has no required roles \"%s\"", name, Arrays.asList( roles ) ),
               name );
        // The caller's array is stored as it is, and getRoles returns that same array, so changes
        // either side makes to it show through.
        this.roles = roles;
    }

    public UserRoleType[] getRoles()
    {
        return roles;
    }
}
