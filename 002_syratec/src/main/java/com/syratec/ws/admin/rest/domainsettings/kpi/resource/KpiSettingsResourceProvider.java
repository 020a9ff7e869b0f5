/*
 * Builds the one KpiSettingsResource by wiring a RestDataCrud that reads and writes KPI settings
 * through the domain configuration. The constructor runs getRestDataCrud once with the injected
 * dependencies and hands the result to the resource. getResource then returns that same instance
 * on every call.
 */
package com.syratec.ws.admin.rest.domainsettings.kpi.resource;

import com.syratec.cc.utils.DomainConfig;
import com.syratec.ws.admin.rest.common.api.model.RObjectKind;
import com.syratec.ws.admin.rest.domainsettings.email.DomainConfigVccDataCrud;
import com.syratec.ws.admin.rest.domainsettings.kpi.model.KpiSettingsMapper;
import com.syratec.ws.admin.rest.domainsettings.kpi.model.RKeyPerformanceIndicatorsSettings;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccDataCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.locked.VccLockDecorator;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class KpiSettingsResourceProvider {

   /**
    * Its string form becomes the entity type name passed to the crud builder.
    */
   private static final RObjectKind OBJECT_TYPE = RObjectKind.KEY_PERFORMANCE_INDICATORS_SETTINGS;

   private final KpiSettingsResource resource;

   @Inject
   public KpiSettingsResourceProvider(DomainConfigVccDataCrud domainConfigVccCrud, VccLockDecorator vccLockDecorator,
                                      RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDataCrudDeps) {
      RestDataCrud<RKeyPerformanceIndicatorsSettings> restDataCrud =
            getRestDataCrud(domainConfigVccCrud, vccLockDecorator, autoWiredDataCrudDeps);
      this.resource = new KpiSettingsResource(restDataCrud);
   }

   private static RestDataCrud<RKeyPerformanceIndicatorsSettings> getRestDataCrud(
         DomainConfigVccDataCrud domainConfigVccCrud,
         VccLockDecorator vccLockDecorator, RestToVccDataCrud.AutoWiredDataCrudDeps autoWiredDeps) {
      // The builder ties the REST model to the stored DomainConfig. domainConfigVccCrud does the
      // storage access under the config lock from vccLockDecorator. KpiSettingsMapper::merge
      // combines an update with the stored config, and KpiSettingsMapper::toRest maps the config
      // back for responses. The cast fixes the method reference to ModelMapper with both type
      // arguments.
      return RestToVccDataCrud.<RKeyPerformanceIndicatorsSettings, DomainConfig>withEntityType(OBJECT_TYPE.toString())
            .withVccCrud(domainConfigVccCrud, vccLockDecorator.lockByConfig())
            .withMerger(KpiSettingsMapper::merge)
            .withItemViewMapper((ModelMapper<RKeyPerformanceIndicatorsSettings, DomainConfig>) KpiSettingsMapper::toRest)
            .withAutoWiredDeps(autoWiredDeps)
            .build();
   }

   public KpiSettingsResource getResource() {
      return resource;
   }
}
