/*
 * Turns user-domain failures into API error reports. Each visit overload handles one
 * UserDomainError subtype and passes the result to the injected ValidationErrorReporter. Depending
 * on the case it reports a field-style RValidationError built from a code and ordered parameters,
 * an RApiErrorCode (with or without parameters), a property-scoped error, or a generic error built
 * from the domain error itself. The visitor holds nothing but the reporter. The reporter decides
 * how reported errors are collected and rendered, so the order in which visit methods are called
 * is left to the caller. In every call here, the trailing digit of a code name equals the number
 * of parameter values passed with it.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import lombok.RequiredArgsConstructor;

@RequiredArgsConstructor
public class UserDomainErrorToApiVisitor implements UserDomainError.UserDomainErrorVisitor {
    /**
     * Sink for every translation below; Lombok's RequiredArgsConstructor makes it the sole
     * constructor argument, so the visitor cannot exist without one.
     */
    private final ValidationErrorReporter errorConsumer;

    @Override
    public void visit(UserDomainError.CommonUserDomainError e) {
        // Most codes map one-to-one onto a parameterless validation code; only a few carry the
        // domain message or switch to an API-level or generic report.
        switch (e.getCode()) {
            case COMMON_USER_ERROR:
                // The domain message is forwarded as the single parameter, matching the _1 suffix
                // of the target code.
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_COMMON_ERROR_CODE_1)
                    .paramValuesInOrder(e.getMessage())
                    .build());
                break;
            case USER_HAS_NOTHING_ROLES_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_HAS_NOTHING_ROLES)
                    .build());
                break;
            case USER_HAS_NOTHING_PERMISSION_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_HAS_NOTHING_PERMISSION)
                    .build());
                break;
            case NOT_FULL_ADMIN_PERMISSION_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_HAS_NOT_FULL_ADMIN_PERMISSION)
                    .build());
                break;
            case ACCESS_BILLING_PERMISSION_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_ACCESS_BILLING_PERMISSION_ERROR)
                    .build());
                break;
            case LOGGED_IN_USER_HAS_NOT_ACCESS_BILLING_PERMISSION_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_LOGGED_IN_USER_HAS_NOT_ACCESS_BILLING_PERMISSION_ERROR)
                    .build());
                break;
            case CANNOT_CHANGE_ACCESS_BILLING_PERMISSION_YOURSELF_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_CHANGE_ACCESS_BILLING_PERMISSION_YOURSELF_ERROR)
                    .build());
                break;
            // Both media-type codes fall through to the same validation code and forward the
            // domain message, so the response tells them apart only by that message text.
            case MEDIA_TYPE_ERROR:
            case MEDIA_TYPE_NOT_SELECTED_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_MEDIA_TYPE_INCORRECT_1)
                    .paramValuesInOrder(e.getMessage())
                    .build());
                break;
            case MISSED_OS_LOGIN_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_MISSED_OS_LOGIN)
                    .build());
                break;
            case NICE_LICENCE_ERROR:
                // Licence and screening problems are reported as API errors rather than field
                // validation errors, so they reach the client through a different reporter path.
                errorConsumer.reportAsApiError(RApiErrorCode.USER_NICE_LICENSE);
                break;
            case NICE_SCREEN_WRONG_CONFIG_ERROR:
                errorConsumer.reportAsApiError(RApiErrorCode.USER_OS_LOGIN_NICE_SCREENING_IS_ABSENT);
                break;
            case INCORRECT_FLAGS_ERROR:
                // Passes the domain error object itself, letting the reporter build its generic
                // error from the exception rather than from a code chosen here.
                errorConsumer.reportGenericErrorFromException(e);
                break;
            case PWD_POLICY_VIOLATION_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_PWD_POLICY_VIOLATION)
                    .build());
                break;
            case PROFILE_WAS_CHANGED_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_PROFILE_WAS_CHANGED)
                    .build());
                break;
            case CANNOT_REMOVE_YOURSELF_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_CANNOT_REMOVE_YOURSELF)
                    .build());
                break;
            case CHANGE_NAME_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_NAME_CANNOT_BE_CHANGED)
                    .build());
                break;
            case CANNOT_MODIFY_PARTITION_ADMIN:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_CANNOT_MODIFY_PARTITION_ADMIN)
                    .build());
                break;
            case CANNOT_REMOVE_ADMIN_ROLE:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_CANNOT_REMOVE_ADMIN_ROLE)
                    .build());
                break;
            case CANNOT_CHANGE_ADMIN_PERMISSION:
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_CANNOT_CHANGE_ADMIN_PERMISSION)
                    .build());
                break;
            case UNKNOWN_ERROR:
                // An unknown domain failure surfaces as an internal server error rather than a
                // validation error.
                errorConsumer.reportAsApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
                break;
            // Any code not listed above reports nothing, so such an error produces no entry from
            // this visitor.
            default:
                break;
        }
    }

    @Override
    public void visit(UserDomainError.ClientError e) {
        // All four listed codes forward the offending permission name as their one parameter; they
        // differ only in the target code.
        switch (e.getCode()) {
            case CANNOT_DISABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_CANNOT_DISABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_1)
                    .paramValuesInOrder(e.getPermissionName())
                    .build());
                break;
            case CANNOT_ENABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_CANNOT_ENABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_1)
                    .paramValuesInOrder(e.getPermissionName())
                    .build());
                break;
            case CANNOT_ENABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_CANNOT_ENABLE_PERMISSION_FOR_DISABLED_WEB_FOR_DOMAIN_1)
                    .paramValuesInOrder(e.getPermissionName())
                    .build());
                break;
            case CANNOT_DISABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR:
                errorConsumer.reportError(RValidationError.builderForCode(
                    RValidationErrorCode.USER_CANNOT_DISABLE_PERMISSION_FOR_DISABLED_WEB_FOR_DOMAIN_1)
                    .paramValuesInOrder(e.getPermissionName())
                    .build());
                break;
            default:
                // Unlike the common-error switch, an unmatched client-error code is still
                // reported, as an internal server error.
                errorConsumer.reportAsApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
        }
    }

    @Override
    public void visit(UserDomainError.DisabledBothPermissionError e) {
        // Both permission names are passed in the order first, then second, filling the two slots
        // of the _2 code.
        errorConsumer.reportError(RValidationError.builderForCode(
            RValidationErrorCode.USER_CANNOT_DISABLE_BOTH_PERMISSIONS_2)
            .paramValuesInOrder(e.getFirstPerm(), e.getSecondPerm())
            .build());
    }

    @Override
    public void visit(UserDomainError.UserCountLimitDomainError e) {
        // Parameters are the current count followed by the maximum, e.g. count 51 and maximum 50
        // fill the two slots in that order.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_MAX_COUNT_OBJECT_EXCEED_CODES_2
                .paramValuesInOrder(e.getCount(), e.getMaximum()));
    }

    @Override
    public void visit(UserDomainError.UserExtensionLimitDomainError e) {
        // Three values fill the _3 code in the fixed order minimum extension length, maximum
        // extension length, minimum generated extension.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_EXTENSION_LIMIT_EXCEED_3
            .paramValuesInOrder(e.getMinExtLen(), e.getMaxExtLen(), e.getMinGenExt())
            .build());
    }

    @Override
    public void visit(UserDomainError.ExtensionAlreadyInUseByCampaignError e) {
        // Extension value first, then the campaign id that already holds it.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_EXTENSION_IS_USED_BY_CAMPAIGN_2.paramValuesInOrder(e.getExt(), e.getId()));
    }

    @Override
    public void visit(UserDomainError.ExtensionAlreadyInUseByUserError e) {
        // Same parameter order as the campaign case, but the id here identifies the other user
        // holding the extension.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_EXTENSION_IS_USED_BY_ANOTHER_USER_2.paramValuesInOrder(e.getExt(), e.getId()));
    }

    @Override
    public void visit(UserDomainError.ExtensionIncorrectFormatError e) {
        // The rejected extension string is echoed back as the only parameter.
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_EXTENSION_INCORRECT_FORMAT_1)
            .paramValuesInOrder(e.getExt())
            .build());
    }

    @Override
    public void visit(UserDomainError.ExtensionLengthTooSmallError e) {
        // Only the minimum length is reported, not the submitted extension.
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_EXTENSION_TOO_SMALL_1)
            .paramValuesInOrder(e.getMinLenght())
            .build());
    }

    @Override
    public void visit(UserDomainError.ExtensionLengthTooLargeError e) {
        // Mirrors the too-small case, reporting only the maximum length.
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_EXTENSION_TOO_LARGE_1)
            .paramValuesInOrder(e.getMaxLength())
            .build());
    }

    @Override
    public void visit(UserDomainError.UserRoleIsUsedInAgentGroupError e) {
        // Id comes before role in the parameter list, matching the two slots of the code.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_IS_USED_IN_AGENT_ROLE_2.paramValuesInOrder(e.getId(), e.getRole()));
    }

    @Override
    public void visit(UserDomainError.DnisAlreadyAssignedError e) {
        // Three parameters in order: DNIS name, campaign id, user id.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_DNIS_ALREADY_ASSIGNED_3
            .paramValuesInOrder(e.getDnisName(), e.getCampaignId(), e.getUserId()));
    }

    @Override
    public void visit(UserDomainError.DnisNotFoundError e) {
        // Reuses the service-wide not-found code, with DNIS as the object kind and the missing id
        // as the second parameter.
        errorConsumer.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(RObjectKind.DNIS, e.getId()));
    }

    @Override
    public void visit(UserDomainError.UserNameExistsError e) {
        // Uses the shared name-exists code rather than a user-specific one, with the duplicate
        // name as its parameter.
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.NAME_ALREADY_EXISTS_1)
            .paramValuesInOrder(e.getName())
            .build());
    }

    @Override
    public void visit(UserDomainError.CannotChangeAgentActivityStatusUsedInIvrError e) {
        // The IVR list is handed over as one value, filling the single slot of the _1 code.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_CANNOT_CHANGE_AGENT_ACTIVITY_STATUS_USED_IN_IVR_1
            .paramValuesInOrder(e.getIvrs()));
    }

    @Override
    public void visit(UserDomainError.UserIsUsedByCampaignDispositionError e) {
        // Both ids are converted with toString before being passed.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_IN_USE_BY_CAMPAIGN_DISPOSITION_2
            .paramValuesInOrder(e.getCampaignId().toString(), e.getDispId().toString()));
    }

    @Override
    public void visit(UserDomainError.UserIsUsedByError e) {
        // The owner's domain type is converted into an API object kind, so the client sees the API
        // naming for whatever holds the user.
        errorConsumer.reportAsApiError(RApiErrorCode.SVC_OBJECT_IN_USE_2
            .paramValuesInOrder(RObjectKind.fromDomainType(e.getOwnerObjectType()), e.getId()));
    }

    @Override
    public void visit(UserDomainError.InvalidUserGreetingFormatError e) {
        // Reported against the greeting FILE property instead of as a free-standing error, so the
        // client can tie it to that field.
        errorConsumer.reportErrorForProperty(RGreetingProperty.FILE, RValidationErrorCode.USER_GREETING_IS_INVALID);
    }

    @Override
    public void visit(UserDomainError.EmptyUserGreetingError e) {
        // Same property as the invalid-format case, but with the generic must-not-be-empty code.
        errorConsumer.reportErrorForProperty(RGreetingProperty.FILE, RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(UserDomainError.CanChangePasswordPolicyError e) {
        // Only one reason is handled; any other reason reports nothing.
        switch (e.getReason()) {
            case MUST_CHANGE_PWD_WITHOUT_CAN_CHANGE_PWD:
                // The four values read as two property/value pairs: mustChangePassword set to true
                // depends on canChangePassword being true.
                errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.PROPERTY_VALUE_DEPENDS_ON_PROPERTY_VALUE_4)
                    .paramValuesInOrder("mustChangePassword", true, "canChangePassword", true)
                    .build());
                break;
        }
    }

    @Override
    public void visit(UserDomainError.SkillsNotFoundError e) {
        // The whole collection of missing skill ids goes in as one parameter, next to the SKILL
        // object kind.
        errorConsumer.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2
                .paramValuesInOrder(RObjectKind.SKILL, e.getIds()));
    }

    @Override
    public void visit(UserDomainError.UserHasNotAnyPermissionsForRoleDomainError e) {
        // The role name is the single parameter, identifying which role has no permissions.
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.USER_HAS_NOTHING_PERMISSION_FOR_ROLE_1)
                .paramValuesInOrder(e.getRoleName())
                .build());
    }

    @Override
    public void visit(UserDomainError.PhoenixDomainError e) {
        // Reports a fixed API code with no parameters; nothing from the domain error is read.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_DOMAIN_UNDER_AUTH_MIGRATION);
    }
}
