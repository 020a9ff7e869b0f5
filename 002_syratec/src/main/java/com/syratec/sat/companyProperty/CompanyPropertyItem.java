/*
 * Holds one company property, a name/value pair tied to a company, as a CRUD item with the owning
 * company's id and name flattened into it. The CompanyPropertyLocal constructor copies the entity,
 * the no-argument constructor leaves every field null for the setters, and trimStringFields cleans
 * the user-editable strings.
 */
package com.syratec.sat.companyProperty;

import com.syratec.inf.interfaces.CompanyPropertyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.util.StrUtils;

import org.hibernate.validator.NotNull;

@AutoCoverage
public class CompanyPropertyItem implements CRUDItem<Long> {

  private final static long serialVersionUID = 1L;

  private Long id;
  private String entityVersion;
  @NotNull(message = "{0} {validator.notNull}")
  private Long companyId;
  private String companyName;
  @LengthTrim(min = 1, max = 250)
  @NotNull(message = "{0} {validator.notNull}")
  private String name;
  @LengthTrim(min = 1, max = 250)
  private String value;


  public CompanyPropertyItem() {
  }

  public CompanyPropertyItem(CompanyPropertyLocal companyProperty) {
    this.id = companyProperty.getId();
    this.entityVersion = companyProperty.getEntityVersion();
    // A property without a company leaves both companyId and companyName null instead of failing
    // with a NullPointerException. getCompany() is called again for each field.
    this.companyId = (companyProperty.getCompany() == null) ? null : companyProperty.getCompany().getId();
    this.companyName = (companyProperty.getCompany() == null) ? null : companyProperty.getCompany().getName();
    this.name = companyProperty.getName();
    this.value = companyProperty.getValue();
  }

  /**
   * Only name and value are passed through StrUtils.nullTrimStr and stored back. companyName and
   * entityVersion keep whatever they were given.
   */
  public void trimStringFields() {
    this.name = StrUtils.nullTrimStr(this.name);
    this.value = StrUtils.nullTrimStr(this.value);
  }

  public Long getId() {
    return id;
  }

  public String getEntityVersion() {
    return entityVersion;
  }

  public Long getCompanyId() {
    return companyId;
  }

  public String getCompanyName() {
    return companyName;
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setEntityVersion(String entityVersion) {
    this.entityVersion = entityVersion;
  }

  public void setCompanyId(Long companyId) {
    this.companyId = companyId;
  }

  public void setCompanyName(String companyName) {
    this.companyName = companyName;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public String toString() {
    return "CompanyPropertyItem" +
        "(id=" + this.getId() +
        ", entityVersion=" + this.getEntityVersion() +
        ", companyId=" + this.getCompanyId() +
        ", companyName=" + this.getCompanyName() +
        ", name=" + this.getName() +
        ", value=" + this.getValue() +
        ")";
  }
}
