/*
 * Creates, reads, updates and deletes email notifications that live inside one disposition,
 * identified by dispositionId. The emails are not stored on their own. Each operation reads the
 * parent disposition through the parent CRUD, and each write copies that disposition, changes its
 * email array, and hands original and copy to the parent's update. Ids and lookups therefore
 * always come from the disposition's current list of emails.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedIdValue;
import com.syratec.junit.connect.NotTested;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.resources.crud.domain.ContextualVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Builder;

@Builder
@Tested
public class EmailNotificationVccEntityCrud implements ContextualVccEntityCrud<ExtEmailNotification, Long> {

	private static final long serialVersionUID = -2525688668546321021L;
	/**
	 * Zero-length array passed to toArray so it allocates a PDEmailValue array of the right size.
	 */
	public final static PDEmailValue[] PD_EMAIL_VALUES = new PDEmailValue[0];
	private final EmailNotificationDomainValidator validator;
	private final ContextualVccEntityCrud<PDDispositionFullValue, Long> parentDispositionCrud;
	private final Long dispositionId;

	@NotTested
	@Override
	public ExtEmailNotification makeCopyOf(final ExtEmailNotification original) {
		return VccCrud.makeCopyOfSerializable(original);
	}

	@Override
	public IdObject<Long> create(
			final ExtEmailNotification newItem,
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		final var originalDisposition = loadParent(adminSession, context);
		final var candidateDisposition = parentDispositionCrud.makeCopyOf(originalDisposition);
		// Validation runs on the new item before anything is written to the disposition.
		validator.validateForCreate(newItem, adminSession, context).throwIfErrorsDetected();

		candidateDisposition.addPDEmail(newItem.getEmailValue());
		parentDispositionCrud.update(originalDisposition, candidateDisposition, adminSession, context);

		// The returned id and name (the send-to address) come from the disposition as reloaded
		// after the write. If no email there is identical to the submitted one, context.notFound
		// supplies the exception.
		final var dispositionAfterUpdate = loadParent(adminSession, context);
		// the created email is looked up by its content, not by id
		return NullSafe.findFirst(dispositionAfterUpdate.getPDEmails(), pdEmailValue ->
				pdEmailValue.isIdentical(newItem.getEmailValue()))
				.map(pdEmailValue -> new NamedIdValue(pdEmailValue.getId(), pdEmailValue.getTo()))
				.orElseThrow(context::notFound);
	}

	@Override
	public ExtEmailNotification read(
			final Long objectId,
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		final PDDispositionFullValue disposition = loadParent(adminSession, context);
		return getEmailNotificationById(objectId, disposition, context);
	}

	@Override
	public Collection<ExtEmailNotification> readAll(
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		final PDDispositionFullValue disposition = loadParent(adminSession, context);
		// Each email is wrapped without a template flag or prefix parts, so ExtEmailNotification's
		// defaults apply to those.
		return NullSafe.stream(disposition.getPDEmails())
				.map(ExtEmailNotification::fromDomainValue)
				.collect(Collectors.toList());
	}

	@Override
	public void update(
			final ExtEmailNotification original,
			final ExtEmailNotification candidate,
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		final var originalDisposition = loadParent(adminSession, context);
		validator.validateForUpdate(original, candidate, adminSession, context).throwIfErrorsDetected();
		final var candidateDisposition = parentDispositionCrud.makeCopyOf(originalDisposition);
		candidateDisposition.updatePDEmail(candidate.getEmailValue());

		// Rebuilds the list from the original disposition, dropping the entry equal to the
		// original value and appending the candidate. The updated email therefore ends up last in
		// the array written back.
		final var newEmails = Lists.newArrayList(originalDisposition.getPDEmails());
		newEmails.remove(original.getEmailValue());
		newEmails.add(candidate.getEmailValue());
		candidateDisposition.setPDEmails(newEmails.toArray(PD_EMAIL_VALUES));
		parentDispositionCrud.update(originalDisposition, candidateDisposition, adminSession, context);
	}

	@Override
	public ExtEmailNotification delete(
			final Long objectId,
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		final var originalDisposition = loadParent(adminSession, context);
		final var candidateDisposition = parentDispositionCrud.makeCopyOf(originalDisposition);
		// The lookup runs on the copy, so the value removed is the one held by the candidate
		// disposition.
		final var existingEmailNotification = getEmailNotificationById(objectId, candidateDisposition, context);

		candidateDisposition.removePDEmail(existingEmailNotification.getEmailValue());
		parentDispositionCrud.update(originalDisposition, candidateDisposition, adminSession, context);
		// Returns the notification as it was before removal.
		return existingEmailNotification;
	}

	private PDDispositionFullValue loadParent(final CCExtendedAdminSession adminSession, final VccContext context) {
		return parentDispositionCrud.read(dispositionId, adminSession, context);
	}

	private static ExtEmailNotification getEmailNotificationById(
			final Long objectId,
			final PDDispositionFullValue disposition,
			final VccContext context) {
		// Objects.equals matches on id even when an id is null. If no email matches,
		// context.notFound supplies the exception.
		return NullSafe.findFirst(disposition.getPDEmails(), pdEmailValue ->
				Objects.equals(pdEmailValue.getId(), objectId))
				.map(ExtEmailNotification::fromDomainValue)
				.orElseThrow(context::notFound);
	}
}
