/*
 * Keeps a row when its cell in one model column, passed through a ValueTranslator and then made
 * into a string, contains a match for a wildcard compiled into an RE2J pattern.
 */
package com.syratec.cc.ui.common;

import com.syratec.util.StrUtils;
import com.syratec.util.ValueTranslator;
import com.google.re2j.Matcher;
import com.google.re2j.Pattern;

import java.util.Locale;

import javax.swing.RowFilter;

public class TableFilterWildcard extends RowFilter<Object, Object> {

	/**
	 * Splits a wildcard into literal runs, lone "*" tokens and lone "?" tokens, told apart by
	 * named group.
	 */
	private static final Pattern WILDCARD_REGEXP = Pattern.compile("[^*?]+|(?P<asterisk>\\*)|(?P<question>\\?)");

	private final Pattern pattern;
	private final int columnModelIndex;
	private final ValueTranslator<Object,Object> valueTranslator;

	public TableFilterWildcard(String wildcard, int columnModelIndex, ValueTranslator<Object, Object> valueTranslator) {
		this(Pattern.compile(regexp(StrUtils.nonNullStr(wildcard))), columnModelIndex, valueTranslator);
	}

	@Override
	public boolean include(Entry<?, ?> entry) {
		Object translatedValue = valueTranslator.translate(entry.getValue(columnModelIndex));
		// find() accepts a match anywhere in the text, so "ab" keeps "xaby". A null translated
		// value is matched as an empty string.
		Matcher matcher = pattern.matcher(translatedValue != null ? translatedValue.toString() : "");
		return matcher.find();
	}

	/**
	 * "*" becomes ".*", "?" becomes ".", and literal runs are wrapped in \Q...\E. All-lowercase
	 * input adds (?i), so ab* matches "ABc" but Ab* is case-sensitive. A wildcard in double quotes
	 * must match the whole cell or appear literally with its quotes, and no (?i) is added.
	 */
	private static String regexp(String wildcard) {
		String expression = wildcard;
		boolean quoted = isQuoted(wildcard);
		if (quoted) {
			expression = wildcard.substring(1, wildcard.length() - 1);
		}
		Matcher m = WILDCARD_REGEXP.matcher(expression);
		StringBuilder regexpBuilder = new StringBuilder();
		if (quoted) {
			regexpBuilder.append("(^"); // NON-NLS
		} else if (isLowerCase(expression)) {
			regexpBuilder.append("(?i)"); // NON-NLS
		}
		while (m.find()) {
			if (m.group("asterisk") != null) { // NON-NLS
				m.appendReplacement(regexpBuilder, ".*"); // NON-NLS
			} else if (m.group("question") != null) { // NON-NLS
				m.appendReplacement(regexpBuilder, ".");
			} else {
				// The doubled backslashes come out of appendReplacement as single ones.
				// quoteReplacement keeps $ and \ in the text from being read as replacement
				// syntax.
				m.appendReplacement(regexpBuilder, "\\\\Q" + Matcher.quoteReplacement(m.group()) + "\\\\E"); // NON-NLS
			}
		}
		m.appendTail(regexpBuilder);
		if (quoted) {
			regexpBuilder.append("$)|(\\Q").append(Matcher.quoteReplacement(wildcard)).append("\\E)"); // NON-NLS
		}
		return regexpBuilder.toString();
	}

	private static boolean isLowerCase(String wildcard) {
		return wildcard.equals(wildcard.toLowerCase(Locale.getDefault()));
	}

	private static boolean isQuoted(String wildcard) {
		return wildcard.startsWith("\"") && wildcard.length() > 1 && wildcard.endsWith("\"");
	}

	public TableFilterWildcard(Pattern pattern, int columnModelIndex, ValueTranslator<Object, Object> valueTranslator) {
		this.pattern = pattern;
		this.columnModelIndex = columnModelIndex;
		this.valueTranslator = valueTranslator;
	}

}
