/*
 * Defines the family of errors raised by reason-code operations: a disabled code still used by
 * campaigns, a system code edit, a shortcut that is duplicated or not alphanumeric, a reason code
 * count over the limit, and a type change. Each error is an immutable nested subclass created
 * through its static factory. Lombok generates its getters and an equals/hashCode/toString that
 * include the superclass state. Dispatch happens in two steps. The inherited
 * `accept(DomainErrorVisitor)` hands the whole family to a generic visitor as one type, and each
 * subclass's `accept(ReasonCodeDomainErrorVisitor)` then selects the `visit` overload for its own
 * class.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.domain;

import com.syratec.cc.interfaces.ReasonCodeCountLimitException;
import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.cc.interfaces.ReasonCodeShortcutUniquenessException;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

import java.util.Collection;
import java.util.OptionalLong;

import static com.syratec.util.CastUtils.cast;

public abstract class ReasonCodeDomainError extends DomainError {

    protected ReasonCodeDomainError(String message) {
        super(message);
    }
    
    protected ReasonCodeDomainError(Throwable cause) {
        super(cause);
    }

    protected ReasonCodeDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps the rejected character so that a handler can read it through the generated
     * `getBadShortcut`.
     */
    public static NonAlphaNumericShortcutException nonAlphaNumericShortcut(Character badShortcut) {
        return new NonAlphaNumericShortcutException(badShortcut);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class NonAlphaNumericShortcutException extends ReasonCodeDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final Character badShortcut;
        protected NonAlphaNumericShortcutException(Character badShortcut) {
            super("Shortcut must be a digit or english character.");
            this.badShortcut = badShortcut;
        }

        @Override
        public void accept(ReasonCodeDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * The original value and the campaign collection are stored by reference, exactly as passed
     * in.
     */
    public static CannotBeDisabledWhileUsedByCampaignsException cannotBeDisabledWhileUsedByCampaigns(ReasonCodeLightValue original, Collection<NamedIdObject<Long>> campaigns) {
        return new CannotBeDisabledWhileUsedByCampaignsException(original, campaigns);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CannotBeDisabledWhileUsedByCampaignsException extends ReasonCodeDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final ReasonCodeLightValue original;
        /**
         * Holds the campaigns that block disabling, as id/name pairs with Long ids.
         */
        private final Collection<NamedIdObject<Long>> campaigns;
        protected CannotBeDisabledWhileUsedByCampaignsException(ReasonCodeLightValue original, Collection<NamedIdObject<Long>> campaigns) {
            super("Reason code cannot be disabled while it is used by campaigns");
            this.original = original;
            this.campaigns = campaigns;
        }

        @Override
        public void accept(ReasonCodeDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static ShortcutAlreadyExistsException shortcutAlreadyExists(ReasonCodeShortcutUniquenessException cause, OptionalLong existingReasonCodeId) {
        // Converts the OptionalLong into a nullable Long. An empty optional stores null, and a
        // present 42 stores 42L. A handler must therefore null-check `getExistingReasonCodeId`.
        return new ShortcutAlreadyExistsException(cause, existingReasonCodeId.isPresent()? existingReasonCodeId.getAsLong() : null);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class ShortcutAlreadyExistsException extends ReasonCodeDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final Long existingReasonCodeId;

        protected ShortcutAlreadyExistsException(ReasonCodeShortcutUniquenessException cause, Long existingReasonCodeId) {
            super("Shortcut already exists", cause);
            this.existingReasonCodeId = existingReasonCodeId;
        }

        @Override
        public synchronized ReasonCodeShortcutUniquenessException getCause() {
            Throwable cause = super.getCause();
            return cast(cause);
        }

        @Override
        public void accept(ReasonCodeDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Carries the unmodified system code so that a handler can identify which object was
     * protected.
     */
    public static CannotModifySystemCodeException cannotModifySystemCode(ReasonCodeLightValue original) {
        return new CannotModifySystemCodeException(original);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CannotModifySystemCodeException extends ReasonCodeDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final ReasonCodeLightValue original;
        protected CannotModifySystemCodeException(ReasonCodeLightValue original) {
            super("System object cannot be modified");
            this.original = original;
        }
        @Override
        public void accept(ReasonCodeDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Adds no fields of its own. The limit details stay on the wrapped cause, which the overridden
     * `getCause` exposes as `ReasonCodeCountLimitException`.
     */
    public static TooManyReasonCodesException tooManyReasonCodes(ReasonCodeCountLimitException cause) {
        return new TooManyReasonCodesException(cause);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TooManyReasonCodesException extends ReasonCodeDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        protected TooManyReasonCodesException(ReasonCodeCountLimitException cause) {
            super("Too many reason codes.", cause);
        }
        @Override
        public synchronized ReasonCodeCountLimitException getCause() {
            Throwable cause = super.getCause();
            return cast(cause);
        }
        @Override
        public void accept(ReasonCodeDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Keeps both the stored type and the requested type, so a handler can show what was attempted.
     */
    public static TypeCannotBeChangedException typeCannotBeChanged(ReasonCodeType originalType, ReasonCodeType candidateType) {
        return new TypeCannotBeChangedException(originalType, candidateType);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class TypeCannotBeChangedException extends ReasonCodeDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        private final ReasonCodeType originalType;
        private final ReasonCodeType candidateType;
        protected TypeCannotBeChangedException(ReasonCodeType originalType, ReasonCodeType candidateType) {
            super("Type cannot be changed.");
            this.originalType = originalType;
            this.candidateType = candidateType;
        }
        @Override
        public void accept(ReasonCodeDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Has one overload per concrete subclass. Adding a subclass needs a new overload here, or that
     * subclass's `visitor.visit(this)` finds no matching overload and fails to compile.
     */
    public interface ReasonCodeDomainErrorVisitor {
        void visit(TypeCannotBeChangedException error);
        void visit(TooManyReasonCodesException error);
        void visit(CannotBeDisabledWhileUsedByCampaignsException error);
        void visit(CannotModifySystemCodeException error);
        void visit(ShortcutAlreadyExistsException error);
        void visit(NonAlphaNumericShortcutException error);
    }

    /**
     * Abstract so that every subclass must supply its own dispatch. Calling `visit(this)` from a
     * subclass binds to the overload for that exact class at compile time.
     */
    public abstract void accept(ReasonCodeDomainErrorVisitor visitor);
}
