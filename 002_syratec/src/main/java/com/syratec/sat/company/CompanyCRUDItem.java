/*
 * Carries a company's id, entity version and name between a CompanyLocal and a CRUD form, plus an
 * id of a company to copy properties from. The CompanyLocal constructor fills the first three
 * fields, while the no-argument constructor leaves all four null so that the setters can fill them
 * bean-style.
 */
package com.syratec.sat.company;

import com.syratec.inf.interfaces.CompanyLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.LengthTrim;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.crud.StringFieldsTrimmer;

@AutoCoverage
public class CompanyCRUDItem implements CRUDItem<Long> {

  private Long id;
  private String entityVersion;
  @LengthTrim(min = 1)
  private String name;
  /**
   * Never read from CompanyLocal, so it stays null unless setCopyCompanyPropertiesFromCompanyId is
   * called.
   */
  private Long copyCompanyPropertiesFromCompanyId;

  public CompanyCRUDItem(CompanyLocal company) {
    this.id = company.getId();
    this.name = company.getName();
    this.entityVersion = company.getEntityVersion();
  }

  /**
   * Hands the whole item to the shared StringFieldsTrimmer instead of trimming each field here, so
   * a new String field needs no change to this method.
   */
  public void trimStringFields() { StringFieldsTrimmer.trim(this); }

  public Long getId() {
    return id;
  }

  public String getEntityVersion() {
    return entityVersion;
  }

  public String getName() {
    return name;
  }

  public Long getCopyCompanyPropertiesFromCompanyId() {
    return copyCompanyPropertiesFromCompanyId;
  }

  public void setId(Long id) {
    this.id = id;
  }

  public void setEntityVersion(String entityVersion) {
    this.entityVersion = entityVersion;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setCopyCompanyPropertiesFromCompanyId(Long copyCompanyPropertiesFromCompanyId) {
    this.copyCompanyPropertiesFromCompanyId = copyCompanyPropertiesFromCompanyId;
  }

  @Override
  public String toString() {
    return "CompanyCRUDItem" +
      "(id=" + this.getId() +
      ", entityVersion=" + this.getEntityVersion() +
      ", name=" + this.getName() +
      ", copyCompanyPropertiesFromCompanyId=" + this.getCopyCompanyPropertiesFromCompanyId() +
      ")";
  }

  public CompanyCRUDItem() {
  }
}
