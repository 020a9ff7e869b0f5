/*
 * Defines how an interaction is started. A caller fills an InteractionRequest through its Builder,
 * in any order, and passes it to startNewInteraction. The result is an InteractionResponse that
 * pairs the server's first event with the InteractionServiceMBean. That event holds a
 * VisualIvrScript whose session id is the key for every later call on the service.
 * getRemoteDebugService is a separate lookup per domain and does not use the request types.
 */
package com.syratec.cc.interaction;

import com.syratec.ivr.debug.RemoteDebugService;
import com.syratec.ivr.engine.MediaType;

import java.io.Serializable;
import java.rmi.RemoteException;
import java.sql.SQLException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.naming.NamingException;

/**
 * Finds the interaction server of a domain and starts interactions on it.
 */
public interface InteractionServiceLocator {

    /** Starts an interaction: answers with the started session and the service that runs it. */
    InteractionResponse startNewInteraction(InteractionRequest request) throws SQLException, NamingException, InteractionException;

    /** The service that debugs IVR scripts of a domain. */
    RemoteDebugService getRemoteDebugService(Long domainId) throws SQLException, NamingException, RemoteException;

    /** What an interaction is started with. */
    final class InteractionRequest implements Serializable {
        private static final long serialVersionUID = 1L;

        private final Long domainId;
        private final InteractionDnis dnis;
        private final Map<VariableId, String> initVars;
        private final String clientAddress;
        private final MediaType mediaType;
        private final String backendId;

        /**
         * No field is checked, so any value except initVars may be null. initVars is copied into a
         * new map and wrapped read-only, so later changes to the map the builder held do not reach
         * the request.
         */
        private InteractionRequest(Builder builder) {
            this.domainId = builder.domainId;
            this.dnis = builder.dnis;
            this.initVars = Collections.unmodifiableMap(new HashMap<VariableId, String>(builder.initVars));
            this.clientAddress = builder.clientAddress;
            this.mediaType = builder.mediaType;
            this.backendId = builder.backendId;
        }

        public static Builder builder() {
            return new Builder();
        }

        public Long getDomainId() {
            return domainId;
        }

        public InteractionDnis getDnis() {
            return dnis;
        }

        public Map<VariableId, String> getInitVars() {
            return initVars;
        }

        public String getClientAddress() {
            return clientAddress;
        }

        public MediaType getMediaType() {
            return mediaType;
        }

        public String getBackendId() {
            return backendId;
        }

        /** Builds requests. */
        public static final class Builder {
            private Long domainId;
            private InteractionDnis dnis;
            /**
             * Starts empty, so a request built without calling initVars gets an empty map rather
             * than null.
             */
            private Map<VariableId, String> initVars = new HashMap<VariableId, String>();
            private String clientAddress;
            private MediaType mediaType;
            private String backendId;

            private Builder() {
            }

            public Builder domainId(Long domainId) {
                this.domainId = domainId;
                return this;
            }

            public Builder dnis(InteractionDnis dnis) {
                this.dnis = dnis;
                return this;
            }

            public Builder initVars(Map<VariableId, String> initVars) {
                // A null argument becomes an empty map, so build never copies null. A non-null map
                // is held by reference until build, so changes the caller makes to it before build
                // are seen.
                this.initVars = initVars == null ? new HashMap<VariableId, String>() : initVars;
                return this;
            }

            public Builder clientAddress(String clientAddress) {
                this.clientAddress = clientAddress;
                return this;
            }

            public Builder mediaType(MediaType mediaType) {
                this.mediaType = mediaType;
                return this;
            }

            public Builder backendId(String backendId) {
                this.backendId = backendId;
                return this;
            }

            /**
             * Each call makes a new request from the builder's current values, so one builder can
             * produce several requests that differ by the setters called in between.
             */
            public InteractionRequest build() {
                return new InteractionRequest(this);
            }
        }
    }

    /** A started interaction: the server's first event and the service that runs the session. */
    final class InteractionResponse implements Serializable {
        private static final long serialVersionUID = 1L;

        private final InteractionEvent<VisualIvrScript> interactionEvent;
        /**
         * Because the field is transient, Java serialization skips the service. A deserialized
         * response keeps its event but returns null from getInteractionService.
         */
        private final transient InteractionServiceMBean interactionService;

        public InteractionResponse(InteractionEvent<VisualIvrScript> interactionEvent, InteractionServiceMBean interactionService) {
            this.interactionEvent = interactionEvent;
            this.interactionService = interactionService;
        }

        public InteractionEvent<VisualIvrScript> getInteractionEvent() {
            return interactionEvent;
        }

        public InteractionServiceMBean getInteractionService() {
            return interactionService;
        }
    }
}
