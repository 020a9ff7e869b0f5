package com.syratec.cc.ui.admin.nice;

import com.syratec.nice.NiceFeature;

import javax.swing.JPanel;

public interface NiceFeatureView {

	/**
	 * Shows real feature selection. This method cannot enable or disable feature.
	 * To enabling or disabling features you must use setEnabledNiceFeature() method.
	 *
	 * @param niceFeature
	 * @param isSelected
	 */
	void setSelectedNiceFeature(NiceFeature niceFeature, boolean isSelected);

	void setVisibleNiceFeature(NiceFeature niceFeature, boolean isVisible);
	
	/**
	 * Enables or disables feature selection.
	 * @param niceFeature
	 * @param isEnabled
	 */
	void setEnabledNiceFeature(NiceFeature niceFeature, boolean isEnabled);

	/**
	 * Disables every feature checkbox regardless of predecessor state.
	 */
	void disableAllFeatures();
	
	/**
	 * Returns false for features that have no checkbox.
	 */
	boolean isSelected(NiceFeature niceFeature);
	
	/**
	 * The OS login methods work only when the view was built with the login field enabled.
	 */
	void setOsLogin(String osLogin);
	
	String getOsLogin();
	
	JPanel asPanel();

	void addNiceFeatureSelectionListner(NiceFeatureSelectionListner listner);

	void addOsLoginChangeListner(OsLoginChangeListner listner);

}
