package com.syratec.ws.admin.service.v1;

import com.syratec.util.FieldAppender;
import com.syratec.ws.admin.service.v4.AdminRole;
import com.syratec.ws.admin.service.v4.ReportingRole;
import com.syratec.ws.validators.Validatable;
import com.syratec.ws.validators.ValidationFlags;
import com.syratec.ws.validators.exceptions.ValidationException;

/**
 * The list of roles that user can perform
 * 
 */
public class UserRoles implements Validatable
{

  /**
   * Default constructor
   */
  public UserRoles()
  {
  }

  /**
   * The argument must not be null. Each role that is present is rebuilt as a v1 object, and a
   * missing role stays null.
   */
  public UserRoles(com.syratec.ws.admin.service.v11.UserRoles roles)
  {
    this.admin = roles.getAdmin() == null? null : new AdminRole(roles.getAdmin());
    this.reporting = roles.getReporting() == null? null : new ReportingRole(roles.getReporting());
    this.agent = roles.getAgent() == null? null : new AgentRole(roles.getAgent());
    this.supervisor = roles.getSupervisor() == null? null : new SupervisorRole(roles.getSupervisor());
  }

  /**
   * Gets the value of the admin property.
   * 
   * @return possible object is {@link AdminRole }
   * 
   */
  public AdminRole getAdmin()
  {
    return admin;
  }

  /**
   * Sets the value of the admin property.
   * 
   * @param value
   *          allowed object is {@link AdminRole }
   * 
   */
  public void setAdmin(AdminRole value)
  {
    this.admin = value;
  }

  /**
   * Gets the value of the supervisor property.
   * 
   * @return possible object is {@link SupervisorRole }
   * 
   */
  public SupervisorRole getSupervisor()
  {
    return supervisor;
  }

  /**
   * Sets the value of the supervisor property.
   * 
   * @param value
   *          allowed object is {@link SupervisorRole }
   * 
   */
  public void setSupervisor(SupervisorRole value)
  {
    this.supervisor = value;
  }

  /**
   * Gets the value of the agent property.
   * 
   * @return possible object is {@link AgentRole }
   * 
   */
  public AgentRole getAgent()
  {
    return agent;
  }

  /**
   * Sets the value of the agent property.
   * 
   * @param value
   *          allowed object is {@link AgentRole }
   * 
   */
  public void setAgent(AgentRole value)
  {
    this.agent = value;
  }

  /**
   * Gets the value of the reporting property.
   * 
   * @return possible object is {@link ReportingRole }
   * 
   */
  public ReportingRole getReporting()
  {
    return reporting;
  }

  /**
   * Sets the value of the reporting property.
   * 
   * @param value
   *          allowed object is {@link ReportingRole }
   * 
   */
  public void setReporting(ReportingRole value)
  {
    this.reporting = value;
  }

  @Override
  public String toString()
  {
    return FieldAppender.objectToString(this);
  }

  /**
   * The argument must not be null. Returns true only when no role is set. It checks the same
   * condition that validate() rejects.
   */
  public static boolean isEmpty(UserRoles roles)
  {
    if (roles.getAdmin() != null)
      return false;
    if (roles.getAgent() != null)
      return false;
    if (roles.getReporting() != null)
      return false;
    if (roles.getSupervisor() != null)
      return false;
    return true;
  }

  /**
   * Validates the fields; at least one role must be defined.
   * 
   * @param validationFlags
   *          validation options
   * @throws ValidationException
   *           if validation fails
   */
  public void validate(ValidationFlags validationFlags) throws ValidationException
  {
    if (getAdmin() == null && getAgent() == null && getSupervisor() == null && getReporting() == null)
    {
      throw new ValidationException.CustomValidatorException("No roles are defined for user");
    }
    if (getAdmin() != null)
    {
      getAdmin().validate(validationFlags);
    }
    if (getSupervisor() != null)
    {
      getSupervisor().validate(validationFlags);
    }
    if (getAgent() != null)
    {
      getAgent().validate(validationFlags);
    }
    if (getReporting() != null)
    {
      getReporting().validate(validationFlags);
    }
  }

  /**
   * A missing role stays null in the result instead of becoming an empty role.
   */
  public com.syratec.ws.admin.service.v11.UserRoles convert()
  {
    com.syratec.ws.admin.service.v11.UserRoles db = new com.syratec.ws.admin.service.v11.UserRoles();
    db.setAdmin(admin == null ? null : admin.convert());
    db.setReporting(reporting == null ? null : reporting.convert());
    db.setAgent(agent == null ? null : agent.convert());
    db.setSupervisor(supervisor == null ? null : supervisor.convert());
    return db;
  }

  /** An admin can control the configuration of the system */
  private AdminRole admin;

  /** A supervisor can see call, agent and station data */
  private SupervisorRole supervisor;

  /** An agent is the person who typically participates in calls */
  private AgentRole agent;

  /** A reporting user can access configured reports */
  private ReportingRole reporting;
}
