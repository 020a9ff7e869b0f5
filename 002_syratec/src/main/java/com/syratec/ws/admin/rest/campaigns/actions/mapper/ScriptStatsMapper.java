/*
 * Turns a map from script name to module names into a listing with one entry per script; a null
 * map gives an empty listing.
 */
package com.syratec.ws.admin.rest.campaigns.actions.mapper;

import com.syratec.ws.admin.rest.campaigns.actions.model.RScriptStats;
import com.syratec.ws.admin.rest.campaigns.actions.model.RScriptStatsEntityListing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

public class ScriptStatsMapper {

    private ScriptStatsMapper() {
    }

    public static RScriptStatsEntityListing toView(Map<String, Collection<String>> domainValue) {
        List<RScriptStats> stats = new ArrayList<>();

        if(domainValue != null) {
            domainValue.forEach((s, strings) -> {
                // Module names are copied into a new list in the collection's iteration order.
                RScriptStats elem = RScriptStats.builder().scriptName(s).moduleNames(new ArrayList<>(strings)).build();
                stats.add(elem);
            });
        }

        return RScriptStatsEntityListing.of(stats);
    }
}
