/*
 * Supplies static JSON helpers for converters, built on one shared Gson instance. That instance
 * writes only fields marked with @Expose, uses a custom adapter for VivrInputRestriction and
 * pretty-prints. Every outgoing payload goes through createResponse, which wraps results in an
 * envelope of count, items and error, so success and error replies share one shape.
 */
package com.syratec.ws.ivr;

import com.syratec.ws.ivr.resources.data.Timer;
import com.syratec.ws.ivr.resources.data.VivrInputRestriction;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.io.Reader;
import java.util.List;
import java.util.Map;

public abstract class AbstractStatesConverter implements Converter
{
   private static final Gson gson;

   protected static final JsonArray EMPTY_ARRAY = new JsonArray();
   protected static final String COUNT_FIELD = "count";
   protected static final String ITEMS_FIELD = "items";
   protected static final String ERROR_FIELD = "error";

   static {
      GsonBuilder gb = new GsonBuilder();
      gson = gb.excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(VivrInputRestriction.class, new VivrInputRestrictionTypeAdapter())
            .setPrettyPrinting()
            .create();
   }

   /**
    * Wraps a single object as a one-element items array. For a Timer this gives count 1, items
    * holding the timer's exposed fields, and an error entry with no value.
    */
   protected static String toJson(Object object, Class<?> type) {
      JsonArray items = new JsonArray();
      items.add(gson.toJsonTree(object, type));
      return createResponse(items, null).toString();
   }

   protected static <T> T fromJson(Reader source, Class<T> type) {
      return gson.fromJson(source, type);
   }

   protected static <T> T fromJson(JsonElement element, Class<T> type) {
      return gson.fromJson(element, type);
   }

   /**
    * The count is always items.size(), so an error reply built on EMPTY_ARRAY reports count 0 next
    * to the error object.
    */
   protected static JsonObject createResponse(JsonArray items, JsonObject error) {
      JsonObject response = new JsonObject();
      response.addProperty(COUNT_FIELD, items.size());
      response.add(ITEMS_FIELD, items);
      response.add(ERROR_FIELD, error);
      return response;
   }

   public static String errorToJson(String message, int code) {
      APIError error = new APIError(code, message);
      return createResponse(EMPTY_ARRAY, gson.toJsonTree(error).getAsJsonObject()).toString();
   }

   public static String errorToJson(APIError error) {
      return createResponse(EMPTY_ARRAY, gson.toJsonTree(error).getAsJsonObject()).toString();
   }

   /**
    * Only the exception's message goes into the reply; its type and stack trace do not.
    */
   public static String errorToJson(Exception ex, int code) {
      return errorToJson(ex.getMessage(), code);
   }

   public static String timerToJson(Timer timer) {
      return toJson(timer, Timer.class);
   }

   private static final TypeToken<Map<String, String>> mapTypeToken = new TypeToken<Map<String, String>>() {};

   /**
    * The element type comes from the token, so a token for List<Timer> yields Timer elements.
    */
   public static <T> List<T> jsonToList(Reader json, TypeToken token) {
      return gson.fromJson(json, token.getType());
   }

   public static Map<String, String> jsonToMap(Reader json) {
      return gson.fromJson(json, mapTypeToken.getType());
   }

   public static String stringToJson(String string) {
      return toJson(string, String.class);
   }
}
