/*
 * Defines the REST API's error catalogue as enum constants, each pairing a numeric code with an
 * HTTP status and a message template whose {name} placeholders are parsed when the constant is
 * built. Codes are laid out in ranges: a group constant marks a range base, each member adds a
 * small offset to it, and each group sits DEFAULT_CODE_RANGE above the group before it. A static
 * map built from values() lets resolve and the Jackson factory fromValue turn a number back into
 * its constant, while value() writes a constant out as that number. Each constant also acts as an
 * RApiErrorBuilder by handing every builder call to a builder obtained from
 * RApiError.builderForCode, so building an error can start directly on a constant.
 */
package com.syratec.ws.admin.rest.common.api.model.error;

import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.google.common.collect.ImmutableSet;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * Implements ErrorMessageDetails through getMessageWithParams and getOrderedParamNames, and
 * RApiErrorBuilder by delegation. Constants come in two kinds: range markers such as
 * SECURITY_CODES, built by the one- or two-argument constructors with no status or message, and
 * concrete errors that carry both. Markers are real constants, so they appear in values(), in the
 * lookup map and in JSON. In the listing, indented constants belong to the marker above them.
 */
public enum RApiErrorCode implements ErrorMessageDetails, RApiErrorBuilder {
    /**
     * Uses the plain long constructor, so its code is -1, outside every range; fromValue falls
     * back to this constant for any number missing from the map.
     */
    UNKNOWN(-1L, RHttpStatusCode.INTERNAL_SERVER_ERROR, "Unknown error"),

