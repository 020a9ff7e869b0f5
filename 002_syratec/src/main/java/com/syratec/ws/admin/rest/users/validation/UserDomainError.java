/*
 * Represents the failures raised while validating or changing users as a family of error objects
 * under one abstract base, each holding the data needed to report it. Static factory methods build
 * each variant, either from plain arguments or by copying fields out of a lower-level exception.
 * toCommonDomainError sorts an arbitrary caught exception into a variant by testing its type in a
 * fixed order. Each concrete variant implements accept(UserDomainErrorVisitor) by calling the
 * visit overload for its own class, so a handler covers every case through one visitor instead of
 * instanceof chains.
 */
package com.syratec.ws.admin.rest.users.validation;

import com.syratec.cc.interfaces.CannotChangeAgentActivityStatusUsedInIvrException;
import com.syratec.cc.interfaces.CannotRemoveUserRoleUsedInAgentGroupException;
import com.syratec.cc.interfaces.DNISAlreadyAssignedException;
import com.syratec.cc.interfaces.DNISNotFoundException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByCampaignException;
import com.syratec.cc.interfaces.ExtensionAlreadyInUseByUserException;
import com.syratec.cc.interfaces.ExtensionIncorrectFormatException;
import com.syratec.cc.interfaces.ExtensionLengthTooLargeException;
import com.syratec.cc.interfaces.ExtensionLengthTooSmallException;
import com.syratec.cc.interfaces.IncorrectFlagsException;
import com.syratec.cc.interfaces.ProfileWasChangedException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.cc.interfaces.RemovingObjectIsInUseException;
import com.syratec.cc.interfaces.UserCountLimitException;
import com.syratec.cc.interfaces.UserExtensionLimitException;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.MediaType;
import com.syratec.inf.interfaces.PwdPolicyViolationException;
import com.syratec.nice.NiceLicenseException;
import com.syratec.nice.NiceScreenWrongConfigException;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.ejb.RemoveException;

/**
 * Abstract root of the user error variants; it adds an abstract visitor entry point next to the
 * inherited one, and every concrete subclass below must supply it.
 */
public abstract class UserDomainError extends DomainError {

	private static final long serialVersionUID = -4799072138284808307L;
	/**
	 * Fixed text for mediaTypeNotSelectedException, the only factory that uses it; it is the
	 * message handed to the base class, so clients see it as written.
	 */
	private static final String ERR_MSG_MEDIA_TYPE_NOT_SELECTED = "Media type not selected. "
			+ "User and profiles with agent role must have at least 1 media type enabled.";

	/**
	 * Codes carried by CommonUserDomainError; that one class covers all of them, so a visitor
	 * tells these cases apart by getCode(), not by class. UNKNOWN_ERROR is the fallback of
	 * toCommonDomainError.
	 */
	public enum CommonErrorCode {
		COMMON_USER_ERROR,
		USER_HAS_NOTHING_ROLES_ERROR, USER_HAS_NOTHING_PERMISSION_ERROR, 
		NOT_FULL_ADMIN_PERMISSION_ERROR, ACCESS_BILLING_PERMISSION_ERROR, LOGGED_IN_USER_HAS_NOT_ACCESS_BILLING_PERMISSION_ERROR,
		CANNOT_CHANGE_ACCESS_BILLING_PERMISSION_YOURSELF_ERROR, MEDIA_TYPE_ERROR, MISSED_OS_LOGIN_ERROR,
		MEDIA_TYPE_NOT_SELECTED_ERROR, NICE_LICENCE_ERROR, NICE_SCREEN_WRONG_CONFIG_ERROR, INCORRECT_FLAGS_ERROR,
		PWD_POLICY_VIOLATION_ERROR, PROFILE_WAS_CHANGED_ERROR,
		CANNOT_REMOVE_YOURSELF_ERROR, CHANGE_NAME_ERROR,
		CANNOT_MODIFY_PARTITION_ADMIN, CANNOT_REMOVE_ADMIN_ROLE, CANNOT_CHANGE_ADMIN_PERMISSION,
		UNKNOWN_ERROR
	}

	/**
	 * Codes carried by ClientError, each paired with the name of the permission that caused it.
	 */
	public enum ClientErrorCode {
		CANNOT_DISABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR,
		CANNOT_ENABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR,
		CANNOT_ENABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR,
		CANNOT_DISABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR
	}


