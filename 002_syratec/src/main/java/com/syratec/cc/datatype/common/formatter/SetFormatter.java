package com.syratec.cc.datatype.common.formatter;

import com.syratec.cc.datatype.common.validator.exceptions.NotFromSetException;
import com.syratec.cc.datatype.common.validator.exceptions.SingleSelectionException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Fields whose values are picked from predefined items (SET: one item, MULTISET: several). The
 * database text is the picked items' database texts joined by {@link #SEPARATOR}; each item is
 * converted by the formatter of the field's data type.
 */
public class SetFormatter extends Formatter<Collection<String>> {

    public static final String SEPARATOR = ";";

    @SuppressWarnings("rawtypes")
    private final Formatter itemFormatter;
    private final Collection<String> items;
    private final boolean multiple;

    /**
     * @param itemFormatter the formatter of the field's data type
     * @param items the database texts of the predefined items
     * @param multiple true when several items may be picked
     */
    public SetFormatter(Formatter<?> itemFormatter, Collection<String> items, boolean multiple) {
        this.itemFormatter = itemFormatter;
        // Copied so that later changes to the caller's collection do not alter what check accepts.
        this.items = new ArrayList<String>(items);
        this.multiple = multiple;
    }

    /** The database texts of the picked items. */
    @Override
    public Collection<String> convertFromDB(String dbValue) throws ValidateException {
        List<String> result = new ArrayList<String>();
        // Null or empty text gives an empty list, never null.
        if (dbValue != null && !dbValue.isEmpty()) {
            // Limit -1 keeps empty items, e.g. "a;;b" gives "a", "", "b". Nothing here checks
            // them.
            for (String item : dbValue.split(SEPARATOR, -1)) {
                result.add(item);
            }
        }
        return result;
    }

    @Override
    public String formatToDB(Collection<String> value) throws ValidateException {
        if (value == null) {
            return null;
        }
        // Rejects several items in a single set, and items outside the predefined list.
        check(value);
        // Items are joined without escaping, so an item holding ";" reads back as two.
        return String.join(SEPARATOR, value);
    }

    /** Reads picked items typed by a user, separated by {@link #SEPARATOR}. */
    @SuppressWarnings("unchecked")
    @Override
    public Collection<String> convertFromUI(String uiValue) throws ValidateException {
        List<String> result = new ArrayList<String>();
        if (isEmpty(uiValue)) {
            return result;
        }
        for (String item : uiValue.split(SEPARATOR)) {
            // Each item goes through the item formatter to its database form, so a typed "1,000"
            // matches a stored "1000".
            Object value = itemFormatter.convertFromUI(item.trim());
            result.add(itemFormatter.formatToDB(value));
        }
        // Checked after conversion so that the comparison is between database forms.
        check(result);
        return result;
    }

    /** The picked items as users see them, separated by ", ". */
    @SuppressWarnings("unchecked")
    @Override
    public String formatToUI(Collection<String> value) {
        if (value == null) {
            return "";
        }
        List<String> texts = new ArrayList<String>(value.size());
        for (String item : value) {
            try {
                texts.add(itemFormatter.formatToUI(itemFormatter.convertFromDB(item)));
            } catch (ValidateException e) {
                // Items the item formatter rejects are shown raw.
                texts.add(item);
            }
        }
        return String.join(", ", texts);
    }

    /** The picked items as values of the field's data type. */
    public Collection<Object> getPureValuesFromDB(String dbValue) throws ValidateException {
        List<Object> result = new ArrayList<Object>();
        for (String item : convertFromDB(dbValue)) {
            result.add(itemFormatter.convertFromDB(item));
        }
        return result;
    }

    /** The database text of picked items given as values of the field's data type. */
    @SuppressWarnings("unchecked")
    public String formatToDBfromPureValues(Collection<Object> values) throws ValidateException {
        if (values == null) {
            return null;
        }
        List<String> texts = new ArrayList<String>(values.size());
        for (Object value : values) {
            texts.add(itemFormatter.formatToDB(value));
        }
        return formatToDB(texts);
    }

    @Override
    public void visit(FormatterVisitor visitor) throws ValidateException {
        visitor.accept(this);
    }

    private void check(Collection<String> picked) throws ValidateException {
        if (!multiple && picked.size() > 1) {
            throw new SingleSelectionException(picked, String.join(SEPARATOR, picked));
        }
        // An empty item list accepts any value.
        if (!items.isEmpty()) {
            for (String item : picked) {
                if (!items.contains(item)) {
                    throw new NotFromSetException(item);
                }
            }
        }
    }
}
