/*
 * Reads and writes an agent script that is stored as a compressed byte array in the Script
 * attribute of a parent campaign rather than as an entity of its own. A read loads the campaign
 * through the parent VCC CRUD, decompresses the attribute and returns the result Base64 encoded.
 * An update decodes the Base64 text, compresses it and writes it back by updating a copy of the
 * parent campaign. Each instance is bound to one campaign id that is fixed at construction.
 */
package com.syratec.ws.admin.rest.campaigns.script;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDCampaignValue;
import com.syratec.junit.connect.Tested;
import com.syratec.util.Base64;
import com.syratec.util.Compression;
import com.syratec.ws.admin.rest.campaigns.script.model.AgentScriptDomainValue;
import com.syratec.ws.admin.rest.common.di.modules.qualifiers.CampaignScriptInjector;
import com.syratec.ws.admin.rest.common.exception.RestAdminException;
import com.syratec.ws.admin.rest.resources.crud.domain.VccCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccEntityCrud;
import com.google.common.base.MoreObjects;

import java.util.zip.DataFormatException;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

@Tested
public class CampaignScriptVccDataCrud implements VccDataCrud<AgentScriptDomainValue> {
    private static final Logger log = LoggerFactory.getLogger(CampaignScriptVccDataCrud.class);

    private static final long serialVersionUID = -2570036330697869167L;

    /**
     * Entity type name, used here only when a delete is requested.
     */
    private final String objectType;
    /**
     * Key of the parent campaign, which every read and update loads again.
     */
    private final Long campaignId;
    private final VccEntityCrud<PDCampaignValue, Long> parentCampaignVccCrud;

    /**
     * Usable both through injection and through the Lombok builder, and Lombok's NonNull makes the
     * constructor throw on any null argument.
     */
    @Builder
    @Inject
    public CampaignScriptVccDataCrud(
            @CampaignScriptInjector @NonNull String objectType,
            @NonNull Long campaignId,
            @NonNull VccEntityCrud<PDCampaignValue, Long> parentCampaignVccCrud)
    {
        this.objectType = objectType;
        this.campaignId = campaignId;
        this.parentCampaignVccCrud = parentCampaignVccCrud;
    }

    @Override
    public AgentScriptDomainValue readData(CCExtendedAdminSession adminSession) throws RestAdminException {
        final PDCampaignValue parentCampaign = loadParent(adminSession);
        return readScriptData(parentCampaign);
    }

    private AgentScriptDomainValue readScriptData(PDCampaignValue parentCampaign) {
        // A missing attribute yields null, which skips decoding and produces null contents rather
        // than an error.
        final byte[] compressed = (byte[]) parentCampaign.getAttribute("Script");

        String encodedFile = null;
        if (compressed != null) {
            try {
                encodedFile = Base64.encode(Compression.decompress(compressed));
            } catch (DataFormatException e) {
                log.error("Campaign script format error", e);
               // Stored bytes that cannot be decompressed are reported as a server error, because
               // they come from the store and not from the caller.
               throw RestAdminException.serverError(e, "Script format error");
            }
        }

        return AgentScriptDomainValue.builder()
                .contentsBase64(encodedFile)
                .build();
    }

    /**
     * Reads the campaign again with the caller's session on each call, so a read or update sees
     * the current stored state.
     */
    private PDCampaignValue loadParent(CCExtendedAdminSession adminSession) {
        return parentCampaignVccCrud.read(campaignId, adminSession);
    }

    @Override
    public void updateData(
            AgentScriptDomainValue original, AgentScriptDomainValue candidate, CCExtendedAdminSession adminSession)
            throws RestAdminException
    {
        final PDCampaignValue originalCampaign = loadParent(adminSession);
        // Changes go onto a copy, so the loaded campaign can still be passed as the original to
        // the update.
        final PDCampaignValue candidateCampaign = parentCampaignVccCrud.makeCopyOf(originalCampaign);

        // Null contents are replaced before decoding, so the decoder never receives null.
        final String contentsBase64 = MoreObjects.firstNonNull(candidate.getContentsBase64(), "");
        byte[] script;
        try {
            // Any runtime failure while decoding is treated as bad caller input and becomes an
            // incorrect-argument error.
            script = Base64.decode(contentsBase64);
        } catch (RuntimeException e) {
            throw RestAdminException.incorrectArgument(e, "Script is not BASE64 encoded");
        }

        // Compressing here mirrors the decompression in readScriptData, so the bytes written are
        // the same bytes a later read decompresses and re-encodes.
        candidateCampaign.setAttribute("Script", Compression.compress(script));

        // Both the freshly loaded original and the modified copy go to the parent CRUD, which
        // performs the campaign update.
        parentCampaignVccCrud.update(originalCampaign, candidateCampaign, adminSession);
    }

    @Override
    public AgentScriptDomainValue deleteData(CCExtendedAdminSession adminSession) throws RestAdminException {
       // The script has no delete of its own, and the request is handed to
       // VccCrud.deleteIsNotSupported along with the object type.
       return VccCrud.deleteIsNotSupported(objectType);
    }

    @Override
    public AgentScriptDomainValue makeCopyOf(AgentScriptDomainValue original) {
        // Copying is delegated to VccCrud.makeCopyOfSerializable.
        return VccCrud.makeCopyOfSerializable(original);
    }
}
