/*
 * Ties each element that can make up a recording path to a fixed key string read through getName.
 * Most keys are dotted names grouped by source (recording, call, crm), plus a directory delimiter
 * and a literal.
 */
package com.syratec.cc.interfaces;

public enum RecordingPathMatterId {
    DirectoryDelimiter("directory_delimiter"),
    Recording_Length("recording.length"),
    Recording_Created_Time("recording.created.time"),
    Recording_Created_Date("recording.created.date"),
    Recording_AgentName("recording.agent.name"),
    Recording_Number("recording.number"),
    Recording_CampaignName("recording.campaignName"),
    Recording_SessionId("recording.sessionId"),
    Recording_SkillName("recording.skillName"),
    Recording_Owner("recording.owner"),
    /**
     * Key differs from the next constant only by a leading underscore; the two are separate
     * elements and not interchangeable.
     */
    Recording__IVRModule("recording._IVRModuleName"),
    Recording_IVRModule("recording.IVRModuleName"),
    Call_GUID("call.guid"),
    Call_DispositionName("call.dispositionName"),
    CRM_FirstName("crm.first_name"),
    CRM_LastName("crm.last_name"),
    CRM_Number1("crm.number1"),
    CRM_Number2("crm.number2"),
    CRM_Number3("crm.number3"),
    Constant("literal");

    /**
     * getName returns this key, while Enum.name() still returns the constant, e.g. "call.guid"
     * versus "Call_GUID".
     */
    private final String name;

    RecordingPathMatterId(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
