package com.syratec.telecom;

import com.syratec.util.Pair;

import java.util.Arrays;

import org.jboss.logging.Logger;

/**
 * Collects received DTMF digits for one owner; every public method that touches the buffer is
 * synchronized on the instance.
 */
public final class DigitBuffer {

	private static Logger log = Logger.getLogger(DigitBuffer.class);

	private StringBuffer buffer = new StringBuffer();
	private String ownerLogId = "";

	public DigitBuffer(String ownerLogId) {
		this.ownerLogId = ownerLogId;
	}

	/**
	 * Clears digit buffer.
	 */
	public synchronized void clear() {
		if (log.isDebugEnabled()) {
			log.debug(getLogId() + ": clear digit buffer");
		}
		buffer.setLength(0);
	}

	/**
	 * Appends digit to digit buffer.
	 */
	public synchronized void append(final char c) {
		if (log.isDebugEnabled()) {
			log.debug(getLogId() + ": Append digit " + c);
		}
		buffer.append(c);
	}

	/**
	 * Gets the digit buffer.
	 */
	public synchronized String get() {
		return buffer.toString();
	}

	/**
	 * Returns string from digit buffer from 0 to end.
	 */
	public synchronized String get(final int end) {
		// end is inclusive: end=2 returns the first three digits. An out-of-range end is logged
		// and null is returned.
		if (log.isDebugEnabled()) {
			log.debug(getLogId() + ": get till index " + end);
		}
		String str = null;
		try {
			str = buffer.substring(0, end + 1);
		} catch (Throwable ex) {
			log.warn("Exception while get digit buffer till index " + end, ex);
		}
		return str;
	}

	/**
	 * Returns string from digit buffer and clears digit buffer.
	 */
	public synchronized String getAndCut() {
		if (log.isDebugEnabled()) {
			log.debug(getLogId() + ": get and cut all digit buffer");
		}
		// An empty buffer returns "" rather than null.
		if (buffer.length() == 0) {
			return "";
		}
		String str = buffer.toString();
		clear();
		return str;
	}

	/**
	 * Returns string from digit buffer from 0 to end and deletes returned
	 * portion of buffer.
	 */
	public synchronized String getAndCut(final int end) {
		if (log.isDebugEnabled()) {
			log.debug(getLogId() + ": get and cut digit buffer till index "
					+ end);
		}
		if (buffer.length() == 0) {
			return "";
		}
		String str = null;
		try {
			// Substring comes before delete, so if the range is bad the buffer is left untouched
			// and null is returned.
			str = buffer.substring(0, end + 1);
			buffer.delete(0, end + 1);
		} catch (Throwable ex) {
			log.warn(getLogId()
					+ ": exception while get and cut digit buffer till index "
					+ end, ex);
		}
		return str;
	}

	/**
	 * Checks for max digits condition.
	 *
	 * @return index of digit in buffer which matches to max digits condition if
	 *         it exists, otherwise -1.
	 */
	private int checkOnMaxDigits(final int maxDigits) {
		// -1 means no limit. With maxDigits=4 and 6 buffered digits it returns index 3, the last
		// digit within the limit.
		if (maxDigits != -1 && buffer.length() >= maxDigits) {
			return maxDigits - 1;
		}
		return -1;
	}

	/**
	 * Checks for term digits condition only last receved digit.
	 *
	 * @return index of digit in std string buffer which matches to term digits
	 *         condition if it exists, otherwise -1.
	 */
	private int checkTermDigitsOnLastDigit(final char[] termDigits) {
		
		// IGNORE_TERM_DIGITS is matched by reference, so an equal array with other identity is
		// still searched.
		if (termDigits == null || buffer.length() <= 0
				|| termDigits == VoiceChannel.IGNORE_TERM_DIGITS) {
			return -1;
		}
		
		final char lastDigit = buffer.charAt(buffer.length() - 1);
		
		// binarySearch needs termDigits sorted ascending; an unsorted array can miss a match.
		if (Arrays.binarySearch(termDigits, lastDigit) >= 0) {
			return buffer.length() - 1;
		} else {
			return -1;
		}
	}