	/**
	 * Message form, used by CommonUserDomainError when a factory supplies explanatory text.
	 */
	protected UserDomainError(String message) {
		super(message);
	}

	/**
	 * Wrapping form, used by toCommonDomainError so the original exception travels with the error.
	 */
	protected UserDomainError(Exception exc) {
		super(exc);
	}

	/**
	 * Passes an empty message; variants built this way keep their details in their own fields, and
	 * CommonUserDomainError uses it when only a code is given.
	 */
	protected UserDomainError() {
		super("");
	}

	/**
	 * Single variant for the errors identified by a CommonErrorCode alone, optionally with a
	 * message or a wrapped exception.
	 */
	public static class CommonUserDomainError extends UserDomainError {
		private static final long serialVersionUID = 2124790921167597930L;

		private final CommonErrorCode code;

		/**
		 * Code-only form; the message stays empty because the no-argument base constructor is used
		 * implicitly.
		 */
		protected CommonUserDomainError(CommonErrorCode code) {
			this.code = code;
		}

		protected CommonUserDomainError(String message, CommonErrorCode code) {
			super(message);
			this.code = code;
		}

		/**
		 * Used by toCommonDomainError so the code and the underlying exception are kept together.
		 */
		protected CommonUserDomainError(Exception exception, CommonErrorCode code) {
			super(exception);
			this.code = code;
		}

		/**
		 * `this` has the static type CommonUserDomainError here, so overload resolution picks the
		 * matching visit method; the same holds in every subclass below.
		 */
		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public CommonErrorCode getCode() {
			return code;
		}
	}

	public static CommonUserDomainError tryToModifyPartitionAdmin() {
		return new CommonUserDomainError(CommonErrorCode.CANNOT_MODIFY_PARTITION_ADMIN);
	}

	public static CommonUserDomainError tryToRemoveAdminRole() {
		return new CommonUserDomainError(CommonErrorCode.CANNOT_REMOVE_ADMIN_ROLE);
	}

	public static CommonUserDomainError adminPermissionCannotBeChanged() {
		return new CommonUserDomainError(CommonErrorCode.CANNOT_CHANGE_ADMIN_PERMISSION);
	}

	public static CommonUserDomainError tryToChangeUserName() {
		return new CommonUserDomainError(CommonErrorCode.CHANGE_NAME_ERROR);
	}

	/**
	 * The only factory that takes free-form text; the text becomes the message and the code is
	 * always COMMON_USER_ERROR.
	 */
	public static CommonUserDomainError commonUserValidationException(String message) {
		return new CommonUserDomainError(message, CommonErrorCode.COMMON_USER_ERROR);
	}

	public static CommonUserDomainError userHasNotAnyPermissions() {
		return new CommonUserDomainError(CommonErrorCode.USER_HAS_NOTHING_PERMISSION_ERROR);
	}

	public static CommonUserDomainError userHasNothingRoles() {
		return new CommonUserDomainError(CommonErrorCode.USER_HAS_NOTHING_ROLES_ERROR);
	}

	public static CommonUserDomainError userShouldHaveFullAdminPermission() {
		return new CommonUserDomainError(CommonErrorCode.NOT_FULL_ADMIN_PERMISSION_ERROR);
	}

	public static CommonUserDomainError userHasNotAccessBillingPermission() {
		return new CommonUserDomainError(CommonErrorCode.LOGGED_IN_USER_HAS_NOT_ACCESS_BILLING_PERMISSION_ERROR);
	}

	public static CommonUserDomainError userCannotChangeAccessBillingPermissionYourself() {
		return new CommonUserDomainError(CommonErrorCode.CANNOT_CHANGE_ACCESS_BILLING_PERMISSION_YOURSELF_ERROR);
	}

	public static CommonUserDomainError changeAccessBillingPermissionForPartitionAdmin() {
		return new CommonUserDomainError(CommonErrorCode.ACCESS_BILLING_PERMISSION_ERROR);
	}

