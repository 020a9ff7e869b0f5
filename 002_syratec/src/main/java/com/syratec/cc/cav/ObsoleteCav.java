/*
 * Rewrites legacy CAV placeholders in a text to their current system forms. A fixed lookup, built
 * once when the class loads, maps the holder text of each legacy name (from
 * CAVFieldKeeper.getCAVFieldHolder) to the holder text of the matching SystemCAVGroup full name.
 * replaceObsoleteSubstitutions then applies every pair in turn as a plain literal replacement.
 */
package com.syratec.cc.cav;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public final class ObsoleteCav {
    private static final Map<String, String> OBSELETE_CAV_REPLACEMENT = Collections.unmodifiableMap(createMap());

    public static String replaceObsoleteSubstitutions(String in) {
        // Null input is passed straight back as null.
        if(in == null) {
            return null;
        }

        // Pairs are applied in HashMap iteration order, which is not fixed, and each pass works on
        // the output of the one before.
        for(Map.Entry<String, String> entry : OBSELETE_CAV_REPLACEMENT.entrySet()) {
            in = in.replace(entry.getKey(), entry.getValue());
        }

        return in;
    }


    private static Map<String, String> createMap() {
        Map<String, String> result = new HashMap<>();

        addReplacement(result, "Call.disposition", SystemCAVGroup.CALL_DISPOSITION_NAME.getFullName());
        addReplacement(result, "Call.skill", SystemCAVGroup.CALL_SKILL_NAME.getFullName());
        addReplacement(result, "Call.campaign", SystemCAVGroup.CALL_CAMPAIGN_NAME.getFullName());
        addReplacement(result, "Customer.crm_id", SystemCAVGroup.CUSTOMER_CRM_ID.getFullName());
        addReplacement(result, "Customer.number", SystemCAVGroup.CALL_NUMBER.getFullName());
        addReplacement(result, "Agent.username", SystemCAVGroup.AGENT_USER_NAME.getFullName());
        addReplacement(result, "Agent.fullname", SystemCAVGroup.AGENT_FULL_NAME.getFullName());

        return result;
    }

    /**
     * Both names go through the same holder wrapping, so the key matches the holder form of the
     * old name as it appears in the text.
     */
    private static void addReplacement(Map<String, String> replacements, String legacyName, String newName) {
        replacements.put(CAVFieldKeeper.getCAVFieldHolder(legacyName),
                CAVFieldKeeper.getCAVFieldHolder(newName));
    }

    private ObsoleteCav() {
        super();

        // prevent instantiation. only use static methods
    }
}
