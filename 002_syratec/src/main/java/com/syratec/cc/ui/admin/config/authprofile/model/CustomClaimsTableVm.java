/*
 * Lets the custom claims table read and change the claims held by a CustomClaimsDialogVm. Every
 * call forwards to that model, so adds, updates and removals land in its map, and listeners
 * registered here are the model's own and hear each change. getValues builds a fresh list on every
 * call.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.ui.mvc.ModelException;
import com.syratec.ui.mvc.ModelListener;

import java.util.List;

/**
 * Business model for the custom claims table.
 * 
 * @see CustomClaimsDialogVm
 * @see CustomClaimParamDialogVm
 */
public class CustomClaimsTableVm {
	private final CustomClaimsDialogVm model;

	
	public CustomClaimsTableVm(CustomClaimsDialogVm model) {
		this.model = model;
	}
	
	public List<CustomClaimParam> getValues() {
		return model.getCustomClaims();
	}

	public void addValue(CustomClaimParam customClaim) throws ModelException {
		this.model.addCustomClaim(customClaim);
	}
	
	public void updateValue(CustomClaimParam customClaim) {
		this.model.updateCustomClaim(customClaim);
	}

	/**
	 * Removal matches on the claim type name alone, not the value.
	 */
	public void removeValue(CustomClaimParam customClaim) {
		this.model.removeCustomClaim(customClaim);
	}
	
	public void addListener(ModelListener listener) {
		this.model.addListener(listener);
	}
}
