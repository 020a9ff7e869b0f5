package com.syratec.cc.interaction;

/**
 * The interaction server's service for the visual IVR sessions that it runs.
 */
public interface InteractionServiceMBean {

    /** Applies a user's input and answers with the session's new state. */
    InteractionEvent<VisualIvrModule> submitSyncInput(String sessionId, VisualIvrInput input) throws InteractionException;

    /** Applies a user's input without waiting for the new state. */
    void submitInput(String sessionId, VisualIvrInput input) throws InteractionSessionNotFoundException;

    /** The current state of a session. */
    InteractionEvent<VisualIvrModule> getSessionState(String sessionId) throws InteractionSessionNotFoundException;

    /** Ends a session. */
    void cancelSession(String sessionId) throws InteractionException;

    /** Withdraws the callback that a session asked for. */
    void cancelCallback(String sessionId) throws InteractionSessionNotFoundException;

    /** Tells that the session's user is still there, which restarts its timeout. */
    void updateTimeout(String sessionId) throws InteractionSessionNotFoundException;
}
