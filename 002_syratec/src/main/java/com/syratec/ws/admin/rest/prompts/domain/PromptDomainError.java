/*
 * Defines the errors that prompt operations can report, as concrete PromptDomainError subclasses
 * dispatched through two visitors. accept(DomainErrorVisitor) hands any of them to the generic
 * visitor under the base type, and accept(PromptDomainErrorVisitor) sends each one to the overload
 * for its own class. Most errors are built through a static factory over a private constructor and
 * carry a fixed message and no fields. The three about unreadable prompt data have public
 * constructors instead and keep the low-level exception as the cause, with getCause narrowed to
 * its type.
 */
package com.syratec.ws.admin.rest.prompts.domain;

import com.syratec.cc.interfaces.RemovingObjectIsInUseByCampaignDispositionException;
import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import javax.sound.sampled.UnsupportedAudioFileException;
import javax.xml.bind.JAXBException;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of prompts: changes that system prompts do not allow, prompts in use, and unreadable prompt data.
 */
public abstract class PromptDomainError extends DomainError {

    protected PromptDomainError(String message) {
        super(message);
    }

    protected PromptDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * For the errors whose constructor is private, factories such as this one are the only way to
     * build them; each call returns a new instance.
     */
    public static CannotChangeSystemFlagException cannotChangeSystemFlag() {
        return new CannotChangeSystemFlagException();
    }

