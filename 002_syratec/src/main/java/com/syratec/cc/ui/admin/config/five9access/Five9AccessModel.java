/*
 * Holds the access settings being edited together with a snapshot of the last saved value.
 * setSettings replaces only the current value, and save copies it into the snapshot.
 * areSettingsChanged compares the two with the null-safe Objects.equals, so it is false right
 * after construction or after save.
 */
package com.syratec.cc.ui.admin.config.five9access;

import com.syratec.cc.interfaces.Five9AccessSettings;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

import java.util.Objects;

public class Five9AccessModel extends AbstractDialogModel {
	
	private Five9AccessSettings settings;
	private Five9AccessSettings wereSettings;
	
	public Five9AccessModel(Five9AccessSettings settings){
		this.settings = settings;
		this.wereSettings = settings;
	}
	
	@Override
	public void save() throws ModelException {
		wereSettings = settings;
	}
	
	public boolean areSettingsChanged(){
		return !Objects.equals(settings, wereSettings);
	}
	
	/**
	 * @return the settings
	 */
	public Five9AccessSettings getSettings() {
		return settings;
	}
	
	/**
	 * @param settings the settings to set
	 */
	public void setSettings(Five9AccessSettings settings) {
		this.settings = settings;
	}
}
