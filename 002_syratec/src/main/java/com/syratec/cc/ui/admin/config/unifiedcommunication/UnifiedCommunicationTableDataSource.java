/*
 * Supplies the admin table with the model's communications, a fresh list on each call, so every
 * refresh sees the model's current list.
 */
package com.syratec.cc.ui.admin.config.unifiedcommunication;

import com.syratec.cc.interfaces.UnifiedCommunication;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.Collection;

public class UnifiedCommunicationTableDataSource extends BaseAdminTableDataSource<UnifiedCommunication> {
	private final UnifiedCommunicationModel model;

	@Override
	public Collection<UnifiedCommunication> getValues() {
		return model.getCommunications();
	}

	public UnifiedCommunicationTableDataSource(UnifiedCommunicationModel model) {
		this.model = model;
	}
}