    /**
     * Base of the first range. Member codes are 10000000 plus the offset, so SEC_NOT_AUTHENTICATED
     * is 10000006. The trailing digit on names such as SEC_INVALID_ACCOUNT_2 matches the count of
     * {name} placeholders in the template, here userName and errorDetails.
     */
    SECURITY_CODES(10000000L),
        SEC_USER_HAS_NO_ADMIN_PERMISSION_TO_USE_REST_API_2(SECURITY_CODES, 1L, RHttpStatusCode.NO_PERMISSION,
                "User {user} does not have required administrator permission {permission} to use REST API"),
        SEC_DOMAIN_HAS_NO_SAT_PERMISSIONS_TO_ACCESS_SYSTEM_RESOURCE_1(SECURITY_CODES, 2L, RHttpStatusCode.NO_PERMISSION,
                "Domain account does not have required SAT permissions {requiredPermissions} to perform operation"),
        SEC_USER_HAS_NO_ADMIN_PERMISSION_TO_ACCESS_RESOURCE_1(SECURITY_CODES, 3L, RHttpStatusCode.NO_PERMISSION,
                "User {user} does not have required administrator permissions to access the resource"),
        SEC_SYSTEM_USER_HAS_NO_SAT_PERMISSION_TO_USE_REST_API_2(SECURITY_CODES, 4L, RHttpStatusCode.NO_PERMISSION,
                "System user {user} does not have required SAT permission {permission} to use REST API"),
        SEC_USER_HAS_NO_REQUIRED_PERMISSIONS_TO_PERFORM_OPERATION(SECURITY_CODES, 5L, RHttpStatusCode.NO_PERMISSION,
                "User does not have required permissions to perform operation"),
        SEC_NOT_AUTHENTICATED(SECURITY_CODES, 6L, RHttpStatusCode.INVALID_CREDENTIALS,
                "User is not authenticated"),
        SEC_USER_DOES_NOT_HAVE_ONE_OF_THE_REQUIRED_ROLE_TO_PERFORM_OPERATION_2(SECURITY_CODES, 7L, RHttpStatusCode.NO_PERMISSION,
                "User {userName} does not have one of the required roles {roles} to perform operation"),
        SEC_USER_ALREADY_LOGGED_IN_1(SECURITY_CODES, 8L, RHttpStatusCode.BAD_REQUEST,
                "User {userName} already logged in"),
        SEC_INVALID_ACCOUNT_2(SECURITY_CODES, 9L, RHttpStatusCode.BAD_REQUEST,
                "Invalid {userName} user account. Details {errorDetails}"),
        SEC_USER_ACCOUNT_IS_NOT_ACTIVE_1(SECURITY_CODES, 10L, RHttpStatusCode.BAD_REQUEST,
                "User {userName} account is not active"),
        SEC_USER_STATUS_IS_NOT_ACTIVE_1(SECURITY_CODES, 11L, RHttpStatusCode.BAD_REQUEST,
                "User {userName} status is not active"),
        SEC_DOMAIN_IS_NOT_ACTIVE(SECURITY_CODES, 12L, RHttpStatusCode.BAD_REQUEST,
                "Domain is not active"),
    /**
     * Each later marker adds DEFAULT_CODE_RANGE to the marker before it, so SERVICE_CODES is
     * 10000000 + 100000 = 10100000 and SVC_INTERNAL_SERVER_ERROR is 10100001. Because each marker
     * names its predecessor as the base, the markers must stay in this order: an enum constant may
     * only refer to constants declared above it.
     */
    SERVICE_CODES(SECURITY_CODES, Constants.DEFAULT_CODE_RANGE),
        SVC_INTERNAL_SERVER_ERROR(SERVICE_CODES, 1L, RHttpStatusCode.INTERNAL_SERVER_ERROR,
                "Internal server error"),
        SVC_UNAVAILABLE(SERVICE_CODES, 2L, RHttpStatusCode.SERVICE_UNAVAILABLE,
                "The service attempting to be accessed is currently unavailable. Please consult your Examplecorp administrator"),
        SVC_INVALID_PARAMETERS(SERVICE_CODES, 3L, RHttpStatusCode.BAD_REQUEST,
                "Value of one of the parameters used in the operation is invalid"),
        /**
         * Offsets jump from 3 to 5 here; offsets only have to be distinct within a range and below
         * DEFAULT_CODE_RANGE, or a code would land in the next range.
         */
        SVC_OBJECT_NOT_FOUND_2(SERVICE_CODES, 5L, RHttpStatusCode.NOT_FOUND,
                "Object {ownerKind} with id {id} not found"),
        SVC_RESOURCE_NOT_FOUND_1(SERVICE_CODES, 6L, RHttpStatusCode.NOT_FOUND,
                "Resource not found at relative path {path}"),
        SVC_FAILED_TO_DELETE_PRE_CREATED_RESOURCES_AFTER_UNSUCCESSFUL_SAVE_OPERATION(SERVICE_CODES, 7L, RHttpStatusCode.INTERNAL_SERVER_ERROR,
                "Failed to delete pre-created resources after unsuccessful save"),
        SVC_OPERATION_NOT_SUPPORTED(SERVICE_CODES, 8L, RHttpStatusCode.METHOD_NOT_ALLOWED,
                "The operation is not supported"),
        SVC_OBJECT_IS_LOCKED_BY_USER_1(SERVICE_CODES, 9L, RHttpStatusCode.BAD_REQUEST,
                "The object is locked by user with id {id}"),
        SVC_REQUESTED_RESOURCE_DOES_NOT_SUPPORT_REQUESTED_REPRESENTATION(SERVICE_CODES, 10L, RHttpStatusCode.NOT_ACCEPTABLE,
                "Target resource does not support representation requested by the client via the [Accept] header."),
        SVC_REQUEST_PAYLOAD_HAS_FORMAT_NOT_SUPPORTED_BY_SERVER(SERVICE_CODES, 11L, RHttpStatusCode.UNSUPPORTED_MEDIA_TYPE,
                "Payload has format that is not supported by the target resource method"),
        SVC_CANNOT_DESERIALIZE_AN_ENTITY_FROM_JSON_1(SERVICE_CODES, 12L, RHttpStatusCode.BAD_REQUEST,
                "Cannot deserialize an entity from JSON. Details: {detailsMessage}"),
        SVC_MULTI_DELETE_IDS_COUNT_EXCEEDS_MAX_ALLOWED_3(SERVICE_CODES, 13L, RHttpStatusCode.BAD_REQUEST,
                "Query parameter {queryParameterName} supports up to {max} comma-separated id values, but {actualNumber} were provided"),
        SVC_MULTI_DELETE_IDS_CANNOT_BE_EMPTY_1(SERVICE_CODES, 14L, RHttpStatusCode.BAD_REQUEST,
                "{ids} query parameter cannot be null or empty"),
        SVC_INCORRECT_NUMBER_OF_ARGUMENTS_IN_QUERY_FILTER_OPERATOR_4(SERVICE_CODES, 15L, RHttpStatusCode.BAD_REQUEST,
                "Query parameter {queryParameterName} has incorrect number of arguments in filter operation {property} {operationName}. Details: {detailsMessage}"),
        SVC_INVALID_VALUE_FORMAT_IN_QUERY_FILTER_OPERATOR_5(SERVICE_CODES, 16L, RHttpStatusCode.BAD_REQUEST,
                "Query parameter {queryParameterName} has invalid value format for operation {property} {operationName} {value}. Details: {detailsMessage}"),
        SVC_OBJECT_IN_USE_2(SERVICE_CODES, 17L, RHttpStatusCode.BAD_REQUEST,
                "Object is used by {ownerKind} with ids {ids}"),
        SVC_OBJECT_IN_USE_BY_DOMAIN_SETTINGS(SERVICE_CODES, 18L, RHttpStatusCode.BAD_REQUEST,
                "Object is used by domain settings"),
        SVC_SYSTEM_OBJECT_CANNOT_BE_DELETED_1(SERVICE_CODES, 19L, RHttpStatusCode.BAD_REQUEST,
                "System object {objectKind} cannot be deleted"),
        SVC_SYSTEM_OBJECT_CANNOT_BE_CREATED_1(SERVICE_CODES, 20L, RHttpStatusCode.BAD_REQUEST,
                "System object {objectKind} cannot be created"),
        SVC_SYSTEM_OBJECT_CANNOT_BE_UPDATED_1(SERVICE_CODES, 21L, RHttpStatusCode.BAD_REQUEST,
                "System object {objectKind} cannot be updated"),
        SVC_TOO_MANY_ACTIONS_IN_BULK_REQUEST_1(SERVICE_CODES, 22L, RHttpStatusCode.BAD_REQUEST,
                "Too many actions in a single bulk request. Maximum allowed is {maxNumberOfActionsAllowed}"),
        SVC_MYSELF_DOMAIN_ID_IN_URL_CANNOT_BE_USED_FOR_SYSTEM_USER_2(SERVICE_CODES, 23L, RHttpStatusCode.BAD_REQUEST,
                "Domain id {meDomainId} cannot be used in path parameter for system user {userName}, because system users are not associated with any particular domain"),
        SVC_DOMAIN_ID_IN_URL_NOT_FOUND_BY_1(SERVICE_CODES, 24L, RHttpStatusCode.BAD_REQUEST,
                "Domain with id {domainId} specified in path parameter not found"),
        SVC_DOMAIN_ID_IN_URL_DOES_NOT_MATCH_REGULAR_USER_LOGIN_NAME_3(SERVICE_CODES, 25L, RHttpStatusCode.BAD_REQUEST,
                "Domain id {urlDomainId} in path parameter does not match the actual domain id {userDomainId} for user {userName}"),
        SVC_MALFORMED_ID_2(SERVICE_CODES, 26L, RHttpStatusCode.BAD_REQUEST,
                "{objectKind} id value {id} has incorrect type"),
        SVC_NO_SERVER_WITH_FTP_ROLE(SERVICE_CODES, 27L, RHttpStatusCode.BAD_REQUEST,
                "Cannot find Server Instance with FTP role"),
        SVC_CONCURRENT_RESOURCE_MODIFICATION_1(SERVICE_CODES, 28L, RHttpStatusCode.BAD_REQUEST,
                "The target resource {objectKind} was concurrently modified. Please re-read the resource and resubmit the request"),

