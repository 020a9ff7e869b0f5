/*
 * Dialog model for editing one file transfer destination: it works on a new FTPDestinationValue
 * built from the starting value and returns yet another one built from it as the result.
 * onValueChanged builds the working value and gathers the credentials' user keys, and the
 * constructor runs it once so both are ready before any getter is called.
 */
package com.syratec.cc.ui.admin.config.export.advancedrecordings;

import com.syratec.inf.fileTransfer.common.FTCredentials;
import com.syratec.inf.interfaces.FTPDestinationValue;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.ui.mvc.ModelException;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;

public class EditDestinationModel extends AbstractValueDialogModel<FTPDestinationValue> {
	private static final Logger LOG = new Logger(EditDestinationModel.class);
	
	private FTPDestinationValue destination;
	private final Collection<FTCredentials.Key> currentUserKeys = new ArrayList<FTCredentials.Key>();
	
	public EditDestinationModel(FTPDestinationValue oldValue) {
		super(oldValue, LOG);
		onValueChanged();
	}

	@Override protected void onValueChanged() {
		destination = new FTPDestinationValue(getOldValue());
		currentUserKeys.addAll(destination.getCredentials().getUserKeys());
	}

	public FTPDestinationValue getValue() {
		return destination;
	}
	
	public Collection<FTCredentials.Key> getCurrentUserKeys() {
		return currentUserKeys;
	}

	@Override protected FTPDestinationValue createNewValue() throws ModelException {
		// The result is built through the copy constructor rather than by returning destination
		// itself.
		return new FTPDestinationValue(destination);
	}
}
