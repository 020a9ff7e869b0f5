package com.syratec.cc.ui;

import java.util.Collection;

/**
 * Model of a selection of values out of the available ones.
 */
public interface ValueSelectionModel<T> {

    /** Whether one value or many values may be chosen. */
    enum Mode {
        ONE_VALUE, MANY_VALUES
    }

    /** How rows may be selected in the list that shows the values. */
    enum SelectionMode {
        /**
         * Named like the modes of javax.swing.ListSelectionModel.
         */
        SINGLE_SELECTION, SINGLE_INTERVAL_SELECTION, MULTIPLE_INTERVAL_SELECTION
    }

    /**
     * The chosen values, as distinct from getAvailableValues, which returns those offered.
     */
    Collection<? extends T> getValues();

    Collection<? extends T> getAvailableValues();

    void addValues(Collection<? extends T> values);

    void removeValues(Collection<? extends T> values);

    Mode getMode();

    SelectionMode getSelectionMode();
}
