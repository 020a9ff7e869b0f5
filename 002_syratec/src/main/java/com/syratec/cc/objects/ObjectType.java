package com.syratec.cc.objects;

/**
 * Kinds of domain objects that the server sends to clients and that the clients cache.
 */
public enum ObjectType {
    /**
     * The order of these constants is the iteration order of the EnumMap in ObjectsCache, so it
     * also sets the order of getAllStorages and of its cacheUpdates, flushUpdates and clear loops.
     */
    AGENT_GROUP("Agent Group", true),
    AUTH_PROFILE("Authentication Profile", true),
    AUTO_RULE("Workflow Rule", true),
    CALLBACK("Callback", false),
    CAMPAIGN("Campaign", true),
    CAV("Call Variable", false),
    CAV_GROUP("Call Variable Group", false),
    CLASSIC_CONNECTOR("Classic Connector", false),
    CONFIG("Configuration", false),
    CONNECTOR("Connector", true),
    CRM("Contact", false),
    CRM_FIELD("Contact Field", false),
    DISPOSITION("Disposition", true),
    EMAIL_UPLOADED("Uploaded Email File", false),
    IVRSCRIPT("IVR Script", true),
    IVR_DOMAIN_SCHEDULE("IVR Schedule", false),
    IVR_RESOURCE("IVR Resource", false),
    IVR_SCRIPT_ICON("IVR Script Icon", false),
    LIST("List", true),
    LOCALE("Locale", false),
    OWNERSHIP("Ownership", false),
    PROFILE("Campaign Profile", true),
    PROMPT("Prompt", true),
    REASONCODE("Reason Code", false),
    SKILL("Skill", true),
    SPEEDDIAL("Speed Dial", false),
    SUM_SCHEDULE("Schedule", false),
    TTSVOICE("TTS Voice", false),
    USER("User", false),
    USER_PROFILE("User Profile", true);

    private final String name;
    private final boolean duplicatable;

    /**
     * name is the text shown in messages; duplicatable is what isDuplicatebale reports, fixed per
     * kind.
     */
    ObjectType(String name, boolean duplicatable) {
        this.name = name;
        this.duplicatable = duplicatable;
    }

    /** True when users may create an object of this kind as a copy of another. */
    public boolean isDuplicatebale() {
        return duplicatable;
    }

    /** The human readable name of the kind, as used in messages. */
    public String getName() {
        return name;
    }
}
