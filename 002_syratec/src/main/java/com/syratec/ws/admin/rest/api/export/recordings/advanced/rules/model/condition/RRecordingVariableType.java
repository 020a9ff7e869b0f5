/*
 * Lists the recording attributes a rule condition can test, and links each REST name to a domain
 * `RecordingPathMatterId` and a `CRMFieldDataType`. The data type determines which right-hand-side
 * form applies to the variable. As in the other enums, a static block builds a string lookup table
 * for JSON and an inverse table for `fromDomain` when the class loads. Domain ids with no constant
 * here, such as the two named in the annotation, have no REST form.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition;

import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.inf.interfaces.CRMFieldDataType;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

/**
 * REST model enum for a recording variable type name.
 */
@AssertEnumMappings(inverseMapping = true, omittedInverseEnumNames = {"DirectoryDelimiter", "Constant"})
public enum RRecordingVariableType implements DomainConvertable<RecordingPathMatterId> {
    // Each constant holds three values: its wire name, its domain id, and the data type of its
    // values. The wire name of `UNDERSCORE_IVR_MODULE_NAME` keeps a leading underscore, while the
    // Java name spells it out.
    CREATED_TIME("CREATED_TIME", RecordingPathMatterId.Recording_Created_Time, CRMFieldDataType.TIME),
    CREATED_DATE("CREATED_DATE", RecordingPathMatterId.Recording_Created_Date, CRMFieldDataType.DATE),
    AGENT_NAME("AGENT_NAME", RecordingPathMatterId.Recording_AgentName, CRMFieldDataType.STRING),
    NUMBER("NUMBER", RecordingPathMatterId.Recording_Number, CRMFieldDataType.STRING),
    CAMPAIGN_NAME("CAMPAIGN_NAME", RecordingPathMatterId.Recording_CampaignName, CRMFieldDataType.STRING),
    SESSION_ID("SESSION_ID", RecordingPathMatterId.Recording_SessionId, CRMFieldDataType.STRING),
    SKILL_NAME("SKILL_NAME", RecordingPathMatterId.Recording_SkillName, CRMFieldDataType.STRING),
    OWNER("OWNER", RecordingPathMatterId.Recording_Owner, CRMFieldDataType.STRING),
    UNDERSCORE_IVR_MODULE_NAME("_IVR_MODULE_NAME", RecordingPathMatterId.Recording__IVRModule, CRMFieldDataType.STRING),
    IVR_MODULE_NAME("IVR_MODULE_NAME", RecordingPathMatterId.Recording_IVRModule, CRMFieldDataType.STRING),
    CALL_GUID("CALL_GUID", RecordingPathMatterId.Call_GUID, CRMFieldDataType.STRING),
    RECORDING_LENGTH("RECORDING_LENGTH", RecordingPathMatterId.Recording_Length, CRMFieldDataType.TIME_PERIOD),
    DISPOSITION_NAME("DISPOSITION_NAME", RecordingPathMatterId.Call_DispositionName, CRMFieldDataType.STRING),
    CRM_FIRST_NAME("CRM_FIRST_NAME", RecordingPathMatterId.CRM_FirstName, CRMFieldDataType.STRING),
    CRM_LAST_NAME("CRM_LAST_NAME", RecordingPathMatterId.CRM_LastName, CRMFieldDataType.STRING),
    CRM_NUMBER_1("CRM_NUMBER_1", RecordingPathMatterId.CRM_Number1, CRMFieldDataType.STRING),
    CRM_NUMBER_2("CRM_NUMBER_2", RecordingPathMatterId.CRM_Number2, CRMFieldDataType.STRING),
    CRM_NUMBER_3("CRM_NUMBER_3", RecordingPathMatterId.CRM_Number3, CRMFieldDataType.STRING);

    private final String restName;
    private final RecordingPathMatterId domainType;
    // Not used by the lookup tables. It is exposed only through `getDomainDataType`.
    private final CRMFieldDataType domainDataType;
    private static final Map<String, RRecordingVariableType> CONSTANTS = new HashMap<>();
    // Inverse table keyed by domain id. Each constant has a distinct id, so no entry overwrites
    // another.
    private static final Map<RecordingPathMatterId, RRecordingVariableType> FROM_DOMAIN_TO_REST = new EnumMap<>(RecordingPathMatterId.class);

    static {
        for (RRecordingVariableType c : values()) {
            CONSTANTS.put(c.restName, c);
            FROM_DOMAIN_TO_REST.put(c.domainType, c);
        }
    }

    RRecordingVariableType(String restName, RecordingPathMatterId domainType, CRMFieldDataType domainDataType) {
        this.restName = restName;
        this.domainType = domainType;
        this.domainDataType = domainDataType;
    }

    @Override
    public String toString() {
        return this.restName;
    }

    @JsonValue
    public String value() {
        return this.restName;
    }

    /**
     * Returns an according enum value for the provided literal or {@link #CALL_GUID} if the value could not be mapped.
     *
     * @param restName
     *            - the literal value to search for
     * @return - an according {@link RRecordingVariableType} value
     */
    @JsonCreator
    public static RRecordingVariableType fromValue(String restName) {
        // An unrecognized name deserializes as `CALL_GUID`.
        return RMapperUtils.getEnumFromString(restName, CONSTANTS, RRecordingVariableType.CALL_GUID);
    }

    @Override
    public RecordingPathMatterId toDomain() {
        return domainType;
    }

    // Gives an empty `Optional` for `null` and for any domain id without a REST constant.
    public static Optional<RRecordingVariableType> fromDomain(RecordingPathMatterId value) {
        return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
    }

    // For example, `CREATED_DATE` is `DATE`, so the date-time window form described in
    // `RHasVariableRhs` applies to it. `RECORDING_LENGTH` is `TIME_PERIOD`, so it takes a scalar
    // duration in milliseconds.
    public CRMFieldDataType getDomainDataType() {
        return domainDataType;
    }

    // Returns the domain id's own name, which is independent of the REST wire name.
    public String getReadonlyName() {
        return this.domainType.getName();
    }
}
