/*
 * Holds one IVR script's editable data (name, description, data1, backup, flags, version) together
 * with its current child scripts, and records how those children changed since the last
 * cleanIvrScript call. addIvrScript, removeIvrScript and updateIvrScript edit the children and
 * keep the added, once-added, removed and updated lists consistent with each other, while the bulk
 * setters and setIvrScripts replace contents without that bookkeeping. Equality needs a non-null
 * id and also compares the script data and children; flags, backup and attributes stay out of
 * equals and hashCode.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;
import com.syratec.util.FlagsUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

/**
 * IvrScript value that tracks added, removed and updated child scripts.
 */
public class IvrScriptValue extends NamedValue implements Serializable, NamedIdObject<Long> {
    private Long id;
    private String name;
    private String description;
    private String data1;
    private String backup;
    /**
     * Bit set read and written through FlagsUtil; the mark methods below manage flags 1 to 3.
     */
    private long flags;
    private int version;
    /**
     * Current children in insertion order; duplicates can occur because addIvrScript appends
     * without checking. After the copy constructor or copyIvrScriptsFrom, this collection may be
     * shared with another instance.
     */
    private Collection<IvrScriptLightValue> IvrScripts = new ArrayList<>();

    //                      -----  BEGIN CONSTRUCTORS

    public IvrScriptValue() {
    }

    public IvrScriptValue(Long id, String name, String description, String data1, int version) {
        this(id, name, description, data1, version, 0L);
    }

    public IvrScriptValue(Long id, String name, String description, String data1, int version, long flags) {
        this.id = id;
        this.name = name;
        this.description = description;
        this.data1 = data1;
        this.version = version;
        this.flags = flags;
    }

    /**
     * Copies the fields but shares the child collection with that, so adds, removes or
     * setIvrScripts through either object show up in both. The tracking lists and attributes start
     * empty here, since the field initializers give each new instance fresh ones.
     */
    public IvrScriptValue(IvrScriptValue that) {
        this.id = that.id;
        this.name = that.name;
        this.description = that.description;
        this.data1 = that.data1;
        this.backup = that.backup;
        this.IvrScripts = that.IvrScripts;
        this.version = that.version;
        this.flags = that.flags;
    }

