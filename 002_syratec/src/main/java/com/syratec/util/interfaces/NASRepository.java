package com.syratec.util.interfaces;

import java.io.File;
import java.util.Collection;

import com.syratec.util.NASValue;

/**
 * The known NAS mount points, looked up by index or by a path under a mount point.
 */
public interface NASRepository {

    /**
     * Adds one NAS to the known set; resetNASValues replaces the whole set instead.
     */
    void addNAS(NASValue value);

    /**
     * The NAS whose mount point holds the path, or null.
     */
    NASValue getNAS(File fullPath);

    /**
     * The NAS with the index, or the default NAS when there is none.
     */
    NASValue getNAS(long nasIndex);

    /**
     * Replaces all known NASes.
     */
    void resetNASValues(Collection<NASValue> values);
}
