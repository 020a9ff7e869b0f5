/*
 * Defines the errors raised when an uploaded email file fails validation: an empty file, a file
 * over its per-type byte limit, or total storage exceeded. Each concrete subclass carries the
 * numbers needed to report the failure and is created through a static factory. Two visitor levels
 * exist: accept(DomainErrorVisitor), inherited from DomainError, hands an error to a generic
 * visitor as a member of this group. accept(ErrorVisitor) lets a handler of this group branch on
 * the exact subclass.
 */
package com.syratec.ws.admin.rest.emails.domain;

import com.syratec.cc.interfaces.MaxStorageSizeException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

public abstract class EmailUploadedFileDomainError extends DomainError {
	private static final long serialVersionUID = -1166403494282506813L;

	protected EmailUploadedFileDomainError(String message) {
		super(message);
	}

	protected EmailUploadedFileDomainError(String message, Throwable cause) {
		super(message, cause);
	}

	protected EmailUploadedFileDomainError(Throwable cause) {
		super(cause);
	}

	/**
	 * Keeps the storage-layer exception as the cause so its details survive. The limit comes from
	 * the caller; the validator passes 104857600.
	 */
	public static MaxStorageSizeExceededException maxStorageSizeExceeded(MaxStorageSizeException error, int maxAllowedSize) {
		return new MaxStorageSizeExceededException(error, maxAllowedSize);
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class MaxStorageSizeExceededException extends EmailUploadedFileDomainError {
		private static final long serialVersionUID = -8047943499118535907L;
		int maxAllowedSize;

		public MaxStorageSizeExceededException(MaxStorageSizeException error, int maxAllowedSize) {
			super("Max storage size exceeded", error);
			this.maxAllowedSize = maxAllowedSize;
		}

		@Override
	    public void accept(ErrorVisitor visitor) {
	    	visitor.visit(this);
	    }
	}

	/**
	 * Both sizes are byte counts. The validator passes the file's recorded size and the limit of
	 * its EmailUploadedFileType.
	 */
	public static UploadedFileTooBigException uploadedFileTooBig(int actualSize, int maxAllowedSize) {
		return new UploadedFileTooBigException(actualSize, maxAllowedSize);
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class UploadedFileTooBigException extends EmailUploadedFileDomainError {
		private static final long serialVersionUID = -8047943499118535907L;
		int actualSize;
		int maxAllowedSize;

		public UploadedFileTooBigException(int actualSize, int maxAllowedSize) {
			super("Uploaded file is too big.");
			this.actualSize = actualSize;
			this.maxAllowedSize = maxAllowedSize;
		}

		@Override
	    public void accept(ErrorVisitor visitor) {
	    	visitor.visit(this);
	    }
	}

	public static UploadedFileCannotBeEmptyException uploadedFileCannotBeEmpty() {
		return new UploadedFileCannotBeEmptyException();
	}

	/**
	 * Each subclass implements this as visit(this), so the compiler picks the visit overload
	 * matching that subclass.
	 */
	public abstract void accept(ErrorVisitor visitor);

	@Value
	@EqualsAndHashCode(callSuper = true)
	@ToString(callSuper = true)
	public static final class UploadedFileCannotBeEmptyException extends EmailUploadedFileDomainError {
		private static final long serialVersionUID = -8047943499118535907L;

		public UploadedFileCannotBeEmptyException() {
			super("Uploaded file cannot be empty.");
		}

		@Override
	    public void accept(ErrorVisitor visitor) {
	    	visitor.visit(this);
	    }
	}

	/**
	 * Dispatches on the group type, not the concrete subclass; use accept(ErrorVisitor) to tell
	 * the cases apart.
	 */
	@Override
    public void accept(DomainErrorVisitor visitor) {
    	visitor.visit(this);
    }

	/**
	 * Adding a subclass requires a new overload here, and every implementation must then handle
	 * it.
	 */
	public interface ErrorVisitor {
    	void visit(UploadedFileCannotBeEmptyException error);
    	void visit(UploadedFileTooBigException error);
    	void visit(MaxStorageSizeExceededException error);
    }
}
