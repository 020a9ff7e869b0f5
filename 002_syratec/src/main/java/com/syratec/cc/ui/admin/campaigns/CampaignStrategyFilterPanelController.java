/*
 * Provides the strategy dialog's filter tab. The model's stored filter conditions are loaded into
 * a CrmCriteriaImpl, which is wrapped in a CriteriaManager and shown in a CriteriaPanel fed by the
 * callback's disposition storage, CRM storage and type settings. saveChanges reads the criteria
 * back from the same manager and writes the conditions, grouping type and filter expression into
 * the model's filter. It creates that filter first when the model has none. The tab is disabled
 * for the default strategy, and its operator column shows a translated operator.
 */
package com.syratec.cc.ui.admin.campaigns;

import com.syratec.cc.crm.CrmCriteriaImpl;
import com.syratec.cc.interfaces.CampaignStrategyFilter;
import com.syratec.cc.interfaces.CrmCriteriaCondition;
import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.interfaces.QueryCrmFieldAlias;
import com.syratec.cc.interfaces.QueryScalar;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.admin.crm.CriteriaField;
import com.syratec.cc.ui.admin.crm.CriteriaManager;
import com.syratec.cc.ui.admin.crm.CriteriaPanel;
import com.syratec.cc.ui.admin.crm.CriteriaUtils;
import com.syratec.cc.ui.admin.crm.CriteriaValue;
import com.syratec.cc.ui.common.criteria.CriteriaCompoundModel;
import com.syratec.cc.ui.common.criteria.CriteriaCondition;
import com.syratec.cc.ui.common.criteria.CriteriaTableDataSource;
import com.syratec.cc.ui.common.criteria.CriteriaTableModelData;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.expression.ExpressionTranslator;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.constants.client.admin.MessageConstants;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.UIUtils;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.tables.ColumnDescription;
import com.syratec.ui.tables.SimpleColumnDescription;
import com.syratec.util.CompareOperator;
import com.syratec.util.Logger;
import com.syratec.util.ValueTranslator;

import java.awt.Window;

import javax.swing.JPanel;
import javax.swing.JTable;

public class CampaignStrategyFilterPanelController extends AbstractTabController<CampaignStrategyModel> {
    private static final Logger LOG = new Logger(CampaignStrategyFilterPanelController.class);
    private final Window parent;
    private final Callback callback;

    public static interface Callback {
        ObjectStorage<PDDispositionFullValue> getDispositionStorage();

        ObjectStorage<CRMFieldInfoLight> getCrmStorage();

        TypeSettings getTypeSettings();
    }

    /**
     * Both are created once in createPanel. saveChanges reads what the panel edited through
     * criteriaManager.
     */
    private CriteriaManager criteriaManager;
    private CriteriaPanel criteriaPanel;

    protected CampaignStrategyFilterPanelController(Window parent, CampaignStrategyModel model, Callback callback) {
        super(Strings.TEXT_FILTER, model);
        this.parent = parent;
        this.callback = callback;
        setPanel(createPanel());
        update();
    }

