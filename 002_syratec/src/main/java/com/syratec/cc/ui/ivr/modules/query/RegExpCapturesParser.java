package com.syratec.cc.ui.ivr.modules.query;

import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;
import java.util.List;

/**
 * Parser for capture groups (also called remembering groups in Java) of regular expressions.
 * Can be used for parsing of regular expressions (see {@link #findCaptures(String)}).
 */
public final class RegExpCapturesParser {
	private static final Logger LOG = new Logger(RegExpCapturesParser.class);

	private RegExpCapturesParser() {
	}

	/**
	 * <p>Finds all capture groups specified in given regular expression {@code regExp}</p>
	 * Please notice that non-capturing groups (like {@code (?: ... )}) are not counted.
	 *
	 * @param regExp regular expression to be parsed
	 * @return list of {@link RegExpCapture}s found in {@code regExp}
	 * @throws UnclosedOpenBracketException       if at least one open bracket is not closed
	 * @throws UnexpectedClosingBracketException  if at least one closed bracket has no open bracket
	 */
	@SuppressWarnings("unchecked")
	public static List<RegExpCapture> findCaptures(String regExp)
			throws UnclosedOpenBracketException, UnexpectedClosingBracketException {
		LOG.entering("findCaptures", new Object[]{regExp});

		List<RegExpCapture> captures = new ArrayList<RegExpCapture>();

		// Holds the positions of '(' not yet closed; push and pop work on the head, so the
		// innermost open bracket is matched first.
		LinkedList<Integer> openBracketsStack = new LinkedList<Integer>();

		int currentPos = 0;
		while (currentPos < regExp.length()) {
			final char currentChar = regExp.charAt(currentPos);

			switch (currentChar) {
				case '\\':
					// The backslash and the character after it are skipped together, so "\(" and
					// "\)" never count as brackets. A trailing backslash moves past the end and
					// ends the loop.
					currentPos += 2; // skipping escaped character
					continue;
				case '(':
					openBracketsStack.push(currentPos);
					currentPos++;
					continue;
				case ')':
					if (openBracketsStack.isEmpty()) {
						throw new UnexpectedClosingBracketException(regExp, currentPos);
					} else {
						// Captures are added as their ')' is reached, so inner groups come before
						// outer ones; for "((a)b)" the "(a)" group is added first.
						int openBracketPos = openBracketsStack.pop();
						// the substring between brackets is a capture group except the case if it starts with
						// ?: which denotes a non-capturing group '(?:..)'
						if (openBracketPos + 2 >= regExp.length() ||
								regExp.charAt(openBracketPos + 1) != '?' ||
								regExp.charAt(openBracketPos + 2) != ':') {
							// The index is the order of opening, counted from the capture groups
							// that start before this one.
							captures.add(new RegExpCapture(
									captureIndex(regExp, captures, openBracketsStack, openBracketPos),
									openBracketPos, currentPos,
									regExp.substring(openBracketPos, currentPos + 1)));
						}
					}
					currentPos++;
					continue;
			}

			currentPos++;
		}

		// Only the innermost unclosed bracket is reported; for "(a(b" the reported position is 2.
		if (openBracketsStack.size() > 0) {
			throw new UnclosedOpenBracketException(regExp, openBracketsStack.pop());
		}

		// sort captures by start position

		Collections.sort(captures, new Comparator<RegExpCapture>() {
			@Override
			public int compare(RegExpCapture o1, RegExpCapture o2) {
				return o1.getStartPos() - o2.getStartPos();
			}
		});

		return LOG.exitAndReturn("findCaptures", captures);
	}

	private static int captureIndex(String regExp, List<RegExpCapture> captures,
			LinkedList<Integer> openBrackets, int openBracketPos) {
		int index = 0;
		for (RegExpCapture capture : captures) {
			if (capture.getStartPos() < openBracketPos) {
				index++;
			}
		}
		for (int pos : openBrackets) {
			if (pos + 2 >= regExp.length() ||
					regExp.charAt(pos + 1) != '?' ||
					regExp.charAt(pos + 2) != ':') {
				index++;
			}
		}
		return index;
	}

	/**
	 * Exception is thrown when an open bracket is not closed in the regular expression.
	 */
	public static final class UnclosedOpenBracketException extends Exception {
		private final String regExp;
		private final int atPos;

		public UnclosedOpenBracketException(String regExp, int atPos) {
			super("unclosed open bracket at index " + atPos + " in regexp " + regExp);
			this.regExp = regExp;
			this.atPos = atPos;
		}

		public int getAtPos() {
			return atPos;
		}

		public String getRegExp() {
			return regExp;
		}
	}

	/**
	 * <p>Exception is thrown when a close bracket has no related open bracket in the regular expression.</p>
	 * Please notice that a capture group cannot start from '&#92;' symbol, or brackets might be accidentally counted.
	 */
	public static final class UnexpectedClosingBracketException extends Exception {
		private final String regExp;
		private final int atPos;

		public UnexpectedClosingBracketException(String regExp, int atPos) {
			super("closing bracket at index " + atPos + " has no related open bracket in regexp " + regExp);
			this.regExp = regExp;
			this.atPos = atPos;
		}

		public int getAtPos() {
			return atPos;
		}

		public String getRegExp() {
			return regExp;
		}
	}
}
