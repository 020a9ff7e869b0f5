/*
 * REST model of a reporting call variable. It carries identity fields, a read-only reference to
 * the owning disposition, a create-only reference to the reported variable, a read-only data type
 * and a value source. Instances come either from the nested builder, whose build() passes every
 * collected field to the all-arguments constructor, or from the no-argument constructor plus
 * setters. toBuilder() loads all seven current fields into a fresh builder. Equality and hashing
 * cover six fields and leave out version, while toString prints all seven.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.CreateOnly;
import com.syratec.ws.admin.rest.common.api.model.HasReadOnlyName;
import com.syratec.ws.admin.rest.common.api.model.REntityRoot;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;

import io.swagger.v3.oas.annotations.media.Schema;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

/**
 * Describes a <b>reporting call variable</b> (a binding between a disposition and a call variable)
 * whose value should be written to a database when the disposition was set.
 */
@Schema(
  name = "ReportingCallVariable",
  description = "Details of a reporting call variable whose value should be written to the database when a reporting disposition is set."
)
@Tested
public class RReportingCav implements REntityRoot, HasReadOnlyName {
  /**
   * These constants double as the schema property names in the annotations below, so renaming one
   * renames the published property.
   */
  public static final String REPORTING_DISPOSITION = "reportingDisposition";
  public static final String REPORTING_VARIABLE = "reportingVariable";
  public static final String VALUE_SOURCE = "valueSource";
  public static final String DATA_TYPE = "dataType";
  /**
   * Fixed serial version; changing it makes previously serialized instances unreadable by Java
   * serialization.
   */
  private static final long serialVersionUID = -1178664840178957281L;
  /**
   * The mapper fills id with the domain id as a decimal string and name with the reported call
   * variable's name.
   */
  @Getter @Setter
  private String id;
  @Getter @Setter
  private String version;
  @Getter @Setter
  private String name;

  /**
   * Read-only in the schema, with its setter written out below. The mapper fills it when reading,
   * and doMergeFor never reads it, so a client-supplied value has no effect on create or patch.
   */
  @Schema(
    name = REPORTING_DISPOSITION,
    accessMode = Schema.AccessMode.READ_ONLY,
    description = "A reference to the disposition for which this call variable reporting is configured."
  )
  @Valid
  @Getter
  private UriReference reportingDisposition;

  /**
   * Required in both the create and update validation groups. doMergeFor turns this reference's id
   * into the domain destination call variable id with Long.valueOf, so that id must parse as a
   * long.
   */
  @CreateOnly
  @Schema(
    name = REPORTING_VARIABLE,
    required = true,
    description = "A reference to a report variable whose value should be saved in the database and appear in reports " +
      "when the report disposition is set."
  )
  @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
  @Valid
  @Getter
  private UriReference reportingVariable;

  /**
   * Read-only. The mapper derives it from the reported call variable's domain type and leaves it
   * null when that type has no REST counterpart. Merging never writes it back to the domain.
   */
  @Schema(
    name = DATA_TYPE,
    accessMode = Schema.AccessMode.READ_ONLY,
    description = "Data type of a reporting variable."
  )
  @Getter
  private RContactFieldDataType dataType;

  @Schema(
    name = VALUE_SOURCE,
    description = "A source of the value written to the report when the reporting disposition is set. " +
      "This value source must be in the same format as the reporting call variable data type."
  )
  @NotNull(groups = {Groups.ForCreate.class, Groups.ForUpdate.class})
  @Valid
  @Getter
  private RReportingCavValueSource valueSource;

  /**
   * Returns the same kind for every instance, whatever its field values.
   */
  @Override
  public RObjectKind getKind() {
    return RObjectKind.DISPOSITION_REPORTING_CALL_VARIABLE;
  }

  public static RReportingCavBuilder builder() {
    return new RReportingCavBuilder();
  }

  /**
   * The builder receives the same object references, not copies, so mutating a UriReference or
   * value source reached through the new instance also changes this one.
   */
  public RReportingCavBuilder toBuilder() {
    return new RReportingCavBuilder()
      .id(id)
      .version(version)
      .name(name)
      .reportingDisposition(reportingDisposition)
      .reportingVariable(reportingVariable)
      .dataType(dataType)
      .valueSource(valueSource);
  }

  public void setReportingDisposition(UriReference reportingDisposition) {
    this.reportingDisposition = reportingDisposition;
  }

  public void setReportingVariable(UriReference reportingVariable) {
    this.reportingVariable = reportingVariable;
  }

  public void setDataType(RContactFieldDataType dataType) {
    this.dataType = dataType;
  }

  public void setValueSource(RReportingCavValueSource valueSource) {
    this.valueSource = valueSource;
  }

