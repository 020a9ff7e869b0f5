/*
 * Builds the v11 fault for a user who lacks the roles an operation needs. Its message gives the
 * user name and the roles, and it keeps the role array for getRoles.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.ws.admin.exceptions.BaseUserException;
import com.syratec.ws.utils.CommonUtils;

import java.util.Arrays;

import javax.xml.bind.annotation.XmlAccessOrder;
import javax.xml.bind.annotation.XmlAccessorOrder;
import javax.xml.ws.WebFault;

/**
 * The v11 form of the fault for a user that lacks a role the operation needs.
 */
@WebFault(name = "UserHasNoRequiredRolesFault")
@XmlAccessorOrder(XmlAccessOrder.ALPHABETICAL)
public class UserHasNoRequiredRolesException
    extends BaseUserException
{

    private final UserRoleType[] roles;

    public UserHasNoRequiredRolesException( String name, UserRoleType[] roles )
    {
        // Arrays.asList makes the roles print as a bracketed list rather than as an array
        // reference. The name is also passed on to the base class.
        super( CommonUtils.formatString( "User \"%s\" has no required roles \"%s\"", name, Arrays.asList( roles ) ),
               name );
        this.roles = roles;
    }

    public UserRoleType[] getRoles()
    {
        return roles;
    }
}
