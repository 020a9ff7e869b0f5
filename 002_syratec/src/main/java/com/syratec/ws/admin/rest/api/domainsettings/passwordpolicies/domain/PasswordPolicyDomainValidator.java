/*
 * Checks a password policy update before it is written. If the ADMINLOCKOUT entry is unchanged,
 * nothing is checked. If it changed, the current principal is sorted into privileged, regular or
 * absent. A privileged user passes. A regular user without PartitionAdmin, or an absent principal,
 * adds an authorization violation. Violations go into the builder owned by the VccContext, and the
 * built result is returned for the caller to act on.
 */
package com.syratec.ws.admin.rest.api.domainsettings.passwordpolicies.domain;

import com.syratec.inf.interfaces.PwdPolicy;
import com.syratec.inf.interfaces.PwdPolicyEntry;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.di.providers.PrincipalWithRolesProvider;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.google.common.collect.ImmutableSet;

import java.util.Objects;

import javax.inject.Inject;

@Tested
public class PasswordPolicyDomainValidator {
	private final PrincipalWithRolesProvider principalProvider;

	/**
	 * Reported as the roles the user needed. Its single entry matches the role tested below.
	 */
	private static final ImmutableSet<String> PARTITION_ADMIN_ROLES = ImmutableSet.of(
		"PartitionAdmin"
	);

	@Inject
	public PasswordPolicyDomainValidator(
		PrincipalWithRolesProvider principalProvider
	) {
		this.principalProvider = principalProvider;
	}

	public DomainValidationResult validateForUpdate(
		PwdPolicy original,
		PwdPolicy candidate,
		VccContext context
	) {
		// The builder belongs to the context, so violations accumulate with any others already
		// recorded there.
		final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();

		// Objects.equals treats two null values as equal, so a policy with no lockout entry on
		// either side skips the check.
		if (
			!Objects.equals(
				candidate.getPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT),
				original.getPolicyEntryValue(PwdPolicyEntry.ADMINLOCKOUT)
			)
		) {
			// Three callbacks cover a privileged principal, a regular principal and no principal.
			principalProvider.discriminate(
				privilegedUser -> {
					// privileged users need no further check
				},
				regularUser -> {
					if (!regularUser.isUserInRole("PartitionAdmin")) {
						validationResult.addViolation(
							PasswordPolicyDomainError.adminLockoutPolicyChangeNotAuthorized(
								regularUser.getName(),
								PARTITION_ADMIN_ROLES
							)
						);
					}
				}, () -> {
					// With no principal, "<anonymous>" is recorded as the user name.
					validationResult.addViolation(
						PasswordPolicyDomainError.adminLockoutPolicyChangeNotAuthorized(
							"<anonymous>",
							PARTITION_ADMIN_ROLES
						)
					);
				}
			);
		}

		// Returns the result without throwing. The caller decides whether to throw.
		return validationResult.build();
	}
}
