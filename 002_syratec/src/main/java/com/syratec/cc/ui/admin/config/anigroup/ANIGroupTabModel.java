/*
 * Holds the editable state of an ANI group settings tab and passes every read and write through an
 * ANIGroupTabCallback. The constructor loads at once: it indexes dial profiles by the ANI groups
 * they use, builds the ANIGroup list, then reads the domain settings, turning a null group id into
 * -1. save turns -1 back into null before handing a new DomainAniGroupSettings to the callback.
 * Group edits go through makeDiff, which rebuilds the ANI list starting from the stored
 * associations.
 */
package com.syratec.cc.ui.admin.config.anigroup;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.cc.interfaces.DialProfileValue;
import com.syratec.cc.interfaces.DomainAniGroupSettings;
import com.syratec.cc.interfaces.LocalANIValue;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.objects.ObjectStorageChangeListener;
import com.syratec.cc.ui.admin.anis.ANIAssociation;
import com.syratec.cc.ui.admin.anis.ANIGroup;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ui.mvc.AbstractDialogModel;
import com.syratec.util.Logger;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.collections15.CollectionUtils;
import org.apache.commons.collections15.MultiMap;
import org.apache.commons.collections15.multimap.MultiHashMap;

public class ANIGroupTabModel extends AbstractDialogModel
{
	private static final Logger LOG = new Logger(ANIGroupTabModel.class);

	private final ANIGroupTabCallback callback;

	private boolean applyToManualCampaignCalls;
	/**
	 * Holds -1 rather than null when no group is chosen; load sets this and save reverses it, as
	 * does the next field.
	 */
	private Long groupForNonCampaignCallsID;
	private Long groupForBasicCampaignCallsID;
	private boolean agentDIDForNotCampCalls;
	private boolean agentDIDForBasicCampCalls;

	/**
	 * Keyed by ANI group id; each value is the id and name of a dial profile that uses that group
	 * for outbound or transfer/conference calls.
	 */
	private final MultiMap<Long,NamedIdObject<Long>> aniGroupToProfilesMap = new MultiHashMap<Long, NamedIdObject<Long>>();
	private final List<ANIGroup> aniGroupList = new ArrayList<ANIGroup>();

	ANIGroupTabModel(ANIGroupTabCallback callback)
	{
		this.callback = callback;
		// Runs after the callback is assigned because every load step queries it.
		load();
	}

	List<ANIGroup> getANIGroupList()
	{
		return aniGroupList;
	}

	public boolean getApplyToManualCampaignCalls()
	{
		return applyToManualCampaignCalls;
	}

	public void setApplyToManualCampaignCalls(boolean applyToManualCampaignCalls)
	{
		this.applyToManualCampaignCalls = applyToManualCampaignCalls;
	}

	public Long getGroupForNonCampaignCallsID()
	{
		return groupForNonCampaignCallsID;
	}

	public void setGroupForNonCampaignCallsID(Long groupForNonCampaignCallsID)
	{
		this.groupForNonCampaignCallsID = groupForNonCampaignCallsID;
	}

	public Long getGroupForBasicCampaignCallsID()
	{
		return groupForBasicCampaignCallsID;
	}

	public void setGroupForBasicCampaignCallsID(Long groupForBasicCampaignCallsID)
	{
		this.groupForBasicCampaignCallsID = groupForBasicCampaignCallsID;
	}

	public MultiMap<Long, NamedIdObject<Long>> getAniGroupToProfilesMap()
	{
		return aniGroupToProfilesMap;
	}

	@Override
	public void save()
	{
		// Any id equal to -1 is sent as null, matching the conversion made in load.
		DomainAniGroupSettings settings = new DomainAniGroupSettings(groupForNonCampaignCallsID == -1 ? null : groupForNonCampaignCallsID,
				groupForBasicCampaignCallsID == -1 ? null : groupForBasicCampaignCallsID, applyToManualCampaignCalls,
																		agentDIDForNotCampCalls, agentDIDForBasicCampCalls);

		LOG.debug("saving: " + settings);

		callback.saveSettings(settings);
	}

	public ANIGroupValue createANIGroup(ANIGroupValue aniGroupValue)
	{
		ANIGroupValue val = callback.createANIGroup(aniGroupValue);
		return val;
	}

