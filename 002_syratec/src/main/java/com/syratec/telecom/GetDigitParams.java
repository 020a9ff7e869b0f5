/*
 * Holds the get-digits termination settings: the max digits, silence and time limits, term digits
 * and the clear-buffer flag are passed to TermCondition with type GET_DIGITS. On top of those it
 * adds a wait-for-digits flag and a secure flag, and toString appends both after the parent's
 * text.
 */
package com.syratec.telecom;

/**
 * Parameters for get digits
 */
public final class GetDigitParams extends TermCondition {

	private static final String RCSID = "$Id$";

	private boolean waitDigits = false;
	/**
	 * secure mode flag
	 */
    private boolean secure = false;

	public GetDigitParams() {
		super(MediaParams.Type.GET_DIGITS);
	}

	public GetDigitParams(final int maxDigits, final int maxSilence,
			final int maxTime, final char[] termDigits,
			final boolean clearDigitBuffer) {
		// The parent constructor takes its arguments in a different order (silence, time, digits)
		// than this constructor's own order (digits, silence, time).
		super(MediaParams.Type.GET_DIGITS, maxSilence, maxTime, maxDigits, termDigits,
				clearDigitBuffer);
	}
	
	public GetDigitParams(final int maxDigits, final int maxSilence,
			final int maxTime, final char[] termDigits,
			final boolean clearDigitBuffer, final boolean waitDigits) {
		// The delegated constructor sets everything else first, and waitDigits is assigned
		// afterwards.
		this(maxDigits, maxSilence, maxTime, termDigits, clearDigitBuffer);
		this.waitDigits = waitDigits;
	} 
	

	public GetDigitParams(final int maxTime) {
		// Passes -1 for both maxDigits and maxSilence along with IGNORE_TERM_DIGITS, which
		// DigitBuffer's checks treat as having no term digits.
		this(-1, -1, maxTime, VoiceChannel.IGNORE_TERM_DIGITS, false);
	}

	/**
	 * whether to wait for digits
	 */
	public boolean isWaitDigits() {
		return waitDigits;
	}

	/**
	 * sets whether to wait for digits
	 */
	public void setWaitDigits(boolean waitDigits) {
		this.waitDigits = waitDigits;
	}

    public boolean isSecure() {
        return secure;
    }

    public void setSecure(boolean secure) {
        this.secure = secure;
    }
	
	/**
	 * @see Object#toString()
	 */
	@Override
	public String toString() {
		StringBuffer sb = new StringBuffer();
		sb.append(super.toString());
		sb.append(", waitDigits=" + waitDigits);
        sb.append(", secure=" + secure);
		return sb.toString();
	}

	/**
	 * Changing this value makes previously serialized instances fail to deserialize.
	 */
	private static final long serialVersionUID = 5539494523128796885L;

}
