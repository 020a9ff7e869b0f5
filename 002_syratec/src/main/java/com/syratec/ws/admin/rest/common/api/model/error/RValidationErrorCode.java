/*
 * Defines the numeric validation error codes of the admin REST API, each with a message template
 * whose {name} placeholders are filled from parameters. It also maps Bean Validation constraint
 * violations onto those codes. Codes are layered: GENERIC starts at 10000, each group marker sits
 * DEFAULT_CODE_RANGE above the marker before it, and each member adds a small offset to its
 * marker. Once all constants exist, the static block fills three lookup maps: code to constant,
 * custom message id to constant, and Bean Validation template to constant. fromViolation, resolve
 * and the Jackson hooks read these maps. Each constant can also start an RValidationErrorBuilder
 * chain, and every call begins a fresh builder.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.api.util.Coalesce;
import com.syratec.ws.admin.rest.users.model.RAdminPermissionType;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.validation.ConstraintViolation;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * The WS-RS Error codes for validation of the API Models.
 */
public enum RValidationErrorCode implements ErrorMessageDetails, RValidationErrorBuilder {

    /**
     * Root of the code chain, built with the (long, String) constructor, so its code is exactly
     * 10000 and it has no template ids. getErrorCodeFromMessageId and fromValue return it when
     * nothing else matches, and fromViolation then falls back to the violation's interpolated
     * message.
     */
    GENERIC(10_000, "Generic error"),

