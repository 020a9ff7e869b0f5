/*
 * Defines the error types raised when a change to a system disposition is rejected, each carrying
 * the values needed to explain the refusal. Every concrete error is a nested final subclass built
 * through a static factory, which turns numeric system results into strings for the message and
 * fields, except for the cannot-be-edited case. Dispatch runs in two steps: accept hands the error
 * to a DispositionDomainErrorVisitor as the whole SystemDispositionError group, and
 * acceptSystemErrorVisitor then picks the overload for the concrete subtype. ConditionalFlag and
 * its visitor let callers test a flag against a long mask and branch per flag without a switch.
 */
package com.syratec.ws.admin.rest.api.dispositions.domain;

import com.syratec.cc.interfaces.DispositionAttributes;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.util.FlagsUtil;
import lombok.EqualsAndHashCode;
import lombok.Value;

import java.util.EnumSet;
import java.util.Set;

public abstract class SystemDispositionError extends DispositionDomainError {

	protected SystemDispositionError(String message) {
		super(message);
	}

	protected SystemDispositionError(String message, Throwable cause) {
		super(message, cause);
	}

	protected SystemDispositionError(Throwable cause) {
		super(cause);
	}

	/**
	 * Each concrete subclass implements this as visitor.visit(this), so the overload chosen at
	 * compile time matches that subclass exactly.
	 */
	public abstract void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor);

	/**
	 * Holds one overload per concrete error subclass. A new subclass needs its own overload here,
	 * because its visit(this) call will not compile without one.
	 */
	public interface SystemDispositionErrorVisitor {
		void visit(NameCannotBeChangedException systemDispositionException);

		void visit(DescriptionCannotBeChangedException error);

		void visit(DispositionTypeIsNotAllowedException error);

		void visit(OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException error);

		void visit(RecordingsUploadNotAllowedException error);

		void visit(FlagsProhibitedByAttributeMaskException error);

		void visit(CannotBeEditedException error);

		void visit(CannotChangeIsOpenStatusOfSystemDispositionException error);
	}

	public static NameCannotBeChangedException nameCannotBeChanged() {
		return new NameCannotBeChangedException();
	}

	@Override
	public void accept(DispositionDomainErrorVisitor visitor) {
		// Here this is typed as SystemDispositionError, so the domain visitor sees every system
		// error through one overload and can call acceptSystemErrorVisitor to go further.
		visitor.visit(this);
	}

	/**
	 * Has no fields, so equality depends only on what the superclass equals compares. toString is
	 * written out because Lombok generates none here.
	 */
	@EqualsAndHashCode(callSuper = true, doNotUseGetters = true)
	public static final class NameCannotBeChangedException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		public NameCannotBeChangedException() {
			super("System disposition name cannot be changed");
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public String toString() {
			return "SystemDispositionError.NameCannotBeChangedException()";
		}
	}

	public static CannotChangeIsOpenStatusOfSystemDispositionException cannotChangeIsOpenStatusOfSystemDisposition() {
		return new CannotChangeIsOpenStatusOfSystemDispositionException();
	}

	@EqualsAndHashCode(callSuper = true, doNotUseGetters = true)
	public static final class CannotChangeIsOpenStatusOfSystemDispositionException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		public CannotChangeIsOpenStatusOfSystemDispositionException() {
			super("Cannot change is open status of system disposition");
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public String toString() {
			return "SystemDispositionError.CannotChangeIsOpenStatusOfSystemDispositionException()";
		}
	}

	/**
	 * Unlike the other factories, this keeps systemResult as a long and also carries the
	 * disposition that was refused.
	 */
	public static CannotBeEditedException cannotBeEdited(long systemResult, NamedIdObject<Long> disposition) {
		return new CannotBeEditedException(systemResult, disposition);
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	public static final class CannotBeEditedException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		long systemResult;
		NamedIdObject<Long> disposition;

		public CannotBeEditedException(long systemResult, NamedIdObject<Long> disposition) {
			super("System disposition cannot be edited");
			this.systemResult = systemResult;
			this.disposition = disposition;
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static DescriptionCannotBeChangedException descriptionCannotBeChanged() {
		return new DescriptionCannotBeChangedException();
	}

	@EqualsAndHashCode(callSuper = true, doNotUseGetters = true)
	public static final class DescriptionCannotBeChangedException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		public DescriptionCannotBeChangedException() {
			super("System disposition description cannot be changed");
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}

		@Override
		public String toString() {
			return "SystemDispositionError.DescriptionCannotBeChangedException()";
		}
	}

	/**
	 * String.valueOf on the boxed Long turns a null systemResult into the text "null" rather than
	 * throwing.
	 */
	public static DispositionTypeIsNotAllowedException dispositionTypeIsNotAllowed(DispositionAttributes.DispositionType changedFromType, DispositionAttributes.DispositionType changedToType, Long systemResult, Set<DispositionAttributes.DispositionType> allowedTypes) {
		return new DispositionTypeIsNotAllowedException(changedFromType, changedToType, String.valueOf(systemResult), allowedTypes);
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	public static final class DispositionTypeIsNotAllowedException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		DispositionAttributes.DispositionType changedFromType;
		DispositionAttributes.DispositionType changedToType;
		String systemResult;
		Set<DispositionAttributes.DispositionType> allowedTypes;

		public DispositionTypeIsNotAllowedException(DispositionAttributes.DispositionType changedFromType, DispositionAttributes.DispositionType changedToType, String systemResult, Set<DispositionAttributes.DispositionType> allowedTypes) {
			// The message is built from the caller's set before the copy is taken. A set of two
			// types prints in that set's own iteration order.
			super("System disposition type '" + changedToType + "' is not allowed for disposition with system result '" + systemResult + "'. Allowable values: " + allowedTypes);
			this.changedFromType = changedFromType;
			this.changedToType = changedToType;
			this.systemResult = systemResult;
			// EnumSet.copyOf keeps the stored set apart from later changes to the caller's set. It
			// throws IllegalArgumentException for an empty set that is not an EnumSet, so an empty
			// HashSet of allowed types fails here before the error exists.
			this.allowedTypes = EnumSet.copyOf(allowedTypes);
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Converts the numeric system result to text. For example, 7 gives "7", which appears quoted
	 * in the message.
	 */
	public static OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException onlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgent(long systemResult) {
		return new OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException(String.valueOf(systemResult));
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	public static final class OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		String systemResult;

		public OnlyAllowedForTransfersCannotBeEnabledBecauseItCannotBeSetByAgentException(String systemResult) {
			// Reports the transfer and conference option as refused because an agent cannot set
			// dispositions with this system result.
			super("Cannot be allowed for transfers and conferences because dispositions with system result '"
					+ systemResult + "' cannot be set by an agent");
			this.systemResult = systemResult;
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	public static RecordingsUploadNotAllowedException recordingsUploadNotAllowed(long systemResult) {
		return new RecordingsUploadNotAllowedException(String.valueOf(systemResult));
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	public static final class RecordingsUploadNotAllowedException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		String systemResult;

		public RecordingsUploadNotAllowedException(String systemResult) {
			super("Recordings upload is not allowed for dispositions with system result '" + systemResult + "'");
			this.systemResult = systemResult;
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

	/**
	 * Each constant pairs a flag number, checked against a mask, with its own visitor callback.
	 */
	public enum ConditionalFlag {

		/**
		 * Declaration order is not numeric order, so values() yields 18, 21, 17, 16, 22, then 32.
		 * Anything that relies on ordinal follows this listing.
		 */
		AGENT_MUST_CONFIRM_FLAG(18) {
			@Override
			public void accept(ConditionalFlagsVisitor visitor) {
				visitor.visitAgentMustConfirm(this);
			}
		},
		WORKSHEET_REQUIRED_FLAG(21) {
			@Override
			public void accept(ConditionalFlagsVisitor visitor) {
				visitor.visitWorksheetRequired(this);
			}
		},
		SEND_IM_FLAG(17) {
			@Override
			public void accept(ConditionalFlagsVisitor visitor) {
				visitor.visitSendInstantMessage(this);
			}
		},
		SEND_EMAIL_FLAG(16) {
			@Override
			public void accept(ConditionalFlagsVisitor visitor) {
				visitor.visitSendEmail(this);
			}
		},
		FIRST_CALL_RESOLUTION_FLAG(22) {
			@Override
			public void accept(ConditionalFlagsVisitor visitor) {
				visitor.visitFirstCallResolution(this);
			}
		},
		RESET_REDIAL_ATTEMPTS_COUNTER_FLAG(32) {
			@Override
			public void accept(ConditionalFlagsVisitor visitor) {
				visitor.visitResetRedialAttempts(this);
			}
		};

		/**
		 * The number passed to FlagsUtil.isSet for this constant.
		 */
		private final int flag;

		ConditionalFlag(int flag) {
			this.flag = flag;
		}

		public abstract void accept(ConditionalFlagsVisitor visitor);

		/**
		 * Tests the given mask for this constant's number through FlagsUtil.isSet. Callers can
		 * loop over values() and call this to find every flag enabled in one mask.
		 */
		public boolean isEnabledInMask(long mask) {
			return FlagsUtil.isSet(mask, flag);

		}

		public int getFlag() {
			return flag;
		}
	}

	/**
	 * Has one method per ConditionalFlag constant. Each method receives the constant that called
	 * it, so a handler can still read its flag number.
	 */
	public interface ConditionalFlagsVisitor {

		void visitAgentMustConfirm(ConditionalFlag flag);

		void visitResetRedialAttempts(ConditionalFlag flag);

		void visitFirstCallResolution(ConditionalFlag flag);

		void visitWorksheetRequired(ConditionalFlag flag);

		void visitSendInstantMessage(ConditionalFlag flag);

		void visitSendEmail(ConditionalFlag flag);

	}

	/**
	 * Although the factory name is singular and the class name plural, each error carries exactly
	 * one prohibited flag.
	 */
	public static FlagsProhibitedByAttributeMaskException flagProhibitedByAttributeMask(long systemResult, ConditionalFlag prohibitedFlag) {
		return new FlagsProhibitedByAttributeMaskException(String.valueOf(systemResult), prohibitedFlag);
	}

	@Value
	@EqualsAndHashCode(callSuper = true)
	public static final class FlagsProhibitedByAttributeMaskException extends SystemDispositionError {
		private static final long serialVersionUID = -8047943499118535907L;

		String systemResult;
		ConditionalFlag prohibitedFlag;

		public FlagsProhibitedByAttributeMaskException(String systemResult, ConditionalFlag prohibitedFlag) {
			// The flag appears by its enum name. For example, SEND_EMAIL_FLAG with system result 5
			// gives "Flag 'SEND_EMAIL_FLAG' is prohibited by attribute mask for system result
			// '5'".
			super("Flag '" + prohibitedFlag + "' is prohibited by attribute mask for system result '" + systemResult + "'");
			this.systemResult = systemResult;
			this.prohibitedFlag = prohibitedFlag;
		}

		public void acceptSystemErrorVisitor(SystemDispositionError.SystemDispositionErrorVisitor visitor) {
			visitor.visit(this);
		}
	}

}
