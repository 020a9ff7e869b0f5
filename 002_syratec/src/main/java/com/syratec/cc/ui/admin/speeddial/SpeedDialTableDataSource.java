/*
 * Gives the admin table its rows by asking SpeedDialModel for the speed dials sorted by code on
 * each call.
 */
package com.syratec.cc.ui.admin.speeddial;

import com.syratec.cc.interfaces.SpeedDialAdapter;
import com.syratec.cc.ui.admin.common.BaseAdminTableDataSource;

import java.util.List;

class SpeedDialTableDataSource extends BaseAdminTableDataSource<SpeedDialAdapter> {

	private final SpeedDialModel model;

	SpeedDialTableDataSource(SpeedDialModel model) {
		this.model = model;
	}

	@Override
	public List<SpeedDialAdapter> getValues() {
		return model.getSpeeds();
	}

}
