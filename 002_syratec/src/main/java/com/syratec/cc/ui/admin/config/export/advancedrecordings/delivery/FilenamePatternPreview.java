/*
 * Builds a sample rendering of a filename pattern by visiting its items in turn and appending each
 * item's text to a shared StringBuilder, which text() returns. Literals pass through as written,
 * and path separators become "/". Recording variables take fixed sample values from a static map,
 * formatted by RecordingVarRenderer where one exists. Call variables and contact fields become a
 * group prefix plus the camel-cased variable name, or "[Deleted]" when the variable is null. The
 * builder is never cleared, so each preview needs a new instance.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings.delivery;

import com.syratec.cc.cav.CAVValue;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.recording.export.interfaces.CallVariable;
import com.syratec.inf.recording.export.interfaces.ContactField;
import com.syratec.inf.recording.export.interfaces.FilenamePatternItemVisitor;
import com.syratec.inf.recording.export.interfaces.Literal;
import com.syratec.inf.recording.export.interfaces.PathSeparator;
import com.syratec.inf.recording.export.interfaces.RecordingVar;

import java.util.EnumMap;

public class FilenamePatternPreview implements FilenamePatternItemVisitor {

    /**
     * Sample value per recording variable; ids missing here fall back to their own name in
     * recordingVar.
     */
    private static final EnumMap<RecordingPathMatterId, Object> RECORDING_VAR_SAMPLES;

    static {
        EnumMap<RecordingPathMatterId, Object> map = new EnumMap<RecordingPathMatterId, Object>(RecordingPathMatterId.class);
        map.put(RecordingPathMatterId.Recording__IVRModule, "_Ivr Module");
        map.put(RecordingPathMatterId.Recording_AgentName, "Agent Name");
        map.put(RecordingPathMatterId.Recording_SessionId, "88BA4D3F3EF34584B7E48B9C774A5DCE");
        // Date sample is the current time in milliseconds, which the DATE renderer turns into a
        // formatted date.
        map.put(RecordingPathMatterId.Recording_Created_Date, System.currentTimeMillis());
        // (12*3600 + 10*60 + 15) * 1000 = 43,815,000 ms, which the TIME renderer shows in GMT as
        // "12_10_15 PM".
        map.put(RecordingPathMatterId.Recording_Created_Time, getTimeOfDay(12, 10, 15));
        map.put(RecordingPathMatterId.Recording_IVRModule, "Ivr Module");
        map.put(RecordingPathMatterId.Recording_Length, 360L);
        map.put(RecordingPathMatterId.Recording_Number, "3330001235");
        map.put(RecordingPathMatterId.Call_GUID, "96311033979F4B108AEF7007417E2156");
        map.put(RecordingPathMatterId.Recording_Owner, "Owner");

        RECORDING_VAR_SAMPLES = map;
    }

    /**
     * Accumulates output across all visits; it is protected so subclasses can append to it too.
     */
    protected final StringBuilder builder = new StringBuilder();

    @Override
    public void literal(Literal literal) {
        builder.append(encode(literal.getValue()));
    }

    @Override
    public void pathSeparator(PathSeparator pathSeparator) {
        builder.append("/");
    }

    @Override
    public void recordingVar(RecordingVar recordingVar) {
        RecordingPathMatterId id = recordingVar.getVariable();
        Object sampleValue = RECORDING_VAR_SAMPLES.get(id);
        RecordingVarRenderer renderer = RecordingVarRenderer.of(id);
        // Example: Recording_Length maps to 360L and has the LENGTH renderer, giving "360";
        // Recording_AgentName has no renderer, so its sample "Agent Name" is appended as is.
        if (sampleValue != null && renderer != null) {
            builder.append(renderer.toString(sampleValue));
        } else if (sampleValue != null) {
            builder.append(encode(sampleValue.toString()));
        } else {
            // With no sample value, the id's own text is appended, camel-cased, with an empty
            // group prefix.
            append("", id.toString());
        }
    }

    @Override
    public void callVariable(CallVariable cav) {
        CAVValue v = cav.getVariable();
        if (v == null) {
            builder.append("[Deleted]");
            return;
        }

        // Output is the group name followed by the camel-cased variable name, with no separator
        // between them.
        append(v.getCavGroup().getName(), v.getName());
    }

    @Override
    public void contactField(ContactField contactField) {
        if (contactField.getVariable() == null) { // Contact Field has been deleted
            builder.append("[Deleted]");
            return;
        }
        append("Contact", contactField.getVariable().getName());
    }

    public String text() {
        return builder.toString();
    }

    private void append(String group, String name) {
        group = encode(group);
        name = encode(name);
        name = underscoreToCamelCase(name);

        builder.append(group).append(name);
    }

    /**
     * Upper-cases the first character, drops every underscore after it and upper-cases the
     * character that follows each run of underscores: "first_name" gives "FirstName" and "a__b"
     * gives "AB". A trailing underscore is dropped. The first character is never treated as an
     * underscore, so "_x" stays "_x". Empty input is returned unchanged.
     */
    public String underscoreToCamelCase(String s) {
        if (s.isEmpty()) {
            return s;
        }

        boolean wasUnderscore = false;
        StringBuilder result = new StringBuilder();
        result.append(Character.toUpperCase(s.charAt(0)));
        for (int i = 1; i < s.length(); i++) {
            char ch = s.charAt(i);
            if (ch != '_') {
                result.append(wasUnderscore ? Character.toUpperCase(ch) : ch);
            }

            wasUnderscore = ch == '_';
        }
        return result.toString();
    }

    private static String encode(String s) {
        return s;
    }


    private static long getTimeOfDay(int h, int m, int s) {
        // Milliseconds since midnight; int arithmetic is enough for any real time of day, since
        // 24h is 86,400,000.
        return (h * 60 * 60 + m * 60 + s) * 1000;
    }
}
