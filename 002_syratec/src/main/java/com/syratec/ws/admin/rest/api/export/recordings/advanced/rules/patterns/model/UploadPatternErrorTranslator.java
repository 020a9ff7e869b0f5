/*
 * Turns upload pattern domain errors into REST validation errors: as a visitor over
 * UploadPatternDomainError, each visit method reports one error to the injected
 * ValidationErrorReporter. Errors tied to a path segment are reported against that segment's
 * element of filePathSegments, chosen by the index the error carries. A missing destination is
 * reported on the destination property. The two nested enums name the properties these reports
 * point at and delegate all IRestProperty behaviour to paths built by IRestProperty.simple.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.model;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError.CallVariableIdNotFoundException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError.ConstantSegmentWithEmptyValueException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError.CrmFieldIdNotFoundException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError.DestinationNotSetException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError.EmptyFileNamePartsException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain.UploadPatternDomainError.PathSegmentError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class UploadPatternErrorTranslator implements UploadPatternDomainError.Visitor {
	/**
	 * Receives every report; the class holds no other state, so each visit only forwards one error
	 * to it.
	 */
	private final ValidationErrorReporter errorReporter;

	@Override
	public void visit(ConstantSegmentWithEmptyValueException e) {
		// An empty constant is reported on the constant property of the failing segment with
		// MUST_NOT_BE_EMPTY.
		errorReporter.reportErrorForProperty(
				segmentProp(e, SegmentProperty.CONSTANT),
				RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(EmptyFileNamePartsException e) {
		// Not tied to any property here, so it goes to the reporter as an unexpected error rather
		// than as a property validation error.
		errorReporter.unexpectedError(e);
	}

	@Override
	public void visit(DestinationNotSetException e) {
		errorReporter.reportErrorForProperty(Property.DESTINATION, RValidationErrorCode.MUST_NOT_BE_NULL);
	}

	@Override
	public void visit(CallVariableIdNotFoundException e) {
		// The error code takes two parameters in order, the object kind and the id that could not
		// be found, for example CALL_VARIABLE with the rejected id.
		errorReporter.reportErrorForProperty(
				segmentProp(e, SegmentProperty.CALL_VARIABLE_ID),
				RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.CALL_VARIABLE, e.getBadId()));
	}

	@Override
	public void visit(CrmFieldIdNotFoundException e) {
		// Same shape as the call variable case, but on the contactField id with kind
		// CONTACT_FIELD.
		errorReporter.reportErrorForProperty(
				segmentProp(e, SegmentProperty.CONTACT_FIELD_ID),
				RValidationErrorCode.PROPERTY_REFERENCE_NOT_FOUND_2.paramValuesInOrder(RObjectKind.CONTACT_FIELD, e.getBadId()));
	}

	/**
	 * Builds the nested property for a segment: an error at segment index 2 with CALL_VARIABLE_ID
	 * addresses callVariable then id inside element 2 of filePathSegments.
	 */
	private static IRestProperty segmentProp(PathSegmentError e, SegmentProperty property) {
		return Property.FILE_PATH_SEGMENTS.atIndex(e.getSegmentIndex(), property);
	}

	@AssertRestProperty(RUploadPattern.class)
	public enum Property implements IRestProperty {
		DESTINATION("destination"),
		FILE_PATH_SEGMENTS("filePathSegments");

		private final IRestProperty delegate;

		/**
		 * No constant here passes extra path segments, so each is a single-level property.
		 */
		Property(String firstPathSegment, String ...restPathSegments) {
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

	@AssertRestProperty(RUploadPatternFilePathSegment.class)
	public enum SegmentProperty implements IRestProperty {
		CALL_VARIABLE_ID("callVariable", "id"),
		CONTACT_FIELD_ID("contactField", "id"),
		CONSTANT("constant");

		private final IRestProperty delegate;

		SegmentProperty(String firstPathSegment, String ...restPathSegments) {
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
