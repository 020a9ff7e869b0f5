/*
 * Drives the grid of per-application customization values. Only an edit action is created, and add
 * and remove do nothing. Editing a row opens a modal dialog on a new model built from that row's
 * value, then refreshes the data source. persistTableData hands the cached values to the data
 * source's save, which may throw a ValidateException.
 */
package com.syratec.cc.ui.admin.config.toolkit.controller;

import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.cc.interfaces.WebCustomizationValue;
import com.syratec.cc.ui.admin.common.CachedAdminTableDataSource;
import com.syratec.cc.ui.admin.config.toolkit.model.DesktopToolkitDialogModel;
import com.syratec.cc.ui.admin.config.toolkit.model.DesktopToolkitGridDataSource;
import com.syratec.cc.ui.admin.config.toolkit.model.DesktopToolkitGridTableModelData;
import com.syratec.cc.ui.admin.config.toolkit.view.DesktopToolkitDialog;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.inf.interfaces.WebApplication;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.util.Logger;

public class DesktopToolkitGridController extends EditableTablePanelController {

    private static final Logger LOG = new Logger(DesktopToolkitGridController.class);
    private final CachedAdminTableDataSource<WebCustomizationValue> dataSource;

    DesktopToolkitGridController(DesktopToolkitGridDataSource dataSource) {
        super(null, Strings.DESKTOP_TOOLKIT_TABLE_TITLE);
        this.dataSource = dataSource;
        // The instance is not kept; its constructor attaches a sorter and column widths to this
        // table.
        new DesktopToolkitGridTableModelData(getTable(), dataSource);
    }

    @Override
    protected void createActions() {
        createEditAction();
    }


    void persistTableData() throws ValidateException {
        LOG.entering("persistTableData");

        dataSource.saveValues();

    }

    protected int add(int position) {
        return position;
    }

    @Override
    protected int edit(int position) {
        LOG.entering("edit");

        // The dialog is made modal before it is shown, so update runs once it closes and picks up
        // whatever the dialog model wrote into the row's value.
        showDialog(dataSource.getValueAt(position));
        dataSource.update();
        return position;
    }

    protected void remove(int[] selected) {

    }

    DesktopToolkitDialog createDialog(String title, DesktopToolkitDialogModel model) {
        return new DesktopToolkitDialog(getPanel().getTopLevelAncestor(), title, model);
    }

    private void showDialog(WebCustomizationValue val) {
        LOG.entering("showDialog");

        DesktopToolkitDialogModel model = new DesktopToolkitDialogModel(val);
        DesktopToolkitDialog view = createDialog(WebApplication.getAppName(val.getAppId()), model);
        // Each dialog gets its own model and controller, so no edit state carries over between
        // rows.
        view.setListener(new DesktopToolkitDialogController(view, model));
        view.setModal(true);
        view.setVisible(true);
    }

}
