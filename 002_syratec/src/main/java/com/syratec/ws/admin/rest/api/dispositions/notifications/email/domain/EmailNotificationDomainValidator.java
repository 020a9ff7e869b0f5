/*
 * Checks an email notification before it is created or updated, recording every problem as a
 * violation on one shared result instead of stopping at the first. validateForCreate runs six
 * checks in a fixed order against the result builder taken from the VccContext, then builds the
 * result. validateForUpdate reuses the same checks on the candidate alone. Only the send-to check
 * needs the admin session, to resolve CRM field ids.
 */
package com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain;

import com.syratec.cc.interfaces.AdvancedConnectorSettings;
import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.inf.interfaces.FlagsUtil;
import com.syratec.junit.connect.Tested;
import com.syratec.util.NetUtils;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.di.providers.CrmFieldNameByIdProvider;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.inject.Inject;

import static org.apache.commons.lang.StringUtils.isBlank;

@Tested
public class EmailNotificationDomainValidator implements Serializable {

	private static final long serialVersionUID = 2339930863104931495L;

	private final CrmFieldNameByIdProvider crmFieldNameByIdProvider;

	/**
	 * Size charged for the built-in template when no custom template is used: 100 * 1024 =
	 * 102,400.
	 */
	public final static int STANDARD_TEMPLATE_SIZE = 100 * 1024;
	private static final String DEFAULT_FROM_EMAIL_LOCAL_PART_SUFFIX = ".notification";
	private static final String DEFAULT_FROM_EMAIL = DEFAULT_FROM_EMAIL_LOCAL_PART_SUFFIX + "@mail.example";
	private final static int MAX_LENGTH_OF_EMAIL_LOCAL_PART = 64;
	/**
	 * Longest constant from-prefix that still fits the 64-character local part once the suffix is
	 * appended: 64 - 13 = 51.
	 */
	private final static int MAX_ALLOWED_LENGTH =
			MAX_LENGTH_OF_EMAIL_LOCAL_PART - DEFAULT_FROM_EMAIL_LOCAL_PART_SUFFIX.length();

	@Inject
	public EmailNotificationDomainValidator(final CrmFieldNameByIdProvider crmFieldNameByIdProvider) {
		this.crmFieldNameByIdProvider = crmFieldNameByIdProvider;
	}

	public DomainValidationResult validateForCreate(
			final ExtEmailNotification candidate,
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		// The builder comes from the context, so violations already collected there stay in the
		// built result along with the ones added here.
		final DomainValidationResult.DomainValidationResultBuilder validationResult = context.getValidationResult();
		validateSendToAddress(candidate.getEmailValue(), validationResult, adminSession);
		validateReplyToAddress(candidate.getEmailValue(), validationResult);
		validateFromAddress(candidate, validationResult);
		validateSubject(candidate.getEmailValue(), validationResult);
		validateTemplate(candidate, validationResult);
		validateSize(candidate, validationResult);

		return validationResult.build();
	}

	/**
	 * Adds the template size to the summed attachment sizes and rejects a total above 100 * 1024 *
	 * 1024 = 104,857,600. For example, the standard template (102,400) plus attachments summing to
	 * 104,800,000 gives 104,902,400, which is too large. A custom template that is null counts as
	 * 0, because validateTemplate reports that case on its own.
	 */
	private static void validateSize(
			final ExtEmailNotification extCandidate,
			final DomainValidationResult.DomainValidationResultBuilder validationResult) {
		final PDEmailValue candidate = extCandidate.getEmailValue();
		final int templateSize;
		if (extCandidate.getUseCustomTemplate()) {
			if (candidate.getTemplate() != null) {
				templateSize = candidate.getTemplate().getSize();
			} else {
				templateSize = 0;
			}
		} else {
			templateSize = STANDARD_TEMPLATE_SIZE;
		}
		final int attachmentSize = NullSafe.stream(candidate.getPDEmailAttachments())
				.collect(Collectors.summingInt(PDEmailUploadedFileValue::getSize));
		final int totalSize = templateSize + attachmentSize;
		if (totalSize > 100 * 1024 * 1024) {
			validationResult.addViolation(
					EmailNotificationDomainError.emailIsTooLarge(totalSize, 100 * 1024 * 1024));
		}
	}

	/**
	 * Since getUseCustomTemplate falls back to whether a template exists, this fires only when the
	 * custom-template flag was explicitly set to true without a template.
	 */
	private static void validateTemplate(
			final ExtEmailNotification extCandidate,
			final DomainValidationResult.DomainValidationResultBuilder validationResult) {
		final PDEmailValue candidate = extCandidate.getEmailValue();
		if (extCandidate.getUseCustomTemplate() && candidate.getTemplate() == null) {
			validationResult.addViolation(EmailNotificationDomainError.customTemplateNotSpecified());
		}
	}

