package com.syratec.sat.domainswitchover;

import org.jboss.seam.ScopeType;
import org.jboss.seam.annotations.AutoCreate;
import org.jboss.seam.annotations.Name;
import org.jboss.seam.annotations.Scope;

/**
 * The application component through which the pages get the switchover information of domains;
 * the dynamic information provider hands it to them.
 */
@Name("domainSwitchoverInfoProvider")
@Scope(ScopeType.APPLICATION)
@AutoCreate
public class DomainSwitchoverInfoProvider {
}
