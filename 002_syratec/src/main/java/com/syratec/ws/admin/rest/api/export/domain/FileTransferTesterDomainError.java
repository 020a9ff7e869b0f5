/*
 * Domain errors raised while testing a file transfer. They are created through static factories,
 * each of which builds one of four final nested subclasses. Dispatch happens in two steps:
 * accept(DomainErrorVisitor) hands the error to the generic visitor as a
 * FileTransferTesterDomainError, and accept(Visitor) then picks the visit overload for the
 * concrete subclass. Three of the subclasses wrap a typed cause and narrow getCause to that type.
 */
package com.syratec.ws.admin.rest.api.export.domain;

import com.syratec.inf.fileTransfer.common.FTCreateConnectionException;
import com.syratec.inf.fileTransfer.common.FTException;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;

/**
 * Failures of a file transfer test: bad credentials, a connection or transfer failure, or no server able to upload.
 */
public abstract class FileTransferTesterDomainError extends DomainError {

    /**
     * Protected constructors allow only subclasses and package code to create errors directly. The
     * nested classes pass a fixed message, plus a cause where one exists.
     */
    protected FileTransferTesterDomainError(String message) {
        super(message);
    }

    protected FileTransferTesterDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Wraps a transfer failure. The cause goes through Throwable's own constructor, so getCause
     * and stack traces include it.
     */
    public static TransferException transferError(FTException cause) {
        return new TransferException(cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class TransferException extends FileTransferTesterDomainError {
        private static final long serialVersionUID = 4188196517594139002L;

        private TransferException(FTException cause) {
            super("File transfer failed.", cause);
        }

        /**
         * Covariant override. The constructor accepts only an FTException, and Throwable lets the
         * cause be set just once, so the cast holds. It is synchronized to match
         * Throwable.getCause.
         */
        @Override
        public synchronized FTException getCause() {
            return (FTException) super.getCause();
        }

        /**
         * Each subclass implements accept itself, so that overload resolution sees its own static
         * type and calls the matching visit method.
         */
        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * This error has no cause; its fixed message is the only detail.
     */
    public static FtpUploadNotEanbledException ftpUploadNotEnabled() {
        return new FtpUploadNotEanbledException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class FtpUploadNotEanbledException extends FileTransferTesterDomainError {
        private static final long serialVersionUID = 4772615539267885492L;

        private FtpUploadNotEanbledException() {
            super("No server is enabled for FTP upload.");
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps a failure to open the connection, which is kept apart from a failure during transfer.
     */
    public static ConnectionException connectionError(FTCreateConnectionException cause) {
        return new ConnectionException(cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ConnectionException extends FileTransferTesterDomainError {
        private static final long serialVersionUID = 2545337487620945000L;

        private ConnectionException(FTCreateConnectionException cause) {
            super("Cannot connect to the file transfer server.", cause);
        }

        /**
         * Returns the cause with its narrowed type; the cast holds because the constructor takes
         * only this type.
         */
        @Override
        public synchronized FTCreateConnectionException getCause() {
            return (FTCreateConnectionException) super.getCause();
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The cause here is another domain error about the credentials, not a library exception. A
     * handler can reach its details through getCause.
     */
    public static BadFtCredentialsException badFtCredentials(FTCredentialsDomainError cause) {
        return new BadFtCredentialsException(cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadFtCredentialsException extends FileTransferTesterDomainError {
        private static final long serialVersionUID = 3277225880609087466L;

        private BadFtCredentialsException(FTCredentialsDomainError cause) {
            super("File transfer credentials are not valid.", cause);
        }

        @Override
        public synchronized FTCredentialsDomainError getCause() {
            return (FTCredentialsDomainError) super.getCause();
        }

        @Override
        public void accept(Visitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The generic visitor receives the error typed as this base class. From there it can call the
     * abstract accept below to reach the specific subclass.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each subclass must implement this to dispatch to its own overload.
     */
    public abstract void accept(Visitor visitor);

    /**
     * Adding a subclass needs a new overload here and an implementation in every visitor.
     */
    public interface Visitor {
        void visit(TransferException error);

        void visit(FtpUploadNotEanbledException error);

        void visit(ConnectionException error);

        void visit(BadFtCredentialsException error);
    }
}
