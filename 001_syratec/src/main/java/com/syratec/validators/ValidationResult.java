/*
 * Carries the outcome of a document validation: a validity flag fixed at construction, plus
 * position, cause and message fields with Lombok-generated setters.
 */
package com.syratec.validators;

import lombok.Getter;
import lombok.RequiredArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@RequiredArgsConstructor
public class ValidationResult {

  public static enum ErrorCause {
    DOCUMENT_IS_NOT_WELL_FORMED("Document is not well-formed"),
    ELEMENT_IS_NOT_ALLOWED("Element is not allowed");

    private final String text;

    private ErrorCause(final String text) {
      this.text = text;
    }

    public String toString() {
      return text;
    }
  }

  private final boolean valid;
  /**
   * Row and column stay -1 unless a setter changes them.
   */
  private long row = -1;
  private long col = -1;
  private ErrorCause errorCause;
  private String errorMessage;
}
