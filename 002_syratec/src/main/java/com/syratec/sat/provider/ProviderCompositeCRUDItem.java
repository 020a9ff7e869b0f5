/*
 * Extends the general provider item with heartbeat settings for three roles, the provider's ranked
 * SIP entities and its TTS servers. The two-argument constructor fills these from a provider
 * entity. It looks up the SIP entity ranks by provider id through the given home, wraps and sorts
 * them, and puts them on the original side of a change-log list. It turns the TTS servers into
 * id/name objects sorted by name, and converts each heartbeat configuration. The one-argument
 * constructor takes the home from LocalHomes. The no-argument constructor leaves both lists empty.
 */
package com.syratec.sat.provider;

import com.syratec.inf.NamedIdObjectFactory;
import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.ProviderLocal;
import com.syratec.inf.interfaces.SipEntityRankLocal;
import com.syratec.inf.interfaces.SipEntityRankLocalHome;
import com.syratec.inf.interfaces.TtsServerLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.ejb.LocalHomes;
import com.syratec.sat.freedom.FreedomResource;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigItem;
import com.syratec.sat.heartbeatconfig.HeartbeatConfigUtils;
import com.syratec.sat.provider.sipentity.SipEntityRankCRUDItem;
import com.syratec.sat.provider.sipentity.SipEntityRankComparator;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import javax.ejb.EJBException;
import javax.ejb.FinderException;

@FreedomResource(value = "provider")
@AutoCoverage
public class ProviderCompositeCRUDItem extends ProviderGeneralCRUDItem {

	/**
	 * Blank item: the implicit super() call applies the general defaults, and each heartbeat item
	 * is built from three nulls, so a new item still has non-null heartbeat objects to edit.
	 */
	ProviderCompositeCRUDItem() {
		adminHeartbeatConfig = new HeartbeatConfigItem(null, null, null);
		agentHeartbeatConfig = new HeartbeatConfigItem(null, null, null);
		supervisorHeartbeatConfig = new HeartbeatConfigItem(null, null, null);
	}

	ProviderCompositeCRUDItem(ProviderLocal p) {
		this(p, LocalHomes.getSipEntityRankHome(true));
	}

	/**
	 * Taking the home as a parameter lets a caller choose where the SIP entity ranks come from;
	 * the one-argument constructor passes the LocalHomes home.
	 */
	ProviderCompositeCRUDItem(ProviderLocal p, SipEntityRankLocalHome sipEntityRankLocalHome) {
		super(p);
		// The ranks go into getOriginal(), so they form the starting state that later changes to
		// the change-log list are measured against.
		sipEntities.getOriginal().addAll(readSipEntities(p, sipEntityRankLocalHome));
		adminHeartbeatConfig = HeartbeatConfigUtils.convert(p.getAdminHeartbeatConfig());
		agentHeartbeatConfig = HeartbeatConfigUtils.convert(p.getAgentHeartbeatConfig());
		supervisorHeartbeatConfig = HeartbeatConfigUtils.convert(p.getSupervisorHeartbeatConfig());
		ttsServers.addAll(NamedIdObjectFactory.create(p.getTtsServers(), TtsServerLocal::getId, TtsServerLocal::getName));
		// Sorting after addAll orders the TTS servers with NamedObjectComparator, whatever order
		// the entity returned them in.
		Collections.sort(ttsServers, NamedObjectComparator.getInstance());
	}

	/**
	 * Returns an empty list when the provider has no ranks. A FinderException is rethrown as the
	 * unchecked EJBException, so the constructor declares no checked exception.
	 */
	private static List<SipEntityRankCRUDItem> readSipEntities(ProviderLocal p, SipEntityRankLocalHome sipEntityRankLocalHome) {
		try {
			Collection<SipEntityRankLocal> items = sipEntityRankLocalHome.findByProviderId(p.getId());
			return items.stream()
					.map(SipEntityRankCRUDItem::new)
					.sorted(new SipEntityRankComparator())
					.collect(Collectors.toList());
		} catch (FinderException e) {
			throw new EJBException(e);
		}
	}

	private final HeartbeatConfigItem adminHeartbeatConfig;
	private final HeartbeatConfigItem agentHeartbeatConfig;
	private final HeartbeatConfigItem supervisorHeartbeatConfig;
	private final ChangeLogList<SipEntityRankCRUDItem> sipEntities = ChangeLogList.create();
	/**
	 * Not final, unlike the other fields, because setTtsServers replaces the whole list reference
	 * with the caller's list.
	 */
	private List<NamedIdObject<Long>> ttsServers = new ArrayList<>();

	public HeartbeatConfigItem getAdminHeartbeatConfig() {
		return adminHeartbeatConfig;
	}

	public HeartbeatConfigItem getAgentHeartbeatConfig() {
		return agentHeartbeatConfig;
	}

	public HeartbeatConfigItem getSupervisorHeartbeatConfig() {
		return supervisorHeartbeatConfig;
	}

	public ChangeLogList<SipEntityRankCRUDItem> getSipEntities() {
		return sipEntities;
	}

	public List<NamedIdObject<Long>> getTtsServers() {
		return ttsServers;
	}

	public void setTtsServers(List<NamedIdObject<Long>> ttsServers) {
		this.ttsServers = ttsServers;
	}

	@Override
	public String toString() {
		return "ProviderCompositeCRUDItem(adminHeartbeatConfig=" + this.getAdminHeartbeatConfig() + ", agentHeartbeatConfig=" + this.getAgentHeartbeatConfig() + ", supervisorHeartbeatConfig=" + this.getSupervisorHeartbeatConfig() + ", sipEntities=" + this.getSipEntities() + ", ttsServers=" + this.getTtsServers() + ")";
	}
}
