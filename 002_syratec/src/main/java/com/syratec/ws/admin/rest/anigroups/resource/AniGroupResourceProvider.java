/*
 * Builds one AniGroupResource when the provider is injected. It assembles a RestToVccEntityCrud
 * from the domain CRUD, a config-based lock and AniGroupMapper's functions. Every call to
 * getResource then returns that same resource, and therefore the same CRUD pipeline.
 */
package com.syratec.ws.admin.rest.anigroups.resource;

import com.syratec.cc.interfaces.ANIGroupValue;
import com.syratec.ws.admin.rest.anigroups.domain.AniGroupVccEntityCrud;
import com.syratec.ws.admin.rest.anigroups.model.AniGroupMapper;
import com.syratec.ws.admin.rest.anigroups.model.RAniGroup;
import com.syratec.ws.admin.rest.anigroups.model.RAniGroupCollectionView;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import java.io.Serializable;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class AniGroupResourceProvider {

   private static final RObjectKind OBJECT_TYPE = RObjectKind.ANI_GROUP;

   final private AniGroupResource resource;

   @Inject
   public AniGroupResourceProvider(
         final AniGroupVccEntityCrud vccEntityCrud,
         VccLockDecorator vccLockDecorator,
         RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
   ) {
      // Built in the constructor, so the CRUD pipeline exists before getResource can be called.
      RestEntityCrud<RAniGroup> restEntityCrud = getRestEntityCrud(vccEntityCrud, vccLockDecorator, autoWiredDeps);

      resource = new AniGroupResource(restEntityCrud);
   }

   private static RestEntityCrud<RAniGroup> getRestEntityCrud(
         AniGroupVccEntityCrud vccEntityCrud,
         VccLockDecorator vccLockDecorator,
         RestToVccEntityCrud.AutoWiredEntityCrudDeps autoWiredDeps
   ) {
      return RestToVccEntityCrud.<RAniGroup, RAniGroup, RAniGroupCollectionView, ANIGroupValue, Long>advancedBuilder()
            .withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(vccEntityCrud, vccLockDecorator.lockByConfig())
            .withDefaultDomainItemFactory(AniGroupMapper::prepareDefaultItem)
            .withMerger(AniGroupMapper::merge)
            .withReadItemMapper((RestToVccEntityCrud.UriServiceMapperDependency<RAniGroup, ANIGroupValue, Long> & Serializable)AniGroupMapper::toRest)
            .withReadCollectionItemMapper((ModelMapper<RAniGroupCollectionView, ANIGroupValue>) AniGroupMapper::toRestCollectionView)
            .withKeyMapper(KeyMapper.longKeyMapper())
            .withAutoWiredDeps(autoWiredDeps)
            .build();
   }

   public AniGroupResource getResource() {
      return resource;
   }
}
