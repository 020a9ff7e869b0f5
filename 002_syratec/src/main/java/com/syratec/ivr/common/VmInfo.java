/*
 * Immutable snapshot of one voicemail in which the campaign and the user are already resolved to a
 * name and an extension.
 */
package com.syratec.ivr.common;

import com.syratec.cc.interfaces.VoicemailValue;

public class VmInfo {
    private static final String RCSID = "$Id$";

    private final long id;
    private final long created;
    private final boolean isNew;
    private final boolean deleted;

    private final String campaign;
    private final String extension;
    private final String number;

    /**
     * Flag 18 of the value supplies isNew and deleted is always false; the campaign name and user
     * extension each take one provider lookup per voicemail.
     */
    public static VmInfo fromVoicemailValue(VoicemailValue value, SystemObjectsProvider provider) {
        return new VmInfo(value.getId(), value.getCreated(), value.isFlagSet(18), false,
                provider.getCampaignName(value.getCampaignId()),
                provider.getUserExtension(value.getUserId()),
                value.getNumber());
    }

    VmInfo(long id, long created, boolean aNew, boolean deleted, String campaign, String extension, String number) {
        this.id = id;
        this.created = created;
        isNew = aNew;
        this.deleted = deleted;
        this.campaign = campaign;
        this.extension = extension;
        this.number = number;
    }

    /**
     * Id and creation time are stored as primitives and boxed on return, so these getters never
     * yield null.
     */
    public Long getId()
    {
        return id;
    }

    public Long getCreated()
    {
        return created;
    }

    public boolean isNew() {
        return isNew;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public String getCampaign() {
        return campaign;
    }

    public String getExtension() {
        return extension;
    }

    public String getNumber() {
        return number;
    }
}
