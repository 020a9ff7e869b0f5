/*
 * Defines the error types that IVR script validation and persistence can raise, each built through
 * a static factory on the abstract base and carrying the data needed to report it. There are two
 * visitor entry points: accept(DomainErrorVisitor) lets the generic error hierarchy treat the
 * whole family as one case, while the abstract accept(IvrScriptDomainErrorVisitor) is implemented
 * by each of the eight subclasses to call the overload for its own type. Adding a subclass
 * therefore needs a matching visit overload, which every implementing visitor must then handle.
 * Lombok @Value generates getters for the subclass fields, and equals, hashCode and toString also
 * include superclass state.
 */
package com.syratec.ws.admin.rest.scripts.validator;

import com.syratec.cc.interfaces.AccessDeniedException;
import com.syratec.cc.interfaces.OwnershipException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.ivr.common.ScriptException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

import java.util.ArrayList;
import java.util.Collection;

/**
 * The constructors are protected and every concrete subclass is a final nested class, so instances
 * come only from the factories declared here.
 */
public abstract class IvrScriptDomainError extends DomainError {

    private static final long serialVersionUID = -4799072138284808307L;
    
    private static final String NAME_CHANGED_ERR_MESS = "IVR script name can't be changed";
    private static final String NAME_EXISTS_ERR_MESS = "IVR script name already exists";

    /**
     * Used by subclasses whose report is built from their own fields rather than from a
     * lower-layer exception.
     */
    protected IvrScriptDomainError(String message) {
        super(message);
    }

    /**
     * Used by the subclasses that wrap a lower-layer exception, which they also keep in a typed
     * reason field so visitors can read its details.
     */
    protected IvrScriptDomainError(Exception e) {
        super(e);
    }

