/*
 * Keeps the custom claims being edited as a map from claim type to value. The map is copied from
 * the caller's map, so edits stay local until createNewValue hands out a further copy. Adding and
 * updating both put by claim type: a claim whose type already exists replaces the old value and
 * keeps its position. Removal deletes by name. Every change notifies listeners, and
 * getCustomClaims rebuilds a parameter list in map order for the table.
 */
package com.syratec.cc.ui.admin.config.authprofile.model;

import com.syratec.inf.interfaces.NamedObject;
import com.syratec.ui.mvc.AbstractValueDialogModel;
import com.syratec.util.Log;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.log4j.Logger;

/**
 * Dialog model holding the custom claims as claim type to value, in insertion
 * order.
 */
public class CustomClaimsDialogVm
		extends AbstractValueDialogModel<Map<String, String>> {
	private static final Logger LOG       = Logger.getLogger(CustomClaimsDialogVm.class);
	private static final String CLASSNAME = CustomClaimsDialogVm.class.getSimpleName();

	private final Map<String, String> customClaims;

	public CustomClaimsDialogVm(Map<String, String> parameters) {
		super(parameters);
		
		this.customClaims = new LinkedHashMap<String, String>(parameters);
		Log.entering(LOG, CLASSNAME, "<init>", new Object[] {parameters});
	}
	
	@Override
	protected Map<String, String> createNewValue() {
		Log.entering(LOG, CLASSNAME, "createNewValue", new Object[0]);
		// Returning a copy means later edits in this dialog do not change a map already handed
		// out.
		return new LinkedHashMap<String, String>(customClaims);
	}
	
	public void addCustomClaim(CustomClaimParam customClaim) {
		this.customClaims.put(customClaim.getName(), customClaim.getValue());
		
		notifyListeners();
	}
	
	public void updateCustomClaim(CustomClaimParam customClaim) {
		addCustomClaim(customClaim);
	}
	
	public void removeCustomClaim(NamedObject customClaim) {
		this.customClaims.remove(customClaim.getName());
		
		notifyListeners();
	}
	
	public List<CustomClaimParam> getCustomClaims() {
		List<CustomClaimParam> result = new ArrayList<CustomClaimParam>(this.customClaims.size()); 
		
		for (Map.Entry<String, String> entry : this.customClaims.entrySet()) {
			// Each entry becomes a new parameter, so changing the returned list does not affect
			// the stored claims.
			result.add(new CustomClaimParam(entry.getKey(), entry.getValue()));
		}
		
		return result;
	}
}
