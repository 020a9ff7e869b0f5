/*
 * A dialog that lists the recognizer parameters of a SpeechServerConfigurationParametersModel in a
 * table whose only action is edit. When createContentsPanel runs, it builds a
 * ParametersTableController. That controller creates the data source over the model's parameter
 * list and attaches RecognizerParametersTableModelData to the table, and only then is the data
 * source updated. Editing a row opens a modal RecognizerParameterDialog on a separate
 * RecognizerParameterModel. If the dialog is saved, its active flag and value are copied into the
 * dialog model at that row. updatePropertiesTable reloads the table from the same data source.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.WindowPersistence;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.BaseTable;
import com.syratec.util.Logger;

import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.text.MessageFormat;
import java.util.Collection;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SpeechServerConfigurationParametersDialog extends
        AbstractPanelDialog<SpeechServerConfigurationParametersModel> {
    private static final long serialVersionUID = 201623061746L;

    private static final int DIALOG_WIDTH = 400;
    private static final int DIALOG_HEIGHT = 300;

    private static final Logger LOG = new Logger(SpeechServerConfigurationParametersDialog.class);

    /**
     * Assigned only in the controller's constructor, so it is null until createContentsPanel has
     * run; updatePropertiesTable must not be called before that.
     */
    BaseAdminTableDataSource<RecognizerParameterValue> parametersTableDataSource;

    public SpeechServerConfigurationParametersDialog(Dialog parent, SpeechServerConfigurationParametersModel model) {
        super(parent, Strings.TEXT_RECOGNIZER_PARAMETERS_TITLE, model);

        init();

        setMinimumSize(new Dimension(DIALOG_WIDTH, DIALOG_HEIGHT));
        setLocationRelativeTo(getParent());

        new WindowPersistence(this, SpeechServerConfigurationParametersDialog.class);
    }

    @Override
    protected JComponent createContentsPanel() {
        LOG.entering("createContentsPanel");

        JPanel panel = new JPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();
        // Fill BOTH with weights of 1 lets the table panel take all the space as the dialog is
        // resized.
        c.fill = GridBagConstraints.BOTH;
        c.insets = UIConstants.SMALL_INSETS;
        c.weightx = 1;
        c.weighty = 1;

        ParametersTableController propTableController = new ParametersTableController();
        // Must follow the controller's construction, which is where the data source field gets its
        // value.
        parametersTableDataSource.update();
        panel.add(propTableController.getPanel(), c);

        return panel;
    }

    @Override
    protected ExceptionHandler[] getHandlers() {
        return null;
    }

    @Override
    protected void update() {
    }

    void updatePropertiesTable() {
    	parametersTableDataSource.update();
    }

    private class ParametersTableController extends EditableTablePanelController {

        ParametersTableController() {
            super(new BaseTable(), null);

            // Reads the model's list each time it is asked, so changes made through
            // updateParameter show after the next update.
            parametersTableDataSource = new BaseAdminTableDataSource<RecognizerParameterValue>() {
				@Override
				public Collection<RecognizerParameterValue> getValues() {
					return getModel().getRecognizerParameters();
				}
            };
            // The instance is not kept; its constructor runs setup against this controller's
            // table.
            new RecognizerParametersTableModelData( getTable(), parametersTableDataSource ); 

        }

        @Override
        protected void createActions() {
            createEditAction();
        }

        @Override
        protected int edit(int row) {
        	// An out-of-range row such as -1 opens no dialog and is returned unchanged.
        	if (getModel().indexInvalid( row ))
        		return row;
        	
            RecognizerParameterValue item = getModel().get(row);
            // The dialog edits a separate RecognizerParameterModel, so the row changes only if the
            // dialog is saved.
            RecognizerParameterModel model = new RecognizerParameterModel(item);
            RecognizerParameterDialog dialog = new RecognizerParameterDialog(
                            SpeechServerConfigurationParametersDialog.this,
                            MessageFormat.format(Strings.TEXT_RECOGNIZER_PARAMETER,
                                                 RecognizerParameterDialog.getName(item.getType())),
                            model);

            // Being modal, setVisible blocks until the dialog closes, so isSaved can be read right
            // after.
            dialog.setModal(true);
            dialog.setVisible(true);

            if (dialog.isSaved()) {
            	// Copies both the active flag and the value, even if only one of them was changed.
            	getModel().updateParameter( model.isActive(), model.getValue(), row );
            }

            return row;
        }

        /**
         * Unused
         */
        @Override
        protected int add(int row) {
            return 0;
        }

        @Override
        protected void remove(int[] rows) {
        }
    }
}
