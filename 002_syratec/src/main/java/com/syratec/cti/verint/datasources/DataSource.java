package com.syratec.cti.verint.datasources;

import java.util.List;
import java.util.Map;

/**
 * Data source.
 */
public interface DataSource {

    /**
     * Type of data source.
     */
    enum DSType {
        /**
         * DSTypeAdapter maps this enum with valueOf and toString, so the constant's name is its
         * wire form.
         */
        Phone;
    }

    /**
     * Get data source full name.
     *
     * @return Data source full name.
     */
    String getName();

    /**
     * Get data source id.
     *
     * @return Data source id.
     */
    long getId();

    /**
     * Get type of data source.
     *
     * @return Type of data source.
     */
    DataSource.DSType getType();

    /**
     * Get data source sub type.
     *
     * @return Data source sub type.
     */
    String getSubType();

    /**
     * Get all data source member groups.
     *
     * @return All member groups.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<MemberGroup> getAllMemberGroups()
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get all data source member groups.
     *
     * @param offset Pagination offset.
     * @param limit  Pagination limit.
     * @return All member groups.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<MemberGroup> getAllMemberGroups(long offset, long limit)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get data source member group by name.
     *
     * @param name Member group name.
     * @return Member group.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    MemberGroup getMemberGroupByName(String name)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get all data sources devices.
     *
     * @return All devices.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<Device> getAllDevices()
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get all data sources devices.
     *
     * @param offset Pagination offset.
     * @param limit  Pagination limit.
     * @return All devices.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    List<Device> getAllDevices(long offset, long limit)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get data source device by primary extension.
     *
     * @param primaryExtension Primary extension.
     * @return Device.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    Device getDeviceByExtension(String primaryExtension)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Get device by id.
     *
     * @param deviceId Device id.
     * @return Device.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    Device getDeviceById(long deviceId)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Add new device.
     *
     * @param primaryExtension  Primary extension.
     * @param primaryRecordMode Primary extension record mode.
     * @param secondaryExts     Secondary extensions.
     * @return Added device.
     * @throws NullPointerException           If primaryExtension or primaryRecordMode is null.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    Device addDevice(String primaryExtension, Extension.RecordMode primaryRecordMode,
                     Map<String, Extension.RecordMode> secondaryExts)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Update existing device.
     *
     * @param primaryExtension  Primary extension.
     * @param primaryRecordMode Primary extension record mode.
     * @param secondarySettings Secondary extension settings mapped by secondary extension.
     * @return Updated device.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    Device update(String primaryExtension, Extension.RecordMode primaryRecordMode,
                  Map<String, Extension.RecordMode> secondarySettings)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Delete device.
     *
     * @param device Device.
     * @throws NullPointerException           If device is null.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    void delete(Device device)
            throws DataSourceError, DataSourceTransportException;

    /**
     * Delete extension.
     *
     * @param extension Extension to delete.
     * @throws NullPointerException           If extension is null.
     * @throws DataSourceError                Operation completed with error response.
     * @throws DataSourceTransportException Some I/O error occurred.
     */
    void delete(Extension extension)
            throws DataSourceError, DataSourceTransportException;
}
