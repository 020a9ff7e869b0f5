/*
 * Immutable pair of agent and call counts that writes itself into a new JSON object, one key per
 * count, named exactly like the fields; Lombok supplies getters, equals and a non-final class.
 */
package com.syratec.sat.domain.migration;

import com.syratec.sat.AutoCoverage;
import com.syratec.sat.internals.IJson;

import java.io.Serializable;

import lombok.Value;
import lombok.experimental.NonFinal;

import org.richfaces.json.JSONException;
import org.richfaces.json.JSONObject;

@AutoCoverage
@Value
@NonFinal
public class AgentStatsItem implements IJson, Serializable {
    int numOfAgents;
    int numOfCalls;

    @Override
    public JSONObject toJson() throws JSONException {
        final JSONObject json = new JSONObject();
        json.put("numOfAgents", numOfAgents);
        json.put("numOfCalls", numOfCalls);
        return json;
    }
}
