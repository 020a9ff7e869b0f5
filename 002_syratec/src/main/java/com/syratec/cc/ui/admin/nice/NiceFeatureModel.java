/*
 * Contract for the NICE feature tab's state: the licenses in force, the features a user may be
 * given, the current selection and the OS login.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicense;
import com.syratec.nice.NiceUser;
import com.syratec.ui.mvc.Model;

import java.util.Collection;

public interface NiceFeatureModel extends Model {
	public Collection<NiceLicense> getNiceLicenses();
	public Collection<NiceFeature> getAvailableNiceFeatures();
	public Collection<NiceFeature> getSelectedNiceFeatures();
	public boolean isFeatureSelected(NiceFeature niceFeature);
	public void setFeatureSelected(NiceFeature niceFeature, boolean isSelected);
	public String getOsLogin();
	public void setOsLogin(String osLogin);
	/**
	 * Replaces the user and the OS login together, so both feature sets can be recomputed for the
	 * new user.
	 */
	public void setNiceUser(NiceUser niceUser, String osLogin);
}
