/*
 * Lists the paths inside RCampaignProfile that code can name as properties, each given as a first
 * segment followed by optional further segments. Each constant builds an IRestProperty with
 * IRestProperty.simple and forwards every interface method to it, so path, name, indexing and
 * appending behave as that delegate defines. @AssertRestProperty names RCampaignProfile as the
 * model these paths belong to.
 */
package com.syratec.ws.admin.rest.campaignprofiles.model.validation;

import com.syratec.ws.admin.rest.campaignprofiles.model.RCampaignProfile;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

/**
 * Campaign profile property accessor enumeration.
 */
@AssertRestProperty(RCampaignProfile.class)
public enum RCampaignProfileProperty implements IRestProperty {

	/**
	 * For example, this constant's path is "aniForOutboundCalls" followed by
	 * "mappedContactFieldAsAni".
	 */
	OUTBOUND_ANI_FIELD("aniForOutboundCalls", "mappedContactFieldAsAni"),
	OUTBOUND_ANI_GROUP("aniForOutboundCalls", "aniGroup"),
	OUTBOUND_DEFAULT_ANI("aniForOutboundCalls", "defaultAni"),
	TRANSCONF_ANI_FIELD("aniForTransfersAndConferences", "mappedContactFieldAsAni"),
	TRANSCONF_ANI_GROUP("aniForTransfersAndConferences", "aniGroup"),
	TRANSCONF_DEFAULT_ANI_FOR_CONFERENCES("aniForTransfersAndConferences", "defaultAniForConferences"),
	TRANSCONF_DEFAULT_ANI_FOR_TRANSFERS("aniForTransfersAndConferences", "defaultAniForTransfers"),
	/**
	 * With no further segments, restPathSegments is an empty array and the path names the whole
	 * filter object.
	 */
	FILTER("filter"),
	FILTER_CONDITIONS("filter", "conditions"),
	FILTER_CUSTOM_GROUPING_EXPRESSION("filter", "customExpression"),
	FILTER_SORT_BY_FIELDS("filter", "sortByFields"),
	OUTBOUND_USE_ANI_GROUP_MAPPING_FOR_MANUAL_CALLS("aniForOutboundCalls", "useAniGroupMappingForManualCalls"),
	OUTBOUND_USE_CONTACT_FIELD_ANI_MAPPING_FOR_MANUAL_CALLS("aniForOutboundCalls", "useContactFieldAniMappingForManualCalls"),

	LAYOUT_CTI_FORCE_TO_VIEW_CAVS("fieldLayout", "ctiForceToViewCavs"),
	LAYOUT_CRM_FIELD_VIEW_MODE("fieldLayout", "crmFieldViewMode"),

	DISPOSITION_COUNTS("dispositionCounts"),
	/**
	 * "children" equals RProfileDispositionGroupRoot.CHILDREN but is written as a literal, so the
	 * two must be changed together.
	 */
	DISPO_LAYOUT_CHILDREN("dispositionGroupLayout", "children"),

	/**
	 * The lone semicolon ends the constant list, so new constants can go above it with a trailing
	 * comma.
	 */
	;

	private final IRestProperty delegate;
	
	private RCampaignProfileProperty(String firstPathSegment, String... restPathSegments) {
		this.delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
	}

	@Override
	public String getPath() {
		return delegate.getPath();
	}

	@Override
	public String getPropertyName() {
		return delegate.getPropertyName();
	}

	@Override
	public String getDisplayName() {
		return delegate.getDisplayName();
	}

	@Override
	public IRestProperty atIndex(int index, IRestProperty elementProperty) {
		return delegate.atIndex(index, elementProperty);
	}

	@Override
	public IRestProperty atIndex(int index, String elementProperty) {
		return delegate.atIndex(index, elementProperty);
	}

	@Override
	public IRestProperty atIndex(int index) {
		return delegate.atIndex(index);
	}

	@Override
	public IRestProperty append(IRestProperty property) {
		return delegate.append(property);
	}

	@Override
	public IRestProperty append(String elementProperty) {
		return delegate.append(elementProperty);
	}

}
