/*
 * Dialog model for an upload rule: it keeps a working UploadRuleHolder rebuilt from the starting
 * rule, and on save it builds another holder from that working rule. The constructor calls
 * onValueChanged so that holder is set before getUploadRuleHolder is used.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import javax.xml.bind.JAXBException;

public class EditUploadRuleModel extends AbstractValueDialogModel<UploadRuleHolder> {
    
	private static final Logger LOG = new Logger(EditUploadRuleModel.class);

    private UploadRuleHolder holder;
    
    public EditUploadRuleModel(UploadRuleHolder oldValue) {
    	super(oldValue, LOG);
    	onValueChanged();
    }

    /**
     * Makes a defensive copy of the passed in value.
     */
    @Override protected void onValueChanged() {
		try {
			holder = new UploadRuleHolder(getOldValue().getRule());
		} catch (JAXBException e) {
			LOG.error(e);
			// If the rule can't be rebuilt, the starting holder itself becomes the working one, so
			// edits then land on it.
			holder = getOldValue();
		}
    }
    
    public UploadRuleHolder getUploadRuleHolder() {
        return holder;
    }

    /**
     * Creates new instance of {@link UploadRuleHolder} without passing reference to field {@code holder}
     */
    @Override protected UploadRuleHolder createNewValue() throws ModelException {
		try {
			return new UploadRuleHolder(holder.getRule());
		} catch (JAXBException e) {
			LOG.error(e);
			throw new ModelException(e.getMessage());
		}
    }
}
