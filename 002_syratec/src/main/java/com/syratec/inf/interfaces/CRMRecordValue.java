package com.syratec.inf.interfaces;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

/**
 * A contact record: its id and the values of its fields, by field name.
 */
public class CRMRecordValue implements Serializable, Cloneable {
    private static final long serialVersionUID = 1L;

    /** The fields holding the contact's phone numbers, in order. */
    public static final String[] NUMBER_FIELDS = {"number1", "number2", "number3"};

    /** The system fields every contact table has. */
    public static final String[] DEFAULT_COLS = {"number1", "number2", "number3", "first_name", "last_name",
        "company", "street", "city", "state", "zip"};

    private Long recordID;
    private Map<String, String> attributes = new HashMap<String, String>();
    /**
     * One mark for each entry of NUMBER_FIELDS, at the same index; all are false for a new record.
     */
    private boolean[] numbersInDnc = new boolean[NUMBER_FIELDS.length];

    public CRMRecordValue() {
    }

    /** How a record is named in messages and logs. */
    public static String displayForRecord(CRMRecordValue record) {
        // E.g. id 7 gives "contact record #7"; a record with no id gives "contact record #null".
        return record == null ? "contact record <none>" : "contact record #" + record.getRecordID();
    }

    public Long getRecordID() {
        return recordID;
    }

    public void setRecordID(Long recordID) {
        this.recordID = recordID;
    }

    /** The field values, by field name. */
    public Map<String, String> getAttributes() {
        return attributes;
    }

    /** The value of the field; the same as {@link #getField(String)}. */
    public String getAttribute(String name) {
        return attributes.get(name);
    }

    /** Drops the field from the record. */
    public void removeAttribute(String name) {
        attributes.remove(name);
    }

    public String getField(String name) {
        return attributes.get(name);
    }

    public void setField(String name, String value) {
        attributes.put(name, value);
    }

    /** The phone number in the number field of the given index. */
    public String getNumber(int index) {
        // The index must be 0 to NUMBER_FIELDS.length - 1; other values throw
        // ArrayIndexOutOfBoundsException.
        return getField(NUMBER_FIELDS[index]);
    }

    /** Whether the number of the given index is on the do-not-call list. */
    public boolean isNumberInDnc(int index) {
        return numbersInDnc[index];
    }

    public void setNumberInDnc(int index, boolean inDnc) {
        numbersInDnc[index] = inDnc;
    }

    /** The number of characters of all field values together. */
    public int getFieldsTotalLength() {
        int length = 0;
        for (String value : attributes.values()) {
            // Null values count as zero characters.
            if (value != null) {
                length += value.length();
            }
        }
        return length;
    }

    /**
     * A record with this record's id and only the fields whose values differ from the original's
     * (a field the original has and this one lacks comes with a null value).
     */
    public CRMRecordValue diff(CRMRecordValue original) {
        // The original must not be null. E.g. this {a=1, b=2} against the original {a=1, c=3}
        // gives {b=2, c=null}. Do-not-call marks are not carried over.
        CRMRecordValue result = new CRMRecordValue();
        result.recordID = recordID;
        for (Map.Entry<String, String> entry : attributes.entrySet()) {
            if (!Objects.equals(entry.getValue(), original.getField(entry.getKey()))) {
                result.setField(entry.getKey(), entry.getValue());
            }
        }
        for (String name : original.getAttributes().keySet()) {
            if (!attributes.containsKey(name)) {
                result.setField(name, null);
            }
        }
        return result;
    }

    /** Takes the id, field values and do-not-call marks of the other record. */
    public void update(CRMRecordValue other) {
        // A null other leaves this record unchanged.
        if (other == null) {
            return;
        }
        recordID = other.recordID;
        // Copies, so later changes to the other record do not show here.
        attributes = new HashMap<String, String>(other.attributes);
        numbersInDnc = other.numbersInDnc.clone();
    }

    /** A copy with its own field values and do-not-call marks. */
    @Override
    public CRMRecordValue clone() {
        try {
            // super.clone shares the map and the array, so both are replaced by copies. The id is
            // an immutable Long and may be shared.
            CRMRecordValue copy = (CRMRecordValue) super.clone();
            copy.attributes = new HashMap<String, String>(attributes);
            copy.numbersInDnc = numbersInDnc.clone();
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new AssertionError(e);
        }
    }

    @Override
    public String toString() {
        return displayForRecord(this) + " " + attributes;
    }
}
