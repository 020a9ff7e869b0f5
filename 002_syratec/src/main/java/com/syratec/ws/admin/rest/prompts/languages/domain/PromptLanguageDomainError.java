/*
 * Defines the errors that changes to the language versions of a prompt can report, as
 * PromptLanguageDomainError subclasses dispatched through two visitors. accept(DomainErrorVisitor)
 * passes any of them to the generic visitor under the base type, and
 * accept(PromptLanguageDomainErrorVisitor) routes each one to the overload for its class. The
 * duplicate-language and empty-name errors come from factories over private constructors. The rest
 * have public constructors, and the two audio-format errors keep an UnsupportedAudioFileException
 * as their cause.
 */
package com.syratec.ws.admin.rest.prompts.languages.domain;

import com.syratec.ws.admin.rest.common.services.crud.errors.DomainError;

import javax.sound.sampled.UnsupportedAudioFileException;

import lombok.EqualsAndHashCode;
import lombok.ToString;
import lombok.Value;

/**
 * Validation errors of the language versions of a prompt.
 */
public abstract class PromptLanguageDomainError extends DomainError {

    protected PromptLanguageDomainError(String message) {
        super(message);
    }

    protected PromptLanguageDomainError(String message, Throwable cause) {
        super(message, cause);
    }

    /**
     * Keeps the language that was already present, so handlers can name it.
     */
    public static LanguageAlreadyExistsException languageAlreadyExists(String language) {
        return new LanguageAlreadyExistsException(language);
    }

    @Value
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static class LanguageAlreadyExistsException extends PromptLanguageDomainError {
        private static final long serialVersionUID = 4597562392932818793L;

        String language;

        private LanguageAlreadyExistsException(String language) {
            super("The prompt already has this language.");
            this.language = language;
        }

        @Override
        public void accept(PromptLanguageDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    public static EmptyLanguageNameException emptyLanguageName() {
        return new EmptyLanguageNameException();
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class EmptyLanguageNameException extends PromptLanguageDomainError {
        private static final long serialVersionUID = 6220578202957801570L;

        private EmptyLanguageNameException() {
            super("The language name is empty.");
        }

        @Override
        public void accept(PromptLanguageDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * A separate type from the nested class of the same name in PromptDomainError; code that
     * imports both must qualify one of them.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnsupportedTtsPromptAudioFileFormat extends PromptLanguageDomainError {
        private static final long serialVersionUID = 8647300362911860104L;

        public UnsupportedTtsPromptAudioFileFormat(UnsupportedAudioFileException cause) {
            super("Unsupported TTS prompt audio format.", cause);
        }

        /**
         * The cast holds because the constructor accepts only an UnsupportedAudioFileException as
         * cause.
         */
        @Override
        public synchronized UnsupportedAudioFileException getCause() {
            return (UnsupportedAudioFileException) super.getCause();
        }

        @Override
        public void accept(PromptLanguageDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class UnsupportedWavPromptAudioFileFormat extends PromptLanguageDomainError {
        private static final long serialVersionUID = 1488501407903631328L;

        public UnsupportedWavPromptAudioFileFormat(UnsupportedAudioFileException cause) {
            super("Unsupported WAV prompt audio format.", cause);
        }

        @Override
        public synchronized UnsupportedAudioFileException getCause() {
            return (UnsupportedAudioFileException) super.getCause();
        }

        @Override
        public void accept(PromptLanguageDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Has no factory and no fields; callers construct it directly, and every instance carries the
     * same message.
     */
    @EqualsAndHashCode(callSuper = true)
    @ToString(callSuper = true)
    public static final class CannotAddLanguageToTheSystemNonOverriddenPrompt extends PromptLanguageDomainError {
        private static final long serialVersionUID = 2331037808838382609L;

        public CannotAddLanguageToTheSystemNonOverriddenPrompt() {
            super("A language cannot be added to a system prompt that is not overridden.");
        }

        @Override
        public void accept(PromptLanguageDomainErrorVisitor visitor) {
            visitor.visit(this);
        }
    }

    /**
     * Passes this under its base type, so the generic visitor cannot tell the five cases apart
     * without calling accept(PromptLanguageDomainErrorVisitor).
     */
    @Override
    public void accept(DomainErrorVisitor visitor) {
        visitor.visit(this);
    }

    public abstract void accept(PromptLanguageDomainErrorVisitor visitor);

    /**
     * Has one overload per nested error, five in all; each concrete accept reaches its own
     * overload through the static type of this.
     */
    public interface PromptLanguageDomainErrorVisitor {
        void visit(LanguageAlreadyExistsException error);

        void visit(EmptyLanguageNameException error);

        void visit(UnsupportedTtsPromptAudioFileFormat error);

        void visit(UnsupportedWavPromptAudioFileFormat error);

        void visit(CannotAddLanguageToTheSystemNonOverriddenPrompt error);
    }
}
