/*
 * Models the v11 supervisor role as a collection of v11 permissions and converts to and from the
 * current SupervisorRole. Both directions go through the collection helpers of
 * SupervisorPermission, which drop entries that convert to null. A round trip can therefore lose
 * permissions. getPermissions creates the list when it is needed, so its result is never null.
 */
package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A supervisor role in the v11 API, made up of its permissions.
 */
public class SupervisorRole implements Validatable
{
    private Collection<SupervisorPermission> permissions;

    public SupervisorRole()
    {
    }
    
    public Collection<SupervisorPermission> getPermissions()
    {
        // The new list is stored, so entries a caller adds to the returned list stay with the
        // role.
        if (permissions == null) permissions = new ArrayList<SupervisorPermission>();
        
        return permissions;
    }
    
    public void setPermissions(Collection<SupervisorPermission> permissions)
    {
        this.permissions = permissions;
    }
    
    @Override
    public String toString()
    {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        // The field is read directly rather than through the getter, so validating an untouched
        // role does not create a list.
        if (permissions != null)
        {
            for (SupervisorPermission perm : permissions)
            {
                perm.validate(flags);
            }
        }
    }

    public SupervisorRole(com.syratec.ws.admin.service.SupervisorRole other)
	{
    	// Permissions the current model has but v11 does not are silently dropped.
    	this.permissions = SupervisorPermission.convertCollectionFromLatest(other.getPermissions());
	}
    
    public com.syratec.ws.admin.service.SupervisorRole convert()
    {
        com.syratec.ws.admin.service.SupervisorRole result =
            new com.syratec.ws.admin.service.SupervisorRole();
        // Going through the getter means the helper always receives a list, which is empty if none
        // was set. Permissions with no type are left out of the result.
        result.setPermissions(SupervisorPermission.convertCollectionToLatest(getPermissions()));
        
        return result;
    }
}
