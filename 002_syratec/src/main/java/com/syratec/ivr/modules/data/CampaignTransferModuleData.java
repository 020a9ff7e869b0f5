/*
 * Holds the settings for a module that transfers the call to a campaign, optionally continuing the
 * recording. The campaign is an external reference that is valid only with both an id and a name.
 * restoreExternalObjects resolves it against the objects cache and reports failures as text.
 */
package com.syratec.ivr.modules.data;

import com.syratec.cc.objects.ObjectType;
import com.syratec.cc.objects.ObjectsCache;
import com.syratec.ivr.common.ExternalObject;
import com.syratec.ivr.common.IVRScript;
import com.syratec.ivr.common.ModuleDataException;
import com.syratec.util.Pair;
import com.syratec.util.StrUtils;

import java.util.Collection;
import java.util.Collections;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;

@XmlAccessorType(XmlAccessType.FIELD)
@XmlRootElement
public class CampaignTransferModuleData extends ModuleData {

	public ExternalObject campaign;
	public boolean isContinueRecording;

	public CampaignTransferModuleData() {
		super();
		campaign = null;
		isContinueRecording = false;
		// The default disposition matches the one set by AgentTransferModuleData.
		dispo = new ExternalObject(Long.valueOf(-5L), "Abandon");
	}

	public CampaignTransferModuleData(CampaignTransferModuleData copy) {
		super(copy);
		// A source with no campaign yields a null campaign, just as a new instance
		// starts with null.
		campaign = copy.campaign == null ? null : new ExternalObject(copy.campaign);
		isContinueRecording = copy.isContinueRecording;
	}

	public static class CampaignNotSpecifiedException extends ModuleDataException {}

	@Override
	public void validate(IVRScript owner) throws ModuleDataException {
		// Requires both an id and a non-blank name, so a campaign known only by name fails until
		// it has been restored with an id.
		if(campaign == null || campaign.getId() == null || StrUtils.isBlank(campaign.getName())) {
			throw new CampaignNotSpecifiedException();
		}
	}

	@Override
	public Collection<String> getVariablesInUse() {
		return Collections.EMPTY_LIST;
	}

	@Override
	public Collection<Pair<String, ObjectType>> restoreExternalObjects(ObjectsCache cache, boolean isOriginalDomain) {
		Collection<Pair<String, ObjectType>> result = super.restoreExternalObjects(cache, isOriginalDomain);

		if(campaign != null) {
			// The failure entry is a message that includes the campaign's string form, rather than
			// a name and type pair.
			if(!restoreExternalObject(cache, ObjectType.CAMPAIGN, campaign, isOriginalDomain)) {
				result = addObjectInfoToListHelper(result, "Campaign for transfer is undefined: " + campaign);
			}
		}
		return result;
	}
}
