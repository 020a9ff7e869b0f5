package com.syratec.ws.admin.service.v1;

import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * User profile that can be applied to the user. It provides ability to specify set of roles and skills for
 * a number of user accounts simultaneously.
 * 
 */
public class UserProfile implements Validatable
{

  /**
   * Default constructor
   */
  public UserProfile()
  {
  }

  /**
   * Only create() and createCollection() call this. Roles are rebuilt as a v1 object. Users and
   * skills are shared by reference with the source.
   */
  private UserProfile(com.syratec.ws.admin.service.v11.UserProfile userProfile)
  {
    this.name = userProfile.getName();
    this.description = userProfile.getDescription();
    this.users = userProfile.getUsers();
    this.roles = userProfile.getRoles() == null? null :new UserRoles(userProfile.getRoles());
    this.skills = userProfile.getSkills();
    this.isIEXScheduled = userProfile.isIEXScheduled();
  }

  /**
   * Gets the value of the name property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getName()
  {
    return name;
  }

  /**
   * Sets the value of the name property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setName(String value)
  {
    this.name = value;
  }

  /**
   * Gets the value of the description property.
   * 
   * @return possible object is {@link String }
   * 
   */
  public String getDescription()
  {
    return description;
  }

  /**
   * Sets the value of the description property.
   * 
   * @param value
   *          allowed object is {@link String }
   * 
   */
  public void setDescription(String value)
  {
    this.description = value;
  }

  /**
   * Gets the value of the roles property.
   * 
   * @return possible object is {@link UserRoles }
   * 
   */
  public UserRoles getRoles()
  {
    return roles;
  }

  /**
   * Sets the value of the roles property.
   * 
   * @param value
   *          allowed object is {@link UserRoles }
   * 
   */
  public void setRoles(UserRoles value)
  {
    this.roles = value;
  }

  /**
   * Gets the value of the skills property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getSkills().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link String }
   * 
   * 
   */
  public Collection<String> getSkills()
  {
    return skills;
  }

  /**
   * Sets the value of the skills property.
   * 
   * @param skills
   *          the value to set
   */
  public void setSkills(Collection<String> skills)
  {
    this.skills = skills;
  }

  /**
   * Gets the value of the users property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getUsers().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link String }
   * 
   * 
   */
  public Collection<String> getUsers()
  {
    return this.users;
  }

  public void setUsers(Collection<String> value)
  {
    this.users = value;
  }

  public Boolean isIEXScheduled()
  {
    return isIEXScheduled;
  }

  public void setIEXScheduled(Boolean iexScheduled)
  {
    isIEXScheduled = iexScheduled;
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
    CommonValidators.checkNameString(getName(), "UserProfile.name", validationFlags);
    if (getDescription() != null)
    {
      CommonValidators.checkMaxLength(getDescription(), "UserProfile.description", 250);
    }
    if (getRoles() != null)
    {
      getRoles().validate(validationFlags);
    }
  }

  /**
   * The argument must not be null, and a null element throws NullPointerException.
   */
  public static Collection<UserProfile> createCollection(Collection<com.syratec.ws.admin.service.v11.UserProfile> newUserProfiles)
  {
    ArrayList<UserProfile> userProfiles = new ArrayList<UserProfile>(newUserProfiles.size());
    for (com.syratec.ws.admin.service.v11.UserProfile newUserProfile : newUserProfiles)
    {
      userProfiles.add(new UserProfile(newUserProfile));
    }

    return userProfiles;
  }
  
  /**
   * Users and skills are passed by reference, so the returned object shares them with this
   * instance.
   */
  public com.syratec.ws.admin.service.v11.UserProfile convert()
  {
    com.syratec.ws.admin.service.v11.UserProfile db = new com.syratec.ws.admin.service.v11.UserProfile();
    db.setName(name);
    db.setDescription(description);
    db.setUsers(users);
    db.setRoles(roles == null ? null : roles.convert());
    db.setSkills(skills);
    db.setIEXScheduled(isIEXScheduled);
    return db;
  }

  public static UserProfile create(com.syratec.ws.admin.service.v11.UserProfile profile)
  {
    return profile == null? null : new UserProfile(profile);
  }

  private String name;
  private String description;
  private Collection<String> users;
  private UserRoles roles;
  private Collection<String> skills;
  private Boolean isIEXScheduled;
}