	/**
	 * Message is built from the enum constant's name(); this and
	 * mediaTypeIncorrectMaxAllowedException share MEDIA_TYPE_ERROR, so only the message text
	 * distinguishes them. A null mediaType throws NullPointerException here.
	 */
	public static CommonUserDomainError mediaTypeEnabledException(MediaType mediaType) {
		return new CommonUserDomainError("The " + mediaType.name() + " media type cannot be enabled because it is disabled in SAT.",
				CommonErrorCode.MEDIA_TYPE_ERROR);
	}

	/**
	 * Same code as mediaTypeEnabledException; only the message differs.
	 */
	public static CommonUserDomainError mediaTypeIncorrectMaxAllowedException(MediaType mediaType) {
		return new CommonUserDomainError("The " + mediaType.name() + " media type cannot has maxAllowed less than 1",
				CommonErrorCode.MEDIA_TYPE_ERROR);
	}

	public static CommonUserDomainError mediaTypeNotSelectedException() {
		return new CommonUserDomainError(ERR_MSG_MEDIA_TYPE_NOT_SELECTED, CommonErrorCode.MEDIA_TYPE_NOT_SELECTED_ERROR);
	}

	public static CommonUserDomainError missedOsLoginException() {
		return new CommonUserDomainError(CommonErrorCode.MISSED_OS_LOGIN_ERROR);
	}


	/**
	 * Variant for permission changes refused because of how the client access is configured; the
	 * code says which rule was broken and permissionName says which permission.
	 */
	public static class ClientError extends UserDomainError {
		private static final long serialVersionUID = 2124790921167597930L;

		private final String permissionName;
		private final ClientErrorCode code;

		/**
		 * Public constructor, unlike most variants here, so callers may build it directly as well
		 * as through the four factories below.
		 */
		public ClientError(ClientErrorCode code, String permissionName) {
			this.code = code;
			this.permissionName = permissionName;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public String getPermissionName() {
			return permissionName;
		}

		public ClientErrorCode getCode() {
			return code;
		}
	}

	/**
	 * Variant for a request that would disable two permissions at once; it carries both names so
	 * the response can mention each.
	 */
	public static class DisabledBothPermissionError extends UserDomainError {
		private static final long serialVersionUID = 2124790921167597930L;

		private final String firstPerm;
		private final String secondPerm;

		public DisabledBothPermissionError(String firstPerm, String secondPerm) {
			this.firstPerm = firstPerm;
			this.secondPerm = secondPerm;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public String getFirstPerm() {
			return firstPerm;
		}

		public String getSecondPerm() {
			return secondPerm;
		}
	}

	/**
	 * Maps to CANNOT_ENABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR; each of the four factories below
	 * fixes exactly one ClientErrorCode.
	 */
	public static ClientError webOnlyClientAllowedException(String permissionName) {
		return new ClientError(ClientErrorCode.CANNOT_ENABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR, permissionName);
	}

	/**
	 * Maps to CANNOT_DISABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR.
	 */
	public static ClientError webClientDisabledException(String permissionName) {
		return new ClientError(ClientErrorCode.CANNOT_DISABLE_PERMISSION_FOR_WEB_ONLY_DOMAIN_ERROR, permissionName);
	}

	/**
	 * Maps to CANNOT_ENABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR.
	 */
	public static ClientError freedomDisabledException(String permissionName) {
		return new ClientError(ClientErrorCode.CANNOT_ENABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR, permissionName);
	}

	/**
	 * Maps to CANNOT_DISABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR.
	 */
	public static ClientError javaClientDisabledException(String permissionName) {
		return new ClientError(ClientErrorCode.CANNOT_DISABLE_PERMISSION_FOR_DISABLED_WEB_DOMAIN_ERROR, permissionName);
	}

	/**
	 * Argument order matters: the first name is stored as firstPerm and the second as secondPerm.
	 */
	public static DisabledBothPermissionError javaAndWebClientShouldNotBeDisabledException(String javaClientPermissionName,
                                                                                          String webClientPermissionName) {
		return new DisabledBothPermissionError(javaClientPermissionName, webClientPermissionName);
	}

	public static CommonUserDomainError cannotRemoveYourSelf() {
		return new CommonUserDomainError(CommonErrorCode.CANNOT_REMOVE_YOURSELF_ERROR);
	}

