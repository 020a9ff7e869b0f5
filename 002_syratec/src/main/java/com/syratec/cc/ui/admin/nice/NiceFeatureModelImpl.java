/*
 * Keeps the NICE feature state for one user: which features the user's roles and the licenses
 * allow, and which of those are selected. setNiceUser and changed() recompute both sets through
 * update() and then notify listeners. setFeatureSelected edits the selection and cascades
 * deselection to successor features. The OS login is stored alongside it, but changing it notifies
 * no one.
 */
package com.syratec.cc.ui.admin.nice;

import com.syratec.inf.interfaces.RoleValue;
import com.syratec.nice.NiceFeature;
import com.syratec.nice.NiceLicense;
import com.syratec.nice.NiceUser;
import com.syratec.ui.mvc.AbstractModel;
import com.syratec.ui.mvc.ModelListener;
import com.syratec.util.CollectionDecorator;
import com.syratec.util.Getter;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class NiceFeatureModelImpl extends AbstractModel implements NiceFeatureModel, ModelListener {
	
	private static final Logger LOG = new Logger(NiceFeatureModelImpl.class);

	/**
	 * Maps a role name to the features it grants. A feature granted by several roles, such as
	 * NICE_AGENT_SCHEDULED_BY_IEX, appears only once in the available set because that set is a
	 * HashSet.
	 */
	private static final Map<String, Collection<NiceFeature>> roleMap = new HashMap<String, Collection<NiceFeature>>();
	static {
		roleMap.put("DomainAdmin", Arrays.asList(NiceFeature.ADMINISTRATOR,NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));
		roleMap.put("DomainSupervisor", Arrays.asList(NiceFeature.SUPERVISOR,NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));
		roleMap.put("Reporting", Arrays.asList(NiceFeature.REPORT_USER, NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));
		roleMap.put("Agent", Arrays.asList(NiceFeature.NICE_AGENT,
										NiceFeature.SCREEN_RECORDED_NICE_AGENT, 
										NiceFeature.NICE_AGENT_SCHEDULED_BY_IEX));
	}

	private final Collection<NiceLicense> licenses;
	private Set<NiceFeature> availableFeatures;
	private Collection<NiceFeature> selectedFeatures;
	private NiceUser niceUser;
	private String osLogin;


	public NiceFeatureModelImpl(Collection<NiceLicense> licenses , NiceUser niceUser, String osLogin) {
		LOG.entering("<init>", licenses, niceUser);
		// This list must exist before setNiceUser runs, because update() merges the previous
		// selection into the new one.
		selectedFeatures = new ArrayList<NiceFeature>();
		this.licenses =  licenses;
		setNiceUser(niceUser, osLogin);
	}

	@Override
	public void changed() {
		LOG.entering("changed");
		update();
		notifyListeners();
	}

	@Override
	public void setNiceUser(NiceUser niceUser, String osLogin) {
		LOG.entering("setNiceUser", niceUser);
		this.niceUser = niceUser;
		updateOsLogin(osLogin);
		update();
		notifyListeners();
	}

	private void update() {
		LOG.entering("update");
		Collection<RoleValue> roles = niceUser.getVccRoles();

		Collection<String> five9Roles = CollectionDecorator.create(roles, new Getter<RoleValue, String>() {
			public String get(RoleValue role) throws RuntimeException {
                    return role.getName();
                }
		});

		// Available features are those granted by the user's role names that are keys of roleMap.
		// For example, the role Agent grants three features; if the licenses cover only
		// NICE_AGENT, retainAll below leaves just that one.
		availableFeatures = new HashSet<NiceFeature>();
		for (Map.Entry<String, Collection<NiceFeature>> entry : roleMap.entrySet()) {
			if (five9Roles.contains(entry.getKey())) {
				availableFeatures.addAll(entry.getValue());
			}
		}
		Set<NiceFeature> licenseAvailableFeatures = new HashSet<NiceFeature>();
		for (NiceLicense license : licenses) {
			licenseAvailableFeatures.addAll(license.getFeatures());
		}

		availableFeatures.retainAll(licenseAvailableFeatures);

		// The new selection is the old selection plus the user's stored features, minus anything
		// no longer available. The result is a HashSet, so later adds never create duplicates.
		Set<NiceFeature> set = new HashSet<NiceFeature>(selectedFeatures);
		set.addAll(new ArrayList<NiceFeature>(niceUser.getNiceFeatures()));
		set.retainAll(availableFeatures);

		selectedFeatures=set;
	}

	public Collection<NiceLicense> getNiceLicenses() {
		return Collections.unmodifiableCollection(licenses);
	}
	
	public Collection<NiceFeature> getAvailableNiceFeatures() {
		return Collections.unmodifiableCollection(availableFeatures);
	}

	public Collection<NiceFeature> getSelectedNiceFeatures() {
		return Collections.unmodifiableCollection(selectedFeatures);
	}

	public boolean isFeatureSelected(NiceFeature niceFeature) {
		return selectedFeatures.contains(niceFeature);
	}

	public void setFeatureSelected(NiceFeature niceFeature, boolean selected) {
		LOG.entering("setFeatureSelected",niceFeature, selected);
		// A request for a feature that is not available is ignored, but listeners are still
		// notified.
		if (availableFeatures.contains(niceFeature)) {
			if (selected) {
				selectedFeatures.add(niceFeature);
			} else {
				selectedFeatures.remove(niceFeature);
				// Successors are collected first and deselected afterwards, because removing from
				// selectedFeatures while iterating it would fail. The recursion clears whole
				// chains, so a grandchild goes along with its child.
				Collection<NiceFeature> successors = new ArrayList<NiceFeature>();
				for (NiceFeature feature : selectedFeatures) {
					if (feature.getPredecessor() == niceFeature) {
						successors.add(feature);
					}
				}
				for (NiceFeature feature : successors) {
					setFeatureSelected(feature, false);
				}
			}
		}
		notifyListeners();
	}

	public String getOsLogin() {
		return osLogin;
	}

	/**
	 * Unlike setFeatureSelected, this does not notify listeners.
	 */
	@Override
	public void setOsLogin(String osLogin) {
		updateOsLogin(osLogin);
	}

	private void updateOsLogin(String osLogin) {
		this.osLogin = osLogin;
	}

}