    /**
     * Group marker with no message: 10000 + 10000 = 20000. Members add their offset to this, so
     * MIN_1 becomes 20002 and INVALID_REF_ID_TYPE_1 becomes 20031. Offsets need not be contiguous:
     * nothing here uses 20001 or 20010, and resolve returns empty for those codes.
     */
    STANDARD_CODES(GENERIC, Constants.DEFAULT_CODE_RANGE),
    MIN_1(STANDARD_CODES, 2, "Value must be greater than or equal to {value}",
          "{javax.validation.constraints.Min.message}"),
    MAX_1(STANDARD_CODES, 3, "Value must be less than or equal to {value}",
          "{javax.validation.constraints.Max.message}"),
    LENGTH_2(STANDARD_CODES, 4, "Value length must be between {min} and {max}",
             "{javax.validation.constraints.Size.message}", "{org.hibernate.validator.constraints.Length.message}"),
    MUST_BE_IN_RANGE_2(STANDARD_CODES, 5, "Value must be between {min} and {max}",
                       "{org.hibernate.validator.constraints.Range.message}"),
    MUST_NOT_BE_EMPTY(STANDARD_CODES, 6, "Value may not be empty", "{org.hibernate.validator.constraints.NotEmpty.message}",
                      "{org.hibernate.validator.constraints.NotBlank.message}"),
    /**
     * Template-mapped, codes 20007 and 20008. Their messages name no parameter, so fromViolation
     * copies no attributes.
     */
    MUST_BE_NULL(STANDARD_CODES, 7, "Value must be null", "{javax.validation.constraints.Null.message}"),
    MUST_NOT_BE_NULL(STANDARD_CODES, 8, "Value must not be null", "{javax.validation.constraints.NotNull.message}"),
    MUST_MATCH_PATTERN_1(STANDARD_CODES, 9, "Value must match {regexp}", "{javax.validation.constraints.Pattern.message}"),
    /**
     * No template id, so STANDARD_MESSAGE_ID_TO_ENUM_CONSTANT never points here. The constant is
     * reached through the custom message id map or by direct use, code 20011.
     */
    INVALID_CHARACTERS_1(STANDARD_CODES, 11, "Value contains invalid characters {invalidChars}"),
    INVALID_CHARSET(STANDARD_CODES, 12, "Value has invalid charset name"),
    NAME_ALREADY_EXISTS_1(STANDARD_CODES, 13, "Object with name {name} already exists"),
    INVALID_URL_FORMAT(STANDARD_CODES, 14, "Value has invalid URL format"),
    INVALID_BASE64_FORMAT(STANDARD_CODES, 15, "Value has invalid base64 format"),
    INVALID_PHONE_NUMBER_FORMAT(STANDARD_CODES, 16, "Value has invalid phone number format"),
    INVALID_EMAIL_ADDRESS_FORMAT(STANDARD_CODES, 17, "Value has invalid email address format"),
    INVALID_AREA_CODE_FORMAT(STANDARD_CODES, 18, "Value has invalid area code format"),
    /**
     * Two placeholders, code 20019. Callers must supply both type and property when building the
     * error.
     */
    MISSING_REQUIRED_ENVELOPE_PROPERTY_2(STANDARD_CODES, 19, "Type {type} must contain required envelope property {property}"),
    UNEXPECTED_ENVELOPE_PROPERTY_2(STANDARD_CODES, 20, "Type {type} must not contain envelope property {property}"),
    INVALID_TIME_ZONE_ID(STANDARD_CODES, 21, "Value has invalid timezone"),
    PROPERTY_REFERENCE_NOT_FOUND_2(STANDARD_CODES, 22, "Referenced property of kind {objectKind} with id {id} not found"),
    CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2(STANDARD_CODES, 23,
                                                        "Property {propertyName} of a system object {objectKind} cannot be updated"),
    PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED(STANDARD_CODES, 24, "Property cannot be updated once entity is created"),
    UNRECOGNIZED_PROPERTY_1(STANDARD_CODES, 25, "Property {propertyPath} is not recognized as a valid property"),
    INVALID_HOSTNAME_FORMAT(STANDARD_CODES, 26, "Value has invalid hostname format"),
    /**
     * The message is split into concatenated literals, but it is one template with the single
     * placeholder {envelopeProperties}, code 20027.
     */
    NO_TYPE_SET_WHILE_MULTIPLE_ENVELOPE_PROPERTIES_PROVIDED_1(STANDARD_CODES, 27,
                                                              "Cannot determine entity type since the type "
                                                              + "property is not set "
                                                              + "and multiple envelope properties {envelopeProperties} are defined"),
    UNEXPECTED_TYPE_SPECIFIED_IN_REQUEST_1(STANDARD_CODES, 28,
                                           "The type {type} cannot be specified in the request. "
                                           + "It may only be used inside the response"),
    /**
     * Four placeholder slots, but only three distinct names: field, value, field2 and value2
     * appear, code 20029.
     */
    PROPERTY_VALUE_DEPENDS_ON_PROPERTY_VALUE_4(STANDARD_CODES, 29,
                                               "Field {field} can be set to {value}, "
                                               + "only if field {field2} set to {value2}"),
    INVALID_REGEXP(STANDARD_CODES, 30, "Invalid regular expression"),
    INVALID_REF_ID_TYPE_1(STANDARD_CODES, 31, "Uri Reference id value {id} has incorrect type"),
    /**
     * Markers chain on the previous marker rather than on GENERIC: 20000 + 10000 = 30000. Each new
     * group therefore lands one range above the last group.
     */
    AUTH_PROFILE_CODES(STANDARD_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * 30000 + 1 = 30001. Offsets must stay below DEFAULT_CODE_RANGE, or a member would collide
     * with the next group's marker in CODE_TO_ENUM_CONSTANT.
     */
    AUTH_PROFILE_JWT_CUSTOM_CLAIMS_CANNOT_CONTAIN_KEY_WITH_RESERVED_NAME_2(AUTH_PROFILE_CODES, 1,
                                                                            "JWT custom claims may not contain key with reserved name "
                                                                            + "{name}. Reserved names {reserved}"),
    AUTH_PROFILE_JWT_CUSTOM_CLAIM_KEY_EMPTY(AUTH_PROFILE_CODES, 2,
                                            "JWT custom claim key must not be empty"),
    AUTH_PROFILE_JWT_CUSTOM_CLAIM_VALUE_EMPTY(AUTH_PROFILE_CODES, 3,
                                              "JWT custom claim value must not be empty"),
    AUTH_PROFILE_JWT_CUSTOM_CLAIM_KEY_EXISTS_1(AUTH_PROFILE_CODES, 4,
                                               "JWT custom claim key {key} already exists"),
    AUTH_PROFILE_JWT_KEYSTORE_PASSWORD_EMPTY_2(AUTH_PROFILE_CODES, 5,
                                               "Both JWT {masterPassword} and {privateKeyPassword} cannot be empty"),
    /**
     * Last member of this group, code 30006.
     */
    AUTH_UNSUPPORTED_AUTH_PROFILE_TYPE(AUTH_PROFILE_CODES, 6,
                                       "Unsupported auth profile type"),

    /**
     * 30000 + 10000 = 40000. The members below run from 40001 to 40011.
     */
    DISPOSITION_CODES(AUTH_PROFILE_CODES, Constants.DEFAULT_CODE_RANGE),
    DISPO_WORKSHEET_FORBIDDEN_AND_AGENT_MUST_COMPLETE_WORKSHEET_ENABLED_2(DISPOSITION_CODES, 1,
                                                                           "Both {worksheetForbidden} "
                                                                           + "and {agentMustCompleteWorksheet} cannot be enabled"),
    DISPO_IS_OPEN_CANNOT_BE_DISABLED_ONCE_ENABLED(DISPOSITION_CODES, 2,
                                                   "Digital channel status cannot be disabled once enabled"),
    DISPO_IS_OPEN_CANNOT_BE_UPDATED_WHEN_DISPOSITION_IS_ASSIGNED_TO_CAMPAIGN(DISPOSITION_CODES, 3,
                                                                              "Digital channel status cannot be updated when disposition is assigned to campaign"),
    DISPO_SEND_EMAIL_NOTIFICATION_CANNOT_BE_ENABLED_WHEN_NO_EMAILS_CONFIGURED(DISPOSITION_CODES, 4,
                                                                               "Send email notification feature cannot be enabled when "
                                                                               + "there are no email notifications configured"),
    DISPO_SEND_INSTANT_MESSAGE_NOTIFICATION_CANNOT_BE_ENABLED_WHEN_NO_RECIPIENTS_CONFIGURED(DISPOSITION_CODES, 5,
                                                                                            "Send instant message notification feature cannot be "
                                                                                            + "enabled when there are no recipients configured"),
    DISPO_UPLOAD_RECORDINGS_CANNOT_BE_ENABLED_WHEN_FILE_TRANSFER_NOT_CONFIGURED(DISPOSITION_CODES, 6,
                                                                                 "Upload recordings feature cannot be enabled when file transfer is not configured"),
    DISPO_PLAY_PROMPT_AND_PLAY_IVR_SCRIPT_ENABLED_2(DISPOSITION_CODES, 7,
                                                     "Both {playPrompt} and {playIvrScript} cannot be enabled for answering machine"),
    /**
     * Code 40008. Four placeholders, one of which, allowedTypes, is expected to carry the list of
     * permitted types for the rejected candidate.
     */
    DISPO_SYS_TYPE_CHANGED_TO_NOT_ALLOWED_VALUE_4(DISPOSITION_CODES, 8,
                                                   "Type cannot be updated to not allowable value of {candidateType} "
                                                   + "for a system disposition {name} with id {id}. Allowed values: {allowedTypes}"),
    DISPO_SYS_ONLY_ALLOW_FOR_TRANSFERS_OR_CONFERENCES_CANNOT_BE_ENABLED_1(DISPOSITION_CODES, 9,
                                                                           "Property {onlyAllowForTransfersOrConferences} cannot be enabled for system dispositions"),
    DISPO_SYS_CANNOT_BE_MODIFIED_2(DISPOSITION_CODES, 10, "System disposition {name} with id {id} cannot be modified"),
    /**
     * Code 40011, the highest offset in this group.
     */
    DISPO_PLAY_IVR_SCRIPT_CONTAINS_ERRORS_3(DISPOSITION_CODES, 11,
                                            "IVR script for answering machine {scriptName} with id {scriptId} "
                                            + "contains errors {errorDetails}"),

    /**
     * Marker at 50000. Its single member below is 50001.
     */
    PASSWORD_POLICY_CODES(DISPOSITION_CODES, Constants.DEFAULT_CODE_RANGE),
    PWD_POLICY_MAX_INVALID_LOGIN_ATTEMPTS_FOR_ADMIN_UPDATE_NOT_AUTHORIZED_2(PASSWORD_POLICY_CODES, 1,
                                                                            "User {user} does not have required roles {roles} "
                                                                            + "to update maximum invalid login attempts for administrator"),

    /**
     * Marker at 60000. Members run from 60001 to 60003.
     */
    PASSWORD_RESTRICTION_CODES(PASSWORD_POLICY_CODES, Constants.DEFAULT_CODE_RANGE),
    PWD_RESTRICTION_PATTERN_AND_TYPE_ALREADY_EXISTS_2(PASSWORD_RESTRICTION_CODES, 1,
                                                       "Password restriction pattern {pattern} of type {type} already exists"),
    PWD_RESTRICTION_INVALID_PATTERN_1(PASSWORD_RESTRICTION_CODES, 2,
                                      "Password restriction pattern {pattern} is invalid"),
    PWD_RESTRICTION_TOO_MANY_ENTRIES_2(PASSWORD_RESTRICTION_CODES, 3,
                                       "Size limit of {limit} entries exceeded for {type} password restriction type"),

    /**
     * Marker at 70000. The four members below run from 70001 to 70004.
     */
    FIVE9_ACCESS_CODES(PASSWORD_RESTRICTION_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * Code 70001. Both placeholders are described in the text as epoch seconds, so callers pass
     * numeric second counts.
     */
    FIVE9_ACCESS_START_ACCESS_TIME_GREATER_THAN_END_ACCESS_TIME_2(FIVE9_ACCESS_CODES, 1,
                                                                   "Start access date/time of {startDateTime} epoch seconds "
                                                                   + "cannot be greater than the end access date/time "
                                                                   + "of {endDateTime} epoch seconds"),
    FIVE9_ACCESS_TOTAL_LENGTH_OF_EMAIL_ADDRESSES_EXCEEDS_MAX_ALLOWED_2(FIVE9_ACCESS_CODES, 2,
                                                                       "Total length of all email addresses {actualLength} "
                                                                       + "exceeds maximum allowed of {totalMaxAllowedLength}"),
    /**
     * Code 70003. It has five placeholders, carrying both the epoch-second value and a
     * human-readable form for the actual and the maximum time.
     */
    FIVE9_ACCESS_DATE_TIME_TOO_FAR_IN_THE_FUTURE_5(FIVE9_ACCESS_CODES, 3,
                                                    "{dataTimeProperty} property value of {actualDateTimeEpochSeconds} "
                                                    + "epoch seconds {actualDateTimeHuman} is too far in the future. "
                                                    + "Max allowed date/time is {maxAllowedDateTimeEpochSeconds} epoch seconds "
                                                    + "{maxAllowedDateTimeHuman}"),
    /**
     * Code 70004. It mirrors the previous constant with minimum values in place of maximum values.
     */
    FIVE9_ACCESS_DATE_TIME_TOO_FAR_IN_THE_PAST_5(FIVE9_ACCESS_CODES, 4,
                                                  "{dataTimeProperty} property value of {actualDateTimeEpochSeconds} epoch "
                                                  + "seconds {actualDateTimeHuman} is too far in the past. "
                                                  + "Min allowed date/time is {minAllowedDateTimeEpochSeconds} epoch seconds "
                                                  + "{minAllowedDateTimeHuman}"),

    /**
     * Marker at 80000. Its members start at offset 2, so the first prompt code is 80002.
     */
    PROMPT_CODES(FIVE9_ACCESS_CODES, Constants.DEFAULT_CODE_RANGE),
    PROMPT_LANGUAGE_ALREADY_EXISTS_1(PROMPT_CODES, 2, "Prompt language {language} already exists"),
    PROMPT_INVALID_PROMPT_TTS_BUILDER_XML(PROMPT_CODES, 3, "Invalid prompt TTS builder XML format"),
    PROMPT_UNSUPPORTED_AUDIO_FORMAT(PROMPT_CODES, 4, "Unsupported audio format"),

    /**
     * Marker at 90000. Members are 90001 and 90002.
     */
    CERTIFICATE_CODES(PROMPT_CODES, Constants.DEFAULT_CODE_RANGE),
    CERT_UNSUPPORTED_CERTIFICATE_TYPE_1(CERTIFICATE_CODES, 1, "Certificate type {type} is not supported"),
    CERT_INVALID_DER_ENCODED_DATA(CERTIFICATE_CODES, 2, "Invalid DER-encoded certificate data"),

    /* marker for custom identifiable validation errors */
    CAMPAIGN_CODES(CERTIFICATE_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * CAMPAIGN_CODES sits at 100000, chained from the certificate marker, so this is 100001.
     */
    CAMPAIGN_EMPTY_SCHEDULE(CAMPAIGN_CODES, 1, "Empty Campaign Schedule"),
    CAMPAIGN_CANNOT_READ_SCHEDULE(CAMPAIGN_CODES, 2, "Cannot Read IvrSchedule"),
    CAMPAIGN_SCHEDULE_EMPTY_DAYS(CAMPAIGN_CODES, 3, "Schedule days can not be empty"),
    CAMPAIGN_SCHEDULE_INVALID_TIME_INTERVAL(CAMPAIGN_CODES, 4, "Invalid Schedule Time Interval"),
    CAMPAIGN_SCHEDULE_IVR_SCRIPT_NOT_SPECIFIED(CAMPAIGN_CODES, 5, "Ivr script is not specified in Schedule"),
    /**
     * The whole message is the {message} placeholder, so the caller supplies the entire text as
     * that parameter. Codes 100006 and 100007 work this way.
     */
    CAMPAIGN_COMMON_ERROR_1(CAMPAIGN_CODES, 6, "{message}"),
    CAMPAIGN_RECORDING_1(CAMPAIGN_CODES, 7, "{message}"),

    /**
     * Marker at 110000. Members run from 110001 to 110003.
     */
    WORKFLOW_RULE_CODES(CAMPAIGN_CODES, Constants.DEFAULT_CODE_RANGE),
    WFR_EXISTING_RULE_HAS_SAME_EVENT_SET_1(WORKFLOW_RULE_CODES, 1,
                                           "Existing workflow rule with id {ruleId} already has the same event set"),
    WFR_INVALID_RULE_CONDITIONS_XML(WORKFLOW_RULE_CODES, 2, "Invalid rule conditions XML"),
    WFR_INVALID_RULE_ACTIONS_XML(WORKFLOW_RULE_CODES, 3, "Invalid rule actions XML"),

    /* marker for custom identifiable validation errors */
    OUTBOUND_SETTINGS_CODES(WORKFLOW_RULE_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The outbound settings marker above is 120000, so this single member is 120001.
     */
    OUTBOUND_SETTINGS_CANNOT_BE_CHANGED_BECAUSE_OUTBOUND_OR_AUTODIAL_CAMPAIGNS_DISABLED(OUTBOUND_SETTINGS_CODES, 1,
                                                                                         "Cannot change outbound settings because outbound or autodial campaigns are disabled for this domain"),
    /* marker for custom identifiable validation errors */
    ANI_SETTINGS_CODES(OUTBOUND_SETTINGS_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The ANI settings marker above is 130000, so this is 130001.
     */
    ANI_SETTINGS_CANNOT_ENABLE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS_WHEN_ANI_GROUP_IS_NOT_SET_2(ANI_SETTINGS_CODES,
                                                                                               1,
                                                                                               "{useAniGroupMappingForManualCalls} cannot be enabled "
                                                                                               + "when {aniGroupRef} is not set"),
    /**
     * Marker at 140000. Members are 140001 and 140002.
     */
    ANI_GROUP_CODES(ANI_SETTINGS_CODES, Constants.DEFAULT_CODE_RANGE),
    ANI_GROUP_TOTAL_NUMBER_OF_ANI_GROUPS_EXCEEDS_MAX_ALLOWED_2(ANI_GROUP_CODES, 1,
                                                                "Total number of ANI groups {currentNumberOfGroups} exceeds maximum allowed {maxAllowed}"),
    ANI_GROUP_TOTAL_NUMBER_OF_LOCAL_ANIS_IN_GROUP_EXCEEDS_MAX_ALLOWED_2(ANI_GROUP_CODES, 2,
                                                                        "Total number of local ANIs {currentNumberOfLocalAnis} "
                                                                        + "in ANI group exceeds maximum allowed {maxAllowed}"),
    /**
     * Marker at 150000. Members are 150001 and 150002.
     */
    LOCAL_ANI_CODES(ANI_GROUP_CODES, Constants.DEFAULT_CODE_RANGE),
    LOCAL_ANI_AREA_CODE_CANNOT_BE_ASSOCIATED_WITH_MULTIPLE_ANIS_2(LOCAL_ANI_CODES, 1,
                                                                   "Area code {areaCode} cannot be associated with multiple ANIs {associatedANIs}"),
    LOCAL_ANI_ALREADY_ASSOCIATED_WITH_SAME_AREA_CODE_2(LOCAL_ANI_CODES, 2,
                                                        "ANI {localAni} is already associated with area code {areaCode}"),

    /**
     * Marker at 160000. Members run from 160001 to 160004.
     */
    CONTACT_FIELD_CODES(LOCAL_ANI_CODES, Constants.DEFAULT_CODE_RANGE),
    CONTACT_FIELD_CANDIDATE_MAPPED_TYPE_INCOMPATIBLE_WITH_ORIGINAL_MAPPED_TYPE_4(CONTACT_FIELD_CODES, 1,
                                                                                  "Candidate mapped content type {candidateMappedType} "
                                                                                  + "of data type {candidateDataType} "
                                                                                  + "is not compatible with original mapped content type "
                                                                                  + "{originalMappedType} of data type {originalDataType}"),
    CONTACT_FIELD_CANDIDATE_DATA_TYPE_INCOMPATIBLE_WITH_ORIGINAL_MAPPED_DATA_TYPE_3(CONTACT_FIELD_CODES, 2,
                                                                                     "Candidate data type {candidateDataType} "
                                                                                     + "is not compatible with original mapped type "
                                                                                     + "{originalMappedType} of data type {originalDataType}"),
    CONTACT_FIELD_CUSTOM_RESTRICTIONS_ARE_PROHIBITED_FOR_FIELD_TYPE_1(CONTACT_FIELD_CODES, 3,
                                                                       "Custom restrictions are prohibited for contact field of type {type}"),
    CONTACT_FIELD_CANDIDATE_MAPPED_TYPE_INCOMPATIBLE_WITH_ORIGINAL_DATA_TYPE_3(CONTACT_FIELD_CODES, 4,
                                                                                "Candidate mapped content type {candidateMappedType} "
                                                                                + "of data type {candidateDataType} "
                                                                                + "is not compatible with original data type {originalDataType}"),

    /**
     * Marker at 170000. Members use offsets 1 and 3 through 17, so no constant exists at 170002.
     */
    CAMPAIGN_PROFILE_CODES(CONTACT_FIELD_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * Code 170001. Five placeholders identify the field, the required data type, the ANI property
     * and the data type actually found.
     */
    CAMPAIGN_PROFILE_CRM_FIELD_WITH_NON_PHONE_DATA_TYPE_USED_FOR_ANI_5(CAMPAIGN_PROFILE_CODES, 1,
                                                                        "CRM field with id {crmFieldId} and name {crmFieldName} "
                                                                        + "must have {phoneDataType} data type to be used for "
                                                                        + "ANI property {aniProperty}. But it has {actualDataType} "
                                                                        + "data type"),
    CAMPAIGN_PROFILE_SYSTEM_NUMBER_CRM_FIELD_CANNOT_BE_USED_FOR_OUTBOUND_ANI_MAPPING_2(CAMPAIGN_PROFILE_CODES, 3,
                                                                                        "System CRM field with id {crmFieldId} "
                                                                                        + "and name {crmFieldName} "
                                                                                        + "cannot be used for outbound ANI mapping"),
    CAMPAIGN_PROFILE_CANNOT_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS_WITHOUT_SELECTED_ANI_GROUP_2(CAMPAIGN_PROFILE_CODES, 4,
                                                                                                 "Property {useAniGroupMappingForManualCalls} cannot be enabled "
                                                                                                 + "without selected {aniGroupProperty}"),
    CAMPAIGN_PROFILE_CANNOT_USE_CONTACT_FIELD_MAPPING_FOR_MANUAL_CALLS_WITHOUT_SELECTED_CONTACT_FIELD_2(CAMPAIGN_PROFILE_CODES,
                                                                                                         5,
                                                                                                         "Property {useContactFieldMappingForManualCalls} cannot be "
                                                                                                         + "enabled without selected {contactFieldProperty}"),
    CAMPAIGN_PROFILE_LAYOUT_ENFORCE_USERS_TO_VIEW_CAVS_CAN_ONLY_BE_ENABLED_FOR_CUSTOM_SETTINGS_4(CAMPAIGN_PROFILE_CODES, 6,
                                                                                                  "Property {forceToViceCavsProp} can only be enabled when "
                                                                                                  + "{layoutViewModeProp} property is set to {expectedLayoutViewMode}. "
                                                                                                  + "But it is set to {actualLayoutViewMode}"),

    /**
     * Codes 170007 and 170008 carry no placeholders, so build() or a builder without params is
     * enough.
     */
    CAMPAIGN_PROFILE_DISPOSITION_COUNT_CANNOT_HAVE_EMPTY_DISPOSITION_LIST_FOR_A_COUNT(CAMPAIGN_PROFILE_CODES, 7,
                                                                                       "Disposition list cannot be empty for a count"),
    CAMPAIGN_PROFILE_DISPOSITION_COUNT_CANNOT_HAVE_ZERO_COUNT_FOR_A_DISPOSITION_LIST(CAMPAIGN_PROFILE_CODES, 8,
                                                                                      "Disposition list cannot have zero count"),
    CAMPAIGN_PROFILE_DISPOSITION_COUNT_DUPLICATE_DISPOSITION_3(CAMPAIGN_PROFILE_CODES, 9,
                                                                "Duplicate disposition with id {dispositionId} and name {dispositionName} "
                                                                + "for count number of {countNumber}"),
    CAMPAIGN_PROFILE_DISPOSITION_COUNT_REFERENCES_NON_EXISTENT_DISPOSITION_ID_1(CAMPAIGN_PROFILE_CODES, 10,
                                                                                 "Disposition count references non-existent disposition id {dispositionId}"),
    CAMPAIGN_PROFILE_DUPLICATE_DISPOSITION_ID_IN_DISPOSITION_GROUP_LAYOUT_2(CAMPAIGN_PROFILE_CODES, 11,
                                                                             "Duplicate disposition id {dupeId} with name {dupeName} in disposition group layout"),
    CAMPAIGN_PROFILE_DUPLICATE_GROUP_NAME_IN_DISPOSITION_LAYOUT_1(CAMPAIGN_PROFILE_CODES, 12,
                                                                   "Duplicate group name {dupeName} in disposition group layout"),
    CAMPAIGN_PROFILE_SYSTEM_DISPOSITIONS_CANNOT_BE_USED_IN_DISPOSITION_GROUP_LAYOUT_2(CAMPAIGN_PROFILE_CODES, 13,
                                                                                       "System dispositions cannot be used in disposition group layout group. "
                                                                                       + "But system disposition with id {dispoId} and name {dispoName} was used"),
    CAMPAIGN_PROFILE_GROUP_NAME_IS_TOO_LONG_IN_DISPOSITION_LAYOUT_1(CAMPAIGN_PROFILE_CODES, 14,
                                                                     "Disposition layout group name is too long. Max allowed length is {maxAllowedLength}"),

    /**
     * The CP_ prefix continues the same campaign profile group, so this is 170015 and the next
     * member is 170016.
     */
    CP_MAX_NUMBER_OF_CRM_CRITERIA_CONDITIONS_REACHED_1(CAMPAIGN_PROFILE_CODES, 15,
                                                        "Maximum number of CRM criteria conditions reached. Maximum allowed is {maxAllowed}"),
    CP_MAX_NUMBER_OF_CRM_SORT_CONDITIONS_REACHED_1(CAMPAIGN_PROFILE_CODES, 16,
                                                    "Maximum number of CRM sort conditions reached. Maximum allowed is {maxAllowed}"),
    /**
     * Code 170017, the last member of the campaign profile group.
     */
    CP_MULTI_VALUE_CRM_FIELDS_CANNOT_BE_USED_IN_SORT_CONDITIONS(CAMPAIGN_PROFILE_CODES, 17,
                                                                 "Multi-value CRM fields cannot be used in sort conditions"),

    /**
     * Marker at 180000. Members are 180001 and 180002.
     */
    SPEED_DIAL_CODES(CAMPAIGN_PROFILE_CODES, Constants.DEFAULT_CODE_RANGE),
    SPEED_DIAL_DUPLICATE_CODE_1(SPEED_DIAL_CODES, 1, "Speed dial with code {code} already exists"),
    SPEED_DIAL_DUPLICATE_PHONE_NUMBER_1(SPEED_DIAL_CODES, 2, "Speed dial with phone number {phoneNumber} already exists"),

    /**
     * Marker at 190000. Its single member is 190001.
     */
    AGENT_GROUP_CODES(SPEED_DIAL_CODES, Constants.DEFAULT_CODE_RANGE),
    AGENT_GROUP_USER_HAS_NONE_OF_ALLOWED_ROLES_3(AGENT_GROUP_CODES, 1,
                                                  "User {userName} with id {userId} does not have allowed role(s) "
                                                  + "{allowedRoles} to be added to this agent group"),

    /**
     * Marker at 200000. Its single member is 200001.
     */
    DIALING_RULE_CODES(AGENT_GROUP_CODES, Constants.DEFAULT_CODE_RANGE),
    DIALING_RULE_DAYS_RESTRICTION_DAYS_OF_WEEK_MUST_CONTAIN_AT_LEAST_ONE_DAY(DIALING_RULE_CODES, 1,
                                                                              "Days of week restrictions must contain at least one day"),

    /* marker for custom identifiable validation errors */
    OTHER_SETTINGS_CODES(DIALING_RULE_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The other settings marker above is 210000, so this is 210001.
     */
    OTHER_SETTINGS_DISABLED_INTERNATIONAL_NUMBER_FORMAT_CODES(OTHER_SETTINGS_CODES, 1,
                                                               "Country Code could not be changed on domain where international "
                                                               + "number format is disabled"),
    /**
     * Code 210002. The bound is fixed text inside the message, and only {timeout} is a parameter.
     */
    OTHER_SETTINGS_MAX_INTERNAL_CALL_TIMEOUT_CODES_1(OTHER_SETTINGS_CODES, 2,
                                                      "Timeout {timeout} should be < 3599000 and > 0 ms"),
    OTHER_SETTINGS_UNKNOWN_COUNTRY_CODE_CODES(OTHER_SETTINGS_CODES, 3,
                                               "Unknown Country Code"),

    /**
     * Marker at 220000. Members run from 220001 to 220005.
     */
    EXTENSION_CODES(OTHER_SETTINGS_CODES, Constants.DEFAULT_CODE_RANGE),
    EXTENSION_INVALID_RANGE(EXTENSION_CODES, 1, "Invalid extension range"),
    EXTENSION_INVALID_FORMAT(EXTENSION_CODES, 2, "Invalid extension format"),
    EXTENSION_LENGTH_TOO_LARGE(EXTENSION_CODES, 3, "Extension length too large"),
    EXTENSION_LENGTH_TOO_SMALL(EXTENSION_CODES, 4, "Extension length too small"),
    /**
     * Code 220005. The two placeholders are expected to carry the offending users and campaigns.
     */
    EXTENSION_OUT_OF_RANGE_2(EXTENSION_CODES, 5,
                             "Extensions for users {users} and campaigns {campaigns} out of range."),

    /**
     * Marker at 230000. Its single member is 230001.
     */
    FIELD_VIEW_CODES(EXTENSION_CODES, Constants.DEFAULT_CODE_RANGE),
    FIELD_VIEW_RELATED_FIELD_OF_SAME_TYPE_AND_ID_ALREADY_EXISTS_2(FIELD_VIEW_CODES, 1,
                                                                   "Related field of the same type {fieldType} and id {fieldId} already exists"),
    /* marker for Unified Communication errors */
    UNIFIED_COMMUNICATION_FIELD_CODES(FIELD_VIEW_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The unified communication marker above is 240000, so this is 240001.
     */
    UNIFIED_COMMUNICATION_FIELD_CANNOT_BE_UPDATED_WITH_INCOMPATIBLE_VALUE_3(UNIFIED_COMMUNICATION_FIELD_CODES, 1,
                                                                             "Cannot update property {unifiedCommunicationValueProperty} "
                                                                             + "of type {unifiedCommunicationValueType} with value {incompatibleValue}"),

    /**
     * Marker at 250000. Its single member is 250001.
     */
    EXPORT_TRANSCRIPTS_CODES(UNIFIED_COMMUNICATION_FIELD_CODES, Constants.DEFAULT_CODE_RANGE),
    EXPORT_TRANSCRIPTS_SEGMENT_VARIABLE_DOES_NOT_EXIST_IN_AVAILABLE_VARIABLE_SET_2(EXPORT_TRANSCRIPTS_CODES, 1,
                                                                                    "Segment variable named {segmentVariableName} does not exist "
                                                                                    + "in available variable set {availableVariables}"),

    /**
     * Marker at 260000. Members run from 260001 to 260013.
     */
    WEB_CONNECTOR_CODES(EXPORT_TRANSCRIPTS_CODES, Constants.DEFAULT_CODE_RANGE),

    WEB_CONNECTOR_PROPERTY_CANNOT_BE_USED_WITH_BODILESS_HTTP_METHOD_2(WEB_CONNECTOR_CODES, 1,
                                                                       "Property {propertyName} cannot be used with bodiless HTTP method {httpMethodName}"),
    WEB_CONNECTOR_ADD_WORKSHEET_CANNOT_BE_ENABLED_FOR_BODILESS_HTTP_METHOD_2(WEB_CONNECTOR_CODES, 2,
                                                                              "Property {addWorksheet} cannot be enabled for bodiless HTTP method {httpMethodName}"),
    WEB_CONNECTOR_DISPOSITIONS_MUST_BE_EMPTY_FOR_TRIGGER_EVENT_TYPE_2(WEB_CONNECTOR_CODES, 3,
                                                                       "Property {dispositionsProperty} must be empty for trigger event type {triggerEventType}"),
    WEB_CONNECTOR_TRIGGER_EVENT_VALUE_PROHIBITED_BY_GLOBAL_DOMAIN_SETTINGS_1(WEB_CONNECTOR_CODES, 4,
                                                                              "Trigger event {triggerEventType} is prohibited by system settings for this domain"),
    WEB_CONNECTOR_MAX_REQUEST_SIZE_IN_BYTES_EXCEEDED_1(WEB_CONNECTOR_CODES, 5,
                                                        "Max request size {maxSizeInBytes} byte is exceeded"),
    WEB_CONNECTOR_ADVANCED_CANNOT_BE_USED_BY_IVR(WEB_CONNECTOR_CODES, 6,
                                                  "Advanced connector cannot be used by any IVR"),

    WEB_CONNECTOR_SECURE_CAV_CAN_ONLY_BE_USED_IN_HTTPS_BODY(WEB_CONNECTOR_CODES, 7,
                                                             "Secure CAVs can only be used within HTTPS body"),
    WEB_CONNECTOR_URL_MUST_START_WITH_SUPPORTED_PROTOCOL_PREFIX(WEB_CONNECTOR_CODES, 8,
                                                                 "URL must start with either 'http://' or 'https://' protocol prefix"),
    WEB_CONNECTOR_AUTH_PROFILE_NOT_FOUND(WEB_CONNECTOR_CODES, 9,
                                          "Authorization profile was not found"),
    WEB_CONNECTOR_PROHIBITED_ENTITY_ITEMS_IN_TEXT_BODY(WEB_CONNECTOR_CODES, 10,
                                                        "Prohibited entity items in text body"),
    WEB_CONNECTOR_BAD_ENTITY_FORMAT(WEB_CONNECTOR_CODES, 11,
                                    "Invalid data format in text body"),
    /**
     * Code 260012. The message is mostly the {genericErrorMessage} parameter, with only a fixed
     * prefix.
     */
    WEB_CONNECTOR_INVALID_DATA_1(WEB_CONNECTOR_CODES, 12,
                                 "Invalid data: {genericErrorMessage}"),
    WEB_CONNECTOR_CONTENT_TYPE_IS_NOT_SPECIFIED(WEB_CONNECTOR_CODES, 13,
                                                "Content-type header must be specified for HTTP request with body"),

    /* marker for Reason Code errors */
    REASON_CODES(WEB_CONNECTOR_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The reason code marker above is 270000, so this is 270001.
     */
    REASON_CODES_TOO_MANY_REASON_CODES_2(REASON_CODES, 1,
                                         "Cannot create more than {maxAllowedNumberOfReasonCodes} "
                                         + "reason codes of type {reasonCodeType}"),
    REASON_CODES_CANNOT_BE_DISABLED_WHEN_IT_IS_USED_BY_CAMPAIGNS_1(REASON_CODES, 2,
                                                                    "Reason code cannot be disabled while it is used "
                                                                    + "by campaign(s) {campaignIds}"),
    REASON_CODES_SHORTCUT_ALREADY_EXISTS_2(REASON_CODES, 3,
                                           "Shortcut {shortcutName} already used by reason code with id {reasonCodeId}"),
    REASON_CODES_SHORTCUT_MUST_BE_A_DIGIT_OR_ENGLISH_CHARACTER(REASON_CODES, 4,
                                                               "Shortcut must be a digit or english character"),

    /* marker for user validation errors */
    USER_CODES(REASON_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The user marker above is 280000, so this is 280001. As with other one-placeholder messages,
     * {error_message} supplies the whole text.
     */
    USER_COMMON_ERROR_CODE_1(USER_CODES, 1, "{error_message}"),
    USER_EXTENSION_TOO_SMALL_1(USER_CODES, 2, "Minimal length of extension is {min}."),
    USER_EXTENSION_TOO_LARGE_1(USER_CODES, 3, "Maximal length of extension is {max}."),
    USER_HAS_NOTHING_ROLES(USER_CODES, 4, "No roles are defined for user"),
    USER_HAS_NOT_FULL_ADMIN_PERMISSION(USER_CODES, 5, "You don't have full administrator permissions to modify Domain Admin user"),
    /**
     * Code 280006. The text is built at class initialization by concatenating
     * RAdminPermissionType.CAN_ACCESS_BILLING.name(), so renaming that constant changes this
     * message.
     */
    USER_LOGGED_IN_USER_HAS_NOT_ACCESS_BILLING_PERMISSION_ERROR(USER_CODES,
                                                                 6, "You don't have the " + RAdminPermissionType.CAN_ACCESS_BILLING.name()
                                                                    + " permission to add or modify " + RAdminPermissionType.CAN_ACCESS_BILLING
                                                                            .name() + " permission"),
    /**
     * Code 280007. It uses the same name concatenation as the previous constant, so its wording
     * follows RAdminPermissionType.
     */
    USER_ACCESS_BILLING_PERMISSION_ERROR(USER_CODES,
                                          7, "Cannot change the " + RAdminPermissionType.CAN_ACCESS_BILLING.name() + "permission partition "
                                             + "admin user"),
    /**
     * Code 280008, again built from the permission constant's name.
     */
    USER_CHANGE_ACCESS_BILLING_PERMISSION_YOURSELF_ERROR(USER_CODES,
                                                          8, "Cannot change the " + RAdminPermissionType.CAN_ACCESS_BILLING
                                                                  .name() + "permission yourself"),
    USER_CANNOT_DISABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_1(USER_CODES, 9,
                                                          "The domain is for Web Only clients. Cannot disable the {permissionName} permission"),
    USER_CANNOT_ENABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_1(USER_CODES, 10,
                                                         "The domain is for Web Only clients. Cannot enable the {permissionName} permission"),
    USER_CANNOT_DISABLE_PERMISSION_FOR_DISABLED_WEB_FOR_DOMAIN_1(USER_CODES, 11,
                                                                  "The domain is for non Web clients. Cannot disable the {permissionName} permission"),
    USER_CANNOT_ENABLE_PERMISSION_FOR_DISABLED_WEB_FOR_DOMAIN_1(USER_CODES, 12,
                                                                 "The domain is for non Web clients. Cannot enable the {permissionName} permission"),
    /**
     * Two distinct placeholders, permissionName and permissionName2, code 280013.
     */
    USER_CANNOT_DISABLE_BOTH_PERMISSIONS_2(USER_CODES, 13, "Cannot disable both  {permissionName}  and {permissionName2} permissions"),
    USER_MEDIA_TYPE_INCORRECT_1(USER_CODES, 14, "Media type error: {message}"),
    USER_MISSED_OS_LOGIN(USER_CODES, 15, "osLogin should not be empty with enabled "
                                         + "SCREEN_RECORDING permission"),
    USER_HAS_NOTHING_PERMISSION(USER_CODES, 16, "User has not any permissions"),
    USER_EXTENSION_INCORRECT_FORMAT_1(USER_CODES, 17, "Incorrect extension {extension}}"),
    USER_PWD_POLICY_VIOLATION(USER_CODES, 18, "Policy violation error"),
    USER_PROFILE_WAS_CHANGED(USER_CODES, 19, "User profile was changed"),
    USER_CANNOT_REMOVE_YOURSELF(USER_CODES, 20, "User cannot remove yourself"),
    USER_NAME_CANNOT_BE_CHANGED(USER_CODES, 21, "User name cannot be changed"),
    USER_GREETING_IS_INVALID(USER_CODES, 22, "Invalid greeting format"),
    USER_HAS_NOTHING_PERMISSION_FOR_ROLE_1(USER_CODES, 23, "User has not any "
                                                           + "permissions for role {role}"),
    USER_CANNOT_MODIFY_PARTITION_ADMIN(USER_CODES, 24, "User cannot modify Partition admin"),
    USER_CANNOT_REMOVE_ADMIN_ROLE(USER_CODES, 25, "Admin role and Partition Admin role cannot "
                                                  + "be removed from user with partition admin role"),
    USER_CANNOT_CHANGE_ADMIN_PERMISSION(USER_CODES, 26, "Admin permissions cannot be modified "
                                                        + "from user with partition admin role"),

    /**
     * Marker at 290000. Members run from 290001 to 290005.
     */
    DISPOSITION_REPORTING_CAV_CODES(USER_CODES, Constants.DEFAULT_CODE_RANGE),
    DISPOSITION_REPORTING_CAV_VALUE_SOURCE_PRODUCES_REFERENCE_CYCLE_4(DISPOSITION_REPORTING_CAV_CODES, 1,
                                                                       "{cavSourceProperty} variable named named {cavSourceVariableName} "
                                                                       + "with id {cavSourceVariableId} cannot be used as a value source since it produces a "
                                                                       + "call variable reference cycle with ids {cavIds}"),
    DISPOSITION_REPORTING_CAV_ALREADY_EXISTS_2(DISPOSITION_REPORTING_CAV_CODES, 2,
                                                "Reporting call variable named {reportingCavName} "
                                                + "with id {reportingCavId} already exists"),
    /**
     * The constant name is long enough that its arguments wrap onto the next lines, code 290003.
     */
    DISPOSITION_REPORTING_CAV_VALUE_SOURCE_CONSTANT_HAS_INCOMPATIBLE_VALUE_FORMAT_WITH_REPORTING_CAV_TYPE_4(
            DISPOSITION_REPORTING_CAV_CODES, 3,
            "{valueSourceConstantProperty} constant value {constantValue} has format incompatible "
            + "with {reportingCavProperty} of type {reportingCavDataType}"),
    DISPOSITION_REPORTING_CAV_VALUE_SOURCE_VARIABLE_HAS_INCOMPATIBLE_TYPE_WITH_REPORTING_CAV_TYPE_4(
            DISPOSITION_REPORTING_CAV_CODES, 4,
            "{valueSourceVariableProperty} variable has type {valueSourceVariableType} "
            + "incompatible with {reportingCavProperty} of type {reportingCavDataType}"),
    DISPOSITION_REPORTING_CAV_CANNOT_BE_USED_FOR_REPORTING_SINCE_IT_HAS_DISABLED_CCF_PROPERTY_3(
            DISPOSITION_REPORTING_CAV_CODES, 5,
            "Call variable named {cavName} with id {cavId} "
            + "cannot be used for reporting since it has disabled {reportingProperty} property"),

    /**
     * Marker at 300000. Its only member uses offset 14, giving 300014.
     */
    ADVANCED_RECORDING_UPLOAD_RULE_CODES(DISPOSITION_REPORTING_CAV_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * 300000 + 14 = 300014. Offsets are fixed per constant and are not assigned sequentially.
     */
    AR_REUPLOAD_START_DATETIME_MUST_BE_LESS_THAT_END_DATETIME_2(ADVANCED_RECORDING_UPLOAD_RULE_CODES,
                                                                 14,
                                                                 "Upload start datetime {startDatetime} must be "
                                                                 + "less than end datetime {endDatetime}"),

    /* marker for custom identifiable validation errors */
    WEB_CUSTOMIZATION_CODES(ADVANCED_RECORDING_UPLOAD_RULE_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The web customization marker above is 310000, so this is 310001.
     */
    WC_BOTH_URL_IS_EMPTY(WEB_CUSTOMIZATION_CODES, 1, "At least one JS or CSS url  "
                                                      + "should be specified"),
    WC_INVALID_APP_ID(WEB_CUSTOMIZATION_CODES, 2, "Invalid Application Id"),

    /* marker for allowed sites validation errors */
    ALLOWED_SITES_CODES(WEB_CUSTOMIZATION_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The allowed sites marker above is 320000, so this is 320001.
     */
    AS_DUPLICATE_URL(ALLOWED_SITES_CODES, 1, "Duplicate allowed Url"),

    /* marker for IVR Script validation errors */
    IVR_SCRIPT_CODES(ALLOWED_SITES_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The IVR script marker above is 330000, so this is 330001, and the whole message is the
     * {message} parameter.
     */
    IVR_INVALID_SCRIPT_1(IVR_SCRIPT_CODES, 1, "{message}"),
    IVR_INVALID_ICON_FORMAT(IVR_SCRIPT_CODES, 2, "Invalid ivr script icon format"),
    IVR_INVALID_ICON_SIZE_2(IVR_SCRIPT_CODES, 3, "Invalid ivr script icon size. expected "
                                                 + "height= {height}, width = {width}"),
    /* marker for IVR Resource validation errors */
    IVR_RESOURCE_CODES(IVR_SCRIPT_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The IVR resource marker above is 340000, so this is 340001.
     */
    IVR_INVALID_RESOURCE_FILE(IVR_RESOURCE_CODES, 1, "Invalid alphanumeric or grammar "
                                                      + "file format"),

    /* marker for CRM field restriction validation errors */
    CRM_FIELD_RESTRICTION_CODES(IVR_RESOURCE_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The CRM field restriction marker above is 350000, so this is 350001.
     */
    CRM_FR_NON_NUMERIC_DATE_TIME_REPRESENTATION_2(CRM_FIELD_RESTRICTION_CODES, 1,
                                                   "Temporal type {dataType} must be represented as numeric value but it was"
                                                   + " {actualValue}"),
    CRM_FR_RESTRICTION_TYPE_NOT_APPLICABLE_FOR_SELECTED_DATA_TYPE_1(CRM_FIELD_RESTRICTION_CODES, 2,
                                                                     "Restriction is not applicable for the selected data type {dataType}"),
    CRM_FR_RESTRICTION_MUST_HAVE_NUMERIC_VALUE_1(CRM_FIELD_RESTRICTION_CODES, 3,
                                                  "Restriction must have numeric value for data type {dataType}"),
    CRM_FR_RESTRICTION_LIST_ITEM_MUST_HAVE_NUMERIC_VALUE_1(CRM_FIELD_RESTRICTION_CODES, 4,
                                                            "Predefined list item must have numeric value for data type {dataType}"),
    CRM_FR_REQUIRED_DEFAULT_VALUE_IS_EMPTY_2(CRM_FIELD_RESTRICTION_CODES, 5,
                                              "Default value cannot be empty when {requiredProperty} property is is enabled for "
                                              + "data type {dataType}"),
    /**
     * Offset 7 gives 350007. No member of this group uses offset 6.
     */
    CRM_FR_DEFAULT_VALUE_CANNOT_BE_GREATER_THAN_MAX_4(CRM_FIELD_RESTRICTION_CODES, 7,
                                                       "Default value {defaultValue} of type {dataType} cannot be greater than {maxValue} {units}"),
    CRM_FR_DEFAULT_VALUE_CANNOT_BE_LESS_THAN_MIN_4(CRM_FIELD_RESTRICTION_CODES, 8,
                                                    "Default value {defaultValue} of type {dataType} cannot be less than {minValue} {unitType}"),
    CRM_FR_RESTRICTION_CONFLICTS_WITH_PREDEFINED_LIST_2(CRM_FIELD_RESTRICTION_CODES, 9,
                                                         "Restriction property {restrictionProperty} conflicts with predefined list restriction property"
                                                         + " {listRestrictionType}"),
    CRM_FR_PREDEFINED_LIST_CANNOT_CONTAIN_DUPLICATES(CRM_FIELD_RESTRICTION_CODES, 10,
                                                     "Predefined list cannot contain duplicates"),
    /**
     * Code 350011. The {unitType} placeholder appears twice in the text but is one name, so a
     * single parameter fills both.
     */
    CRM_FR_MAX_RESTRICTION_VALUE_EXCEEDS_MAX_ALLOWED_4(CRM_FIELD_RESTRICTION_CODES, 11,
                                                        "Maximum restriction value {badLength} {unitType} of type {dataType} exceeds maximum allowed "
                                                        + "value {maxAllowedLength} {unitType}"),
    CRM_FR_NUMERIC_RESTRICTION_VALUE_CANNOT_BE_NEGATIVE_2(CRM_FIELD_RESTRICTION_CODES, 12,
                                                           "Numeric restriction value {value} of type {dataType} cannot be negative"),
    CRM_FR_SUM_OF_PRECISION_AND_SCALE_CANNOT_EXCEED_MAX_ALLOWED_4(CRM_FIELD_RESTRICTION_CODES, 13,
                                                                   "The total sum of precision {precision} and scale {scale} of type {dataType}"
                                                                   + " cannot exceed {maxValue}"),
    CRM_FR_MAX_STRING_LENGTH_RESTRICTION_CANNOT_BE_EMPTY_1(CRM_FIELD_RESTRICTION_CODES, 14,
                                                            "Maximum length restriction of type {dataType} cannot be zero"),
    CRM_FR_MIN_RESTRICTION_VALUE_GREATER_THAN_MAX_RESTRICTION_VALUE_3(CRM_FIELD_RESTRICTION_CODES, 15,
                                                                       "{dataType} minimum restriction value {minValue} cannot be greater than"
                                                                       + " maximum restriction value {maxValue}"),
    CRM_FR_MANY_DEFAULT_VALUES_SELECTED_FOR_PREDEFINED_LIST_WITH_SINGLE_VALUE_SELECTION(CRM_FIELD_RESTRICTION_CODES, 16,
                                                                                        "More than one default value specified for predefined"
                                                                                        + " list with single value selection"),
    CRM_FR_NON_EXISTENT_PREDEFINED_VALUE_USED_FOR_DEFAULT_VALUE_2(CRM_FIELD_RESTRICTION_CODES, 17,
                                                                   "Non-existent predefined value {value} is used for default value."
                                                                   + " Allowed values are {allowedValues}"),
    CRM_FR_DEFAULT_VALUE_DOES_NOT_MATCH_REGEX_PATTERN_2(CRM_FIELD_RESTRICTION_CODES, 18,
                                                         "Default value {value} does not match regex pattern {pattern}"),
    CRM_FR_DEFAULT_VALUE_NOT_APPLICABLE_FOR_ENTITY_1(CRM_FIELD_RESTRICTION_CODES, 19,
                                                      "Default value restriction is not applicable for entity {objectKind}"),
    CRM_FR_NUMERIC_DEFAULT_VALUE_HAS_MORE_DIGITS_BEFORE_DECIMAL_POINT_THAN_ALLOWED_3(CRM_FIELD_RESTRICTION_CODES, 20,
                                                                                      "Default value {value} of type {dataType} has too many digits "
                                                                                      + "BEFORE decimal point. Maximum allowed: {numberOfDigitsAllowed}"),
    /**
     * Code 350021, the last member of the CRM field restriction group.
     */
    CRM_FR_NUMERIC_DEFAULT_VALUE_HAS_MORE_DIGITS_AFTER_DECIMAL_POINT_THAN_ALLOWED_3(CRM_FIELD_RESTRICTION_CODES, 21,
                                                                                     "Default value {value} of type {dataType} has too many digits "
                                                                                     + "AFTER decimal point. Maximum allowed: {numberOfDigitsAllowed}"),

    /* marker for common filter condition validation errors */
    COMMON_FILTER_CONDITION_CODES(CRM_FIELD_RESTRICTION_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The common filter marker above is 360000, so this is 360001.
     */
    FILTER_NON_NUMERIC_DATE_TIME_REPRESENTATION_2(COMMON_FILTER_CONDITION_CODES, 1,
                                                   "The {temporalType} type must be represented as numeric value but it was"
                                                   + " {actualValue}"),
    FILTER_PREDEFINED_VALUES_NOT_ALLOWED_FOR_THE_SELECTED_META_VARIABLE_1(COMMON_FILTER_CONDITION_CODES, 2,
                                                                           "Predefined values are not allowed for the selected meta variable {metaVariableType}"),
    FILTER_PREDEFINED_VALUES_NOT_ALLOWED_FOR_THE_SELECTED_VARIABLE_3(COMMON_FILTER_CONDITION_CODES, 3,
                                                                      "Predefined values are not allowed for the selected {objectKind} variable"
                                                                      + " {variableName} with id {variableId}"),
    FILTER_NON_EXISTENT_PREDEFINED_VALUE_IS_USED_2(COMMON_FILTER_CONDITION_CODES, 4,
                                                   "Non-existent predefined value {value} is used. Allowed values are {allowedValues}"),
    FILTER_NON_EXISTENT_PHONE_NUMBER_INDEX_2(COMMON_FILTER_CONDITION_CODES, 5,
                                             "Non-existent phone number index {index} is used. Phone number indexes "
                                             + "start from zero up to {maxAllowedIndex}"),
    FILTER_NUMERIC_SCALAR_VALUE_HAS_MORE_DIGITS_AFTER_DECIMAL_POINT_THAN_ALLOWED_2(COMMON_FILTER_CONDITION_CODES, 6,
                                                                                    "Numeric right-hand side value {value} has too many digits "
                                                                                    + "AFTER decimal point. Maximum allowed: {numberOfDigitsAllowed}"),
    FILTER_NUMERIC_SCALAR_VALUE_HAS_MORE_DIGITS_BEFORE_DECIMAL_POINT_THAN_ALLOWED_2(COMMON_FILTER_CONDITION_CODES, 7,
                                                                                     "Numeric right-hand side value {value} has too many digits "
                                                                                     + "BEFORE decimal point. Maximum allowed: {numberOfDigitsAllowed}"),
    FILTER_CONDITION_OPERATOR_CANNOT_BE_APPLIED_FOR_LHS_DATA_TYPE_3(COMMON_FILTER_CONDITION_CODES, 8,
                                                                     "Operator {operator} cannot be applied to the left-hand side operand of type "
                                                                     + "{lhsDataType}. Supported operators are {supportedOperators}"),
    FILTER_CONDITION_WRONG_RHS_PROPERTY_USED_FOR_LHS_TYPE_3(COMMON_FILTER_CONDITION_CODES, 9,
                                                             "The {rhsProperty} property cannot be used to hold the left-hand side value of type "
                                                             + "{lhsDataType}. The {allowedRhsProperty} property must be used instead"),
    /**
     * Code 360010. Conditions are referenced by position starting at 1, as the message states.
     */
    FILTER_INVALID_CUSTOM_GROUPING_EXPRESSION_2(COMMON_FILTER_CONDITION_CODES, 10,
                                                "Invalid custom grouping expression {badExpression}. There is a "
                                                + "total of {totalNumberOfConditions} conditions which can be referenced "
                                                + "by their respective position in the condition list starting with 1"),
    FILTER_MULTIPLE_PREDEFINED_VALUES_USED_FOR_SINGLE_VALUE_SELECTION_MODE_1(COMMON_FILTER_CONDITION_CODES, 11,
                                                                              "Multiple predefined values cannot be set to the right-hand side operand, "
                                                                              + "because the left-hand side operand has the {singleValueType} selection mode"),
    FILTER_DUPLICATE_VALUES_NOT_ALLOWED_IN_PREDEFINED_SET(COMMON_FILTER_CONDITION_CODES, 12,
                                                          "Duplicate values are not allowed in predefined set"),
    FILTER_CONDITION_CONTAINS_DISABLED_PREDEFINED_VALUE_1(COMMON_FILTER_CONDITION_CODES, 13,
                                                          "Filter condition contains disabled predefined value {disabledValue}"),
    /**
     * Code 360014, the last filter member.
     */
    FILTER_NUMERIC_SCALAR_VALUE_IS_NOT_A_NUMBER_2(COMMON_FILTER_CONDITION_CODES, 14,
                                                          "Numeric right-hand side value {value} of type {type} is not a number"),

    /* marker for schedulers validation errors */
    DOMAIN_SCHEDULERS_CODES(COMMON_FILTER_CONDITION_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The scheduler marker above is 370000, so this is 370001.
     */
    SCH_INVALID_SCHEDULER(DOMAIN_SCHEDULERS_CODES, 1, "Invalid schedule format"),

    /* marker for SSO validation errors */
    SSO_PROVIDER_CODES(DOMAIN_SCHEDULERS_CODES, Constants.DEFAULT_CODE_RANGE),
    /**
     * The SSO marker above is 380000, so this is 380001.
     */
    SSO_INVALID_VALID_UNTIL(SSO_PROVIDER_CODES, 1, "Incorrect Valid Until date"),
    SSO_DUPLICATE_ISSUER_URL(SSO_PROVIDER_CODES, 2, "Duplicate Issuer URL is not allowed"),
    SSO_DUPLICATE_ALIAS_NAME(SSO_PROVIDER_CODES, 3, "Duplicate Alias is not allowed"),
    SSO_INVALID_ALIAS_NAME(SSO_PROVIDER_CODES, 4, "Incorrect Alias name"),
    /**
     * Code 380005, the last constant. The semicolon ends the constant list, so new constants must
     * go before it.
     */
    SSO_DUPLICATE_ISSUER_URL_TO_ANOTHER_DOMAIN(SSO_PROVIDER_CODES, 5,
                                               "Another VCC Domain has already been configured for this url");

    /**
     * Absolute numeric code. It is the key in CODE_TO_ENUM_CONSTANT and the value written to JSON
     * by value().
     */
    private final long code;
    /**
     * Bean Validation message template ids that resolve to this constant. The set is empty unless
     * the five-argument constructor was used.
     */
    private final Set<String> ids;
    /**
     * Message template with {name} placeholders. It is null for group markers, which are built
     * through the (long) constructor.
     */
    private final String messageWithParams;
    /**
     * Parameter names taken from messageWithParams by ApiErrorUtils.getRequiredParamNames.
     * fromViolation uses them as the keys to pick constraint attributes, and the set is empty for
     * markers.
     */
    private final Set<String> orderedParamNames;

    /**
     * Numeric code to constant, read by resolve and fromValue. HashMap.put replaces an existing
     * key, so if two constants shared a code, the one declared later would win.
     */
    private static final Map<Long, RValidationErrorCode> CODE_TO_ENUM_CONSTANT = new HashMap<>();
    /**
     * Keyed by whatever ApiErrorUtils.getValidationMessageIdFor returns for each constant.
     * getErrorCodeFromMessageId consults this map second.
     */
    private static final Map<String, RValidationErrorCode> CUSTOM_MESSAGE_ID_TO_ENUM_CONSTANT = new HashMap<>();
    /**
     * Template id to constant, filled only from constants that declare ids.
     * getErrorCodeFromMessageId consults this map first, so a standard template match takes
     * precedence over a custom id.
     */
    private static final Map<String, RValidationErrorCode> STANDARD_MESSAGE_ID_TO_ENUM_CONSTANT = new HashMap<>();

    static {
        // Static initialization runs in textual order: constants first, then the maps above, then
        // this block. Every constant and every map therefore exists before the loop starts. Each
        // constant is registered in all three maps, and markers appear there too.
        for (RValidationErrorCode c : RValidationErrorCode.values()) {
            CODE_TO_ENUM_CONSTANT.put(c.code, c);
            CUSTOM_MESSAGE_ID_TO_ENUM_CONSTANT.put(ApiErrorUtils.getValidationMessageIdFor(c), c);
            // Only constants with template ids add entries here. An id declared on two constants
            // would end up mapped to the later one.
            c.ids.forEach(id -> {
                RValidationErrorCode code = STANDARD_MESSAGE_ID_TO_ENUM_CONSTANT.put(id, c);
            });
        }
    }

    /**
     * Used for markers and by the (base, offset) constructor. It sets empty immutable sets and a
     * null message, so such constants have no params and no text.
     */
    RValidationErrorCode(long code) {
        this.code = code;
        this.ids = ImmutableSet.of();
        this.messageWithParams = null;
        this.orderedParamNames = ImmutableSet.of();
    }


    /**
     * The code is the base constant's code plus the offset, for example 20000 + 10000 = 30000 for
     * AUTH_PROFILE_CODES. baseCode.code is read during construction, so the base must be declared
     * earlier in the list.
     */
    RValidationErrorCode(RValidationErrorCode baseCode, long code) {
        this(baseCode.code + code);
    }

    /**
     * It adds the offset to the base code and delegates, so the constant gets a message and params
     * but no template ids. INVALID_CHARSET becomes 20000 + 12 = 20012.
     */
    RValidationErrorCode(RValidationErrorCode baseCode, long code, String messageWithParams) {
        this(baseCode.code + code, messageWithParams);
    }

    /**
     * It takes the code as given without adding any base. GENERIC uses it directly, and the (base,
     * offset, message) constructor reaches it by delegation.
     */
    RValidationErrorCode(long code, String messageWithParams) {
        this.code = code;
        this.messageWithParams = messageWithParams;
        this.ids = ImmutableSet.of();
        this.orderedParamNames = ApiErrorUtils.getRequiredParamNames(messageWithParams);
    }

    /**
     * The only constructor that records template ids. ImmutableSet.Builder keeps insertion order,
     * drops duplicates and rejects null, so every id passed must be non-null.
     */
    RValidationErrorCode(RValidationErrorCode baseCode, long code, String messageWithParams, String id, String... otherIds) {
        this.code = baseCode.code + code;
        this.messageWithParams = messageWithParams;
        this.ids = ImmutableSet.<String>builder().add(id).add(otherIds).build();
        this.orderedParamNames = ApiErrorUtils.getRequiredParamNames(messageWithParams);
    }


    /**
     * Returns empty for an unknown code or for null, since HashMap.get(null) finds no entry here.
     * For example, resolve(20002L) gives MIN_1 and resolve(20010L) gives empty.
     */
    public static java.util.Optional<RValidationErrorCode> resolve(final Long errorCode) {
        return Optional.ofNullable(CODE_TO_ENUM_CONSTANT.get(errorCode));
    }

    /**
     * Tries the standard template map, then the custom id map, and falls back to GENERIC. Callers
     * therefore get a constant rather than null, and fromViolation treats GENERIC as "no specific
     * code".
     */
    @VisibleForTesting
    static RValidationErrorCode getErrorCodeFromMessageId(String messageId) {
        return Coalesce.coalesce(
                () -> RValidationErrorCode.STANDARD_MESSAGE_ID_TO_ENUM_CONSTANT.get(messageId),
                () -> RValidationErrorCode.CUSTOM_MESSAGE_ID_TO_ENUM_CONSTANT.get(messageId),
                () -> GENERIC
        );
    }

    /**
     * Turns one constraint violation into an RValidationError. It matches the raw template to a
     * constant, then either falls back to a generic error or builds a coded error with params
     * drawn from the constraint's attributes. A dynamic entry in those attributes can override the
     * code and the params. The propertyPath argument is what the error reports, while the
     * violation's own path is used only to find that dynamic entry.
     */
    public static RValidationError fromViolation(final ConstraintViolation<?> violation, final String propertyPath) {
        // The uninterpolated template, such as "{javax.validation.constraints.Min.message}". This
        // is the form stored in ids, unlike getMessage(), which returns the final text.
        String messageId = violation.getMessageTemplate();
        RValidationErrorCode validationErrorCode = getErrorCodeFromMessageId(messageId);
        // No specific code matched, so the already interpolated message is kept, since GENERIC has
        // no template to fill.
        if (validationErrorCode == GENERIC) {
            return RValidationError.generic(violation.getMessage(), propertyPath, violation.getInvalidValue());
        } else {
            // Annotation attributes of the violated constraint. A @Min(5) violation, for example,
            // gives value=5 alongside the standard message, groups and payload attributes.
            Map<String, Object> params = violation.getConstraintDescriptor().getAttributes();
            String path = violation.getPropertyPath().toString();
            // The lookup key combines the violation's own path with the matched code. A custom
            // validator can place a DynamicValidationParams under this name to override the
            // result.
            String customErrorCodeAttributeName = ApiErrorUtils.buildDynamicViolationAttributeName(path, validationErrorCode);
            Object dynamicValidationParams = params.get(customErrorCodeAttributeName);
            // A dynamic entry takes over completely. Its own error code is used, which may differ
            // from the code matched by the template.
            if (dynamicValidationParams != null) {
                ApiErrorUtils.DynamicValidationParams dynamicParams = CastUtils.cast(dynamicValidationParams);
                // Its message params are used as given. Its rejected value wins when non-null, and
                // otherwise the violation's invalid value is used.
                return RValidationError.builderForCode(dynamicParams.getErrorCode())
                        .propertyPath(propertyPath)
                        .rejectedValue(dynamicParams.getRejectedValue() != null ? dynamicParams.getRejectedValue() : violation.getInvalidValue())
                        .params(dynamicParams.getMessageParams())
                        .build();
            } else {
                // Standard path: the matched code together with the caller's property path and the
                // violation's invalid value.
                RValidationErrorBuilder errorBuilder = RValidationError.builderForCode(validationErrorCode)
                        .propertyPath(propertyPath)
                        .rejectedValue(violation.getInvalidValue());
                // Keeps only the attributes the message names. For MIN_1, whose message names
                // {value}, @Min(5) yields {value=5}. A name with no attribute maps to null, and
                // Collectors.toMap throws NullPointerException on null values, so every parameter
                // in the message must exist as a constraint attribute.
                Map<String, Object> filteredParams = validationErrorCode.orderedParamNames
                        .stream()
                        .collect(Collectors.toMap(Function.identity(), params::get));
                return errorBuilder
                        .params(filteredParams)
                        .build();

            }
        }
    }

    /**
     * Prints the constant's name, code, ids, message and param names through Guava's MoreObjects
     * helper. The ids set appears under the label "id".
     */
    @Override
    public String toString() {
        return MoreObjects.toStringHelper(this)
                          .add("name", this.name())
                          .add("code", code)
                          .add("id", ids)
                          .add("messageWithParams", messageWithParams)
                          .add("orderedParamNames", orderedParamNames)
                          .toString();
    }

    /**
     * Jackson writes the constant as its numeric code, so MIN_1 serializes as 20002 rather than as
     * its name.
     */
    @JsonValue
    public Long value() {
        return code;
    }

    /**
     * Jackson's inverse of value(). Unlike resolve, an unknown code returns GENERIC instead of
     * empty. Text that is not a number, or null, makes Long.valueOf throw NumberFormatException.
     */
    @JsonCreator
    public static RValidationErrorCode fromValue(String value) {
        RValidationErrorCode constant = CODE_TO_ENUM_CONSTANT.get(Long.valueOf(value));
        if (constant == null) {
            return GENERIC;
        } else {
            return constant;
        }
    }

    /**
     * Each call starts a new builder for this constant. The shared enum constant itself therefore
     * holds no per-error state.
     */
    private RValidationErrorBuilder toErrorBuilder() {
        return RValidationError.builderForCode(this);
    }

    /**
     * Each builder method below starts a fresh builder and applies its first step, so a chain such
     * as MIN_1.propertyPath(p).rejectedValue(v).build() works. Each call on the constant begins
     * from scratch.
     */
    @Override
    public RValidationErrorBuilder rejectedValue(final Object value) {
        return toErrorBuilder().rejectedValue(value);
    }

    @Override
    public RValidationErrorBuilder propertyPath(final String propertyPath) {
        return toErrorBuilder().propertyPath(propertyPath);
    }

    @Override
    public RValidationErrorBuilder params(final Map<String, ?> params) {
        return toErrorBuilder().params(params);
    }

    /**
     * Passes values positionally to a new builder. How these values pair with orderedParamNames is
     * up to the builder.
     */
    @Override
    public RValidationErrorBuilder paramValuesInOrder(final Object firstParam, final Object... otherParams) {
        return toErrorBuilder().paramValuesInOrder(firstParam, otherParams);
    }

    /**
     * Builds an error carrying only the code, with no path, rejected value or params. This suits
     * messages without placeholders.
     */
    @Override
    public RValidationError build() {
        return toErrorBuilder().build();
    }

    /**
     * Primitive form of the same number that value() returns boxed for JSON.
     */
    public long getCode() {
        return code;
    }


    /**
     * Always an ImmutableSet, since every constructor assigns one, so callers cannot modify it.
     */
    public Set<String> getIds() {
        return ids;
    }

    /**
     * Null for group markers, which are built without a message.
     */
    @Override
    public String getMessageWithParams() {
        return messageWithParams;
    }

    /**
     * Empty for markers. For other constants, the names come from
     * ApiErrorUtils.getRequiredParamNames.
     */
    @Override
    public Set<String> getOrderedParamNames() {
        return orderedParamNames;
    }

    /**
     * Holds the width of each code group. Every marker sits this far above the previous marker,
     * and member offsets must stay below it so that groups do not overlap.
     */
    private static class Constants {
        /**
         * 10000 codes per group. Raising it would shift every marker and member code after
         * GENERIC, for example STANDARD_CODES would no longer be 20000, and those codes are what
         * JSON clients receive.
         */
        static final long DEFAULT_CODE_RANGE = 10_000;
    }
}
