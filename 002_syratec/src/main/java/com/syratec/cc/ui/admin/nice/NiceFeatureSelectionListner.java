/*
 * Callback from the view reporting that a feature's checkbox was ticked or unticked.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.nice.NiceFeature;

public interface NiceFeatureSelectionListner {

	void onNiceFeatureSelected(NiceFeature niceFeature, boolean selected);

}