    /**
     * Takes the rejected name and the characters that made it invalid; the visitor reports both
     * against the name property.
     */
    public static InvalidNameValidationException invalidNameValidationException(String name, String invalidChars) {
        return new InvalidNameValidationException(name, invalidChars);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidNameValidationException extends IvrScriptDomainError {

        private static final long serialVersionUID = -8047943499118535907L;
        private final String invalidChars;

        /**
         * The name goes through the inherited setName rather than a field of its own, so getName
         * on this type comes from the base class.
         */
        protected InvalidNameValidationException(String name, String invalidChars) {
            super(NAME_CHANGED_ERR_MESS);
            this.invalidChars = invalidChars;
            this.setName(name);
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unlike the invalid-name error, this one keeps the name in its own field; the visitor uses it
     * as both the message parameter and the rejected value.
     */
    public static DuplicateScriptNameException duplicateScriptNameException(String name) {
        return new DuplicateScriptNameException(name);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DuplicateScriptNameException extends IvrScriptDomainError {

        private static final long serialVersionUID = -5258835060267886195L;
        private final String name;

        protected DuplicateScriptNameException(String name) {
            super(NAME_EXISTS_ERR_MESS);
            this.name = name;
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps a script parsing or checking failure; the visitor later reads its problem list to
     * decide how many errors to report.
     */
    public static InvalidScriptFormatException invalidScriptFormatException(ScriptException e) {
        return new InvalidScriptFormatException(e);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidScriptFormatException extends IvrScriptDomainError {

        private static final long serialVersionUID = 2461569602566587343L;
        private final ScriptException reason;

        protected InvalidScriptFormatException(ScriptException e) {
            super(e);
            this.reason = e;
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static PermissionScriptException permissionScriptException(AccessDeniedException e) {
        return new PermissionScriptException(e);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class PermissionScriptException extends IvrScriptDomainError {

        private static final long serialVersionUID = -3163921460338749141L;
        private final AccessDeniedException reason;

        protected PermissionScriptException(AccessDeniedException e) {
            super(e);
            this.reason = e;
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Unpacks the removal exception into the using object type and ids, so both overloads build
     * the same error shape.
     */
    public static ObjectInUseException objectInUseException(RemovingObjectIsInUseException e) {
        return new ObjectInUseException(e.getTypeUsedBy(), e.getIdsOfObjectsUsedBy());
    }

    public static ObjectInUseException objectInUseException(ObjectType typeUsedBy, 
                                                            Collection<Long> idsOfObjectsUsedBy) {
        return new ObjectInUseException(typeUsedBy, idsOfObjectsUsedBy);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ObjectInUseException extends IvrScriptDomainError {

        private static final long serialVersionUID = -3163921460338749141L;
        private final ObjectType typeUsedBy;
        private final Collection<Long> idsOfObjectsUsedBy;

        protected ObjectInUseException(ObjectType typeUsedBy, Collection<Long> idsOfObjectsUsedBy) {
            // The message is built from the caller's collection before it is copied below.
            super("ivr script with is used by type [" + typeUsedBy + "] with ids " + idsOfObjectsUsedBy);
            this.typeUsedBy = typeUsedBy;
            // A defensive copy, so later changes to the caller's collection don't alter the error;
            // a null collection makes the ArrayList constructor throw NullPointerException.
            this.idsOfObjectsUsedBy = new ArrayList<>(idsOfObjectsUsedBy);
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static InvalidIconFormatException invalidIconFormatException(String message) {
        return new InvalidIconFormatException(message);
    }

    @EqualsAndHashCode(callSuper = true)
    @Value
    @ToString(callSuper = true)
    public static final class InvalidIconFormatException extends IvrScriptDomainError {

        protected InvalidIconFormatException(String message) {
            super(message);
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Parameter order is height then width, and the visitor passes the values on in that same
     * order.
     */
    public static InvalidIconSizeException invalidIconSizeException(String message, int expectedHeight, int expectedWidth) {
        return new InvalidIconSizeException(message, expectedHeight, expectedWidth);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class InvalidIconSizeException extends IvrScriptDomainError {

        private final int expectedHeight;
        private final int expectedWidth;

        protected InvalidIconSizeException(String message, int expectedHeight, int expectedWidth) {
            super(message);
            this.expectedHeight = expectedHeight;
            this.expectedWidth = expectedWidth;
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static OwnershipDomainError ownershipDomainError(OwnershipException exc) {
        return new OwnershipDomainError(exc);
    }

    /**
     * Abstract so each subclass must supply its own dispatch to the overload matching its static
     * type.
     */
    public abstract void accept(IvrScriptDomainErrorVisitor visitor);

    @EqualsAndHashCode(callSuper = true)
    @Value
    @ToString(callSuper = true)
    public static final class OwnershipDomainError extends IvrScriptDomainError {

        private static final long serialVersionUID = 9122242724775848043L;
        private final OwnershipDomainErrorType type;

        /**
         * The ownership exception is classified once here, so visitors switch on the stored enum
         * instead of repeating instanceof checks.
         */
        protected OwnershipDomainError(OwnershipException e) {
            super(e);
            this.type = toType(e);
        }

        /**
         * Checks run top to bottom and the first match wins; any OwnershipException subtype not
         * listed falls through to UNKNOWN_OWNERSHIP_ERROR.
         */
        private OwnershipDomainErrorType toType(OwnershipException e) {
            if (e instanceof OwnershipException.OwnershipAlreadyExistsException) {
                return OwnershipDomainErrorType.OWNERSHIP_ALREADY_EXISTS;
            } else if (e instanceof OwnershipException.UserDoesNotHavePermissionToChangeOwnership) {
                return OwnershipDomainErrorType.USER_HAS_NOT_PERMISSION_TO_CHANGE_OWNERSHIP;
            } else if (e instanceof OwnershipException.OwnershipNotFoundException) {
                return OwnershipDomainErrorType.OWNERSHIP_IS_NOT_FOUND;
            } else if (e instanceof OwnershipException.OwnerDoesNotHaveAllPermissionsException) {
                return OwnershipDomainErrorType.OWNER_HAS_NOT_ALL_PERMISSIONS;
            } else if (e instanceof OwnershipException.OwnerIsNotDefinedOwnershipException) {
                return OwnershipDomainErrorType.OWNER_IS_NOT_DEFINED;
            }
            return OwnershipDomainErrorType.UNKNOWN_OWNERSHIP_ERROR;
        }

        @Override
        public void accept(IvrScriptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }

        /**
         * Each constant has its own branch in the REST visitor's switch, so adding one requires
         * adding a branch there.
         */
        public enum OwnershipDomainErrorType {
            USER_HAS_NOT_PERMISSION_TO_CHANGE_OWNERSHIP,
            OWNERSHIP_ALREADY_EXISTS,
            OWNER_IS_NOT_DEFINED,
            OWNERSHIP_IS_NOT_FOUND,
            OWNER_HAS_NOT_ALL_PERMISSIONS,
            UNKNOWN_OWNERSHIP_ERROR
        }
    }

    /**
     * Dispatches the whole family as a single case to generic visitors; finer handling goes
     * through the IvrScriptDomainErrorVisitor overload.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * One overload per concrete subclass.
     */
    public interface IvrScriptDomainErrorVisitor {

        void visit(InvalidNameValidationException e);

        void visit(DuplicateScriptNameException e);

        void visit(InvalidScriptFormatException e);

        void visit(PermissionScriptException e);

        void visit(ObjectInUseException e);

        void visit(InvalidIconFormatException e);

        void visit(InvalidIconSizeException e);

        void visit(OwnershipDomainError e);
    }
}
