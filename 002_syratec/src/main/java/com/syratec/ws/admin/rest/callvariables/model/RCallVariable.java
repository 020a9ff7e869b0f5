/*
 * Carries one call variable as exchanged over the admin REST API: id, name and description go to
 * the RObjectInfo parent, and every other field is a JSON property with an explicit key. Fields
 * marked NotNull with the ForCreate group are required only when validation runs with that group,
 * so other requests may leave them out. Instances come from the Lombok builder or from the
 * no-argument constructor plus the generated setters, and getKind tags each one as a call
 * variable.
 */
package com.syratec.ws.admin.rest.callvariables.model;

import com.syratec.ws.admin.rest.common.api.model.HasKind;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfo;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.validation.Groups;
import com.syratec.ws.admin.rest.common.validation.AssertLongUriReferenceIdValid;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RCrmFieldRestrictions;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.Collection;

import javax.validation.constraints.NotNull;

import lombok.Builder;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.NoArgsConstructor;
import lombok.Singular;
import lombok.ToString;

import org.codehaus.jackson.annotate.JsonProperty;

@Schema(name = "CallVariable")
@Data
@EqualsAndHashCode(callSuper = true)
@NoArgsConstructor
@ToString(callSuper = true)
public class RCallVariable extends RObjectInfo implements HasKind {
  private static final long serialVersionUID = -3252054701788468772L;

  /**
   * Shared JSON key for the reported flag; the field is serialized under this name, while the
   * constructor and builder call the same value isCCF.
   */
  public static final String IS_CCF = "isReported";
  public static final String FIELD_RESTRICTIONS = "fieldRestrictions";


  /**
   * Read-only in the API schema, so it is shown in responses but clients are not expected to send
   * it.
   */
  @JsonProperty("systemId")
  @Schema(name = "systemId", accessMode = Schema.AccessMode.READ_ONLY)
  private String systemId;

  @JsonProperty("type")
  @NotNull(groups = Groups.ForCreate.class)
  private RContactFieldDataType type;

  @JsonProperty("defaultValue")
  private String defaultValue;

  @JsonProperty(IS_CCF)
  @NotNull(groups = Groups.ForCreate.class)
  private Boolean isReported;

  @JsonProperty("applyToAllDispositions")
  @NotNull(groups = Groups.ForCreate.class)
  private Boolean applyToAllDispositions;

  @NotNull(groups = Groups.ForCreate.class)
  @JsonProperty("sensitiveData")
  private Boolean sensitiveData;

  @Schema(name = "fullName", accessMode = Schema.AccessMode.READ_ONLY)
  @JsonProperty("fullName")
  private String fullName;

  @NotNull(groups = Groups.ForCreate.class)
  @JsonProperty("groupId")
  private String groupId;

  @JsonProperty(FIELD_RESTRICTIONS)
  private RCrmFieldRestrictions fieldRestrictions;

  @JsonProperty("dispositions")
  @AssertLongUriReferenceIdValid
  private Collection<UriReference> dispositions;

  /**
   * The builder argument isCCF fills isReported. Because dispositions is Singular, the builder
   * takes references one at a time or in bulk, and a built object gets an empty collection when
   * none were added, whereas the no-argument constructor leaves dispositions null.
   */
  @Builder(builderClassName = "RCallVariableBuilder")
  public RCallVariable(String id, String name, String description, String systemId,
                       RContactFieldDataType type, String defaultValue, Boolean isCCF, Boolean applyToAllDispositions,Boolean sensitiveData,
                       RCrmFieldRestrictions fieldRestrictions, @Singular Collection<UriReference> dispositions, String fullName, String groupId) {
    // The parent stores id, name and description, so this class keeps no copy of them.
    super(id, name, description);
    this.systemId = systemId;
    this.type = type;
    this.defaultValue = defaultValue;
    this.isReported = isCCF;
    this.applyToAllDispositions = applyToAllDispositions;
    this.sensitiveData = sensitiveData;
    this.fieldRestrictions = fieldRestrictions;
    this.dispositions = dispositions;
    this.fullName=fullName;
    this.groupId = groupId;
  }

  @Override
  public RObjectKind getKind() {
    return RObjectKind.CALL_VARIABLE;
  }

}