	/**
	 * Tests run top to bottom and the first match wins, so moving a test changes the result for an
	 * exception that is an instance of more than one listed type. Most matches wrap the exception
	 * under a fixed code. The two limit exceptions are turned into variants that carry their
	 * numbers. A null argument fails every instanceof test and ends as UNKNOWN_ERROR.
	 */
	public static UserDomainError toCommonDomainError(Exception e) {

		if (e instanceof PwdPolicyViolationException) {
			return new CommonUserDomainError(e, CommonErrorCode.PWD_POLICY_VIOLATION_ERROR);
		}
		if (e instanceof ProfileWasChangedException) {
			return new CommonUserDomainError(e, CommonErrorCode.PROFILE_WAS_CHANGED_ERROR);
		}
		if (e instanceof IncorrectFlagsException) {
			return new CommonUserDomainError(e, CommonErrorCode.INCORRECT_FLAGS_ERROR);
		}
		if (e instanceof NiceScreenWrongConfigException) {
			return new CommonUserDomainError(e, CommonErrorCode.NICE_SCREEN_WRONG_CONFIG_ERROR);
		}
		if (e instanceof NiceLicenseException) {
			return new CommonUserDomainError(e, CommonErrorCode.NICE_LICENCE_ERROR);
		}
		// The exception's fields are copied into a dedicated variant instead of being wrapped, so
		// the limits reach the visitor as numbers.
		if (e instanceof UserExtensionLimitException) {
			return userExtensionLimitDomainError((UserExtensionLimitException) e);
		}
		// Same idea for the count limit; the cast result is passed where a UserCountLimitException
		// is expected, which the instanceof test above guarantees.
		if (e instanceof UserCountLimitException) {
			return userCountLimitDomainError(CastUtils.cast(e));
		}
		// A generic EJB RemoveException gets COMMON_USER_ERROR rather than UNKNOWN_ERROR.
		if (e instanceof RemoveException) {
			return new CommonUserDomainError(e, CommonErrorCode.COMMON_USER_ERROR);
		}
		// Fallback for everything else, including unchecked exceptions passed in.
		return new CommonUserDomainError(e, CommonErrorCode.UNKNOWN_ERROR);
	}

	/**
	 * Carries the count and maximum copied from a UserCountLimitException, so a response can say,
	 * for example, 10 of 10 allowed.
	 */
	public static class UserCountLimitDomainError extends UserDomainError {
		private final int count;
		private final int maximum;

		/**
		 * Private constructor: the static factory below is the only way to build it.
		 */
		private UserCountLimitDomainError(int count, int maximum) {
			this.count = count;
			this.maximum = maximum;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public int getCount() {
			return count;
		}

		public int getMaximum() {
			return maximum;
		}
	}

	public static UserCountLimitDomainError userCountLimitDomainError(UserCountLimitException exc) {
		return new UserCountLimitDomainError(exc.getCount(), exc.getMaximum());
	}

	/**
	 * Carries the extension length bounds and minGenExt copied from a UserExtensionLimitException.
	 */
	public static class UserExtensionLimitDomainError extends UserDomainError {
		private final int minExtLen;
		private final int maxExtLen;
		private final String minGenExt;

		private UserExtensionLimitDomainError(int minExtLen, int maxExtLen, String minGenExt) {
			this.minExtLen = minExtLen;
			this.maxExtLen = maxExtLen;
			this.minGenExt = minGenExt;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public int getMinExtLen() {
			return minExtLen;
		}

		public int getMaxExtLen() {
			return maxExtLen;
		}

		public String getMinGenExt() {
			return minGenExt;
		}
	}

	public static UserExtensionLimitDomainError userExtensionLimitDomainError(UserExtensionLimitException exc) {
		return new UserExtensionLimitDomainError(exc.getMinExtLen(), exc.getMaxExtLen(), exc.getMinGenExt());
	}

	/**
	 * Extension conflict with a campaign; id is the value reported by the exception, exposed
	 * through the inherited getId.
	 */
	public static class ExtensionAlreadyInUseByCampaignError extends UserDomainError {
		private final Long id;
		private final String ext;

		private ExtensionAlreadyInUseByCampaignError(String ext, Long id) {
			this.ext = ext;
			this.id = id;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		/**
		 * Overrides the accessor declared higher in the hierarchy, so code reading getId() on the
		 * base type gets this id.
		 */
		@Override
		public Long getId() {
			return id;
		}

		public String getExt() {
			return ext;
		}
	}

