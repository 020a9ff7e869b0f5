/*
 * Carries a disposition's list-level data: id, name, description, a flags word, a redial timeout,
 * the system result and a number for transfers and conferences. It can be built field by field or
 * from a PDDispositionFullValue, which copies the shared fields through getters. isSystem decides
 * the type from the id alone, and compareByTypeAndName uses it to order entries;
 * PDDispositionValueComparator wraps that method for sorting.
 */
package com.syratec.cc.interfaces;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedValue;

import java.io.Serializable;

/**
 * A disposition as lists show it: name, flags (type, DNC parameters, attributes), redial timeout
 * and, for a system disposition, the system result it stands for. System dispositions have ids
 * of 0 and below.
 */
public class PDDispositionValue extends NamedValue implements Serializable, NamedIdObject<Long> {

    private static final long serialVersionUID = 1L;

    private Long id;
    private String name;
    private String description;
    /**
     * Boxed with a default of 0L; the full constructor stores whatever it is given, null included.
     */
    private Long flags = 0L;
    private long timeout;
    private Long systemResult;
    private String numberForTransfersAndConferences;

    public PDDispositionValue() {
    }

    public PDDispositionValue(Long id, Long flags, String name, String description, long timeout, Long systemResult,
                              String numberForTransfersAndConferences) {
        this.id = id;
        this.flags = flags;
        this.name = name;
        this.description = description;
        this.timeout = timeout;
        this.systemResult = systemResult;
        this.numberForTransfersAndConferences = numberForTransfersAndConferences;
    }

    /** The list view of a full disposition. */
    public PDDispositionValue(PDDispositionFullValue full) {
        // Reads each field through the getters of full, which it inherits from this class; a null
        // full throws NullPointerException.
        this(full.getId(), full.getFlags(), full.getName(), full.getDescription(), full.getTimeout(),
             full.getSystemResult(), full.getNumberForTransfersAndConferences());
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Long getFlags() {
        return flags;
    }

    public void setFlags(Long flags) {
        this.flags = flags;
    }

    /** In ms. */
    public long getTimeout() {
        return timeout;
    }

    public void setTimeout(long timeout) {
        this.timeout = timeout;
    }

    public Long getSystemResult() {
        return systemResult;
    }

    public void setSystemResult(Long systemResult) {
        this.systemResult = systemResult;
    }

    public String getNumberForTransfersAndConferences() {
        return numberForTransfersAndConferences;
    }

    public void setNumberForTransfersAndConferences(String numberForTransfersAndConferences) {
        this.numberForTransfersAndConferences = numberForTransfersAndConferences;
    }

    public boolean isSystem() {
        // A null id counts as not system. For example, id 0 or -3 gives true and id 5 gives false.
        return id != null && id <= 0;
    }

    /** System dispositions first, then by name ignoring case. */
    public int compareByTypeAndName(PDDispositionValue other) {
        // A null other sorts before this one, which matches the comparator's nulls-first rule.
        if (other == null) {
            return 1;
        }
        // When exactly one side is system, that side comes first: a system this against a
        // non-system other gives -1, and the reverse gives 1.
        if (isSystem() != other.isSystem()) {
            return isSystem() ? -1 : 1;
        }
        // Null names compare as empty strings, so they come before any named entry of the same
        // type. For example, "alpha" against "Beta" gives a negative result because case is
        // ignored.
        String a = name == null ? "" : name;
        String b = other.name == null ? "" : other.name;
        return a.compareToIgnoreCase(b);
    }

    @Override
    public String toString() {
        // Returns null when no name is set.
        return name;
    }
}
