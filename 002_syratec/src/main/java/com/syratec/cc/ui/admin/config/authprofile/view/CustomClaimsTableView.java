/*
 * Shows custom claims in a table sorted by name, with add, edit and remove actions. Add and edit
 * open a CustomClaimParamDialogView, and on save they write the result into the table model. Each
 * model change fires a listener that calls update(), which rebuilds the rows from the model. Row
 * selection is deferred with invokeLater so that it runs after pending event-thread work.
 */
package com.syratec.cc.ui.admin.config.authprofile.view;

import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimParam;
import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimParamDialogVm;
import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimsTableData;
import com.syratec.cc.ui.admin.config.authprofile.model.CustomClaimsTableVm;
import com.syratec.cc.utils.StringComparator;
import com.syratec.inf.interfaces.NameGetter;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.Five9DialogAdapter;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.ui.tables.Five9Table;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Logger;
import com.syratec.util.StrUtils;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import javax.swing.SwingUtilities;

public class CustomClaimsTableView extends EditableTablePanelController {
    
    private static final Logger LOG = new Logger(CustomClaimsTableView.class);

    /**
     * Owner for each claim dialog that add and edit open.
     */
    private final Dialog parent;
    
    /**
     * Column 0 of each row holds the whole CustomClaimParam, which getParam and getParamRow read
     * back.
     */
    private final CustomClaimsTableData tableData;

    private final CustomClaimsTableVm model;

    public CustomClaimsTableView(Dialog parent, CustomClaimsTableVm model) {
        super(new Five9Table());
        LOG.entering("<init>", new Object[] {parent, model});

        this.parent = parent;
        this.model = model;
        // From here on, each model change rebuilds the table rows.
        model.addListener(
                new ModelListener() {
                    public void changed() {
                        update();
                    }
                }
        );

        tableData = new CustomClaimsTableData(getTable());

        update();
    }

    /**
     * Builds a new CustomClaimParam from each model value and sorts them by name with
     * StringComparator before the table rows are replaced.
     */
    private void update() {
        LOG.entering("update");
        
        final List<CustomClaimParam> list = new ArrayList<>();

        for (CustomClaimParam parameter : this.model.getValues()) {
            list.add(new CustomClaimParam(parameter));
        }
        
        Collections.sort(list, new Comparator<CustomClaimParam>() {
            @Override
            public int compare(CustomClaimParam o1, CustomClaimParam o2) {
                return StringComparator.comparator().compare(o1.getName(), o2.getName());
            }
        });
        
        tableData.updateValues(list);
    }

    protected int add(int row) {
        LOG.entering("add", new Object[] {row});
        
        // Exposes the current claim names to the default-name generator and to the dialog model.
        final Collection<String> names = CollectionDecorator.create(model.getValues(), NameGetter.<CustomClaimParam>create());
        // Builds a default name from "claim" and the existing names.
        String param = StrUtils.generateIndexedString("claim", names);

        final CustomClaimParam parameter = new CustomClaimParam(param, "");
        final CustomClaimParamDialogVm dialogModel = new CustomClaimParamDialogVm(parameter, names);
        final CustomClaimParamDialogView dialog =
                new CustomClaimParamDialogView(parent, AuthProfileMessages.Dialog.Jwt.addClaim(), dialogModel);

        dialog.setFive9DialogListener(
                new Five9DialogAdapter() {
                    public void onSave() {
                        CustomClaimParam parameter = dialogModel.getNewValue();
                        try {
                            model.addValue(parameter);
                        } catch (ModelException e) {
                            LOG.error("add", e);
                        }
                        // Runs even when addValue throws; getParamRow then finds no row with that
                        // name.
                        selectParam(parameter.getName());
                    }
                }
        );

        // selectParam defers its selection, so this is the row that is selected at the moment add
        // returns.
        return getTable().getSelectedRow();
    }

    protected int edit(int row) {
        LOG.entering("edit", new Object[] {row});
        
        // Column 0 of the table model holds the whole claim object.
        final CustomClaimParam customClaim = (CustomClaimParam) getTable().getModel().getValueAt(row, 0);

        final Collection<String> names = CollectionDecorator.create(model.getValues(), NameGetter.<CustomClaimParam>create());
        final CustomClaimParamDialogVm dialogModel = new CustomClaimParamDialogVm(customClaim, names);
        final CustomClaimParamDialogView dialog =
                new CustomClaimParamDialogView(parent, AuthProfileMessages.Dialog.Jwt.editClaim(), dialogModel);

        dialog.setFive9DialogListener(
                new Five9DialogAdapter() {
                    public void onSave() {
                        CustomClaimParam parameter = dialogModel.getNewValue();

                        // If the saved claim equals the original, it is updated in place.
                        // Otherwise the original is removed before the new one is added, so the
                        // new claim replaces the old entry rather than sitting beside it.
                        if (customClaim.equals(parameter)) {
                            model.updateValue(parameter);
                        } else {
                            model.removeValue(customClaim);
                            try {
                                model.addValue(parameter);
                            } catch (ModelException e) {
                                LOG.error("edit", e);
                            }
                        }
                        
                        selectParam(parameter.getName());
                    }
                }
        );

        return row;
    }

    /**
     * Expects at least one row index, since the deferred task reads rows[0].
     */
    protected void remove(final int[] rows) {
        LOG.entering("remove", new Object[] {rows});

        Collection<CustomClaimParam> params = new ArrayList<>(rows.length);

        // The claim objects are collected before any removal. Each removeValue fires a model
        // change that rebuilds and re-sorts the table, so the later indices would no longer point
        // at the same claims.
        for (int i : rows) {
            params.add(getParam(i));
        }

        for (CustomClaimParam parameter : params) {
            model.removeValue(parameter);
        }

        // Reselect the row at the first removed position, or the first row if it no longer exists
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        // Example: with three rows where row 2 is removed, two rows remain; 2 >= 2
                        // selects row 0. An empty table gives null, and nothing is selected.
                        CustomClaimParam parameter = getParam(rows[0] >= tableData.getRowCount() ? 0 : rows[0]);

                        if (parameter != null) {
                            selectParam(parameter.getName());
                        }
                    }
                }
        );
    }

    private CustomClaimParam getParam(int row) {
        // Indices past the end give null; negative indices are not checked.
        return row >= tableData.getRowCount() ? null : tableData.getValueAt(row, 0);
    }

    /**
     * Finds a row by exact name match with a linear scan, returning -1 if no row matches.
     */
    private int getParamRow(String param) {
        int rows = tableData.getRowCount();

        if (rows == 0) {
            return -1;
        }

        for (int row = 0; row < rows; row++) {
            CustomClaimParam responseParam = tableData.getValueAt(row, 0);

            if (responseParam.getName().equals(param)) {
                return row;
            }
        }

        return -1;
    }

    private void selectParam(final String param) {
        // Deferred so that it runs after the model-driven rebuild that the save or removal
        // started.
        SwingUtilities.invokeLater(
                new Runnable() {
                    public void run() {
                        int row = getParamRow(param);
                        getTable().getSelectionModel().setSelectionInterval(row, row);
                    }
                }
        );
    }
}
