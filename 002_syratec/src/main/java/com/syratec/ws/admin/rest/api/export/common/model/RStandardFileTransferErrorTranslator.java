/*
 * Turns domain validation errors about file transfer credentials into REST validation errors. As a
 * visitor over FTCredentialsDomainError, each visit picks the REST property of the failing field,
 * using the error's protocol to choose between the ftp and sftp paths. It then prefixes that
 * property with the path where the credentials sit in the request and reports an error code,
 * adding the rejected value for bad host names and bad ports.
 */
package com.syratec.ws.admin.rest.api.export.common.model;

import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.api.exceptionmapper.validation.ValidationErrorReporter;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;
import com.syratec.ws.admin.rest.common.api.model.error.RValidationErrorCode;

//This is not a Spring bean - the constructor arguments must be explicitly passed
@Tested
public class RStandardFileTransferErrorTranslator implements FTCredentialsDomainError.Visitor {
	/**
	 * Path of the enclosing request property. Its path is placed in front of each credentials
	 * property, so a report points at that path, then sftp, then host.
	 */
	private final IRestProperty pathBeforeFTCredentials;
	private final ValidationErrorReporter errorReporter;

	@Override
	public void visit(FTCredentialsDomainError.InvalidHostNameException e) {
		String badHostName = e.getBadHostName();
		// getHostNameProp returns null for a protocol that has no FTP or SFTP mapping, and
		// fullPathTo passes that null on, so the report is made against a null property.
		IRestProperty property = fullPathTo(RStandardFileTransferProperty.getHostNameProp(e.getProtocol()));
		errorReporter.reportErrorForProperty(property, RValidationErrorCode.INVALID_HOSTNAME_FORMAT.rejectedValue(badHostName));
	}

	@Override
	public void visit(FTCredentialsDomainError.EmptyUserNameException e) {
		IRestProperty property = fullPathTo(RStandardFileTransferProperty.getUserNameProp(e.getProtocol()));
		errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(FTCredentialsDomainError.EmptyHostNameException e) {
		IRestProperty property = fullPathTo(RStandardFileTransferProperty.getHostNameProp(e.getProtocol()));
		errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(FTCredentialsDomainError.EmptyUserKeyException e) {
		// A user key exists only for SFTP, so the property is fixed here instead of being chosen
		// by protocol.
		errorReporter.reportErrorForProperty(fullPathTo(RStandardFileTransferProperty.SFTP_USER_KEY), RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(FTCredentialsDomainError.EmptyPasswordException e) {
		IRestProperty property = fullPathTo(RStandardFileTransferProperty.getPasswordProp(e.getProtocol()));
		errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_NOT_BE_EMPTY);
	}

	@Override
	public void visit(FTCredentialsDomainError.InvalidPortException e) {
		IRestProperty property = fullPathTo(RStandardFileTransferProperty.getPortProp(e.getProtocol()));
		// For example, a bad port of 70000 is reported as MUST_BE_IN_RANGE_2 with the parameters 0
		// and 65535 and the rejected value 70000.
		errorReporter.reportErrorForProperty(property, RValidationErrorCode.MUST_BE_IN_RANGE_2.paramValuesInOrder(0, 65535).rejectedValue(e.getBadPort()));
	}

	/**
	 * Builds a property whose path is the path of pathBeforeFTCredentials followed by ftProperty;
	 * a null ftProperty stays null.
	 */
	private IRestProperty fullPathTo(IRestProperty ftProperty) {
		if (ftProperty == null) {
			return null;
		} else {
			return IRestProperty.simple(pathBeforeFTCredentials.getPath(), ftProperty);
		}
	}

	public RStandardFileTransferErrorTranslator(IRestProperty pathBeforeFTCredentials, ValidationErrorReporter errorReporter) {
		this.pathBeforeFTCredentials = pathBeforeFTCredentials;
		this.errorReporter = errorReporter;
	}
}
