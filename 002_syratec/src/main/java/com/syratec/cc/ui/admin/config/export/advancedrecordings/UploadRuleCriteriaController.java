/*
 * Tab controller that shows and saves an upload rule's filter through a criteria panel with CAV
 * support, built from the UploadRuleCriteriaModel's criteria manager and storages. The only change
 * to the panel's table is the operator column, which is swapped for OperationColumn.
 * EditUploadRuleDialog saves through saveChanges: the panel saves first, and the model is saved
 * only if that succeeds.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaTableDataSource;
import com.syratec.cc.ui.common.criteria.CriteriaTableModelData;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import javax.swing.JPanel;
import javax.swing.JTable;

public class UploadRuleCriteriaController extends AbstractTabController<UploadRuleCriteriaModel> {
	
	private static final Logger LOG = new Logger(UploadRuleCriteriaController.class);

    private CriteriaPanelWithCavs criteriaPanel;

    public UploadRuleCriteriaController(UploadRuleCriteriaModel model) {
		super(Strings.TEXT_FILTER, model);
		
		// The panel must exist before update() runs; createPanel also sets the criteriaPanel field
		// that saveChanges relies on.
		setPanel(createPanel());
		update();
	}

	private JPanel createPanel() {
		LOG.entering("createPanel", new Object[] {});
		criteriaPanel = new CriteriaPanelWithCavs(CriteriaCompoundModel.create(getModel().getCriteriaManager()), false, getModel().getDispositionStorage(),
    			getModel().getCrmStorage(), getModel().getCavStorage(), getModel().getTypeSettings()) {
			private static final long serialVersionUID = 201811261309l;

			@Override
			protected CriteriaTableModelData<CriteriaField, CompareOperator, CriteriaValue> createCriteriaTableModelData(
						JTable table,
						CriteriaTableDataSource<CriteriaField, CompareOperator, CriteriaValue> tableDataSource) {
				return new CriteriaTableModelData<CriteriaField, CompareOperator, CriteriaValue>(table, tableDataSource, getModel(), getFieldGetter(),
						getValueGetter(), getOperatorGetter()) {
					@Override
					public ColumnDescription<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> createColumnDescription(int i) {
						// Column 2 is the operator; every other index keeps the base class column.
						return i == 2 ? new OperationColumn() : super.createColumnDescription(i);
					}
				};
			}

		};
    	return criteriaPanel;
    }
    
    private static class OperationColumn extends SimpleColumnDescription<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, String> {
    	
		private static final long serialVersionUID = 1L;

		public OperationColumn() {
			super(Strings.TEXT_OPERATOR,new ValueTranslator<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, String>() {
				@Override
				public String translate(CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> value) {
					// The condition chooses the translation type, so the text shown depends on the
					// condition as well as on its operator.
					ExpressionTranslator.TYPE type = CriteriaUtils.getOperationTranslatorType(value);
					return ExpressionTranslator.translateType(value.getOperator(), type);
				}
			});
		}

	}

	@Override 
	public ExceptionHandler[] getHandlers() {
		// An empty array, so this controller registers no exception handlers.
		return new ExceptionHandler[0];
	}

	/**
	 * There is nothing to refresh, so the constructor's update() call does no work.
	 */
	@Override 
	protected void update() { 
	}

	boolean saveChanges() throws ModelException {
		// If the panel's save returns false, the model's save is skipped and false tells the
		// dialog to stop saving.
		if (criteriaPanel.save()) {
			getModel().save();
			return true;
		}
		return false;
	}
}
