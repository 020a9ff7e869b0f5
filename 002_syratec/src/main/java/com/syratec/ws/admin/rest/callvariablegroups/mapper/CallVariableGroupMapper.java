/*
 * Converts call variable groups between the domain CAVGroupValue and the REST RCallVariableGroup.
 * The outbound direction builds a new REST object. The inbound direction writes name and
 * description into a domain object supplied by the caller, under the CREATE or PATCH merge mode,
 * and returns that same object. prepareDefaultItem supplies the empty domain object used for
 * creates.
 */
package com.syratec.ws.admin.rest.callvariablegroups.mapper;

import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.CREATE;
import static com.syratec.ws.admin.rest.common.api.mapper.MergeMode.PATCH;

import com.syratec.cc.interfaces.CAVGroupValue;
import com.syratec.ws.admin.rest.callvariablegroups.model.RCallVariableGroup;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;

public class CallVariableGroupMapper {

	private CallVariableGroupMapper() {
	}

	public static RCallVariableGroup groupToRest(CAVGroupValue groupValue) {
		if (groupValue == null) {
			return null;
		}

		// Null input maps to null output. The id is converted with toString, so a group whose
		// getId returns null throws NullPointerException.
		return RCallVariableGroup.builder()
				.id(groupValue.getId().toString())
				.name(groupValue.getName())
				.description(groupValue.getDescription())
				.isSystem(groupValue.isSystem())
				.build();
	}

	public static CAVGroupValue mapToDomainForCreate(RCallVariableGroup restItem, CAVGroupValue domainItem) {
		return mergeToGroup(restItem, domainItem, CREATE);
	}

	public static CAVGroupValue mapToDomainForUpdate(RCallVariableGroup restItem, CAVGroupValue domainItem) {
		return mergeToGroup(restItem, domainItem, PATCH);
	}

	private static CAVGroupValue mergeToGroup(RCallVariableGroup restItem, CAVGroupValue domainItem, MergeMode mergeMode) {
		if (restItem == null) {
			return null;
		}

		// The domain object is changed in place, and neither id nor isSystem is ever copied from
		// the REST side.
		mergeMode.getFrom(restItem::getName).set(domainItem::setName);
		mergeMode.getFrom(restItem::getDescription).set(domainItem::setDescription);
		return domainItem;
	}

	public static CAVGroupValue prepareDefaultItem() {
		return new CAVGroupValue(null, null, null);
	}
}
