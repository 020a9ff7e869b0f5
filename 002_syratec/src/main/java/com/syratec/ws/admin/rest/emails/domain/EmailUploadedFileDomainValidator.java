/*
 * Checks an uploaded email file's size against its type's limit and blocks renames on update. It
 * also turns storage-layer exceptions into validation results. Every method adds violations to the
 * builder obtained from VccContext and returns build(). validateForUpdate reuses validateForCreate
 * before adding its own name check.
 */
package com.syratec.ws.admin.rest.emails.domain;

import static com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.nameAlreadyExists;
import static com.syratec.ws.admin.rest.common.services.crud.errors.DomainError.nameCannotBeChanged;
import static com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainError.maxStorageSizeExceeded;
import static com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainError.uploadedFileCannotBeEmpty;
import static com.syratec.ws.admin.rest.emails.domain.EmailUploadedFileDomainError.uploadedFileTooBig;

import com.syratec.cc.interfaces.MaxStorageSizeException;
import com.syratec.cc.interfaces.ObjectAlreadyExistException;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.dispositions.notifications.email.domain.ExtEmailUploadedFile;
import com.syratec.ws.admin.rest.common.services.crud.DomainValidationResult;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Objects;

import lombok.NoArgsConstructor;
import lombok.val;

@Tested
@NoArgsConstructor
public class EmailUploadedFileDomainValidator {
	public DomainValidationResult validateForCreate(
			ExtEmailUploadedFile candidate,
			EmailUploadedFileType fileType,
			VccContext context) {

		val validationResult = context.getValidationResult();
		val fileInfo = candidate.getFileInfo();

		// validate file size
		if(fileInfo.getSize() == 0) {
			// A size of exactly 0 counts as empty. Because the next test is an else-if, an empty
			// file never also gets a too-big violation.
			validationResult.addViolation(uploadedFileCannotBeEmpty());
		}
		else if(fileInfo.getSize() > fileType.getMaxAllowedSize()) {
			// The comparison is strict, so a size equal to the limit passes. For example, a
			// 1048576-byte TEMPLATE is accepted and a 1048577-byte one is rejected.
			validationResult.addViolation(uploadedFileTooBig(fileInfo.getSize(), fileType.getMaxAllowedSize()));
		}

		return validationResult.build();
	}

	public DomainValidationResult validateForUpdate(
			ExtEmailUploadedFile original,
			ExtEmailUploadedFile candidate,
			EmailUploadedFileType fileType,
			VccContext context) {

		// The size checks come first and are merged in. The name comparison is added on top of
		// them.
		val validationResult = context.getValidationResult();

		// validate create-only properties - actually the same like for create
		validationResult.addValidationResult(validateForCreate(candidate, fileType, context));

		// validate name to not be changed
		if(!Objects.equals(original.getName(), candidate.getName())) {
			// Objects.equals treats two null names as equal. A change from null to a value, or
			// from a value to null, is still reported.
			validationResult.addViolation(nameCannotBeChanged(original.getName(), candidate.getName()));
		}

		return validationResult.build();
	}

	/**
	 * 104857600 is 100 × 1024 × 1024 bytes. It is passed as the allowed total, and the exception
	 * travels along as the cause.
	 */
	public DomainValidationResult toDomainError(MaxStorageSizeException e, VccContext context) {
		// 100 MB limit for all uploaded files together
		return context.getValidationResult()
			.addViolation(maxStorageSizeExceeded(e, 104857600))
			.build();
	}

	/**
	 * The violation is built from the name argument supplied by the caller, not from data in the
	 * exception.
	 */
	public DomainValidationResult toDomainError(ObjectAlreadyExistException e, String name, VccContext context) {
		return context.getValidationResult()
			.addViolation(nameAlreadyExists(name))
			.build();
	}
}
