/*
 * Enumerates the five choices for a campaign's state dialing rule.
 */
package com.syratec.ws.admin.service;

public enum CampaignStateDialingRule
{
    FOLLOW_STATE_RESTRICTIONS, INHERIT_DOMAIN_SETTINGS, REGION, REGION_THEN_PHONE_NUMBER, REGION_THEN_POSTCODE
}