    private JPanel createPanel() {
        LOG.entering("createPanel");
        CrmCriteriaImpl crmCriteria = new CrmCriteriaImpl();
        // With no filter on the model, the manager starts from an empty CrmCriteriaImpl.
        if (getModel().getFilter() != null) {
            // For each condition that compares a CRM field alias with a scalar, the field is
            // looked up by id, and its restrictions are set on the scalar before loading. Fields
            // not found in storage leave the scalar unchanged. This changes the condition objects
            // held by the model's filter.
            for (CrmCriteriaCondition condition : getModel().getFilter().getConditions()) {
                if (condition.leftValue instanceof QueryCrmFieldAlias && condition.rightValue instanceof QueryScalar) {
                        QueryScalar scalar = (QueryScalar) condition.rightValue;
                    QueryCrmFieldAlias field = (QueryCrmFieldAlias) condition.leftValue;
                    CRMFieldInfoLight crmField = callback.getCrmStorage().findById(field.getFieldId());
                    if (crmField != null) {
                        scalar.setRestrictions(crmField.getRestrictions());
                    }
                }
            }
            crmCriteria.setFilterParams(getModel().getFilter().getConditions(), getModel().getFilter().getGroupingType(), getModel().getFilter().getFilterExpression());
        }
        criteriaManager = new CriteriaManager(crmCriteria);


        return criteriaPanel = new CriteriaPanel(CriteriaCompoundModel.create(criteriaManager), false, callback.getDispositionStorage(), callback.getCrmStorage(), callback.getTypeSettings()) {
                    protected CriteriaTableModelData<CriteriaField, CompareOperator, CriteriaValue> createCriteriaTableModelData(
																																																							 JTable table,
																																																							 CriteriaTableDataSource<CriteriaField, CompareOperator, CriteriaValue> tableDataSource) {
                        // Column 2 is replaced by OperationColumn; every other column keeps the
                        // default description.
                        return new CriteriaTableModelData<CriteriaField, CompareOperator, CriteriaValue>(table, tableDataSource, getModel(), getFieldGetter(), getValueGetter(), getOperatorGetter()) {
                            @Override
                            public ColumnDescription<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>> createColumnDescription(
                                int column) {
                                return column == 2 ? new OperationColumn() : super.createColumnDescription(column);
                            }
                        };
                    }
                };
    }

    /**
     * Returns the marshalled criteria text. If getting or marshalling the criteria throws, it logs
     * a warning, shows an error over the parent window and returns null.
     */
    protected String createCrmCriteria() {
        LOG.entering("createCrmCriteria");
        try {
            CrmCriteriaImpl crmCriteria = criteriaManager.getCrmCriteria();
            return crmCriteria.marshall();
        }
        catch (Exception e) {
            LOG.warn("Exception occured while saving CRM criteria", e);
            UIUtils.displayError(parent, MessageConstants.MSG_CANNOT_SAVE_CRM_CRITERIA, e.getMessage(), false, false);
            return null;
        }
    }

    /**
     * This tab supplies no exception handlers.
     */
    public ExceptionHandler[] getHandlers() {
        return null;
    }

    /**
     * Left empty; all loading happens once in createPanel, so the constructor's update call does
     * nothing.
     */
    protected void update() {
    }

    public boolean isEnabled() {
        return !getModel().isDefaultStrategy();
    }

    /**
     * CampaignStrategyDialog.saveDialog calls this before the base save. When the panel rejects
     * its data, it throws ModelException without touching the model. Otherwise it replaces the
     * filter's conditions, grouping type and expression with the manager's current criteria.
     */
    void saveChanges() throws ModelException {
        if (!criteriaPanel.save())
            throw new ModelException(Messages.ERR_WRONG_DATA_IN_CRM_CRBITERIA);
        CrmCriteriaImpl crmCriteria = criteriaManager.getCrmCriteria();
        if (getModel().getFilter() == null) {
            getModel().setFilter(new CampaignStrategyFilter());
        }
        getModel().getFilter().setFilterParams(crmCriteria.getConditions(), crmCriteria.getGroupingType(), crmCriteria.getFilterExpression());
    }

    /**
     * Renders each condition's operator through ExpressionTranslator, using the translator type
     * CriteriaUtils picks for that condition.
     */
    private static class OperationColumn extends SimpleColumnDescription<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, String> {
        private static final long serialVersionUID = 1L;

        public OperationColumn() {
            super(Strings.TEXT_OPERATOR, new ValueTranslator<CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue>, String>() {
                public String translate(CriteriaCondition<CriteriaField, CompareOperator, CriteriaValue> value) {
                    ExpressionTranslator.TYPE type = CriteriaUtils.getOperationTranslatorType(value);
                    return ExpressionTranslator.translateType(value.getOperator(), type);
                }
            });
        }
    }
}
