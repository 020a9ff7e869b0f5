/*
 * Declares what the domain admin UI needs from its backing: yes/no checks on feature permissions
 * and on which user types are editable, plus access to domain configuration, Phoenix domain info
 * with a cache reset, user storage and the admin service.
 */
package com.syratec.cc.ui.admin;

import com.syratec.cc.interfaces.phoenix.PhoenixDomainInfo;
import com.syratec.cc.objects.ObjectStorage;
import com.syratec.cc.spi.AdminService;
import com.syratec.cc.utils.DomainConfig;
import com.syratec.inf.interfaces.UserValue;

public interface DomainAdminFacade {

	// PERMISSIONS //

	boolean isFreedomEnabled();

	boolean isWebOnly();

	boolean canUsePlusSupervisors();

	boolean canUsePlusAdmins();

	boolean isAgentTypeEditable();

	boolean isSupervisorTypeEditable();

	boolean isAdminTypeEditable();

	// OTHER //

	DomainConfig getDomainConfig();

	PhoenixDomainInfo getPhoenixDomainInfo();

	void resetPhoenixDomainInfoCache();

	ObjectStorage<UserValue> getUserStorage();

	AdminService getAdminService();

}
