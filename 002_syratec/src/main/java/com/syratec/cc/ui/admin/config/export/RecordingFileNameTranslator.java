/*
 * Two static lookup tables keyed by RecordingPathMatterId, both filled once in static
 * initializers; nothing in this class writes them afterwards. getType returns the label string
 * used to render and sort the type combo. getPreview returns sample text for a whole part. A
 * Constant part returns its own value instead of the table entry.
 */
package com.syratec.cc.ui.admin.config.export;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.cc.ui.i18n.admin.nt.Strings;

import java.util.HashMap;
import java.util.Map;

public class RecordingFileNameTranslator {

    /**
     * A HashMap lookup returns null for any id without an entry below, so a new
     * RecordingPathMatterId needs entries in both tables.
     */
    private static Map<RecordingPathMatterId, String> types = new HashMap<RecordingPathMatterId, String>();
    private static Map<RecordingPathMatterId, String> previews = new HashMap<RecordingPathMatterId, String>();

    /**
     * An id missing here makes getType return null, which then reaches the combo renderer and the
     * label sort in the dialog.
     */
    static
    {
        types.put(RecordingPathMatterId.Call_DispositionName, Strings.TEXT_CALL_DISPOSITION_NAME);
        types.put(RecordingPathMatterId.Call_GUID, Strings.TEXT_RECORDING_SESSION_ID);
        types.put(RecordingPathMatterId.Constant, Strings.TEXT_STRING_CONSTANT);
        types.put(RecordingPathMatterId.CRM_FirstName, Strings.TEXT_CRM_FIRST_NAME);
        types.put(RecordingPathMatterId.CRM_LastName, Strings.TEXT_CRM_LAST_NAME);
        types.put(RecordingPathMatterId.CRM_Number1, Strings.TEXT_CRM_NUMBER1);
        types.put(RecordingPathMatterId.CRM_Number2, Strings.TEXT_CRM_NUMBER2);
        types.put(RecordingPathMatterId.CRM_Number3, Strings.TEXT_CRM_NUMBER3);
        types.put(RecordingPathMatterId.DirectoryDelimiter, Strings.TEXT_RECORDING_DIRECTORY_DELIMITER);
        types.put(RecordingPathMatterId.Recording__IVRModule, Strings.TEXT_RECORDING_IVR_OLD);
        types.put(RecordingPathMatterId.Recording_AgentName, Strings.TEXT_RECORDING_AGENT_NAME);
        types.put(RecordingPathMatterId.Recording_CampaignName, Strings.TEXT_RECORDING_CAMPAIGN_NAME);
        types.put(RecordingPathMatterId.Recording_Created_Date, Strings.TEXT_RECORDING_CREATED_DATE);
        types.put(RecordingPathMatterId.Recording_Created_Time, Strings.TEXT_RECORDING_CREATED_TIME);
        types.put(RecordingPathMatterId.Recording_IVRModule, Strings.TEXT_RECORDING_IVR);
        types.put(RecordingPathMatterId.Recording_Length, Strings.TEXT_RECORDING_LENGTH);
        types.put(RecordingPathMatterId.Recording_Number, Strings.TEXT_RECORDING_NUMBER);
        types.put(RecordingPathMatterId.Recording_Owner, Strings.TEXT_RECORDING_OWNER);
        types.put(RecordingPathMatterId.Recording_SessionId, Strings.TEXT_CALL_GUID);
        types.put(RecordingPathMatterId.Recording_SkillName, Strings.TEXT_RECORDING_SKILL_NAME);
    }

    /**
     * getPreview returns early for Constant, so its entry here is never read through that method.
     */
    static
    {
        previews.put(RecordingPathMatterId.Call_DispositionName, "Disposition Name");
        previews.put(RecordingPathMatterId.Call_GUID, "0008");
        previews.put(RecordingPathMatterId.Constant, "Constant");
        previews.put(RecordingPathMatterId.CRM_FirstName, "First Name");
        previews.put(RecordingPathMatterId.CRM_LastName, "Last Name");
        previews.put(RecordingPathMatterId.CRM_Number1, "3330001231");
        previews.put(RecordingPathMatterId.CRM_Number2, "3330001232");
        previews.put(RecordingPathMatterId.CRM_Number3, "3330001233");
        // The Java literal is one escaped backslash, so the preview shows a single backslash
        // character.
        previews.put(RecordingPathMatterId.DirectoryDelimiter, "\\");
        previews.put(RecordingPathMatterId.Recording__IVRModule, "_Ivr Module");
        previews.put(RecordingPathMatterId.Recording_AgentName, "Agent Name");
        previews.put(RecordingPathMatterId.Recording_CampaignName, "Campaign Name");
        previews.put(RecordingPathMatterId.Recording_Created_Date, "4_11_2012");
        previews.put(RecordingPathMatterId.Recording_Created_Time, "12_52_19 PM");
        previews.put(RecordingPathMatterId.Recording_IVRModule, "Ivr Module");
        previews.put(RecordingPathMatterId.Recording_Length, "360");
        previews.put(RecordingPathMatterId.Recording_Number, "3330001235");
        previews.put(RecordingPathMatterId.Recording_Owner, "Owner");
        previews.put(RecordingPathMatterId.Recording_SessionId, "1234");
        previews.put(RecordingPathMatterId.Recording_SkillName, "Skill Name");
    }

    /**
     * For example, a part (Constant, "abc") gives "abc", while a part (Recording_Length, "x")
     * gives the table sample "360" and ignores its value.
     */
    public static String getPreview(RecordingFileNamePart p)
    {
        if (p.getType() == RecordingPathMatterId.Constant)
        {
            return p.getValue();
        }
        return previews.get(p.getType());
    }


    public static String getType(RecordingPathMatterId type)
    {
        return types.get(type);
    }

}
