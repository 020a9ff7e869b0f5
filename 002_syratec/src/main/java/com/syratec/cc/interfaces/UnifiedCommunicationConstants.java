package com.syratec.cc.interfaces;

/**
 * Names shared by the unified communication settings.
 */
public final class UnifiedCommunicationConstants {

    private UnifiedCommunicationConstants() {
    }

    /**
     * Whether the field with the meta name holds a yes/no value: by the naming rule of the
     * settings, such names start with "is_" or "enable_", or end with "_enabled".
     */
    public static boolean isBooleanMetaName(String metaName) {
        if (metaName == null) {
            return false;
        }
        // Case is ignored: "IS_ACTIVE" and "Call_Enabled" give true; "enabled" alone gives false,
        // as it lacks the underscore.
        String name = metaName.toLowerCase();
        return name.startsWith("is_") || name.startsWith("enable_") || name.endsWith("_enabled");
    }
}
