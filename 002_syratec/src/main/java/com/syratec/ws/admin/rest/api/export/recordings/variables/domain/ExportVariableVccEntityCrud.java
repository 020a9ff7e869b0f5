/*
 * Supplies the complete list of export variables, combining the call variables read for the admin
 * session with a fixed set of recording path variables. readAll is the only method overridden
 * here.
 */
package com.syratec.ws.admin.rest.api.export.recordings.variables.domain;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.RecordingPathMatterId;
import com.syratec.ws.admin.rest.callvariables.service.CallVariableService;
import com.syratec.ws.admin.rest.resources.crud.domain.AbstractVccEntityCrud;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.util.Collection;
import java.util.EnumSet;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.inject.Inject;

public class ExportVariableVccEntityCrud extends AbstractVccEntityCrud<ExportVariableDomainValue, Long> {

    private final CallVariableService callVariableService;

    @Inject
    public ExportVariableVccEntityCrud(CallVariableService callVariableService) {
        this.callVariableService = callVariableService;
    }


    @Override
    public Collection<ExportVariableDomainValue> readAll(CCExtendedAdminSession adminSession, VccContext context) {
        // Call variables come first, then recording variables in enum declaration order, because
        // EnumSet iterates by ordinal. Constant and DirectoryDelimiter are dropped. The lazy
        // stream is fully consumed by collect before the method returns.
        return Stream.concat(
                callVariableService.readAllLazy(adminSession).map(ExportVariableDomainValue::cav),
                EnumSet.complementOf(EnumSet.of(RecordingPathMatterId.Constant, RecordingPathMatterId.DirectoryDelimiter)).stream()
                       .map(ExportVariableDomainValue::recordingVar)
        ).collect(Collectors.toList());
    }
}
