/*
 * Tracks where a Visual IVR session stands: its script, module and stage, the variables the script
 * has set, and flags sent to clients. It also holds the backing IVRSession, which is excluded from
 * JSON both ways, and a server hash that has no Expose mark. Composers and resources change the
 * flags through setters, for example when a callback is requested. getETag builds a weak tag from
 * the server hash and the callback flag. equals and hashCode compare flow-position fields rather
 * than the variables.
 */
package com.syratec.ws.ivr.resources.data;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.Map;

import javax.ws.rs.core.EntityTag;

/**
 * This class describes current state of VIVR script flow/session. It includes current module id, stage,
 * state variables set by IVR script etc.
 */
public class SessionState {
    // represents stage with the latest prompt.
    public static final int LATEST_STAGE = -1;

    public static final String CONTACT_FIRST_NAME = "Contact.first_name";
    public static final String CONTACT_LAST_NAME = "Contact.last_name";
    public static final String CONTACT_EMAIL = "Contact.email";

    /**
     * Complete session detail.
     */
    @Expose(deserialize = false, serialize = false)
    private IVRSession session;

    @Expose
    private int stage;
    @Expose
    private String scriptId;
    @Expose
    private String moduleId;

    /**
     * Sent to clients and read back from them, like the other fields marked Expose without
     * options.
     */
    @Expose
    private String sessionURL;

    @Expose
    private boolean isFinal;
    /**
     * Map stores state variables that are set in IVR script flow.
     */
    @Expose
    private Map<String, String> variables = new HashMap<>();

    /**
     * deserialize=false means the value is sent to clients but never taken from incoming JSON. It
     * starts as true.
     */
    @Expose(deserialize = false)
    private boolean isBackAvailable = true;
    /**
     * Request of callback by user.
     */
    @Expose(deserialize = false)
    private boolean isCallbackRequested;

    /**
     * Request of feedback by user.
     */
    @Expose(deserialize = false)
    private boolean isFeedbackRequested;
    /**
     * The server-side state hash.
     */
    private int serverStateHash;


    public SessionState(IVRSession session) {
        // The session is stored as given; getApiVersion dereferences it, so a null session fails
        // only there.
        this.session = session;
    }

    public IVRSession getSession() {
        return session;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }


    public String getSessionURL() {
        return sessionURL;
    }

    public void setSessionURL(String sessionURL) {
        this.sessionURL = sessionURL;
    }

    public void setVariable(String name, String value) {
        // The map is a HashMap, so a repeated name overwrites the old value.
        variables.put(name, value);
    }

    public Map<String, String> getVariables() {
        // Returns the live map, which composers and module generation read directly.
        return variables;
    }

    public boolean isBackAvailable() {
        return isBackAvailable;
    }

    public void setBackAvailable(boolean backAvailable) {
        isBackAvailable = backAvailable;
    }

    public String getScriptId() {
        return scriptId;
    }

    public void setScriptId(String scriptId) {
        this.scriptId = scriptId;
    }

    public int getStage() {
        return stage;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public boolean isFinal() {
        return isFinal;
    }

    public void setFinal(boolean aFinal) {
        isFinal = aFinal;
    }

    public boolean isCallbackRequested() {
        return isCallbackRequested;
    }

    public void setCallbackRequested(boolean callbackRequested) {
        isCallbackRequested = callbackRequested;
    }

    public boolean isFeedbackRequested() {
        return isFeedbackRequested;
    }

    public void setFeedbackRequested(boolean feedbackRequested) {
        this.isFeedbackRequested = feedbackRequested;
    }

    public int getServerStateHash() {
        return serverStateHash;
    }

    public void setServerStateHash(int serverStateHash) {
        this.serverStateHash = serverStateHash;
    }

    public EntityTag getETag() {
        // Example: a server hash of 7 with a callback requested gives 31*7+1 = 218, so the tag is
        // a weak "218". Large hashes wrap around under int overflow.
        int result = 31 * getServerStateHash() + (isCallbackRequested ? 1 : 0);
        // weak entity tag
        EntityTag tag = new EntityTag(String.valueOf(result), true);
        return tag;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        SessionState that = (SessionState) o;

        // Equality uses stage, moduleId, scriptId (null matches only null) and serverStateHash;
        // variables and flags are ignored.
        if (stage != that.stage) {
            return false;
        }
        if (moduleId == null && that.moduleId != null) {
            return false;
        }
        if (moduleId != null && !moduleId.equals(that.moduleId)) {
            return false;
        }
        if (scriptId == null && that.scriptId != null) {
            return false;
        }
        if (scriptId != null && !scriptId.equals(that.scriptId)) {
            return false;
        }
        if (serverStateHash != that.serverStateHash) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        // Example: stage 2 with null ids and no callback gives 2, then 62, then 1922, then 59582.
        int result = stage;
        result = 31 * result + (scriptId != null ? scriptId.hashCode() : 0);
        result = 31 * result + (moduleId != null ? moduleId.hashCode() : 0);
        result = 31 * result + (isCallbackRequested ? 1 : 0);
        return result;
    }

    public Integer getApiVersion() {
        // Delegates to the backing session.
        return session.getApiVersion();
    }

}
