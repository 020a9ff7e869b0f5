/*
 * Computes a content-based version as a digest of a model's JSON form, and checks a
 * client-supplied version against the current one. The digest is taken only when no version is
 * present yet. The shared static mapper skips members whose Swagger schema is READ_ONLY, so only
 * the other fields feed the digest. checkVersion first asks needToCheckVersion, so blank or
 * wildcard requests pass without any comparison.
 */
package com.syratec.ws.admin.rest.resources.crud.domain.version;

import com.syratec.ws.admin.rest.common.api.model.HasVersion;
import com.syratec.ws.admin.rest.common.api.model.RestModel;
import com.syratec.ws.admin.rest.common.api.model.error.RApiErrorCode;
import com.syratec.ws.admin.rest.common.provider.CustomJacksonObjectMapper;
import com.syratec.ws.admin.rest.resources.crud.domain.RestfulVccContext;

import java.util.Objects;

import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.codehaus.jackson.map.ObjectMapper;

public class EtagServiceImpl implements EtagService {

    private static final long serialVersionUID = -1687525667468070983L;

    /**
     * Built once at class load and shared by every instance; as a static field it is not part of
     * serialized state.
     */
    private static final ObjectMapper OBJECT_MAPPER = createObjectMapper();
    private static final String ANY_VERSION_MATCH = "*";


    private static ObjectMapper createObjectMapper() {
        // getContext(null) supplies the project's configured mapper, and the introspector is then
        // replaced so that read-only members drop out of the bytes.
        ObjectMapper mapper = new CustomJacksonObjectMapper().getContext(null);
        mapper.setAnnotationIntrospector(new IgnoreReadOnlyFieldsIntrospector());
        return mapper;
    }

    @Override
    @SneakyThrows
    public <R extends HasVersion & RestModel> R setVersion(R hasVersion) {
        if (hasVersion == null) {
            return null;
        }
        // compute md5 digest of serialized object
        if (StringUtils.isBlank(hasVersion.getVersion())) {
            byte[] bytes = OBJECT_MAPPER.writeValueAsBytes(hasVersion);
            String md5Digest = ETagComputeUtils.getMd5Digest(bytes);
            hasVersion.setVersion(md5Digest);
        }
        return hasVersion;
    }

    public void checkVersion(String requestedVersion, String currentVersion, RestfulVccContext context) {
        if (!needToCheckVersion(requestedVersion)) {
            return;
        }
        // A checked request is never blank, so a null current version always counts as a mismatch
        // here.
        if (!Objects.equals(currentVersion, requestedVersion)) {
            throw context.knownErrorWithoutCause(RApiErrorCode.SVC_CONCURRENT_RESOURCE_MODIFICATION_1.paramValuesInOrder(context.getEntityType()));
        }
    }

    @Override
    public boolean needToCheckVersion(String requestedVersion) {
        return !StringUtils.isBlank(requestedVersion) && !ANY_VERSION_MATCH.equals(requestedVersion);
    }

}
