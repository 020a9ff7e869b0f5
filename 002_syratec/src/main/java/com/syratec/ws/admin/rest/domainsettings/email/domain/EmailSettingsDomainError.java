/*
 * Defines the errors that e-mail domain settings validation can report, each a DomainError
 * carrying the data a response needs. Each of the five final subclasses overrides
 * accept(ErrorVisitor) to call visitor.visit(this). The compiler then picks the matching overload,
 * so a visitor receives the exact error type without instanceof checks. Static factory methods
 * build each error, and the validator imports them. The family as a whole also joins general
 * DomainError visiting through accept(DomainErrorVisitor).
 */
package com.syratec.ws.admin.rest.domainsettings.email.domain;

import com.syratec.util.InvalidEmailException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class EmailSettingsDomainError extends DomainError {

    private static final long serialVersionUID = -1166403494282506813L;

    protected EmailSettingsDomainError(String message) {
        super(message);
    }

    protected EmailSettingsDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected EmailSettingsDomainError(Throwable cause) {
        super(cause);
    }

    /**
     * Together with ErrorVisitor this forms a double dispatch, so adding an error type means
     * adding a visit overload here and implementing it in every class that implements
     * ErrorVisitor.
     */
    public abstract void accept(ErrorVisitor visitor);

    /**
     * One overload per concrete error; inside each subclass's accept the static type of this
     * decides which overload is called.
     */
    public interface ErrorVisitor {

        void visit(BadVoicemailNotificationAddressException exception);
        void visit(BadLogIntoPstnNotificationAddressException exception);
        void visit(BadMaintenanceNotificationAddressException exception);
        void visit(BadPasswordChangeNotificationAddressException exception);
        void visit(BadVoicemailAttachmentSizeException exception);
    }

    /**
     * Lombok generates getters, equals, hashCode and toString over the fields, and callSuper adds
     * the DomainError state to equals and toString; with every field final, no setters are
     * generated.
     */
    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadVoicemailAttachmentSizeException extends EmailSettingsDomainError {
    
        private static final long serialVersionUID = -8047943499118535907L;
    
        /**
         * The rejected value together with the inclusive bounds it was checked against; the
         * validator reports 1048576 and 20971520 as min and max.
         */
        private final int requestedSize;
        private final int minAllowedSize;
        private final int maxAllowedSize;

        public BadVoicemailAttachmentSizeException(int requestedSize, int minAllowedSize, int maxAllowedSize) {
            super("Voicemail attachment size is not in a valid range.");
            this.requestedSize = requestedSize;
            this.minAllowedSize = minAllowedSize;
            this.maxAllowedSize = maxAllowedSize;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            // In this final class the static type of this is BadVoicemailAttachmentSizeException,
            // which selects visit(BadVoicemailAttachmentSizeException).
            visitor.visit(this);
        }
    }
    

    public static BadVoicemailAttachmentSizeException badVoicemailAttachmentSize(int requestedSize, int minAllowedSize,
                                                                                 int maxAllowedSize) {
        return new BadVoicemailAttachmentSizeException(requestedSize, minAllowedSize, maxAllowedSize);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadVoicemailNotificationAddressException extends EmailSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
    
        /**
         * Stored as a field and also passed to super as the cause, so getError() and getCause()
         * return the same object.
         */
        private final InvalidEmailException error;
        /**
         * Limit reported alongside the error; the validator passes 250.
         */
        private final int maxEmailAddressLength;

        public BadVoicemailNotificationAddressException(InvalidEmailException error, int maxEmailAddressLength) {
            super("Bad voicemail notification address.", error);
            this.error = error;
            this.maxEmailAddressLength = maxEmailAddressLength;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }
    
    public static BadVoicemailNotificationAddressException badVoicemailNotificationAddress(
            InvalidEmailException error, int maxEmailAddressLength) {
        return new BadVoicemailNotificationAddressException(error, maxEmailAddressLength);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadMaintenanceNotificationAddressException extends EmailSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final InvalidEmailException error;
        private final int maxEmailAddressLength;

        public BadMaintenanceNotificationAddressException(InvalidEmailException error, int maxEmailAddressLength) {
            super("Bad maintenance notification address.", error);
            this.error = error;
            this.maxEmailAddressLength = maxEmailAddressLength;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static BadMaintenanceNotificationAddressException badMaintenanceNotificationAddress(
            InvalidEmailException error, int maxEmailAddressLength) {
        return new BadMaintenanceNotificationAddressException(error, maxEmailAddressLength);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadPasswordChangeNotificationAddressException extends EmailSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final InvalidEmailException error;
        private final int maxEmailAddressLength;

        public BadPasswordChangeNotificationAddressException(InvalidEmailException error, int maxEmailAddressLength) {
            super("Bad password change notification address.", error);
            this.error = error;
            this.maxEmailAddressLength = maxEmailAddressLength;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static BadPasswordChangeNotificationAddressException badPasswordChangeNotificationAddress(
            InvalidEmailException error, int maxEmailAddressLength) {
        return new BadPasswordChangeNotificationAddressException(error, maxEmailAddressLength);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class BadLogIntoPstnNotificationAddressException extends EmailSettingsDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        private final InvalidEmailException error;
        private final int maxEmailAddressLength;

        public BadLogIntoPstnNotificationAddressException(InvalidEmailException error, int maxEmailAddressLength) {
            super("Bad log into PSTN mode notification address.", error);
            this.error = error;
            this.maxEmailAddressLength = maxEmailAddressLength;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static BadLogIntoPstnNotificationAddressException badLogIntoPstnNotificationAddress(
            InvalidEmailException error, int maxEmailAddressLength) {
        return new BadLogIntoPstnNotificationAddressException(error, maxEmailAddressLength);
    }

    /**
     * Dispatches with this typed as EmailSettingsDomainError rather than as the concrete subclass,
     * so overload selection on DomainErrorVisitor sees the whole family at that type; telling the
     * five apart requires accept(ErrorVisitor).
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }
}
