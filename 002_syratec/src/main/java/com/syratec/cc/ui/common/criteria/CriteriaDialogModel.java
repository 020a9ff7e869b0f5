/*
 * Dialog model that wraps a compound criteria model and delegates saving to it. A ModelException
 * thrown by that model reaches the caller.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

class CriteriaDialogModel<Field, Operator, Value> extends AbstractDialogModel {
	private static final Logger LOG = new Logger(CriteriaDialogModel.class);
	final CriteriaCompoundModel<Field, Operator, Value> criteriaModel;

	CriteriaDialogModel(CriteriaCompoundModel<Field, Operator, Value> criteriaModel) {
		this.criteriaModel = criteriaModel;
	}

	public CriteriaCompoundModel<Field, Operator, Value> getCriteriaModel() {
		return criteriaModel;
	}

	@Override
	public void save() throws ModelException {
		LOG.entering("save", new Object[0]);
		criteriaModel.save();
	}

}
