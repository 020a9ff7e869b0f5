/*
 * Roles a user can hold: agent, domain supervisor or domain admin.
 */
package com.syratec.ws.supervisor.service;

public enum UserRole {
	Agent, DomainSupervisor, DomainAdmin
}
