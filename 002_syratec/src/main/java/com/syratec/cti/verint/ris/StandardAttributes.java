/*
 * Fixed catalogue of attribute constants. Each constant holds a display name and a key without
 * spaces, and the Attribute interface exposes them through getName and getKey. DONT_PASS picks out
 * a fixed subset of these constants, so any attribute can be tested against it.
 */
package com.syratec.cti.verint.ris;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Set;

public enum StandardAttributes implements Attribute {

    /**
     * Each constant passes the display name first and the key second, and the constructor stores
     * them in that order.
     */
    EMPLOYEE_ID("Employee ID", "EmployeeID"),
    EMPLOYEE_NAME("Employee Name", "EmployeeName"),
    EMPLOYEE_GROUP("Employee Group", "EmployeeGroup"),
    LOGGED_ON_DURATION("Logged On Duration", "LoggedOnDuration"),
    NETWORK_ID("Network ID", "NetworkID"),
    ORGANIZATION("Organization", "Organization"),
    SKILL("Skill", "Skill"),
    SUPERVISOR_NAME("Supervisor Name", "SupervisorName"),

    ANI("ANI", "ANI"),
    CALL_DIRECTION("Call Direction", "CallDirection"),
    CALL_ID("Call ID", "CallID"),
	CALL_REFERENCE("Call Reference", "CallReference"),
	CALL_TYPE("Call Type", "CallType"),
	CALLED_PARTY("Called Party", "CalledParty"),
	CALLED_PARTY_NAME("Called Party Name", "CalledPartyName"),
	CALLING_PARTY("Calling Party", "CallingParty"),
	CALLING_PARTY_NAME("Calling Party Name", "CallingPartyName"),
	DNIS("DNIS", "DNIS"),
	EXTENDED_CALL_HISTORY("Extended Call History", "ExtendedCallHistory"),
	GLOBAL_CALL_ID("Global Call ID", "GlobalCallID"),
	MODULE_NUMBER("Module Number", "ModuleNumber"),
	NUMBER_DIALED("Number Dialed", "NumberDialed"),
	QUEUE("Queue", "Queue"),

	CONTACT_DURATION("Contact Duration", "ContactDuration"),
	CONTENT_TYPE("Content Type", "ContentType"),
	EVENT_TYPE("Event Type", "EventType"),
	EXCEPTION_REASON("Exception Reason", "ExceptionReason"),
	FIRED_BUSINESS_RULES("Fired Business Rules", "FiredBusinessRules"),
	INTERACTION_TYPE("Interaction Type", "InteractionType"),
	/**
	 * The constant name and its strings need not match: this constant is singular, but its strings
	 * are the plural "Number Of Conferences" and "NumberOfConferences".
	 */
	NUMBER_OF_CONFERENCE("Number Of Conferences", "NumberOfConferences"),
	NUMBER_OF_HOLDS("Number Of Holds", "NumberOfHolds"),
	NUMBER_OF_TRANSFERS("Number Of Transfers", "NumberOfTransfers"),
	PARTIES("Parties", "Parties"),
	PAUSE_DURATION("Pause Duration", "PauseDuration"),
	TIME_ON_HOLD("Time On Hold", "TimeOnHold"),
	WRAPUP_TIME("Wrapup Time", "WrapupTime"),

	DATA_SOURCE_NAME("Data Source Name", "DataSourceName"),
	DEVICE_NAME("Device Name", "DeviceName"),
	EXTENSION("Extension", "Extension"),
	PRIMARY_EXTENSION("Primary Extension", "PrimaryExtension"),
	SCREEN_UNIT("Screen Unit", "ScreenUnit"),
	SERIAL_NUMBER("Serial Number", "SerialNumber"),
	WORKSTATION("Workstation", "Workstation"),

	EXTRACTION_JOB_NAME("Extraction Job Name", "ExtractionJobName"),
	SOURCE_CALL_IDENTIFIER("Source Call Identifier", "SourceCallIdentifier"),
	SOURCE_QM_DATABASE_SERVER("Source QM Database Server", "SourceQMDatabaseServer"),

	CHANNEL_NAME("Channel Name", "ChannelName"),
	CHANNEL_NUMBER("Channel Number", "ChannelNumber"),
	DTMF_DIGITS("DTMF Digits", "DTMFDigits"),
	FIRST_MESSAGE("First Message", "FirstMessage"),
	LAST_MESSAGE("Last Message", "LastMessage"),
	THIRD_PARTY("Third Party", "ThirdParty"),
	TRUNK("Trunk", "Trunk"),
	TRUNK_GROUP("Trunk Group", "TrunkGroup");

	/**
	 * EnumSet gives fast membership tests and iterates in declaration order, and the unmodifiable
	 * wrapper makes add or remove throw UnsupportedOperationException. For example, EMPLOYEE_ID is
	 * outside the set while EMPLOYEE_NAME is inside it.
	 */
	public static final Set<StandardAttributes> DONT_PASS = Collections.unmodifiableSet(EnumSet.of(
			EMPLOYEE_NAME, EMPLOYEE_GROUP, LOGGED_ON_DURATION, NETWORK_ID, ORGANIZATION, SUPERVISOR_NAME,
			CALL_REFERENCE, CALL_TYPE, EXTENDED_CALL_HISTORY,
			NUMBER_OF_HOLDS, NUMBER_OF_CONFERENCE, NUMBER_OF_TRANSFERS, TIME_ON_HOLD, WRAPUP_TIME,
			PARTIES, PAUSE_DURATION, FIRED_BUSINESS_RULES, CONTACT_DURATION, EVENT_TYPE,
			DATA_SOURCE_NAME, DEVICE_NAME, PRIMARY_EXTENSION, SCREEN_UNIT, SERIAL_NUMBER,
			EXTRACTION_JOB_NAME, SOURCE_CALL_IDENTIFIER, SOURCE_QM_DATABASE_SERVER,
			CHANNEL_NAME, CHANNEL_NUMBER));

	/**
	 * name holds the spaced display form and key the compact form, for example "Employee ID" and
	 * "EmployeeID".
	 */
	private final String name;
	private final String key;

	private StandardAttributes(String name, String key) {
		this.name = name;
		this.key = key;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getKey() {
		return key;
	}

	@Override
	public String toString() {
		// Returns the display name rather than the constant name, so logging or concatenating
		// EMPLOYEE_ID yields "Employee ID". valueOf still expects "EMPLOYEE_ID", because
		// Enum.valueOf matches name() and not toString().
		return name;
	}
}
