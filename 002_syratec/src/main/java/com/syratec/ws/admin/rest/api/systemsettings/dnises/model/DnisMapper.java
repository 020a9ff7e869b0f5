/*
 * Converts master/backup DNIS domain items into RDnis REST objects. toRest binds an admin session
 * and a URI service into a mapper lambda. For each item, that lambda takes its name and
 * description from the master DNIS, then resolves the owner kind through RDnisOwnerType. When an
 * owner kind exists, a new visitor runs to build a URI reference to the owning campaign or user,
 * including that owner's name looked up by id.
 */
package com.syratec.ws.admin.rest.api.systemsettings.dnises.model;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.objects.ObjectType;
import com.syratec.helper.SerializableBiFunction;
import com.syratec.helper.VisitorResult;
import com.syratec.inf.interfaces.DNISValue;
import com.syratec.inf.interfaces.MasterBackupDNISValue;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.common.services.VccHelperFunc;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.Optional;

/**
 * Maps DNIS domain items to their REST representation.
 */
@Tested
public class DnisMapper {

    /**
     * The class has only static members, so it is never instantiated.
     */
    private DnisMapper() {
    }

    public static ModelMapper<RDnis, MasterBackupDNISValue> toRest(
            CCExtendedAdminSession adminSession,
            UriService uriService
    ) {
        // Name lookups are bound to this adminSession, and the visitor calls this lookup once for
        // each mapped item that has an owner.
        SerializableBiFunction<ObjectType, Long, String> nameByIdFunc = (objectType, id) -> VccHelperFunc.getNameById(
                objectType, id, adminSession);
        // The returned lambda captures the session and the URI service, so it is valid only while
        // that session is usable.
        return domainItem -> {
            // The master DNIS may be absent; name and description then come out null.
            final DNISValue masterDnis = domainItem.getMasterDNIS();
            // The owner kind is the first enum constant whose check matches. An item with both a
            // campaign id and a user id therefore maps to CAMPAIGN, and an item with neither gives
            // empty, which leaves owner and ownerType null.
            Optional<RDnisOwnerType> restOwnerType = RDnisOwnerType.fromDomainValue(domainItem);
            UriReference owner = restOwnerType.map(ownerType -> OwnerReferenceVisitor.getOwnerReferenceFor(
                    ownerType,
                    domainItem,
                    nameByIdFunc,
                    uriService
            )).orElse(null);
            // The id goes through the same long key mapper as other resources, so it keeps the
            // same REST form as ids elsewhere.
            return RDnis.builder()
                    .id(KeyMapper.<Long>longKeyMapper().toRestId(domainItem.getId()))
                    .name(masterDnis != null ? masterDnis.getName() : null)
                    .description(masterDnis != null ? masterDnis.getComments() : null)
                    .owner(owner)
                    .ownerType(restOwnerType.orElse(null))
                    .build();
        };
    }

    /**
     * accept dispatches to exactly one visit method, which stores the reference through setResult,
     * and the caller then reads it back with getResult.
     */
    private static class OwnerReferenceVisitor extends VisitorResult<UriReference> implements RDnisOwnerTypeVisitor {

        private final MasterBackupDNISValue domainItem;
        private final SerializableBiFunction<ObjectType, Long, String> nameByIdFunc;
        private final UriService uriService;

        @Override
        public void visitCampaign(RDnisOwnerType type) {
            // CAMPAIGN is chosen only when getCampaignId is non-null, so this id is present here.
            Long campaignId = domainItem.getCampaignId();
            String campaignName = nameByIdFunc.apply(ObjectType.CAMPAIGN, campaignId);
            UriReference refToCampaign = uriService.getRefTo(ResourceId.CAMPAIGN, campaignId, campaignName);
            setResult(refToCampaign);
        }

        @Override
        public void visitUser(RDnisOwnerType type) {
            // USER is chosen only when no campaign id matched first and getUserId is non-null.
            Long userId = domainItem.getUserId();
            String userName = nameByIdFunc.apply(ObjectType.USER, userId);
            UriReference refToUser = uriService.getRefTo(ResourceId.USERS, userId, userName);
            setResult(refToUser);
        }

        static private UriReference getOwnerReferenceFor(
                RDnisOwnerType ownerType,
                MasterBackupDNISValue domainItem,
                SerializableBiFunction<ObjectType, Long, String> nameByIdFunc,
                UriService uriService
        ) {
            // A new visitor is created for each item, so stored results are never shared between
            // items or threads.
            OwnerReferenceVisitor visitor = new OwnerReferenceVisitor(domainItem, nameByIdFunc, uriService);
            ownerType.accept(visitor);
            return visitor.getResult();
        }

        public OwnerReferenceVisitor(
                MasterBackupDNISValue domainItem,
                SerializableBiFunction<ObjectType, Long, String> nameByIdFunc,
                UriService uriService
        ) {
            this.domainItem = domainItem;
            this.nameByIdFunc = nameByIdFunc;
            this.uriService = uriService;
        }
    }
}
