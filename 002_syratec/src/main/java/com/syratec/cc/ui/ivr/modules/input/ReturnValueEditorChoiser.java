/*
 * Supplies the table cell editor for a return value's target variable: one shared combo box editor
 * whose choices are rebuilt for each row. getCellEditor first calls initCombo with that row's
 * ReturnValue. initCombo takes the model's non-KVLIST variables and drops the one bound to the
 * main return value and those bound to the other additional return values. It then keeps only
 * variables of the row's type and puts null first to mean "ignore". getTableCellEditorComponent
 * then selects the row's current variable, and stopCellEditing writes the choice back through
 * setReturnVariable.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.cc.ui.i18n.admin.Strings;
import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.variable.Context;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.helper.VisitorResult;
import com.syratec.ivr.common.speechreco.ReturnValue;
import com.syratec.ivr.variables.Type;
import com.syratec.ui.tables.BaseCellEditor;
import com.syratec.ui.tables.CellEditorChoiser;
import com.syratec.util.SetterGetter;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Collection;
import java.util.EnumSet;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.plaf.basic.BasicComboBoxRenderer;
import javax.swing.table.TableCellEditor;

class ReturnValueEditorChoiser extends VisitorResult<TableCellEditor> implements CellEditorChoiser<ReturnValue> {

	/**
	 * An inner (non-static) class, so it can read the enclosing model field.
	 */
	class ComboCellEditor extends BaseCellEditor<ReturnValue, IVRVariable> {
		/**
		 * The cast relies on the superclass component being the JComboBox passed to super in the
		 * constructor.
		 */
		private final JComboBox comboBox = (JComboBox) getComponent();
		/**
		 * The row being edited; set in getTableCellEditorComponent and written back in
		 * stopCellEditing.
		 */
		private ReturnValue returnValue;

		private void initCombo( ReturnValue returnValue ){
			Collection<IVRVariable> variables = model.getVariables( Type.allExcept( Type.KVLIST ) );

			IVRVariable variable = IVRUIUtils.findVariable( model.getVariablesHolder(), model.getMainReturnValue().getVarName() );
			// A variable already used by the main return value cannot be picked again.
			variables.remove( variable );

			List<ReturnValue> list = new ArrayList<ReturnValue>( model.getAdditionalReturnValues() );
			// Removes this row's own entry so that its current variable stays selectable. For
			// example, with additional values A bound to x and B bound to y, editing A removes
			// only y from the choices.
			list.remove( returnValue );

			for( ReturnValue retValue : list ){
				variable = IVRUIUtils.findVariable( model.getVariablesHolder(), retValue.getVarName() );
				variables.remove( variable );
			}

			List<IVRVariable> varList = new ArrayList<IVRVariable>( IVRUIUtils.getVariables( variables, Context.ANY,
					EnumSet.of( returnValue.getType() ) ) );
			// The null at index 0 is the "ignore" choice. The renderer shows
			// TEXT_IGNORE_VARIABLE_TO_SAVE for it, and setReturnVariable clears the binding when
			// it is chosen.
			varList.add( 0, null );
			comboBox.setModel( new DefaultComboBoxModel<IVRVariable>( varList
					.toArray(  new IVRVariable[ varList.size() ] ) ) );
		}

		ComboCellEditor(){
			super( new JComboBox(), new SetterGetter<ReturnValue, IVRVariable>() {

				@Override
				public IVRVariable get( ReturnValue obj ) throws RuntimeException {
					return IVRUIUtils.findVariable( model.getVariablesHolder(), obj.getVarName() );
				}

				@Override
				public void set( ReturnValue obj, IVRVariable value ) throws RuntimeException {
					setReturnVariable( obj,  value );
				}
			} );

			// Displays variable names and the ignore label instead of the items' toString.
			comboBox.setRenderer( new BasicComboBoxRenderer(){
				@Override
				public Component getListCellRendererComponent( JList list, Object value, int index, boolean isSelected,
						boolean cellHasFocus ){
					JLabel label = (JLabel) super.getListCellRendererComponent( list, value, index, isSelected,
							cellHasFocus );
					IVRVariable variable = (IVRVariable) value;
					label.setText( variable == null ? Strings.TEXT_IGNORE_VARIABLE_TO_SAVE : variable.getName() );
					return label;
				}
			} );
		}

		@Override
		public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column ){
			returnValue = (ReturnValue) value;

			IVRVariable variable = IVRUIUtils.findVariable( model.getVariablesHolder(), returnValue.getVarName() );
			comboBox.setSelectedItem( variable );

			return comboBox;
		}

		@Override
		public boolean stopCellEditing(){
			boolean result = super.stopCellEditing();

			// Writes back only when the superclass accepted the stop; otherwise the ReturnValue is
			// left unchanged.
			if( result )
				setReturnVariable( returnValue, (IVRVariable) getCellEditorValue() );

			return result;
		}
	}


	private final InputDialogModel model;

	/**
	 * A single editor is shared by all rows, so its choices must be rebuilt before each edit,
	 * which getCellEditor does.
	 */
	private final ComboCellEditor comboCellEditor = new ComboCellEditor();

	/**
	 * Null clears the binding; otherwise both the variable's name and its type are stored.
	 */
	private static void setReturnVariable( ReturnValue returnValue, IVRVariable variable ){
		if( variable == null )
			returnValue.setVariable( null );
		else
			returnValue.setVariable( variable.getName(), variable.getType() );
	}

	ReturnValueEditorChoiser( InputDialogModel model ){
		this.model = model;
	}

	@Override
	public TableCellEditor getCellEditor( ReturnValue t ){
		// Rebuilds the choices for row t before handing out the shared editor.
		comboCellEditor.initCombo( t );
		return comboCellEditor;
	}

}
