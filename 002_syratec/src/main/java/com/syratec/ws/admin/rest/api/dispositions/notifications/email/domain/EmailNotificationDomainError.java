/*
 * Defines the email-notification family of domain errors, one final nested subclass per failed
 * check on send-to, reply-to and from addresses, message size, custom template, subject and a CRM
 * lookup. Dispatch takes two steps: a generic DomainErrorVisitor sees every member of the family
 * through one entry point, and an ErrorVisitor then gets the exact subtype through the overloads
 * it declares. Each subclass builds its message from its own fields and keeps those fields for
 * visitors to read. Most subclasses also have a static factory on the outer class that only
 * forwards its arguments to the constructor.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Abstract so that only the nested subclasses can be raised, and each of them must supply its own
 * accept(ErrorVisitor).
 */
public abstract class EmailNotificationDomainError extends DomainError {

    private static final long serialVersionUID = -1166403494282506813L;

    protected EmailNotificationDomainError(String message) {
        super(message);
    }

    protected EmailNotificationDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected EmailNotificationDomainError(Throwable cause) {
        super(cause);
    }

    /**
     * The argument is typed as EmailNotificationDomainError here, so a DomainErrorVisitor handles
     * the whole family in one place and must call accept(ErrorVisitor) to tell the subtypes apart.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Java picks the visit overload from the static type at compile time, so each subclass repeats
     * visitor.visit(this) where this has its own type; no overload takes the base type, so the
     * call could not compile here.
     */
    public abstract void accept(ErrorVisitor visitor);

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class SendToAddressNotSetException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public SendToAddressNotSetException() {
            super("Send To address must be set");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static SendToAddressNotSetException sendToAddressNotSet() {
        return new SendToAddressNotSetException();
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class EmailIsTooLargeException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Kept so a visitor can report both numbers without parsing the message; the units are
         * whatever the caller passes.
         */
        int totalSize;
        int maxAllowedSize;

        /**
         * The message is built from both arguments, so emailIsTooLarge(12000, 10000) reads "Email
         * total size [12000] exceeds max allowed [10000]". The constructor performs no comparison
         * of its own, because the caller has already decided that the limit was exceeded.
         */
        public EmailIsTooLargeException(int totalSize, int maxAllowedSize) {
            super(
                    "Email total size [" + totalSize + "] exceeds max allowed [" + maxAllowedSize + "]"
            );
            this.totalSize = totalSize;
            this.maxAllowedSize = maxAllowedSize;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Each factory only forwards to the constructor, so a call such as
     * EmailNotificationDomainError.emailIsTooLarge(a, b) names the error from the outer type.
     */
    public static EmailIsTooLargeException emailIsTooLarge(int totalSize, int maxAllowedSize) {
        return new EmailIsTooLargeException(totalSize, maxAllowedSize);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CustomTemplateNotSpecifiedException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public CustomTemplateNotSpecifiedException() {
            super(
                    "Custom template not specified"
            );
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CustomTemplateNotSpecifiedException customTemplateNotSpecified() {
        return new CustomTemplateNotSpecifiedException();
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CustomSubjectNotSpecifiedException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public CustomSubjectNotSpecifiedException() {
            super(
                    "Custom subject not specified"
            );
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CustomSubjectNotSpecifiedException customSubjectNotSpecified() {
        return new CustomSubjectNotSpecifiedException();
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class SendToAddressFromCrmFieldNotFound extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * The boxed Long can hold null; the message does not include the id, so a visitor has to
         * read it through the getter.
         */
        private final Long objectId;

        /**
         * No factory method exists for this error; callers create it with this constructor.
         */
        public SendToAddressFromCrmFieldNotFound(Long objectId) {
            super("Send to address from CRM field not found");
            this.objectId = objectId;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class SendToAddressNotValidException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        String badSendToAddress;

        /**
         * The rejected address is put into the message as it was given, so a null argument
         * produces "Send To address [null] is not valid".
         */
        public SendToAddressNotValidException(String badSendToAddress) {
            super(
                    "Send To address [" + badSendToAddress + "] is not valid"
            );
            this.badSendToAddress = badSendToAddress;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static SendToAddressNotValidException sendToAddressNotValid(String badSendToAddress) {
        return new SendToAddressNotValidException(badSendToAddress);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class ReplyToAddressIsEmptyException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        public ReplyToAddressIsEmptyException() {
            super(
                    "Reply To address is empty"
            );
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unlike ReplyToAddressNotValidException, this error carries no value, because there is no
     * address to report.
     */
    public static ReplyToAddressIsEmptyException replyToAddressIsEmpty() {
        return new ReplyToAddressIsEmptyException();
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class ReplyToAddressNotValidException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        String badReplyToAddress;

        /**
         * The rejected reply-to address is kept in a field and also included in the message in
         * square brackets.
         */
        public ReplyToAddressNotValidException(String badReplyToAddress) {
            super(
                    "Reply To address [" + badReplyToAddress + "] is not valid"
            );
            this.badReplyToAddress = badReplyToAddress;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ReplyToAddressNotValidException replyToAddressNotValid(String badReplyToAddress) {
        return new ReplyToAddressNotValidException(badReplyToAddress);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class FromAddressPrefixIsTooLongException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        String badFromPrefix;
        int maxAllowedPrefixLength;

        /**
         * The message includes both the rejected prefix and the limit, so a visitor can show
         * either one without parsing the text.
         */
        public FromAddressPrefixIsTooLongException(String badFromPrefix, int maxAllowedPrefixLength) {
            super(
                    "From address prefix [" + badFromPrefix + "] length is greater that max allowed [" + maxAllowedPrefixLength + "]"
            );

            this.badFromPrefix = badFromPrefix;
            this.maxAllowedPrefixLength = maxAllowedPrefixLength;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static FromAddressPrefixIsTooLongException fromAddressPrefixIsTooLong(
            String badFromPrefix,
            int maxAllowedPrefixLength
    ) {
        return new FromAddressPrefixIsTooLongException(badFromPrefix, maxAllowedPrefixLength);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class FromAddressPrefixNotValidException extends EmailNotificationDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The prefix on its own and the full address built from it are both kept, because the
         * message reports the two together.
         */
        String badFromPrefix;
        String badFromEmailAddress;

        public FromAddressPrefixNotValidException(String badFromPrefix, String badFromEmailAddress) {
            super(
                    "From address prefix [" + badFromPrefix + "] produces invalid email address [" + badFromEmailAddress + "]"
            );

            this.badFromPrefix = badFromPrefix;
            this.badFromEmailAddress = badFromEmailAddress;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static FromAddressPrefixNotValidException fromAddressPrefixNotValid(
            String badFromPrefix,
            String badFromEmailAddress
    ) {
        return new FromAddressPrefixNotValidException(badFromPrefix, badFromEmailAddress);
    }

    /**
     * There is exactly one overload for each of the ten nested subclasses. A new subclass needs a
     * matching overload added here, or its visitor.visit(this) will not compile. After that, every
     * existing implementation must handle the new overload as well.
     */
    public interface ErrorVisitor {

        void visit(SendToAddressNotSetException error);

        void visit(SendToAddressNotValidException error);

        void visit(ReplyToAddressNotValidException error);

        void visit(ReplyToAddressIsEmptyException error);

        void visit(FromAddressPrefixNotValidException error);

        void visit(FromAddressPrefixIsTooLongException error);

        void visit(EmailIsTooLargeException error);

        void visit(CustomTemplateNotSpecifiedException error);

        void visit(CustomSubjectNotSpecifiedException error);

        /**
         * The order of these overloads has no effect; dispatch depends only on the parameter
         * types.
         */
        void visit(SendToAddressFromCrmFieldNotFound error);
    }
}
