/*
 * Persists a WFM environment and its RIS pairs and transcript APIs from one composite edit item.
 * doCreate makes the environment, fills its general attributes and adds every current child.
 * doUpdate checks the environment's version, rewrites its attributes, then handles each child list
 * in this order: removals, then updates, then additions. fillGeneral and fillRisPair share the
 * attribute copying between create and update. An exception at any step stops the rest of that
 * call.
 */
package com.syratec.sat.verintenv;

import com.syratec.inf.interfaces.KnownException;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.inf.interfaces.NamedLongIdValue;
import com.syratec.inf.interfaces.RisPairLocal;
import com.syratec.inf.interfaces.SIPTransport;
import com.syratec.inf.interfaces.TranscriptApiLocal;
import com.syratec.inf.interfaces.VerintEnvLocal;
import com.syratec.inf.interfaces.VerintEnvLocalHome;
import com.syratec.sat.Entity;
import com.syratec.sat.OptimisticLockException;
import com.syratec.sat.crud.ChildEntities;
import com.syratec.sat.crud.EJBCRUDHandler;
import com.syratec.sat.verintenv.rispair.RisPairCRUDItem;
import com.syratec.sat.verintenv.transcriptapi.TranscriptApiCRUDItem;

import javax.ejb.CreateException;

/**
 * Creates, reads, updates and deletes WFM environments together with their RIS pairs and
 * transcript APIs: the general attributes are written to the environment, and the RIS pairs and
 * transcript APIs added, changed or removed in the item's change logs are written to the
 * environment's ones.
 */
