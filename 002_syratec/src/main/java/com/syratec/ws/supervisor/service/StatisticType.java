/*
 * Kinds of statistics table that a Statistics or StatisticsUpdate instance carries.
 */
package com.syratec.ws.supervisor.service;

public enum StatisticType 
{
	AgentState, AgentStatistics, ACDStatus, CampaignState, OutboundCampaignManager, OutboundCampaignStatistics, InboundCampaignStatistics,  
	AutodialCampaignStatistics;
}
