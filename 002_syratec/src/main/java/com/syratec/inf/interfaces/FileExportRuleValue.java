/*
 * Mutable carrier for one file export rule: its id, flag bits, name, modification timestamp, XML
 * filter text, list of export patterns and the record of its latest run. Callers fill it through
 * setters, and nothing is validated or defaulted, so object fields start null and the two longs
 * start at 0. Equality, hashing and the string form all read the same seven fields through the
 * getters. Two rules therefore match only when every field is equal, including each pattern in the
 * list and the last run.
 */
package com.syratec.inf.interfaces;

import java.util.List;

/**
 * Declared final, so the instanceof test in equals never meets a subclass and the comparison stays
 * symmetric.
 */
public final class FileExportRuleValue implements NamedIdObjectWithFlags<Long> {
    private static final long serialVersionUID = -1968064795163981526L;

    private Long id;
    private long flags;
    private String name;
    private long modifiedTs;
    private String filterXml;
    private List<FileExportPatternValue> patterns;
    private FileExportRuleRunValue lastRun;

    @Override
    public Long getId() {
        return id;
    }

    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof FileExportRuleValue)) return false;
        final FileExportRuleValue other = (FileExportRuleValue) o;
        // Each object field is compared null-safely: two nulls match, and a null never matches a
        // value.
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        if (this.getFlags() != other.getFlags()) return false;
        final Object this$name = this.getName();
        final Object other$name = other.getName();
        if (this$name == null ? other$name != null : !this$name.equals(other$name)) return false;
        if (this.getModifiedTs() != other.getModifiedTs()) return false;
        final Object this$filterXml = this.getFilterXml();
        final Object other$filterXml = other.getFilterXml();
        if (this$filterXml == null ? other$filterXml != null : !this$filterXml.equals(other$filterXml)) return false;
        final Object this$patterns = this.getPatterns();
        final Object other$patterns = other.getPatterns();
        // The list is compared with List.equals, so pattern order counts and each pattern's own
        // equals decides the match.
        if (this$patterns == null ? other$patterns != null : !this$patterns.equals(other$patterns)) return false;
        final Object this$lastRun = this.getLastRun();
        final Object other$lastRun = other.getLastRun();
        if (this$lastRun == null ? other$lastRun != null : !this$lastRun.equals(other$lastRun)) return false;
        return true;
    }

    /**
     * Every field feeds the hash and every field has a setter. Changing one after the object is
     * placed in a hash-based set or map leaves it in the wrong bucket.
     */
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $id = this.getId();
        // A null field adds 43 rather than 0, which keeps null distinct from values that hash to
        // 0.
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final long $flags = this.getFlags();
        // Folds the long into an int by XOR of its upper and lower halves. For example, flags
        // 0x100000001 gives 1 ^ 0x100000001 = 0x100000000, which casts to 0.
        result = result * PRIME + (int) ($flags >>> 32 ^ $flags);
        final Object $name = this.getName();
        result = result * PRIME + ($name == null ? 43 : $name.hashCode());
        final long $modifiedTs = this.getModifiedTs();
        result = result * PRIME + (int) ($modifiedTs >>> 32 ^ $modifiedTs);
        final Object $filterXml = this.getFilterXml();
        result = result * PRIME + ($filterXml == null ? 43 : $filterXml.hashCode());
        final Object $patterns = this.getPatterns();
        result = result * PRIME + ($patterns == null ? 43 : $patterns.hashCode());
        final Object $lastRun = this.getLastRun();
        result = result * PRIME + ($lastRun == null ? 43 : $lastRun.hashCode());
        return result;
    }

    public String toString() {
        return "FileExportRuleValue(id=" + this.getId() + ", flags=" + this.getFlags() + ", name=" + this.getName() + ", modifiedTs=" + this.getModifiedTs() + ", filterXml=" + this.getFilterXml() + ", patterns=" + this.getPatterns() + ", lastRun=" + this.getLastRun() + ")";
    }

    public long getFlags() {
        return flags;
    }

    public String getName() {
        return name;
    }

    public long getModifiedTs() {
        return modifiedTs;
    }

    public String getFilterXml() {
        return filterXml;
    }

    public List<FileExportPatternValue> getPatterns() {
        return patterns;
    }

    public FileExportRuleRunValue getLastRun() {
        return lastRun;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setFlags(final long flags) {
        this.flags = flags;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setModifiedTs(final long modifiedTs) {
        this.modifiedTs = modifiedTs;
    }

    public void setFilterXml(final String filterXml) {
        this.filterXml = filterXml;
    }

    public void setPatterns(final List<FileExportPatternValue> patterns) {
        this.patterns = patterns;
    }

    public void setLastRun(final FileExportRuleRunValue lastRun) {
        this.lastRun = lastRun;
    }
}