	private void validateSubject(
			final PDEmailValue candidate,
			final DomainValidationResult.DomainValidationResultBuilder validationResult) {
		// flag 5 marks an email with a custom subject
		if (FlagsUtil.isSet(candidate.getFlags(), 5)) {
			if (isBlank(candidate.getSubject())) {
				validationResult.addViolation(EmailNotificationDomainError.customSubjectNotSpecified());
			}
		}
	}

	/**
	 * Joins only the constant parts of the prefix, skipping null constants, so variable parts add
	 * nothing to the checked text. A blank result skips the check. Otherwise the prefix is first
	 * checked against MAX_ALLOWED_LENGTH, and only if it fits is the prefix plus
	 * DEFAULT_FROM_EMAIL tested as a whole address. For example, constants "sales" and "eu" are
	 * checked as "saleseu" followed by DEFAULT_FROM_EMAIL.
	 */
	private void validateFromAddress(
			final ExtEmailNotification extCandidate,
			final DomainValidationResult.DomainValidationResultBuilder validationResult) {
		final PDEmailValue candidate = extCandidate.getEmailValue();
		final String fromAddressConstantPrefix = NullSafe.stream(extCandidate.getFromPrefixParts())
				.map(AdvancedConnectorSettings.VarConstValue::getConstant)
				.filter(Objects::nonNull)
				.collect(Collectors.joining());
		if (!isBlank(fromAddressConstantPrefix)) {
			if (fromAddressConstantPrefix.length() > MAX_ALLOWED_LENGTH) {
				validationResult.addViolation(
						EmailNotificationDomainError.fromAddressPrefixIsTooLong(
								candidate.getFromPrefix(), MAX_ALLOWED_LENGTH));
			} else if (!NetUtils.isEMailValid(fromAddressConstantPrefix + DEFAULT_FROM_EMAIL)) {
				validationResult.addViolation(
						EmailNotificationDomainError.fromAddressPrefixNotValid(
								candidate.getFromPrefix(), candidate.getFromPrefix() + DEFAULT_FROM_EMAIL));
			}
		}
	}

	private void validateSendToAddress(
			final PDEmailValue candidate,
			final DomainValidationResult.DomainValidationResultBuilder validationResult,
			final CCExtendedAdminSession adminSession) {
		final String sendToAddress = candidate.getTo();
		final Long sendToCrmField = candidate.getToCRMFieldId();
		// A negative id counts the same as no CRM field.
		final boolean isCrmFieldSet = sendToCrmField != null && sendToCrmField >= 0;

		// At least one target is required: an address, or a CRM field. When both are given, each
		// is checked on its own and both can report a violation. For example, a blank address with
		// field id -1 yields only sendToAddressNotSet.
		if (isBlank(sendToAddress) && !isCrmFieldSet) {
			validationResult.addViolation(EmailNotificationDomainError.sendToAddressNotSet());
		} else {
			if (!isBlank(sendToAddress) && !NetUtils.isEMailValid(sendToAddress)) {
				validationResult.addViolation(EmailNotificationDomainError.sendToAddressNotValid(sendToAddress));
			}
			// The field id must resolve to a name through the provider's lookup for this session;
			// an empty Optional means the field does not exist.
			if (isCrmFieldSet
					&& !crmFieldNameByIdProvider.getCrmFieldNameByIdFunc(adminSession).apply(sendToCrmField)
					.isPresent()) {
				validationResult.addViolation(
						new EmailNotificationDomainError.SendToAddressFromCrmFieldNotFound(sendToCrmField));
			}
		}
	}

	private void validateReplyToAddress(
			final PDEmailValue candidate,
			final DomainValidationResult.DomainValidationResultBuilder validationResult) {
		final String replyToAddress = candidate.getReplyTo();
		// A reply-to address is mandatory. A blank value gets the empty violation and skips the
		// format check.
		if (isBlank(replyToAddress)) {
			validationResult.addViolation(EmailNotificationDomainError.replyToAddressIsEmpty());
		} else {
			if (!NetUtils.isEMailValid(replyToAddress)) {
				validationResult.addViolation(EmailNotificationDomainError.replyToAddressNotValid(replyToAddress));
			}
		}
	}

	/**
	 * The original is not consulted, so update rules are exactly the create rules applied to the
	 * candidate.
	 */
	public DomainValidationResult validateForUpdate(
			final ExtEmailNotification original,
			final ExtEmailNotification candidate,
			final CCExtendedAdminSession adminSession,
			final VccContext context) {
		return validateForCreate(candidate, adminSession, context);
	}
}