public class VerintEnvCompositeCRUDHandler
        extends EJBCRUDHandler<VerintEnvLocalHome, VerintEnvLocal, VerintEnvCompositeCRUDItem, Long> {

    /**
     * Used as the object type in child lookups, version checks and error messages.
     */
    static final String RIS_PAIR = "RIS Pair";
    static final String TRANSCRIPT_API = "Transcript API";

    public VerintEnvCompositeCRUDHandler() {
        super(Entity.VERINT_ENV, VerintEnvCompositeCRUDItem::new);
    }

    @Override
    public VerintEnvCompositeCRUDItem prepareNewItem() {
        return new VerintEnvCompositeCRUDItem();
    }

    @Override
    protected Long doCreate(VerintEnvCompositeCRUDItem item) throws CreateException, KnownException {
        // Only the name goes through create. fillGeneral sets the remaining attributes, including
        // the NAS links, whose lookup can throw KnownException.
        VerintEnvLocal local = getLocalHome().create(item.getGeneralItem().getName());
        fillGeneral(local, item.getGeneralItem());
        for (RisPairCRUDItem risPair : item.getRisPairs().getCurrent()) {
            // addRisPair takes the two URLs, and fillRisPair then copies the secure flags, ports,
            // transports and OTG id onto the returned pair.
            fillRisPair(local.addRisPair(risPair.getPrimaryUrl(), risPair.getSecondaryUrl()), risPair);
        }
        for (TranscriptApiCRUDItem transcriptApi : item.getTranscriptApis().getCurrent()) {
            // A transcript API has only a URL and a note, so nothing more is copied.
            local.addTranscriptApi(transcriptApi.getUrl(), transcriptApi.getNote());
        }
        return local.getId();
    }

    @Override
    protected void doUpdate(VerintEnvLocal local, VerintEnvCompositeCRUDItem item) throws KnownException {
        VerintEnvGeneralCRUDItem general = item.getGeneralItem();
        // Runs before any write, so a stale environment fails without any change.
        OptimisticLockException.check(getEntity().getObjectType(), local.getEntityVersion(), general.getEntityVersion());
        // The name is set here because fillGeneral leaves it out; on create it comes through the
        // create call instead.
        local.setName(general.getName());
        fillGeneral(local, general);

        for (RisPairCRUDItem risPair : item.getRisPairs().getRemoved()) {
            // A removed pair with no id was never stored, so it is skipped. Otherwise the pair is
            // looked up among this environment's own pairs, so an id belonging to another
            // environment is not removed.
            if (risPair.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getRisPairs(), RisPairLocal::getId, risPair.getId(), RIS_PAIR), RIS_PAIR);
            }
        }
        for (RisPairCRUDItem risPair : item.getRisPairs().getUpdated()) {
            // Each updated pair is found within this environment and version-checked on its own
            // before its URLs and remaining attributes are rewritten.
            RisPairLocal risPairLocal = ChildEntities.find(local.getRisPairs(), RisPairLocal::getId, risPair.getId(), RIS_PAIR);
            OptimisticLockException.check(RIS_PAIR, risPairLocal.getEntityVersion(), risPair.getEntityVersion());
            risPairLocal.setPrimaryUrl(risPair.getPrimaryUrl());
            risPairLocal.setSecondaryUrl(risPair.getSecondaryUrl());
            fillRisPair(risPairLocal, risPair);
        }
        for (TranscriptApiCRUDItem transcriptApi : item.getTranscriptApis().getRemoved()) {
            if (transcriptApi.getId() != null) {
                ChildEntities.remove(ChildEntities.find(local.getTranscriptApis(), TranscriptApiLocal::getId, transcriptApi.getId(), TRANSCRIPT_API), TRANSCRIPT_API);
            }
        }
        for (TranscriptApiCRUDItem transcriptApi : item.getTranscriptApis().getUpdated()) {
            // As with RIS pairs, the API is looked up among this environment's children and
            // checked against its own version.
            TranscriptApiLocal transcriptApiLocal = ChildEntities.find(local.getTranscriptApis(), TranscriptApiLocal::getId, transcriptApi.getId(), TRANSCRIPT_API);
            OptimisticLockException.check(TRANSCRIPT_API, transcriptApiLocal.getEntityVersion(), transcriptApi.getEntityVersion());
            transcriptApiLocal.setUrl(transcriptApi.getUrl());
            transcriptApiLocal.setNote(transcriptApi.getNote());
        }
        try {
            // Additions come last and share one try, so a CreateException from any add is reported
            // as a failure to update the environment.
            for (RisPairCRUDItem risPair : item.getRisPairs().getAdded()) {
                fillRisPair(local.addRisPair(risPair.getPrimaryUrl(), risPair.getSecondaryUrl()), risPair);
            }
            for (TranscriptApiCRUDItem transcriptApi : item.getTranscriptApis().getAdded()) {
                local.addTranscriptApi(transcriptApi.getUrl(), transcriptApi.getNote());
            }
        } catch (CreateException e) {
            throw new KnownException("Cannot update " + getEntity().getObjectType() + ": " + e.getMessage(), e);
        }
    }

    private static void fillGeneral(VerintEnvLocal local, VerintEnvGeneralCRUDItem general) throws KnownException {
        local.setLoginUrl(general.getLoginUrl());
        local.setEnterpriseManagementUrl(general.getEnterpriseManagementUrl());
        local.setSecureEnterpriseManagementUrl(general.isSecureEnterpriseManagementUrl());
        local.setExportFileTemplate(general.getExportFileTemplate());
        local.setOtgId(general.getOtgId());
        local.setEnabled(general.isEnabled());
        local.setAuthTokenId(general.getAuthTokenId());
        local.setAuthTokenValue(general.getAuthTokenValue());
        // Each of the four NAS links is resolved from its id; a missing choice clears the link.
        local.setPdcAsiNas(nas(general.getPdcAsiNas()));
        local.setBdcAsiNas(nas(general.getBdcAsiNas()));
        local.setPdcWfmNas(nas(general.getPdcWfmNas()));
        local.setBdcWfmNas(nas(general.getBdcWfmNas()));
    }

    private static void fillRisPair(RisPairLocal local, RisPairCRUDItem risPair) {
        local.setSecurePrimaryUrl(risPair.isSecurePrimaryUrl());
        local.setPrimarySipRecPort(risPair.getPrimarySipRecPort());
        // Transports are stored as their database integer; null stays null.
        local.setPrimarySipRecTransport(dbValue(risPair.getPrimarySipRecTransport()));
        local.setSecureSecondaryUrl(risPair.getSecureSecondaryUrl());
        local.setSecondarySipRecPort(risPair.getSecondarySipRecPort());
        local.setSecondarySipRecTransport(dbValue(risPair.getSecondarySipRecTransport()));
        local.setOtgId(risPair.getOtgId());
    }

    private static NASLocal nas(NamedLongIdValue nas) throws KnownException {
        // Null means no link when there is no value or the value has no id. Otherwise the NAS is
        // loaded by id, and a failed lookup throws KnownException.
        return nas == null || nas.getId() == null ? null : Entity.NAS.find(nas.getId());
    }

    private static Integer dbValue(SIPTransport transport) {
        return transport == null ? null : transport.getDbValue();
    }
}
