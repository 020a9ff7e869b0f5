/*
 * Turns contact-field domain errors into entries on a shared ValidationErrorReporter by acting as
 * a visitor, with one visit overload per error type. Each overload picks an error code, fills its
 * parameters in a fixed order and, when the error concerns one field, attaches it to an
 * RContactFieldProperty path. Domain enums are converted through fromDomain, and null is passed as
 * the parameter when no REST value exists. Errors that wrap a cause cast that cause to the type
 * they expect. Restriction errors are handed to CrmFieldErrorTranslator.translate with the same
 * reporter.
 */
package com.syratec.ws.admin.rest.contactfields.model.validation;

import static com.syratec.util.CastUtils.cast;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.CONTACT_FIELD_CANNOT_BE_REMOVED_WHILE_THERE_ARE_RUNNING_CAMPAIGNS_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.CONTACT_FIELD_MAX_NUMBER_OF_FIELDS_CREATED;
import static com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode.SVC_SYSTEM_OBJECT_CANNOT_BE_CREATED_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CONTACT_FIELD_CANDIDATE_DATA_TYPE_INCOMPATIBLE_WITH_ORIGINAL_MAPPED_DATA_TYPE_3;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CONTACT_FIELD_CANDIDATE_MAPPED_TYPE_INCOMPATIBLE_WITH_ORIGINAL_DATA_TYPE_3;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CONTACT_FIELD_CANDIDATE_MAPPED_TYPE_INCOMPATIBLE_WITH_ORIGINAL_MAPPED_TYPE_4;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.CONTACT_FIELD_CUSTOM_RESTRICTIONS_ARE_PROHIBITED_FOR_FIELD_TYPE_1;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED;
import static com.syratec.ws.admin.rest.contactfields.model.validation.CrmFieldErrorTranslator.translate;

import com.syratec.inf.interfaces.CRMMaxCustomFieldsException;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.InfException;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.CannotCreateSystemContactFieldException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.CannotRemoveBecauseOfRunningCampaignsException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.CannotUpdateSystemFieldTypeException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.ContactFieldDomainErrorVisitor;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.CrmFieldRestrictionError;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.CustomRestrictionsCannotBeUpdatedException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.CustomRestrictionsNotAllowedForContactFieldTypeException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.DataTypeCannotBeUpdatedException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.DomainValidationFailedException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.GenericInfException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.GenericRemoveException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.NameOfSystemFieldCannotBeUpdatedException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.OrigMappedTypeIncompatibleWithCandidateMappedTypeException;
import com.syratec.ws.admin.rest.contactfields.domain.ContactFieldDomainError.OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldType;
import com.syratec.ws.admin.rest.contactfields.model.RMappedContentType;

import javax.ejb.RemoveException;

public class ContactFieldErrorTranslator implements ContactFieldDomainErrorVisitor {

    /**
     * Every result goes here: the visit methods return nothing and the translator keeps no other
     * state.
     */
    private final ValidationErrorReporter errorReporter;

    /**
     * No single property is to blame, so the exception itself becomes a generic error.
     */
    @Override
    public void visit(DomainValidationFailedException error) {
        errorReporter.reportGenericErrorFromException(error);
    }

    /**
     * Reported as an API error rather than against a property, because the whole create is
     * refused; the object kind is the only parameter.
     */
    @Override
    public void visit(CannotCreateSystemContactFieldException error) {
        errorReporter.reportAsApiError(SVC_SYSTEM_OBJECT_CANNOT_BE_CREATED_1
                .paramValuesInOrder(RObjectKind.CONTACT_FIELD));
    }



    /**
     * Custom restrictions are fixed after creation; the error goes to the
     * customContactField.restrictions path with no parameters.
     */
    @Override
    public void visit(CustomRestrictionsCannotBeUpdatedException error) {
        errorReporter.reportErrorForProperty(RContactFieldProperty.CUSTOM_CONTACT_FIELD_RESTRICTIONS,
                PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED);
    }

    /**
     * The parameters are the property and then the object kind, in that order, to fill the
     * two-slot message.
     */
    @Override
    public void visit(CannotUpdateSystemFieldTypeException error) {
        errorReporter.reportErrorForProperty(RContactFieldProperty.TYPE,
                CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2
                        .paramValuesInOrder(RContactFieldProperty.TYPE, RObjectKind.CONTACT_FIELD));
    }

    /**
     * The candidate data type is taken from the candidate mapped type, not from the error
     * directly. The parameter order is candidate mapped type, candidate data type, original data
     * type, and the rejected value shown to the caller is the candidate mapped type.
     */
    @Override
    public void visit(OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException error) {
        RContactFieldDataType originalDataType =
                RContactFieldDataType.fromDomain(error.getOrigDataType()).orElse(null);
        RMappedContentType candidateMappedType =
                RMappedContentType.fromDomain(error.getCandidateMappedType()).orElse(null);
        RContactFieldDataType candidateDataType =
                RContactFieldDataType.fromDomain(error.getCandidateMappedType().getDataType()).orElse(null);
        errorReporter.reportErrorForProperty(RContactFieldProperty.MAPPED_TYPE,
                CONTACT_FIELD_CANDIDATE_MAPPED_TYPE_INCOMPATIBLE_WITH_ORIGINAL_DATA_TYPE_3
                        .paramValuesInOrder(candidateMappedType, candidateDataType, originalDataType)
                        .rejectedValue(candidateMappedType));
    }

