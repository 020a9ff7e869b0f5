package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.CannedReport;
import com.syratec.ws.admin.service.UserSkill;
import com.syratec.ws.admin.service.v4.UserGeneralInfo;
import com.syratec.ws.validators.CommonValidators;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The information about the user.
 * 
 */
public class UserInfo implements Validatable
{
  /**
   * Default constructor
   */
  public UserInfo()
  {
  }

  /**
   * Only create() and createCollection() call this. General info and roles are rebuilt as v1
   * objects, while skills, agent groups and canned reports are shared by reference with the
   * source.
   */
  private UserInfo(com.syratec.ws.admin.service.v11.UserInfo userInfo)
  {
    this.generalInfo = userInfo.getGeneralInfo() == null? null :new UserGeneralInfo(userInfo.getGeneralInfo());
    this.roles = userInfo.getRoles() == null? null :new UserRoles(userInfo.getRoles());
    this.skills = userInfo.getSkills();
    this.agentGroups = userInfo.getAgentGroups();
    this.cannedReports = userInfo.getCannedReports();
  }

  /**
   * Gets the value of the generalInfo property.
   * 
   * @return possible object is {@link UserGeneralInfo }
   * 
   */
  public UserGeneralInfo getGeneralInfo()
  {
    return generalInfo;
  }

  /**
   * Sets the value of the generalInfo property.
   * 
   * @param value
   *          allowed object is {@link UserGeneralInfo }
   * 
   */
  public void setGeneralInfo(UserGeneralInfo value)
  {
    this.generalInfo = value;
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
   * Objects of the following type(s) are allowed in the list {@link UserSkill }
   * 
   * 
   */
  public Collection<UserSkill> getSkills()
  {
    return skills;
  }

  /**
   * Sets the value of the skills property.
   * 
   * @param skills
   *          the value to set
   */
  public void setSkills(Collection<UserSkill> skills)
  {
    this.skills = skills;
  }

  @Override
  public String toString()
  {
    return FieldAppender.objectToString(this);
  }

  /**
   * Gets the value of the agentGroups property.
   * 
   * <p>
   * This accessor method returns a reference to the live list, not a snapshot. Therefore any modification you make to the
   * returned list will be present inside this object.
   * 
   * <p>
   * For example, to add a new item, do as follows:
   * 
   * <pre>
   * getAgentGroups().add(newItem);
   * </pre>
   * 
   * 
   * <p>
   * Objects of the following type(s) are allowed in the list {@link String }
   * 
   * 
   */
  public Collection<String> getAgentGroups()
  {
    return this.agentGroups;
  }

  public void setAgentGroups(Collection<String> agentGroups)
  {
    this.agentGroups = agentGroups;
  }

  public void setCannedReports(Collection<CannedReport> cannedReports)
  {
    this.cannedReports = cannedReports;
  }

  /**
   * Creates the canned report collection on first use if none has been set, because none is
   * created by default.
   */
  public void addCannedReport(String name, Integer index)
  {
    if (cannedReports == null)
    {
      cannedReports = new ArrayList<CannedReport>();
    }
    cannedReports.add(new CannedReport(name, index));
  }

  public Collection<CannedReport> getCannedReports()
  {
    return cannedReports;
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
    CommonValidators.checkNotNull(getGeneralInfo(), "UserInfo.generalInfo");
    getGeneralInfo().validate(validationFlags);
    CommonValidators.checkNotNull(getRoles(), "UserInfo.roles");
    getRoles().validate(validationFlags);
  }

  /**
   * The argument must not be null. Unlike create(), a null element here reaches the constructor
   * and throws NullPointerException.
   */
  public static Collection<UserInfo> createCollection(Collection<com.syratec.ws.admin.service.v11.UserInfo> newUserInfos)
  {
    ArrayList<UserInfo> userInfos = new ArrayList<UserInfo>(newUserInfos.size());
    for (com.syratec.ws.admin.service.v11.UserInfo newUser : newUserInfos)
    {
      userInfos.add(new UserInfo(newUser));
    }

    return userInfos;
  }

  /**
   * Converts to JAXB db class.
   * 
   * @return Returns instance of db class
   */
  public com.syratec.ws.admin.service.v11.UserInfo convert()
  {
    com.syratec.ws.admin.service.v11.UserInfo db = new com.syratec.ws.admin.service.v11.UserInfo();
    db.setAgentGroups(agentGroups);
    db.setCannedReports(cannedReports);

    db.setGeneralInfo(generalInfo == null ? null : generalInfo.convert());
    db.setRoles(roles == null ? null : roles.convert());
    db.setSkills(skills);

    return db;
  }
  
  public static UserInfo create(com.syratec.ws.admin.service.v11.UserInfo info)
  {
    return info == null ? null : new UserInfo(info);
  }
  

  UserGeneralInfo generalInfo;
  UserRoles roles;
  Collection<UserSkill> skills;
  Collection<String> agentGroups;
  Collection<CannedReport> cannedReports;
  
}
