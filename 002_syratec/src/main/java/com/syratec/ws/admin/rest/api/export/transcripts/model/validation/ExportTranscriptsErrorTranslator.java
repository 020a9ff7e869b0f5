/*
 * Turns export-transcripts domain errors into REST validation errors by acting as a visitor over
 * ExportTranscriptsDomainError. Each visit method picks the request property at fault and an error
 * code, then passes both to the shared ValidationErrorReporter. Segment errors are tied to one
 * element of filePath.segments through segmentProp, which combines the Property and
 * SegmentProperty enums. File-transfer credential errors are handed on to
 * RStandardFileTransferErrorTranslator under the fileTransfer property.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.model.validation;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.model.RStandardFileTransferErrorTranslator;
import com.syratec.ws.admin.rest.api.export.transcripts.domain.ExportTranscriptsDomainError;
import com.syratec.ws.admin.rest.api.export.transcripts.model.RExportTranscripts;
import com.syratec.ws.admin.rest.api.export.transcripts.model.RExportTranscriptsFilePathSegment;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

import java.util.Set;
import java.util.stream.Collectors;

@Tested
public class ExportTranscriptsErrorTranslator implements ExportTranscriptsDomainError.Visitor {

    /**
     * Receives every report this translator makes; it is set once by the constructor.
     */
    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(ExportTranscriptsDomainError.ConstantSegmentWithEmptyValueException e) {
        errorReporter.reportErrorForProperty(segmentProp(e, SegmentProperty.CONSTANT), RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(ExportTranscriptsDomainError.EmptyFileNamePartsException e) {
        // Unlike the other segment errors, this one is reported on the segments list itself rather
        // than on an indexed element.
        errorReporter.reportErrorForProperty(Property.SEGMENTS, RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(ExportTranscriptsDomainError.VariableSegmentWithEmptyValueException e) {
        errorReporter.reportErrorForProperty(segmentProp(e, SegmentProperty.VARIABLE), RValidationErrorCode.MUST_NOT_BE_EMPTY);
    }

    @Override
    public void visit(ExportTranscriptsDomainError.VariableIsNotAvailableException e) {
        // Display names are collected instead of the items, and toSet drops duplicate names and
        // keeps no order, so the names listed to the client may come in any order.
        Set<String> availableVariableNames = e.getAvailableVariables()
                .stream()
                .map(TranscriptFileNameItem::getDisplay)
                .collect(Collectors.toSet());

        String variableDisplayName = e.getVariableItem().getDisplay();

        // Two parameter values are given in order, the missing variable's display name and then
        // the set of available names, and the display name is also recorded as the rejected value.
        errorReporter.reportErrorForProperty(segmentProp(e, SegmentProperty.VARIABLE),
                RValidationErrorCode.EXPORT_TRANSCRIPTS_SEGMENT_VARIABLE_DOES_NOT_EXIST_IN_AVAILABLE_VARIABLE_SET_2
                        .paramValuesInOrder(variableDisplayName,
                                availableVariableNames)
                        .rejectedValue(variableDisplayName));
    }

    @Override
    public void visit(ExportTranscriptsDomainError.BadFTCredentialsException e) {
        // Credential problems are not mapped here: the shared file-transfer translator visits the
        // cause and reports under fileTransfer, using the same reporter.
        e.getCause().accept(new RStandardFileTransferErrorTranslator(Property.FILE_TRANSFER, errorReporter));
    }

    /**
     * Builds the indexed path for one segment field. For example, an error at segment index 1
     * about a constant yields SEGMENTS.atIndex(1, CONSTANT), the constant field of that element
     * under filePath.segments.
     */
    private static IRestProperty segmentProp(ExportTranscriptsDomainError.PathSegmentError e, SegmentProperty property) {
        return Property.SEGMENTS.atIndex(e.getSegmentIndex(), property);
    }

    public ExportTranscriptsErrorTranslator(ValidationErrorReporter errorReporter) {
        this.errorReporter = errorReporter;
    }

    @AssertRestProperty(RExportTranscriptsFilePathSegment.class)
    public enum SegmentProperty implements IRestProperty {
        CONSTANT("constant"),
        VARIABLE("variable");

        private final String path;
        private final String propertyName;

        /**
         * IRestProperty.parseFrom derives the path and property name once and they are cached
         * here; the varargs would allow nested paths, but both constants use a single segment.
         */
        SegmentProperty(String firstPathSegment, String... restPathSegments) {
            IRestProperty.PathAttributes attributes = IRestProperty.parseFrom(firstPathSegment, restPathSegments);
            this.path = attributes.getPath();
            this.propertyName = attributes.getPropertyName();
        }

        @Override
        public String toString() {
            return getDisplayName();
        }

        @Override
        public String getPath() {
            return path;
        }

        @Override
        public String getPropertyName() {
            return propertyName;
        }
    }

    @AssertRestProperty(RExportTranscripts.class)
    public enum Property implements IRestProperty {
        SEGMENTS("filePath", "segments"),
        FILE_TRANSFER("fileTransfer");

        private final IRestProperty delegate;

        Property(String firstPathSegment, String... restPathSegments) {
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