    /**
     * Has no fields, so equality and toString depend only on what DomainError contributes.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotChangeSystemFlagException extends PromptDomainError {
        private static final long serialVersionUID = 8692823652657588031L;

        private CannotChangeSystemFlagException() {
            super("The system flag cannot be changed.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static SystemPromptDescriptionCannotBeChangedException systemPromptDescriptionCannotBeChanged() {
        return new SystemPromptDescriptionCannotBeChangedException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class SystemPromptDescriptionCannotBeChangedException extends PromptDomainError {
        private static final long serialVersionUID = 6538620723035576361L;

        private SystemPromptDescriptionCannotBeChangedException() {
            super("The description of a system prompt cannot be changed.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CannotDeleteSystemPromptException cannotDeleteSystemPrompt() {
        return new CannotDeleteSystemPromptException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotDeleteSystemPromptException extends PromptDomainError {
        private static final long serialVersionUID = 8493492791871029639L;

        private CannotDeleteSystemPromptException() {
            super("A system prompt cannot be deleted.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Rejects changes to the languages of a system prompt that is not overridden, while
     * cannotModifySystemPromptWithoutOverride below covers changes to such a prompt in general.
     */
    public static CannotModifySystemNonOverriddenPromptLanguagesException cannotModifySystemNonOverriddenPromptLanguages() {
        return new CannotModifySystemNonOverriddenPromptLanguagesException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotModifySystemNonOverriddenPromptLanguagesException extends PromptDomainError {
        private static final long serialVersionUID = 7483963473601079916L;

        private CannotModifySystemNonOverriddenPromptLanguagesException() {
            super("The languages of a system prompt that is not overridden cannot be changed.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static PromptNameCannotBeChangedException promptNameCannotBeChanged() {
        return new PromptNameCannotBeChangedException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class PromptNameCannotBeChangedException extends PromptDomainError {
        private static final long serialVersionUID = 4948971028729027561L;

        private PromptNameCannotBeChangedException() {
            super("The prompt name cannot be changed.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static CannotModifySystemPromptWithoutOverrideException cannotModifySystemPromptWithoutOverride() {
        return new CannotModifySystemPromptWithoutOverrideException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotModifySystemPromptWithoutOverrideException extends PromptDomainError {
        private static final long serialVersionUID = 3686607828897978874L;

        private CannotModifySystemPromptWithoutOverrideException() {
            super("A system prompt that is not overridden cannot be changed.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Wraps the server-side exception that reports a campaign disposition still using the object.
     */
    public static ObjectInUseByCampaignDispositionException objectInUseByCampaignDisposition(RemovingObjectIsInUseByCampaignDispositionException error) {
        return new ObjectInUseByCampaignDispositionException(error);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class ObjectInUseByCampaignDispositionException extends PromptDomainError {
        private static final long serialVersionUID = 1679831450277214952L;

        RemovingObjectIsInUseByCampaignDispositionException error;

        private ObjectInUseByCampaignDispositionException(RemovingObjectIsInUseByCampaignDispositionException error) {
            super("The prompt is used by a campaign disposition.");
            this.error = error;
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static TypeCannotBeChangedException typeCannotBeChanged() {
        return new TypeCannotBeChangedException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class TypeCannotBeChangedException extends PromptDomainError {
        private static final long serialVersionUID = 3588602090158446017L;

        private TypeCannotBeChangedException() {
            super("The prompt type cannot be changed.");
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Has no factory; callers build it directly with the rejected XML text and the JAXBException
     * that reported it.
     */
    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class InvalidTtsBuilderXmlException extends PromptDomainError {
        private static final long serialVersionUID = 5031679424170517342L;

        /**
         * The rejected XML, kept so it shows in toString and counts in equality.
         */
        String builderXml;

        public InvalidTtsBuilderXmlException(String builderXml, JAXBException cause) {
            super("The TTS builder XML is not valid.", cause);
            this.builderXml = builderXml;
        }

        /**
         * The cast holds because the only constructor stores a JAXBException as cause, and
         * Throwable refuses to replace a cause set by a constructor; a null cause returns null.
         * synchronized matches the Throwable method it overrides.
         */
        @Override
        public synchronized JAXBException getCause() {
            return (JAXBException) super.getCause();
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Same shape as the WAV variant below; the two differ only in message and type, so a visitor
     * can tell TTS audio apart from WAV audio.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnsupportedTtsPromptAudioFileFormat extends PromptDomainError {
        private static final long serialVersionUID = 7704786533996764973L;

        public UnsupportedTtsPromptAudioFileFormat(UnsupportedAudioFileException cause) {
            super("Unsupported TTS prompt audio format.", cause);
        }

        /**
         * Narrowed like the JAXB case: the constructor accepts only an
         * UnsupportedAudioFileException, so the cast cannot fail.
         */
        @Override
        public synchronized UnsupportedAudioFileException getCause() {
            return (UnsupportedAudioFileException) super.getCause();
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnsupportedWavPromptAudioFileFormat extends PromptDomainError {
        private static final long serialVersionUID = 6140279150902236963L;

        public UnsupportedWavPromptAudioFileFormat(UnsupportedAudioFileException cause) {
            super("Unsupported WAV prompt audio format.", cause);
        }

        /**
         * Same narrowing as the TTS variant, backed by the same constructor rule.
         */
        @Override
        public synchronized UnsupportedAudioFileException getCause() {
            return (UnsupportedAudioFileException) super.getCause();
        }

        @Override
        public void accept(PromptDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Dispatches under the static type PromptDomainError, so the generic visitor sees one kind of
     * error and can call accept(PromptDomainErrorVisitor) to reach the specific case.
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    /**
     * Each concrete error implements this by calling visit(this), which picks the overload for its
     * own class at compile time.
     */
    public abstract void accept(PromptDomainErrorVisitor visitor);

    /**
     * Has one overload for each of the eleven nested errors; a new error needs a new method here,
     * and each implementation must then handle it.
     */
    public interface PromptDomainErrorVisitor {
        void visit(CannotChangeSystemFlagException error);

        void visit(SystemPromptDescriptionCannotBeChangedException error);

        void visit(CannotDeleteSystemPromptException error);

        void visit(CannotModifySystemNonOverriddenPromptLanguagesException error);

        void visit(PromptNameCannotBeChangedException error);

        void visit(CannotModifySystemPromptWithoutOverrideException error);

        void visit(ObjectInUseByCampaignDispositionException error);

        void visit(TypeCannotBeChangedException error);

        void visit(InvalidTtsBuilderXmlException error);

        void visit(UnsupportedTtsPromptAudioFileFormat error);

        void visit(UnsupportedWavPromptAudioFileFormat error);
    }
}
