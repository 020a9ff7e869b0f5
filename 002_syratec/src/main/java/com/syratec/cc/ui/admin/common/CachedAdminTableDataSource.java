package com.syratec.cc.ui.admin.common;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;

import java.util.List;

/**
 * Loads values lazily on first access and then keeps them; later calls never request again.
 */
public abstract class CachedAdminTableDataSource<T> extends
        BaseAdminTableDataSource<T> {

    private List<T> values = null;

    public T getValueAt(int index) {
        return getValues().get(index);
    }

    /**
     * Synchronized so concurrent first calls call requestValues only once.
     */
    synchronized public List<T> getValues() {
        if (values == null) {
            values = requestValues();
        }
        return values;
    }

    public abstract void saveValues() throws ValidateException;

    protected abstract List<T> requestValues();

}
