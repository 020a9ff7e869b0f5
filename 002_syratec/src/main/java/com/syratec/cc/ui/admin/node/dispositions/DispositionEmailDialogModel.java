/*
 * Holds the editable state of a disposition's email settings (recipient address or CRM field,
 * reply-to, sender prefix, subject, custom template, attachments and option flags) for a dialog,
 * and writes it back into the wrapped PDEmailValue. The constructor copies the value's fields into
 * working state, the setters and attachment methods change that state and call notifyListeners for
 * changes that affect the dialog's layout, and createNewValue runs validate before copying
 * everything back. As a storage listener, it drops attachments or the template when they are
 * removed elsewhere, and it warns the user when another user made the removal. Attachments live in
 * a FileSizeTableModel that is shared with the dialog's table.
 */
package com.syratec.cc.ui.admin.node.dispositions;

import com.syratec.cc.interfaces.PDEmailUploadedFileAttributes;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.cc.interfaces.PDEmailValue;
import com.syratec.cc.interfaces.RoledId;
import com.syratec.cc.objects.ObjectStorageChangeEvent;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.AdminTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.constants.client.UIConstants;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.constants.client.nt.GenericConstants;
import com.syratec.ui.Five9OptionPane;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.FlagsUtil;
import com.syratec.util.Logger;
import com.syratec.util.NetUtils;
import com.syratec.util.StrUtils;

import java.text.MessageFormat;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.Predicate;
import org.apache.commons.lang.StringUtils;

class DispositionEmailDialogModel extends AbstractValueDialogModel<PDEmailValue> implements ObjectStorageChangeListener<PDEmailUploadedFileValue> {

	private static final Logger LOG = new Logger(DispositionEmailDialogModel.class);

	/**
	 * Assumed size of the standard email template, in bytes.
	 */
	private static final int STANDARD_TEMPLATE_LSIZE = 100 * 1024;

	/**
	 * Working copies of the value's fields; the wrapped value itself is only changed in
	 * createNewValue.
	 */
	private String customSubject;
	private Long crmFieldId;

	private Pattern escaper;
	private String address;
	private String reply;
	private String fromPrefix;
	private boolean isCustomTemplate;
	private PDEmailUploadedFileValue customTemplate;
	private long flags;

	private FileSizeTableModel attachmentTableModel = new FileSizeTableModel();

	private final DispositionEmailDialog dlg;
	private final RoledId roledId;
	private final PDEmailValue value;

	public DispositionEmailDialogModel(
			PDEmailValue email,
			DispositionEmailDialog dlg,
			String dispName,
			RoledId roledId) {
		super(email);
		LOG.entering("<init>", email, dlg, dispName, roledId);
		// Captures each non-alphanumeric character so getFromPrefixWithoutCV can backslash-escape
		// a placeholder before using it as a regex.
		escaper = Pattern.compile("([^a-zA-Z0-9])");

		this.value = email;
		this.dlg = dlg;
		this.roledId = roledId;
		flags = email.getFlags();
		address = StrUtils.nonNullStr(email.getTo());
		// -1 marks that no CRM field supplies the recipient; validate then requires a typed
		// address.
		crmFieldId = email.getToCRMFieldId() == null ? -1 : email.getToCRMFieldId().longValue();
		reply = StrUtils.nonNullStr(email.getReplyTo());
		fromPrefix = StrUtils.nonNullStr(email.getFromPrefix());
		customSubject = StrUtils.nonNullStr(email.getSubject(), dispName);
		customTemplate = email.getTemplate();
		// The custom-template mode is on exactly when the value already carries a template.
		isCustomTemplate = customTemplate != null;
		attachmentTableModel.setItems(Arrays.asList(email.getPDEmailAttachments()));
	}

