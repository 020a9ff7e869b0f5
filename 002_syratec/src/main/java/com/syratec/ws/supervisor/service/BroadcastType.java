/*
 * Broadcast audiences: everyone, own or specific skill, own or specific agent group.
 */
package com.syratec.ws.supervisor.service;

public enum BroadcastType {
	ALL, MY_SKILLS, SPEC_SKILL, MY_AGENT_GROUPS, SPEC_AGENT_GROUP
}
