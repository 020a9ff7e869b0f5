/*
 * Presents a named data source through the DataSource interface by looking up the real instance by
 * name in a DataSources registry and forwarding every query and update to it. Without caching,
 * each call looks the instance up again through getInstance. With caching, a task on the shared
 * ScheduledExecutorService does the lookup, stores the result in the volatile instance field, and
 * schedules itself again after retryTimeoutMs whenever the lookup throws. Until an instance is
 * known, the id, type and subtype getters answer -1 or null, and the other operations throw
 * DataSourceTransportException. scheduleRetry and getInstance share the retryFuture and instance
 * fields so that no new lookup is started while one is still pending.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.DataSource;
import com.syratec.cti.verint.datasources.DataSourceError;
import com.syratec.cti.verint.datasources.DataSourceTransportException;
import com.syratec.cti.verint.datasources.DataSources;
import com.syratec.cti.verint.datasources.Device;
import com.syratec.cti.verint.datasources.Extension;
import com.syratec.cti.verint.datasources.MemberGroup;
import com.google.common.base.Preconditions;

import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Dynamic DataSource implementation, may not have instance of actual DS.
 * If DS is already created, just use it, else get its name and look for its instance.
 *
 */

public final class ProxyDataSource implements DataSource {

    private static final Logger LOG = LoggerFactory.getLogger(ProxyDataSource.class);

    private final String dataSourceName;
    private final DataSources dataSources;
    private final ScheduledExecutorService executorService;
    /**
     * When true, the found data source is kept in instance and looked up in the background. When
     * false, getInstance queries dataSources on every call and nothing is ever scheduled.
     */
    private final boolean cache;
    /**
     * Delay in milliseconds between a failed background lookup and the next attempt. The
     * constructor check allows zero, which makes retries immediate.
     */
    private final long retryTimeoutMs;
    /**
     * Built once in the constructor from the name and the registry's own toString, so toString
     * does no string work later.
     */
    private final String toString;

    /**
     * Handle of the most recently scheduled lookup. scheduleRetry reads it to decide whether a
     * lookup is still outstanding, and the lookup task writes it from an executor thread, hence
     * volatile.
     */
    private volatile ScheduledFuture<DataSource> retryFuture = null;
    /**
     * The found data source in caching mode, null until a lookup returns one. Only the lookup task
     * assigns it, on an executor thread, while callers read it on their own threads, hence
     * volatile.
     */
    private volatile DataSource instance = null;

    public ProxyDataSource(final String dataSourceName,
                           final DataSources dataSources,
                           final boolean cache,
                           final long retryTimeoutMs,
                           final ScheduledExecutorService executorService) {
        Preconditions.checkArgument(retryTimeoutMs >= 0);
        this.dataSourceName = Objects.requireNonNull(dataSourceName);
        this.dataSources = Objects.requireNonNull(dataSources);
        this.cache = cache;
        this.retryTimeoutMs = retryTimeoutMs;
        this.executorService = Objects.requireNonNull(executorService);

        this.toString = "{proxy DS:" + dataSourceName + " using " + dataSources + "}";

        // Caching mode starts the first lookup at once, so the instance may already be there when
        // the first method is called.
        if (cache) {
            scheduleRetry(0);
        }
    }

    @Override
    public String getName() {
        return dataSourceName;
    }

    @Override
    public long getId() {
        try {
            final DataSource ds = getInstance();

            // -1 stands for "no id" both while the instance is not yet known and when the lookup
            // throws, so this getter never passes the checked exceptions on.
            return ds == null ? -1 : ds.getId();
        } catch (DataSourceError | DataSourceTransportException e) {
            LOG.error("Failed to get ID for " + dataSourceName, e);

            return -1;
        }
    }

    @Override
    public DSType getType() {
        try {
            final DataSource ds = getInstance();

            // As in getId, a missing instance or a failed lookup yields null rather than an
            // exception, and getSubType follows the same pattern.
            return ds == null ? null : ds.getType();
        } catch (DataSourceError | DataSourceTransportException e) {
            LOG.error("Failed to get type for " + dataSourceName, e);

            return null;
        }
    }

    @Override
    public String getSubType() {
        try {
            final DataSource ds = getInstance();

            return ds == null ? null : ds.getSubType();
        } catch (DataSourceError | DataSourceTransportException e) {
            LOG.error("Failed to get subtype for " + dataSourceName, e);

            return null;
        }
    }

