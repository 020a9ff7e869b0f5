/*
 * Expression controller that, on save, checks the grouping and custom condition text against the
 * number of conditions. An invalid expression is passed to handle, shown as a warning and reported
 * as false, so the dialog does not save.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.common.expression.ExpressionController;
import com.syratec.cc.ui.common.expression.ExpressionModel;
import com.syratec.expression.ConditionParser;
import com.syratec.expression.ExpressionException;
import com.syratec.ui.Five9OptionPane;
import com.syratec.util.Logger;

class CriteriaExpressionController extends ExpressionController implements CriteriaPanelController {
	private static final Logger LOG = new Logger(CriteriaExpressionController.class);

	public CriteriaExpressionController(ExpressionModel model) {
		super(model);
		LOG.entering("<init>", new Object[] { model });
	}

	@Override
	public boolean save() {
		LOG.entering("save", new Object[0]);
		try {
			// A return value of false from checkExpression also blocks the save, but no warning is
			// shown for it.
			return ConditionParser.checkExpression(getModel().getConditionGrouping(), getModel().getCustomCondition(),
					getModel().getConditionSize());
		}
		catch (ExpressionException e) {
			handle(e);
			Five9OptionPane.showWarningDialog(getPanel(), e.getMessage());
			return false;
		}
	}

}