	/**
	 * Starts from the stored associations for the group id, appends ANIs that are only in the new
	 * set, then removes ANIs that are only in the old set. Name, id and description come from
	 * newv. Example: stored {A,B}, new {B,C}: start {A,B}, add C to get {A,B,C}, remove A to get
	 * {B,C}.
	 */
	private ANIGroupValue makeDiff(ANIGroupValue newv)
	{
		Collection<LocalANIValue> olds = callback.getANIGroupAssociations(newv.getId());
		ANIGroupValue res = new ANIGroupValue(newv.getId(), newv.getName(), newv.getDescription(), new ArrayList<LocalANIValue>(olds));
		Collection<LocalANIValue> news = newv.getLocalAnis();
		res.getLocalAnis().addAll(CollectionUtils.subtract(news, olds));
		res.getLocalAnis().removeAll(CollectionUtils.subtract(olds, news));
		return res;
	}

	public boolean editANIGroup(ANIGroupValue aniGroupValue)
	{
		return callback.editANIGroup(makeDiff(aniGroupValue));
	}

	public Collection<ANIAssociation> loadANIGroupAssociations(Long id)
	{
		 // Reads the stored LocalANIValue associations for the id and converts them for display.
		 return ANIAssociation.convertToANIAssociation(callback.getANIGroupAssociations(id));
	}

	public boolean removeANIGroup(Long id, String name)
	{
		return callback.removeANIGroup(id, name);
	}

	public void showWarning(String msg)
	{
		callback.showWarning(msg);
	}

	public ObjectStorage<DialProfileValue> getProfilesObjectStorage()
	{
		return callback.getProfilesObjectStorage();
	}

	public void unsubscribe(ObjectStorage<DialProfileValue> profileStorage, ObjectStorageChangeListener<DialProfileValue> dialProfilesListener)
	{
		callback.unsubscribe(profileStorage, dialProfilesListener);
	}

	private void load()
	{
		fillDialProfilesMap();

		loadANIGroups();

		DomainAniGroupSettings settings = callback.getSettings(new DomainAniGroupSettings(0L, 0L, false, false, false));
		LOG.debug("loading: " + settings);

		// A null group id becomes -1 so the editable field never holds null.
		groupForNonCampaignCallsID = settings.groupForNonCampaignCalls() == null ? -1 : settings.groupForNonCampaignCalls();
		groupForBasicCampaignCallsID = settings.groupForBasicCampaignCalls() == null ? -1 : settings.groupForBasicCampaignCalls();

		applyToManualCampaignCalls = settings.applyToManualCampaignCalls();
		agentDIDForNotCampCalls = settings.isAgentDIDForNotCampCalls();
		agentDIDForBasicCampCalls = settings.isAgentDIDForBasicCampCalls();
	}

	private void loadANIGroups()
	{
		for(ANIGroupValue currentANIGroupValue : callback.getANIGroups())
		{
			// The ANIGroup constructor takes name, description, then id.
			aniGroupList.add(new ANIGroup(currentANIGroupValue.getName(), currentANIGroupValue.getDescription(), currentANIGroupValue.getId()));
		}
	}

	private void fillDialProfilesMap()
	{
		for(DialProfileValue dialProfileValue : callback.getProfilesObjectStorage().getValues())
		{
			// A profile with no outbound group adds nothing here.
			if(dialProfileValue.getAnisForOutbound().getAniGroup() != null)
				aniGroupToProfilesMap.put(dialProfileValue.getAnisForOutbound().getAniGroup(), NamedIdObject.Factory.<Long>create(dialProfileValue.getId(), dialProfileValue.getName()));
			// The transfer/conference group is added only when it differs from the outbound group,
			// so a profile appears once per distinct group. Example: outbound 5 and transfer 5
			// give one entry under 5; outbound 5 and transfer 7 give entries under 5 and 7.
			if(dialProfileValue.getAnisForTransConf().getAniGroup() != null && !dialProfileValue.getAnisForTransConf().getAniGroup().equals(dialProfileValue.getAnisForOutbound().getAniGroup()))
				aniGroupToProfilesMap.put(dialProfileValue.getAnisForTransConf().getAniGroup(), NamedIdObject.Factory.<Long>create(dialProfileValue.getId(), dialProfileValue.getName()));
		}
	}

	public boolean isAgentDIDForNotCampCalls()
	{
		return agentDIDForNotCampCalls;
	}

	public void setAgentDIDForNotCampCalls(boolean agentDIDForNotCampCalls)
	{
		this.agentDIDForNotCampCalls = agentDIDForNotCampCalls;
	}

	public boolean isAgentDIDForBasicCampCalls()
	{
		return agentDIDForBasicCampCalls;
	}

	public void setAgentDIDForBasicCampCalls(boolean agentDIDForBasicCampCalls)
	{
		this.agentDIDForBasicCampCalls = agentDIDForBasicCampCalls;
	}
}
