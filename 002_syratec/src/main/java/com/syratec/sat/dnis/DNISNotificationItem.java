/*
 * Immutable value: all five fields are final and set only by the constructor, with Lombok
 * generating getters and toString. The annotations name the resource "dnis" and give each field
 * the key it appears under, here the same as the Java field name.
 */
package com.syratec.sat.dnis;

import com.syratec.sat.freedom.FreedomField;
import com.syratec.sat.freedom.FreedomResource;

import java.io.Serializable;

import lombok.Getter;
import lombok.ToString;

/**
 * What the configuration service is told about a DNIS of a domain's campaign.
 */
@Getter
@ToString
@FreedomResource("dnis")
public class DNISNotificationItem implements Serializable {

    private static final long serialVersionUID = 1L;

    @FreedomField("id")
    private final Long id;
    @FreedomField("domainId")
    private final Long domainId;
    @FreedomField("campaignId")
    private final Long campaignId;
    @FreedomField("number")
    private final String number;
    @FreedomField("smsEnabled")
    private final boolean smsEnabled;

    /**
     * Values are stored as given, with no checks; only smsEnabled cannot be null.
     */
    public DNISNotificationItem(Long id, Long domainId, Long campaignId, String number, boolean smsEnabled) {
        this.id = id;
        this.domainId = domainId;
        this.campaignId = campaignId;
        this.number = number;
        this.smsEnabled = smsEnabled;
    }
}