    /**
     * If the domain field type has no REST equivalent, null becomes the single message parameter.
     */
    @Override
    public void visit(CustomRestrictionsNotAllowedForContactFieldTypeException error) {
        RContactFieldType contactFieldType = RContactFieldType.fromDomain(error.getFieldType()).orElse(null);
        errorReporter.reportErrorForProperty(RContactFieldProperty.CUSTOM_CONTACT_FIELD_RESTRICTIONS,
                CONTACT_FIELD_CUSTOM_RESTRICTIONS_ARE_PROHIBITED_FOR_FIELD_TYPE_1
                        .paramValuesInOrder(contactFieldType));
    }

    /**
     * The original data type comes from the original mapped type. The error is attached to
     * dataType, with parameters ordered candidate data type, original mapped type, original data
     * type; the candidate data type is the rejected value.
     */
    @Override
    public void visit(OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException error) {
        RMappedContentType originalMappedType = RMappedContentType.fromDomain(error.getOrigMappedType()).orElse(null);
        RContactFieldDataType originalDataType =
                RContactFieldDataType.fromDomain(error.getOrigMappedType().getDataType()).orElse(null);
        RContactFieldDataType candidateDataType =
                RContactFieldDataType.fromDomain(error.getCandidateDataType()).orElse(null);
        errorReporter.reportErrorForProperty(RContactFieldProperty.DATA_TYPE,
                CONTACT_FIELD_CANDIDATE_DATA_TYPE_INCOMPATIBLE_WITH_ORIGINAL_MAPPED_DATA_TYPE_3
                        .paramValuesInOrder(candidateDataType, originalMappedType, originalDataType)
                        .rejectedValue(candidateDataType));
    }

    /**
     * Both data types are read from their mapped types. The four parameters run candidate mapped
     * type, candidate data type, original mapped type, original data type, and the error sits on
     * the mappedContentType path.
     */
    @Override
    public void visit(OrigMappedTypeIncompatibleWithCandidateMappedTypeException error) {
        RMappedContentType originalMappedType = RMappedContentType.fromDomain(error.getOrigMappedType()).orElse(null);
        RContactFieldDataType originalDataType =
                RContactFieldDataType.fromDomain(error.getOrigMappedType().getDataType()).orElse(null);
        RMappedContentType candidateMappedType =
                RMappedContentType.fromDomain(error.getCandidateMappedType()).orElse(null);
        RContactFieldDataType candidateDataType =
                RContactFieldDataType.fromDomain(error.getCandidateMappedType().getDataType()).orElse(null);

        errorReporter.reportErrorForProperty(RContactFieldProperty.MAPPED_TYPE,
                CONTACT_FIELD_CANDIDATE_MAPPED_TYPE_INCOMPATIBLE_WITH_ORIGINAL_MAPPED_TYPE_4
                        .paramValuesInOrder(candidateMappedType, candidateDataType, originalMappedType, originalDataType)
                        .rejectedValue(candidateMappedType));
    }

    /**
     * Relies on the wrapped cause being a CampaignsAreRunningException; its running-campaign count
     * is the one message parameter.
     */
    @Override
    public void visit(CannotRemoveBecauseOfRunningCampaignsException e) {
        CampaignsAreRunningException cause = cast(e.getCause());
        errorReporter.reportAsApiError(CONTACT_FIELD_CANNOT_BE_REMOVED_WHILE_THERE_ARE_RUNNING_CAMPAIGNS_1
                .paramValuesInOrder(cause.getRunningCampaignsCount()));
    }

    /**
     * isInstance also matches subclasses of CRMMaxCustomFieldsException, and those get the
     * dedicated field-limit code with no parameters. Any other cause falls back to a generic error
     * built from the cause, not from the wrapper.
     */
    @Override
    public void visit(GenericInfException e) {
        InfException cause = cast(e.getCause());
        if (CRMMaxCustomFieldsException.class.isInstance(cause)) {
            errorReporter.reportAsApiError(CONTACT_FIELD_MAX_NUMBER_OF_FIELDS_CREATED);
        } else {
            errorReporter.reportGenericErrorFromException(cause);
        }
    }

    /**
     * Only the cause's message reaches the caller. For example, a cause message "in use" yields
     * "Cannot remove contact field: in use".
     */
    @Override
    public void visit(GenericRemoveException e) {
        RemoveException cause = cast(e.getCause());
        errorReporter.reportGenericErrorMessage("Cannot remove contact field: %s", cause.getMessage());
    }

    /**
     * The data type is fixed once the field exists; the error carries no parameters.
     */
    @Override
    public void visit(DataTypeCannotBeUpdatedException e) {
        errorReporter.reportErrorForProperty(RContactFieldProperty.DATA_TYPE, PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED);
    }

    /**
     * The rejected value is the new name the request tried to set, so the caller sees what was
     * refused.
     */
    @Override
    public void visit(NameOfSystemFieldCannotBeUpdatedException e) {
        errorReporter.reportErrorForProperty(RContactFieldProperty.NAME,
                CANNOT_UPDATE_SPECIFIC_PROPERTY_OF_SYSTEM_OBJECT_2
                        .paramValuesInOrder(RContactFieldProperty.NAME, RObjectKind.CONTACT_FIELD)
                        .rejectedValue(e.getNewName()));
    }

    /**
     * The object kind is passed as a string and the restrictions property is passed as the target,
     * so shared restriction checks report on customContactField.restrictions.
     */
    @Override
    public void visit(CrmFieldRestrictionError crmFieldRestrictionError) {
        translate(crmFieldRestrictionError, RObjectKind.CONTACT_FIELD.toString(),
                RContactFieldProperty.CUSTOM_CONTACT_FIELD_RESTRICTIONS, errorReporter);
    }

    /**
     * The reporter is supplied per translator, and every visit writes into it.
     */
    public ContactFieldErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
