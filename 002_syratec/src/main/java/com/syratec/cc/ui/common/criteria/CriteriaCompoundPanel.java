/*
 * Builds a Swing panel that edits one CriteriaCompoundModel. It holds a Filter group with an
 * expression controller above a criteria table controller, and, when sorting is enabled, an Order
 * by group with a sort controller. Every controller is kept in a list, and save() asks each of
 * them in turn to save. Subclasses supply the getters that turn fields, operators and values into
 * strings, plus the hooks that create and edit single conditions. createCriteriaCondition picks a
 * starting field and passes the new condition straight to the edit hook.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.interfaces.PDDispositionFullValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.ui.common.crmfieldtype.TypeSettings;
import com.syratec.cc.ui.common.expression.ExpressionModel;
import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.i18n.Translator;
import com.syratec.inf.interfaces.CRMFieldInfoLight;
import com.syratec.ui.UIConstants;
import com.syratec.ui.UIUtils;
import com.syratec.util.Getter;
import com.syratec.util.GetterDefaultable;
import com.syratec.util.Logger;

import java.awt.BorderLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * This component should be used as a panel, which will define filter and sort
 * condition for table query.
 * 
 */
public abstract class CriteriaCompoundPanel<Field, Operator, Value> extends
		JPanel implements CriteriaConditionCreator<Field, Operator, Value> {
	private static final Logger LOG = new Logger(CriteriaCompoundPanel.class);

	/**
	 * Kept in creation order: expression, criteria, then sort when it is enabled; save() visits
	 * them in that order.
	 */
	private final ArrayList<CriteriaPanelController> controllers = new ArrayList<CriteriaPanelController>();
	private final CriteriaCompoundModel<Field, Operator, Value> model;
	private final Comparator<Field> fieldComparator;

	/**
	 * Optional lookups that stay null when a shorter constructor is used.
	 */
	private ObjectStorage<PDDispositionFullValue> dispositionStorage;
	private ObjectStorage<CRMFieldInfoLight> crmStorage;
	private final TypeSettings typeSettings;

	protected CriteriaCompoundPanel(
			CriteriaCompoundModel<Field, Operator, Value> criteriaModel,
			Comparator<Field> fieldComparator, TypeSettings typeSettings) {
		// Sorting is enabled by default.
		this(criteriaModel, fieldComparator, true,typeSettings);
	}

	/**
	 * Constructs new criteria panel for specified criteria model
	 * 
	 * @param criteriaModel
	 *            panel's model
	 */
	protected CriteriaCompoundPanel(
			CriteriaCompoundModel<Field, Operator, Value> criteriaModel,
			Comparator<Field> fieldComparator, boolean useSorting, TypeSettings typeSettings) {
		// Both the disposition and the CRM storage stay null.
		this(criteriaModel, fieldComparator, useSorting, null, null, typeSettings);
	}

	/**
	 * Constructs new criteria panel for specified criteria model
	 * 
	 * @param criteriaModel
	 *            panel's model
	 */
	protected CriteriaCompoundPanel(
			CriteriaCompoundModel<Field, Operator, Value> criteriaModel,
			Comparator<Field> fieldComparator, boolean useSorting,
			ObjectStorage<PDDispositionFullValue> dispositionStorage,
			ObjectStorage<CRMFieldInfoLight> crmStorage, TypeSettings typeSettings) {
		super(new BorderLayout());

		LOG.entering("<init>", criteriaModel, fieldComparator,
				Boolean.valueOf(useSorting));

		this.model = criteriaModel;
		this.fieldComparator = fieldComparator;
		this.dispositionStorage = dispositionStorage;
		this.crmStorage = crmStorage;
		this.typeSettings = typeSettings;

		setBorder(new EmptyBorder(new Insets(7, 0, 7, 0)));
		JPanel group;
		CriteriaPanelController panelController;
		JPanel panel;
		// Filter
		group = UIUtils.createTitledGroupPane(Translator
				.label(Strings.TEXT_FILTER));

		panelController = new CriteriaExpressionController(model);
		controllers.add(panelController);
		panel = panelController.getPanel();
		panel.setBorder(new EmptyBorder(UIConstants.INSETS));
		group.add(panel, BorderLayout.NORTH);

		// The creator defers to createCriteriaTableModelData, so subclasses can override how the
		// table model is built.
		panelController = new CriteriaController<Field, Operator, Value>(model,
				this, new CriteriaController.CriteriaTableModelCreator<Field, Operator, Value>() {
					@Override
					public CriteriaTableModelData<Field, Operator, Value> create(JTable table,
							CriteriaTableDataSource<Field, Operator, Value> tableDataSource) {
						return createCriteriaTableModelData(table, tableDataSource);
					}
				});
		controllers.add(panelController);
		panel = panelController.getPanel();
		panel.setBorder(new EmptyBorder(UIConstants.INSETS));
		group.add(panel, BorderLayout.CENTER);

		add(group, BorderLayout.CENTER);

		// Order by
		if (useSorting) {
			group = UIUtils.createTitledGroupPane(Translator
					.label(Strings.TEXT_ORDER_BY));

			// getFieldGetter is called during construction, before a subclass's field initializers
			// and constructor body run, so subclass implementations must not depend on those
			// fields.
			panelController = new SortController<Field>(model, fieldComparator,
					getFieldGetter());
			controllers.add(panelController);
			panel = panelController.getPanel();
			panel.setBorder(new EmptyBorder(UIConstants.INSETS));
			group.add(panel, BorderLayout.NORTH);

			add(group, BorderLayout.SOUTH);
		}
	}

	/**
	 * By default builds the table model from the shared model and the three subclass getters.
	 */
	protected CriteriaTableModelData<Field, Operator, Value> createCriteriaTableModelData(JTable table,
			CriteriaTableDataSource<Field, Operator, Value> tableDataSource) {
		return new CriteriaTableModelData<Field, Operator, Value>(
				table,
				tableDataSource,
				model,
				getFieldGetter(),
				getValueGetter(),
				getOperatorGetter()
		);

	}

	protected abstract Getter<Operator, String> getOperatorGetter();

	protected abstract GetterDefaultable<Field, String> getFieldGetter();

	protected abstract GetterDefaultable<Value, String> getValueGetter();

	protected ObjectStorage<PDDispositionFullValue> getDispositionStorage() {
		return dispositionStorage;
	}

	protected ObjectStorage<CRMFieldInfoLight> getCrmStorage() {
		return crmStorage;
	}

	/**
	 * This method should be called to store data enetered by user.
	 * 
	 * @return true if data were successfully validated and saved
	 */
	public boolean save() {
		LOG.entering("save");
		// Stops at the first controller that fails, so later controllers are not saved; returns
		// true only if every controller succeeded.
		for (CriteriaPanelController controller : controllers) {
			if (!controller.save()) {
				return false;
			}
		}
		return true;
	}

	protected CriteriaCompoundModel<Field, Operator, Value> getModel() {
		return model;
	}

	/**
	 * getConditionModel, getExpressionModel and getSortConditiontModel all return the same model,
	 * each typed by one of its interfaces.
	 */
	public CriteriaConditionModel<Field, Operator, Value> getConditionModel() {
		return model;
	}

	public ExpressionModel getExpressionModel() {
		return model;
	}

	public SortConditiontModel<Field> getSortConditiontModel() {
		return model;
	}

	protected abstract CriteriaCondition<Field, Operator, Value> doCreateCriteriaCondition(
			Field crmField);

	protected abstract CriteriaCondition<Field, Operator, Value> doEditCriteriaCondition(
			CriteriaCondition<Field, Operator, Value> criteriaCondition);

	@Override
	public CriteriaCondition<Field, Operator, Value> editCriteriaCondition(
			CriteriaCondition<Field, Operator, Value> criteriaCondition) {
		return doEditCriteriaCondition(criteriaCondition);
	}

	@Override
	public CriteriaCondition<Field, Operator, Value> createCriteriaCondition() {
		LOG.entering("createCriteriaCondition");
		Set<Field> set = getConditionFields();
		Field crmField = getFieldForNewCondition(set);
		// The new condition goes straight to the edit hook, and that hook's result is returned as
		// it is.
		return editCriteriaCondition(doCreateCriteriaCondition(crmField));
	}

	/**
	 * Collects the distinct fields used by the current conditions.
	 */
	private Set<Field> getConditionFields() {
		HashSet<Field> set = new HashSet<Field>();
		List<? extends CriteriaCondition<Field, Operator, Value>> list = getConditionModel().getCriteriaConditions();
		for (CriteriaCondition<Field, Operator, Value> criteriaCondition : list) {
			set.add(criteriaCondition.getField());
		}
		return set;
	}

	private Field getFieldForNewCondition(Set<Field> usedFields) {
		// With no conditions yet, all available fields are candidates; otherwise only fields
		// already in use, so with conditions on C and B and an alphabetical comparator the new
		// condition starts on B.
		List<Field> fields = usedFields.isEmpty() ? getConditionModel().getCriteriaConditionFields() : new ArrayList<Field>(usedFields);
		Collections.sort(fields, fieldComparator);
		// An empty candidate list makes get(0) throw IndexOutOfBoundsException.
		return fields.get(0);
	}

	protected TypeSettings getTypeSettings()
	{
		return typeSettings;
	}
}
