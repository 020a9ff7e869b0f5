package com.syratec.cc.ui.tables;

import java.lang.ref.WeakReference;

import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.util.ValueTranslator;

/**
 * Table model data whose rows come from a {@link TableDataSource}: it reads the values when
 * created and again whenever the source reports a change.
 */
public abstract class DataSourcedTableModelData<T> extends BaseListTableModelData<T> {

    private final TableDataSource<? extends T> dataSource;
    private final ValueTranslator<T, Object> idTranslator;
    /** Held here because the source keeps only a weak reference to it. */
    private final Runnable updater = new Runnable() {
        @Override
        public void run() {
            valuesUpdated();
        }
    };

    protected DataSourcedTableModelData(TableDataSource<? extends T> dataSource) {
        this(dataSource, null);
    }

    /**
     * @param idTranslator gives the identity of a row's value, so that a row stays selected when
     *        the values are read again; null when the values themselves are the identity
     */
    protected DataSourcedTableModelData(TableDataSource<? extends T> dataSource, ValueTranslator<T, Object> idTranslator) {
        this.dataSource = dataSource;
        this.idTranslator = idTranslator;
        // Field initializers have run by now, so updater is set. The listener lasts as long as
        // this model holds updater.
        dataSource.addListener(new WeakReference<Runnable>(updater));
        // Runs inside the constructor, before any subclass constructor body. Subclass fields are
        // still unset while the first values are read.
        updateValues(dataSource.getValues());
    }

    public TableDataSource<? extends T> getDataSource() {
        return dataSource;
    }

    public ValueTranslator<T, Object> getIdTranslator() {
        return idTranslator;
    }

    /**
     * Translates the values of a column into what is shown and filtered on; null when the
     * column shows the value as it is.
     */
    public ValueTranslator<T, Object> getValueTranslator(int columnModelIndex) {
        // The default for every column. Subclasses override it for the columns that translate.
        return null;
    }

    /** The index in the values of the row shown at the given view index. */
    public int getModelIndex(int viewIndex) {
        // A sorter, when set, takes precedence over the table's row sorter. Without a table, view
        // and model indices are the same.
        if (getTableSorter() != null) {
            return getTableSorter().modelIndex(viewIndex);
        }
        return getTable() == null ? viewIndex : getTable().convertRowIndexToModel(viewIndex);
    }

    /** Reads the values from the source again. */
    public void valuesUpdated() {
        updateValues(dataSource.getValues());
    }

    /** Called when the source's values were changed. */
    public void update() {
        // The same as valuesUpdated: the whole collection is read again.
        valuesUpdated();
    }
}
