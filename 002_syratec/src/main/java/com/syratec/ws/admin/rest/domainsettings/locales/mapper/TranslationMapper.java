/*
 * Converts a locale's configuration translations between their stored form and their REST form.
 * toRest wraps a collection of AdminConfigTranslationValue and a locale name into an RTranslation,
 * mapping each object text key field by field. mapToDomain goes the other way but keeps only
 * entries whose keys already exist in the originals. Callers can therefore change existing
 * translations but cannot add new ones.
 */
package com.syratec.ws.admin.rest.domainsettings.locales.mapper;

import com.syratec.cc.interfaces.AdminConfigTranslationValue;
import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.i18n.ObjectTextKey;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.locales.model.translation.RConfigTranslationValue;
import com.syratec.ws.admin.rest.domainsettings.locales.model.translation.RObjectField;
import com.syratec.ws.admin.rest.domainsettings.locales.model.translation.RObjectTextKey;
import com.syratec.ws.admin.rest.domainsettings.locales.model.translation.RObjectType;
import com.syratec.ws.admin.rest.domainsettings.locales.model.translation.RTranslation;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

public class TranslationMapper {

   private TranslationMapper() {
   }

   public static RTranslation toRest(Collection<AdminConfigTranslationValue> domainItem, LocaleValue locale) {
      RTranslation translation = new RTranslation();
      translation.setLocale(locale.getName());
      // A HashSet is used, so equal elements collapse into one and the input order is not kept.
      Collection<RConfigTranslationValue> resources = new HashSet<>();
      domainItem.forEach(object -> resources.add(toRestConfigTranslationValue(object)));
      translation.setResources(resources);
      return translation;
   }

   private static RConfigTranslationValue toRestConfigTranslationValue(AdminConfigTranslationValue domain) {
      if (domain == null) {
         return null;
      }
      return RConfigTranslationValue.builder()
            .comment(domain.getComment())
            .value(domain.getValue())
            .objectTextKey(toRestObjectKey(domain.getObjectTextKey()))
            .build();
   }

   private static RObjectTextKey toRestObjectKey(ObjectTextKey domain) {
      if (domain == null) {
         return null;
      }
      return RObjectTextKey.builder()
            .objectField(RObjectField.fromValue(domain.getObjectField().name()))
            .objectType(RObjectType.fromValue(domain.getObjectType().name()))
            .objectId(RMapperUtils.toStringId(domain.getObjectId()))
            .build();
   }

   /**
    * Map the user input along with the domain objects to find out the updated objects
    * @param restItem translations sent by the user
    * @param originals existing translations; keys not present here are dropped
    * @return updated translations whose keys exist in the originals
    */
   public static Collection<AdminConfigTranslationValue> mapToDomain(RTranslation restItem,
         Collection<AdminConfigTranslationValue> originals) {

      // Keyed by ObjectTextKey, so when the request holds two resources with the same key, the
      // later one in iteration order wins.
      Map<ObjectTextKey, AdminConfigTranslationValue> mapValues = new HashMap<>();
      // Collectors.toMap throws IllegalStateException if two originals share an ObjectTextKey.
      Map<ObjectTextKey, AdminConfigTranslationValue> originalMap =
            originals.stream().collect(Collectors.toMap(AdminConfigTranslationValue::getObjectTextKey, object->object));
      for (RConfigTranslationValue value : restItem.getResources()) {
         AdminConfigTranslationValue val = toDomainConfigTranslationValue(value);
         mapValues.put(val.getObjectTextKey(), val);
      }

      // The keys are collected first and removed after the loop, because removing from mapValues
      // while iterating its values would fail. For example, originals keyed A and B with a request
      // for A and C return only the new value for A.
      Set<ObjectTextKey> unExpectedValues = new HashSet<>();
      for (AdminConfigTranslationValue updated : mapValues.values()) {
         if(!originalMap.containsKey(updated.getObjectTextKey())) {
            unExpectedValues.add(updated.getObjectTextKey());
         }
      }
      mapValues.keySet().removeAll(unExpectedValues);

      // The values come out in HashMap order, not in request order.
      return new ArrayList<>(mapValues.values());
   }

   private static AdminConfigTranslationValue toDomainConfigTranslationValue(RConfigTranslationValue rest) {
      if (rest == null) {
         return null;
      }
      return new AdminConfigTranslationValue(toDomainObjectKey(rest.getObjectTextKey()), rest.getValue(), rest.getComment());
   }

   private static ObjectTextKey toDomainObjectKey(RObjectTextKey rest) {
      if (rest == null) {
         return null;
      }
      return new ObjectTextKey(rest.getObjectType().toDomain(), rest.getObjectField().toDomain(), KeyMapper.longKeyMapper().toVccKey(rest.getObjectId(), RObjectKind.TRANSLATION));
   }

}
