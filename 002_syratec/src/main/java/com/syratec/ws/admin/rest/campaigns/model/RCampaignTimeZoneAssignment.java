/*
 * Converts a campaign's time zone assignment between the domain data and its REST string form.
 * Reading from the domain goes through fromDomainValue, which tests each constant's matches
 * against a flags value and a TimeZoneAssignment. JSON reading and writing go through fromValue
 * and value. These use the string each constant holds, looked up in a map that is filled once when
 * the class loads.
 */
package com.syratec.ws.admin.rest.campaigns.model;

import com.syratec.cc.interfaces.TimeZoneAssignment;
import com.syratec.util.FlagsUtil;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RCampaignTimeZoneAssignment {

	INHERIT_DOMAIN_SETTINGS("INHERIT_DOMAIN_SETTINGS") {
		@Override
		boolean matches(Long flags, TimeZoneAssignment timeZoneAssignment) {
			// flag 64 in the campaign flags marks inheritance of the domain setting
			return FlagsUtil.isSet2(flags, 64);
		}
	},
	PHONE_NUMBER("PHONE_NUMBER") {
		@Override
		boolean matches(Long flags, TimeZoneAssignment timeZoneAssignment) {
			return timeZoneAssignment == TimeZoneAssignment.PHONE_NUMBER;
		}
	},
	POSTCODE_THEN_PHONE_NUMBER("POSTCODE_THEN_PHONE_NUMBER") {
		@Override
		boolean matches(Long flags, TimeZoneAssignment timeZoneAssignment) {
			return timeZoneAssignment == TimeZoneAssignment.POSTCODE_THEN_PHONE_NUMBER;
		}
	},
	/**
	 * The wire string carries a _FIELD suffix that the constant name lacks, so JSON must send
	 * REGION_THEN_PHONE_NUMBER_FIELD.
	 */
	REGION_THEN_PHONE_NUMBER("REGION_THEN_PHONE_NUMBER_FIELD") {
		@Override
		boolean matches(Long flags, TimeZoneAssignment timeZoneAssignment) {
			return timeZoneAssignment == TimeZoneAssignment.REGION_THEN_PHONE_NUMBER;
		}
	};

	private final String value;

	RCampaignTimeZoneAssignment(String value) {
		this.value = value;
	}

	/**
	 * The static block below fills this map after every constant is built. Each wire string then
	 * resolves to exactly one constant.
	 */
	private static final Map<String, RCampaignTimeZoneAssignment> CONSTANTS = new HashMap<>();

	static {
		for (RCampaignTimeZoneAssignment c : values()) {
			CONSTANTS.put(c.value, c);
		}
	}

	/**
	 * Constants are tested in declaration order, so a set flag 64 wins over any assignment. For
	 * example, flags with bit 64 set and assignment PHONE_NUMBER yield INHERIT_DOMAIN_SETTINGS. If
	 * nothing matches, including a null assignment without the flag, the result is null.
	 */
	public static RCampaignTimeZoneAssignment fromDomainValue(Long flags, TimeZoneAssignment timeZoneAssignment) {
		return Arrays.stream(values())
				.filter(r -> r.matches(flags, timeZoneAssignment))
				.findFirst()
				.orElse(null);
	}

	abstract boolean matches(Long flags, TimeZoneAssignment timeZoneAssignment);

	@Override
	public String toString() {
		return this.value;
	}

	@JsonValue
	public String value() {
		return this.value;
	}

	/**
	 * The match is exact and case-sensitive. A null or unknown string finds no map entry and is
	 * rethrown as IllegalArgumentException carrying that string.
	 */
	@JsonCreator
	public static RCampaignTimeZoneAssignment fromValue(String value) {
		RCampaignTimeZoneAssignment constant = CONSTANTS.get(value);
		if (constant == null) {
			throw new IllegalArgumentException(value);
		} else {
			return constant;
		}
	}
}
