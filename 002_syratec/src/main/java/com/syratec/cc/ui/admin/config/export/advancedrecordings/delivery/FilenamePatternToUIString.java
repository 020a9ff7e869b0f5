/*
 * Renders pattern items for the table the same way as the base FilenamePatternToString. The one
 * difference is that a recording variable is shown as the group "Recording" followed by the name
 * RecordingFileNameTranslator gives its variable id.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.ui.admin.config.export.RecordingFileNameTranslator;
import com.syratec.inf.recording.export.interfaces.FilenamePatternToString;
import com.syratec.inf.recording.export.interfaces.RecordingVar;

public class FilenamePatternToUIString extends FilenamePatternToString {

    @Override
    public void recordingVar(RecordingVar recordingVar) {
        append("Recording", RecordingFileNameTranslator.getType(recordingVar.getVariable()));
    }
}
