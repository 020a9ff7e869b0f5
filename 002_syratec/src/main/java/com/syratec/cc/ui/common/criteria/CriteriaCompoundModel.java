/*
 * Holds the editable state of a filter-and-sort definition: a condition grouping, a custom
 * expression string, a list of criteria conditions and a list of sort conditions. The constructor
 * loads all four from a CriteriaCompoundManager. Each mutator checks its input and then sends a
 * change notification to the registered ModelListeners. save() writes the state back to the same
 * manager, and nothing reaches the manager before it is called. Criteria conditions are limited by
 * how many distinct fields they use, and sort conditions by how many there are.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.admin.crm.CriteriaFieldType;
import com.syratec.cc.ui.common.expression.ExpressionModel;
import com.syratec.cc.ui.i18n.admin.Messages;
import com.syratec.expression.ConditionGrouping;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.Listenable;
import com.syratec.util.ListenersProxy;
import com.syratec.util.Logger;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CriteriaCompoundModel<Field, Operator, Value> implements Listenable<ModelListener> , CriteriaConditionModel<Field, Operator, Value>, SortConditiontModel<Field> , ExpressionModel
{
	private static final Logger LOG = new Logger(CriteriaCompoundModel.class);

	/**
	 * Default cap on distinct fields across all criteria conditions, not on the number of
	 * conditions: 25 conditions over 20 fields pass, but a condition on a 21st field is rejected.
	 */
	private static final int MAX_FIELD_COUNT = 20;
	/**
	 * Default cap on the number of sort conditions.
	 */
	private static final int SORTBY_FIELD_COUNT = 3;

	private final ListenersProxy<ModelListener> listeners = ListenersProxy.createSwingWeakProxy(ModelListener.class, LOG.getImpl());
	private final int maxFieldCount;
	private final int maxSortConditionCount;
	private final List<CriteriaCondition<Field, Operator, Value>> criteriaConditions;
	private final List<SortCondition<Field>> sortConditions;
	/**
	 * These defaults are replaced in the constructor by the manager's values.
	 */
	private ConditionGrouping conditionGrouping = ConditionGrouping.ALL;
	private String customCondition = "";
	private final CriteriaCompoundManager<Field, Operator, Value> compoundManager;
	private final Set<CriteriaFieldType> allowedCriteriaFieldTypes;

	public static <Field, Operator, Value> CriteriaCompoundModel<Field, Operator, Value> create(
		CriteriaCompoundManager<Field, Operator, Value> compoundManager)
	{
		return new CriteriaCompoundModel<Field, Operator, Value>(compoundManager);
	}

	public static <Field, Operator, Value> CriteriaCompoundModel<Field, Operator, Value> create(
		CriteriaCompoundManager<Field, Operator, Value> compoundManager, Set<CriteriaFieldType> allowedCriteriaFieldTypes)
	{
		return new CriteriaCompoundModel<Field, Operator, Value>(compoundManager, allowedCriteriaFieldTypes);
	}

	public CriteriaCompoundModel(CriteriaCompoundManager<Field, Operator, Value> compoundManager,
		int maxFieldCount, int maxSortConditionCount, Set<CriteriaFieldType> allowedCriteriaFieldTypes)
	{
		LOG.entering("<init>", compoundManager, maxFieldCount, maxSortConditionCount);
		this.compoundManager = compoundManager;

		this.maxFieldCount = maxFieldCount;
		this.maxSortConditionCount = maxSortConditionCount;

		criteriaConditions = new ArrayList<CriteriaCondition<Field, Operator, Value>>(maxFieldCount);
		sortConditions = new ArrayList<SortCondition<Field>>(maxSortConditionCount);

		this.allowedCriteriaFieldTypes = allowedCriteriaFieldTypes;

		// The manager's expression must not be null, because setCustomCondition calls equals on
		// its argument.
		setConditionGrouping(compoundManager.getConditionGrouping());
		setCustomCondition(compoundManager.getConditionExpression());

		// The try wraps the whole loop, so the first condition that breaks the field limit ends
		// loading: it and every later condition are dropped, and only a debug message is logged.
		try
		{
			for (CriteriaCondition<Field, Operator, Value> filter : compoundManager.getCriteriaConditions())
			{
				addCriteriaCondition(filter);
			}
		} catch (CriteriaModelException e)
		{
			LOG.debug(e.getMessage());
		}

		// Same pattern for sort conditions: once maxSortConditionCount is reached, the remaining
		// ones are dropped after a debug log.
		try
		{
			for (SortCondition<Field> sortCondition : compoundManager.getSortConditions())
			{
				addSortCondition(sortCondition);
			}
		} catch (SortModelException e)
		{
			LOG.debug(e.getMessage());
		}
	}

	public CriteriaCompoundModel(CriteriaCompoundManager<Field, Operator, Value> compoundManager)
	{
		// Allows every CriteriaFieldType.
		this(compoundManager, EnumSet.allOf(CriteriaFieldType.class));
	}

	public CriteriaCompoundModel(CriteriaCompoundManager<Field, Operator, Value> compoundManager,
		Set<CriteriaFieldType> allowedCriteriaFieldTypes)
	{
		this(compoundManager, MAX_FIELD_COUNT, SORTBY_FIELD_COUNT, allowedCriteriaFieldTypes);
	}

	public void save()
	{
		LOG.entering("save");
		// Save model data into the compound manager
		compoundManager.setConditionExpression(getCustomCondition());
		compoundManager.setConditionGrouping(getConditionGrouping());
		// The lists passed on are unmodifiable views backed by this model's lists, not copies, so
		// later edits to the model show through them.
		compoundManager.setCriteriaConditions(getCriteriaConditions());
		compoundManager.setSortConditions(getSortConditions());
	}

	@Override
	public int getMaxCriteriaConditionFieldCount()
	{
		return maxFieldCount;
	}

	@Override
	public List<Field> getCriteriaConditionFields()
	{
		return compoundManager.getCriteriaConditionFields();
	}

	@Override
	public Set<CriteriaFieldType> getAllowedCriteriaFieldTypes()
	{
		return allowedCriteriaFieldTypes;
	}

	@Override
	public List<? extends CriteriaCondition<Field, Operator, Value>> getCriteriaConditions()
	{
		return Collections.unmodifiableList(criteriaConditions);
	}

	@Override
	public CriteriaCondition<Field, Operator, Value> createCriteriaCondition(Field field, Operator operator, Value value)
	{
		return new CriteriaConditionBase<Field, Operator, Value>(field, operator, value);
	}

	@Override
	public void addCriteriaCondition(CriteriaCondition<Field, Operator, Value> condition) throws CriteriaModelException
	{
		LOG.entering("addCriteriaCondition", condition);
		// A condition equal to one already in the list is ignored without validation or
		// notification.
		if (!criteriaConditions.contains(condition))
		{
			verifyAdd(condition);

			criteriaConditions.add(condition);
			notifyListeners();
		}
	}

	@Override
	public void updateCriteriaCondition(CriteriaCondition<Field, Operator, Value> condition, CriteriaCondition<Field, Operator, Value> updated)
		throws CriteriaModelException
	{
		LOG.entering("updateCriteriaCondition", condition, updated);
		// An update equal to the current condition does nothing.
		if (!condition.equals(updated))
		{
			verifyUpdate(condition, updated);

			// The condition object is changed in place, so the list keeps the same instance at the
			// same position.
			condition.setField(updated.getField());
			condition.setOperator(updated.getOperator());
			condition.setValue(updated.getValue());

			notifyListeners();
		}
	}

	@Override
	public void removeCriteriaCondition(CriteriaCondition<Field, Operator, Value> condition)
	{
		LOG.entering("removeCriteriaCondition", condition);
		// Removes the first element equal to the argument; a condition that is not in the list
		// fires no notification.
		if (criteriaConditions.contains(condition))
		{
			criteriaConditions.remove(condition);
			notifyListeners();
		}
	}

	/**
	 * Gathers the fields of the given conditions plus the new one into a HashSet, so equal fields
	 * count once, and throws when that count exceeds maxFieldCount.
	 */
	private void verifyAddOperation(List<? extends CriteriaCondition<Field, Operator, Value>> criterias,
		CriteriaCondition<Field, Operator, Value> condition) throws CriteriaModelException
	{
		List<Field> fields = new ArrayList<Field>(criterias.size());
		for (CriteriaCondition<Field, Operator, Value> c : criterias)
		{
			fields.add(c.getField());
		}
		fields.add(condition.getField());

		// Verify the number of distinct fields doesn't exceed the limit
		Set<Field> set = new HashSet<Field>(fields);
		if (set.size() > maxFieldCount)
		{
			throw new CriteriaModelException(MessageFormat.format(Messages.ERR_NUMBER_OF_CRITERIA_FIELDS_IS_OVER, maxFieldCount));
		}
	}

	private void verifyAdd(CriteriaCondition<Field, Operator, Value> condition) throws CriteriaModelException
	{
		verifyAddOperation(getCriteriaConditions(), condition);
	}

	/**
	 * Removes the old condition from a copy before checking, so a field it alone used is not
	 * counted: with a limit of 20 and 20 distinct fields, moving the only condition on field A to
	 * a new field U gives 19 + 1 = 20 and passes.
	 */
	private void verifyUpdate(CriteriaCondition<Field, Operator, Value> condition, CriteriaCondition<Field, Operator, Value> updated)
		throws CriteriaModelException
	{
		List<CriteriaCondition<Field, Operator, Value>> criterias = new ArrayList<CriteriaCondition<Field, Operator, Value>>(getCriteriaConditions());
		criterias.remove(condition);
		verifyAddOperation(criterias, updated);
	}

	@Override
	public ConditionGrouping getConditionGrouping()
	{
		return conditionGrouping;
	}

	@Override
	public String getCustomCondition()
	{
		return new String(customCondition);
	}

	public void setConditionGrouping(ConditionGrouping conditionGrouping)
	{
		LOG.entering("setConditionGrouping", conditionGrouping);
		// Uses an identity comparison; setting the same value fires no notification.
		if (conditionGrouping != this.conditionGrouping)
		{
			this.conditionGrouping = conditionGrouping;
			notifyListeners();
		}
	}

	public void setCustomCondition(String customCondition)
	{
		LOG.entering("setCustomCondition", customCondition);
		// A null argument throws NullPointerException here.
		if (!customCondition.equals(this.customCondition))
		{
			this.customCondition = customCondition;
			notifyListeners();
		}
	}

	public boolean canChangeConditionGrouping()
	{
		return true;
	}

	@Override
	public int getConditionSize()
	{
		return criteriaConditions.size();
	}


	@Override
	public List<Field> getSortConditionFields()
	{
		return compoundManager.getSortConditionFields();
	}

	@Override
	public void addSortCondition(SortCondition<Field> condition) throws SortModelException
	{
		// Appends at the end of the list.
		addSortCondition(condition, sortConditions.size());
	}

	@Override
	public void addSortCondition(SortCondition<Field> condition, int index) throws SortModelException
	{
		LOG.entering("addSortCondition", condition, index);
		// First of all check number of sort conditions
		if (sortConditions.size() >= maxSortConditionCount)
		{
			throw new SortModelException(MessageFormat.format(Messages.ERR_NUMBER_OF_SORT_CONDITION_IS_OVER, maxSortConditionCount));
		}

		// Stores a fresh SortConditionBase built from the field and direction, so the list holds
		// its own instances, and duplicates are found by contains through equals.
		SortCondition<Field> sortConditionImpl = createSortCondition(condition.getField(), condition.isAscendant());
		if (!sortConditions.contains(sortConditionImpl))
		{
			// index must lie in 0..size, or ArrayList throws IndexOutOfBoundsException.
			sortConditions.add(index, sortConditionImpl);
			notifyListeners();
		}
	}

	@Override
	public SortCondition<Field> removeSortCondition(int index)
	{
		LOG.entering("removeSortCondition", index);
		SortCondition<Field> condition = null;
		// An index outside the list throws from get before anything is removed or notified.
		condition = sortConditions.get(index);
		sortConditions.remove(index);
		notifyListeners();
		return condition;
	}

	@Override
	public void removeSortCondition(SortCondition<Field> condition)
	{
		LOG.entering("removeSortCondition", condition);

		// Rebuilt the same way as in addSortCondition so that it can match a stored instance
		// through equals.
		SortCondition<Field> sortConditionImpl = createSortCondition(condition.getField(), condition.isAscendant());
		if (sortConditions.contains(sortConditionImpl))
		{
			sortConditions.remove(sortConditionImpl);
			notifyListeners();
		}
	}

	@Override
	public List<? extends SortCondition<Field>> getSortConditions()
	{
		return Collections.unmodifiableList(sortConditions);
	}

	@Override
	public int getMaxSortConditionFieldCount()
	{
		return SORTBY_FIELD_COUNT;
	}

	@Override
	public SortCondition<Field> createSortCondition(Field field, boolean ascendant)
	{
		return new SortConditionBase<Field>(field, ascendant);
	}

	/**
	 * Adds listener to this model. All listeners will be notified when the model has been changed.
	 *
	 * @param listener
	 *            model listener, which needs to be notified about model changes
	 */
	@Override
	public void addListener(ModelListener listener)
	{
		listeners.addListener(listener);
	}

	@Override
	public void removeListener(ModelListener listener)
	{
		listeners.removeListener(listener);
	}

	/**
	 * Notifies all listeners, that model has been changed
	 */
	protected void notifyListeners()
	{
		// Each mutator calls this once per effective change.
		listeners.proxy().changed();
	}
}
