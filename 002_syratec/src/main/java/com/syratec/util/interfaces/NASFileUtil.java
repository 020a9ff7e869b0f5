package com.syratec.util.interfaces;

import java.io.File;

/**
 * Splits local paths into the NAS they lie on and the path relative to its mount point.
 */
public interface NASFileUtil {

    /**
     * The index of the NAS holding the path, or null when the path is on no known NAS.
     */
    Long getNASIndex(File fullPath);

    /**
     * The path relative to the mount point of its NAS (the whole path when on no known NAS).
     */
    String getRelativePath(File fullPath);

    /**
     * The local path of a file given by NAS index and relative path.
     */
    File getFullPath(long nasIndex, String relativePath);
}
