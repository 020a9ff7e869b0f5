/*
 * Maps between the stored list of allowed CORS origins and its REST form, which carries only the
 * origin URLs. toRest drops the ids and lists each origin of the updated list. mergeForPatch
 * compares a requested URL list with the stored origins and returns a change set: the origins to
 * keep with their ids, the new URLs to add, and the ids to remove.
 */
package com.syratec.ws.admin.rest.domainsettings.web.mapper;

import com.syratec.cc.interfaces.admin.TrustedOriginValue;
import com.syratec.ws.admin.rest.domainsettings.web.model.AllowedSitesDomainModel;
import com.syratec.ws.admin.rest.domainsettings.web.model.RCORSAllowedSites;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class AllowedSitesMapper {
    private AllowedSitesMapper(){}

    public static RCORSAllowedSites toRest(AllowedSitesDomainModel domainItem){
        return RCORSAllowedSites.builder().urls(domainItem.getUpdatedList().stream().map(TrustedOriginValue::getOrigin).collect(Collectors.toList())).build();
    }

    public static AllowedSitesDomainModel mergeForPatch(RCORSAllowedSites restItem, AllowedSitesDomainModel original){
        if(restItem.getUrls()!=null){
            List<String> urlsCandidates= restItem.getUrls();
            // Maps each stored origin to its id. Collectors.toMap throws IllegalStateException if
            // two stored entries share an origin.
            Map<String,Long> originals = original.getUpdatedList().stream().collect(Collectors.toMap(TrustedOriginValue::getOrigin, TrustedOriginValue::getId));
            // Example: stored {a→1, b→2} and request [b, c] give kept [(2, b)], added {c} and
            // removed {1}. Duplicate request URLs collapse into the added set.
            List<TrustedOriginValue> notChanged =originals.keySet().stream().filter(urlsCandidates::contains).map(s->new TrustedOriginValue(originals.get(s), s)).collect(Collectors.toList());
            Set<String> added =urlsCandidates.stream().filter(s->!originals.containsKey(s)).collect(Collectors.toSet());
            Set<Long> removed =originals.keySet().stream().filter(s->!urlsCandidates.contains(s)).map(originals::get).collect(Collectors.toSet());
            return AllowedSitesDomainModel.builder().added(added).removed(removed).updatedList(notChanged).build();
        }
        // A null URL list leaves the settings untouched, so the original model is returned as it
        // is.
        return original;
    }
}
