/*
 * One callback per item kind, so code walking a FilenamePattern handles each kind without type
 * checks.
 */
package com.syratec.inf.recording.export.interfaces;

public interface FilenamePatternItemVisitor {

	void literal(Literal literal);

	void pathSeparator(PathSeparator pathSeparator);

	void recordingVar(RecordingVar recordingVar);

	void callVariable(CallVariable recordingVar);

	void contactField(ContactField contactField);

}