    /**
     * Base is 10100000 + 100000 = 10200000, so AP_TEST_CONNECTION_REQUEST_TIMED_OUT is 10200007.
     */
    AUTH_PROFILE_ACTION_CODES(SERVICE_CODES, Constants.DEFAULT_CODE_RANGE),
        AP_TEST_RETURNED_UNSUCCESSFUL_HTTP_RESPONSE_2(AUTH_PROFILE_ACTION_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "Auth profile test action failed with HTTP code {responseCode} {reasonPhrase}"),
        AP_TEST_GENERAL_SECURITY_ERROR_1(AUTH_PROFILE_ACTION_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "General security error: {debugMsg}"),
        AP_TEST_CANNOT_RECOVER_PRIVATE_KEY_FROM_KEYSTORE(AUTH_PROFILE_ACTION_CODES, 3L, RHttpStatusCode.BAD_REQUEST,
                "Private key key cannot be recovered from the keystore (e.g., the given password is wrong)."),
        AP_TEST_GENERAL_IO_ERROR_1(AUTH_PROFILE_ACTION_CODES, 4L, RHttpStatusCode.BAD_REQUEST,
                "General IO error: {debugMsg}"),
        AP_TEST_UNKNOWN_AUTH_SERVER_HOST(AUTH_PROFILE_ACTION_CODES, 5L, RHttpStatusCode.BAD_REQUEST,
                "Unknown auth server host"),
        AP_TEST_NO_ROUTE_TO_AUTH_SERVER_HOST(AUTH_PROFILE_ACTION_CODES, 6L, RHttpStatusCode.BAD_REQUEST,
                "No route to auth server host"),
        AP_TEST_CONNECTION_REQUEST_TIMED_OUT(AUTH_PROFILE_ACTION_CODES, 7L, RHttpStatusCode.BAD_REQUEST,
                "Connection request timed-out"),
        AP_TEST_TOKEN_REQUEST_TIMED_OUT_1(AUTH_PROFILE_ACTION_CODES, 8L, RHttpStatusCode.BAD_REQUEST,
                "Token request took longer than requested {requestTimeoutMillis} millisecond timeout"),

