/*
 * Represents each way a campaign profile can fail validation as its own exception type, with final
 * fields holding the values a handler needs to report it, such as ids, names, limits or a
 * condition index. Most types are created through the static factory methods on the base class,
 * which wrap their protected constructors; the CRM criteria types have public constructors
 * instead. Handling uses double dispatch in two steps. The general DomainError visitor receives
 * this whole family as one type. Each concrete type's accept(CampaignProfileDomainErrorVisitor)
 * then calls the visit overload for its own type, so a handler gets one typed callback per error
 * without instanceof checks. Lombok generates the getters, equals, hashCode and toString, each
 * including the superclass state.
 */
package com.syratec.ws.admin.rest.campaignprofiles.domain;

import com.syratec.cc.interfaces.DialProfileFieldViewMode;
import com.syratec.cc.interfaces.InvalidANIException;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.io.Serial;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.IntSupplier;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

/**
 * Domain errors hierarchy for campaign profiles.
 */
public abstract class CampaignProfileDomainError extends DomainError {
  /**
   * Constructors are protected so only the nested subtypes create instances; each passes its fixed
   * message, and its cause where given, unchanged to DomainError.
   */
  protected CampaignProfileDomainError(String message) {
    super(message);
  }

  protected CampaignProfileDomainError(Throwable cause) {
    super(cause);
  }

  /**
   * Used by InvalidAniException so that the lower-level ANI failure stays reachable through the
   * standard cause chain.
   */
  protected CampaignProfileDomainError(String message, Throwable cause) {
    super(message, cause);
  }

  /**
   * Collects several CRM filter-criteria errors into one failure so they can be reported together.
   * The list is stored exactly as passed, without a copy, so any later change the caller makes to
   * it shows through getCommonErrors.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class CommonCrmCriteriaErrors extends CampaignProfileDomainError {
    /**
     * Fixing the serial version keeps serialized instances compatible while the fields keep their
     * shape; the same value is repeated in every concrete subtype here.
     */
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final List<CrmFilterCriteriaCommonError> commonErrors;