	public void onObjectStorageChanged(ObjectStorageChangeEvent<PDEmailUploadedFileValue> e) {
		LOG.entering("onObjectStorageChanged", e);
		if (e.getAction() == ObjectStorageChangeEvent.Action.REMOVE) {
			final Collection<PDEmailUploadedFileValue> attachments = getAttachmentTableModel().getItems();
			final Collection<PDEmailUploadedFileValue> removed = e.getValues();
			final RoledId user = e.getUser();
			// The collections are captured now, but the removal, the warnings and the listener
			// notification run later on the Swing event thread.
			SwingUtilities.invokeLater(new Runnable() {
				public void run() {
					boolean updated = attachments.removeAll(removed);
					if (updated) {
						attachmentTableModel.setItems(attachments);
						// Warnings appear only when the removing user differs from the one editing
						// this dialog.
						if (!roledId.equals(user)) {
							Five9OptionPane.showWarningDialog(dlg, MessageFormat.format(
									Messages.WARN_EMAIL_ATTACHEMENTS_REMOVED,
									AdminTranslator.translate(user)));
						}
					}
					if (isCustomTemplate && removed.contains(customTemplate)) {
						isCustomTemplate = false;
						customTemplate = null;
						updated = true;
						if (!roledId.equals(user)) {
							Five9OptionPane.showWarningDialog(dlg, MessageFormat.format(
									Messages.WARN_EMAIL_TEMPLATE_REMOVED,
									AdminTranslator.translate(user)));
						}
					}
					// Covers both the attachment and the template cases, so listeners are notified
					// at most once per event.
					if (updated) {
						notifyListeners();
					}
				}
			});
		}
	}

	protected PDEmailValue createNewValue() throws ModelException {
		LOG.entering("createNewValue");

		// Validation comes first, so an invalid state throws ModelException before the wrapped
		// value is modified.
		validate();

		value.setTo(address);
		value.setToCRMFieldId(crmFieldId);
		value.setReplyTo(reply);
		value.setFromPrefix(StrUtils.nullTrimStr(fromPrefix));
		value.setFlags(flags);
		value.setSubject(customSubject);
		value.setTemplate(customTemplate);

		// Attachments are synced by diffing with equals: old entries missing from the table are
		// removed and new table entries are added, which leaves unchanged attachments untouched.
		List<PDEmailUploadedFileValue> curItems = attachmentTableModel.getItems();
		List<PDEmailUploadedFileValue> oldItems = Arrays.asList(value.getPDEmailAttachments());

		// Remove
		for (PDEmailUploadedFileValue fileValue : oldItems) {
			if (!curItems.contains(fileValue)) {
				value.removePDEmailAttachment(fileValue);
			}
		}

		// Add
		for (PDEmailUploadedFileValue fileValue : curItems) {
			if (!oldItems.contains(fileValue)) {
				value.addPDEmailAttachment(fileValue);
			}
		}

		return value;
	}

	public String getCustomSubject() {
		return customSubject;
	}

	public void setCustomSubject(String customSubject) {
		LOG.entering("setCustomSubject", customSubject);

		this.customSubject = customSubject;
	}

	public PDEmailUploadedFileValue getCustomTemplate() {
		return customTemplate;
	}

	public void setCustomTemplate(PDEmailUploadedFileValue customTemplate) {
		// Selecting a template also switches on custom-template mode, and listeners hear only
		// about an actual change.
		if (!customTemplate.equals(this.customTemplate)) {
			LOG.entering("setCustomTemplate", customTemplate);
			this.customTemplate = customTemplate;
			isCustomTemplate = true;
			notifyListeners();
		}
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		LOG.entering("setAddress", address);

		this.address = address;
	}

	public boolean isCustomTemplate() {
		return isCustomTemplate;
	}

	public void setCustomTemplate(boolean isCustomTemplate) {
		if (this.isCustomTemplate != isCustomTemplate) {
			LOG.entering("setCustomTemplate", Boolean.valueOf(isCustomTemplate));

			this.isCustomTemplate = isCustomTemplate;
			// Turning the mode off discards the chosen template, so getEmailSize falls back to
			// STANDARD_TEMPLATE_LSIZE.
			if (!isCustomTemplate) {
				customTemplate = null;
			}
			notifyListeners();
		}
	}

	public String getReply() {
		return reply;
	}

	public void setReply(String reply) {
		LOG.entering("setReply", reply);

		this.reply = reply;
	}

	public String getFromPrefix() {
		return fromPrefix;
	}

	public void setFromPrefix(String fromPrefix) {
		LOG.entering("setFromPrefix", fromPrefix);
		this.fromPrefix = fromPrefix;
	}

	public FileSizeTableModel getAttachmentTableModel() {
		return attachmentTableModel;
	}

