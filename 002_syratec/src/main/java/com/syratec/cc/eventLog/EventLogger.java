package com.syratec.cc.eventLog;

import com.syratec.cc.interfaces.EventLoggerException;

import java.util.UUID;

/**
 * Event message logger interface
 */
public interface EventLogger {

    /**
     * Sources of log messages.
     */
    public enum Source {
        UNDEFINED(-1),
        CAMPAIGN(1),
        PROFILE(2),
        WORKFLOW(3),
        DISPOSITION(4),
        CONNECTORS(5),
        ADVANCED_CONNECTORS(6);

        /**
         * Numeric id used to store the source; the values must stay stable.
         */
        private int id;

        private Source(int id) {
            this.id = id;
        }

        public int toInt() {
            return id;
        }

        /**
         * An unknown id maps to UNDEFINED instead of throwing.
         */
        public static Source fromInt(int i) {
            for (Source s : Source.values()) {
                if (s.id == i) {
                    return s;
                }
            }
            // UNDEFINED shares the value -1 with WILDCARD.
            return Source.UNDEFINED;
        }
    }

    /**
     * If sourceId is equal to this wildcard, it means "all source ids".
     */
    public static final int WILDCARD = -1;

    /**
     * Logs a message for the given source
     * @param source of message
     * @param sourceId id of log source
     * @param message message content
     * @param details message details
     */
    public void log(EventLogger.Source source, long sourceId, String message, String details);

    /**
     * Returns log messages for given source id and filtered with other given parameters.
     * @param source Source type filter
     * @param sourceId Source id filter
     * @param fromTimestamp earliest timestamp to return
     * @param toTimestamp latest timestamp to return
     * @param uuid message UUID filter
     * @param maxCount maximum number of log messages to return
     * @return resultHolds holding log messages matching parameters and a list of skipped sources (results correct for all other sources)
     * @throws IllegalArgumentException if sourceId is set, but sourceType is not
     * @throws EventLoggerException 
     */
    public ResultHolder getLogMessages(Source source, long sourceId, long fromTimestamp, long toTimestamp, UUID uuid, int maxCount) throws IllegalArgumentException, EventLoggerException;

    /**
     * Returns the number of log messages associated with given source id.
     * @param sourceType Source type
     * @param sourceId id of log source
     * @return number of records
     * @throws EventLoggerException 
     */
    public int getRecordsCount(EventLogger.Source sourceType, long sourceId) throws EventLoggerException;

    /**
     * Shuts down Event Logger 
     */
    public void shutdownEventLogger();
}
