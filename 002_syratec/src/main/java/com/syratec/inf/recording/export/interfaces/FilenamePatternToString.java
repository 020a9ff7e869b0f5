/*
 * Visitor that renders a pattern as readable text. Literals are appended as they are, the
 * separator as /, and variables as {group.name}.
 */
package com.syratec.inf.recording.export.interfaces;

public class FilenamePatternToString implements FilenamePatternItemVisitor {

	/**
	 * Text builds up across every visit, so one instance reused for a second pattern appends to
	 * the first pattern's text.
	 */
	protected final StringBuilder builder = new StringBuilder();

	@Override
	public void literal(Literal literal) {
		builder.append(literal.getValue());
	}

	@Override
	public void pathSeparator(PathSeparator pathSeparator) {
		builder.append(FilenamePattern.PATH_SEPARATOR);
	}

	@Override
	public void recordingVar(RecordingVar recordingVar) {
		append("Recording", recordingVar.getVariable().toString());
	}

	@Override
	public void callVariable(CallVariable cav) {
		if (cav.getVariable() == null) { // Call Variable has been deleted
			builder.append("[Deleted]");
			return;
		}
		// For a group named Sales and a variable named Region this yields {Sales.Region}.
		append(cav.getVariable().getCavGroup().getName(), cav.getVariable().getName());
	}

	@Override
	public void contactField(ContactField contactField) {
		// As in callVariable, a contact field with no value is shown as [Deleted].
		if (contactField.getVariable() == null) { // Contact Field has been deleted
			builder.append("[Deleted]");
			return;
		}
		append("Contact", contactField.getVariable().getName());
	}

	/**
	 * Wraps the pair in braces with a dot between, the shape shared by all three variable kinds.
	 */
	protected void append(String group, String name) {
		builder.append('{').append(group).append('.').append(name).append('}');
	}

	public String result() {
		return builder.toString();
	}
}
