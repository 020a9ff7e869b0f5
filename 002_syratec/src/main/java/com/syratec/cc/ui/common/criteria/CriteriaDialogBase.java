/*
 * Base dialog that shows a criteria panel built by the subclass and saves through it. The dialog
 * model wraps the same compound model that is passed in. On save, the panel is asked first, and
 * only when it returns true does the superclass save run. A panel that rejects its input therefore
 * keeps the dialog from saving.
 */
package com.syratec.cc.ui.common.criteria;

import com.syratec.cc.ui.i18n.common.Strings;
import com.syratec.ui.mvc.AbstractPanelDialog;
import com.syratec.ui.mvc.ExceptionHandler;
import com.syratec.util.Logger;

import java.awt.Dialog;

import javax.swing.JPanel;

public abstract class CriteriaDialogBase<Field, Operator, Value> extends
		AbstractPanelDialog<CriteriaDialogModel<Field, Operator, Value>> {
	private final static Logger LOG = new Logger(CriteriaDialogBase.class);
	private final CriteriaCompoundModel<Field, Operator, Value> criteriaModel;
	private CriteriaCompoundPanel<Field, Operator, Value> criteriaPanel;

	protected CriteriaDialogBase(Dialog parent, CriteriaCompoundModel<Field, Operator, Value> criteriaModel) {
		super(parent, Strings.TEXT_CONDITION, new CriteriaDialogModel<Field, Operator, Value>(criteriaModel));
		LOG.entering("<init>", new Object[] { parent, criteriaModel });
		this.criteriaModel = criteriaModel;
	}

	protected CriteriaCompoundModel<Field, Operator, Value> getCriteriaModel() {
		return criteriaModel;
	}

	@Override
	protected boolean saveDialog() {
		LOG.entering("saveDialog", new Object[0]);
		// criteriaPanel is assigned only in createContentsPanel, so that method must run before a
		// save.
		return criteriaPanel.save() ? super.saveDialog() : false;
	}

	@Override
	protected JPanel createContentsPanel() {
		LOG.entering("createContentsPanel", new Object[0]);
		// The panel is created once and reused on later calls, so the subclass factory runs a
		// single time.
		if (criteriaPanel == null) {
			criteriaPanel = createCriteriaPanel();
		} 
		return criteriaPanel;
	}

	protected abstract CriteriaCompoundPanel<Field, Operator, Value> createCriteriaPanel();
	protected ExceptionHandler[] getHandlers(){
		return null;
	}

	protected void update() {

	}
}
