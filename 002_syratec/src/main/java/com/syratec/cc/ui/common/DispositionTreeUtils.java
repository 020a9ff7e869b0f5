/*
 * Parses disposition-tree JSON into a DispositionTreeNodeGroup root. For each value declared as
 * DispositionTreeNode, the custom deserializer picks the leaf or group class by whether its JSON
 * object has an "id" member.
 */
package com.syratec.cc.ui.common;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class DispositionTreeUtils {

	public static DispositionTreeNodeGroup createTree(String jsonString){
		GsonBuilder gsonBuilder = new GsonBuilder();
		gsonBuilder.registerTypeAdapter(DispositionTreeNode.class, new DispositionTreeNodeDeserializer());
		Gson gson = gsonBuilder.create();
		return gson.fromJson(jsonString, DispositionTreeNodeGroup.class);
	}

	private static class DispositionTreeNodeDeserializer implements JsonDeserializer<DispositionTreeNode> {

		/**
		 * Passing the concrete subclass type does not re-enter this deserializer, because it is
		 * registered only for DispositionTreeNode itself. A non-object element makes
		 * getAsJsonObject throw.
		 */
		@Override
		public DispositionTreeNode deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
				throws JsonParseException {
			if (json.getAsJsonObject().get("id") != null) {	// Leaf node has an id, group node doesn't
				return context.deserialize(json, DispositionTreeNodeLeaf.class);
			} else {
				return context.deserialize(json, DispositionTreeNodeGroup.class);
			}
		}

	}

}