    /**
     * This method and every forwarding method below it fail with DataSourceTransportException
     * while getInstance returns null. An instance that is not yet found therefore surfaces as the
     * same exception type as a transport failure.
     */
    @Override
    public List<MemberGroup> getAllMemberGroups() throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getAllMemberGroups();
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public List<MemberGroup> getAllMemberGroups(long start, long amount) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getAllMemberGroups(start, amount);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public MemberGroup getMemberGroupByName(String memberGroupName) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getMemberGroupByName(memberGroupName);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public List<Device> getAllDevices() throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getAllDevices();
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public List<Device> getAllDevices(long start, long amount) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getAllDevices(start, amount);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public Device getDeviceByExtension(String primaryExtension) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getDeviceByExtension(primaryExtension);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public Device getDeviceById(long extensionId) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.getDeviceById(extensionId);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public Device addDevice(String primaryExtension, Extension.RecordMode primaryRecordMode, Map<String, Extension.RecordMode> secondaryExtensionRecordMode) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.addDevice(primaryExtension, primaryRecordMode, secondaryExtensionRecordMode);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public Device update(String primaryExtension, Extension.RecordMode primaryRecordMode, Map<String, Extension.RecordMode> secondaryExtensionRecordMode) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            return ds.update(primaryExtension, primaryRecordMode, secondaryExtensionRecordMode);
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public void delete(Device device) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            ds.delete(device);

            return;
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public void delete(Extension extensions) throws DataSourceError, DataSourceTransportException {
        final DataSource ds = getInstance();

        if (ds != null) {
            ds.delete(extensions);

            return;
        }

        throw new DataSourceTransportException("DataSource instance is null for " + dataSourceName);
    }

    @Override
    public String toString() {
        return toString;
    }

    /**
     * Schedules one lookup of the named data source after the given delay, unless a lookup is
     * still pending or the instance is already known. The parameter hides the retryTimeoutMs
     * field: getInstance and the constructor pass 0 for an immediate attempt, and the failure path
     * passes the field explicitly. The method is synchronized, so checking retryFuture and
     * replacing it form one step for concurrent callers.
     */
    private synchronized void scheduleRetry(final long retryTimeoutMs) {
        if ((retryFuture == null || retryFuture.isDone()) && instance == null) {
            LOG.debug("Schedule getting DS:" + dataSourceName + " using " + dataSources + " in " + retryTimeoutMs + " ms");

            retryFuture = executorService.schedule(new Callable<DataSource>() {
                @Override
                public DataSource call() {
                    try {
                        LOG.debug("Getting DS:" + dataSourceName + " using " + dataSources);

                        DataSource dataSource = dataSources.getByName(dataSourceName);

                        // A successful lookup publishes its result to all later getInstance calls.
                        // If getByName returns null, instance stays null and nothing is
                        // rescheduled here, so the next getInstance call starts another immediate
                        // lookup.
                        instance = dataSource;

                        return dataSource;
                    } catch (DataSourceError | DataSourceTransportException e) {
                        LOG.error("Failed to get DS:" + dataSourceName + " using " + dataSources, e);

                        // reschedule
                        retryFuture = null;
                        // retryFuture is cleared first because this task's own future is not done
                        // while call() is still running, and without the reset the isDone check in
                        // scheduleRetry would skip the retry. The new attempt waits retryTimeoutMs
                        // rather than 0; with 5000, a failing registry is queried again about
                        // every five seconds.
                        scheduleRetry(ProxyDataSource.this.retryTimeoutMs);

                        return null;
                    }
                }
            }, retryTimeoutMs, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * Returns the instance to forward to. In caching mode that is the stored one, which may be
     * null while a lookup is pending. Otherwise it is a fresh lookup whose exceptions pass to the
     * caller.
     */
    DataSource getInstance() throws DataSourceError, DataSourceTransportException {
        if (cache) {
            if (instance == null) {
                scheduleRetry(0); // if there is other scheduled retry, this will not take effect
            }

            // Does not wait for the lookup it may just have scheduled, so the first calls after
            // construction or after a failure can see null even with a zero delay.
            return instance;
        }

        // Without caching, the data source is looked up on every call, so each forwarded operation
        // costs one registry lookup.
        return dataSources.getByName(dataSourceName);
    }
}
