/*
 * Describes a PLAY media operation: the file to play, a start offset and a flag printed as asIs,
 * on top of the digit conditions inherited from MediaParams.
 */
package com.syratec.telecom;

public final class PlayParams extends MediaParams {

  private static final long serialVersionUID = 5593455977738875529L;

  private static final String RCSID = "$Id$";
  private String filename;
  private long offset;
  private boolean playWithoutCheck = false;

  /**
   * Keeps the MediaParams defaults, so the digit buffer is cleared, whereas the filename
   * constructor passes false; filename stays null and offset 0.
   */
  public PlayParams() {
    super(Type.PLAY);
  }

  public PlayParams(final String filename) {
    // Passes -1 and the ignore array, so neither a digit count nor a terminating digit ends
    // playback.
    this(filename, -1, VoiceChannel.IGNORE_TERM_DIGITS, false);
  }

  public PlayParams(final String filename, final int maxDigit, final char[] termDigits,
          final boolean clearDigitBuffer) {
    super(Type.PLAY, maxDigit, termDigits, clearDigitBuffer);
    this.offset = 0;
    this.filename = filename;
  }

  public PlayParams(final String filename, final int maxDigit, final char[] termDigits,
          final boolean clearDigitBuffer, final long offset) {
    super(Type.PLAY, maxDigit, termDigits, clearDigitBuffer);
    this.offset = offset;
    this.filename = filename;
  }

  public void setPlayWithoutCheck(final boolean check) {
    this.playWithoutCheck = check;
  }

  public boolean getPlayWithoutCheck() {
    return this.playWithoutCheck;
  }

  public void setFileOffset(final long offset) {
    this.offset = offset;
  }

  public long getFileOffset() {
    return offset;
  }

  public String getFilename() {
    return filename;
  }

  public void setFilename(String filename) {
    this.filename = filename;
  }

  @Override
  public String toString() {
    StringBuffer sb = new StringBuffer();
    sb.append(" filename=" + (filename != null ? filename : "unknown"));
    // The offset is labelled in milliseconds.
    sb.append(", offset=" + offset + " ms,");
    sb.append(" asIs=" + playWithoutCheck + ", ");
    sb.append(super.toString());

    return sb.toString();
  }
}