    /**
     * Base 10300000; every member of this range maps to CONFLICT rather than BAD_REQUEST.
     */
    CAMPAIGN_ACTIONS_CODES(AUTH_PROFILE_ACTION_CODES, Constants.DEFAULT_CODE_RANGE),
        CAMPAIGN_ILLEGAL_CAMPAIGN_STATE(CAMPAIGN_ACTIONS_CODES, 1L, RHttpStatusCode.CONFLICT,
                "Illegal campaign state"),
        CAMPAIGN_MAINTENANCE_MODE_STARTED(CAMPAIGN_ACTIONS_CODES, 2L, RHttpStatusCode.CONFLICT,
                "Maintenance mode started "),
        CAMPAIGN_MAX_RUNNING_CAMPAIGNS(CAMPAIGN_ACTIONS_CODES, 3L, RHttpStatusCode.CONFLICT,
                "Max Running Campaigns achieved"),
        CAMPAIGN_PROHIBITED_DIALING_MODE(CAMPAIGN_ACTIONS_CODES,  4L, RHttpStatusCode.CONFLICT,
                "Prohibited Dialing Mode"),
        CAMPAIGN_AUTODIAL_CAMPAIGN_SUPPRESSED(CAMPAIGN_ACTIONS_CODES,  5L, RHttpStatusCode.CONFLICT,
            "Autodial Campaign Suppressed"),

    CONTACT_FIELD_CODES(CAMPAIGN_ACTIONS_CODES, Constants.DEFAULT_CODE_RANGE),
        CONTACT_FIELD_CANNOT_BE_REMOVED_WHILE_THERE_ARE_RUNNING_CAMPAIGNS_1(CONTACT_FIELD_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "Cannot remove contact field while there are running campaigns. Total number of running campaigns {numberOfRunningCampaigns}"),
        CONTACT_FIELD_MAX_NUMBER_OF_FIELDS_CREATED(CONTACT_FIELD_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "Maximum number of CRM fields already created"),

    /**
     * Base 10500000; USER_HAS_NOT_PERMISSION_ACCESS_OBJECT_3 is the one member here with
     * NO_PERMISSION, the rest use BAD_REQUEST.
     */
    USER_CODES(CONTACT_FIELD_CODES, Constants.DEFAULT_CODE_RANGE),
        USER_MAX_COUNT_OBJECT_EXCEED_CODES_2(USER_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "Maximum user count has been reached. Current user' count: {currentCount}. Maximum allowed count: {maxCount}"),
        USER_IS_USED_IN_AGENT_ROLE_2(USER_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "Can't remove {role} role from user. User is used in Agent Group {group}"),
        USER_NICE_LICENSE(USER_CODES, 3L, RHttpStatusCode.BAD_REQUEST,
                "Attempt to exceed a number of Nice licenses"),
        USER_OS_LOGIN_NICE_SCREENING_IS_ABSENT(USER_CODES, 4L, RHttpStatusCode.BAD_REQUEST,
                "OSLogin of Agent in NICE Screening feature is not presented:"),
        USER_DNIS_ALREADY_ASSIGNED_3(USER_CODES, 5L, RHttpStatusCode.BAD_REQUEST,
                "DNIS [{dnisName}] already assigned to campaignId = {campaignId} , userId = {userId}"),
        USER_EXTENSION_LIMIT_EXCEED_3(USER_CODES, 6L, RHttpStatusCode.BAD_REQUEST,
                "all extensions with length from {min} to {max} and more than {start} are used."),
        USER_CANNOT_CHANGE_AGENT_ACTIVITY_STATUS_USED_IN_IVR_1(USER_CODES, 7L, RHttpStatusCode.BAD_REQUEST,
                "Cannot change user activity status. Object used in IVRs {ids}"),
        USER_IN_USE_BY_CAMPAIGN_DISPOSITION_2(USER_CODES, 8L, RHttpStatusCode.BAD_REQUEST,
                "User  is used by campaign with ids {id} and disposition with id {dispId}"),
        USER_CANNOT_REMOVE_PARTITION_ADMIN(USER_CODES, 9L, RHttpStatusCode.BAD_REQUEST,
                "Can't remove partition admin"),
        USER_EXTENSION_IS_USED_BY_CAMPAIGN_2(USER_CODES, 10L, RHttpStatusCode.BAD_REQUEST,
                "User extension {ext} is used by campaign with id {campaignId}"),
        USER_EXTENSION_IS_USED_BY_ANOTHER_USER_2(USER_CODES, 11L, RHttpStatusCode.BAD_REQUEST,
                "User extension {ext} is used by another user with id {userId}"),
        USER_HAS_NOT_PERMISSION_ACCESS_OBJECT_3(USER_CODES, 12L, RHttpStatusCode.NO_PERMISSION,
                "User has not permission {permission} to access object type {type} with id {id}"),
        USER_DOMAIN_UNDER_AUTH_MIGRATION(USER_CODES, 13L, RHttpStatusCode.BAD_REQUEST,
                "Domain is under authentication migration"),

