package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.PhoneUtils;
import com.syratec.inf.interfaces.CRMFieldDataType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.collections15.Transformer;

/**
 * One predefined value of a list field, as kept in a SET or MULTISET restriction: its id, its
 * position in the list, whether it may still be picked, and its value in database form. The
 * restriction text is "id;orderId;enabled;value".
 */
public class SetItem implements Serializable {
    private static final long serialVersionUID = 1L;

    private static final String SEPARATOR = ";";

    /** Orders items by their position in the list. */
    public static final Comparator<SetItem> ORDER_COMPARATOR = new Comparator<SetItem>() {
        @Override
        public int compare(SetItem o1, SetItem o2) {
            // Long.compare avoids the overflow that subtracting order ids could give.
            return Long.compare(o1.getOrderId(), o2.getOrderId());
        }
    };

    private long id;
    private long orderId;
    /**
     * Items made by the no-argument constructor start enabled.
     */
    private boolean enabled = true;
    private String value;

    public SetItem() {
    }

    public SetItem(SetItem other) {
        this(other.id, other.orderId, other.enabled, other.value);
    }

    public SetItem(long id, long orderId, String value) {
        this(id, orderId, true, value);
    }

    public SetItem(long id, long orderId, boolean enabled, String value) {
        this.id = id;
        this.orderId = orderId;
        this.enabled = enabled;
        this.value = value;
    }

    /** Reads the text of a SET or MULTISET restriction. */
    public static SetItem createFromDB(String dbValue) {
        if (dbValue == null) {
            throw new IllegalArgumentException("no list item");
        }
        // Limit 4 leaves any further ';' in the value, e.g. "7;2;1;a;b" gives id 7, order 2, value
        // "a;b".
        String[] parts = dbValue.split(SEPARATOR, 4);
        if (parts.length < 4) {
            // a bare value, as older lists kept it
            return new SetItem(0, 0, true, dbValue);
        }
        try {
            // "1", or "true" in any case, enables the item; anything else disables it.
            return new SetItem(Long.parseLong(parts[0]), Long.parseLong(parts[1]), "1".equals(parts[2])
                    || Boolean.parseBoolean(parts[2]), parts[3]);
        } catch (NumberFormatException e) {
            // A non-numeric id or order makes the whole text the value, with id 0 and order 0.
            return new SetItem(0, 0, true, dbValue);
        }
    }

    /**
     * Reads the text of a SET or MULTISET restriction into the given item, which is reused
     * across calls; a new item is made when it is null.
     */
    public static SetItem createFromDB(String dbValue, SetItem item) {
        // Parsed first, so a null text throws before the given item is touched.
        SetItem read = createFromDB(dbValue);
        if (item == null) {
            return read;
        }
        item.id = read.id;
        item.orderId = read.orderId;
        item.enabled = read.enabled;
        item.value = read.value;
        return item;
    }

    /** The text of the restriction that keeps this item. */
    public String getDBValue() {
        // Written in the form createFromDB reads. A null value is written as "" and reads back as
        // "".
        return id + SEPARATOR + orderId + SEPARATOR + (enabled ? "1" : "0") + SEPARATOR + (value == null ? "" : value);
    }

    /** The values of the given items in their order, as the default value of a list field. */
    public static String getValue(Collection<SetItem> items) {
        // Sorted on a copy, so the caller's collection keeps its order. Items with equal order ids
        // keep their given order.
        List<SetItem> sorted = new ArrayList<SetItem>(items);
        Collections.sort(sorted, ORDER_COMPARATOR);
        List<String> values = new ArrayList<String>(sorted.size());
        for (SetItem item : sorted) {
            values.add(item.getValue());
        }
        return String.join(SetFormatter.SEPARATOR, values);
    }

    /** The value as users see it in a field of the given type. */
    @SuppressWarnings("unchecked")
    public String formatToUI(CRMFieldDataType type, PhoneUtils.NumberFormat nf) {
        @SuppressWarnings("rawtypes")
        Formatter formatter = FormatterFactory.create(type, Collections.emptyList(), nf);
        try {
            return formatter.formatToUI(formatter.convertFromDB(value));
        } catch (ValidateException e) {
            // A value the formatter rejects is shown as stored.
            return value;
        }
    }

    /** Turns items into the text users see for them in a field of the given type. */
    public static Transformer<SetItem, String> createUITransformer(final CRMFieldDataType type, final PhoneUtils.NumberFormat nf) {
        return new Transformer<SetItem, String>() {
            @Override
            public String transform(SetItem item) {
                return item == null ? "" : item.formatToUI(type, nf);
            }
        };
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getOrderId() {
        return orderId;
    }

    public void setOrderId(long orderId) {
        this.orderId = orderId;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    public String toString() {
        return value;
    }
}