	/**
	 * Checks for term digits condition.
	 *
	 * @return index of digit in std string buffer which matches to term digits
	 *         condition if it exists, otherwise -1.
	 */
	private int checkOnTermDigits(final char[] termDigits, final int lastIndex) {
		// Null termDigits and the IGNORE_TERM_DIGITS array both disable the term-digit check.
		if ((termDigits == null) || (buffer.length() <= 0) || (termDigits == VoiceChannel.IGNORE_TERM_DIGITS)) {
			return -1;
		}
		
		final String digits = buffer.toString();
		// Only term digits at or before the max-digits index count, so a term digit past the limit
		// is ignored.
		final int end = (lastIndex >= 0 ? lastIndex : buffer.length() - 1);
		int idx = -1;
		int index = -1;
		// Takes each term digit's first occurrence and keeps the earliest position among them.
		// For "12#3*" with termDigits {'#','*'} it returns 2.
		for (int i = 0; i < termDigits.length; i++) {
			idx = digits.indexOf(termDigits[i]);
			if ((idx >= 0) && (idx <= end) && ((index < 0) || (idx < index))) {
				index = idx;
			}
		}
		return index;
	}

	/**
	 * Checks for termination condition on the last received digit only.
	 * 
	 * @return Pair of the index of the matching digit in the buffer and the
	 *         termination condition type (1 - term digit, 2 - max digits), or
	 *         null if no condition is met.
	 */
	public synchronized Pair<Integer, Integer> checkTermCondOnLastDigit(
			final int maxDigits, final char[] termDigits) {
		if (log.isDebugEnabled()) {
			log.debug(getLogId()
					+ ": check terminations on last digit - maxDigits="
					+ maxDigits
					+ ", termDigits="
					+ ((termDigits == null) ? "null" : String
							.valueOf(termDigits)));
		}
		int maxDigitIndex = checkOnMaxDigits(maxDigits);
		int termDigitIndex = checkTermDigitsOnLastDigit(termDigits);
		// A term digit wins over max digits when both hold.
		return ((termDigitIndex >= 0) ? Pair.make(termDigitIndex, 1)
				: ((maxDigitIndex >= 0) ? Pair.make(maxDigitIndex, 2) : null));
	}

	/**
	 * Checks for termination condition. Clears the buffer instead when
	 * clearDigitBuffer is set.
	 *
	 * @return Pair of the index of the matching digit in the buffer and the
	 *         termination condition type (1 - term digit, 2 - max digits), or
	 *         null if no condition is met.
	 */
	public synchronized Pair<Integer, Integer> checkTermCond(final int maxDigits,
			final char[] termDigits, final boolean clearDigitBuffer) {
		if (log.isDebugEnabled()) {
			log.debug(getLogId() + ": check terminations"
					+ " - maxDigits=" + maxDigits + ", "
					+ "termDigits="
					+ ((termDigits == null) ? "null" : String
							.valueOf(termDigits)) + ", "
					+ "clearBuffer=" + (clearDigitBuffer ? "yes" : "no"));
		}
		// Clearing takes the place of the check, so no condition is reported on this call.
		if (clearDigitBuffer) {
			clear();
			return null;
		}
		int maxDigitIndex = checkOnMaxDigits(maxDigits);
		int termDigitIndex = checkOnTermDigits(termDigits, maxDigitIndex);
		return ((termDigitIndex >= 0) ? Pair.make(termDigitIndex, 1)
				: ((maxDigitIndex >= 0) ? Pair.make(maxDigitIndex, 2) : null));
	}

	/**
	 * Returns string representation of the object.
	 */
	@Override
	public String toString() {
		// Gives a fixed text so getLogId never prints buffer contents.
		return "[...]";
	}

	public String getLogId() {
		return "<" + ownerLogId + "/" + this.toString() + ">";
	}

}
