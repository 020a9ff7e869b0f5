/*
 * Model behind the initiating assignment dialog. It keeps only called-script variables that are
 * not read-only as assignment targets, and builds an OperationModel whose dependent operand is a
 * ValueHolder. createNewValue() turns the user's choices into an Assignment of the variable name
 * and that value holder.
 */
package com.syratec.cc.ui.ivr.modules.foreignscript.parameters;

import com.syratec.cc.ui.ivr.common.IVRUIUtils;
import com.syratec.cc.ui.ivr.common.operation.AbstractOperationDialogModel;
import com.syratec.cc.ui.ivr.common.operation.Assignment;
import com.syratec.cc.ui.ivr.common.operation.DependentVariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.operation.LeadVariableNotSpecifiedException;
import com.syratec.cc.ui.ivr.common.operation.OperationModel;
import com.syratec.cc.ui.ivr.variable.IVRVariable;
import com.syratec.cc.utils.Filter;
import com.syratec.ivr.variables.ValueHolder;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Log;

import java.util.Collection;

import org.apache.log4j.Logger;

/**
 * The called script initiating variable dialog model.
 *
 */
class InitiatingVariableDialogModel extends AbstractOperationDialogModel<Assignment<ValueHolder>> {
	private static final Logger LOG = Logger.getLogger(InitiatingVariableDialogModel.class);
	private static final String CLASSNAME = InitiatingVariableDialogModel.class.getSimpleName();

	/**
	 * Initializes a new instance of {@code InitiatingVariableDialogModel} class.
	 *
	 * @param oldParameter
	 *            Old parameter.
	 * @param calledVariables
	 *            Available lead variables.
	 * @param dependentVariables
	 *            Available current script variables.
	 */
	public InitiatingVariableDialogModel(Assignment<ValueHolder> oldParameter,
			Collection<IVRVariable> calledVariables, Collection<IVRVariable> dependentVariables) {
		super(oldParameter);
		Log.entering(LOG, CLASSNAME, "<init>", oldParameter, calledVariables, dependentVariables);

		// Must follow super(oldParameter), since createOperationModel reads getOldValue(), which
		// the superclass constructor provides.
		setOperationModel(createOperationModel(calledVariables, dependentVariables));
	}

	@Override
	protected Assignment<ValueHolder> createNewValue() throws LeadVariableNotSpecifiedException,
			DependentVariableNotSpecifiedException, ModelException {
		Log.entering(LOG, CLASSNAME, "createNewValue");

		// Neither part is null-checked here; if no lead variable or no operand was chosen, the
		// declared LeadVariableNotSpecifiedException or DependentVariableNotSpecifiedException
		// reaches the caller instead of a partial Assignment.
		String variableName = getOperationModel().createLeadVariable().getName();
		ValueHolder value = getOperationModel().createValueHolder();
		return new Assignment<ValueHolder>(variableName, value);
	}

	private OperationModel createOperationModel(Collection<IVRVariable> calledVariables,
			Collection<IVRVariable> dependentVariables) {
		// Read-only called-script variables are removed because they cannot be assignment targets;
		// if every variable is read-only the list is empty.
		Collection<IVRVariable> leadVariables = IVRUIUtils.getVariables(calledVariables, new Filter<IVRVariable>() {
			@Override
			public boolean verify(IVRVariable variable) {
				return !variable.isReadOnly();
			}
		});

		// ValueHolder.class tells the operation model that the dependent side holds a value, not a
		// variable name as in the returned-variables model.
		return new OperationModel(getOldValue(), ValueHolder.class, leadVariables, dependentVariables);
	}
}
