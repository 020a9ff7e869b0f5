/*
 * Converts between a LocaleValue and its REST form, RLocale, which carries the id as a string
 * along with the name.
 */
package com.syratec.ws.admin.rest.domainsettings.locales.mapper;

import com.syratec.cc.interfaces.LocaleValue;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.locales.model.RLocale;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;

public class LocalesMapper {

   private LocalesMapper() {
   }

   public static RLocale toRest(LocaleValue domainItem) {
      return RLocale.builder()
            .id(domainItem.getId().toString())
            .name(domainItem.getName())
            .build();
   }

   public static LocaleValue mapToDomain(RLocale restItem, LocaleValue domain) {
      // Builds a new LocaleValue from the REST id, converted to a Long key for the LOCALE kind,
      // and from the REST name.
      return new LocaleValue(KeyMapper.longKeyMapper().toVccKey(restItem.getId(), RObjectKind.LOCALE), restItem.getName());

   }
}
