package com.syratec.cti.verint.datasources;

import java.util.List;

/**
 * Verint Authentication member group.
 */
public interface MemberGroup {

    /**
     * Type of member group.
     */
    enum MGType {
        /**
         * As with RecordMode, the display string is what toString gives and what from matches on.
         */
        COMPLIANCE_STATION_EXTENSION_GROUP("Compliance Station Extension Group"),
        COMPLIANCE_TRUNK_SPAN("Compliance Trunk Span"),
        DEDICATED_EXTENSION_POOL("Dedicated Extension Pool"),
        EXTENSION_RECORDING_RESOURCE("Extension Recording Resource"),
        GATEWAY_SIDE_CORRELATION_POOL("Gateway Side Correlation Pool"),
        IP_EXTENSION_POOL("IP Extension Pool"),
        MULTIPLE_REGISTRATION_EXTENSION_POOL("Multiple Registration Extension Pool"),
        SELECTIVE_EXTENSION_POOL("Selective Extension Pool"),
        TRUNK_SPAN_RECORDING_RESOURCE("Trunk Span Recording Resource");

        private final String value;

        MGType(final String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }

        @Override
        public String toString() {
            return this.value;
        }

        /**
         * Returns member group type from string value.
         * @param value Value.
         * @return Member group type.
         */
        public static MGType from(String value) {
            // Compares the value field directly. An unmatched string or null gives null, so
            // callers must handle a null type.
            for (MGType configEnum : values()) {
                if (configEnum.value.equals(value)) {
                    return configEnum;
                }
            }
            return null;
        }
    }

    /**
     * Get member group name.
     *
     * @return Member group full name.
     */
    String getName();

    /**
     * Get member group id.
     *
     * @return Member group id.
     */
    long getId();

    /**
     * Get member group type.
     *
     * @return Member group type.
     */
    MGType getType();

    /**
     * Get all assigned devices to member group.
     *
     * @return All member group assigned devices.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<Device> getAssignedDevices()
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get all assigned devices to member group.
     *
     * @param offset Pagination offset.
     * @param limit  Pagination limit.
     * @return All assigned to member group devices.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<Device> getAssignedDevices(long offset, long limit)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Assign device to member group.
     *
     * @param device Device to assign to member group.
     * @throws NullPointerException           If device is null.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    void assign(Device device)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Unassign device from member group.
     *
     * @param device Device to unassign from member group.
     * @throws DataSourceError                Throws if operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    void unassign(Device device)
            throws DataSourceError, DataSourceTransportException;
}
