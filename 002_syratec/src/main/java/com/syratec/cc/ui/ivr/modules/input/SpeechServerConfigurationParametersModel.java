/*
 * Holds working copies of recognizer parameters for the dialog. The constructor stores the result
 * of copy() for each incoming value, and updateParameter edits those stored entries. save does
 * nothing, so the edited values are reachable only through getRecognizerParameters.
 */
package com.syratec.cc.ui.ivr.modules.input;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

import java.util.ArrayList;
import java.util.List;

public class SpeechServerConfigurationParametersModel extends AbstractDialogModel {
	private final List<RecognizerParameterValue> values = new ArrayList<RecognizerParameterValue>(); 
		 
	public SpeechServerConfigurationParametersModel(List<RecognizerParameterValue> params ) {
		
		for(RecognizerParameterValue param : params)
			values.add( param.copy() );
	}

	public List<RecognizerParameterValue> getRecognizerParameters() {
		// Returns the live list, so callers see and can change the model's own entries.
		return values;
	}
	
	public boolean indexInvalid( int index ) {
		// Valid indices run from 0 to size - 1; for an empty list, every index is invalid.
		return index < 0 || index >= values.size();
	}
	
	public RecognizerParameterValue get( int index ) {
		return values.get( index );
	}
	
	/**
	 * Has no bounds check; callers test indexInvalid first, as the dialog's edit does.
	 */
	public void updateParameter(boolean active, Integer value, int index) {
		values.get( index ).setApplicable( active );
		values.get( index ).setValue( value );
		 
	}
	
	@Override
	public void save() throws ModelException {
		 
	}

}