	/**
	 * Returns false when the user declines to replace a same-named file or when the limit would be
	 * exceeded, and true otherwise, including when there is nothing new to add.
	 */
	public boolean addAttachments(Collection<PDEmailUploadedFileValue> files) {
		LOG.entering("addAttachments", files);

		List<PDEmailUploadedFileValue> attachments = attachmentTableModel.getItems();
		// Removes from the caller's collection every file that is already attached (by equals),
		// leaving only the new files.
		files.removeAll(attachments);
		if (files.isEmpty()) { // Nothing to add
			return true;
		}

		PDEmailUploadedFileValue duplicate = checkNameDuplicates(files, attachments);
		if (duplicate != null) {
			String message = MessageFormat.format(
					Messages.WARN_EMAIL_ATTACHEMENT_WITH_SUCH_NAME_EXISTS,
					duplicate.getName());
			// Option 1 is the "No" answer of a YES_NO dialog, which cancels the whole add.
			if (1 == JOptionPane.showConfirmDialog(dlg, message, UIConstants.TITLE_CONFIRM,
					JOptionPane.YES_NO_OPTION)) {
				return false;
			}
		}

		// A replaced duplicate frees one slot, so with 3 attachments, one duplicate and 2 new
		// files the count is 3 - 1 + 2 = 4.
		if (attachments.size() - (duplicate != null ? 1 : 0) + files.size() > PDEmailUploadedFileAttributes.MAX_ATTACHMENTS) {
			UIUtils.showErrorMessage(dlg, MessageConstants.MSG_ONLY_X_FILES_CAN_BE_ATTACHED,
					new Object[] { PDEmailUploadedFileAttributes.MAX_ATTACHMENTS });
			return false;
		}

		if (duplicate != null) {
			removeAttachment(Collections.singletonList(duplicate));
		}

		for (PDEmailUploadedFileValue file : files) {
			attachmentTableModel.add(file);
		}
		notifyListeners();
		return true;
	}

	/**
	 * Returns the first existing attachment whose name equals the name of any incoming file, so at
	 * most one duplicate is reported per call.
	 */
	private static PDEmailUploadedFileValue checkNameDuplicates(
			Collection<PDEmailUploadedFileValue> files, List<PDEmailUploadedFileValue> attachments) {
		for (final PDEmailUploadedFileValue attachment : attachments) {
			PDEmailUploadedFileValue file = CollectionUtils.find(files, new Predicate<PDEmailUploadedFileValue>() {
				public boolean evaluate(PDEmailUploadedFileValue file) {
					return attachment.getName().equals(file.getName());
				}
			});
			if (file != null) {
				return attachment;
			}
		}
		return null;
	}

	public void removeAttachment(Collection<PDEmailUploadedFileValue> files) {
		LOG.entering("removeAttachment", files);

		for (final PDEmailUploadedFileValue value : files) {
			// Each index is looked up just before its removal, so earlier removals cannot shift
			// it.
			final int idx = attachmentTableModel.indexOf(value);
			if (idx != -1) {
				attachmentTableModel.remove(new int [] { idx });
			}
		}
		notifyListeners();
	}

	public void removeAttachment(int [] rows) {
		LOG.entering("removeAttachment", rows);

		attachmentTableModel.remove(rows);
		notifyListeners();
	}

	public Long getCrmFieldId() {
		return crmFieldId;
	}

	public void setCrmFieldId(Long crmFieldId) {
		LOG.entering("setCrmFieldId", crmFieldId);
		this.crmFieldId = crmFieldId;
	}

	public long getFlags() {
		return flags;
	}

	/**
	 * Unlike bits 1-4, bit 5 set means the option is on.
	 */
	public boolean isCustomSubject() {
		return FlagsUtil.isSet(flags, 5);
	}

	public void setCustomSubject(boolean on) {
		if(FlagsUtil.isSet(flags, 5) != on){
			LOG.entering("setCustomSubject", Boolean.valueOf(on));

			flags = FlagsUtil.set(flags, 5, on);
			notifyListeners();
		}
	}

	/**
	 * For bits 1 through 4 the sense is inverted: a set bit excludes the section, and a clear bit
	 * (the zero default) includes it.
	 */
	boolean includeCustomerDetails() {
		return !FlagsUtil.isSet(flags, 1);
	}

	void setIncludeCustomerDetails(boolean on) {
		LOG.entering("setIncludeCustomerDetails", Boolean.valueOf(on));

		flags = FlagsUtil.set(flags, 1, !on);
	}

	boolean includeCallDetails() {
		return !FlagsUtil.isSet(flags, 2);
	}

	void setIncludeCallDetails(boolean on) {
		LOG.entering("setIncludeCallDetails", Boolean.valueOf(on));

		flags = FlagsUtil.set(flags, 2, !on);
	}

	boolean includeCallComments() {
		return !FlagsUtil.isSet(flags, 3);
	}

	void setIncludeCallComments(boolean on) {
		LOG.entering("setIncludeCallComments", Boolean.valueOf(on));

		flags = FlagsUtil.set(flags, 3, !on);
	}

