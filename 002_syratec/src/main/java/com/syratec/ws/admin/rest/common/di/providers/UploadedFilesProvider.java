/*
 * Contract for reading uploaded email attachments by id and a single email template, each scoped
 * by an admin session and a VccContext.
 */
package com.syratec.ws.admin.rest.common.di.providers;

import com.syratec.cc.interfaces.CCExtendedAdminSession;
import com.syratec.cc.interfaces.PDEmailUploadedFileValue;
import com.syratec.ws.admin.rest.resources.crud.domain.VccContext;

import java.io.Serializable;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

/** Provider of uploaded email attachments and templates. */
public interface UploadedFilesProvider extends Serializable {

    /**
     * Returns the found files keyed by id; requested ids with no match are absent from the map.
     */
    Map<Long, PDEmailUploadedFileValue> getAttachments(Set<Long> attachmentIds,
                                                       CCExtendedAdminSession adminSession, VccContext context);

    /**
     * Empty when the template does not exist.
     */
    Optional<PDEmailUploadedFileValue> getTemplate(Long templateId,
                                                   CCExtendedAdminSession adminSession, VccContext context);

}
