/*
 * Defines the unchecked exceptions that the REST admin layer throws, as nested subclasses, along
 * with static factories that build them from domain values such as ObjectType, EntityId and
 * ObjectLockException. A factory usually turns an ObjectType into its name and ids into strings,
 * and passes them to a constructor that builds the message and keeps the raw values in fields,
 * mostly exposed through Lombok getters. A caller handles an instance by passing a
 * RestAdminExceptionVisitor to visit, which calls visitor.accept(this) on the concrete subclass.
 * KnownException and ErrorTemplateException carry a prebuilt API error model rather than separate
 * fields.
 */
package com.syratec.ws.admin.rest.common.exception;

import com.syratec.cc.conf.ownership.Permission;
import com.syratec.cc.interfaces.EntityId;
import com.syratec.cc.interfaces.ObjectLockException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.ivr.common.ScriptException;
import com.syratec.util.SafeFormat;
import com.syratec.ws.admin.rest.common.api.model.RApiError;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorBuilder;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.exception.context.ApiErrorContext;
import com.google.common.base.MoreObjects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.NonNull;

import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.exception.ExceptionUtils;

/**
 * Extends RuntimeException, so methods that throw these need no throws clause; the protected
 * constructors only pass message and cause up to Throwable.
 */
public abstract class RestAdminException extends RuntimeException {
	protected RestAdminException(String message) {
		super(message);
	}

	protected RestAdminException(String message, Throwable cause) {
		super(message, cause);
	}

	protected RestAdminException(Throwable cause) {
		super(cause);
	}

	/**
	 * Every subclass here implements this as visitor.accept(this), where the static type of this
	 * is the subclass, so Java picks the accept overload for that subclass at compile time.
	 */
	public abstract void visit(RestAdminExceptionVisitor visitor);

	@Getter
	public static class DuplicateNameException extends RestAdminException {
		private final String objectType;
		private final String duplicateName;

