/*
 * Static helpers that tie report criterion field types to web-service object types. A fixed
 * RepFieldType-to-WsObjectType converter, built once at class load, lets getObjectList pick the
 * ReportObjectList whose object type matches a criterion's field type, and getPatches returns
 * fixed label/id entries for some field types.
 */
package com.syratec.ws.admin.management.reports;

import com.syratec.inf.report.interfaces.RepFieldType;
import com.syratec.inf.report.interfaces.ReportCriteria;
import com.syratec.util.Pair;
import com.syratec.ws.WsObjectType;
import com.syratec.ws.admin.service.ReportObjectList;
import com.syratec.ws.utils.EnumUtils;

import java.util.List;

public class ReportCriterionConverter {

	/**
	 * Built during class initialization by calling getFieldTypeConverter, which reads no other
	 * static field, so its place before the patch constants is harmless.
	 */
	private static final EnumUtils.EnumToEnumConverter<RepFieldType, WsObjectType> fieldTypeConverter = getFieldTypeConverter();

	private static EnumUtils.EnumToEnumConverter<RepFieldType, WsObjectType> getFieldTypeConverter() {
		EnumUtils.EnumToEnumConverter<RepFieldType, WsObjectType> converter = new EnumUtils.EnumToEnumConverter<RepFieldType, WsObjectType>();
		// Mappings are many-to-one: all six campaign variants map to Campaign, AGENT and USER to
		// User, and REASON, BREAK_REASON and LOGOUT_REASON to ReasonCode.
		converter.addConvertion(RepFieldType.CAMPAIGN, WsObjectType.Campaign);
		converter.addConvertion(RepFieldType.CAMPAIGN_AUTODIAL, WsObjectType.Campaign);
		converter.addConvertion(RepFieldType.CAMPAIGN_AUTODIAL_INBOUND, WsObjectType.Campaign);
		converter.addConvertion(RepFieldType.CAMPAIGN_AUTODIAL_OUTBOUND, WsObjectType.Campaign);
		converter.addConvertion(RepFieldType.CAMPAIGN_INBOUND, WsObjectType.Campaign);
		converter.addConvertion(RepFieldType.CAMPAIGN_OUTBOUND, WsObjectType.Campaign);
		converter.addConvertion(RepFieldType.AGENT, WsObjectType.User);
		converter.addConvertion(RepFieldType.LIST, WsObjectType.List);
		converter.addConvertion(RepFieldType.SKILL, WsObjectType.Skill);
		converter.addConvertion(RepFieldType.REASON, WsObjectType.ReasonCode);
		converter.addConvertion(RepFieldType.AGENT_GROUP, WsObjectType.AgentGroup);
		converter.addConvertion(RepFieldType.BREAK_REASON, WsObjectType.ReasonCode);
		converter.addConvertion(RepFieldType.DISPOSITION, WsObjectType.Disposition);
		converter.addConvertion(RepFieldType.USER, WsObjectType.User);
		converter.addConvertion(RepFieldType.LOGOUT_REASON, WsObjectType.ReasonCode);
		converter.addConvertion(RepFieldType.IVR_SCRIPT, WsObjectType.IvrScript);
		return converter;
	}


	/**
	 * Returns the first list whose object type equals the converted field type, e.g. a
	 * CAMPAIGN_INBOUND criterion selects the list typed Campaign; returns null when the conversion
	 * yields null, when reportObjects is null, or when no list matches.
	 */
	public static ReportObjectList getObjectList(final List<ReportObjectList> reportObjects, final ReportCriteria criterion) throws Exception {
		final WsObjectType type;
		try {
			type = fieldTypeConverter.convertToB(criterion.getFieldType());
		} catch (Exception ex) {
			throw (ex);
		}
		if (type != null && reportObjects != null) {
			for (ReportObjectList list : reportObjects) {
				if (type.equals(list.getObjectType())) {
					return list;
				}
			}
		}
		return null;
	}

	/**
	 * Campaign, agent and user types get [None] with id 0, skill gets [None] plus "Default skill"
	 * with id -1, and the three reason types get [No Reason] with id 0; every other type,
	 * including CAMPAIGN_INBOUND and the other campaign variants, gets null.
	 */
	public static Pair<String, Long>[] getPatches(RepFieldType type) {
		switch (type) {
			case CAMPAIGN: // fall-thru
			case AGENT: // fall-thru
			case USER:
				// The returned arrays are the shared static ones, so a caller that writes into an
				// array changes it for every later call.
				return COMMON_PATCH;
			case SKILL:
				return SKILL_PATCH;
			case LOGOUT_REASON: // fall-thru
			case REASON: // fall-thru
			case BREAK_REASON:
				return REASON_PATCH;
		}
		return null;
	}

	/**
	 * Each patch pairs a display label with a fixed id.
	 */
	private final static Pair<String, Long> PATCH_NONE = new Pair("[None]", 0L);
	private final static Pair<String, Long> PATCH_NO_REASON = new Pair("[No Reason]", 0L);
	private final static Pair<String, Long> PATCH_DEFAULT_SKILL = new Pair("Default skill", -1L);
	/**
	 * Declared after getPatches but read only when it is called, after class initialization has
	 * set these fields.
	 */
	private final static Pair<String, Long>[] SKILL_PATCH = new Pair[]{PATCH_NONE, PATCH_DEFAULT_SKILL};
	private final static Pair<String, Long>[] COMMON_PATCH = new Pair[]{PATCH_NONE};
	private final static Pair<String, Long>[] REASON_PATCH = new Pair[]{PATCH_NO_REASON};
}
