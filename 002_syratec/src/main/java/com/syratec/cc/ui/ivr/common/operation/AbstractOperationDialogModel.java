/*
 * Dialog model that holds the old value and an OperationModel supplied by subclasses through the
 * protected setter. getOperationModel returns null until that setter has been called.
 */
package com.syratec.cc.ui.ivr.common.operation;

import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Logger;

public abstract class AbstractOperationDialogModel< TDependentOperand >
        extends AbstractValueDialogModel< TDependentOperand> {
    /**
     * logger instance
     */
    private static final Logger LOG = new Logger(AbstractOperationDialogModel.class);
    private OperationModel operationModel;
    
    protected AbstractOperationDialogModel(TDependentOperand oldValue) {
        super(oldValue);
        
        LOG.entering("<init>", new Object[] { oldValue });        
    }

	public OperationModel getOperationModel() {
		return operationModel;
	}

	/**
	 * Only subclasses and classes in this package can replace the operation model.
	 */
	protected void setOperationModel(OperationModel operationModel) {
		this.operationModel = operationModel;
	}
}