		public DuplicateNameException(Exception cause, String objectType, String duplicateName) {
			super("Duplicate name", cause);
			this.objectType = objectType;
			this.duplicateName = duplicateName;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Keeps objectType as a plain string; the ObjectType overload below converts with getName()
	 * and delegates here.
	 */
	public static DuplicateNameException duplicateName(Exception cause, String objectType, String duplicateName) {
		return new DuplicateNameException(cause, objectType, duplicateName);
	}

	public static DuplicateNameException duplicateName(Exception cause, ObjectType objectType, String duplicateName) {
		return duplicateName(cause, objectType.getName(), duplicateName);
	}

	@Getter
	public static class FailToRemoveUnsuccessfulSaveException extends RestAdminException {
		private final Exception errorOnRemove;
		private final String objectType;
		private final long id;

		/**
		 * errorOnSave becomes the chained cause, while errorOnRemove is only kept in its field; id
		 * must be non-null because it is unboxed into the primitive long field.
		 */
		public FailToRemoveUnsuccessfulSaveException(Exception errorOnSave, Exception errorOnRemove, String objectType,
				Long id) {
			super("Duplicate name", errorOnSave);
			this.errorOnRemove = errorOnRemove;
			this.objectType = objectType;
			this.id = id;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	public static FailToRemoveUnsuccessfulSaveException failToRemoveUnsuccessfulSave(Exception errorOnSave,
			Exception errorOnRemove, ObjectType objectType, Long id) {
		return new FailToRemoveUnsuccessfulSaveException(errorOnSave, errorOnRemove, objectType.getName(), id);
	}

	@Getter
	public static class RemoteOperationFailedException extends RestAdminException {
		private final RemoteOperationType operationType;
		private final String objectType;

		public RemoteOperationFailedException(Exception cause, RemoteOperationType operationType, String objectType) {
			super("Remote operation failed", cause);
			this.operationType = operationType;
			this.objectType = objectType;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Each constant's description is the same text as its own name.
	 */
	@Getter
	public enum RemoteOperationType {
		CREATE("CREATE"),
		DELETE("DELETE"),
		UPDATE("UPDATE"),
		READ("READ"),
		UNKNOWN("UNKNOWN");

		private final String description;

		RemoteOperationType(String description) {
			this.description = description;
		}
	}

	/**
	 * Factories that take no operation type fall back to RemoteOperationType.UNKNOWN, and the
	 * ObjectType overloads pass objectType.getName().
	 */
	public static RemoteOperationFailedException remoteOperationFailed(Exception cause, ObjectType objectType) {
		return remoteOperationFailed(cause, objectType.getName());
	}

	public static RemoteOperationFailedException remoteOperationFailed(Exception cause, String objectType) {
		return remoteOperationFailed(cause, RemoteOperationType.UNKNOWN, objectType);
	}

	public static RemoteOperationFailedException remoteOperationFailed(Exception cause,
																	   @NonNull RemoteOperationType operationType,
																	   ObjectType objectType) {
		return remoteOperationFailed(cause, operationType, objectType.getName());
	}

	public static RemoteOperationFailedException remoteOperationFailed(Exception cause,
																   @NonNull RemoteOperationType operationType,
																   String objectType) {
		return new RemoteOperationFailedException(cause, operationType, objectType);
	}

	/**
	 * Inside this class the simple name UnsupportedOperationException refers to this nested type
	 * and not to java.lang.UnsupportedOperationException.
	 */
	public static class UnsupportedOperationException extends RestAdminException {
		public UnsupportedOperationException(String description) {
			super(description);
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	public static class UserHasNotRequiredRoleException extends RestAdminException {
		public UserHasNotRequiredRoleException(String description) {
			super(description);
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * The description is used as the message unchanged, without formatting.
	 */
	public static UnsupportedOperationException unsupportedOperation(String description) {
		return new UnsupportedOperationException(description);
	}

	public static class IncorrectArgumentException extends RestAdminException {
		public IncorrectArgumentException(String description) {
			super(description);
		}

		public IncorrectArgumentException(String description, Throwable error) {
			super(description, error);
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Formats msg with args through SafeFormat and chains t as the cause; the overload without a
	 * throwable passes null, so that exception has no cause.
	 */
	public static IncorrectArgumentException incorrectArgument(Throwable t, String msg, Object... args) {
		return new IncorrectArgumentException(SafeFormat.format(msg, args), t);
	}

	public static IncorrectArgumentException incorrectArgument(String msg, Object... args) {
		return RestAdminException.incorrectArgument(null, msg, args);
	}

	public static class InvalidIvrScriptException extends RestAdminException {
		public InvalidIvrScriptException(String description) {
			super(description);
		}

		public InvalidIvrScriptException(String description, ScriptException error) {
			super(description, error);
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Same pattern as incorrectArgument, but the cause must be a ScriptException to match the
	 * constructor.
	 */
	public static InvalidIvrScriptException invalidIvrScript(ScriptException t, String msg, Object... args) {
		return new InvalidIvrScriptException(SafeFormat.format(msg, args), t);
	}

	public static class NoPermissionException extends RestAdminException {
		private final String permission;
		private final String objectType;
		private final String objectId;

		/**
		 * The message embeds permission, objectType and objectId through SafeFormat, and the raw
		 * strings are also kept in fields.
		 */
		public NoPermissionException(String permission, String objectType, String objectId, Throwable error) {
			super(
					SafeFormat.format(
							"User does not have not permission (%s) to operate with %s with id (%s)",
							permission, objectType, objectId
					), error
			);
			this.permission = permission;
			this.objectType = objectType;
			this.objectId = objectId;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Turns its typed arguments into strings: the Permission constant's name(), the EntityId
	 * type's name() and the id's toString().
	 */
	public static NoPermissionException NoPermissionFor(Permission permission, EntityId entityId, Throwable error) {
		return new NoPermissionException(
				permission.name(),
				entityId.getType().name(),
				entityId.getId().toString(),
				error
		);
	}

	/**
	 * Reason given to ObjectCannotBeDeletedException; message is the text printed after "reason=",
	 * so UNKNOWN prints UNKNOWN_REASON.
	 */
	@Getter
	public enum CannotBeDeletedReason {
		SYSTEM_OBJECT("SYSTEM_OBJECT"),
		UNKNOWN("UNKNOWN_REASON");

		private final String message;

		CannotBeDeletedReason(String message) {
			this.message = message;
		}
	}

	@Getter
	public static class CannotCreateDefaultInstanceException extends RestAdminException {
		private final String objectType;
		private final String objectName;

		/**
		 * For objectType "T" and objectName "N", the message reads "Failed to create default
		 * instance of 'T' with name 'N'".
		 */
		public CannotCreateDefaultInstanceException(Throwable cause, String objectType, String objectName) {
			super("Failed to create default instance of '" + objectType + "' with name '" + objectName + "'", cause);
			this.objectType = objectType;
			this.objectName = objectName;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Converts objectType with getName() before building the exception.
	 */
	public static CannotCreateDefaultInstanceException cannotCreateDefaultInstance(Exception cause, ObjectType objectType, String name) {
		return new CannotCreateDefaultInstanceException(cause, objectType.getName(), name);
	}

	@Getter
	public static class ObjectCannotBeDeletedException extends RestAdminException {
		private final ObjectType objectType;
		private final long objectId;
		private final CannotBeDeletedReason reason;

		/**
		 * Both constructors are package-private, so code outside this package builds the exception
		 * through the objectCannotBeDeleted factories.
		 */
		ObjectCannotBeDeletedException(ObjectType objectType, long objectId, CannotBeDeletedReason reason) {
			super("Cannot delete object of type=" + objectType + " with id=" + objectId + "; reason=" + reason.getMessage());
			this.objectType = objectType;
			this.objectId = objectId;
			this.reason = reason;
		}

		/**
		 * For a failed delete: the message ends with the root cause's message from
		 * ExceptionUtils.getRootCauseMessage, the cause is chained, and reason is fixed to
		 * UNKNOWN.
		 */
		ObjectCannotBeDeletedException(ObjectType objectType, long objectId, Exception cause) {
			super("Cannot delete object of type=" + objectType + " with id=" + objectId + "; cause=" + ExceptionUtils.getRootCauseMessage(cause), cause);
			this.objectType = objectType;
			this.objectId = objectId;
			this.reason = CannotBeDeletedReason.UNKNOWN;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	public static ObjectCannotBeDeletedException objectCannotBeDeleted(ObjectType objectType, long objectId, CannotBeDeletedReason reason) {
		return new ObjectCannotBeDeletedException(objectType, objectId, reason);
	}

	public static ObjectCannotBeDeletedException objectCannotBeDeleted(ObjectType objectType, long objectId, Exception cause) {
		return new ObjectCannotBeDeletedException(objectType, objectId, cause);
	}

	/**
	 * Same as passing CannotBeDeletedReason.UNKNOWN, so the message ends with
	 * "reason=UNKNOWN_REASON".
	 */
	public static ObjectCannotBeDeletedException objectCannotBeDeleted(ObjectType objectType, long objectId) {
		return new ObjectCannotBeDeletedException(objectType, objectId, CannotBeDeletedReason.UNKNOWN);
	}

	@Getter
	public static class ObjectAlreadyExistException extends RestAdminException {
		private final String objectType;
		private final long objectId;
		private final String reason;

		/**
		 * Only the text of cause, from ExceptionUtils.getMessage, is kept, in reason; the
		 * exception itself is not chained as the cause.
		 */
		ObjectAlreadyExistException(String objectType, long objectId, Exception cause) {
			this(objectType, objectId, ExceptionUtils.getMessage(cause));
		}

		ObjectAlreadyExistException(String objectType, long objectId, String cause) {
			// The message holds only the type and id; the reason text is reachable only through
			// getReason().
			super("Object of type=" + objectType + " with id=" + objectId + " already exist");
			this.objectType = objectType;
			this.objectId = objectId;
			this.reason = cause;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Converts objectType with getName() and delegates to the String overload.
	 */
	public static ObjectAlreadyExistException objectAlreadyExist(ObjectType objectType, long objectId, Exception cause) {
		return objectAlreadyExist(objectType.getName(), objectId, cause);
	}

	public static ObjectAlreadyExistException objectAlreadyExist(String objectType, long objectId, Exception cause) {
		return new ObjectAlreadyExistException(objectType, objectId, cause);
	}

	public static ObjectAlreadyExistException objectAlreadyExist(String objectType, long objectId) {
		// The cast selects the String constructor, because a bare null would match both the
		// Exception and the String overload and fail to compile as ambiguous.
		return new ObjectAlreadyExistException(objectType, objectId, (String) null);
	}

	@Getter
	public static class ObjectInUseException extends RestAdminException {
		private final String objectType;
		private final Long objectId;
		private final String usedByType;
		private final ArrayList<Long> usedObjectsIds;

		/**
		 * The message prints usedObjectsIds through its toString, so ids 4 and 9 appear as "with
		 * ids [4, 9]".
		 */
		public ObjectInUseException(String objectType, Long objectId, String usedByType, Collection<Long> usedObjectsIds) {
			super("object of type=" + objectType + " with id [" + objectId + "] is used by type [" + usedByType +  "] " +
					"with ids " + usedObjectsIds);
			this.objectType = objectType;
			this.objectId = objectId;
			this.usedByType = usedByType;
			// Copies the ids into a new ArrayList, so later changes to the caller's collection do
			// not change the stored ids.
			this.usedObjectsIds = new ArrayList<>(usedObjectsIds);
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Converts objectType with getName() and delegates to the String overload, which also converts
	 * usedByType.
	 */
	public static ObjectInUseException objectIsUsedBy(
			ObjectType objectType, long objectId, ObjectType usedByType, Collection<Long> usedObjectsIds
	) {
		return objectIsUsedBy(objectType.getName(), objectId, usedByType, usedObjectsIds);
	}

	/**
	 * Settings have no object ids, so an empty list is passed and the message ends with "with ids
	 * []".
	 */
	public static ObjectInUseException objectIsUsedBySettings(String objectType, long objectId, String settingsType) {
		return new ObjectInUseException(objectType, objectId, settingsType, Collections.emptyList());
	}

	public static ObjectInUseException objectIsUsedBy(
			String objectType, long objectId, ObjectType usedByType, Collection<Long> usedObjectsIds
	) {
		return new ObjectInUseException(objectType, objectId, usedByType.getName(), usedObjectsIds);
	}

	@Getter
	public static class ObjectIsLockedException extends RestAdminException {
		private final ObjectType objectType;
		private final Long objectId;
		private final Long ownerId;
		private final String objectName;

		/**
		 * Locates the object by id, so objectName stays null; the other constructor does the
		 * reverse and leaves objectId null.
		 */
		public ObjectIsLockedException(ObjectType objectType, long objectId, long ownerId) {
			super("object of type=" + objectType + " with id=" + objectId + " is locked by " + ownerId);
			this.objectType = objectType;
			this.objectId = objectId;
			this.ownerId = ownerId;
			this.objectName = null;
		}

		public ObjectIsLockedException(ObjectType objectType, String objectName, long ownerId) {
			super("object of type=" + objectType + " with name=" + objectName + " is locked by " + ownerId);
			this.objectType = objectType;
			this.objectId = null;
			this.ownerId = ownerId;
			this.objectName = objectName;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * The owner id is read from the lock exception as error.getLockOwner().getUserId(); the lock
	 * exception itself is not chained.
	 */
	public static ObjectIsLockedException objectIsLocked(ObjectType objectType, long objectId, ObjectLockException error) {
		return new ObjectIsLockedException(objectType, objectId, error.getLockOwner().getUserId());
	}

	public static ObjectIsLockedException objectIsLocked(ObjectType objectType, String objectName, ObjectLockException error) {
		return new ObjectIsLockedException(objectType, objectName, error.getLockOwner().getUserId());
	}

	@Getter
	@EqualsAndHashCode(callSuper = true)
	public static class ObjectNotFoundByIdException extends RestAdminException {
		private static final long serialVersionUID = -5063355029482956193L;
		private final String objectType;
		private final Collection<String> objectIds;

		/**
		 * Private, so only the factories below create it, and they always pass a list of string
		 * ids; for type "T" and ids ["5"] the message is "Cannot find objects of type [T] with ids
		 * = [5]".
		 */
		private ObjectNotFoundByIdException(String objectType, Collection<String> objectIds) {
			super("Cannot find objects of type [" + objectType + "] with ids = " + objectIds);
			this.objectType = objectType;
			this.objectIds = objectIds;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * A null, empty or whitespace-only objectId gives an empty id list, so "  " yields ids []
	 * rather than ["  "].
	 */
	public static ObjectNotFoundByIdException objectNotFoundById(@NonNull String objectType, String objectId) {
		return new ObjectNotFoundByIdException(objectType, StringUtils.isBlank(objectId) ?
				Collections.emptyList() :
				Collections.singletonList(objectId));
	}

	/**
	 * String.valueOf of a primitive is never blank, so id 42 always yields the single id "42".
	 */
	public static ObjectNotFoundByIdException objectNotFoundById(@NonNull ObjectType objectType, long objectId) {
		return RestAdminException.objectNotFoundById(objectType.getName(), String.valueOf(objectId));
	}

	public static ObjectNotFoundByIdException objectNotFoundById(@NonNull ObjectType objectType, Collection<Long> objectIds) {
		return new ObjectNotFoundByIdException(objectType.getName(), toStringIds(objectIds));
	}

	/**
	 * A null or empty collection gives an empty list; otherwise each id is turned into a string in
	 * iteration order, so [3, 7] becomes ["3", "7"].
	 */
	private static List<String> toStringIds(Collection<Long> objectIds) {
		return CollectionUtils.isEmpty(objectIds) ? Collections.emptyList() : objectIds.stream()
				.map(String::valueOf)
				.collect(Collectors.toList());
	}

	public static ObjectNotFoundByIdException objectNotFoundById(@NonNull String objectType, Collection<Long> objectIds) {
		return new ObjectNotFoundByIdException(objectType, toStringIds(objectIds));
	}

	/**
	 * A null boxed id gives an empty id list instead of the string "null".
	 */
	public static ObjectNotFoundByIdException objectNotFoundById(@NonNull String objectType, Long objectId) {
		return new ObjectNotFoundByIdException(objectType, objectId != null ?
				Collections.singletonList(String.valueOf(objectId)) :
				Collections.emptyList());
	}

	@Getter
	public static class ObjectNotFoundByNameException extends RestAdminException {
		private static final long serialVersionUID = -5335609795407011765L;
		private final String objectType;
		private final String objectName;

		public ObjectNotFoundByNameException(String objectType, String objectName) {
			super("Cannot find object of type=" + objectType + " with name=" + objectName);
			this.objectType = objectType;
			this.objectName = objectName;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Converts objectType with getName() and delegates to the String overload.
	 */
	public static ObjectNotFoundByNameException objectNotFoundByName(ObjectType objectType, String objectName) {
		return objectNotFoundByName(objectType.getName(), objectName);
	}

	public static ObjectNotFoundByNameException objectNotFoundByName(String objectType, String objectName) {
		return new ObjectNotFoundByNameException(objectType, objectName);
	}

	public static class ServerErrorException extends RestAdminException {
		public ServerErrorException(String description) {
			super(description);
		}

		public ServerErrorException(String description, Throwable error) {
			super(description, error);
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * Formats msg with args through SafeFormat; this overload sets no cause, while the next one
	 * chains t.
	 */
	public static ServerErrorException serverError(String msg, Object... args) {
		return new ServerErrorException(SafeFormat.format(msg, args));
	}

	public static ServerErrorException serverError(Throwable t, String msg, Object... args) {
		return new ServerErrorException(SafeFormat.format(msg, args), t);
	}

	@Getter
	public static class ErrorTemplateException extends RestAdminException {
		private final ApiErrorContext.IErrorDetails errorDetails;

		private ErrorTemplateException(Exception cause, ApiErrorContext.IErrorDetails errorDetails) {
			super(errorDetails.toApiError().toString(), cause);
			this.errorDetails = errorDetails;
		}

		private ErrorTemplateException(ApiErrorContext.IErrorDetails errorDetails) {
			super(errorDetails.toApiError().toString());
			this.errorDetails = errorDetails;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}
	}

	/**
	 * cause may be null, which leaves the exception without a chained cause.
	 */
	public static ErrorTemplateException fromErrorTemplate(Exception cause, @NonNull ApiErrorContext.IErrorDetails errorDetails) {
		return new ErrorTemplateException(cause, errorDetails);
	}

	public static ErrorTemplateException fromErrorTemplate(@NonNull ApiErrorContext.IErrorDetails errorDetails) {
		return new ErrorTemplateException(errorDetails);
	}

	/**
	 * Each knownError overload ends in the private KnownException constructor; a builder is first
	 * turned into an RApiError with build().
	 */
	public static KnownException knownError(Exception cause, RApiErrorBuilder apiErrorBuilder) {
		return RestAdminException.knownError(cause, apiErrorBuilder.build());
	}

	public static KnownException knownError(Exception cause, RApiError apiError) {
		return new KnownException(cause, apiError);
	}

	/**
	 * Builds the RApiError straight from the error code with build(), unlike
	 * knownErrorWithoutCause, which goes through toErrorBuilder().
	 */
	public static KnownException knownError(Exception cause, RApiErrorCode errorCode) {
		return new KnownException(cause, errorCode.build());
	}

	public static KnownException knownErrorWithoutCause(RApiErrorBuilder apiErrorBuilder) {
		return RestAdminException.knownErrorWithoutCause(apiErrorBuilder.build());
	}

	/**
	 * Goes from code to builder to RApiError through the two overloads above, then passes a null
	 * cause.
	 */
	public static KnownException knownErrorWithoutCause(RApiErrorCode apiErrorCode) {
		return RestAdminException.knownErrorWithoutCause(apiErrorCode.toErrorBuilder());
	}

	public static KnownException knownErrorWithoutCause(RApiError error) {
		return new KnownException(null, error);
	}

	@Getter
	public static class KnownException extends RestAdminException {
		private static final long serialVersionUID = -2136383240410292823L;
		private final RApiError apiError;

		/**
		 * super(cause) sets the Throwable message to cause.toString() when cause is non-null and
		 * leaves it null otherwise; getMessage below depends on this.
		 */
		private KnownException(Exception cause, RApiError apiError) {
			super(cause);
			this.apiError = apiError;
		}

		@Override
		public void visit(RestAdminExceptionVisitor visitor) {
			visitor.accept(this);
		}

		@Override
		public String getMessage() {
			// With no cause the text is a line separator followed by apiError; with a cause it is
			// cause.toString() directly followed by apiError, with no separator in between.
			return MoreObjects.firstNonNull(super.getMessage(), System.lineSeparator()) + apiError;
		}
	}
}