    PROMPT_CODES(USER_CODES, Constants.DEFAULT_CODE_RANGE),
        PROMPT_IS_USED_BY_DISPOSITION_OF_CAMPAIGN_2(PROMPT_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "Prompt is used by disposition with id {dispositionId} of campaign with id {campaignId}"),
        PROMPT_NON_OVERRIDDEN_SYSTEM_PROMPT_CANNOT_BE_UPDATED(PROMPT_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "Non-overridden system prompt cannot be updated"),

    CALL_LIST_CODES(PROMPT_CODES, Constants.DEFAULT_CODE_RANGE),
        CALL_LIST_CANNOT_BE_REMOVED_WHILE_SUM_UPLOAD_IN_PROGRESS_1(CALL_LIST_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "Call list cannot be removed while SUM upload with id {scheduleId} is in progress"),

    ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CODES(CALL_LIST_CODES, Constants.DEFAULT_CODE_RANGE),
        ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CANNOT_BE_UPDATED_BECAUSE_IT_IS_USED_BY_RUNNING_RULES_1(ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "The destination cannot be updated because it is used by the running rules {runningRuleIds}"),
        ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CANNOT_BE_REMOVED_BECAUSE_IT_IS_USED_BY_RULES_1(ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "The destination cannot be removed because it is used by the rules {ruleIds}"),

    ADVANCED_RECORDING_UPLOAD_RULE_CODES(ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CODES, Constants.DEFAULT_CODE_RANGE),
        AR_UPLOAD_RULE_CANNOT_BE_UPDATED_BECAUSE_IT_IS_RUNNING_RE_UPLOAD(ADVANCED_RECORDING_UPLOAD_RULE_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "The upload rule cannot be updated because it is running re-upload operation"),
        AR_UPLOAD_RULE_CANNOT_BE_REMOVED_BECAUSE_IT_IS_RUNNING_RE_UPLOAD(ADVANCED_RECORDING_UPLOAD_RULE_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "The upload rule cannot be removed because it is running re-upload operation"),
        AR_UPLOAD_FILE_EXPORT_MANAGER_SERVICE_NOT_FOUND(ADVANCED_RECORDING_UPLOAD_RULE_CODES, 3L, RHttpStatusCode.BAD_REQUEST,
                "File Export Manager service not found"),
        AR_UPLOAD_TASK_NOT_FOUND_TO_CANCEL_2(ADVANCED_RECORDING_UPLOAD_RULE_CODES, 4L, RHttpStatusCode.BAD_REQUEST,
                "Cannot find re-upload task with id {taskId} for rule {ruleId}"),
        AR_CANNOT_START_UPLOAD_OF_ALREADY_RUNNING_TASK_2(ADVANCED_RECORDING_UPLOAD_RULE_CODES, 5L, RHttpStatusCode.BAD_REQUEST,
                "Cannot start already running re-upload. Running task id {taskId} for rule {ruleId}"),
        /**
         * The only constant in the enum with a nonzero importance: the five-argument constructor
         * passes 10 through, while all other constructors set 0. Its code is 10900000 + 6 =
         * 10900006.
         */
        AR_UPLOAD_START_NO_PATTERNS_CONFIGURED(ADVANCED_RECORDING_UPLOAD_RULE_CODES, 6L, 10,  RHttpStatusCode.BAD_REQUEST,
                "No patterns configured to start upload."),

