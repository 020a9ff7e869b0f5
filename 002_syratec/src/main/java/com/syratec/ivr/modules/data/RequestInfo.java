/*
 * Holds a request template with its variable markers taken out, plus a list of positions where
 * values must be inserted. setReqTemplate parses text with &&name&& markers into that form, and
 * getReqTemplate rebuilds the marked text. getRequest fills each position from Variables or from a
 * caller-supplied Replacer. All of these paths go through doReplace, which relies on the
 * replacement list being sorted by position and on every position lying within the stored
 * template.
 */
package com.syratec.ivr.modules.data;

import com.syratec.ivr.variables.Value;
import com.syratec.ivr.variables.VariableException;
import com.syratec.ivr.variables.Variables;
import com.syratec.util.Base64MarshaledString;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

import lombok.EqualsAndHashCode;
import lombok.Getter;
import lombok.ToString;

@EqualsAndHashCode
@ToString
@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class RequestInfo {
	private static final String RCSID = "$Id$";

	/**
	 * Both opens and closes a variable name, so a marker is written &&name&& and the name cannot
	 * itself contain &&.
	 */
	public static final String MARKER = "&&";

	private Base64MarshaledString template;
	private List<ReplacementInfo> replacements = new ArrayList<ReplacementInfo>();

	public RequestInfo() {
		template = new Base64MarshaledString("");
	}

	public RequestInfo(String template, List<ReplacementInfo> replacements) {
		this.template = new Base64MarshaledString(template);
		this.replacements.addAll(replacements);
	}

	public String getTemplate() {
		return template.getWrappedString();
	}

	public List<ReplacementInfo> getReplacements() {
		return Collections.unmodifiableList(replacements);
	}

	/**
	 * Fields are assigned only after the whole text has parsed, so a marker with no closing &&
	 * leaves the previous template and replacements untouched.
	 */
	public void setReqTemplate(String reqTemplate) throws QueryData.RequestTemplateInvalidException {
		int lastIdx = 0;
		StringBuilder builder = new StringBuilder();
		List<ReplacementInfo> replacements = new ArrayList<ReplacementInfo>();

		for (int idx, endIdx; (idx = reqTemplate.indexOf(MARKER, lastIdx)) >= 0; lastIdx = endIdx
		        + MARKER.length()) {
			// The search for the closing marker starts just past the opening one, so &&&& yields
			// an empty variable name.
			endIdx = reqTemplate.indexOf(MARKER, idx + MARKER.length());
			if (endIdx < 0) {
				throw new QueryData.RequestTemplateInvalidException("Marker is not closed", idx);
			}
			String varName = reqTemplate.substring(idx + MARKER.length(), endIdx);
			builder.append(reqTemplate.substring(lastIdx, idx));
			// The position is the builder length after the literal text is appended. For
			// "a&&x&&b", this records position 1 for x and leaves the template "ab". Adjacent
			// markers record equal positions.
			replacements.add(new ReplacementInfo(builder.length(), varName));
		}
		if (lastIdx < reqTemplate.length()) {
			builder.append(reqTemplate.substring(lastIdx));
		}

		template = new Base64MarshaledString(builder.toString());
		this.replacements = replacements;
	}

	/**
	 * Runs doReplace with a Replacer that puts the markers back, so "ab" with x at 1 becomes
	 * "a&&x&&b" again.
	 */
	public String getReqTemplate() {
		return doReplace(template.getWrappedString(), replacements, new Replacer() {

			public String replace(String what) {
				return MARKER + what + MARKER;
			}
		});
	}

	/**
	 * Returns request with variable's values substituted from passed variables;
	 * 
	 * @param variables all possible variables
	 * @return request with substituted values
	 * @throws VariableException if a variable can't be read
	 */
	public String getRequest(Variables variables) throws VariableException {
		return getRequest(variables, new ValueEscapeStrategy() {
			public String format(String value) {
				return value;
			}
		});
	}

	public static interface ValueEscapeStrategy {
		String format(String value);
	}

	public String getRequest(Variables variables, ValueEscapeStrategy escapeStrategy)
	        throws VariableException {
		return getRequest(new VarSubstituter(variables, escapeStrategy));
	}

	/**
	 * Replacer.replace cannot throw a checked exception, so VarSubstituter wraps VariableException
	 * in a RuntimeException. This method unwraps it again and rethrows any other runtime failure
	 * unchanged.
	 */
	public String getRequest(Replacer replacer) throws VariableException {
		try {
			return doReplace(template.getWrappedString(), replacements, replacer);
		} catch (RuntimeException e) {
			if (e.getCause() instanceof VariableException) {
				throw (VariableException) e.getCause();
			}
			throw e;
		}
	}

	public static interface Replacer {
		String replace(String what);
	}

	static class VarSubstituter implements Replacer {

		private final Variables variables;
		private final ValueEscapeStrategy escapeStrategy;

		VarSubstituter(Variables variables, ValueEscapeStrategy escapeStrategy) {
			this.variables = variables;
			this.escapeStrategy = escapeStrategy;
		}

		public String replace(String what) {
			try {
				Value value = variables.getValue(what);
				// A variable with no value is replaced by an empty string, and the escape strategy
				// is not applied to it.
				return value == null ? "" : escapeStrategy.format(value.convertToString());
			} catch (VariableException e) {
				throw new RuntimeException("Failed to substitute. Variable not found: " + what, e);
			}
		}
	}

	/**
	 * Copies template text between positions and inserts each replacement without consuming any
	 * template characters. For this reason idx advances only to the position itself. With "ab" and
	 * x at position 1, the result is "a" + replace(x) + "b".
	 */
	static String doReplace(String template, List<ReplacementInfo> replacements,
	        Replacer replacer) {
		StringBuilder builder = new StringBuilder();
		int idx = 0;
		for (ReplacementInfo replacement : replacements) {
			if (replacement.getPosition() > template.length()) {
				throw new IllegalArgumentException("Failed to find position "
				        + replacement.getPosition() + " in template. Template length: "
				        + template.length());
			}
			// Equal positions pass this check, so several replacements may share one insertion
			// point and appear in list order.
			if (replacement.getPosition() < idx) {
				throw new IllegalArgumentException("List of replacement must be sorted by position");
			}

			// Skipped when the position equals idx, for example when a marker starts the template
			// or follows another marker directly.
			if (replacement.getPosition() > idx) {// attach slice of template
				builder.append(template.substring(idx, replacement.getPosition()));
			}

			builder.append(replacer.replace(replacement.getVariableName()));
			idx = replacement.getPosition();
		}
		if (idx < template.length()) {
			builder.append(template.substring(idx));
		}

		return builder.toString();
	}

	@Getter
	@EqualsAndHashCode
	@ToString
	@XmlAccessorType(XmlAccessType.FIELD)
	public static class ReplacementInfo {
		private int position;
		private String variableName;

		@SuppressWarnings("unused")
		private ReplacementInfo() {}

		public ReplacementInfo(int position, String variableName) {
			this.position = position;
			this.variableName = variableName;
		}

	}
}
