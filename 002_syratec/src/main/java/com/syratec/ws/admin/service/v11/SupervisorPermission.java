package com.syratec.ws.admin.service.v11;

import com.syratec.util.FieldAppender;
import com.syratec.ws.utils.CommonUtils;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.Collection;

/**
 * One supervisor permission: a type and an on/off value. The type is required.
 */
public class SupervisorPermission implements Validatable
{
    private SupervisorPermissionType type;
    /**
     * A primitive, so a permission made with the no-argument constructor reads as off (false)
     * until it is set.
     */
    private boolean value;
    
    public SupervisorPermission()
    {
    }
    
    public SupervisorPermission(SupervisorPermissionType type, boolean value)
	{

		// Nothing is checked here. A null type is caught only by validate, or turned into null
		// when converted to the current type.
		this.type = type;
		this.value = value;
	}
    
    public SupervisorPermissionType getType()
    {
        return type;
    }
    
    public void setType(SupervisorPermissionType type)
    {
        this.type = type;
    }
    
    public boolean getValue()
    {
        return value;
    }
    
    public void setValue(boolean value)
    {
        this.value = value;
    }
    
    @Override
    public String toString()
    {
        return FieldAppender.objectToString(this);
    }

    @Override
    public void validate(ValidationFlags flags) throws ValidationException
    {
        // Only the type can be missing. The boolean value always has a value.
        CommonValidators.checkNotNull(getType(),
            "SupervisorPermission.type");
    }
    
    public static SupervisorPermission convert(
        com.syratec.ws.permissions.SupervisorPermission perm)
    {
        // A null input, or a type with no v11 equivalent, gives null. convertCollectionNoNulls
        // then drops such entries, so permissions unknown to v11 are left out of the list.
        SupervisorPermissionType type =
        	perm == null ? null : SupervisorPermissionType.convert(perm.getType());
            
        return type == null ? null : new SupervisorPermission(type, perm.getValue());
    }
    
    public static com.syratec.ws.permissions.SupervisorPermission convert(SupervisorPermission perm)
    {
        // A permission with no type becomes null instead of failing. A null perm argument would
        // throw here, because it is dereferenced.
        if (perm.getType() == null) return null;
        
        return new com.syratec.ws.permissions.SupervisorPermission(perm.getType().convert(), perm.getValue());
    }
    
    /**
     * Converts the current permissions to v11 ones. Entries that convert to null are dropped.
     */
    public static Collection<SupervisorPermission> convertCollectionFromLatest(
        Collection<com.syratec.ws.permissions.SupervisorPermission> latestPermissions)
    {
        // The method reference resolves to the convert overload that takes a current permission,
        // chosen by the element type of the input collection.
        return CommonUtils.convertCollectionNoNulls(
            latestPermissions, SupervisorPermission::convert);
    }
    
    /**
     * Converts v11 permissions to the current ones. Entries without a type are dropped.
     */
    public static Collection<com.syratec.ws.permissions.SupervisorPermission> 
    	convertCollectionToLatest(Collection<SupervisorPermission> olderPermissions)
    {
        // Here the overload that takes a v11 permission is chosen, so entries without a type come
        // back null and are left out.
        return CommonUtils.convertCollectionNoNulls(
            olderPermissions, SupervisorPermission::convert);
    }
}
