/*
 * Checks whether an agent may be added to a disposition's notification list. The agent id is first
 * resolved to a name through the admin session; an unresolvable id records a not-found violation,
 * otherwise the id is checked against the keys already on the disposition. Violations go into the
 * builder taken from the VccContext, and the built result is returned for the caller to act on.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult.DomainValidationResultBuilder;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;
import java.util.Collection;
import java.util.Objects;
import java.util.Optional;

@Tested
public class AgentNotificationDomainValidator implements Serializable {

	private static final long serialVersionUID = 2339930863104931495L;

	public DomainValidationResult validateForCreate(
		UserKeyValue candidate,
		Collection<UserKeyValue> existingUserKeys,
		CCExtendedAdminSession adminSession,
		VccContext context) {
		// Taken from the context, so violations add to any already recorded there, and the built
		// result reflects all of them.
		DomainValidationResultBuilder validationResult = context.getValidationResult();

		Long candidateAgentId = candidate.getId();

		// The lookup both proves the agent exists and supplies the name used in the duplicate
		// message.
		Optional<String> candidateAgentName = getAgentName(candidateAgentId, adminSession);

		if (candidateAgentName.isPresent()) {
			validateUniqueAgentId(candidateAgentName.get(), candidateAgentId, existingUserKeys, validationResult);
		} else {
			// The duplicate check is skipped for an unknown agent, so at most one violation comes
			// from this call.
			validationResult.addViolation(AgentNotificationDomainError.agentNotFoundById(candidateAgentId));
		}

		return validationResult.build();
	}

	private static void validateUniqueAgentId(String candidateAgentName,
																						Long candidateAgentId,
																						Collection<UserKeyValue> existingUserKeys,
																						DomainValidationResultBuilder validationResult) {
		// Matching uses Objects.equals, so null ids compare without failing. Example: existing ids
		// [3, 5] and candidate 5 yield one violation for id 5.
		Optional<UserKeyValue> existingUserKeyWithSameId = NullSafe.findFirst(
			existingUserKeys,
			existingUserKey -> Objects.equals(existingUserKey.getId(), candidateAgentId));

		if (existingUserKeyWithSameId.isPresent()) {
			validationResult.addViolation(AgentNotificationDomainError.agentWithSameIdAlreadyExists(existingUserKeyWithSameId.get().getId(),
				candidateAgentName
			));
		}
	}

	// An unknown agent id surfaces as an empty result instead of an exception
	private static Optional<String> getAgentName(Long candidateAgentId, CCExtendedAdminSession adminSession) {
		// A null name from the lookup also becomes empty, and any RuntimeException counts as not
		// found.
		try {
			return Optional.ofNullable(VccHelperFunc.getNameById(ObjectType.USER, candidateAgentId, adminSession));
		} catch (RuntimeException ignored) {
			return Optional.empty();
		}
	}
}
