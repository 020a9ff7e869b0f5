/*
 * Domain errors raised while changing password policies. There is one concrete error, for an
 * unauthorized change to the admin lockout entry, and it can only be created through the static
 * factory. Double dispatch runs two ways: accept(DomainErrorVisitor) hands the error to a generic
 * domain visitor as a PasswordPolicyDomainError, while accept(PwdPolicyDomainErrorVisitor) routes
 * each subclass to its own visit method.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.Collection;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

public abstract class PasswordPolicyDomainError extends DomainError {
	protected PasswordPolicyDomainError(String message) {
		super(message);
	}

	protected PasswordPolicyDomainError(Throwable cause) {
		super(cause);
	}

	protected PasswordPolicyDomainError(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * The subclass constructor is private, so this is the only way to create the error.
	 */
	public static AdminLockoutPolicyChangeNotAuthorizedException adminLockoutPolicyChangeNotAuthorized(
		String userName,
		Collection<String> requiredRoles
	) {
		return new AdminLockoutPolicyChangeNotAuthorizedException(userName, requiredRoles);
	}

	/**
	 * Each concrete subclass implements this to call its own visit overload.
	 */
	public abstract void accept(PwdPolicyDomainErrorVisitor visitor);

	public interface PwdPolicyDomainErrorVisitor {
		void visit(AdminLockoutPolicyChangeNotAuthorizedException error);
	}

	@Data
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class AdminLockoutPolicyChangeNotAuthorizedException
		extends PasswordPolicyDomainError
	{
		private static final long serialVersionUID = -8047943499118535907L;

		private final String userName;
		private final Collection<String> requiredRoles;

		private AdminLockoutPolicyChangeNotAuthorizedException(
			String userName,
			Collection<String> requiredRoles
		) {
			// The message is fixed and does not include the user or the roles, which are kept in
			// the fields.
			super("Cannot change admin lockout policy because this user lacks the required permissions");
			this.userName = userName;
			this.requiredRoles = requiredRoles;
		}

		@Override
		public void accept(PwdPolicyDomainErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Generic entry point for domain error visitors, used by every subclass unless overridden.
	 */
	@Override
	public void accept(DomainErrorVisitor visitor) {
		visitor.visit(this);
	}
}
