/*
 * Defines the validation errors for local ANIs as nested subclasses of DomainError; each is built
 * through a static factory because its constructor is protected. Each subclass implements
 * accept(LocalAniDomainErrorVisitor) by calling visit(this), so overload resolution picks the
 * visitor method for that exact kind. The general DomainError visitor, by contrast, receives every
 * instance as a LocalAniDomainError. Errors from ANI group validation are carried inside
 * AniGroupGenericException so they can be reported as part of this error family.
 */
package com.syratec.ws.admin.rest.anigroups.localanis.domain;

import com.syratec.ws.admin.rest.anigroups.domain.AniGroupDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

public abstract class LocalAniDomainError extends DomainError {

    protected LocalAniDomainError(final String message) {
        super(message);
    }

    protected LocalAniDomainError(final Throwable cause) {
        super(cause);
    }

    protected LocalAniDomainError(final String message,
                                  final Throwable cause) {
        super(message, cause);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class AniGroupGenericException extends LocalAniDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        AniGroupDomainError aniGroupDomainError;

        /**
         * The wrapped group error is both the exception cause and a field, so visitors can read it
         * without walking the cause chain.
         */
        protected AniGroupGenericException(final AniGroupDomainError aniGroupDomainError) {
            super("Invalid ANI group.", aniGroupDomainError);
            this.aniGroupDomainError = aniGroupDomainError;
        }

        @Override
        public void accept(final LocalAniDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static AniGroupGenericException aniGroupGenericException(
            final AniGroupDomainError aniGroupDomainError
    ) {
        return new AniGroupGenericException(aniGroupDomainError);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class LocalAniCannotBeEmptyException extends LocalAniDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        protected LocalAniCannotBeEmptyException() {
            super("ANI cannot be empty.");
        }

        @Override
        public void accept(final LocalAniDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static LocalAniCannotBeEmptyException localAniCannotBeEmpty() {
        return new LocalAniCannotBeEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class AreaCodeCannotBeEmptyException extends LocalAniDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        protected AreaCodeCannotBeEmptyException() {
            super("Area code cannot be empty.");
        }

        @Override
        public void accept(final LocalAniDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static AreaCodeCannotBeEmptyException areaCodeCannotBeEmpty() {
        return new AreaCodeCannotBeEmptyException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class AniAlreadyAssociatedToTheSameAreaCodeException extends LocalAniDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Holds the ANI and the area code of the rejected item, exactly as they were passed to the
         * factory.
         */
        String ani;
        String areaCode;

        protected AniAlreadyAssociatedToTheSameAreaCodeException(final String ani,
                                                                 final String areaCode) {
            super("ANI already associated with the same area code.");
            this.ani = ani;
            this.areaCode = areaCode;
        }

        @Override
        public void accept(final LocalAniDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static AniAlreadyAssociatedToTheSameAreaCodeException aniAlreadyAssociatedToTheSameAreaCode(
            final String ani,
            final String areaCode
    ) {
        return new AniAlreadyAssociatedToTheSameAreaCodeException(ani, areaCode);
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    @Value
    public static class MultipleAnisAssociatedWithSameAreaCodeException extends LocalAniDomainError {

        private static final long serialVersionUID = -8047943499118535907L;

        String areaCode;
        /**
         * Stored as passed, without copying. The validator supplies a two-element list holding the
         * existing ANI followed by the new one, for example ["100", "200"] for area code "212".
         */
        Collection<String> anis;

        protected MultipleAnisAssociatedWithSameAreaCodeException(final String areaCode,
                                                                final Collection<String> anis) {
            super("Multiple ANIs associated with the same area code.");
            this.areaCode = areaCode;
            this.anis = anis;
        }

        @Override
        public void accept(final LocalAniDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static MultipleAnisAssociatedWithSameAreaCodeException multipleAnisAssociatedWithSameAreaCode(
            final String areaCode,
            final Collection<String> anis
    ) {
        return new MultipleAnisAssociatedWithSameAreaCodeException(areaCode, anis);
    }

    /**
     * Subclasses implement this by calling visitor.visit(this), so the compile-time type of this
     * selects the matching overload.
     */
    public abstract void accept(final LocalAniDomainErrorVisitor visitor);

    /**
     * Passes this object as a LocalAniDomainError to the general DomainError visitor, which
     * therefore cannot tell the kinds apart unless it calls the accept above.
     */
    @Override
    public void accept(final DomainError.DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Has one overload per concrete subclass declared here, so adding a subclass means adding a
     * method here and to every implementation.
     */
    public interface LocalAniDomainErrorVisitor {

        void visit(final MultipleAnisAssociatedWithSameAreaCodeException error);
        void visit(final AniAlreadyAssociatedToTheSameAreaCodeException error);
        void visit(final AreaCodeCannotBeEmptyException error);
        void visit(final LocalAniCannotBeEmptyException error);
        void visit(final AniGroupGenericException error);

    }

}
