/*
 * Turns each kind of reporting-call-variable domain error into a validation error on the REST
 * model, acting as a visitor with one visit method per error type. Each visit picks a property
 * path from RReportingCavProperty, chooses an error code and fills its message parameters from the
 * error's data. It then hands the result to the reporter. All reports go through the one reporter
 * given to the constructor.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.model.validation;

import static com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.RReportingCavProperty.REPORTING_CALL_VARIABLE;
import static com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.RReportingCavProperty.REPORTING_CALL_VARIABLE_ID;
import static com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.RReportingCavProperty.VALUE_SOURCE;
import static com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.RReportingCavProperty.VALUE_SOURCE_CONSTANT;
import static com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.RReportingCavProperty.VALUE_SOURCE_VARIABLE;
import static com.syratec.ws.admin.rest.api.dispositions.cav.model.validation.RReportingCavProperty.VALUE_SOURCE_VARIABLE_ID;
import static com.syratec.ws.admin.rest.common.api.model.RObjectKind.CALL_VARIABLE;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPOSITION_REPORTING_CAV_ALREADY_EXISTS_2;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPOSITION_REPORTING_CAV_CANNOT_BE_USED_FOR_REPORTING_SINCE_IT_HAS_DISABLED_CCF_PROPERTY_3;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPOSITION_REPORTING_CAV_VALUE_SOURCE_CONSTANT_HAS_INCOMPATIBLE_VALUE_FORMAT_WITH_REPORTING_CAV_TYPE_4;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPOSITION_REPORTING_CAV_VALUE_SOURCE_PRODUCES_REFERENCE_CYCLE_4;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.DISPOSITION_REPORTING_CAV_VALUE_SOURCE_VARIABLE_HAS_INCOMPATIBLE_TYPE_WITH_REPORTING_CAV_TYPE_4;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.MUST_NOT_BE_EMPTY;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED;
import static com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.cav.domain.ReportingCavDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.contactfields.model.RContactFieldDataType;

@Tested
public class ReportingCavToApiErrorTranslator implements  ReportingCavDomainError.ErrorVisitor {

    /**
     * Receives every report; this class keeps no other state.
     */
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(ReportingCavDomainError.NonReportingCavUsedForDestinationCav e) {
        // Points at the reportingVariable property itself, not at its id, and passes three message
        // values: the variable's full name, its id and the literal name of the disabled flag.
        errorReporter.reportErrorForProperty(REPORTING_CALL_VARIABLE,
                DISPOSITION_REPORTING_CAV_CANNOT_BE_USED_FOR_REPORTING_SINCE_IT_HAS_DISABLED_CCF_PROPERTY_3.paramValuesInOrder(
                        e.getNonReportingCav().getFullName(), e.getNonReportingCav().getCavId(), "isReported"));
    }

    @Override
    public void visit(ReportingCavDomainError.NonReportingCavUsedForValueSourceException e) {
        // Uses the same code as the destination case but is reported against valueSource.variable;
        // the name and id come from the error's getReportingCav.
        errorReporter.reportErrorForProperty(VALUE_SOURCE_VARIABLE,
                DISPOSITION_REPORTING_CAV_CANNOT_BE_USED_FOR_REPORTING_SINCE_IT_HAS_DISABLED_CCF_PROPERTY_3.paramValuesInOrder(
                        e.getReportingCav().getFullName(), e.getReportingCav().getCavId(), "isReported"));
    }

    @Override
    public void visit(ReportingCavDomainError.IncompatibleCavValueSourceDataTypeException e) {
        // fromDomain yields an Optional, so a domain type with no REST counterpart becomes a null
        // message value instead of aborting the report.
        RContactFieldDataType sourceDataType = RContactFieldDataType.fromDomain(e.getValueSourceCav().getType()).orElse(null);
        RContactFieldDataType reportingDataType = RContactFieldDataType.fromDomain(e.getReportingCav().getType()).orElse(null);

        // The four values alternate between property and type: source path, source type, reporting
        // path, reporting type.
        errorReporter.reportErrorForProperty(VALUE_SOURCE_VARIABLE,
                DISPOSITION_REPORTING_CAV_VALUE_SOURCE_VARIABLE_HAS_INCOMPATIBLE_TYPE_WITH_REPORTING_CAV_TYPE_4.paramValuesInOrder(
                        VALUE_SOURCE_VARIABLE,
                        sourceDataType,
                        REPORTING_CALL_VARIABLE,
                        reportingDataType));
    }

    @Override
    public void visit(ReportingCavDomainError.IncompatibleConstValueSourceDataFormatException e) {
        RContactFieldDataType reportingDataType = RContactFieldDataType.fromDomain(e.getReportingCav().getType()).orElse(null);

        // The offending constant is both the second message value and the rejected value attached
        // to the error.
        errorReporter.reportErrorForProperty(VALUE_SOURCE_CONSTANT,
                DISPOSITION_REPORTING_CAV_VALUE_SOURCE_CONSTANT_HAS_INCOMPATIBLE_VALUE_FORMAT_WITH_REPORTING_CAV_TYPE_4
                .paramValuesInOrder(
                        VALUE_SOURCE_CONSTANT,
                        e.getConstValue(),
                        REPORTING_CALL_VARIABLE,
                        reportingDataType)
                .rejectedValue(e.getConstValue()));
    }

    @Override
    public void visit(ReportingCavDomainError.EmptyConstValueSourceException e) {
        // An empty constant and a missing value source share MUST_NOT_BE_EMPTY but differ in path:
        // valueSource.value here, valueSource in the next method.
        errorReporter.reportErrorForProperty(VALUE_SOURCE_CONSTANT, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(ReportingCavDomainError.ValueSourceIsNotSetException e) {
        errorReporter.reportErrorForProperty(VALUE_SOURCE, MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(ReportingCavDomainError.AmbiguousValueSourceException e) {
        // This is the only visit not tied to a property path; the reporter builds the error from
        // the exception itself.
        errorReporter.reportGenericErrorFromException(e);
    }

    @Override
    public void visit(ReportingCavDomainError.DuplicateDestinationCavIdException e) {
        // Passes two message values: the full name and the id of the variable that already exists.
        errorReporter.reportErrorForProperty(REPORTING_CALL_VARIABLE,
                DISPOSITION_REPORTING_CAV_ALREADY_EXISTS_2.paramValuesInOrder(e.getReportingCav().getFullName(),
                e.getReportingCav().getCavId()));
    }

    @Override
    public void visit(ReportingCavDomainError.CavValueSourceProducesReferenceCycleException e) {

        // Reported on valueSource.variable with the source's name and id, followed by whatever
        // getCavIdCycle returns as the fourth value.
        CAVFullValue sourceCav = e.getSourceCav();

        errorReporter.reportErrorForProperty(VALUE_SOURCE_VARIABLE,
                DISPOSITION_REPORTING_CAV_VALUE_SOURCE_PRODUCES_REFERENCE_CYCLE_4.paramValuesInOrder(
                        VALUE_SOURCE_VARIABLE,
                        sourceCav.getFullName(),
                        sourceCav.getCavId(),
                        e.getCavIdCycle()));
    }

    @Override
    public void visit(ReportingCavDomainError.DestinationCavIdCannotBeUpdatedException e) {
        // Needs no message values, only the path of the variable that may not change.
        errorReporter.reportErrorForProperty(REPORTING_CALL_VARIABLE,
                PROPERTY_CANNOT_BE_UPDATED_ONCE_CREATED);
    }

    @Override
    public void visit(ReportingCavDomainError.DestinationCavIdNotFound e) {

        // The unresolved id appears both as the second message value, after the CALL_VARIABLE
        // kind, and as the rejected value. It is reported on reportingVariable.id rather than on
        // the variable object.
        long destinationCavId = e.getDestinationCavId();

        errorReporter.reportErrorForProperty(REPORTING_CALL_VARIABLE_ID,
                PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(CALL_VARIABLE, destinationCavId)
                .rejectedValue(destinationCavId));
    }

    @Override
    public void visit(ReportingCavDomainError.SourceCavIdNotFound e) {

        long sourceCavId = e.getSourceCavId();

        // Mirrors the destination case but targets valueSource.variable.id.
        errorReporter.reportErrorForProperty(VALUE_SOURCE_VARIABLE_ID,
                PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(CALL_VARIABLE, sourceCavId)
                .rejectedValue(sourceCavId));
    }

    /**
     * The reporter must be supplied here; no visit checks it for null.
     */
    public ReportingCavToApiErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }
}
