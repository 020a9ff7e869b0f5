/*
 * Builds the Events tab of the autorule editor: an expression editor for the rule model on top,
 * and an editable table of the rule's triggers below it. Add and edit open a modal EventDialog.
 * When the dialog yields a new trigger, the rule model is changed and the table's data source is
 * refreshed so the rows reread the model. Remove collects the selected triggers and removes them
 * from the model in one call.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.common.expression.ExpressionController;
import com.syratec.cc.ui.common.expression.ExpressionModel;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.cc.workflow.Trigger;
import com.syratec.cc.workflow.triggers.CampaignSleepingTrigger;
import com.syratec.i18n.Translator;
import com.syratec.ui.EditableTablePanelController;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.EmptyExceptionHandler;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.Five9Table;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * Controller for Events tab.
 * 
 */
class EventTabController extends AbstractTabController<AutoRuleModel> {
    private static final Logger LOG = new Logger(EventTabController.class);

    /**
     * Creates controller having specified model.
     * @param model model
     */
    protected EventTabController(AutoRuleModel model) {
        super(Strings.CAPTION_AR_EVENTS, model);
        LOG.entering("<init>", model);
        setPanel(createPanel());
        update();
    }

    /** {@inheritDoc} */
    @Override
    protected void update() {
    }

    /** {@inheritDoc} */
    @Override
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[]{new EmptyExceptionHandler(EmptyTriggerSetModelException.class)};
    }

    
    private JPanel createPanel() {
        JPanel panel = new JPanel(new BorderLayout());
        // The cast requires the AutoRuleModel passed in to also be an ExpressionModel; otherwise
        // building the tab fails with a ClassCastException.
        ExpressionController controller = new ExpressionController((ExpressionModel) getModel());
        JPanel expressionPanel = controller.getPanel();
        expressionPanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        panel.add(expressionPanel, BorderLayout.NORTH);
        TableController tableController = new TableController(this);
        JPanel tablePanel = tableController.getPanel();
        tablePanel.setBorder(new EmptyBorder(UIConstants.INSETS));
        panel.add(tablePanel, BorderLayout.CENTER);
        return panel;
    }
    
    private static class TableController extends EditableTablePanelController {
        private static final Logger LOG = new Logger(TableController.class);
        private final EventTabController parent;
        private final TableDataSourceImpl tableDataSource;

        private static class TriggerTable extends Five9Table {
            @Override public String getToolTipText(MouseEvent e) {
                // With no row under the pointer rowAtPoint gives -1, and no tooltip is shown.
                int rowIndex = rowAtPoint(e.getPoint());
                if (rowIndex < 0) {
                    return null;
                }
                // The tooltip text is ParameterizedEvent's hint view of the trigger held in that
                // row.
                Trigger trigger = (Trigger) getModel().getValueAt(rowIndex, 0);
                ParameterizedEvent event = new ParameterizedEvent(trigger);
                return event.getHintView();
            }
        }
        
        TableController(EventTabController parent) {
            super(new TriggerTable(), Translator.label(Strings.TEXT_AR_EVENTS));
            this.parent = parent;
            this.tableDataSource = new TableDataSourceImpl(parent.getModel());
            // Its constructor calls setup with the table and the column widths, so no reference to
            // it is kept here.
            new TableModelData(tableDataSource, getTable());
        }

        protected int edit(int row) {
            LOG.entering("edit", row);
            Trigger trigger = (Trigger) getTable().getValueAt(row, 0);
            EventDialogModel dialogModel = new EventDialogModel(trigger);
            // The cast requires the tab to sit inside a Dialog window. Because the dialog is
            // modal, setVisible blocks until it closes, and only then is the new value read.
            EventDialog dialog = new EventDialog((Dialog) UIUtils.getWindowForComponent(parent.getPanel()), dialogModel);
            dialog.setModal(true);
            dialog.setVisible(true);
            Trigger newTrigger = dialogModel.getNewValue();
            // A null new value means the dialog produced no trigger, and the rule stays unchanged.
            // Otherwise replaceTrigger receives both the trigger shown in the row and its
            // successor.
            if(newTrigger != null) {
                AutoRuleModel model = parent.getModel();
                model.replaceTrigger(trigger, newTrigger);
                tableDataSource.update();
            }
            return row;
        }

        protected int add(int row) {
            LOG.entering("add", row);
            // New events start as a campaign-sleeping trigger; the user can switch the type in the
            // dialog.
            EventDialogModel dialogModel = new EventDialogModel(new CampaignSleepingTrigger());
            EventDialog dialog = new EventDialog((Dialog) UIUtils.getWindowForComponent(parent.getPanel()), dialogModel);
            dialog.setModal(true);
            dialog.setVisible(true);
            Trigger trigger = dialogModel.getNewValue();
            if(trigger != null) {
                AutoRuleModel model = parent.getModel();
                model.addTrigger(trigger);
                tableDataSource.update();
            }
            return row;
        }

        protected void remove(int[] rows) {
            LOG.entering("remove", rows);
            // All triggers are read from the table before anything is removed, so every row index
            // still refers to the current rows. Removing and rereading one by one would shift
            // later indices.
            ArrayList<Trigger> toRemove = new ArrayList<Trigger>(rows.length);
            for(int row : rows) {
                toRemove.add((Trigger) getTable().getValueAt(row, 0));
            }
            AutoRuleModel model = parent.getModel();
            model.removeTriggers(toRemove);
            tableDataSource.update();
        }
    }
    
    private static class TableDataSourceImpl extends BaseAdminTableDataSource<Trigger> {
        private final AutoRuleModel model;

        TableDataSourceImpl(AutoRuleModel model) {
            this.model = model;
        }

        @Override public Collection<Trigger> getValues() {
            // Returns a copy of the model's trigger list, so later model changes do not alter a
            // collection the table already holds.
            return new ArrayList<Trigger>(model.getTriggers());
        }
    }
    
    private static class TableModelData extends DataSourcedTableModelData<Trigger> {

        /**
         * One width per column: 25 for the number and 500 for the event text. getColumnCount is
         * taken from this array, so adding a column needs both a width here and a case in
         * createColumnDescription.
         */
        private static final int[] COL_WIDTH = new int[] { 25, 500 };

        TableModelData(TableDataSource<Trigger> dataSource, JTable table) {
            super(dataSource);
            setup(table, COL_WIDTH);
        }

        @Override public ColumnDescription<Trigger> createColumnDescription(int column) {
            switch (column) {
            case 0:
                return new NumberColumn(this);
            case 1:
                return new NameColumn();
            }
            // Any other column index has no description.
            return null;
        }

        public int getColumnCount() {
            return COL_WIDTH.length;
        }
    }

    private static class NumberColumn extends SimpleColumnDescription<Trigger, String> {
        public NumberColumn(final TableModelData tableModelData) {
            super("#", new ValueTranslator<Trigger, String>() {
                @Override public String translate(Trigger value) {
                    // Row numbers are 1-based: the trigger at index 2 of the data shows as 3.
                    return String.valueOf(1 + tableModelData.indexOf(value));
                }});
        }
    }

    private static class NameColumn extends SimpleColumnDescription<Trigger, String> {
        public NameColumn() {
            super(com.syratec.cc.ui.i18n.common.Strings.TEXT_EVENT, new ValueTranslator<Trigger, String>() {
                @Override public String translate(Trigger trigger) {
                    ParameterizedEvent event = new ParameterizedEvent(trigger);
                    // The table shows ParameterizedEvent's short view; the longer hint view is
                    // used for tooltips.
                    return event.getShortView();
                }});
        }
    }
}
