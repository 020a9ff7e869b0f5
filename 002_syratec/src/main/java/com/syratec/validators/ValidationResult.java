/*
 * Holds the outcome of a content check: a fixed validity flag plus optional row, column, cause and
 * message. Lombok generates a toString, getters for all fields, and setters for all but valid.
 */
package com.syratec.validators;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
public class ValidationResult {

    @Getter
    private final boolean valid;

    @Getter @Setter
    private long row = -1;

    @Getter @Setter
    private long col = -1;

    @Getter @Setter
    private ErrorCause errorCause;

    @Getter @Setter
    private String errorMessage;

    public enum ErrorCause {

        DOCUMENT_IS_NOT_WELL_FORMED("Document is not well-formed"),

        ELEMENT_IS_NOT_ALLOWED("Element is not allowed");

        private final String text;

        ErrorCause(String text) {
            this.text = text;
        }

        @Override
        public String toString() {
            // Returns the readable text, which XmlValidator puts into its error message as the
            // reason.
            return this.text;
        }
    }

    public ValidationResult(boolean valid) {
        this.valid = valid;
    }
}