	public static ExtensionAlreadyInUseByCampaignError extensionAlreadyInUseByCampaignError(ExtensionAlreadyInUseByCampaignException e) {
		return new ExtensionAlreadyInUseByCampaignError(e.getExt(), e.getId());
	}

	/**
	 * Role removal refused because an agent group uses the role; it keeps the role text and the
	 * group's id.
	 */
	public static class UserRoleIsUsedInAgentGroupError extends UserDomainError {
		private final Long id;
		private final String role;

		private UserRoleIsUsedInAgentGroupError(String role, Long id) {
			this.role = role;
			this.id = id;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public Long getId() {
			return id;
		}

		public String getRole() { return role; }
	}

	public static UserRoleIsUsedInAgentGroupError userRoleIsUsedInAgentGroupError(CannotRemoveUserRoleUsedInAgentGroupException e) {
		// Only the agent group's id is kept; if getAgentGroup() returns null this line throws
		// NullPointerException.
		return new UserRoleIsUsedInAgentGroupError(e.getRole(), e.getAgentGroup().getId());
	}

	/**
	 * Extension conflict with another user; same shape as the campaign variant, a different class
	 * so the visitor can tell the two apart.
	 */
	public static class ExtensionAlreadyInUseByUserError extends UserDomainError {
		private final Long id;
		private final String ext;

		private ExtensionAlreadyInUseByUserError(String ext, Long id) {
			this.ext = ext;
			this.id = id;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public Long getId() {
			return id;
		}

		public String getExt() {
			return ext;
		}
	}

	public static ExtensionAlreadyInUseByUserError extensionAlreadyInUseByUserError(ExtensionAlreadyInUseByUserException e) {
		return new ExtensionAlreadyInUseByUserError(e.getExt(), e.getId());
	}

	/**
	 * Carries the minimum length from the exception; the accessor name matches the field's
	 * spelling, so renaming either affects callers.
	 */
	public static class ExtensionLengthTooSmallError extends UserDomainError {
		private final int minLenght;

		private ExtensionLengthTooSmallError(int minLength) {
			this.minLenght = minLength;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public int getMinLenght() {
			return minLenght;
		}
	}

	public static ExtensionLengthTooSmallError extensionLengthTooSmallError(ExtensionLengthTooSmallException e) {
		return new ExtensionLengthTooSmallError(e.getMinLength());
	}

	/**
	 * Carries the maximum extension length from the exception.
	 */
	public static class ExtensionLengthTooLargeError extends UserDomainError {
		private final int maxLength;

		private ExtensionLengthTooLargeError(int maxLength) {
			this.maxLength = maxLength;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public int getMaxLength() {
			return maxLength;
		}
	}

	public static ExtensionLengthTooLargeError extensionLengthTooLargeError(ExtensionLengthTooLargeException e) {
		return new ExtensionLengthTooLargeError(e.getMaxLength());
	}

	/**
	 * Carries the rejected extension, read from the exception's getExtension().
	 */
	public static class ExtensionIncorrectFormatError extends UserDomainError {
		private final String ext;

		private ExtensionIncorrectFormatError(String ext) {
			this.ext = ext;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public String getExt() {
			return ext;
		}
	}

	public static ExtensionIncorrectFormatError extensionIncorrectFormatError(ExtensionIncorrectFormatException e) {
		// The exception's extension value is stored as ext.
		return new ExtensionIncorrectFormatError(e.getExtension());
	}

	/**
	 * Carries the DNIS name plus the campaign and user ids copied from the exception, for
	 * reporting where it is already assigned.
	 */
	public static class DnisAlreadyAssignedError extends UserDomainError {
		private final String dnisName;
		private final Long campaignId;
		private final Long userId;

		private DnisAlreadyAssignedError(String dnisName, Long campaignId, Long userId) {
			this.dnisName = dnisName;
			this.campaignId = campaignId;
			this.userId = userId;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public String getDnisName() {
			return dnisName;
		}

		public Long getCampaignId() {
			return campaignId;
		}

		public Long getUserId() {
			return userId;
		}
	}

	public static DnisAlreadyAssignedError dnisAlreadyAssignedError(DNISAlreadyAssignedException e) {
		return new DnisAlreadyAssignedError(e.getDnisName(), e.getCampaignId(), e.getUserId());
	}

