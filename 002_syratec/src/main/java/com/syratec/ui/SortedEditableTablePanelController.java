package com.syratec.ui;

import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.BaseListTableModelData;
import com.syratec.ui.tables.BaseTable;
import com.syratec.ui.tables.ColumnedTableSorter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import javax.swing.JTable;

/**
 * Editable table over a list model, shown sorted; adding and editing go through createNewValue,
 * which usually opens a dialog, and check hooks may refuse an edit or a removal.
 */
public abstract class SortedEditableTablePanelController<T, TModel extends SortedEditableTablePanelController.Model<T>>
        extends EditableTablePanelController {

    /**
     * The list of values the table shows.
     */
    public static class Model<T> extends AbstractModel {

        protected final List<T> values;

        public Model(Collection<T> values) {
            // A copy, so the caller's collection is never changed; null gives an empty list.
            this.values = values != null ? new ArrayList<T>(values) : new ArrayList<T>();
        }

        /**
         * The values; changes must go through add, set and remove so listeners hear of them.
         */
        public List<T> get() {
            return values;
        }

        public T get(int index) {
            return values.get(index);
        }

        protected void add(T value) {
            values.add(value);
            notifyListeners();
        }

        protected void set(int index, T value) {
            values.set(index, value);
            notifyListeners();
        }

        protected void remove(int[] indexes) {
            // Cloned so the caller's array keeps its order.
            int[] sorted = indexes.clone();
            Arrays.sort(sorted);
            // Removed from the highest index down, so earlier removals do not shift later ones:
            // for {3, 1}, 3 goes first, then 1 still names the same row.
            for (int i = sorted.length - 1; i >= 0; i--) {
                values.remove(sorted[i]);
            }
            // One notification for the whole removal.
            notifyListeners();
        }
    }

    private TModel model;
    private BaseListTableModelData<T> tableModelData;
    private final ModelListener modelListener = new ModelListener() {
        @Override
        public void changed() {
            update();
        }
    };

    protected SortedEditableTablePanelController() {
        super(new BaseTable<T>());
    }

    protected SortedEditableTablePanelController(TModel model) {
        this();
        setModel(model);
    }

    public TModel getModel() {
        return model;
    }

    /**
     * Shows the model in the table; the table data is made by createTableModelData the first
     * time.
     */
    public void setModel(TModel model) {
        // The old model stops refreshing the table.
        if (this.model != null) {
            this.model.removeListener(modelListener);
        }
        this.model = model;
        // Made only once; later models reuse the same table data.
        if (tableModelData == null) {
            tableModelData = createTableModelData(getTable());
        }
        // The model must not be null.
        model.addListener(modelListener);
        update();
    }

    protected BaseListTableModelData<T> getTableModelData() {
        return tableModelData;
    }

    /**
     * Makes the table data and sets it up in the table, typically with a ColumnedTableSorter.
     */
    protected abstract BaseListTableModelData<T> createTableModelData(JTable table);

    /**
     * Asks for a value: a new one when oldValue is null, else an edited copy. Null means
     * cancelled.
     */
    protected abstract T createNewValue(T oldValue);

    /**
     * Refreshes the table from the model.
     */
    protected void update() {
        if (tableModelData != null && model != null) {
            tableModelData.updateValues(model.get());
        }
        // Before the panel exists there are no buttons to update, and a subclass may not be ready
        // to make its actions.
        if (isPanelCreated()) {
            updateActions();
        }
    }

    /**
     * The model row shown in the view row.
     */
    protected int modelIndex(int viewRow) {
        // Without a sorter the view and model rows are the same.
        ColumnedTableSorter<?> sorter = tableModelData == null ? null : tableModelData.getTableSorter();
        return sorter != null ? sorter.modelIndex(viewRow) : viewRow;
    }

    protected int viewIndex(int modelRow) {
        ColumnedTableSorter<?> sorter = tableModelData == null ? null : tableModelData.getTableSorter();
        return sorter != null ? sorter.viewIndex(modelRow) : modelRow;
    }

    /**
     * Throws when the row may not be edited now.
     */
    protected void checkEdit(int row) throws TablePanelControllerException {
    }

    /**
     * Throws when the row may not be removed now.
     */
    protected void checkRemove(int row) throws TablePanelControllerException {
    }

    @Override
    protected int add(int selectedRow) {
        T value = createNewValue(null);
        if (value == null) {
            return -1;
        }
        model.add(value);
        // indexOf finds the first equal value, so an equal value already in the list gives that
        // value's row.
        return viewIndex(model.get().indexOf(value));
    }

    @Override
    protected int edit(int row) {
        try {
            checkEdit(row);
        } catch (TablePanelControllerException e) {
            Five9OptionPane.showWarningDialog(getPanel(), e.getMessage(), true);
            // A refused or cancelled edit returns the same row, so the selection stays.
            return row;
        }
        int index = modelIndex(row);
        T value = createNewValue(model.get(index));
        if (value == null) {
            return row;
        }
        model.set(index, value);
        return viewIndex(index);
    }

    @Override
    protected void remove(int[] rows) {
        // Every row is checked and turned into a model index before anything is removed, since
        // removing changes the rows.
        int[] indexes = new int[rows.length];
        for (int i = 0; i < rows.length; i++) {
            try {
                checkRemove(rows[i]);
            } catch (TablePanelControllerException e) {
                Five9OptionPane.showWarningDialog(getPanel(), e.getMessage(), true);
                // One refused row cancels the whole removal; nothing has been removed yet.
                return;
            }
            indexes[i] = modelIndex(rows[i]);
        }
        model.remove(indexes);
    }
}
