/*
 * Turns file-transfer-test domain errors into API errors using the visitor pattern. Each visit
 * method handles one error kind and reports through the shared error reporter. Fail causes go
 * through two enums that pair each domain cause with an API error code, and unmapped causes fall
 * back to the low-level error code. Bad-credentials errors go to the credentials translator with a
 * property that anchors them under the request's fileTransfer field.
 */
package com.syratec.ws.admin.rest.api.export.model;

import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError.BadFtCredentialsException;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError.ConnectionException;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError.FtpUploadNotEanbledException;
import com.syratec.ws.admin.rest.api.export.domain.FileTransferTesterDomainError.TransferException;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model.RFileTransferErrorTranslator;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;

import java.util.Arrays;
import java.util.EnumMap;
import java.util.Map;
import java.util.Optional;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.val;

@AllArgsConstructor
@Tested
public class RFileTransferTesterErrorTranslator implements FileTransferTesterDomainError.Visitor {

    private final ValidationErrorReporter errorReporter;

    @Override
    public void visit(TransferException e) {
        // The wrapped transfer exception carries the fail cause that selects the API code.
        val failCause = e.getCause().getFailCause();
        // An unmapped or null cause gives an empty Optional and falls back to LOW_LEVEL_ERROR. For
        // example, SSL_ERROR maps to FTT_SSL_ERROR.
        val restFailCause = RTransferFailCause.fromDomain(failCause)
            .orElse(RTransferFailCause.LOW_LEVEL_ERROR);

        errorReporter.reportAsApiError(restFailCause.getApiErrorCode());
    }

    @Override
    public void visit(FtpUploadNotEanbledException e) {
        // This error carries no cause detail, so a single fixed code is always reported.
        errorReporter.reportAsApiError(RApiErrorCode.SVC_NO_SERVER_WITH_FTP_ROLE);
    }

    @Override
    public void visit(ConnectionException e) {
        val failCause = e.getCause().getFailCause();
        // Same fallback as for transfers. Note that SOCKET_CONNECT_FAIL and HOST_UNREACHABLE both
        // end up as FTT_HOST_UNREACHABLE.
        val restFailCause = RConnectionFailCause.fromDomain(failCause)
            .orElse(RConnectionFailCause.LOW_LEVEL_ERROR);

        errorReporter.reportAsApiError(restFailCause.getApiErrorCode());
    }

    @Override
    public void visit(BadFtCredentialsException e) {
        // The wrapped credentials error dispatches to a nested translator, which reports its
        // violations relative to the FILE_TRANSFER property.
        e.getCause().accept(new RFileTransferErrorTranslator(RFileTransferTestActionProperty.FILE_TRANSFER, errorReporter));
    }

    @AssertRestProperty(RFileTransferTestAction.class)
    public enum RFileTransferTestActionProperty implements IRestProperty {
        /**
         * The segment must equal the model's credentials field name, held there in the
         * FILE_TRANSFER constant.
         */
        FILE_TRANSFER("fileTransfer");

        /**
         * Every IRestProperty method forwards to this delegate; the enum only gives the property a
         * fixed constant.
         */
        private final IRestProperty delegate;

