/*
 * Defines the columns of the custom claims table. The claim type column reads each parameter's
 * name and the claim value column reads its value. The constructor wires the given JTable with
 * these columns through the inherited setup call.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.cc.ui.admin.config.authprofile.view.AuthProfileMessages;
import com.syratec.ui.tables.BaseEasyTableModelData;
import com.syratec.ui.tables.TextColumnDescription;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import javax.swing.JTable;

/**
 * Define the columns for the custom claims table.
 */
public class CustomClaimsTableData extends BaseEasyTableModelData<CustomClaimParam> {
	private static final Logger LOG = new Logger(CustomClaimsTableData.class);

	public CustomClaimsTableData(JTable table) {
		LOG.entering("<init>", new Object[] {table});
		setup(table);
	}
	
	@Override
	protected void createColumns() {
		// Column titles come from the JWT dialog messages, so headers follow the message lookup,
		// not fixed text.
		addColumn(0, TextColumnDescription.create(AuthProfileMessages.Dialog.Jwt.claimType(), new Getter<CustomClaimParam, String>() {
			@Override
			public String get(CustomClaimParam parameter) {
			    return parameter.getName();
			}
		}));
		addColumn(0, TextColumnDescription.create(AuthProfileMessages.Dialog.Jwt.claimValue(), new Getter<CustomClaimParam, String>() {
			@Override
			public String get(CustomClaimParam parameter) {
			    return parameter.getValue();
			}
		}));
	}
}
