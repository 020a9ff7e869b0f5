/*
 * importCallList logs a start and a completion debug message and returns a newly built response.
 * CallListImportRequest and CallListImportResponse are Lombok value types with no fields. The
 * FileItemFactory passed to the injected constructor is kept in a final field.
 */
package com.syratec.ws.admin.rest.calllists.actions.domain;

import com.syratec.cc.interfaces.CCAdminSession;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import javax.inject.Inject;

import lombok.Builder;
import lombok.NonNull;
import lombok.Value;

import org.apache.commons.fileupload.FileItemFactory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CallListImportService {

  private static final Logger log = LoggerFactory.getLogger(CallListImportService.class);

  private final FileItemFactory fileItemFactory;

  @Inject
  public CallListImportService(FileItemFactory fileItemFactory) {
    this.fileItemFactory = fileItemFactory;
  }

  @Value
  @Builder
  public static class CallListImportRequest {

  }

  @Value
  @Builder
  public static class CallListImportResponse {

  }

  public CallListImportResponse importCallList(
    @NonNull CallListImportRequest request,
    CCAdminSession adminSession,
    VccContext context
  ) {
    log.debug("Import Call List started");
    log.debug("Import Call List completed");
    return CallListImportResponse.builder().build();
  }

}
