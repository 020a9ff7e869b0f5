/*
 * Provides the Actions tab of the auto-rule dialog: a table of the rule's actions with a running
 * number and a short description, plus add, edit and remove. Add and edit open a modal
 * ActionDialog and read its result once it closes. Every change goes to AutoRuleModel first, and
 * then tableDataSource.update() reloads the rows from model.getActions(). update() itself does
 * nothing, so the table refreshes only through the data source.
 */
package com.syratec.cc.ui.admin.node.autorules;

import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;
import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.tables.DataSourcedTableModelData;
import com.syratec.cc.ui.tables.TableDataSource;
import com.syratec.cc.workflow.Action;
import com.syratec.cc.workflow.actions.StartCampaignAction;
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

import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collection;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

class ActionTabController extends AbstractTabController<AutoRuleModel> {
    
    private static final Logger LOG = new Logger( ActionTabController.class );
    
    protected ActionTabController( AutoRuleModel model ) {
        super( Strings.CAPTION_AR_ACTIONS, model );
        LOG.entering( "<init>", model );
        // The panel must be set before update() is called.
        setPanel( createPanel() );
        update();
    }
    
    private JPanel createPanel() {
        final JPanel panel = new TableController( this ).getPanel();
        panel.setBorder( new EmptyBorder( UIConstants.INSETS ) );
        return panel;
    }
    
    @Override
    protected void update() {
    }
    
    /**
     * Registers EmptyActionsModelException with an EmptyExceptionHandler for this tab.
     */
    public ExceptionHandler[] getHandlers() {
        return new ExceptionHandler[] {
            new EmptyExceptionHandler( EmptyActionsModelException.class ),
        };
    }
    
    
    private static class TableController extends EditableTablePanelController {
        private static final Logger LOG = new Logger( TableController.class );

        private final ActionTabController parent;
        private final TableDataSourceImpl tableDataSource;
        
        /**
         * The tooltip shows the long hint view of the action under the mouse, while the table cell
         * shows the short view.
         */
        private static class ActionTable extends Five9Table {
            @Override
            public String getToolTipText(MouseEvent e) {
                // rowAtPoint returns -1 outside any row, and no tooltip is shown.
                int rowIndex = rowAtPoint(e.getPoint());
                if (rowIndex < 0) {
                    return null;
                }
                // Column 0 holds the Action object itself; the columns render it through their
                // translators.
                Action action = (Action) getModel().getValueAt(rowIndex, 0);
                ParameterizedAction pAction = new ParameterizedAction(action);
                return pAction.getHintView();
            }        
        }
       
        TableController( ActionTabController parent ) {
            super( new ActionTable(), Translator.label(com.syratec.cc.ui.i18n.common.Strings.TEXT_ACTIONS) );
            this.parent = parent;
            tableDataSource = new TableDataSourceImpl( parent.getModel() );
            // The object is not kept. It is created only so its constructor can call setup, which
            // ties the columns and widths to the table.
            new TableModelData( tableDataSource, getTable() );
        }
        
        @Override
        protected int edit( int row ) {
            LOG.entering( "edit", row );
            Action action = (Action) getTable().getValueAt( row, 0 );
            ActionDialogModel dialogModel = new ActionDialogModel( action );
            // The window that holds the tab's panel is cast to Dialog, so the tab must sit inside
            // a Dialog.
            ActionDialog dialog = new ActionDialog( (Dialog) UIUtils.getWindowForComponent( parent.getPanel() ), dialogModel );
            // Because the dialog is modal, setVisible blocks until it closes. getNewValue can then
            // be read right away.
            dialog.setModal( true );
            dialog.setVisible( true );
            Action newAction = dialogModel.getNewValue();
            // A null new value leaves both the model and the table unchanged.
            if ( newAction != null ) {
                parent.getModel().replaceAction( action, newAction );
                tableDataSource.update();
            }
            return row;
        }
        
        @Override
        protected int add( int row ) {
            LOG.entering( "add", row );
            // A new action opens as a StartCampaignAction, which serves as the dialog's starting
            // value.
            ActionDialogModel dialogModel = new ActionDialogModel( new StartCampaignAction() );
            ActionDialog dialog = new ActionDialog( (Dialog) UIUtils.getWindowForComponent( parent.getPanel() ), dialogModel );
            dialog.setModal( true );
            dialog.setVisible( true );
            Action action = dialogModel.getNewValue();
            if ( action != null ) {
                parent.getModel().addAction( action );
                tableDataSource.update();
            }
            // The row passed in is returned unchanged, even when an action was added.
            return row;
        }
        
        @Override
        protected void remove( int[] rows ) {
            LOG.entering( "remove", rows );
            // All selected actions are collected before any are removed, so row indices cannot
            // shift during the loop, and the model gets them in one call.
            ArrayList<Action> toRemove = new ArrayList<Action>( rows.length );
            for ( int row : rows ) {
                toRemove.add( (Action) getTable().getValueAt( row, 0 ) );
            }
            
            parent.getModel().removeActions( toRemove );
            tableDataSource.update();
        }
    }

    
    //
    // Table Model Data start
    //

    private static class TableDataSourceImpl extends BaseAdminTableDataSource<Action> {
        private final AutoRuleModel model;

        TableDataSourceImpl( AutoRuleModel model ) {
            this.model = model;
        }

        public Collection<Action> getValues() {
            // Returns a copy, so the table works on a snapshot of the model's list.
            return new ArrayList<Action>( model.getActions() );
        }
    }
    
    
    private static class TableModelData extends DataSourcedTableModelData<Action> {
        /**
         * Widths for the number and name columns; the array length, 2, is also the column count.
         */
        private static final int COL_WIDTH[] = { 25, 500 };

        TableModelData( TableDataSource<Action> dataSource, JTable table ) {
            super( dataSource );
            setup( table, COL_WIDTH );
        }
        
        public ColumnDescription<Action> createColumnDescription( int i ) {
            switch( i ) {
                case 0:
                    return new NumberColumn( this );
                case 1:
                    return new NameColumn();
                default:
                    return null;
            }
        }
        
        public int getColumnCount() {
            return COL_WIDTH.length;
        }
    }
    
    
    private static class NumberColumn extends SimpleColumnDescription<Action, String> {
        public NumberColumn( final TableModelData tableModelData ) {
            super( "#", new ValueTranslator<Action, String>() {
                @Override
                public String translate( Action value ) {
                    // The position is shown 1-based: index 0 is shown as "1". An action that is
                    // not found gives -1, shown as "0".
                    return String.valueOf( 1 + tableModelData.indexOf( value ) );
                }
            } );
        }
    }
    
    
    private static class NameColumn extends SimpleColumnDescription<Action, String> {
        public NameColumn() {
            super( com.syratec.cc.ui.i18n.common.Strings.TEXT_ACTION, new ValueTranslator<Action, String>() {
                @Override
                public String translate( Action action ) {
                    ParameterizedAction pAction = new ParameterizedAction( action );
                    return pAction.getShortView();
                }
            } );
        }
    }
    
    
    //
    // Table Model Data end
    //
}
