/*
 * Converts between the REST ANI group model and the ANIGroupValue domain object, and
 * AniGroupResourceProvider plugs these functions into the CRUD pipeline. prepareDefaultItem
 * supplies the starting domain object, merge copies the fields a client may edit, toRest builds
 * the full view with links to each local ANI, and toRestCollectionView builds the lighter listing
 * entry. All members are static and the class keeps no state.
 */
package com.syratec.ws.admin.rest.anigroups.model;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.ws.admin.rest.common.api.mapper.MergeMode;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.NullSafe;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;

import java.util.stream.Collectors;

public class AniGroupMapper {

   private AniGroupMapper() {
   }

   /**
    * Used as the default domain item factory, so a new group starts with name and description set
    * to empty strings rather than left unset.
    */
   public static ANIGroupValue prepareDefaultItem() {
      ANIGroupValue defaultAniGroup = new ANIGroupValue();
      defaultAniGroup.setName("");
      defaultAniGroup.setDescription("");
      return defaultAniGroup;
   }

   public static ANIGroupValue merge(RAniGroup restItem, ANIGroupValue domainItem) {
      return mergeFor(MergeMode.PATCH, restItem, domainItem);
   }

   /**
    * Only name and description are copied. The id and the local ANI list on the domain object are
    * left untouched, so an update through this merger cannot change the group's local ANIs.
    */
   private static ANIGroupValue mergeFor(
         MergeMode mergeMode, RAniGroup restItem, ANIGroupValue domainItem
   ) {
      mergeMode.getFrom(restItem::getName).set(domainItem::setName);
      mergeMode.getFrom(restItem::getDescription).set(domainItem::setDescription);

      return domainItem;
   }

   /**
    * Returns a mapper rather than a result, so the UriService is captured once and the mapper is
    * reused for each item.
    */
   public static ModelMapper<RAniGroup, ANIGroupValue> toRest(UriService uriService) {
      return domainItem -> {
         // Converted once and used twice: as the group's own id and as the parent id passed to
         // getRefTo for every local ANI link.
         String aniGroupId = KeyMapper.<Long>longKeyMapper().toRestId(domainItem.getId());

         return RAniGroup.builder()
               .id(aniGroupId)
               .name(domainItem.getName())
               .description(domainItem.getDescription())
               .localAnisRefs(NullSafe.stream(domainItem.getLocalAnis())
                     .map(
                           localANIValue -> {
                              UriReference refToLocalAni = uriService
                                    .getRefTo(ResourceId.LOCAL_ANI, localANIValue.getId(), null, aniGroupId);

                              return  RLocalAniReference.builder()
                                    .id(refToLocalAni.getId())
                                    .ani(localANIValue.getANI())
                                    .areaCode(localANIValue.getAreaCode())
                                    .selfUri(refToLocalAni.getSelfUri())
                                    .build();
                           })
                     .collect(Collectors.toList()))
               .build();
      };
   }

   /**
    * Leaves out local ANI references, so listing entries carry only id, name and description.
    */
   public static RAniGroupCollectionView toRestCollectionView(ANIGroupValue domainItem) {
      String aniGroupId = KeyMapper.<Long>longKeyMapper().toRestId(domainItem.getId());

      return RAniGroupCollectionView.builder()
            .id(aniGroupId)
            .name(domainItem.getName())
            .description(domainItem.getDescription())
            .build();
   }
}
