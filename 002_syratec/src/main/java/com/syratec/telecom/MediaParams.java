/*
 * Provides the common base for media operation parameters: an operation Type plus the
 * digit-collection conditions, where maxDigits -1 and the VoiceChannel.IGNORE_TERM_DIGITS array
 * mean that condition is off. The four-argument constructor and setTermDigits keep termDigits in
 * ascending order unless it is null or the shared ignore array.
 */
package com.syratec.telecom;

import java.io.Serializable;
import java.util.Arrays;

public abstract class MediaParams implements Serializable {

  private static final String RCSID = "$Id$";

  public enum Type {
    PLAY, GET_DIGITS, RECORD, TTS
  }

  private int maxDigits = -1;
  private char[] termDigits = VoiceChannel.IGNORE_TERM_DIGITS;
  private boolean clearDigitBuffer = true;
  private final Type type;

  protected MediaParams(Type type) {
    this.type = type;
  }

  protected MediaParams(Type type, int maxDigits, char[] termDigits,
          boolean clearDigitBuffer) {
    this.type = type;
    this.maxDigits = maxDigits;
    this.termDigits = termDigits;
    this.clearDigitBuffer = clearDigitBuffer;

    if (this.termDigits != null && this.termDigits != VoiceChannel.IGNORE_TERM_DIGITS) {
      // Sorts the caller's array in place, since the field holds the same reference; the shared
      // ignore array is skipped so it is never reordered.
      Arrays.sort(this.termDigits);
    }
  }

  public Type getType() {
    return type;
  }

  public void setMaxDigit(int maxDigits) {
    this.maxDigits = maxDigits;
  }

  public int getMaxDigits() {
    return maxDigits;
  }

  public void setTermDigits(final char[] termDigits) {
    this.termDigits = termDigits;
    if (this.termDigits != null && this.termDigits != VoiceChannel.IGNORE_TERM_DIGITS) {
      Arrays.sort(this.termDigits);
    }
  }

  public char[] getTermDigits() {
    return termDigits;
  }

  public void setClearDigitBuffer(final boolean clearDigitBuffer) {
    this.clearDigitBuffer = clearDigitBuffer;
  }

  public boolean getClearDigitBuffer() {
    return clearDigitBuffer;
  }
  
  public boolean isTermCondIgnored() {
    // True only when neither a digit count nor a terminating digit can end the operation.
    return isTermDigitsIgnored() && isMaxDigitsIgnored();
  }

  public boolean isTermDigitsIgnored() {
    return termDigits == null || termDigits == VoiceChannel.IGNORE_TERM_DIGITS;
  }

  public boolean isMaxDigitsIgnored() {
    return maxDigits == -1;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append("maxDigits=" + (isMaxDigitsIgnored() ? "IGNORE" : maxDigits));
    // String.valueOf(char[]) joins the characters, so a sorted {'#','*'} prints as #*.
    sb.append(", termDigits=" + (isTermDigitsIgnored() ? "IGNORE" : String.valueOf(termDigits)));
    sb.append(", clearDigitBuffer=" + (clearDigitBuffer ? "yes" : "no"));
    return sb.toString();
  }

}
