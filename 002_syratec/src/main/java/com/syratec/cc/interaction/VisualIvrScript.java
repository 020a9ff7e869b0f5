package com.syratec.cc.interaction;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * A started visual IVR session: its id, the scripts it runs and its settings.
 */
public class VisualIvrScript implements Serializable {
    private static final long serialVersionUID = 1L;

    private final String sessionId;
    private final Map<Long, String> scripts;
    private final Map<String, String> settings;

    /**
     * @param scripts the scripts' XML by script id
     * @param settings the visual IVR settings of the campaign
     */
    public VisualIvrScript(String sessionId, Map<Long, String> scripts, Map<String, String> settings) {
        this.sessionId = sessionId;
        // Copies: later changes to the caller's maps don't show here, and null gives an empty map,
        // never null.
        this.scripts = scripts == null ? new HashMap<Long, String>() : new HashMap<Long, String>(scripts);
        this.settings = settings == null ? new HashMap<String, String>() : new HashMap<String, String>(settings);
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Read-only view; a script id not in the map gives null.
     */
    public Map<Long, String> getScripts() {
        return Collections.unmodifiableMap(scripts);
    }

    public Map<String, String> getSettings() {
        return Collections.unmodifiableMap(settings);
    }
}