    public CommonCrmCriteriaErrors(List<CrmFilterCriteriaCommonError> commonErrors) {
      super("Common CRM criteria errors");
      this.commonErrors = commonErrors;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Carries both the count the request had and the limit, for example actual 12 and max 10, so a
   * handler can show both numbers; this type does not compare them itself.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class MaxNumberOfCrmCriteriaConditionsReached extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final int actualNumberOfConditions;
    private final int maxAllowed;

    /**
     * Public, unlike the factory-built types further down, so validators can construct this error
     * directly.
     */
    public MaxNumberOfCrmCriteriaConditionsReached(int actualNumberOfConditions, int maxAllowed) {
      super("Max number of CRM criteria conditions reached");
      this.actualNumberOfConditions = actualNumberOfConditions;
      this.maxAllowed = maxAllowed;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Same shape as the criteria-condition limit but for sort conditions; the separate type gets its
   * own visit overload, so the two limits can be reported differently.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class MaxNumberOfCrmSortConditionsReached extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final int actualNumberOfConditions;
    private final int maxAllowed;

    public MaxNumberOfCrmSortConditionsReached(int actualNumberOfConditions, int maxAllowed) {
      super("Max number of CRM sort conditions reached");
      this.actualNumberOfConditions = actualNumberOfConditions;
      this.maxAllowed = maxAllowed;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Shared base for errors tied to one position in a list of conditions. It declares no accept of
   * its own, so each concrete subclass still provides its typed visit call. Implementing
   * IntSupplier lets code that needs only the position read it through getAsInt without knowing
   * the concrete type.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static abstract class ConditionError extends CampaignProfileDomainError implements IntSupplier {
    /**
     * Position of the failing condition exactly as the caller passed it; this class checks neither
     * its range nor whether counting starts at zero.
     */
    private final int conditionIndex;

    protected ConditionError(int conditionIndex, String message) {
      super(message);
      this.conditionIndex = conditionIndex;
    }

    protected ConditionError(int conditionIndex, String message, Throwable cause) {
      super(message, cause);
      this.conditionIndex = conditionIndex;
    }

    /**
     * Returns the same value as the Lombok-generated getConditionIndex, exposed through the
     * IntSupplier contract.
     */
    @Override
    public int getAsInt() {
      return conditionIndex;
    }
  }

  /**
   * Reports a filter condition, at the given index, that names a CRM field id the message says
   * does not exist. The id is a boxed Long and is stored as passed, including null.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class CrmFieldDoesNotExistInFilterConditionException extends ConditionError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long crmFieldId;

    public CrmFieldDoesNotExistInFilterConditionException(int index, Long crmFieldId) {
      super(index, "CRM field does not exist in CRM criteria conditions");
      this.crmFieldId = crmFieldId;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Sort-condition counterpart of the filter-condition error above; it keeps the same index and id
   * pair but arrives at its own visit overload.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class CrmFieldDoesNotExistInSortConditionException extends ConditionError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long crmFieldId;

    public CrmFieldDoesNotExistInSortConditionException(int index, Long crmFieldId) {
      super(index, "CRM field does not exist in sort condition");
      this.crmFieldId = crmFieldId;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Keeps the condition index and the master field id that could not be resolved, so a handler can
   * point at the exact condition.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class UnknownMasterCrmFieldIdException extends ConditionError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long masterCrmFieldId;

    public UnknownMasterCrmFieldIdException(int index, Long masterCrmFieldId) {
      super(index, "Unknown master CRM field id");
      this.masterCrmFieldId = masterCrmFieldId;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Keeps the whole CRMFieldInfoLight rather than only its id, so a handler can describe the
   * rejected field without looking it up again.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class MultiValueCrmFieldCannotBeUsedInSortConditions extends ConditionError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final CRMFieldInfoLight crmField;

    public MultiValueCrmFieldCannotBeUsedInSortConditions(int index, CRMFieldInfoLight crmField) {
      super(index, "Multivalue CRM field cannot be used in sort conditions");
      this.crmField = crmField;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Each factory returns a new instance of the matching nested type and passes its arguments
   * through unchanged. Those constructors are protected on final classes, so outside this package
   * these factories are the only way to create these errors.
   */
  public static AniFieldForOutboundDoesNotExistException aniFieldForOutboundDoesNotExist(Long contactFieldForANI) {
    return new AniFieldForOutboundDoesNotExistException(contactFieldForANI);
  }

  /**
   * Transfer-and-conference counterpart of the outbound factory above; keeping the two as distinct
   * types lets a visitor word each case on its own.
   */
  public static AniFieldDoesNotExistForTransconfException aniFieldDoesNotExistForTransconf(Long contactFieldForANI) {
    return new AniFieldDoesNotExistForTransconfException(contactFieldForANI);
  }

  public static DispositionLayoutGroupNameIsTooLongException dispositionLayoutGroupNameIsTooLong(String badGroupName, int maxAllowedLength) {
    return new DispositionLayoutGroupNameIsTooLongException(badGroupName, maxAllowedLength);
  }

  /**
   * Carries the rejected group name and the allowed length, for example a 40-character name
   * against a limit of 32; this type does not measure the name itself.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DispositionLayoutGroupNameIsTooLongException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final String badGroupName;
    private final int maxAllowedLength;

    protected DispositionLayoutGroupNameIsTooLongException(String badGroupName, int maxAllowedLength) {
      super("DIsposition layout group name is too long");
      this.badGroupName = badGroupName;
      this.maxAllowedLength = maxAllowedLength;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static SystemDispositionsCannotBeUsedInDispositionLayoutException systemDispositionsCannotBeUsedInDispositionLayout(Long dispoId, String dispoName) {
    return new SystemDispositionsCannotBeUsedInDispositionLayoutException(dispoId, dispoName);
  }

  /**
   * Keeps both the id and the name of the system disposition that was placed in a layout, so the
   * report can name it without a second lookup.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class SystemDispositionsCannotBeUsedInDispositionLayoutException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long systemDispoId;
    private final String systemDispoName;

    protected SystemDispositionsCannotBeUsedInDispositionLayoutException(Long systemDispoId, String systemDispoName) {
      super("System dispositions cannot be used in disposition layout criteria");
      this.systemDispoId = systemDispoId;
      this.systemDispoName = systemDispoName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static AniGroupForOutboundNotSelectedButAppliedToManualCallsException aniGroupForOutboundNotSelectedButAppliedToManualCall() {
    return new AniGroupForOutboundNotSelectedButAppliedToManualCallsException();
  }

  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class AniGroupForOutboundNotSelectedButAppliedToManualCallsException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    protected AniGroupForOutboundNotSelectedButAppliedToManualCallsException() {
      super("ANI group for outbound not selected but applied to manual calls");
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static AniFieldForOutboundNotSelectedButAppliedToManualCallsException aniFieldForOutboundNotSelectedButAppliedToManualCalls() {
    return new AniFieldForOutboundNotSelectedButAppliedToManualCallsException();
  }

  /**
   * Field-mapping counterpart of the ANI group error above; it likewise carries no data beyond its
   * type and fixed message.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class AniFieldForOutboundNotSelectedButAppliedToManualCallsException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    protected AniFieldForOutboundNotSelectedButAppliedToManualCallsException() {
      super("CRM field ANI mapping for outbound not selected but applied to manual calls");
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static NonPhoneCrmFieldUsedForTansconfAniException nonPhoneCrmFieldUsedForTansconfAni(CRMFieldDataType dataType, Long fieldId, String fieldName) {
    return new NonPhoneCrmFieldUsedForTansconfAniException(dataType, fieldId, fieldName);
  }

  /**
   * Records the data type that was found, together with the field id and name, so a handler can
   * say which field was used for transfer or conference ANI and what type it has.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class NonPhoneCrmFieldUsedForTansconfAniException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final CRMFieldDataType dataType;
    private final Long fieldId;
    private final String fieldName;

    protected NonPhoneCrmFieldUsedForTansconfAniException(CRMFieldDataType dataType, Long fieldId, String fieldName) {
      super("Non phone data type not allowed as ANI field mapping for transfers or conferences");
      this.dataType = dataType;
      this.fieldId = fieldId;
      this.fieldName = fieldName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static NonPhoneCrmFieldUsedForOutboundAniException nonPhoneCrmFieldUsedForOutboundAni(CRMFieldDataType dataType, Long fieldId, String fieldName) {
    return new NonPhoneCrmFieldUsedForOutboundAniException(dataType, fieldId, fieldName);
  }

  /**
   * Outbound counterpart of the transfer/conference type error; the fields are the same, and only
   * the message and visit overload differ.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class NonPhoneCrmFieldUsedForOutboundAniException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final CRMFieldDataType dataType;
    private final Long fieldId;
    private final String fieldName;

    protected NonPhoneCrmFieldUsedForOutboundAniException(CRMFieldDataType dataType, Long fieldId, String fieldName) {
      super("Non phone data type not allowed as ANI field mapping for outbound");
      this.dataType = dataType;
      this.fieldId = fieldId;
      this.fieldName = fieldName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException systemNumberCannotBeSelectedAsAniFieldForOutboundCalls(Long numberFieldId, String numberName) {
    return new SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException(numberFieldId, numberName);
  }

  /**
   * Holds the id and name of the system number picked as the outbound ANI field mapping, both as
   * passed, null included.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long numberFieldId;
    private final String numberName;

    protected SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException(Long numberFieldId, String numberName) {
      super("System number cannot be selected as ANI field mapping for outbound calls");
      this.numberFieldId = numberFieldId;
      this.numberName = numberName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static CtiWebServicesCanOnlyBeEnabledInCustomViewModeException ctiWebServicesCanOnlyBeEnabledInCustomViewMode(DialProfileFieldViewMode actualViewMode) {
    return new CtiWebServicesCanOnlyBeEnabledInCustomViewModeException(actualViewMode);
  }

  /**
   * Holds the view mode the profile actually had. The rule it reports, as its message says, is
   * that CTI web services need the custom campaign settings mode.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class CtiWebServicesCanOnlyBeEnabledInCustomViewModeException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final DialProfileFieldViewMode actualViewMode;

    protected CtiWebServicesCanOnlyBeEnabledInCustomViewModeException(DialProfileFieldViewMode actualViewMode) {
      super("CTI web services enabled but view data fields mode is NOT set to custom campaign settings");
      this.actualViewMode = actualViewMode;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DispositionDoesNotExistInDispoLayoutException dispositionDoesNotExistInDispoLayout(long dispoId) {
    return new DispositionDoesNotExistInDispoLayoutException(dispoId);
  }

  /**
   * The id is a primitive long, so it is never null, and it is built into the message. For
   * example, an id of 42 gives "Disposition id=42 does not exist in disposition layout".
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DispositionDoesNotExistInDispoLayoutException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final long dispoId;

    protected DispositionDoesNotExistInDispoLayoutException(long dispoId) {
      super("Disposition id=" + dispoId + " does not exist in disposition layout");
      this.dispoId = dispoId;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DispositionDoesNotExistInCountCriteriaException dispositionDoesNotExistInCountCriteria(long dispoId) {
    return new DispositionDoesNotExistInCountCriteriaException(dispoId);
  }

  /**
   * Same shape as the layout error above but for count criteria; an id of 7 gives "Disposition
   * id=7 do not exist in disposition count criteria".
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DispositionDoesNotExistInCountCriteriaException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final long dispoId;

    protected DispositionDoesNotExistInCountCriteriaException(long dispoId) {
      super("Disposition id=" + dispoId + " do not exist in disposition count criteria");
      this.dispoId = dispoId;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DuplicateDispositionGroupNameInLayoutException duplicateDispositionGroupNameInLayout(String dupeGroupName) {
    return new DuplicateDispositionGroupNameInLayoutException(dupeGroupName);
  }

  /**
   * Holds the group name that appeared more than once in a layout, as the caller passed it; this
   * type does no comparison of its own.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DuplicateDispositionGroupNameInLayoutException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final String dupeGroupName;

    protected DuplicateDispositionGroupNameInLayoutException(String dupeGroupName) {
      super("Duplicate disposition group name in layout");
      this.dupeGroupName = dupeGroupName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DuplicateDispositionIdInLayoutException duplicateDispositionIdInLayout(Long dispositionId, String dispositionName) {
    return new DuplicateDispositionIdInLayoutException(dispositionId, dispositionName);
  }

  /**
   * Keeps the repeated disposition id together with its name, so the report can show a readable
   * label next to the id.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DuplicateDispositionIdInLayoutException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long dispositionId;
    private final String dispositionName;

    protected DuplicateDispositionIdInLayoutException(Long dispositionId, String dispositionName) {
      super("Duplicate disposition id in layout");
      this.dispositionId = dispositionId;
      this.dispositionName = dispositionName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DuplicateDispositionPerSingleCountException duplicateDispositionPerSingleCount(int count, Long dispositionId, String dispositionName) {
    return new DuplicateDispositionPerSingleCountException(count, dispositionId, dispositionName);
  }

  /**
   * Ties a repeated disposition to the count entry it repeats in.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DuplicateDispositionPerSingleCountException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final int count;
    private final Long dispositionId;
    private final String dispositionName;

    protected DuplicateDispositionPerSingleCountException(int count, Long dispositionId, String dispositionName) {
      // The count is part of the message, so count 3 gives "DuplicateDisposition per count=3"; the
      // disposition id and name are kept only in fields.
      super("DuplicateDisposition per count=" + count);
      this.count = count;
      this.dispositionId = dispositionId;
      this.dispositionName = dispositionName;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DispositionCriteriaWithEmptyDispositionsException dispositionCriteriaWithEmptyDispositions() {
    return new DispositionCriteriaWithEmptyDispositionsException();
  }

  /**
   * Marks a disposition criteria entry whose disposition set is empty; it has no fields because
   * the entry itself is not carried.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DispositionCriteriaWithEmptyDispositionsException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    protected DispositionCriteriaWithEmptyDispositionsException() {
      super("Disposition criteria contain entry with empty dispositions");
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static DispositionCriteriaWithZeroCountException dispositionCriteriaWithZeroCount() {
    return new DispositionCriteriaWithZeroCountException();
  }

  /**
   * Marks a disposition criteria entry whose count is zero, with no fields to identify which
   * entry.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class DispositionCriteriaWithZeroCountException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    protected DispositionCriteriaWithZeroCountException() {
      super("Disposition criteria with zero count");
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static AniGroupForOutboundDoesNotExistException aniGroupForOutboundDoesNotExist(Long aniGroup) {
    return new AniGroupForOutboundDoesNotExistException(aniGroup);
  }

  /**
   * Holds the outbound ANI group id that was not found, as a boxed Long stored as passed.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class AniGroupForOutboundDoesNotExistException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long aniGroup;

    protected AniGroupForOutboundDoesNotExistException(Long aniGroup) {
      super("ANI Group for outbound calls not found");
      this.aniGroup = aniGroup;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static AniGroupForTransconfDoesNotExistException aniGroupForTransconfDoesNotExist(Long aniGroup) {
    return new AniGroupForTransconfDoesNotExistException(aniGroup);
  }

  /**
   * Transfer-and-conference counterpart of the outbound ANI group error, with the same single id
   * field.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class AniGroupForTransconfDoesNotExistException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long aniGroup;

    protected AniGroupForTransconfDoesNotExistException(Long aniGroup) {
      super("ANI Group for transfers and conferences not found");
      this.aniGroup = aniGroup;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Holds the contact field id mapped to outbound ANI that was not found; it is created through
   * aniFieldForOutboundDoesNotExist.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class AniFieldForOutboundDoesNotExistException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long contactFieldForANI;

    protected AniFieldForOutboundDoesNotExistException(Long contactFieldForANI) {
      super("Contact Field to ANI Mapping for outbound calls not found");
      this.contactFieldForANI = contactFieldForANI;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static InvalidAniException invalidAni(InvalidANIException cause) {
    return new InvalidAniException(cause);
  }

  /**
   * Wraps the lower-level InvalidANIException behind a fixed message meant for the user.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class InvalidAniException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final InvalidANIException domainError;

    protected InvalidAniException(InvalidANIException domainError) {
      // The wrapped exception is passed up as the cause and also kept in its own field, so
      // getCause and getDomainError return the same object.
      super("The ANI you are attempting to use for this Profile cannot be used. Please define a different ANI.", domainError);
      this.domainError = domainError;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  public static FilterCriteriaContainsDisabledValuesException filterCriteriaContainsDisabledValues(Map<String, Set<String>> disabledValuesMap) {
    return new FilterCriteriaContainsDisabledValuesException(disabledValuesMap);
  }

  /**
   * Carries a map of disabled predefined values, keyed by a string with each key mapped to a set
   * of values; the map is stored without a copy.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class FilterCriteriaContainsDisabledValuesException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Map<String, Set<String>> disabledValuesMap;

    protected FilterCriteriaContainsDisabledValuesException(Map<String, Set<String>> disabledValuesMap) {
      // The message takes the map's text once, at construction. A map of Status to Closed gives
      // "Filter Criteria contains disabled predefined value(s): {Status=[Closed]}", and later
      // changes to the map do not change the message.
      super("Filter Criteria contains disabled predefined value(s): " + disabledValuesMap);
      this.disabledValuesMap = disabledValuesMap;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Holds the contact field id mapped to transfer and conference ANI that was not found; it is
   * created through aniFieldDoesNotExistForTransconf.
   */
  @EqualsAndHashCode(callSuper = true)
  @ToString(callSuper = true)
  @Getter
  public static final class AniFieldDoesNotExistForTransconfException extends CampaignProfileDomainError {
    @Serial
    private static final long serialVersionUID = -8047943499118535907L;

    private final Long contactFieldForANI;

    protected AniFieldDoesNotExistForTransconfException(Long contactFieldForANI) {
      super("Contact Field to ANI Mapping for transfers and conferences not found");
      this.contactFieldForANI = contactFieldForANI;
    }

    @Override
    public void accept(CampaignProfileDomainErrorVisitor visitor) {
      visitor.visit(this);
    }
  }

  /**
   * Each concrete subtype implements this with visitor.visit(this). The static type of this picks
   * the matching overload at compile time, so a new subtype needs its own overload in the visitor
   * interface, or that call will not compile.
   */
  public abstract void accept(CampaignProfileDomainErrorVisitor visitor);

  /**
   * Implemented once here, not in each subtype, so the general visitor sees the static type
   * CampaignProfileDomainError and gets a single callback for the whole family. From there it can
   * call accept(CampaignProfileDomainErrorVisitor) to reach the concrete type.
   */
  @Override
  public void accept(DomainError.DomainErrorVisitor visitor) {
    visitor.visit(this);
  }

  /**
   * Declares one overload for each of the 28 concrete error types and has no default methods, so
   * every implementation must handle all of them. Adding an overload here forces each implementer
   * to add a handler.
   */
  public interface CampaignProfileDomainErrorVisitor {
    void visit(AniFieldForOutboundDoesNotExistException error);

    void visit(AniFieldDoesNotExistForTransconfException error);

    void visit(InvalidAniException error);

    void visit(FilterCriteriaContainsDisabledValuesException error);

    void visit(AniGroupForOutboundDoesNotExistException error);

    void visit(AniGroupForTransconfDoesNotExistException error);

    void visit(NonPhoneCrmFieldUsedForOutboundAniException error);

    void visit(SystemNumberCannotBeSelectedAsAniFieldForOutboundCallsException error);

    void visit(AniGroupForOutboundNotSelectedButAppliedToManualCallsException error);

    void visit(AniFieldForOutboundNotSelectedButAppliedToManualCallsException error);

    void visit(CtiWebServicesCanOnlyBeEnabledInCustomViewModeException error);

    void visit(DispositionCriteriaWithEmptyDispositionsException error);

    void visit(DispositionCriteriaWithZeroCountException error);

    void visit(DuplicateDispositionPerSingleCountException error);

    void visit(DispositionDoesNotExistInCountCriteriaException error);

    void visit(NonPhoneCrmFieldUsedForTansconfAniException error);

    void visit(DuplicateDispositionIdInLayoutException error);

    void visit(DispositionDoesNotExistInDispoLayoutException error);

    void visit(DispositionLayoutGroupNameIsTooLongException error);

    void visit(SystemDispositionsCannotBeUsedInDispositionLayoutException error);

    void visit(DuplicateDispositionGroupNameInLayoutException error);

    /**
     * The condition-indexed errors handled below all extend ConditionError, so a handler can read
     * their position through getAsInt in one shared way.
     */
    void visit(CommonCrmCriteriaErrors error);

    void visit(CrmFieldDoesNotExistInFilterConditionException error);

    void visit(UnknownMasterCrmFieldIdException error);

    void visit(MaxNumberOfCrmCriteriaConditionsReached error);

    void visit(MaxNumberOfCrmSortConditionsReached error);

    void visit(MultiValueCrmFieldCannotBeUsedInSortConditions error);

    void visit(CrmFieldDoesNotExistInSortConditionException error);
  }
}
