/*
 * Maps response names to response classes and builds typed responses from JSON. registerResponse
 * must run for each response class first. It reflects over the class to learn its name and value
 * type, and fills two maps keyed by that name. create then reads the name from incoming JSON, has
 * Gson decode the value member into the registered value type, and calls the response class's
 * one-argument constructor with the result.
 */
package com.syratec.scc;

import com.syratec.scc.response.SccResponse;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class SccResponseFactory {

	private final Map<String, Class<?>> responseMap = new HashMap<String, Class<?>>();
	private final Map<String, Class<?>> valueMap = new HashMap<String, Class<?>>();
	private final Gson gson;
	
	private static final String RESPONSE_NAME = "name";
	private static final String RESPONSE_VALUE = "value";

	public SccResponseFactory(final Gson gson) {
		this.gson = gson;
	}

	public <T extends SccResponse<V>, V> void registerResponse(final Class<T> responseClass) {

		try {
			// NAME must be a public static String field, because getField finds only public fields
			// and get(null) reads a static one.
			final String name = (String) responseClass.getField("NAME").get(null);
			final Type superclass = responseClass.getGenericSuperclass();
			// A class that extends its superclass without type arguments yields a plain Class
			// here, which leaves no value type to read.
			if (superclass instanceof Class) {
				throw new RuntimeException("Missing type parameter.");
			}

			// The first type argument becomes the value type that create decodes into; for a class
			// extending SccResponse<Foo>, that is Foo.
			final ParameterizedType pt = (ParameterizedType) superclass;
			//noinspection unchecked
			final Class<V> valueClass = (Class<V>) pt.getActualTypeArguments()[0];

			// verify a constructor taking the value class exists
			responseClass.getConstructor(valueClass);

			responseMap.put(name, responseClass);
			valueMap.put(name, valueClass);

		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (NoSuchFieldException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}

	}
	
	@SuppressWarnings("unchecked")
	public <T extends SccResponse<V>, V> T create(final String json) {

		final JsonParser parser = new JsonParser();
		final JsonObject jo = parser.parse(json).getAsJsonObject();

		// find value model class name
		final String name = jo.get(RESPONSE_NAME).getAsString();
		final Class<V> valueClass = (Class<V>) valueMap.get(name);
		final Class<T> responseClass = (Class<T>) responseMap.get(name);
		// Unregistered names fail here before any decoding is done. A JSON object with no name
		// member fails one step earlier, because jo.get returns null for it.
		if (valueClass == null || responseClass == null) {
			throw new IllegalArgumentException("Unknown response name " + name + ". Forgot to register it?");
		}
		V value = gson.fromJson(jo.get(RESPONSE_VALUE), valueClass);
		try {
			return responseClass.getConstructor(valueClass).newInstance(value);
		} catch (InstantiationException e) {
			throw new RuntimeException(e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(e);
		} catch (InvocationTargetException e) {
			throw new RuntimeException(e);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(e);
		}
	}

}
