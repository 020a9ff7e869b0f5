/*
 * Translates each IVR script error into REST error entries, pushing them into the
 * ValidationErrorReporter given at construction. Name and script-definition problems are reported
 * against a request property, icon problems as standalone validation errors, and permission,
 * in-use and ownership problems as API errors. The reporter is the only state, so one instance can
 * handle several errors bound for the same reporter.
 */
package com.syratec.ws.admin.rest.scripts.validator;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectInfoProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationError;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

public class IvrScriptDomainErrorVisitor implements IvrScriptDomainError.IvrScriptDomainErrorVisitor {

    private final ValidationErrorReporter errorConsumer;

    public IvrScriptDomainErrorVisitor(ValidationErrorReporter errorConsumer) {
        this.errorConsumer = errorConsumer;
    }

    @Override
    public void visit(IvrScriptDomainError.InvalidNameValidationException e) {
        // The invalid characters are the single message parameter, and the submitted name is
        // recorded as the rejected value.
        errorConsumer.reportErrorForProperty(RObjectInfoProperty.NAME,
                RValidationErrorCode.INVALID_CHARACTERS_1.paramValuesInOrder(e.getInvalidChars())
                        .rejectedValue(e.getName()));
    }

    @Override
    public void visit(IvrScriptDomainError.DuplicateScriptNameException e) {
        String duplicateName = e.getName();
        errorConsumer.reportErrorForProperty(RObjectInfoProperty.NAME,
                RValidationErrorCode.NAME_ALREADY_EXISTS_1.paramValuesInOrder(duplicateName)
                        .rejectedValue(duplicateName));
    }

    @Override
    public void visit(IvrScriptDomainError.InvalidScriptFormatException e) {
        ScriptException scriptException = e.getReason();
        // When the script exception lists no individual problems, its own message is reported
        // once; otherwise each problem gets its own entry, so a script with three problems yields
        // three errors on the XML definition property.
        if (scriptException.getProblems().isEmpty()) {
            errorConsumer.reportErrorForProperty(RIvrScriptRequestProperty.XML_DEFINITION,
                    RValidationErrorCode.IVR_INVALID_SCRIPT_1.paramValuesInOrder(scriptException.getMessage())
                    );
        } else {
            for (Exception ex : e.getReason().getProblems()) {
                errorConsumer.reportErrorForProperty(RIvrScriptRequestProperty.XML_DEFINITION,
                        RValidationErrorCode.IVR_INVALID_SCRIPT_1.paramValuesInOrder(ex.getMessage()));
            }
        }
    }

    @Override
    public void visit(IvrScriptDomainError.PermissionScriptException e) {
        AccessDeniedException ade = e.getReason();
        // The three parameters, in order, are the permission name, the entity type name and the
        // entity id, matching the three-parameter code.
        errorConsumer.reportAsApiError(RApiErrorCode.USER_HAS_NOT_PERMISSION_ACCESS_OBJECT_3.paramValuesInOrder(
                ade.getPermission().name(),
                ade.getEntityId().getType().name(),
                ade.getEntityId().getId())
        );
    }

    @Override
    public void visit(IvrScriptDomainError.ObjectInUseException e) {
        // The domain object type is converted to its REST object kind before it becomes text; the
        // id collection is passed as the second parameter.
        errorConsumer.reportAsApiError(RApiErrorCode.SVC_OBJECT_IN_USE_2.paramValuesInOrder(
                RObjectKind.fromDomainType(e.getTypeUsedBy()).toString(), e.getIdsOfObjectsUsedBy()));
    }
    
    @Override
    public void visit(IvrScriptDomainError.InvalidIconFormatException e) {
        // The icon format error takes no parameters, so the exception's message is not forwarded.
        errorConsumer.reportError(RValidationError.builderForCode(RValidationErrorCode.IVR_INVALID_ICON_FORMAT).build());
    }

    @Override
    public void visit(IvrScriptDomainError.InvalidIconSizeException e) {
        // Passes expected height, then width, as the two parameters.
        errorConsumer.reportError(RValidationErrorCode.IVR_INVALID_ICON_SIZE_2.paramValuesInOrder(e.getExpectedHeight(), e.getExpectedWidth()).build());
    }

    @Override
    public void visit(IvrScriptDomainError.OwnershipDomainError e) {
        // Each classified ownership type maps to one API code; the not-found case reuses the
        // generic not-found code with the error's object type and id, and the unknown case becomes
        // an internal server error.
        switch (e.getType()) {
            case USER_HAS_NOT_PERMISSION_TO_CHANGE_OWNERSHIP:
                errorConsumer.reportAsApiError(RApiErrorCode.OWN_USER_HAS_NOT_PERMISSION_TO_CHANGE_OWNERSHIP);
                break;
            case OWNERSHIP_ALREADY_EXISTS:
                errorConsumer.reportAsApiError(RApiErrorCode.OWN_ALREADY_EXISTS);
                break;
            case OWNER_IS_NOT_DEFINED:
                errorConsumer.reportAsApiError(RApiErrorCode.OWN_OWNER_IS_NOT_DEFINED);
                break;
            case OWNERSHIP_IS_NOT_FOUND:
                errorConsumer.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2
                        .paramValuesInOrder(e.getObjectType(), e.getId()));
                break;
            case OWNER_HAS_NOT_ALL_PERMISSIONS:
                errorConsumer.reportAsApiError(RApiErrorCode.OWN_OWNER_HAS_NOT_ALL_PERMISSIONS);
                break;
            case UNKNOWN_OWNERSHIP_ERROR:
                errorConsumer.reportAsApiError(RApiErrorCode.SVC_INTERNAL_SERVER_ERROR);
                break;
            // The constructor always sets a type, so this branch is reached only by a constant
            // that has no case above, and it reports nothing.
            default:
                break;
        }
    }
}
