/*
 * Defines the validation failures for reporting CAV configuration as a family of DomainError
 * subclasses, each carrying the CAV values or ids that caused it. Callers build an error either
 * through the nested constructors or through the static factory methods, and then dispatch it
 * through two visitor layers. The generic DomainErrorVisitor sees every member through the base
 * accept method. ReportingCavDomainError.ErrorVisitor receives the concrete subtype through each
 * subclass's own accept. Lombok generates the getters, equals, hashCode and toString, and these
 * include the superclass state.
 */
package com.syratec.ws.admin.rest.api.dispositions.cav.domain;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;
import com.google.common.collect.ImmutableList;
import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;

import java.util.List;

/**
 * Abstract root of the family; each of the twelve nested final subclasses below maps to exactly
 * one ErrorVisitor overload.
 */
public abstract class ReportingCavDomainError extends DomainError {
    private static final long serialVersionUID = -1166403494282506813L;

    /**
     * Protected, so instances come only from subclasses; each subclass passes a fixed
     * human-readable text here for DomainError to hold.
     */
    protected ReportingCavDomainError(String message) {
        super(message);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NonReportingCavUsedForDestinationCav extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final CAVFullValue nonReportingCav;

        public NonReportingCavUsedForDestinationCav(CAVFullValue nonReportingCav) {
            // The id is read while the message is built, so a null CAV throws NullPointerException
            // here, before the field is assigned.
            super("Non-reporting CAV with id [" + nonReportingCav.getCavId() + "] cannot be used for reporting");
            this.nonReportingCav = nonReportingCav;
        }

        /**
         * visitor.visit(this) is resolved at compile time on the static concrete type, so Java
         * picks the matching ErrorVisitor overload; a new subclass compiles this way only once its
         * own overload exists.
         */
        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * Factory alternative to the constructor; it records the stored destination id and the one the
     * caller tried to set, e.g. original 5 and candidate 9.
     */
    public static DestinationCavIdCannotBeUpdatedException destinationCavIdCannotBeUpdated(
            long originalCavId, long candidateCavId) {
        return new DestinationCavIdCannotBeUpdatedException(originalCavId, candidateCavId);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DestinationCavIdCannotBeUpdatedException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final long originalCavId;
        private final long candidateCavId;

        public DestinationCavIdCannotBeUpdatedException(long originalCavId, long candidateCavId) {
            super("Destination CAV cannot be updated");
            this.originalCavId = originalCavId;
            this.candidateCavId = candidateCavId;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DestinationCavIdNotFound extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * Holds only the looked-up id as a primitive long. Like SourceCavIdNotFound it has no
         * static factory, so callers use the constructor directly.
         */
        private final long destinationCavId;

        public DestinationCavIdNotFound(long destinationCavId) {
            super("Destination CAV not found by id");
            this.destinationCavId = destinationCavId;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class SourceCavIdNotFound extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        /**
         * The id that failed to resolve. A primitive long cannot be null, so the value is always
         * present in getters and toString.
         */
        private final long sourceCavId;

        public SourceCavIdNotFound(long sourceCavId) {
            super("Source CAV not found by id");
            this.sourceCavId = sourceCavId;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * Keeps both CAVs involved together with the list of ids the caller passes as the cycle.
     */
    public static CavValueSourceProducesReferenceCycleException cavValueSourceProducesReferenceCycle(
            CAVFullValue sourceCav, CAVFullValue reportingCav, List<Long> cavIdCycle) {
        return new CavValueSourceProducesReferenceCycleException(sourceCav, reportingCav, cavIdCycle);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CavValueSourceProducesReferenceCycleException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final CAVFullValue sourceCav;
        private final CAVFullValue reportingCav;
        private final List<Long> cavIdCycle;

        public CavValueSourceProducesReferenceCycleException(
                CAVFullValue sourceCav, CAVFullValue reportingCav, List<Long> cavIdCycle) {
            super("CAV value source produces reference cycle.");
            this.sourceCav = sourceCav;
            this.reportingCav = reportingCav;
            // Copying means later changes to the caller's list do not alter the error. Guava's
            // copyOf also throws NullPointerException for a null list or any null element.
            this.cavIdCycle = ImmutableList.copyOf(cavIdCycle);
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * The ambiguous, not-set and empty-constant errors carry no fields of their own, so their
     * generated equals and toString reflect only superclass state.
     */
    public static AmbiguousValueSourceException ambiguousValueSource() {
        return new AmbiguousValueSourceException();
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class AmbiguousValueSourceException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public AmbiguousValueSourceException() {
            super("Ambiguous value source.");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static ValueSourceIsNotSetException valueSourceIsNotSet() {
        return new ValueSourceIsNotSetException();
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class ValueSourceIsNotSetException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public ValueSourceIsNotSetException() {
            super("Value source is not set");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    public static EmptyConstValueSourceException emptyConstValueSource() {
        return new EmptyConstValueSourceException();
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyConstValueSourceException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        public EmptyConstValueSourceException() {
            super("Constant value source cannot be empty");
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * Factory for the value-source variant; the CAV passed in is the one whose id appears in the
     * message.
     */
    public static NonReportingCavUsedForValueSourceException nonReportingCavUsedForValueSource(
            CAVFullValue reportingCav) {
        return new NonReportingCavUsedForValueSourceException(reportingCav);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class NonReportingCavUsedForValueSourceException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final CAVFullValue reportingCav;

        public NonReportingCavUsedForValueSourceException(CAVFullValue reportingCav) {
            // As with the destination variant, the id is read for the message, so a null argument
            // throws before construction completes.
            super("Non-reporting CAV with id [" + reportingCav.getCavId() + "] cannot be used for value source");
            this.reportingCav = reportingCav;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static IncompatibleCavValueSourceDataTypeException incompatibleCavValueSourceDataType(
            CAVFullValue reportingCav, CAVFullValue valueSourceCav) {
        // Both CAVs are kept so a handler can show the two data types that were found
        // incompatible.
        return new IncompatibleCavValueSourceDataTypeException(reportingCav, valueSourceCav);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncompatibleCavValueSourceDataTypeException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final CAVFullValue reportingCav;
        private final CAVFullValue valueSourceCav;

        public IncompatibleCavValueSourceDataTypeException(
                CAVFullValue reportingCav, CAVFullValue valueSourceCav) {
            super("Incompatible data types for reporting and value source CAVs");
            this.reportingCav = reportingCav;
            this.valueSourceCav = valueSourceCav;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * constValue is the rejected constant text, and errorMessage is detail supplied by the caller,
     * kept apart from the fixed message given to DomainError.
     */
    public static IncompatibleConstValueSourceDataFormatException incompatibleConstValueSourceDataFormat(
            CAVFullValue reportingCav, String constValue, String errorMessage) {
        return new IncompatibleConstValueSourceDataFormatException(
                reportingCav, constValue, errorMessage);
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class IncompatibleConstValueSourceDataFormatException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final CAVFullValue reportingCav;
        private final String constValue;
        private final String errorMessage;

        public IncompatibleConstValueSourceDataFormatException(
                CAVFullValue reportingCav, String constValue, String errorMessage) {
            super("Incompatible constant value source data format");
            this.reportingCav = reportingCav;
            this.constValue = constValue;
            this.errorMessage = errorMessage;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @Data
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class DuplicateDestinationCavIdException extends ReportingCavDomainError {
        private static final long serialVersionUID = -8047943499118535907L;

        private final CAVFullValue reportingCav;

        public DuplicateDestinationCavIdException(CAVFullValue reportingCav) {
            super("Duplicate reporting CAV");
            this.reportingCav = reportingCav;
        }

        @Override
        public void accept(ErrorVisitor visitor) {
            visitor.visit(this);
        }

    }

    /**
     * Double-dispatch target with one overload per nested subclass. Implementers must handle all
     * twelve, and adding a subclass means adding an overload here and in every implementation.
     */
    public interface ErrorVisitor {

        void visit(NonReportingCavUsedForDestinationCav error);

        void visit(NonReportingCavUsedForValueSourceException error);

        void visit(IncompatibleCavValueSourceDataTypeException error);

        void visit(IncompatibleConstValueSourceDataFormatException error);

        void visit(EmptyConstValueSourceException error);

        void visit(ValueSourceIsNotSetException error);

        void visit(AmbiguousValueSourceException error);

        void visit(DuplicateDestinationCavIdException error);

        void visit(CavValueSourceProducesReferenceCycleException error);

        void visit(DestinationCavIdCannotBeUpdatedException error);

        void visit(DestinationCavIdNotFound error);

        void visit(SourceCavIdNotFound error);

    }

    /**
     * Each concrete subclass implements this to route itself to its own ErrorVisitor overload; the
     * base class cannot do it because its static type matches none of them.
     */
    abstract public void accept(ErrorVisitor visitor);

    /**
     * Bridges to the shared DomainError visitor. Here this has static type
     * ReportingCavDomainError, so the DomainErrorVisitor overload applicable to that type is
     * chosen. Generic handlers can therefore treat the whole family as one case and then call
     * accept(ErrorVisitor) when they need the detail.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

}
