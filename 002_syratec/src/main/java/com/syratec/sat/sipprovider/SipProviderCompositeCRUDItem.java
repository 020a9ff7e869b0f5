/*
 * Bundles a SIP provider's general settings with its child collections into one editable unit for
 * the CRUD layer. The no-argument constructor starts every part empty, for a provider not yet
 * saved. The SipProviderLocal constructor converts each related collection into item objects and
 * sorts it, so edits start from a stable order. Identity and string trimming are handed to
 * generalItem.
 */
package com.syratec.sat.sipprovider;

import com.syratec.inf.interfaces.IdObject;
import com.syratec.inf.interfaces.NamedObjectComparator;
import com.syratec.inf.interfaces.SipProviderLocal;
import com.syratec.sat.AutoCoverage;
import com.syratec.sat.ChangeLogList;
import com.syratec.sat.crud.CRUDItem;
import com.syratec.sat.sipprovider.alias.AliasItem;
import com.syratec.sat.sipprovider.carriergroup.CarrierGroupItem;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointCRUDItem;
import com.syratec.sat.sipprovider.endpoint.SipProviderEndpointComparator;
import com.syratec.sat.sipprovider.inboundtrunk.InboundTrunkItem;
import com.syratec.sat.sipprovider.pattern.PatternItem;
import com.syratec.sat.sipprovider.pattern.SipProviderPatternLocal;
import com.syratec.sat.sipprovider.pattern.inbound.SipProviderInboundPatternLocal;
import com.syratec.sat.sipprovider.pattern.outbound.SipProviderOutboundPatternLocal;
import com.syratec.sat.sipprovider.registration.SipRegistrationCRUDItem;
import com.syratec.sat.sipprovider.sipcodemapping.SipCodeMappingItem;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.function.Function;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import static com.syratec.sat.ChangeLogList.create;
import static java.util.Comparator.comparing;
import static java.util.stream.Collectors.toList;

@Getter
@Setter
@ToString
@AutoCoverage
public class SipProviderCompositeCRUDItem implements CRUDItem<Long> {

    private SipProviderGeneralCRUDItem generalItem;
    /**
     * Loaded entries are placed in the original side of each change log by loadSubItems.
     */
    private ChangeLogList<AliasItem> aliases;
    /**
     * Patterns are kept as plain lists of PatternItem rather than change logs, ordered by order id
     * when loaded.
     */
    private List<PatternItem> outboundPatterns;
    private List<PatternItem> inboundPatterns;
    private ChangeLogList<SipRegistrationCRUDItem> registrations;
    private ChangeLogList<SipCodeMappingItem> sipCodeMappings;
    private ChangeLogList<SipProviderEndpointCRUDItem> endpoints;
    private ChangeLogList<InboundTrunkItem> inboundTrunks;
    private ChangeLogList<CarrierGroupItem> outboundCarrierGroups;

    public SipProviderCompositeCRUDItem() {
        generalItem = new SipProviderGeneralCRUDItem();
        aliases = create();
        outboundPatterns = new ArrayList<>();
        inboundPatterns = new ArrayList<>();
        registrations = create();
        sipCodeMappings = create();
        endpoints = create();
        inboundTrunks = create();
        outboundCarrierGroups = create();
    }

    /**
     * The provider and each collection it returns must be non-null, because every one is streamed
     * directly.
     */
    public SipProviderCompositeCRUDItem(SipProviderLocal sipProvider) {
        generalItem = new SipProviderGeneralCRUDItem(sipProvider);
        aliases = loadSubItems(sipProvider.getAliases(), AliasItem::new, NamedObjectComparator.getInstance());
        registrations = loadSubItems(sipProvider.getSipRegistrations(), SipRegistrationCRUDItem::new, NamedObjectComparator.getInstance());
        // SIP code mappings are sorted by SIP code rather than by name like aliases,
        // registrations, trunks and groups.
        sipCodeMappings = loadSubItems(sipProvider.getCodes(), SipCodeMappingItem::new, comparing(SipCodeMappingItem::getSipCode));
        // Endpoints use their own comparator instead of name order.
        endpoints = loadSubItems(sipProvider.getSipProviderHosts(), SipProviderEndpointCRUDItem::new, new SipProviderEndpointComparator());
        inboundTrunks = loadSubItems(sipProvider.getInboundTrunks(), InboundTrunkItem::new, NamedObjectComparator.getInstance());
        outboundCarrierGroups = loadSubItems(sipProvider.getGroups(), CarrierGroupItem::new, NamedObjectComparator.getInstance());
        // Outbound and inbound patterns arrive as different types. Each is wrapped as a
        // SipProviderPatternLocal so both go through the same order-id sort and PatternItem
        // conversion.
        outboundPatterns = loadPatterns(sipProvider.getSipProviderPatterns(), SipProviderOutboundPatternLocal::new);
        inboundPatterns = loadPatterns(sipProvider.getSipProviderInboundPatterns(), SipProviderInboundPatternLocal::new);
    }

    /**
     * The id lives only in generalItem, so the composite and its general part always report the
     * same id.
     */
    @Override
    public Long getId() {
        return generalItem.getId();
    }

    @Override
    public void setId(Long id) {
        generalItem.setId(id);
    }

    /**
     * Only generalItem's strings are trimmed; the child items are left as they are.
     */
    @Override
    public void trimStringFields() {
        generalItem.trimStringFields();
    }

    /**
     * Converts each stored entity with the converter, sorts the results with the comparator, and
     * appends them in that order to the original list of a fresh change log. An empty input gives
     * an empty change log.
     */
    private static <L, T extends IdObject<K>, K> ChangeLogList<T> loadSubItems(
            Collection<L> localItems, Function<L, T> converter, Comparator<? super T> comparator) {
        ChangeLogList<T> result = create();
        localItems.stream().map(converter).sorted(comparator).forEach(result.getOriginal()::add);
        return result;
    }

    /**
     * Sorting happens on the wrapped pattern, before conversion to PatternItem, because getOrderId
     * is read from SipProviderPatternLocal. The resulting list is in ascending order id.
     */
    private static <T> List<PatternItem> loadPatterns(Collection<T> patterns,
                                                      Function<T, SipProviderPatternLocal> converter) {
        return patterns.stream()
                .map(converter)
                .sorted(comparing(SipProviderPatternLocal::getOrderId))
                .map(PatternItem::new)
                .collect(toList());
    }

}
