/*
 * Provides create, read, list and delete for agent user keys stored inside one disposition, the
 * one whose id is fixed when this instance is built. Every operation first loads that parent
 * through dispositionCrud. Writes never touch the loaded parent: they change a copy and pass the
 * original and the copy to dispositionCrud.update, which writes the whole disposition. Updating a
 * single key is rejected.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.agent.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.UserKeyValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;

import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Objects;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.extern.slf4j.Slf4j;

@Slf4j
@Tested
@Builder
@AllArgsConstructor(access = AccessLevel.PACKAGE)
public class AgentNotificationVccEntityCrud implements ContextualVccEntityCrud<UserKeyValue, Long> {

	private static final long serialVersionUID = 84963828847447435L;

	private final AgentNotificationDomainValidator validator;
	private final ContextualVccEntityCrud<PDDispositionFullValue, Long> dispositionCrud;
	/**
	 * Binds this instance to one parent disposition; every call reads and writes only that
	 * disposition.
	 */
	private final Long dispositionId;

	@Override
	public IdObject<Long> create(UserKeyValue newItem, CCExtendedAdminSession adminSession, VccContext context) {
		PDDispositionFullValue originalDisposition = loadParent(context, adminSession);
		// The copy gets the change while the original stays intact as the before-state passed to
		// update.
		PDDispositionFullValue candidateDisposition = dispositionCrud.makeCopyOf(originalDisposition);

		// Existing keys come from the original, so the new key is not yet among them when
		// duplicates are checked.
		Collection<UserKeyValue> existingUserKeys = Collections.unmodifiableCollection(Arrays.asList(originalDisposition.getUserKeys()));

		// Throws on any violation before the disposition is changed or written.
		this.validator.validateForCreate(newItem, existingUserKeys, adminSession, context).throwIfErrorsDetected();

		candidateDisposition.addUserKey(newItem);
		dispositionCrud.update(originalDisposition, candidateDisposition, adminSession, context);
		// The new key itself is returned as the created id object, so its id is the agent id the
		// caller sent.
		return newItem;
	}

	@Override
	public UserKeyValue read(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
		PDDispositionFullValue disposition = loadParent(context, adminSession);

		// An id not on the disposition ends in the exception from context.notFound.
		return getUserKeyById(objectId, disposition, context);
	}

	@Override
	public Collection<UserKeyValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
		PDDispositionFullValue disposition = loadParent(context, adminSession);

		// The list is a read-only view over the parent's key array.
		return Collections.unmodifiableCollection(Arrays.asList(disposition.getUserKeys()));
	}

	@Override
	public void update(UserKeyValue original, UserKeyValue candidate, CCExtendedAdminSession adminSession, VccContext context) {
		// The rejection comes from VccCrud for this entity type; the parent is not loaded or
		// written.
		VccCrud.updateIsNotSupported(context.getEntityType());
	}

	@Override
	public UserKeyValue delete(Long objectId, CCExtendedAdminSession adminSession, VccContext context) {
		PDDispositionFullValue originalDisposition = loadParent(context, adminSession);
		PDDispositionFullValue candidateDisposition = dispositionCrud.makeCopyOf(originalDisposition);

		// The key is looked up in the copy, so removal acts on an element of the copy's own key
		// array; an unknown id throws before any write.
		UserKeyValue userKeyToDelete = getUserKeyById(objectId, candidateDisposition, context);

		candidateDisposition.removeUserKey(userKeyToDelete);
		dispositionCrud.update(originalDisposition, candidateDisposition, adminSession, context);
		return userKeyToDelete;
	}

	private PDDispositionFullValue loadParent(VccContext context, CCExtendedAdminSession adminSession) {
		return dispositionCrud.read(dispositionId, adminSession, context);
	}

	private static UserKeyValue getUserKeyById(Long id, PDDispositionFullValue disposition, VccContext context) {
		// Returns the first key whose id equals the given id.
		return NullSafe.findFirst(disposition.getUserKeys(), userKeyValue -> Objects.equals(userKeyValue.getId(), id))
			.orElseThrow(context::notFound);
	}

	@Override
	public UserKeyValue makeCopyOf(UserKeyValue original) {
		// The copy is made through serialization.
		return VccCrud.makeCopyOfSerializable(original);
	}
}