	/**
	 * Carries only the id of the DNIS that could not be found, through the inherited getId.
	 */
	public static class DnisNotFoundError extends UserDomainError {
		private final Long id;

		private DnisNotFoundError(Long id) {
			this.id = id;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public Long getId() {
			return id;
		}
	}

	public static DnisNotFoundError dnisNotFoundError(DNISNotFoundException e) {
		return new DnisNotFoundError(e.getId());
	}

	/**
	 * Built from a plain name rather than an exception; the name is returned through an overridden
	 * getName.
	 */
	public static class UserNameExistsError extends UserDomainError {
		private final String name;

		private UserNameExistsError(String name) {
			this.name = name;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public String getName() {
			return name;
		}
	}

	public static UserNameExistsError userNameExistsError(String name) {
		return new UserNameExistsError(name);
	}


	/**
	 * Agent activity status change refused because IVRs use it; the names are copied into a new
	 * list.
	 */
	public static class CannotChangeAgentActivityStatusUsedInIvrError extends UserDomainError {
		private final Collection<String> ivrs;

		private CannotChangeAgentActivityStatusUsedInIvrError(Collection<String> ivrs) {
			// Copying keeps later changes to the source collection out of this error; a null
			// collection throws NullPointerException. The getter returns this internal list
			// itself.
			this.ivrs = new ArrayList<>(ivrs);
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public Collection<String> getIvrs() {
			return ivrs;
		}
	}

	public static CannotChangeAgentActivityStatusUsedInIvrError cannotChangeAgentActivityStatusUsedInIvrError(
			CannotChangeAgentActivityStatusUsedInIvrException e) {
		return new CannotChangeAgentActivityStatusUsedInIvrError(e.getIvrs());
	}

	/**
	 * User removal refused because other objects use it; it keeps their ids and the type of those
	 * objects.
	 */
	public static class UserIsUsedByError extends UserDomainError {
		private final Collection<Long> ids;
		private final ObjectType ownerObjectType;

		private UserIsUsedByError(ObjectType objectType, Collection<Long> ids) {
			// The ids are copied into a new list, as in the IVR variant; a null collection throws
			// NullPointerException.
			this.ids = new ArrayList<>(ids);
			this.ownerObjectType = objectType;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public Collection<Long> getIds() {
			return ids;
		}

		public ObjectType getOwnerObjectType() {
			return ownerObjectType;
		}
	}

	public static UserIsUsedByError userIsUsedByError(RemovingObjectIsInUseException e) {
		// The exception's typeUsedBy becomes ownerObjectType, and its ids become ids.
		return new UserIsUsedByError(e.getTypeUsedBy(), e.getIdsOfObjectsUsedBy());
	}

	/**
	 * Removal refused because a campaign disposition uses the object; it keeps the campaign id and
	 * the disposition id.
	 */
	public static class UserIsUsedByCampaignDispositionError extends UserDomainError {
		private final Long campaignId;
		private final Long dispId;

		private UserIsUsedByCampaignDispositionError(Long campaignId, Long dispId) {
			this.campaignId = campaignId;
			this.dispId = dispId;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public Long getCampaignId() {
			return campaignId;
		}

		public Long getDispId() {
			return dispId;
		}
	}

	public static UserIsUsedByCampaignDispositionError userIsUsedByCampaignDispositionError(RemovingObjectIsInUseByCampaignDispositionException e) {
		return new UserIsUsedByCampaignDispositionError(e.getCampaignId(), e.getDispositionId());
	}


	/**
	 * No fields: the class alone identifies the case, and the message is empty.
	 */
	public static class InvalidUserGreetingFormatError extends UserDomainError {
		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static InvalidUserGreetingFormatError invalidUserGreetingFormatError() {
		return new InvalidUserGreetingFormatError();
	}

	/**
	 * No fields: the class alone identifies the case, and the message is empty.
	 */
	public static class EmptyUserGreetingError extends UserDomainError {
		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static EmptyUserGreetingError emptyUserGreetingError() {
		return new EmptyUserGreetingError();
	}

