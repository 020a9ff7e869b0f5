/*
 * Builds the admin tab where an operator picks NICE features for a user, connecting a
 * NiceFeatureModel to a checkbox view. The constructor gathers the features of all the model's
 * licenses and sorts them by enabling mask. It builds the view from that list. prepare() routes
 * checkbox clicks and OS login edits into the model. update() pushes selection, visibility and the
 * predecessor rule back into the view.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.cc.ui.i18n.admin.nt.Strings;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicense;
import com.syratec.ui.mvc.AbstractTabController;
import com.syratec.ui.mvc.ExceptionHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class NiceFeatureController extends AbstractTabController<NiceFeatureModel> {

	private final NiceFeatureView display;
	private final boolean enableOsLogin;
	/**
	 * Licensed features in display order; this one list drives the view's checkboxes and the loops
	 * in update and enableAllFeatures.
	 */
	private final List<NiceFeature> licenseAvailableFeatures;

	public NiceFeatureController(NiceFeatureModel model, boolean enableOsLogin) {
		super(Strings.CAPTION_NICE, model);
		licenseAvailableFeatures = new ArrayList<NiceFeature>();
		for (NiceLicense license : getModel().getNiceLicenses()) {
			licenseAvailableFeatures.addAll(license.getFeatures());
		}
		// Sorting must happen before the view is built, because the view adds checkboxes in list
		// order.
		Collections.sort(licenseAvailableFeatures, FEATURE_ORDER_COMPARATOR);
		this.enableOsLogin = enableOsLogin;
		display = new NiceFeatureViewImpl(licenseAvailableFeatures, enableOsLogin);
		prepare();
		setPanel(display.asPanel());
		update();
	}

	private void prepare() {
		display.addNiceFeatureSelectionListner(new NiceFeatureSelectionListner() {
			@Override
			public void onNiceFeatureSelected(NiceFeature niceFeature, boolean selected) {
				getModel().setFeatureSelected(niceFeature, selected);
			}
		});

		if (enableOsLogin) {
			// The text is filled in before the change listener is added, so setting it does not
			// echo the stored value back into the model.
			display.setOsLogin(getModel().getOsLogin());
			display.addOsLoginChangeListner(new OsLoginChangeListner() {
				@Override
				public void onOsLoginChanged(String osLogin) {
					getModel().setOsLogin(osLogin);
				}
			});
		}
	}

	/**
	 * A feature with no predecessor keeps its current enabled state here. A successor is enabled
	 * only while its predecessor is selected, so unticking a parent greys out its children.
	 */
	protected void update() {

		Collection<NiceFeature> availableNiceFeatures = getModel().getAvailableNiceFeatures();

		for (NiceFeature niceFeature : licenseAvailableFeatures) {
			display.setSelectedNiceFeature(niceFeature, getModel().isFeatureSelected(niceFeature));
			display.setVisibleNiceFeature(niceFeature, availableNiceFeatures.contains(niceFeature));
			NiceFeature predecessor = niceFeature.getPredecessor();
			if (predecessor != null) {
				// we have a successor feature - enable only when the predecessor is selected
				display.setEnabledNiceFeature(niceFeature, getModel().isFeatureSelected(predecessor));
			}
		}
	}

	/**
	 * Unlike disableAllFeatures, this keeps the predecessor rule: a successor whose predecessor is
	 * unselected stays disabled.
	 */
	public void enableAllFeatures() {
		for (NiceFeature niceFeature : licenseAvailableFeatures) {
			NiceFeature predecessor = niceFeature.getPredecessor();
			if (predecessor == null) {
				display.setEnabledNiceFeature(niceFeature, true);
			} else {
				// we have a successor feature - enable only when the predecessor is selected
				display.setEnabledNiceFeature(niceFeature, getModel().isFeatureSelected(predecessor));
			}
		}
	}

	public void disableAllFeatures() {
		display.disableAllFeatures();
	}

	public ExceptionHandler[] getHandlers() {
		return null;
	}

	/**
	 * Orders features by ascending enabling mask; a feature with mask 1 sorts before one with mask
	 * 4, since signum(1 - 4) is -1.
	 */
	private static final Comparator<NiceFeature> FEATURE_ORDER_COMPARATOR = new Comparator<NiceFeature>() {
		@Override
		public int compare(NiceFeature o1, NiceFeature o2) {
			return Long.signum(o1.getEnablingMask() - o2.getEnablingMask());
		}
	};

}
