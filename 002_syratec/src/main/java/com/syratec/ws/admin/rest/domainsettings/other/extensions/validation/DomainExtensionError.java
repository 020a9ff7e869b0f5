/*
 * Defines the domain errors raised for extension range settings, with a second visitor level for
 * them. A general DomainErrorVisitor receives any of these as a DomainExtensionError. It can then
 * call accept with a DomainExtensionErrorVisitor, and each concrete subclass's override picks the
 * matching visit overload. Static factories build the errors: one wraps an exception with an
 * ExtensionErrorCode, one signals a bad range format, and one copies the user and campaign lists
 * from an out-of-range exception.
 */
package com.syratec.ws.admin.rest.domainsettings.other.extensions.validation;

import com.syratec.cc.interfaces.ExtensionsOutOfRangeException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.ArrayList;
import java.util.Collection;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

public abstract class DomainExtensionError extends DomainError {

	private static final long serialVersionUID = -4799072138284808307L;

	public interface DomainExtensionErrorVisitor {
		void visit(InvalidDomainExtensionException e);

		void visit(ExtensionsOutOfRangeDomainException e);
	}

	protected DomainExtensionError(final Exception exception) {
		super(exception);
	}

	protected DomainExtensionError(final String message) {
		super(message);
	}

	/**
	 * Subclasses implement this by calling visitor.visit(this), where the static type of this
	 * selects the overload.
	 */
	public abstract void accept(final DomainExtensionErrorVisitor visitor);

	@Override
	public void accept(final DomainErrorVisitor visitor) {
		visitor.visit(this);
	}

	public static InvalidDomainExtensionException invalidDomainExtensionException(final Exception exception
			, ExtensionErrorCode extensionErrorCode) {
		return new InvalidDomainExtensionException(extensionErrorCode, exception);
	}

	/**
	 * Carries a fixed message and INVALID_FORMAT; ExtensionsRangeValidator adds it when minGenExt
	 * is not all digits.
	 */
	public static InvalidDomainExtensionException invalidMinRangeFormatException() {
		return new InvalidDomainExtensionException("Invalid range format",ExtensionErrorCode.INVALID_FORMAT);
	}

	public static ExtensionsOutOfRangeDomainException extensionsOutOfRangeDomainException(final ExtensionsOutOfRangeException exception) {
		return new ExtensionsOutOfRangeDomainException(exception);
	}

	/**
	 * DomainExtensionToApiTranslator maps each constant to its own validation error code.
	 */
	public enum ExtensionErrorCode {
		INVALID_RANGE,
		INVALID_FORMAT,
		LENGTH_TOO_LARGE,
		LENGTH_TOO_SMALL
	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	@Value
	public static final class InvalidDomainExtensionException extends DomainExtensionError {

		private static final long serialVersionUID = -6755576377223075113L;

		ExtensionErrorCode extensionErrorCode;

		protected InvalidDomainExtensionException(ExtensionErrorCode extensionErrorCode, final Exception exception) {
			super(exception);
			this.extensionErrorCode = extensionErrorCode;
		}

		protected InvalidDomainExtensionException(final String message, ExtensionErrorCode extensionErrorCode) {
			super(message);
			this.extensionErrorCode = extensionErrorCode;
		}

		@Override
		public void accept(final DomainExtensionErrorVisitor visitor) {
			visitor.visit(this);
		}

	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	@Value
	public static final class ExtensionsOutOfRangeDomainException extends DomainExtensionError {

		private static final long serialVersionUID = -6755576377223075113L;

		Collection<Long> users;

		Collection<Long> campaigns;

		protected ExtensionsOutOfRangeDomainException(final ExtensionsOutOfRangeException exception) {
			super(exception);
			// Copied into new lists, so the error keeps the users and campaigns that were present
			// when it was built, even if the source exception's collections change later.
			this.users = new ArrayList<>(exception.getUsers());
			this.campaigns = new ArrayList<>(exception.getCampaigns());
		}

		@Override
		public void accept(final DomainExtensionErrorVisitor visitor) {
			visitor.visit(this);
		}
	}
}
