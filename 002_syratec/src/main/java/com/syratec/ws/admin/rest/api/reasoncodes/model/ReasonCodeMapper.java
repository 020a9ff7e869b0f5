/*
 * Converts reason codes between the domain ReasonCodeLightValue and the REST RReasonCode. toRest
 * copies the common fields and then adds the part that only NOT_READY codes have, using the type
 * visitor. merge writes a REST item onto an existing domain item in PATCH mode. prepareDefaultItem
 * builds a new domain item from only the REST type and name, so that a caller can then merge into
 * it.
 */
package com.syratec.ws.admin.rest.api.reasoncodes.model;

import com.syratec.cc.interfaces.ReasonCodeLightValue;
import com.syratec.inf.interfaces.ReasonCodeType;
import com.syratec.inf.interfaces.ReasonCodes;
import com.syratec.junit.connect.Tested;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

import java.util.function.Supplier;

import org.apache.commons.lang.StringUtils;

@Tested
public class ReasonCodeMapper {

    private ReasonCodeMapper() {
    }

    public static RReasonCode toRest(final ReasonCodeLightValue domainItem) {

        // A domain type with no REST constant leaves the type null, and the visitor below is then
        // skipped, so no type-specific part is set.
        RReasonCodeType restType = RReasonCodeType.fromDomain(domainItem.getType()).orElse(null);

        // the visitor returns only Void, so the type-specific part
        // is added by modifying the outer local variable
        // (restItemBuilder)
        final RReasonCode.RReasonCodeBuilder restItemBuilder =
                RReasonCode.builder().type(restType).isSystem(!ReasonCodes.isEditable(domainItem)).
                        name(domainItem.getName()).id(KeyMapper.longKeyMapper().toRestId(domainItem.getId())).enabled(domainItem.getEnabled())
                        .countAsPaidTime(domainItem.getPaidTime());

        if (restType != null) {
            restType.accept(new RReasonCodeType.Visitor<Void>() {
                @Override
                public Void visitNotReady() {
                    // A domain shortcut char becomes a one-character string, for example 'T'
                    // becomes "T". A null shortcut still produces a NotReadyCode whose shortcut is
                    // null, so a NOT_READY item always carries a notReadyCode object.
                    restItemBuilder.notReadyCode(RNotReadyCode.builder().shortcut(
                            domainItem.getShortcut() != null?domainItem.getShortcut().toString():null).build());
                    return null;
                }

                @Override
                public Void visitLogout() {
                    // LOGOUT has no type-specific data, so notReadyCode stays unset.
                    return null;
                }
            });
        }

        return restItemBuilder.build();
    }

    public static ReasonCodeLightValue merge(RReasonCode restItem, ReasonCodeLightValue domainItem) {
        // Changes domainItem in place and returns that same object.
        return mergeFor(MergeMode.PATCH, restItem , domainItem);
    }

    private static ReasonCodeLightValue mergeFor(MergeMode mergeMode,
                                                 RReasonCode restItem, ReasonCodeLightValue domainItem) {
        // Each getFrom(...).set(...) pair reads one REST property and passes it to a domain
        // setter. mergeMode, not this method, decides whether an unset REST value is skipped or
        // applied.
        mergeMode.getFrom((Supplier<RReasonCodeType>) restItem::getType).set(restType ->
                domainItem.setType(restType.toDomain()));
        mergeMode.getFrom((MergeMode.StringSupplier) restItem::getName).set(domainItem::setName);
        mergeMode.getFrom((MergeMode.BooleanSupplier) restItem::getCountAsPaidTime).set(domainItem::setPaidTime);
        mergeMode.getFrom((MergeMode.BooleanSupplier) restItem::getEnabled).set(domainItem::setEnabled);
        // withDefault gives mergeMode an empty RNotReadyCode, with a null shortcut, to use in
        // place of a missing one. The nested shortcut merge then runs with the same mode.
        mergeMode.getFrom((Supplier<RNotReadyCode>) restItem::getNotReadyCode)
                .withDefault(() -> RNotReadyCode.builder().build())
                .set(restNotReady -> {
                    mergeMode.getFrom((MergeMode.StringSupplier) restNotReady::getShortcut).set(
                            restShortcut -> {
                                // A null, empty or whitespace-only shortcut clears the domain
                                // shortcut. Otherwise only the first character is kept, for
                                // example "ab" becomes 'a'. RNotReadyCode's @Pattern limits a
                                // validated value to one letter or digit.
                                if (StringUtils.isBlank(restShortcut)) {
                                    domainItem.setShortcut(null);
                                } else {
                                    domainItem.setShortcut(restShortcut.charAt(0));
                                }
                            });
                });
        return domainItem;
    }

    public static ReasonCodeLightValue prepareDefaultItem(RReasonCode restItem) {
        // restItem must already have a type here, because a null type throws NullPointerException.
        ReasonCodeType domainType = restItem.getType().toDomain();
        ReasonCodeLightValue result = new ReasonCodeLightValue(null /*id*/,
                restItem.getName(), domainType, null /*shortcut*/, false /*default*/, false /*paid*/);
        return result;
    }
}