    /**
     * Base 11000000. These constants are written one per line but follow the same base-plus-offset
     * rule, running from 11000001 to 11000014.
     */
    FILE_TRANSFER_TESTER_CODES(ADVANCED_RECORDING_UPLOAD_RULE_CODES, Constants.DEFAULT_CODE_RANGE),
        FTT_PROTOCOL_ERROR(FILE_TRANSFER_TESTER_CODES, 1L, RHttpStatusCode.BAD_REQUEST, "Protocol related error occurred"),
        FTT_SSL_ERROR(FILE_TRANSFER_TESTER_CODES, 2L, RHttpStatusCode.BAD_REQUEST, "Failed to establish SSL connection"),
        FTT_CONNECTION_REFUSED(FILE_TRANSFER_TESTER_CODES, 3L, RHttpStatusCode.BAD_REQUEST, "Connection to server refused"),
        FTT_LOW_LEVEL_ERROR(FILE_TRANSFER_TESTER_CODES, 4L, RHttpStatusCode.BAD_REQUEST, "Unknown transfer error"),
        FTT_TRANSFER_FAILED(FILE_TRANSFER_TESTER_CODES, 5L, RHttpStatusCode.BAD_REQUEST, "File transmission failed. It can be because of firewall or because of space limit"),
        FTT_FAILED_TO_CREATE_FILE(FILE_TRANSFER_TESTER_CODES, 6L, RHttpStatusCode.BAD_REQUEST, "Failed to create test file. Settings for the server must be fixed"),
        FTT_FAILED_TO_CHANGE_DIRECTORY(FILE_TRANSFER_TESTER_CODES, 7L, RHttpStatusCode.BAD_REQUEST, "Failed to change directory. Settings for the server must be fixed "),
        FTT_FAILED_TO_CREATE_DIRECTORY(FILE_TRANSFER_TESTER_CODES, 8L, RHttpStatusCode.BAD_REQUEST, "Failed to create directory. Settings for the server must be fixed"),
        FTT_HOST_UNREACHABLE(FILE_TRANSFER_TESTER_CODES, 9L, RHttpStatusCode.BAD_REQUEST, "Host or network is unreachable or FTP server does not exist"),
        FTT_FTP_SERVER_NEGATIVE_REPLY(FILE_TRANSFER_TESTER_CODES, 10L, RHttpStatusCode.BAD_REQUEST, "Unexpected FTP service reply"),
        FTT_LOGIN_FAIL(FILE_TRANSFER_TESTER_CODES, 11L, RHttpStatusCode.BAD_REQUEST, "Incorrect FTP server login credentials"),
        FTT_SETTING_OPTION_FAIL(FILE_TRANSFER_TESTER_CODES, 12L, RHttpStatusCode.BAD_REQUEST, "FTP server does not support requested options"),
        FTT_HOST_UNKNOWN(FILE_TRANSFER_TESTER_CODES, 13L, RHttpStatusCode.BAD_REQUEST, "Host unknown"),
        FTT_FTP_SERVER_DID_NOT_REPLY(FILE_TRANSFER_TESTER_CODES, 14L, RHttpStatusCode.BAD_REQUEST, "FTP Server did not reply. The FTP server may not be running"),

    IVR_OWNERSHIP_CODES(FILE_TRANSFER_TESTER_CODES, Constants.DEFAULT_CODE_RANGE),
        OWN_USER_HAS_NOT_PERMISSION_TO_CHANGE_OWNERSHIP(IVR_OWNERSHIP_CODES, 1L, RHttpStatusCode.NO_PERMISSION,
                "Current user has not permission to change ownership"),
        OWN_ALREADY_EXISTS(IVR_OWNERSHIP_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "Ownership already exist"),
        OWN_OWNER_IS_NOT_DEFINED(IVR_OWNERSHIP_CODES, 3L, RHttpStatusCode.BAD_REQUEST,
                "Owner is not defined"),
        OWN_OWNER_HAS_NOT_ALL_PERMISSIONS(IVR_OWNERSHIP_CODES, 4L, RHttpStatusCode.NO_PERMISSION,
                "Owner has not all permissions"),
    /**
     * Last range, base 11200000; a further range would chain from DNC_IMPORT_CODES in the same
     * way, placed before the semicolon that ends the constant list.
     */
    DNC_IMPORT_CODES(IVR_OWNERSHIP_CODES, Constants.DEFAULT_CODE_RANGE),
        /**
         * The template is joined from two literals at compile time, so it is parsed as one string
         * holding three placeholders.
         */
        DNC_IMPORT_RESTRICTED_BETWEEN_HOURS_3(DNC_IMPORT_CODES, 1L, RHttpStatusCode.BAD_REQUEST,
                "DNC list import is currently restricted. This function is only enabled between hours {startHour} and {endHour}. "
                        + "The import of size less than or equal to {safeBatchSize} phone numbers is allowed at any time"),
        DNC_IMPORT_DISABLED_FOR_DOMAIN(DNC_IMPORT_CODES, 2L, RHttpStatusCode.BAD_REQUEST,
                "DNC list import is disabled for this domain");

