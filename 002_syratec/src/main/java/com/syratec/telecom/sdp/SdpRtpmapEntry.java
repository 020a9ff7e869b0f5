/*
 * Pairs a media format token with its rtpmap data. The standard equals and hashCode look only at
 * the format, compared without regard to case. As a result, hash-based collections treat two
 * entries for the same format as one even when their data differ. fullEquals and fullHashCode also
 * take the data into account, for callers that need an exact match.
 */
package com.syratec.telecom.sdp;

import java.io.Serializable;

public class SdpRtpmapEntry implements Serializable {
    private static final long serialVersionUID = 9036499511025718989L;
    public final String fmt;
    public final SdpRtpmapData data;

    public SdpRtpmapEntry(String fmt, SdpRtpmapData data) {
        this.fmt = fmt;
        this.data = data;
    }

    public String getFmt() {
        return fmt;
    }

    public SdpRtpmapData getData() {
        return data;
    }

    /**
     * The format is lowercased before hashing to match equalsIgnoreCase in equals, so "PCMU" and
     * "pcmu" get the same hash.
     */
    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fmt == null) ? 0 : fmt.toLowerCase().hashCode());
        return result;
    }

    /**
     * Adds the data's own hash on top of the format hash, so entries that differ only in data
     * usually land in different buckets.
     */
    public int fullHashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((fmt == null) ? 0 : fmt.toLowerCase().hashCode());
        result = prime * result + ((data == null) ? 0 : data.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || !(o instanceof SdpRtpmapEntry)) {
            return false;
        } else {
            return fmt == null ? true : fmt.equalsIgnoreCase(((SdpRtpmapEntry)o).fmt);
        }
    }

    /**
     * Compares the data with its own equals, where null matches only null, and then applies the
     * same format check as equals.
     */
    public boolean fullEquals(Object o) {
        if (o == null || !(o instanceof SdpRtpmapEntry)) {
            return false;
        } else {
            SdpRtpmapEntry other = (SdpRtpmapEntry)o;
            if (data == null) {
                if (other.data != null) {
                    return false;
                }
            } else if (!data.equals(other.data)) {
                return false;
            }
            return fmt == null ? true : fmt.equalsIgnoreCase(((SdpRtpmapEntry)o).fmt);
        }
    }
}
