/*
 * Builds the ModelMapper that turns an export variable domain value into its REST form. The
 * returned lambda calls accept with an anonymous visitor, giving call variables and recording
 * variables separate branches. Each branch sets the REST id from the domain id through the long
 * key mapper and sets a type discriminator. It then fills data-type details through
 * RFilterCriteriaMapperUtils. mapperDeps is captured by the lambda and used only in the call
 * variable branch, to build a URI reference.
 */
package com.syratec.ws.admin.rest.api.export.recordings.variables.model;

import com.syratec.cc.interfaces.CAVFullValue;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.RFilterCriteriaMapperUtils;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RCavCondition;
import com.syratec.ws.admin.rest.api.export.recordings.advanced.rules.model.condition.RRecordingVariableType;
import com.syratec.ws.admin.rest.api.export.recordings.variables.domain.ExportVariableDomainValue;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.resources.crud.domain.KeyMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.ModelMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestToVccEntityCrud;
import com.google.common.collect.ImmutableList;

public class ExportVariableMapper {

    /**
     * Holds only a static factory, so it is never instantiated.
     */
    private ExportVariableMapper() {
    }

    public static ModelMapper<RExportVariable, ExportVariableDomainValue> toRest(RestToVccEntityCrud.MapperDeps mapperDeps) {
        return domainItem -> domainItem.accept(new ExportVariableDomainValue.Visitor<RExportVariable>() {

            @Override
            public RExportVariable visitCav(ExportVariableDomainValue.CallVariable callVariable) {
                CAVFullValue domainCav = callVariable.getCallVariable();

                // The same key mapper serves both branches, so a recording variable's negative id,
                // such as -3, becomes its REST id in the same way.
                RExportVariable restItem = RExportVariable.builder()
                                                          .id(KeyMapper.longKeyMapper().toRestId(callVariable.getId()))
                                                          .type(RCavCondition.CavLhsType.CALL_VARIABLE)
                                                          .build();

                // Fills the filter view details on restItem from the call variable's own type and
                // field restrictions.
                RFilterCriteriaMapperUtils.setFilterVariableRestViewDetails(restItem,
                                                                            domainCav.getType(),
                                                                            domainCav.getFieldRestrictions());

                // Links to the call variable resource by id, with its full name passed along for
                // the reference.
                restItem.setCallVariable(
                        mapperDeps.getUriService().getRefTo(ResourceId.CAV,
                                                            domainCav.getId(),
                                                            domainCav.getFullName())
                );

                return restItem;
            }
            @Override
            public RExportVariable visitRecordingVar(ExportVariableDomainValue.RecordingVariable recordingVariable) {
                RecordingPathMatterId domainRecordingVar = recordingVariable.getRecordingVariable();

                // fromDomain returns an Optional; an enum constant with no REST counterpart yields
                // null here instead of an exception.
                RRecordingVariableType restVariableType = RRecordingVariableType.fromDomain(domainRecordingVar).orElse(null);

                RExportVariable restItem = RExportVariable.builder()
                                                          .id(KeyMapper.longKeyMapper().toRestId(recordingVariable.getId()))
                                                          .type(RCavCondition.CavLhsType.RECORDING_VARIABLE)
                                                          .recordingVariable(restVariableType)
                                                          .build();
                // Without a REST type there is no domain data type to derive details from, so
                // dataType and the other detail fields stay null on restItem.
                if (restVariableType != null) {
                    // Recording variables carry no field restrictions, so an empty list is passed.
                    RFilterCriteriaMapperUtils.setFilterVariableRestViewDetails(restItem,
                                                                                restVariableType.getDomainDataType(),
                                                                                ImmutableList.of());
                }

                return restItem;
            }
        });
    }
}