    /**
     * Holds every constant's code, markers and UNKNOWN included. Java forbids an enum constructor
     * from touching a non-constant static field like this one, which is why it is filled in the
     * static block instead.
     */
    private static final Map<Long, RApiErrorCode> CODE_TO_API_ERROR_CODE;

    static {
        // The static block runs after every constant has been constructed, so values() is
        // complete. HashMap.put keeps the last constant for a repeated code, so two constants
        // sharing a code would leave the earlier one unreachable through resolve and fromValue.
        // The map is only read after this block.
        CODE_TO_API_ERROR_CODE = new HashMap<>();
        for (RApiErrorCode c : values()) {
            CODE_TO_API_ERROR_CODE.put(c.code, c);
        }
    }

    /**
     * Absolute code; for members the base and offset are already summed at construction.
     */
    private final long code;

    /**
     * Ranking value reported by getImportance; 0 unless the five-argument constructor is used.
     */
    private final int importance;

    /**
     * Null for range markers, which carry no status.
     */
    private final RHttpStatusCode httpErrorCode;

    /**
     * Template with {name} placeholders; null for markers.
     */
    private final String messageWithParams;

    /**
     * Placeholder names extracted from the template by ApiErrorUtils.getRequiredParamNames; an
     * empty set for markers, so markers report no parameters.
     */
    private final Set<String> orderedParamNames;

    /**
     * Specifies default base error code range. You may create error code range greater than this default value.
     */
    private static class Constants {
        /**
         * Width of each range; member offsets must stay below it to avoid entering the next range.
         * Kept in a nested class because an enum's constants have to be listed first, and they
         * refer to this value by name before any field of the enum itself is declared.
         */
        static final long DEFAULT_CODE_RANGE = 100000L;
    }

    /**
     * Marker constructor: only the code is set and importance is 0. ImmutableSet.of() gives a
     * non-null empty set, so getOrderedParamNames never returns null, even for markers.
     */
    RApiErrorCode(long code) {
        this.code = code;
        this.importance = 0;

        this.httpErrorCode = null;
        this.messageWithParams = null;
        this.orderedParamNames = ImmutableSet.of();
    }

    /**
     * Builds a marker relative to another marker; the new base is baseCode.code + code, where code
     * is the range width in every use here.
     */
    RApiErrorCode(RApiErrorCode baseCode, long code) {
        this(baseCode.code + code);
    }

    /**
     * Used by UNKNOWN: absolute code with the default importance of 0.
     */
    RApiErrorCode(long code, RHttpStatusCode httpErrorCode, String messageWithParams) {
        this(code, 0, httpErrorCode, messageWithParams);
    }

    /**
     * All full constructors end here. Templates are parsed once per constant during class
     * initialization, so an exception from getRequiredParamNames would surface as a failure to
     * initialize the whole enum.
     */
    RApiErrorCode(long code, int importance, RHttpStatusCode httpErrorCode, String messageWithParams) {
        this.code = code;
        this.importance = importance;
        this.httpErrorCode = httpErrorCode;
        this.messageWithParams = messageWithParams;
        this.orderedParamNames = ApiErrorUtils.getRequiredParamNames(messageWithParams);
    }

    /**
     * Member constructor: the offset is added to the marker's absolute code, e.g. USER_CODES
     * (10500000) + 5 gives 10500005 for USER_DNIS_ALREADY_ASSIGNED_3.
     */
    RApiErrorCode(RApiErrorCode baseCode, long code, RHttpStatusCode httpErrorCode, String messageWithParams) {
        this(baseCode.code + code, httpErrorCode, messageWithParams);
    }

    /**
     * Same as above but passes an explicit importance through; only
     * AR_UPLOAD_START_NO_PATTERNS_CONFIGURED uses it.
     */
    RApiErrorCode(RApiErrorCode baseCode, long code, int importance, RHttpStatusCode httpErrorCode, String messageWithParams) {
        this(baseCode.code + code, importance, httpErrorCode, messageWithParams);
    }

