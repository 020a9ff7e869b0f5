/*
 * Gson-backed JSON conversion for the visual IVR API, with typed wrappers over the base class's
 * toJson and fromJson. jsonToMapWithKVList separately flattens a JSON object into string key/value
 * pairs.
 */
package com.syratec.ws.ivr;

import com.syratec.ws.ivr.debug.error.ErrorAnswer;
import com.syratec.ws.ivr.resources.data.CampaignState;
import com.syratec.ws.ivr.resources.data.FinalizationResult;
import com.syratec.ws.ivr.resources.data.IVRSession;
import com.syratec.ws.ivr.resources.data.UserAction;
import com.syratec.ws.ivr.resources.data.VivrApiSessionState;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Reader;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class StatesConverter extends AbstractStatesConverter {
	/**
	 * Shared instance; the class adds no fields of its own, so callers can reuse it instead of
	 * constructing new ones.
	 */
	public static final StatesConverter instance = new StatesConverter();

	@Override
	public String sessionToJson(IVRSession session) {
		return toJson(session, IVRSession.class);
	}

	public String sessionStateToJson(VivrApiSessionState state) {
		return toJson(state, VivrApiSessionState.class);
	}

	public String finalizationResultToJson(FinalizationResult finalizationResult) {
		return toJson(finalizationResult, FinalizationResult.class);
	}

	public UserAction jsonToUserAction(Reader source) {
		return fromJson(source, UserAction.class);
	}

	/**
	 * Handles top-level keys only: a primitive becomes its string form, while an object, array or
	 * JSON null is stored as JSON text, so {"a":1,"b":{"c":2}} gives a="1" and b="{\"c\":2}". A
	 * root that is not an object, such as an array, yields an empty map.
	 */
	public static Map<String, String> jsonToMapWithKVList(final Reader json) {
		final Map<String, String> params = new HashMap<String, String>();
		final JsonParser parser = new JsonParser();
		final JsonElement parsedObject = parser.parse(json);
		if (parsedObject.isJsonObject()) {
			final Set<Map.Entry<String, JsonElement>> childs = parsedObject.getAsJsonObject().entrySet();
			for (Map.Entry<String, JsonElement> entry : childs) {
				final JsonElement element = entry.getValue();
				if (element instanceof JsonPrimitive) {
					params.put(entry.getKey(), element.getAsString());
				} else {
					params.put(entry.getKey(), element.toString());
				}
			}
		}
		return params;
	}

	public String campaignStateToJson(CampaignState campaignState) {
		return toJson(campaignState, CampaignState.class);
	}

	public String errorToJson(ErrorAnswer answer) {
		return toJson(answer, ErrorAnswer.class);
	}

}
