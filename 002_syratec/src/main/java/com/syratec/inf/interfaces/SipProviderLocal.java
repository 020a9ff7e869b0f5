/*
 * Local entity view of a SIP provider that declares getters only. It holds the provider's own
 * settings (login, from and to domains, ping method and interval, channel and cps limits, flags,
 * inbound delay and scripts) and collections of its hosts, inbound and outbound patterns, inbound
 * trunks, groups, aliases, codes and registrations. The host, pattern, group, trunk and
 * registration views each point back here through getSipProvider, so navigation runs both ways.
 */
package com.syratec.inf.interfaces;

import java.util.Collection;

import javax.ejb.EJBLocalObject;

/**
 * Local view of the sip provider entity.
 */
public interface SipProviderLocal extends EJBLocalObject, NamedIdObject<Long> {

    Collection<SipProviderAliasesLocal> getAliases();

    int getChannels();

    CodecProfileLocal getCodecProfile();

    Collection<SipProviderCodesLocal> getCodes();

    float getCps();

    String getEntityVersion();

    long getFlags();

    String getFromDomain();

    String getFromUser();

    Collection<SipProviderGroupsLocal> getGroups();

    String getGrp();

    Long getId();

    String getInboundAmpScript();

    Long getInboundDelayMs();

    Collection<SipProviderInboundTrunksLocal> getInboundTrunks();

    String getLogin();

    String getName();

    String getOutboundAmpScript();

    String getPassword();

    int getPingInterval();

    String getPingMethod();

    Collection<SipProviderHostsLocal> getSipProviderHosts();

    Collection<SipProviderInboundPatternsLocal> getSipProviderInboundPatterns();

    Collection<SipProviderPatternsLocal> getSipProviderPatterns();

    Collection<SipRegistrationLocal> getSipRegistrations();

    String getToDomain();
}
