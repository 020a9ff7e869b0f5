/*
 * Defines the validation errors for transcript export settings as a family of DomainError
 * subclasses with private constructors, so each is created through its static factory. A nested
 * Visitor has one visit overload per concrete error, and each concrete class implements
 * accept(Visitor) by passing itself, letting callers branch on the error type without instanceof.
 * Errors tied to one position in the file name pattern extend PathSegmentError, which stores that
 * position; the validator passes the zero-based loop index. The generic DomainError visitor sees
 * only the base type, through the accept override at the bottom.
 */
package com.syratec.ws.admin.rest.api.export.transcripts.domain;

import com.syratec.cc.interfaces.TranscriptFileNameItem;
import com.syratec.util.CastUtils;
import com.syratec.ws.admin.rest.api.export.common.domain.FTCredentialsDomainError;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.Collection;
import java.util.function.IntSupplier;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

public abstract class ExportTranscriptsDomainError extends DomainError {

	/**
	 * Adding a concrete error means adding an overload here and an accept in the new class that
	 * calls it.
	 */
	public interface Visitor {

		void visit(ConstantSegmentWithEmptyValueException error);

		void visit(EmptyFileNamePartsException error);

		void visit(VariableSegmentWithEmptyValueException error);

		void visit(VariableIsNotAvailableException error);

		void visit(BadFTCredentialsException error);
	}

	protected ExportTranscriptsDomainError(String message) {
		super(message);
	}

	protected ExportTranscriptsDomainError(Throwable cause) {
		super(cause);
	}

	protected ExportTranscriptsDomainError(String message, Throwable cause) {
		super(message, cause);
	}

	/**
	 * Equality and string form include the inherited state plus the segment index.
	 */
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static abstract class PathSegmentError extends ExportTranscriptsDomainError implements IntSupplier {

		private static final long serialVersionUID = -2227370994443522728L;

		@Getter
		private final int segmentIndex;

		protected PathSegmentError(int segmentIndex, String message) {
			super(message);
			this.segmentIndex = segmentIndex;
		}

		protected PathSegmentError(int segmentIndex, String message, Throwable cause) {
			super(message, cause);
			this.segmentIndex = segmentIndex;
		}

		/**
		 * Returns the same value as getSegmentIndex, so code that only knows IntSupplier can still
		 * read the position.
		 */
		@Override
		public int getAsInt() {
			return segmentIndex;
		}
	}

	/**
	 * Wraps one credentials validation error; the validator calls this once per error from the
	 * credentials validator.
	 */
	public static BadFTCredentialsException badFTCredentials(FTCredentialsDomainError cause) {
		return new BadFTCredentialsException(cause);
	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class BadFTCredentialsException extends ExportTranscriptsDomainError {

		private static final long serialVersionUID = -8047943499118535907L;

		private BadFTCredentialsException(FTCredentialsDomainError cause) {
			super("Bad file transfer credentials", cause);
		}

		/**
		 * The cast narrows the cause to FTCredentialsDomainError, which holds because the only
		 * constructor takes that type. It is synchronized to match the Throwable method it
		 * overrides.
		 */
		@Override
		public synchronized FTCredentialsDomainError getCause() {
			return CastUtils.cast(super.getCause());
		}

		@Override
		public void accept(Visitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Raised by the validator when the transcript pattern is null or has no parts.
	 */
	public static EmptyFileNamePartsException emptyFileNameParts() {
		return new EmptyFileNamePartsException();
	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class EmptyFileNamePartsException extends ExportTranscriptsDomainError {

		private static final long serialVersionUID = -8047943499118535907L;

		private EmptyFileNamePartsException() {
			super("File name parts cannot be empty");
		}

		@Override
		public void accept(Visitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Raised when a Constant part's value is null, empty or whitespace only.
	 */
	public static ConstantSegmentWithEmptyValueException constantSegmentWithEmptyValue(int segmentIndex) {
		return new ConstantSegmentWithEmptyValueException(segmentIndex);
	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class ConstantSegmentWithEmptyValueException extends PathSegmentError {
		private static final long serialVersionUID = -8047943499118535907L;

		private ConstantSegmentWithEmptyValueException(int segmentIndex) {
			super(segmentIndex, "Constant segment cannot have an empty value.");
		}

		@Override
		public void accept(Visitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Carries the offending part and the variable-type entries from the available list, so a
	 * handler can report which variables were allowed.
	 */
	public static VariableIsNotAvailableException variableIsNotAvailable(
			int segmentIndex,
			TranscriptFileNameItem variableItem,
			Collection<TranscriptFileNameItem> availableVariables) {
		return new VariableIsNotAvailableException(segmentIndex, variableItem, availableVariables);
	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class VariableIsNotAvailableException extends PathSegmentError {

		private static final long serialVersionUID = -8047943499118535907L;

		@Getter
		private final TranscriptFileNameItem variableItem;

		@Getter
		private final Collection<TranscriptFileNameItem> availableVariables;

		private VariableIsNotAvailableException(int segmentIndex, TranscriptFileNameItem variableItem, Collection<TranscriptFileNameItem> availableVariables) {
			super(segmentIndex, "Variable segment is not present in available segments.");
			this.variableItem = variableItem;
			this.availableVariables = availableVariables;
		}

		@Override
		public void accept(Visitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Raised when a Variable part has a blank value or a blank display.
	 */
	public static VariableSegmentWithEmptyValueException variableSegmentWithEmptyValue(int segmentIndex) {
		return new VariableSegmentWithEmptyValueException(segmentIndex);
	}

	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class VariableSegmentWithEmptyValueException extends PathSegmentError {

		private static final long serialVersionUID = -8047943499118535907L;

		private VariableSegmentWithEmptyValueException(int segmentIndex) {
			super(segmentIndex, "Variable segment cannot have an empty value.");
		}

		@Override
		public void accept(Visitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Dispatches as the base type to the generic visitor; the type-specific Visitor below gives
	 * finer dispatch.
	 */
	@Override
	public void accept(DomainError.DomainErrorVisitor visitor) {
		visitor.visit(this);
	}

	/**
	 * Each concrete subclass implements this by calling the visit overload for its own type.
	 */
	public abstract void accept(Visitor visitor);
}
