package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * Set of user supervisor rights.
 * 
 */
public class SupervisorRole implements Validatable
{
  
  public SupervisorRole()
  {
  }
  
  /**
   * The argument must not be null. Permissions that have no v1 equivalent are left out, so the v1
   * list can be shorter than the v11 one.
   */
  public SupervisorRole(com.syratec.ws.admin.service.v11.SupervisorRole role)
  {
    permissions = new ArrayList<SupervisorPermission>();
    for (com.syratec.ws.admin.service.v11.SupervisorPermission perm : role.getPermissions())
    {
      SupervisorPermission sperm = SupervisorPermission.convert(perm);
      if(sperm != null)
        permissions.add(sperm);
    }
  }
  
  /**
   * Gets the value of the permissions property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object. An empty list is created if none is set.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getPermissions().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link SupervisorPermission }
   * 
   * 
   */
  public Collection<SupervisorPermission> getPermissions()
  {
    if (permissions == null)
    {
      permissions = new ArrayList<SupervisorPermission>();
    }
    return this.permissions;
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

  /**
   * Validates the fields.
   * 
   * @param validationFlags
   *          validation options
   * @throws ValidationException
   *           if validation fails
   */
  public void validate(ValidationFlags validationFlags) throws ValidationException
  {
    // A null list is accepted without creating one, unlike getPermissions(). Any null element in
    // the list throws NullPointerException.
    if (permissions != null)
    {
      for (SupervisorPermission perm : permissions)
      {
        perm.validate(validationFlags);
      }
    }
  }
  
  /**
   * Always produces a new list, even when this role has no permissions. getPermissions() creates
   * an empty list here if none was set. Entries without a type are left out.
   */
  public com.syratec.ws.admin.service.v11.SupervisorRole convert()
  {
    com.syratec.ws.admin.service.v11.SupervisorRole role = new com.syratec.ws.admin.service.v11.SupervisorRole();
    ArrayList<com.syratec.ws.admin.service.v11.SupervisorPermission> perms = new ArrayList<com.syratec.ws.admin.service.v11.SupervisorPermission>();
    for (SupervisorPermission sp : this.getPermissions())
    {
      com.syratec.ws.admin.service.v11.SupervisorPermission perm = SupervisorPermission.convert(sp);
      if(perm != null)
        perms.add(perm);
    }
    role.setPermissions(perms);
    return role;
  }
  

  private Collection<SupervisorPermission> permissions;

}