    /**
     * Null-tolerant lookup: null, or a code not in the map, gives an empty Optional, unlike
     * fromValue, which maps unknown codes to UNKNOWN. A marker code such as 10100000 resolves to
     * its marker, whose status and message are null.
     */
    public static Optional<RApiErrorCode> resolve(Long errorCode) {
        if (errorCode == null) {
            return Optional.empty();
        }
        return Optional.ofNullable(CODE_TO_API_ERROR_CODE.get(errorCode));
    }

    /**
     * Creates an error builder for this code.
     *
     * @return ErrorBuilder that could be used to create an {@link RApiError}
     */
    public RApiErrorBuilder toErrorBuilder() {
        // Every delegating method below goes through here, so the constant itself keeps no builder
        // state; later calls should be chained on the returned builder, not made again on the
        // constant.
        return RApiError.builderForCode(this);
    }

    /**
     * Jackson writes the constant as its numeric code, e.g. SEC_NOT_AUTHENTICATED as 10000006; the
     * primitive field is autoboxed.
     */
    @JsonValue
    public Long value() {
        return code;
    }

    /**
     * Inverse of value() for Jackson: the text is parsed with Long.valueOf, so a non-numeric or
     * null string throws NumberFormatException instead of yielding UNKNOWN. A numeric code missing
     * from the map, such as 42, returns UNKNOWN, so this never returns null.
     */
    @JsonCreator
    public static RApiErrorCode fromValue(String value) {
        RApiErrorCode constant = CODE_TO_API_ERROR_CODE.get(Long.valueOf(value));
        if (constant == null) {
            return UNKNOWN;
        } else {
            return constant;
        }
    }

    /**
     * Sets entity ID
     *
     * @param entityId to set
     * @return error code builder with {@code entityId} set
     */
    @Override
    public RApiErrorBuilder entityId(String entityId) {
        return this.toErrorBuilder().entityId(entityId);
    }

    /**
     * Sets trace ID
     *
     * @param traceId to set
     * @return error code builder with {@code traceId} set
     */
    @Override
    public RApiErrorBuilder traceId(String traceId) {
        return this.toErrorBuilder().traceId(traceId);
    }

    /**
     * Sets entity name
     *
     * @param entityName to set
     * @return error code builder with {@code entityName} set
     */
    @Override
    public RApiErrorBuilder entityName(String entityName) {
        return this.toErrorBuilder().entityName(entityName);
    }

    /**
     * Like the setters above, each of these starts from toErrorBuilder and returns that builder,
     * so a chain such as SVC_OBJECT_NOT_FOUND_2.objectKind(k).requestPath(p) continues on the
     * builder after its first call.
     */
    @Override
    public RApiErrorBuilder objectKind(String objectKind) {
        return this.toErrorBuilder().objectKind(objectKind);
    }

    @Override
    public RApiErrorBuilder requestPath(String path) {
        return this.toErrorBuilder().requestPath(path);
    }

    @Override
    public RApiErrorBuilder addValidationError(RValidationError validationError) {
        return this.toErrorBuilder().addValidationError(validationError);
    }

    @Override
    public RApiErrorBuilder params(Map<String, ?> params) {
        return this.toErrorBuilder().params(params);
    }

    /**
     * firstParam is separate from the varargs, so at least one value is required at compile time;
     * the values are positional, to be taken in the order of the template's placeholders.
     */
    @Override
    public RApiErrorBuilder paramValuesInOrder(Object firstParam, Object... otherParams) {
        return this.toErrorBuilder().paramValuesInOrder(firstParam, otherParams);
    }

    /**
     * Builds straight from this constant with nothing else set; for a constant whose template has
     * placeholders, set values first through params or paramValuesInOrder on a builder.
     */
    @Override
    public RApiError build() {
        return this.toErrorBuilder().build();
    }

    public long getCode() {
        return code;
    }

    /**
     * 0 for every constant except AR_UPLOAD_START_NO_PATTERNS_CONFIGURED, which has 10.
     */
    public int getImportance() {
        return importance;
    }

    /**
     * May be null for markers, so a caller that resolves arbitrary codes must handle a missing
     * status.
     */
    public RHttpStatusCode getHttpErrorCode() {
        return httpErrorCode;
    }

    @Override
    public String getMessageWithParams() {
        // Null for markers; otherwise the raw template with its {name} placeholders still in
        // place.
        return messageWithParams;
    }

    @Override
    public Set<String> getOrderedParamNames() {
        return orderedParamNames;
    }

}
