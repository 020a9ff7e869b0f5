package com.syratec.util;

import java.io.File;
import java.io.Serializable;
import java.util.Objects;

import com.syratec.util.interfaces.NASFileUtil;

/**
 * A file on a NAS, kept as NAS index plus the path under the NAS mount point, so it stays valid
 * wherever that NAS is mounted. {@link #toString()} gives the local path.
 */
public class NASFile implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Index of the NAS used when a NAS index is unknown.
     */
    public static final long defaultNas = 1L;

    public final Long nasId;
    public final String relativePath;

    public NASFile(Long nasId, String relativePath) {
        this.nasId = nasId;
        this.relativePath = relativePath;
    }

    /**
     * From a local path; a path on no known NAS is kept as it is.
     */
    public NASFile(String fullPath) {
        NASFileUtil util = FileUtils.getNasFileUtil();
        File file = new File(fullPath);
        // A null index means the path lies on no known NAS; the full path is then kept as
        // relativePath, and toString returns it unchanged.
        this.nasId = util.getNASIndex(file);
        this.relativePath = nasId == null ? fullPath : util.getRelativePath(file);
    }

    public Long getNasId() {
        return nasId;
    }

    public String getRelativePath() {
        return relativePath;
    }

    /**
     * The local path of the file.
     */
    @Override
    public String toString() {
        if (nasId == null) {
            return relativePath;
        }
        // The local path is rebuilt from the current mount point on every call, so one object can
        // print differently on hosts that mount the NAS elsewhere.
        return FileUtils.getNasFileUtil().getFullPath(nasId, relativePath).getPath();
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof NASFile)) {
            return false;
        }
        NASFile other = (NASFile) o;
        // Compares index and relative path, not the local path.
        return Objects.equals(nasId, other.nasId) && Objects.equals(relativePath, other.relativePath);
    }

    @Override
    public int hashCode() {
        return Objects.hash(nasId, relativePath);
    }
}
