/*
 * Enumerates the four ways a campaign's time zone can be assigned.
 */
package com.syratec.ws.admin.service;

public enum CampaignTimeZoneAssignment
{
    INHERIT_DOMAIN_SETTINGS, PHONE_NUMBER, POSTCODE_THEN_PHONE_NUMBER, REGION_THEN_PHONE_NUMBER
}
