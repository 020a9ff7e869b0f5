/*
 * Contract for version handling on REST models: stamping a version onto a model, comparing a
 * requested version with the current one, and deciding when a comparison applies.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.version;

import com.syratec.ws.admin.rest.common.api.model.HasVersion;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;

import java.io.Serializable;

public interface EtagService extends Serializable {

    <R extends HasVersion & RestModel> R setVersion(R hasVersion);

    void checkVersion(String requestedVersion, String currentVersion, RestfulVccContext context);

    boolean needToCheckVersion(String requestedVersion);

}
