/*
 * Defines a family of exceptions that explain why a contact field cannot be created, updated or
 * removed, each holding the values that led to it. Callers get instances through the static
 * factory methods at the bottom and branch on the concrete kind through a visitor. A generic
 * DomainErrorVisitor first receives the error as a whole. A handler that wants the detail then
 * calls accept with a ContactFieldDomainErrorVisitor, and each subclass's override sends the call
 * to the visit overload for its own type. Lombok generates the getters, equals, hashCode and
 * toString for the held values.
 */
package com.syratec.ws.admin.rest.contactfields.domain;

import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.inf.interfaces.CRMFieldType;
import com.syratec.inf.interfaces.CampaignsAreRunningException;
import com.syratec.inf.interfaces.CrmMappedContentType;
import com.syratec.inf.interfaces.InfException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.Collection;

import javax.ejb.RemoveException;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * The three constructors match the message-only, message-plus-cause and cause-only forms and only
 * pass their arguments on to DomainError, so each subclass picks the form it needs.
 */
public abstract class ContactFieldDomainError extends DomainError {
    protected ContactFieldDomainError(String message) {
        super(message);
    }

    protected ContactFieldDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    protected ContactFieldDomainError(Throwable cause) {
        super(cause);
    }

    /**
     * This is the second step of the double dispatch. Each concrete subclass implements it as
     * visitor.visit(this), where the static type of this is the subclass, so the compiler binds
     * the matching overload. It cannot be written once here, because in this class this is only
     * ContactFieldDomainError and no overload in the visitor takes that type.
     */
    public abstract void accept(ContactFieldDomainErrorVisitor visitor);

