package com.syratec.ws.admin.service;

/**
 * Order in which numbers are dialed
 * {@link CampaignDialingSchedule#dialingOrder}
 * 
 */
public enum CampaignDialingOrder
{
    /**
     * Each name lists the three numbers in dialing order.
     */
    PrimaryAlt1Alt2, PrimaryAlt2Alt1, Alt1PrimaryAlt2, Alt1Alt2Primary, Alt2PrimaryAlt1, Alt2Alt1Primary
}
