/*
 * Translates the domain errors raised for the default call recording export into REST validation
 * errors, visiting each error kind and reporting it to the ValidationErrorReporter against a
 * property path of RExportCallRecording. Errors on a constant segment name go through a nested
 * name-error visitor and land on the "constant" field of the indexed file path segment. An empty
 * segment list is reported on filePath.segments as a whole. Credential errors are handed to the
 * standard file transfer translator under fileTransfer. The two enums build these paths by
 * forwarding every IRestProperty method to a simple property made from their path segments.
 */
package com.syratec.ws.admin.rest.api.export.recordings.model.validation;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFileTransferErrorTranslator;
import com.syratec.ws.admin.rest.api.export.recordings.domain.ExportCallRecordingDomainError;
import com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecording;
import com.syratec.ws.admin.rest.api.export.recordings.model.RExportCallRecordingFilePathSegment;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

/**
 * Domain to rest model error translator for {@link RExportCallRecording}
 */
@Tested
public class ExportCallRecordingErrorTranslator implements ExportCallRecordingDomainError.Visitor {

	/**
	 * Receives every error the translator reports; the translator keeps no other state.
	 */
	private final ValidationErrorReporter errorReporter;

	public ExportCallRecordingErrorTranslator(ValidationErrorReporter errorReporter) {
		this.errorReporter = errorReporter;
	}

	@Override
	public void visit(ExportCallRecordingDomainError.ConstSegmentNameException rootError) {
		// Path to the constant field of the failing element, e.g. segment index 2 combines element
		// 2 of SEGMENTS with CONSTANT.
		IRestProperty constProperty =
				CallRecordingProperty.SEGMENTS.atIndex(
						rootError.getSegmentIndex(), ExportCallRecordingErrorTranslator.FilePathSegmentProperty.CONSTANT);
		// The cause is a name error; the nested visitor picks the REST code for each concrete name
		// error kind, and all of them report against the same constProperty.
		rootError
				.getCause()
				.acceptNameErrorVisitor(
						new DomainError.AbstractNameError.Visitor() {
							@Override
							public void visit(DomainError.InvalidCharsInNameException e) {
								// The offending characters become the code's parameter, and the
								// whole bad value is echoed back as the rejected value.
								errorReporter.reportErrorForProperty(
										constProperty,
										RValidationErrorCode.INVALID_CHARACTERS_1
												.paramValuesInOrder(e.getInvalidCharsStr())
												.rejectedValue(e.getBadValue()));
							}

							@Override
							public void visit(DomainError.NameTooLongException e) {
								// Reported as a length range from min to max, with the too-long
								// name as the rejected value.
								errorReporter.reportErrorForProperty(
										constProperty,
										RValidationErrorCode.LENGTH_2
												.paramValuesInOrder(e.getMinLength(), e.getMaxLength())
												.rejectedValue(e.getName()));
							}

							@Override
							public void visit(DomainError.EmptyNameException e) {
								// No rejected value is attached here, unlike the other two name
								// errors.
								errorReporter.reportErrorForProperty(
										constProperty, RValidationErrorCode.MUST_NOT_BE_EMPTY);
							}
						});
	}

	@Override
	public void visit(ExportCallRecordingDomainError.EmptyFileNamePartsException e) {
		// Reported on the segments list itself rather than on an indexed element, since there is
		// no element to point at.
		errorReporter.reportErrorForProperty(
				CallRecordingProperty.SEGMENTS, RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(ExportCallRecordingDomainError.BadFTCredentialsException e) {
        // The cause is passed to the shared file transfer translator, which reports its own errors
        // under the fileTransfer property through the same reporter.
        e.getCause().accept(new RStandardFileTransferErrorTranslator(CallRecordingProperty.FILE_TRANSFER, errorReporter));
	}

	// ================ properties ==============

	@AssertRestProperty(RExportCallRecording.class)
	public enum CallRecordingProperty implements IRestProperty {
		/**
		 * Two segments, so the path points at segments nested inside filePath.
		 */
		SEGMENTS("filePath", "segments"),
		FILE_TRANSFER("fileTransfer");
		/**
		 * Every IRestProperty method forwards to this, so each constant behaves exactly like the
		 * simple property built from its segments.
		 */
		private final IRestProperty delegate;

		/**
		 * The first segment is required and the rest are varargs, so single-segment constants such
		 * as FILE_TRANSFER pass none.
		 */
		CallRecordingProperty(String firstPathSegment, String... restPathSegments) {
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
			// The index overloads build element paths; visit uses this one to reach one segment's
			// constant field.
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

	@AssertRestProperty(RExportCallRecordingFilePathSegment.class)
	public enum FilePathSegmentProperty implements IRestProperty {
		/**
		 * Field name inside one file path segment, meant to be appended after an index of
		 * SEGMENTS.
		 */
		CONSTANT("constant");
		private final IRestProperty delegate;

		FilePathSegmentProperty(String firstPathSegment, String... restPathSegments) {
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
