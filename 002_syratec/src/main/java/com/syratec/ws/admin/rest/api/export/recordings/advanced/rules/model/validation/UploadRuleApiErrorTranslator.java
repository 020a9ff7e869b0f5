/*
 * Translates upload-rule domain errors into REST validation errors or API errors by implementing
 * two visitor interfaces. Each visit method picks an error code and, when the failure points at a
 * request field, a property path, then passes both to the ValidationErrorReporter given at
 * construction. Errors about one filter condition are located with conditionProp, which reads the
 * condition index from the exception itself and nests the field under filter.conditions at that
 * index. Most CRM criteria errors go to CrmFilterCriteriaCommonErrorTranslator with a path
 * computed here, and a batch of such errors is dispatched back through this same visitor. Three
 * nested enums name the request fields of the rule, the start action and the cancel action.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.validation;

import com.syratec.cc.interfaces.FileExportException;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.domain.UploadRuleDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RCancelUploadRecordingAction;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RStartUploadRecordingAction;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RUploadRule;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RUploadRuleFilterConditionProperty;
import com.syratec.ws.admin.rest.campaignprofiles.domain.CrmFilterCriteriaCommonError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.function.IntSupplier;

/**
 * Translates domain errors related to {@link RUploadRule} into API errors.
 */
@Tested
public class UploadRuleApiErrorTranslator implements UploadRuleDomainError.Visitor,
		CrmFilterCriteriaCommonError.Visitor {

	/**
	 * Receives every error this translator produces; it is the only state held, so one instance
	 * can visit several errors of the same request.
	 */
	private final ValidationErrorReporter errorReporter;

	@Override
	public void visit(UploadRuleDomainError.EmptyFilterConditionsException e) {
		// Reported against the conditions list as a whole, with no index, because no single
		// condition is at fault.
		errorReporter.reportErrorForProperty(RUploadRuleProperty.FILTER_CONDITIONS,
				RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(UploadRuleDomainError.CavDoesNotExistInFilterConditionException e) {
		// The exception supplies the condition index, so with index 2 the error lands on the
		// call-variable field of the condition at position 2 in filter conditions.
		var property = conditionProp(e, RUploadRuleFilterConditionProperty.VAR_CALL_VARIABLE);
		// The missing call-variable id is used both as a message parameter and as the rejected
		// value echoed back to the client.
		errorReporter.reportErrorForProperty(property,
				RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(
						RObjectKind.CALL_VARIABLE, e.getCavId())
						.rejectedValue(e.getCavId()));
	}


	@Override
	public void visit(UploadRuleDomainError.UnsupportedRecordingVarException e) {
		// No property path or dedicated code is attached; the reporter treats it as an unexpected
		// failure.
		errorReporter.unexpectedError(e);
	}

	@Override
	public void visit(UploadRuleDomainError.CannotUpdateRunningRuleException e) {
		// Not tied to any field, because the conflict comes from the rule's running re-upload and
		// not from the request body.
		errorReporter.reportAsApiError(RApiErrorCode.AR_UPLOAD_RULE_CANNOT_BE_UPDATED_BECAUSE_IT_IS_RUNNING_RE_UPLOAD);
	}

	@Override
	public void visit(UploadRuleDomainError.CannotRemoveRunningRuleException e) {
		errorReporter.reportAsApiError(RApiErrorCode.AR_UPLOAD_RULE_CANNOT_BE_REMOVED_BECAUSE_IT_IS_RUNNING_RE_UPLOAD);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.IncompatibleConditionOperatorException e) {
		// Points at the operator field of the condition whose index the exception carries.
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_OPERATOR),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.LhsTypeNotCompatibleWithTimePeriodValueException e) {
		// The past-date, scalar and predefined-set fields of the same condition are all passed, so
		// the shared translator has a path for each kind of value.
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_PAST_DATE_UNTIL_NOW),
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_SCALAR),
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_PREDEFINED_SET),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.LimitOfDigitsAfterDecimalPointReachedException e) {
		// Digit-limit and number-format errors all point at the scalar value field of the
		// offending condition.
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_SCALAR),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.LimitOfDigitsBeforeDecimalPointReachedException e) {
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_SCALAR),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.NumericScalarRhsIsNotANumberException e) {
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_SCALAR),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.InvalidTemporalValueFormatException e) {
		// Only the error and reporter are passed, so no property path comes from this class.
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.InvalidConditionGroupingExpressionException e) {
		// The grouping expression belongs to the filter rather than to one condition, so the path
		// has no condition index.
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				RUploadRuleProperty.FILTER_CUSTOM_GROUPING_EXPRESSION,
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.BadPredefinedValuesFormatException e) {
		// As with the next method, no property path is supplied here.
		CrmFilterCriteriaCommonErrorTranslator.translate(e, errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.NonExistentPredefinedValueException e) {
		CrmFilterCriteriaCommonErrorTranslator.translate(e, errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.MultiplePredefinedValuesSelectedForSingleValueModeException e) {
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_PREDEFINED_SET),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.DuplicateOrderIdInPredefinedSetException e) {
		// Two indexes combine here: with condition 1 and a duplicate at position 3, the path is
		// element 3 of the predefined set of the condition at index 1.
		var dupeOrderIdIndex = e.getDupeOrderIdIndex();
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_PREDEFINED_SET.atIndex(dupeOrderIdIndex)),
				errorReporter);
	}

	@Override
	public void visit(CrmFilterCriteriaCommonError.FilterConditionContainsDisabledValuesException e) {
		CrmFilterCriteriaCommonErrorTranslator.translate(e,
				conditionProp(e, RUploadRuleFilterConditionProperty.VAR_PREDEFINED_SET),
				errorReporter);
	}

	@Override
	public void visit(UploadRuleDomainError.CancelFileExportException e) {
		// Cancel and start failures both unwrap their FileExportException and share one mapping to
		// API errors.
		var cause = e.getCause();
		translateCommonFileExportError(cause);
	}

	@Override
	public void visit(UploadRuleDomainError.CancelExportRuleNotFoundException e) {
		// Uses the same not-found code and parameters as a missing rule on start.
		errorReporter.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(
				RObjectKind.UPLOAD_RECORDING_RULE, e.getRuleId()
		));
	}

	@Override
	public void visit(UploadRuleDomainError.StartExportNoPatternsConfiguredException e) {
		errorReporter.reportAsApiError(RApiErrorCode.AR_UPLOAD_START_NO_PATTERNS_CONFIGURED);
	}

	@Override
	public void visit(UploadRuleDomainError.CommonCrmCriteriaErrors e) {
		// Each wrapped error is sent back through this visitor, so errors are reported in list
		// order, one report each; an empty list reports nothing.
		e.getCommonErrors().forEach(commonError -> commonError.accept(this));
	}

	@Override
	public void visit(UploadRuleDomainError.CancelExportTaskIdNotFoundException e) {
		// Parameters are given in order task id, then rule id, matching the two placeholders of
		// the code.
		errorReporter.reportAsApiError(RApiErrorCode.AR_UPLOAD_TASK_NOT_FOUND_TO_CANCEL_2.paramValuesInOrder(
				e.getTaskId(), e.getRuleId()
		));
	}

	@Override
	public void visit(UploadRuleDomainError.StartFileExportException e) {
		var cause = e.getCause();
		translateCommonFileExportError(cause);
	}
	/**
	 * Two known causes get dedicated API codes; any other cause falls back to a generic error
	 * built from the exception.
	 */
	private void translateCommonFileExportError(FileExportException cause) {
		var exceptionCause = cause.getExportExceptionCause();
		if (exceptionCause == FileExportException.FileExportExceptionCause.EXPORT_SERVICE_NOT_FOUND) {
			errorReporter.reportAsApiError(RApiErrorCode.AR_UPLOAD_FILE_EXPORT_MANAGER_SERVICE_NOT_FOUND);
		} else if (exceptionCause == FileExportException.FileExportExceptionCause.FTP_ROLE_SERVER_NOT_FOUND) {
			errorReporter.reportAsApiError(RApiErrorCode.SVC_NO_SERVER_WITH_FTP_ROLE);
		} else {
			errorReporter.reportGenericErrorFromException(cause);
		}
	}

	@Override
	public void visit(UploadRuleDomainError.StartExportForAlreadyRunningRuleException e) {
		// Task id and rule id are passed in that order, as in the cancel not-found case.
		errorReporter.reportAsApiError(RApiErrorCode.AR_CANNOT_START_UPLOAD_OF_ALREADY_RUNNING_TASK_2.paramValuesInOrder(
				e.getTaskId(), e.getRuleId()
		));
	}

	@Override
	public void visit(UploadRuleDomainError.StartExportFromTimeGreaterThanUntilTimeException e) {
		// The error is attached to the start date field, and both the start and end values are
		// passed as message parameters.
		errorReporter.reportErrorForProperty(
				RStartUploadActionProperty.START_DATE_TIME,
				RValidationErrorCode.AR_REUPLOAD_START_DATETIME_MUST_BE_LESS_THAT_END_DATETIME_2.paramValuesInOrder(
						e.getStartDateTime(), e.getEndDateTime()
				));
	}

	@Override
	public void visit(UploadRuleDomainError.StartExportRuleNotFoundException e) {
		errorReporter.reportAsApiError(RApiErrorCode.SVC_OBJECT_NOT_FOUND_2.paramValuesInOrder(
				RObjectKind.UPLOAD_RECORDING_RULE, e.getRuleId()
		));
	}

	/**
	 * Lets callers pass the exception directly, since each condition-scoped exception supplies its
	 * own index as an IntSupplier.
	 */
	private static IRestProperty conditionProp(IntSupplier indexSupplier, IRestProperty property) {
		return conditionProp(indexSupplier.getAsInt(), property);
	}

	/**
	 * Builds the element path filter.conditions at the given index with the given field appended;
	 * it is public so other code can compute the same paths.
	 */
	@NotTested
	public static IRestProperty conditionProp(int conditionIndex, IRestProperty property) {
		return RUploadRuleProperty.FILTER_CONDITIONS.atIndex(conditionIndex, property);
	}

	/**
	 * The reporter is stored as is; each later visit call reports through it.
	 */
	public UploadRuleApiErrorTranslator(ValidationErrorReporter errorReporter) {
		this.errorReporter = errorReporter;
	}

	/**
	 * Each constant wraps a path built by IRestProperty.simple from its segments and forwards
	 * every IRestProperty call to it, so the constants act as ready-made request paths.
	 */
	@AssertRestProperty(RUploadRule.class)
	public enum RUploadRuleProperty implements IRestProperty {
		FILTER("filter"),
		/**
		 * Two segments give the nested path filter then conditions, the base for all
		 * condition-index paths.
		 */
		FILTER_CONDITIONS("filter", "conditions"),
		FILTER_CUSTOM_GROUPING_EXPRESSION("filter", "customExpression");

		/**
		 * Holds the whole behavior; the enum adds only a fixed name per path.
		 */
		private final IRestProperty delegate;

		/**
		 * The first segment is required and further segments are optional, so single-field and
		 * nested paths share one constructor.
		 */
		RUploadRuleProperty(String firstPathSegment, String... restPathSegments) {
			this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
		}

		@Override
		public String getPath() {
			return delegate.getPath();
		}

		@Override
		public String getPropertyName() {
			return delegate.getPropertyName();
		}

		@Override
		public String getDisplayName() {
			return delegate.getDisplayName();
		}

		@Override
		public IRestProperty atIndex(int index, IRestProperty elementProperty) {
			// Used by conditionProp to go from the conditions list to one element's field.
			return delegate.atIndex(index, elementProperty);
		}

		@Override
		public IRestProperty atIndex(int index, String elementProperty) {
			return delegate.atIndex(index, elementProperty);
		}

		@Override
		public IRestProperty atIndex(int index) {
			return delegate.atIndex(index);
		}

		@Override
		public IRestProperty append(IRestProperty property) {
			return delegate.append(property);
		}

		@Override
		public IRestProperty append(String elementProperty) {
			return delegate.append(elementProperty);
		}
	}

	/**
	 * Fields of the start action, wrapped by delegation the same way as the rule properties above.
	 */
	@AssertRestProperty(RStartUploadRecordingAction.class)
	public enum RStartUploadActionProperty implements IRestProperty {
		/**
		 * Target of the error raised when the start time is not before the end time.
		 */
		START_DATE_TIME("startDateTime"),
		END_DATE_TIME("endDateTime");

		private final IRestProperty delegate;

		RStartUploadActionProperty(String firstPathSegment, String... restPathSegments) {
			this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
		}

		@Override
		public String getPath() {
			return delegate.getPath();
		}

		@Override
		public String getPropertyName() {
			return delegate.getPropertyName();
		}

		@Override
		public String getDisplayName() {
			return delegate.getDisplayName();
		}

		@Override
		public IRestProperty atIndex(int index, IRestProperty elementProperty) {
			return delegate.atIndex(index, elementProperty);
		}

		@Override
		public IRestProperty atIndex(int index, String elementProperty) {
			return delegate.atIndex(index, elementProperty);
		}

		@Override
		public IRestProperty atIndex(int index) {
			return delegate.atIndex(index);
		}

		@Override
		public IRestProperty append(IRestProperty property) {
			return delegate.append(property);
		}

		@Override
		public IRestProperty append(String elementProperty) {
			return delegate.append(elementProperty);
		}
	}

	/**
	 * Fields of the cancel action, built with the same delegation pattern.
	 */
	@AssertRestProperty(RCancelUploadRecordingAction.class)
	public enum RCancelUploadProperty implements IRestProperty {
		TASK_ID("taskId");

		private final IRestProperty delegate;

		RCancelUploadProperty(String firstPathSegment, String... restPathSegments) {
			this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
		}

		@Override
		public String getPath() {
			return delegate.getPath();
		}

		@Override
		public String getPropertyName() {
			return delegate.getPropertyName();
		}

		@Override
		public String getDisplayName() {
			return delegate.getDisplayName();
		}

		@Override
		public IRestProperty atIndex(int index, IRestProperty elementProperty) {
			return delegate.atIndex(index, elementProperty);
		}

		@Override
		public IRestProperty atIndex(int index, String elementProperty) {
			return delegate.atIndex(index, elementProperty);
		}

		@Override
		public IRestProperty atIndex(int index) {
			return delegate.atIndex(index);
		}

		@Override
		public IRestProperty append(IRestProperty property) {
			return delegate.append(property);
		}

		@Override
		public IRestProperty append(String elementProperty) {
			return delegate.append(elementProperty);
		}
	}
}