  /**
   * Compares six fields null-safely, in the order id, name, reportingDisposition,
   * reportingVariable, dataType, valueSource. Two instances that differ only in version are equal.
   */
  @java.lang.Override
  public boolean equals(final java.lang.Object o) {
    if (o == this) return true;
    if (!(o instanceof RReportingCav)) return false;
    final RReportingCav other = (RReportingCav) o;
    // Asks the other object's canEqual, so a subclass that overrides canEqual can refuse equality
    // with a plain RReportingCav and keep equals symmetric.
    if (!other.canEqual((java.lang.Object) this)) return false;
    final java.lang.Object this$id = this.getId();
    final java.lang.Object other$id = other.getId();
    if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
    final java.lang.Object this$name = this.getName();
    final java.lang.Object other$name = other.getName();
    if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
    final java.lang.Object this$reportingDisposition = this.getReportingDisposition();
    final java.lang.Object other$reportingDisposition = other.getReportingDisposition();
    if (this$reportingDisposition == null ? other$reportingDisposition != null : !this$reportingDisposition.equals(other$reportingDisposition))
      return false;
    final java.lang.Object this$reportingVariable = this.getReportingVariable();
    final java.lang.Object other$reportingVariable = other.getReportingVariable();
    if (this$reportingVariable == null ? other$reportingVariable != null : !this$reportingVariable.equals(other$reportingVariable))
      return false;
    final java.lang.Object this$dataType = this.getDataType();
    final java.lang.Object other$dataType = other.getDataType();
    if (this$dataType == null ? other$dataType != null : !this$dataType.equals(other$dataType)) return false;
    final java.lang.Object this$valueSource = this.getValueSource();
    final java.lang.Object other$valueSource = other.getValueSource();
    if (this$valueSource == null ? other$valueSource != null : !this$valueSource.equals(other$valueSource))
      return false;
    return true;
  }

  protected boolean canEqual(final java.lang.Object other) {
    return other instanceof RReportingCav;
  }

  /**
   * Folds the same six fields as equals with multiplier 59, using 43 for a null field. With every
   * field null: 1 becomes 1*59+43=102, then 102*59+43=6061, and so on for six steps. Version is
   * skipped, matching equals.
   */
  @java.lang.Override
  public int hashCode() {
    final int PRIME = 59;
    int result = 1;
    final java.lang.Object $id = this.getId();
    result = result * PRIME + ($id == null ? 43 : $id.hashCode());
    final java.lang.Object $name = this.getName();
    result = result * PRIME + ($name == null ? 43 : $name.hashCode());
    final java.lang.Object $reportingDisposition = this.getReportingDisposition();
    result = result * PRIME + ($reportingDisposition == null ? 43 : $reportingDisposition.hashCode());
    final java.lang.Object $reportingVariable = this.getReportingVariable();
    result = result * PRIME + ($reportingVariable == null ? 43 : $reportingVariable.hashCode());
    final java.lang.Object $dataType = this.getDataType();
    result = result * PRIME + ($dataType == null ? 43 : $dataType.hashCode());
    final java.lang.Object $valueSource = this.getValueSource();
    result = result * PRIME + ($valueSource == null ? 43 : $valueSource.hashCode());
    return result;
  }

  /**
   * Unlike equals and hashCode, this output includes version.
   */
  @java.lang.Override
  public java.lang.String toString() {
    return "RReportingCav(id=" + this.getId() + ", version=" + this.getVersion() + ", name=" + this.getName() + ", reportingDisposition=" + this.getReportingDisposition() + ", reportingVariable=" + this.getReportingVariable() + ", dataType=" + this.getDataType() + ", valueSource=" + this.getValueSource() + ")";
  }

  /**
   * Assigns every argument as given; nulls are accepted, and validation happens only when the
   * validation groups are applied.
   */
  public RReportingCav(String id, String version, String name, UriReference reportingDisposition, UriReference reportingVariable, RContactFieldDataType dataType, RReportingCavValueSource valueSource) {
    this.id = id;
    this.version = version;
    this.name = name;
    this.reportingDisposition = reportingDisposition;
    this.reportingVariable = reportingVariable;
    this.dataType = dataType;
    this.valueSource = valueSource;
  }

  /**
   * Leaves every field null. Create or update validation then rejects the instance until
   * reportingVariable and valueSource are set.
   */
  public RReportingCav() {
  }

  /**
   * Collects fields one at a time. Each setter returns the builder for chaining, and build() may
   * be called with any subset set, leaving the rest null.
   */
  public static class RReportingCavBuilder {
    private String id;
    private String version;
    private String name;
    private UriReference reportingDisposition;
    private UriReference reportingVariable;
    private RContactFieldDataType dataType;
    private RReportingCavValueSource valueSource;

    /**
     * Package-private, so code outside the package obtains builders only through builder() or
     * toBuilder().
     */
    RReportingCavBuilder() {
    }

    public RReportingCavBuilder id(String id) {
      this.id = id;
      return this;
    }

    public RReportingCavBuilder version(String version) {
      this.version = version;
      return this;
    }

    public RReportingCavBuilder name(String name) {
      this.name = name;
      return this;
    }

    public RReportingCavBuilder reportingDisposition(UriReference reportingDisposition) {
      this.reportingDisposition = reportingDisposition;
      return this;
    }

    public RReportingCavBuilder reportingVariable(UriReference reportingVariable) {
      this.reportingVariable = reportingVariable;
      return this;
    }

    public RReportingCavBuilder dataType(RContactFieldDataType dataType) {
      this.dataType = dataType;
      return this;
    }

    public RReportingCavBuilder valueSource(RReportingCavValueSource valueSource) {
      this.valueSource = valueSource;
      return this;
    }

    /**
     * Each call creates a new instance from the current builder state, so the builder can be
     * reused for further builds afterwards.
     */
    public RReportingCav build() {
      return new RReportingCav(id, version, name, reportingDisposition, reportingVariable, dataType, valueSource);
    }

    public java.lang.String toString() {
      return "RReportingCav.RReportingCavBuilder(id=" + this.id + ", version=" + this.version + ", name=" + this.name + ", reportingDisposition=" + this.reportingDisposition + ", reportingVariable=" + this.reportingVariable + ", dataType=" + this.dataType + ", valueSource=" + this.valueSource + ")";
    }
  }
}
