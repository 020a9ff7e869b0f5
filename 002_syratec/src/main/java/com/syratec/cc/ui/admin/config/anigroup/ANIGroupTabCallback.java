/*
 * Declares what the ANI group tab needs from its host. It covers reading and saving the domain ANI
 * group settings, and listing, creating, editing and removing ANI groups. It also provides the
 * dial profile object storage, a way to detach a change listener from that storage, the local ANI
 * values associated with a group id, and a way to show a warning message.
 */
package com.syratec.cc.ui.admin.config.anigroup;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeListener;

import java.util.Collection;

public interface ANIGroupTabCallback {
	
	DomainAniGroupSettings getSettings(DomainAniGroupSettings originalValue);

	void saveSettings(DomainAniGroupSettings settings);
	
	Collection<ANIGroupValue> getANIGroups();
	
	ANIGroupValue createANIGroup(ANIGroupValue aniGroup);
	boolean removeANIGroup(Long id, String name);
	boolean editANIGroup(ANIGroupValue aniGroup);

	ObjectStorage<DialProfileValue> getProfilesObjectStorage();
	void unsubscribe(
			ObjectStorage<DialProfileValue> storage, 
			ObjectStorageChangeListener<DialProfileValue> listener
	);

	Collection<LocalANIValue> getANIGroupAssociations(Long id);
	
	void showWarning(String message);
}
