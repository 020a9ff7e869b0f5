/*
 * Turns upload-destination domain errors into API validation errors by implementing the domain
 * error visitor. Each visit method hands the result to the injected ValidationErrorReporter. The
 * two "in use" errors are reported with the ids of the blocking rules. A bad-credentials error is
 * passed to a file transfer translator, bound to the fileTransfer property through the nested
 * enum.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.domain.UploadDestinationDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import java.util.stream.Collectors;

import lombok.RequiredArgsConstructor;

@Tested
@RequiredArgsConstructor
public class UploadDestinationApiErrorTranslator
        implements UploadDestinationDomainError.Visitor {

    private final ValidationErrorReporter validationErrorReporter;

    @Override
    public void visit(final UploadDestinationDomainError
            .CannotUpdateDestinationThatIsUsedByRunningRulesException e) {
        // Reports the ids of the running rules that use the destination as the error's one
        // parameter; collecting into a set drops duplicate ids and gives no defined order.
        validationErrorReporter.reportAsApiError(
                RApiErrorCode.ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CANNOT_BE_UPDATED_BECAUSE_IT_IS_USED_BY_RUNNING_RULES_1
                .paramValuesInOrder(
                        e.getRunningRulesThatUseDestination()
                        .stream().map(rule -> rule.getId())
                        .collect(Collectors.toSet())
                )
        );
    }
    
    @Override
    public void visit(final UploadDestinationDomainError
            .CannotDeleteDestinationThatIsUsedByRulesException e) {
        // Same as the update case, but reports the ids of all rules that use the destination,
        // running or not.
        validationErrorReporter.reportAsApiError(
                RApiErrorCode.ADVANCED_RECORDING_UPLOAD_DESTINATIONS_CANNOT_BE_REMOVED_BECAUSE_IT_IS_USED_BY_RULES_1
                .paramValuesInOrder(
                        e.getRulesThatUseDestination()
                        .stream().map(rule -> rule.getId())
                        .collect(Collectors.toSet())
                )
        );
    }

    @Override
    public void visit(final UploadDestinationDomainError.BadFTCredentialsException e) {
        // Lets the underlying credentials error choose its own handling; passing FILE_TRANSFER
        // attaches the resulting errors to the fileTransfer path of the request.
        e.getCause().accept(
                new RFileTransferErrorTranslator(RUploadDestinationProperty.FILE_TRANSFER, validationErrorReporter)
        );
    }

    @AssertRestProperty(RUploadDestination.class)
    public enum RUploadDestinationProperty implements IRestProperty {
        FILE_TRANSFER("fileTransfer");

        private final IRestProperty delegate;

        /**
         * Builds a plain property from one or more path segments; every IRestProperty method below
         * forwards to it unchanged.
         */
        RUploadDestinationProperty(final String firstPathSegment, final String... restPathSegments) {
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
        public IRestProperty atIndex(final int index, final IRestProperty elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(final int index, final String elementProperty) {
            return delegate.atIndex(index, elementProperty);
        }

        @Override
        public IRestProperty atIndex(final int index) {
            return delegate.atIndex(index);
        }

        @Override
        public IRestProperty append(final IRestProperty property) {
            return delegate.append(property);
        }

        @Override
        public IRestProperty append(final String elementProperty) {
            return delegate.append(elementProperty);
        }
    }
}
