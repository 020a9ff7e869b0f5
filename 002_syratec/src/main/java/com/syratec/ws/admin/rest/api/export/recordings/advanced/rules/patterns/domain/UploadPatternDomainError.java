package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.patterns.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import java.util.function.IntSupplier;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;
import lombok.Value;

/**
 * Base of the domain errors raised while validating an uploaded file-name pattern, each with a
 * fixed message. It offers two accept methods: one takes the general DomainErrorVisitor and passes
 * this as the base type, the other is abstract and takes the nested Visitor, whose five overloads
 * each concrete subclass selects by calling visit(this), so handlers branch per error kind without
 * instanceof. Concrete errors have private constructors and are created only through the static
 * factory methods. Errors tied to a position in the pattern extend PathSegmentError, which stores
 * the segment index and also returns it through IntSupplier; the id-not-found errors also carry
 * the rejected id.
 */
public abstract class UploadPatternDomainError extends DomainError {

   protected UploadPatternDomainError(final String message) {
      super(message);
   }

   protected UploadPatternDomainError(final Throwable cause) {
      super(cause);
   }

   protected UploadPatternDomainError(final String message, final Throwable cause) {
      super(message, cause);
   }

   /**
    * Each concrete subclass implements this as visitor.visit(this), where the static type of this
    * picks the matching Visitor overload.
    */
   public abstract void accept(Visitor visitor);

   /**
    * Visitor interface for subclasses of {@link UploadPatternDomainError}
    */
   public interface Visitor {
      /**
       * One overload per concrete error; a new concrete subclass needs a new overload here and in
       * every Visitor implementation.
       */
      void visit(ConstantSegmentWithEmptyValueException error);
      void visit(EmptyFileNamePartsException error);
      void visit(DestinationNotSetException error);
      void visit(CallVariableIdNotFoundException error);
      void visit(CrmFieldIdNotFoundException error);
   }

   /**
    * Here this has the static type UploadPatternDomainError, so the DomainErrorVisitor overload is
    * chosen for that type, not for the concrete subclass.
    */
   @Override
   public void accept(final DomainErrorVisitor visitor) {
      visitor.visit(this);
   }


   // region Custom Exceptions

   public static DestinationNotSetException destinationNotSet() {
      // The constructor is private, so this factory is the way to obtain the error.
      return new DestinationNotSetException();
   }

   /**
    * No destination is set while attempting upload recording.
    */
   @Value
   @EqualsAndHashCode(callSuper = true)
   @ToString(callSuper = true)
   public static final class DestinationNotSetException extends UploadPatternDomainError {

      private static final long serialVersionUID = -8047943499118535907L;

      private DestinationNotSetException() {
         super("Destination not set");
      }

      @Override
      public void accept(final Visitor visitor) {
         visitor.visit(this);
      }
   }

   // endregion

   public static EmptyFileNamePartsException emptyFileNameParts() {
      return new EmptyFileNamePartsException();
   }

   /**
    * File name parts cannot be empty.
    */
   @Value
   @EqualsAndHashCode(callSuper = true)
   @ToString(callSuper = true)
   public static final class EmptyFileNamePartsException extends UploadPatternDomainError {

      private static final long serialVersionUID = -8047943499118535907L;

      private EmptyFileNamePartsException() {
         super("File name parts cannot be empty");
      }

      @Override
      public void accept(final Visitor visitor) {
         visitor.visit(this);
      }
   }

   // region Pattern List Index Based Errors

   public static ConstantSegmentWithEmptyValueException constantSegmentWithEmptyValue(final int segmentIndex) {
      return new ConstantSegmentWithEmptyValueException(segmentIndex);
   }

   @Value
   @EqualsAndHashCode(callSuper = true)
   @ToString(callSuper = true)
   public static final class ConstantSegmentWithEmptyValueException extends PathSegmentError {

      private static final long serialVersionUID = -8047943499118535907L;

      /**
       * segmentIndex is passed up to PathSegmentError, which exposes it through getSegmentIndex
       * and getAsInt.
       */
      private ConstantSegmentWithEmptyValueException(final int segmentIndex) {
         super(segmentIndex, "Constant segment cannot have an empty value.");
      }

      @Override
      public void accept(final Visitor visitor) {
         visitor.visit(this);
      }
   }

   /**
    * Abstract error class for errors that have pattern path based position; like ConstantSegmentWithEmptyValue,
    * CallVariable Or CrmField not found, etc.
    */
   @Getter
   @ToString(callSuper = true)
   @EqualsAndHashCode(callSuper = true)
   public static abstract class PathSegmentError extends UploadPatternDomainError implements IntSupplier {
      private static final long serialVersionUID = -2227370994443522728L;
      /**
       * Read both by the Lombok getter and by getAsInt; set once in the constructor.
       */
      private final int segmentIndex;

      protected PathSegmentError(final int segmentIndex, final String message) {
         super(message);
         this.segmentIndex = segmentIndex;
      }

      protected PathSegmentError(final int segmentIndex, final String message, final Throwable cause) {
         super(message, cause);
         this.segmentIndex = segmentIndex;
      }

      /**
       * Lets code that handles any PathSegmentError as an IntSupplier read the segment position
       * without knowing the concrete class.
       */
      @Override
      public int getAsInt() {
         return segmentIndex;
      }
   }

   /**
    * Call variable id in one of the pattern segments is not found.
    */
   public static CallVariableIdNotFoundException callVariableIdNotFound(final int segmentIndex, final long badId) {
      return new CallVariableIdNotFoundException(segmentIndex, badId);
   }

   @Value
   @EqualsAndHashCode(callSuper = true)
   @ToString(callSuper = true)
   public static final class CallVariableIdNotFoundException extends PathSegmentError {

      private static final long serialVersionUID = -8047943499118535907L;

      /**
       * Primitive long, so it cannot be null; a caller holding a null Long fails on unboxing
       * before the factory runs.
       */
      private final long badId;

      /**
       * The message is fixed; the rejected id is kept only in badId, not in the message text.
       */
      private CallVariableIdNotFoundException(final int segmentIndex, final long badId) {
         super(segmentIndex, "Call variable id not found.");
         this.badId = badId;
      }

      @Override
      public void accept(final Visitor visitor) {
         visitor.visit(this);
      }

   }

   /**
    * Crm field id in one of the pattern segments is not found.
    */
   public static CrmFieldIdNotFoundException crmFieldIdNotFound(final int segmentIndex, final long badId) {
      return new CrmFieldIdNotFoundException(segmentIndex, badId);
   }

   @Value
   @EqualsAndHashCode(callSuper = true)
   @ToString(callSuper = true)
   public static final class CrmFieldIdNotFoundException extends PathSegmentError {

      private static final long serialVersionUID = -8047943499118535907L;

      /**
       * Primitive long like the call-variable variant, reported alongside the inherited segment
       * index.
       */
      private final long badId;

      private CrmFieldIdNotFoundException(final int segmentIndex, final long badId) {
         super(segmentIndex, "CRM field id not found.");
         this.badId = badId;
      }

      @Override
      public void accept(final Visitor visitor) {
         visitor.visit(this);
      }

   }

   // endregion

}