	boolean includeWorksheet() {
		return !FlagsUtil.isSet(flags, 4);
	}

	void setIncludeWorksheet(boolean on) {
		LOG.entering("setIncludeWorksheet", Boolean.valueOf(on));

		flags = FlagsUtil.set(flags, 4, !on);
	}

	/**
	 * Each piece between delimiters must be non-blank and valid once trimmed, and the first bad
	 * piece is thrown untrimmed; the returned pieces are not trimmed.
	 */
	static String[] splitEmailAdresses(String addresses) throws EmailAddressNotValidException {
		LOG.entering("splitEmailAdresses", addresses);

		String[] emails = StringUtils.split(addresses, GenericConstants.CON_EMAIL_ADDRESSES_DELIM);
		for (String email_address : emails) {
			if (StrUtils.isBlank(email_address) || (!NetUtils.isEMailValid(email_address.trim()))) {
				throw new EmailAddressNotValidException(email_address);
			}
		}
		return emails;
	}

	public boolean validate() throws ModelException {
		LOG.entering("validate");

		// A recipient is needed from either a typed address list or a CRM field, and a typed list
		// is checked even when a CRM field is also set.
		if (!StrUtils.isBlank(address)) {
			splitEmailAdresses(address);
		} else if (crmFieldId == -1) {
			throw new EmailAddressNotSpecifiedException();
		}

		if (StrUtils.isBlank(reply)) {
			throw new EmailReplyToAddressIsEmptyException();
		}
		if (!NetUtils.isEMailValid(reply)) {
			throw new EmailAddressNotValidException(reply);
		}
		if (!StrUtils.isBlank(fromPrefix)) {
			// Placeholders are stripped first, because their content is not part of a literal
			// address.
			String fromPrefixWithoutCV = getFromPrefixWithoutCV(fromPrefix);
			if (!fromPrefixWithoutCV.isEmpty()) {
				int maxLenghtOfEmailLocalPart = 64; // maximum length of an email local part
				// The prefix plus ".notification" (13 characters) must fit in the 64-character
				// local part, so at most 51 characters are left; the resulting address must also
				// be valid.
				if ((fromPrefixWithoutCV.length() > (maxLenghtOfEmailLocalPart - DEFAULT_FROM_EMAIL_LOCAL_PART_SUFFIX.length()))
						|| !NetUtils.isEMailValid(fromPrefixWithoutCV + DEFAULT_FROM_EMAIL)) {
					throw new EmailAddressNotValidException(fromPrefix + DEFAULT_FROM_EMAIL);
				}
			}
		}

		if (isCustomSubject() && StrUtils.isEmpty(customSubject)) {
			throw new EmailCustomSubjNotSpecifiedException();
		}

		// This check has to precede getEmailSize, which reads customTemplate's size whenever
		// custom mode is on.
		if (isCustomTemplate && customTemplate == null) {
			throw new EmailCustomTemplateNotSpecifiedException();
		}

		// The limit is 104857600 bytes, which is 100 * 1024 * 1024.
		if (getEmailSize() > 104857600) {
			throw new EmailTooLargeException();
		}

		return true;
	}

	/**
	 * The template size (or the assumed standard size) is added to the sum of all attachment
	 * sizes. For example, the standard template with two 1024-byte files gives 102400 + 2048 =
	 * 104448.
	 */
	public int getEmailSize() {
		int emailSize = isCustomTemplate() ? customTemplate.getSize() : STANDARD_TEMPLATE_LSIZE;

		for (PDEmailUploadedFileValue file : attachmentTableModel.getItems()) {
			emailSize += file.getSize();
		}

		return emailSize;
	}

	public static final String DEFAULT_FROM_EMAIL_LOCAL_PART_SUFFIX = ".notification";
	/**
	 * The prefix is checked by prepending it to this address.
	 */
	public static final String DEFAULT_FROM_EMAIL = DEFAULT_FROM_EMAIL_LOCAL_PART_SUFFIX + "@mailer.example";

	/**
	 * Strips every "@...@" custom variable placeholder from the given string.
	 */
	private String getFromPrefixWithoutCV(String stringWithCV) {
		String strWithoutCV = stringWithCV;
		Matcher m = Pattern.compile("@.*?@").matcher(stringWithCV);
		while (m.find()) {
			strWithoutCV = strWithoutCV.replaceFirst(escaper
					.matcher(stringWithCV.substring(m.start(), m.end())).
					replaceAll("\\\\$1"), "");
		}
		return strWithoutCV;
	}
}
