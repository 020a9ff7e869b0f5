/*
 * One element of a filename pattern that passes itself to the matching visitor method.
 */
package com.syratec.inf.recording.export.interfaces;

public interface FilenamePatternItem {

	void accept(FilenamePatternItemVisitor visitor);
}