    //                      -----  END CONSTRUCTORS
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String param) {
        this.name = param;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String param) {
        this.description = param;
    }

    public String getData1() {
        return data1;
    }

    public void setData1(String param) {
        this.data1 = param;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getBackup() {
        return backup;
    }

    public void setBackup(String backup) {
        this.backup = backup;
    }

    public void resetBackup() {
        this.backup = null;
    }

    public long getFlags() {
        return flags;
    }

    public void setFlags(long param) {
        this.flags = param;
    }

    /**
     * Tracking since the last cleanIvrScript: added holds pending new children, onceAdded every
     * child added at any point, removed the dropped children that were not pending additions, and
     * updated the changed children that are not pending additions.
     */
    protected Collection<IvrScriptLightValue> addedIvrScripts = new ArrayList<>();
    protected Collection<IvrScriptLightValue> onceAddedIvrScripts = new ArrayList<>();
    protected Collection<IvrScriptLightValue> removedIvrScripts = new ArrayList<>();
    protected Collection<IvrScriptLightValue> updatedIvrScripts = new ArrayList<>();

    public Collection<IvrScriptLightValue> getAddedIvrScripts() {
        return addedIvrScripts;
    }

    public Collection<IvrScriptLightValue> getOnceAddedIvrScripts() {
        return onceAddedIvrScripts;
    }

    public Collection<IvrScriptLightValue> getRemovedIvrScripts() {
        return removedIvrScripts;
    }

    public Collection<IvrScriptLightValue> getUpdatedIvrScripts() {
        return updatedIvrScripts;
    }

    /**
     * Each bulk setter empties the existing list and copies the argument in, so a list obtained
     * earlier from the getter sees the new contents; the other tracking lists are not adjusted.
     */
    public void setAddedIvrScripts(Collection<IvrScriptLightValue> added) {
        addedIvrScripts.clear();
        addedIvrScripts.addAll(added);
    }

    public void setOnceAddedIvrScripts(Collection<IvrScriptLightValue> added) {
        onceAddedIvrScripts.clear();
        onceAddedIvrScripts.addAll(added);
    }

    public void setRemovedIvrScripts(Collection<IvrScriptLightValue> removed) {
        removedIvrScripts.clear();
        removedIvrScripts.addAll(removed);
    }

    public void setUpdatedIvrScripts(Collection<IvrScriptLightValue> updated) {
        updatedIvrScripts.clear();
        updatedIvrScripts.addAll(updated);
    }

    /**
     * Builds a new array on each call, never null; changing that array leaves the child collection
     * as it was.
     */
    public IvrScriptLightValue[] getIvrScripts() {
        return IvrScripts.toArray(new IvrScriptLightValue[IvrScripts.size()]);
    }

    /**
     * Clears the current collection in place, which also affects any instance sharing it, and
     * bypasses the change tracking.
     */
    public void setIvrScripts(IvrScriptLightValue[] IvrScripts) {
        this.IvrScripts.clear();
        for (int i = 0; i < IvrScripts.length; i++) {
            this.IvrScripts.add(IvrScripts[i]);
        }
    }

    public void clearIvrScripts() {
        IvrScripts.clear();
    }

    /**
     * Appends to the children, then updates tracking. A child awaiting removal leaves removed and
     * becomes a pending addition again if it was added earlier, or an update otherwise; for
     * example an existing child C removed and re-added ends only in updated. Any other child is
     * recorded once in onceAdded and once in added.
     */
    public void addIvrScript(IvrScriptLightValue added) {
        IvrScripts.add(added);
        if (removedIvrScripts.contains(added)) {
            removedIvrScripts.remove(added);
            if (onceAddedIvrScripts.contains(added)) {
                if (!addedIvrScripts.contains(added)) {
                    addedIvrScripts.add(added);
                }
            } else {
                if (!updatedIvrScripts.contains(added)) {
                    updatedIvrScripts.add(added);
                }
            }
        } else {
            if (!onceAddedIvrScripts.contains(added)) {
                onceAddedIvrScripts.add(added);
            }
            if (!addedIvrScripts.contains(added)) {
                addedIvrScripts.add(added);
            }
        }
    }

    /**
     * Removes the first matching child. Removing a pending addition just cancels it, so nothing
     * goes into removed; otherwise the child is recorded in removed once. A pending update is
     * dropped either way. Example: adding then removing N leaves N only in onceAdded.
     */
    public void removeIvrScript(IvrScriptLightValue removed) {
        IvrScripts.remove(removed);
        if (addedIvrScripts.contains(removed)) {
            addedIvrScripts.remove(removed);
        } else {
            if (!removedIvrScripts.contains(removed)) {
                removedIvrScripts.add(removed);
            }
        }
        if (updatedIvrScripts.contains(removed)) {
            updatedIvrScripts.remove(removed);
        }
    }

    /**
     * Marks a child as changed without editing the children themselves; a pending addition is not
     * also put in updated, and a pending removal is cancelled.
     */
    public void updateIvrScript(IvrScriptLightValue updated) {
        if (!updatedIvrScripts.contains(updated) && !addedIvrScripts.contains(updated)) {
            updatedIvrScripts.add(updated);
        }
        if (removedIvrScripts.contains(updated)) {
            removedIvrScripts.remove(updated);
        }
    }

    /**
     * Assigns new empty lists rather than clearing them, so lists returned earlier by the getters
     * keep their old contents; the children are untouched.
     */
    public void cleanIvrScript() {
        addedIvrScripts = new ArrayList<>();
        onceAddedIvrScripts = new ArrayList<>();
        removedIvrScripts = new ArrayList<>();
        updatedIvrScripts = new ArrayList<>();
    }

    /**
     * Shares, rather than copies, the other instance's child collection.
     */
    public void copyIvrScriptsFrom(IvrScriptValue from) {
        IvrScripts = from.IvrScripts;
    }

    /**
     * Carries only id, name and description; data1, flags, version and children are not passed on.
     */
    public IvrScriptLightValue toLightValue() {
        return new IvrScriptLightValue(id, name, description);
    }

    public String toString() {
        StringBuilder out = new StringBuilder(256);
        out.append('{');
        out.append("id=");
        out.append(getId());
        out.append(" ");
        out.append("name=");
        out.append(getName());
        out.append(" ");
        out.append("description=");
        out.append(getDescription());
        out.append(" ");
        out.append("data1=");
        out.append(getData1());
        out.append(" ");
        out.append("version=");
        out.append(getVersion());
        out.append('}');

        return out.toString();
    }

    protected boolean hasIdentity() {
        return id != null;
    }

    /**
     * An instance without an id equals only itself. Otherwise both ids must be non-null and equal
     * and isIdentical must hold, so two objects with the same id but different names or versions
     * are unequal.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!hasIdentity()) {
            return false;
        }
        if (other instanceof IvrScriptValue) {
            IvrScriptValue that = (IvrScriptValue) other;
            if (!that.hasIdentity()) {
                return false;
            }
            boolean lEquals = true;
            if (this.id == null) {
                lEquals = lEquals && (that.id == null);
            } else {
                lEquals = lEquals && this.id.equals(that.id);
            }
            lEquals = lEquals && isIdentical(that);
            return lEquals;
        }
        return false;
    }

    /**
     * Is identical (has identical non-BO data)
     */
    public boolean isIdentical(Object other) {
        // Compares name, description, data1, version and the child arrays element by element in
        // order, ignoring id, flags, backup, tracking lists and attributes.
        if (other instanceof IvrScriptValue) {
            IvrScriptValue that = (IvrScriptValue) other;
            boolean lEquals = true;
            if (this.name == null) {
                lEquals = lEquals && (that.name == null);
            } else {
                lEquals = lEquals && this.name.equals(that.name);
            }

            if (this.description == null) {
                lEquals = lEquals && (that.description == null);
            } else {
                lEquals = lEquals && this.description.equals(that.description);
            }

            if (this.data1 == null) {
                lEquals = lEquals && (that.data1 == null);
            } else {
                lEquals = lEquals && this.data1.equals(that.data1);
            }

            if (this.getIvrScripts() == null) {
                lEquals = lEquals && (that.getIvrScripts() == null);
            } else {
                lEquals = lEquals && Arrays.equals(this.getIvrScripts(), that.getIvrScripts());
            }
            lEquals &= this.version == that.version;
            return lEquals;
        }
        return false;
    }

    /**
     * Mixes the same fields that equals compares, using 17 as seed, 37 as multiplier and 0 for
     * null fields, so equal objects give equal hashes.
     */
    public int hashCode() {
        int result = 17;
        result = 37 * result + ((id != null) ? id.hashCode() : 0);
        result = 37 * result + ((name != null) ? name.hashCode() : 0);
        result = 37 * result + ((description != null) ? description.hashCode() : 0);
        result = 37 * result + ((data1 != null) ? data1.hashCode() : 0);
        result = 37 * result + ((getIvrScripts() != null) ? Arrays.hashCode(getIvrScripts()) : 0);
        result = 37 * result + version;
        return result;
    }

    // flag 1: auto updated, flag 2: auto rolled back, flag 3: rolled back forcibly
    public void markAsAutoUpdated() {
        // Every mark method writes all three of flags 1 to 3, so the most recent call alone
        // decides their state; markAsUpdatedByUser clears all three.
        this.setFlags(FlagsUtil.set(this.getFlags(), 1));
        this.setFlags(FlagsUtil.unset(this.getFlags(), 2));
        this.setFlags(FlagsUtil.unset(this.getFlags(), 3));
    }

    public void markAsAutoRolledBack() {
        this.setFlags(FlagsUtil.unset(this.getFlags(), 1));
        this.setFlags(FlagsUtil.set(this.getFlags(), 2));
        this.setFlags(FlagsUtil.unset(this.getFlags(), 3));
    }

    public void markAsRolledBackForcibly() {
        this.setFlags(FlagsUtil.unset(this.getFlags(), 1));
        this.setFlags(FlagsUtil.unset(this.getFlags(), 2));
        this.setFlags(FlagsUtil.set(this.getFlags(), 3));
    }

    public void markAsUpdatedByUser() {
        this.setFlags(FlagsUtil.unset(this.getFlags(), 1));
        this.setFlags(FlagsUtil.unset(this.getFlags(), 2));
        this.setFlags(FlagsUtil.unset(this.getFlags(), 3));
    }

    public boolean isAutoUpdated() {
        // Tests flag 1 only, so this holds from markAsAutoUpdated until another mark method or
        // setFlags changes that bit.
        return FlagsUtil.isSet(this.getFlags(), 1);
    }

    /** Client-side extras kept with the script, such as the campaigns that use it. */
    private final java.util.Map<String, Object> attributes = new java.util.HashMap<>();

    public Object getAttribute(String name) {
        return attributes.get(name);
    }

    /**
     * Returns the previous value for name, or null if there was none; attributes are not copied by
     * the copy constructor and take no part in equals or hashCode.
     */
    public Object setAttribute(String name, Object value) {
        return attributes.put(name, value);
    }
}