	/**
	 * Keeps the FailReason for a password-policy flag problem. toCommonDomainError instead wraps
	 * an IncorrectFlagsException under INCORRECT_FLAGS_ERROR without pulling the reason out.
	 */
	public static class CanChangePasswordPolicyError extends UserDomainError {
		private static final long serialVersionUID = 1236406751291145876L;
		private final IncorrectFlagsException.FailReason reason;

		private CanChangePasswordPolicyError(IncorrectFlagsException.FailReason reason) {
			this.reason = reason;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public IncorrectFlagsException.FailReason getReason() {
			return reason;
		}
	}

	public static CanChangePasswordPolicyError canChangePasswordPolicyError(IncorrectFlagsException.FailReason reason) {
		return new CanChangePasswordPolicyError(reason);
	}

	/**
	 * Keeps the ids that were not found, copied into a new list; the getter returns that list.
	 */
	public static class SkillsNotFoundError extends UserDomainError {
		private static final long serialVersionUID = 1236406751291145876L;
		private final List<String> ids;

		private SkillsNotFoundError(List<String> ids) {
			this.ids = new ArrayList<>(ids);
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public List<String> getIds() {
			return ids;
		}
	}

	public static SkillsNotFoundError skillsNotFoundError(List<String> ids) {
		return new SkillsNotFoundError(ids);
	}

	/**
	 * No fields: the class alone identifies the case, and the message is empty.
	 */
	public static class PhoenixDomainError extends UserDomainError {
		private static final long serialVersionUID = 1236406751291145876L;

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static PhoenixDomainError phoenixDomainError() {
		return new PhoenixDomainError();
	}

	/**
	 * Keeps the role name for which the user has no permissions; unlike userHasNotAnyPermissions,
	 * the role is part of the error.
	 */
	public static class UserHasNotAnyPermissionsForRoleDomainError extends UserDomainError {
		private static final long serialVersionUID = 2124790921167597930L;

		private final String roleName;

		protected UserHasNotAnyPermissionsForRoleDomainError(String roleName) {
			this.roleName = roleName;
		}

		@Override
		public void accept(UserDomainErrorVisitor visitor) {
			visitor.visit(this);
		}

		public String getRoleName() {
			return roleName;
		}
	}

	public static UserHasNotAnyPermissionsForRoleDomainError userHasNotAnyPermissionsForRole(String roleName) {
		return new UserHasNotAnyPermissionsForRoleDomainError(roleName);
	}

	/**
	 * Each concrete subclass implements this by calling visitor.visit(this). Adding a variant
	 * means adding a matching overload to UserDomainErrorVisitor, or the call will not bind to it.
	 */
	public abstract void accept(UserDomainErrorVisitor visitor);

	/**
	 * Entry point from the generic visitor: here `this` has the static type UserDomainError, so
	 * the generic visitor receives the error without knowing its concrete variant.
	 */
	@Override
	public void accept(DomainErrorVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Has one overload per concrete variant, 23 in all. Because every accept passes `this` with
	 * its own class as static type, the compiler picks the overload, and an implementer must
	 * handle every case.
	 */
	public interface UserDomainErrorVisitor {
		void visit(CommonUserDomainError error);

		void visit(ClientError error);

		void visit(DisabledBothPermissionError error);

		void visit(UserExtensionLimitDomainError error);

		void visit(UserCountLimitDomainError error);

		void visit(ExtensionAlreadyInUseByCampaignError error);

		void visit(ExtensionAlreadyInUseByUserError error);

		void visit(ExtensionLengthTooLargeError error);

		void visit(ExtensionLengthTooSmallError error);

		void visit(ExtensionIncorrectFormatError error);

		void visit(DnisAlreadyAssignedError error);

		void visit(DnisNotFoundError error);

		void visit(UserNameExistsError error);

		void visit(CannotChangeAgentActivityStatusUsedInIvrError error);

		void visit(UserIsUsedByError error);

		void visit(UserIsUsedByCampaignDispositionError error);

		void visit(InvalidUserGreetingFormatError error);

		void visit(EmptyUserGreetingError error);

		void visit(CanChangePasswordPolicyError error);

		void visit(UserRoleIsUsedInAgentGroupError error);

		void visit(SkillsNotFoundError error);

		void visit(UserHasNotAnyPermissionsForRoleDomainError error);

		void visit(PhoenixDomainError error);
	}
}