        RFileTransferTestActionProperty(String firstPathSegment, String ... restPathSegments) {
            // No rest segments are passed, so the property is the single-segment path
            // fileTransfer.
            delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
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

    @AssertEnumMappings(inverseMapping = true)
    @AllArgsConstructor
    public enum RConnectionFailCause implements DomainConvertable<FTCreateConnectionException.FailCause> {
        LOW_LEVEL_ERROR(FTCreateConnectionException.FailCause.LOW_LEVEL_ERROR, RApiErrorCode.FTT_LOW_LEVEL_ERROR),
        SOCKET_CONNECT_FAIL(FTCreateConnectionException.FailCause.SOCKET_CONNECT_FAIL, RApiErrorCode.FTT_HOST_UNREACHABLE),
        FTP_SERVER_NEGATIVE_REPLY(FTCreateConnectionException.FailCause.FTP_SERVER_NEGATIVE_REPLY, RApiErrorCode.FTT_FTP_SERVER_NEGATIVE_REPLY),
        LOGIN_FAIL(FTCreateConnectionException.FailCause.LOGIN_FAIL, RApiErrorCode.FTT_LOGIN_FAIL),
        SETTING_OPTION_FAIL(FTCreateConnectionException.FailCause.SETTING_OPTION_FAIL, RApiErrorCode.FTT_SETTING_OPTION_FAIL),
        HOST_UNKNOWN(FTCreateConnectionException.FailCause.HOST_UNKNOWN, RApiErrorCode.FTT_HOST_UNKNOWN),
        HOST_UNREACHABLE(FTCreateConnectionException.FailCause.HOST_UNREACHABLE, RApiErrorCode.FTT_HOST_UNREACHABLE),
        FTP_SERVER_DIDNT_REPLY(FTCreateConnectionException.FailCause.FTP_SERVER_DIDNT_REPLY, RApiErrorCode.FTT_FTP_SERVER_DID_NOT_REPLY);

        /**
         * Reverse lookup from domain cause to constant. It is filled in the static block, which
         * runs after all constants have been constructed.
         */
        private static final Map<FTCreateConnectionException.FailCause, RConnectionFailCause> FROM_DOMAIN_VALUE =
            new EnumMap<>(FTCreateConnectionException.FailCause.class);

        static {
            // A domain cause used by two constants would keep only the later one; here every
            // domain cause appears once.
            Arrays.stream(values()).forEach(c -> FROM_DOMAIN_VALUE.put(c.domainItem, c));
        }

        private final FTCreateConnectionException.FailCause domainItem;
        @Getter
        private final RApiErrorCode apiErrorCode;

        @Override
        public FTCreateConnectionException.FailCause toDomain() {
            return domainItem;
        }

        public static Optional<RConnectionFailCause> fromDomain(FTCreateConnectionException.FailCause cause) {
            // EnumMap.get returns null for a null or unmapped key, which becomes an empty
            // Optional.
            return Optional.ofNullable(FROM_DOMAIN_VALUE.get(cause));
        }
    }

    @AssertEnumMappings(inverseMapping = true)
    @AllArgsConstructor
    public enum RTransferFailCause implements DomainConvertable<FTException.FailCause> {
        LOW_LEVEL_ERROR(FTException.FailCause.LOW_LEVEL_ERROR, RApiErrorCode.FTT_LOW_LEVEL_ERROR),
        FAILED_TO_CREATE_DIRECTORY(FTException.FailCause.FAILED_TO_CREATE_DIRECTORY, RApiErrorCode.FTT_FAILED_TO_CREATE_DIRECTORY),
        FAILED_TO_CHANGE_DIRECTORY(FTException.FailCause.FAILED_TO_CHANGE_DIRECTORY, RApiErrorCode.FTT_FAILED_TO_CHANGE_DIRECTORY),
        FAILED_TO_CREATE_FILE(FTException.FailCause.FAILED_TO_CREATE_FILE, RApiErrorCode.FTT_FAILED_TO_CREATE_FILE),
        TRANSFER_FAILED(FTException.FailCause.TRANSFER_FAILED, RApiErrorCode.FTT_TRANSFER_FAILED),
        CONNECTION_REFUSED(FTException.FailCause.CONNECTION_REFUSED, RApiErrorCode.FTT_CONNECTION_REFUSED),
        SSL_ERROR(FTException.FailCause.SSL_ERROR, RApiErrorCode.FTT_SSL_ERROR),
        PROTOCOL_ERROR(FTException.FailCause.PROTOCOL_ERROR, RApiErrorCode.FTT_PROTOCOL_ERROR);

        /**
         * Filled once when the class is initialised and only read afterwards.
         */
        private static final Map<FTException.FailCause, RTransferFailCause> FROM_DOMAIN_VALUE =
            new EnumMap<>(FTException.FailCause.class);

        static {
            Arrays.stream(values()).forEach(c -> FROM_DOMAIN_VALUE.put(c.domainItem, c));
        }

        private final FTException.FailCause domainItem;
        @Getter
        private final RApiErrorCode apiErrorCode;

        @Override
        public FTException.FailCause toDomain() {
            return domainItem;
        }

        public static Optional<RTransferFailCause> fromDomain(FTException.FailCause cause) {
            // Empty for null or unmapped causes; the caller substitutes LOW_LEVEL_ERROR.
            return Optional.ofNullable(FROM_DOMAIN_VALUE.get(cause));
        }
    }
}
