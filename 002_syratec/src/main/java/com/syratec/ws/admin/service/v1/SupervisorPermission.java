/*
 * Holds one supervisor permission as a kind plus an on/off flag, and converts it to and from the
 * v11 form. Converting from v11 maps the kind through SupervisorPermissionType.convert and returns
 * null when the input is null or the kind has no counterpart here, so callers can drop it.
 * Converting to v11 returns null when the kind is unset. validate checks only that the kind is
 * set.
 */
package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * Set of supervisor access rights.
 * 
 */
public class SupervisorPermission implements Validatable
{

  public SupervisorPermission()
  {
  }

  /**
   * Constructor
   * 
   * @param type
   *          permission type
   * @param value
   *          true - set permission
   */
  public SupervisorPermission(SupervisorPermissionType type, boolean value)
  {
    this.type = type;
    this.value = value;
  }

  public SupervisorPermissionType getType()
  {
    return type;
  }

  public void setType(SupervisorPermissionType value)
  {
    this.type = value;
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
  
  public void validate(ValidationFlags flags) throws ValidationException
  {
    CommonValidators.checkNotNull(getType(), "SupervisorPermission.type");
  }


  public static SupervisorPermission convert(com.syratec.ws.admin.service.v11.SupervisorPermission perm)
  {
    // A null perm gives a null type, so perm.getValue() on the next line runs only when perm is
    // non-null.
    SupervisorPermissionType type = perm == null? null: SupervisorPermissionType.convert(perm.getType());
    return type==null? null: new SupervisorPermission(type, perm.getValue());
  }
  
  public static  com.syratec.ws.admin.service.v11.SupervisorPermission convert(SupervisorPermission perm)
  {
    // perm must not be null; only an unset type turns into a null result.
    if(perm.getType() == null)
      return null;
    else
      return new com.syratec.ws.admin.service.v11.SupervisorPermission(perm.getType().convert(), perm.getValue());
  }
  
  private SupervisorPermissionType type;
  private boolean value;
}