    /**
     * Passes the error to the generic visitor typed as ContactFieldDomainError, so overload
     * resolution picks the DomainErrorVisitor method that accepts the whole family. That method
     * can then call the other accept to reach the concrete kind.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Holds one overload for each concrete subclass declared below. A new error kind needs a visit
     * method here, which makes every implementing visitor handle it at compile time, and an accept
     * override in the new class.
     */
    public interface ContactFieldDomainErrorVisitor {
        void visit(DomainValidationFailedException error);
        void visit(CannotCreateSystemContactFieldException error);
        void visit(CustomRestrictionsCannotBeUpdatedException error);
        void visit(CannotUpdateSystemFieldTypeException error);
        void visit(OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException error);
        void visit(CustomRestrictionsNotAllowedForContactFieldTypeException error);
        void visit(OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException error);
        void visit(OrigMappedTypeIncompatibleWithCandidateMappedTypeException error);
        void visit(CannotRemoveBecauseOfRunningCampaignsException error);
        void visit(GenericInfException error);
        void visit(GenericRemoveException error);
        void visit(DataTypeCannotBeUpdatedException error);
        void visit(NameOfSystemFieldCannotBeUpdatedException error);
        void visit(CrmFieldRestrictionError error);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class NameOfSystemFieldCannotBeUpdatedException extends ContactFieldDomainError {
        /**
         * The same serialVersionUID appears in every nested class. Serialization compares it per
         * class, so sharing the number does not make sibling classes interchangeable.
         */
        private static final long serialVersionUID = -8047943499118535907L;
        String oldName;
        String newName;

        /**
         * The constructor is protected and the class is final, so code outside this package can
         * create instances only through nameOfSystemFieldCannotBeUpdated. The message is fixed,
         * and the two names are held only as fields for the caller to read.
         */
        protected NameOfSystemFieldCannotBeUpdatedException(String oldName, String newName) {
            super("System contact field name cannot be updated");
            this.oldName = oldName;
            this.newName = newName;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CannotUpdateSystemFieldTypeException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        CRMFieldType fromFieldType;
        CRMFieldType toFieldType;

        /**
         * Builds the message by concatenation from each value's toString. For example, from A to B
         * gives "Cannot update contact field type from A to B", and a null argument prints as
         * null.
         */
        protected CannotUpdateSystemFieldTypeException(CRMFieldType fromFieldType, CRMFieldType toFieldType) {
            super("Cannot update contact field type from " + fromFieldType + " to " + toFieldType);
            this.fromFieldType = fromFieldType;
            this.toFieldType = toFieldType;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        CRMFieldDataType origDataType;
        CrmMappedContentType candidateMappedType;

        /**
         * Unlike most constructors here, this one is public, so callers outside the package can
         * create the error directly as well as through
         * origDataTypeIsNotCompatibleWithCandidateMappedType.
         */
        public OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException(CRMFieldDataType origDataType, CrmMappedContentType candidateMappedType) {
            super("Data type: " + origDataType + " cannot be mapped to an incompatible type: " + candidateMappedType);
            this.origDataType = origDataType;
            this.candidateMappedType = candidateMappedType;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        CRMFieldDataType candidateDataType;
        CrmMappedContentType origMappedType;

        /**
         * The arguments arrive as (origMappedType, candidateDataType), but the fields are declared
         * in the opposite order. The message therefore lists the mapped type first, while the
         * generated toString lists candidateDataType first.
         */
        public OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException(CrmMappedContentType origMappedType, CRMFieldDataType candidateDataType) {
            super("Mapped type: " + origMappedType + " cannot be mapped to an incompatible data type: " + candidateDataType);
            this.candidateDataType = candidateDataType;
            this.origMappedType = origMappedType;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class OrigMappedTypeIncompatibleWithCandidateMappedTypeException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        CrmMappedContentType origMappedType;
        CrmMappedContentType candidateMappedType;

        /**
         * Unlike its siblings, the message names neither type. The original and candidate mapped
         * types can be read only through the getters or toString.
         */
        protected OrigMappedTypeIncompatibleWithCandidateMappedTypeException(CrmMappedContentType origMappedType, CrmMappedContentType candidateMappedType) {
            super("Incompatible mapped content type");
            this.origMappedType = origMappedType;
            this.candidateMappedType = candidateMappedType;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CustomRestrictionsNotAllowedForContactFieldTypeException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        CRMFieldType fieldType;

        /**
         * Puts the rejected field type into the message, again through its toString.
         */
        protected CustomRestrictionsNotAllowedForContactFieldTypeException(CRMFieldType fieldType) {
            super("Custom restrictions are not allowed for field type: " + fieldType);
            this.fieldType = fieldType;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Holds no data of its own, so with callSuper = true its equality and hash depend only on what
     * DomainError contributes.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CustomRestrictionsCannotBeUpdatedException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        protected CustomRestrictionsCannotBeUpdatedException() {
            super("Custom restrictions cannot be updated");
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }


    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class DataTypeCannotBeUpdatedException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Uses only a fixed message and holds no values, so every instance reads the same to a
         * visitor.
         */
        protected DataTypeCannotBeUpdatedException() {
            super("Data type cannot be updated");
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CannotCreateSystemContactFieldException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Holds no data, like the other no-argument errors, and is built only through
         * cannotCreateSystemContactField outside this package.
         */
        protected CannotCreateSystemContactFieldException() {
            super("Cannot create system contact field");
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CannotRemoveBecauseOfRunningCampaignsException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Keeps the CampaignsAreRunningException only as the cause, through the cause-only
         * constructor, and supplies no message of its own.
         */
        protected CannotRemoveBecauseOfRunningCampaignsException(CampaignsAreRunningException error) {
            super(error);
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class CrmFieldRestrictionError extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;
        /**
         * Inside this class body the simple name CrmFieldRestrictionError would refer to this
         * nested class itself, so the package-level type with the same name has to be written
         * fully qualified. The collection reference is stored as given.
         */
        private final Collection<com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionError> fieldRestrictionErrors;

        /**
         * This constructor is public and no factory method below creates this type, so it is the
         * way to build one. A null or empty collection is accepted without a check.
         */
        public CrmFieldRestrictionError(Collection<com.syratec.ws.admin.rest.contactfields.domain.CrmFieldRestrictionError> fieldRestrictionErrors) {
            super("CRM field errors");
            this.fieldRestrictionErrors = fieldRestrictionErrors;
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class GenericRemoveException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Wraps an EJB RemoveException as its cause so a removal failure travels through the same
         * visitor as the domain-specific errors.
         */
        protected GenericRemoveException(RemoveException error) {
            super(error);
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class GenericInfException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Wraps an InfException as the cause through the cause-only constructor and adds no
         * message of its own.
         */
        protected GenericInfException(InfException infError) {
            super(infError);
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class DomainValidationFailedException extends ContactFieldDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Uses the message-plus-cause constructor, so a fixed message sits next to whatever
         * exception the validation raised. The parameter accepts any Exception.
         */
        public DomainValidationFailedException(Exception cause) {
            super("Domain validation failed", cause);
        }

        @Override
        public void accept(ContactFieldDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Each factory returns a new instance and does not throw it, so the caller decides whether to
     * throw or return it. The factories are the way to reach subclasses whose constructors are
     * protected.
     */
    public static NameOfSystemFieldCannotBeUpdatedException nameOfSystemFieldCannotBeUpdated(String oldName, String newName) {
        return new NameOfSystemFieldCannotBeUpdatedException(oldName, newName);
    }

    public static CannotUpdateSystemFieldTypeException cannotUpdateSystemFieldType(CRMFieldType fromFieldType, CRMFieldType toFieldType) {
        return new CannotUpdateSystemFieldTypeException(fromFieldType, toFieldType);
    }

    public static OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException origDataTypeIsNotCompatibleWithCandidateMappedType(CRMFieldDataType origDataType, CrmMappedContentType candidateMappedType) {
        return new OrigDataTypeIsNotCompatibleWithCandidateMappedTypeException(origDataType, candidateMappedType);
    }

    public static CustomRestrictionsNotAllowedForContactFieldTypeException customRestrictionsNotAllowedForContactFieldType(CRMFieldType fieldType) {
        return new CustomRestrictionsNotAllowedForContactFieldTypeException(fieldType);
    }

    public static DataTypeCannotBeUpdatedException dataTypeCannotBeUpdated() {
        return new DataTypeCannotBeUpdatedException();
    }

    public static CannotCreateSystemContactFieldException cannotCreateSystemContactField() {
        return new CannotCreateSystemContactFieldException();
    }

    /**
     * The parameter order matches the constructor, with the original mapped type first and the
     * candidate data type second.
     */
    public static OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException origMappedTypeIsNotCompatibleWithCandidateDataType(CrmMappedContentType origMappedType,
                                                                                                                                    CRMFieldDataType candidateDataType) {
        return new OrigMappedTypeIsNotCompatibleWithCandidateDataTypeException(origMappedType, candidateDataType);
    }

    public static OrigMappedTypeIncompatibleWithCandidateMappedTypeException origMappedTypeIncompatibleWithCandidateMappedType(CrmMappedContentType origMappedType,
                                                                                                                               CrmMappedContentType candidateMappedType) {
        return new OrigMappedTypeIncompatibleWithCandidateMappedTypeException(origMappedType, candidateMappedType);
    }

    /**
     * Takes the specific CampaignsAreRunningException type, so only that failure can produce this
     * error kind.
     */
    public static CannotRemoveBecauseOfRunningCampaignsException cannotRemoveBecauseOfRunningCampaigns(CampaignsAreRunningException error) {
        return new CannotRemoveBecauseOfRunningCampaignsException(error);
    }

    public static CustomRestrictionsCannotBeUpdatedException customRestrictionsCannotBeUpdated() {
        return new CustomRestrictionsCannotBeUpdatedException();
    }

    /**
     * Any InfException is accepted here and kept as the cause, with no further checks.
     */
    public static GenericInfException genericInfException(InfException infError) {
        return new GenericInfException(infError);
    }

    public static GenericRemoveException genericRemoveException(RemoveException error) {
        return new GenericRemoveException(error);
    }

    /**
     * Accepts any Exception as the cause of the validation failure.
     */
    public static DomainValidationFailedException domainValidationFailed(Exception error) {
        return new DomainValidationFailedException(error);
    }

}
