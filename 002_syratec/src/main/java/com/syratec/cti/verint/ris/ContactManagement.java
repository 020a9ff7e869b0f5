/*
 * Contract for sending one contact event with agent, device, user data, correlation, restart and
 * media details, with results going to a ResponseHandler. RestartSession is the flag type this
 * request uses.
 */
package com.syratec.cti.verint.ris;

import java.util.Map;

public interface ContactManagement {

    void sendRequest(
            ContactEvent event,
            String agentID,
            String agentDataSource,
            String deviceID,
            String deviceDataSource,
            Map<String, String> userData,
            String correlationKey,
            String correlationValue,
            RestartSession restartSession,
            MediaType mediaType,
            String sessionID,
            ResponseHandler responseHandler) throws ContactManagementException;

    /**
     * Has exactly two constants, one for each boolean value.
     */
    public enum RestartSession {
        TRUE(true),
        FALSE(false);

        private final boolean value;

        private RestartSession(boolean value) {
            this.value = value;
        }

        /**
         * Gives the lowercase "true" or "false" rather than the constant names TRUE and FALSE.
         */
        @Override
        public String toString() {
            return Boolean.toString(value);
        }
    }
}
