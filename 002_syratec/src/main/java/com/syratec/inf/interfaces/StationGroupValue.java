/*
 * Serializable snapshot of a station group whose fields are all set once in the constructor and
 * have no setters. It carries the group's id, name, flag bits, MAC, serial number and its stations
 * as StationValue objects.
 */
package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;

/**
 * A station group: a phone device (by MAC address and serial number) with its stations.
 */
public class StationGroupValue implements NamedIdObject<Long>, Serializable {
    private static final long serialVersionUID = 1L;

    private final Long id;
    private final String name;
    private final long flags;
    private final String mac;
    private final String serialNum;
    private final Collection<StationValue> stations;

    public StationGroupValue(Long id, String name, long flags, String mac, String serialNum,
            Collection<StationValue> stations) {
        this.id = id;
        this.name = name;
        this.flags = flags;
        this.mac = mac;
        this.serialNum = serialNum;
        // Copies the given stations into a new list, so later changes to the caller's collection
        // do not show here; a null argument gives an empty list, so getStations never returns
        // null.
        this.stations = stations == null ? new ArrayList<StationValue>() : new ArrayList<StationValue>(stations);
    }

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    /** Bit 0 marks a disabled group. */
    public long getFlags() {
        return flags;
    }

    public String getMac() {
        return mac;
    }

    public String getSerialNum() {
        return serialNum;
    }

    /**
     * Returns the internal list itself, so a caller that adds or removes stations through it
     * changes this value even though the field is final.
     */
    public Collection<StationValue> getStations() {
        return stations;
    }
}
