/*
 * Holds the visualization URL being edited, reads it from the callback when constructed, and keeps
 * the last saved value so that changes can be detected; save writes the edit back through the
 * callback.
 */
package com.syratec.cc.ui.admin.config.visualization;

import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.ui.mvc.ModelException;

import java.rmi.RemoteException;

import org.apache.commons.lang.StringUtils;

public class VisualizationModel extends AbstractDialogModel {
	private String visualizationUrl;

	private String wasVisualizationUrl;

	private VisualizationTabCallback callback;

	public VisualizationModel(VisualizationTabCallback callback) {
		this.callback = callback;
		load();
	}

	private void load() {
		visualizationUrl = callback.getVisualizationUrl();
		wasVisualizationUrl = visualizationUrl;
	}

	public boolean areSettingsChanged() {
		// StringUtils.equals treats two nulls as equal, so a null URL that stays null counts as
		// unchanged.
		return !StringUtils.equals(visualizationUrl, wasVisualizationUrl);
	}
	@Override
	public void save() throws ModelException{
		try {
			callback.setVisualizationUrl(visualizationUrl);
		} catch (RemoteException e) {
			throw new ModelException(e, this);
		}
		// This line runs only when the callback call succeeds, so a failed save leaves
		// areSettingsChanged true.
		wasVisualizationUrl = visualizationUrl;
	}

	public String getVisualizationUrl() {
		return visualizationUrl;
	}

	public void setVisualizationUrl(String visualizationUrl) {
		this.visualizationUrl = visualizationUrl;
	}
}
