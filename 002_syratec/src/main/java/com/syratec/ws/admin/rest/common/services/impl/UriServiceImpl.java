/*
 * Immutable link factory holding a base URL, servlet path and request path, all normalized once at
 * construction, which it joins with an entity id to build UriReference self links.
 * getRefToNewEntity appends the id to the current request path. getRefTo instead uses a resource's
 * service path as a URI template and fills it with caller path parameters. Instances come only
 * from the staged builder.
 */
package com.syratec.ws.admin.rest.common.services.impl;

import com.syratec.inf.interfaces.NamedIdObject;
import com.syratec.ws.admin.rest.common.api.model.HttpSchemes;
import com.syratec.ws.admin.rest.common.api.model.SerializableURIBuilder;
import com.syratec.ws.admin.rest.common.api.model.UriReference;
import com.syratec.ws.admin.rest.common.api.util.UriUtil;
import com.syratec.ws.admin.rest.common.services.ResourceId;
import com.syratec.ws.admin.rest.common.services.UriService;
import com.google.common.base.Strings;

import java.net.URI;
import java.util.Arrays;

import lombok.Value;

import org.apache.commons.lang.StringUtils;

/**
 * Internal structure for {@link UriService}. Try to avoid using
 * this class directly
 */
@Value
public final class UriServiceImpl implements UriService {
    private static final long serialVersionUID = 5835683575766236043L;

    String baseUrl;
    String servletPath;
    String path;

    /**
     * Normalizing here means every getter and built link sees slash-prefixed segments without
     * trailing slashes; a base URL with a known scheme prefix is kept unchanged.
     */
    private UriServiceImpl(String baseUrl, String servletPath, String path) {
        this.baseUrl = ensureStartsWithSchemaOrSlash(baseUrl);
        this.servletPath = ensureStartsWithSlash(servletPath);
        this.path = ensureStartsWithSlash(path);
    }

    /**
     * Strips every leading and trailing slash, then prefixes exactly one: null or "" gives "/",
     * "a//" gives "/a", "//x/y/" gives "/x/y".
     */
    private static String ensureStartsWithSlash(String servletPath) {
        return '/' + StringUtils.strip(Strings.nullToEmpty(servletPath), "/");
    }

    /**
     * A value starting with the scheme name of any HttpSchemes constant keeps its exact form,
     * trailing slash included; anything else, null included, is handled as a path by
     * ensureStartsWithSlash.
     */
    private static String ensureStartsWithSchemaOrSlash(String baseUrl) {

        String url = Strings.nullToEmpty(baseUrl);

        boolean startsWithSchema = Arrays.stream(HttpSchemes.values())
                .anyMatch(scheme -> StringUtils.startsWith(url, scheme.getSchemeName()));

        // The scheme test is a plain case-sensitive prefix match, so an upper-case scheme is
        // treated as a path.
        return startsWithSchema ? url : ensureStartsWithSlash(url);
    }

    @Override
    public UriReference getRefToNewEntity(Object entityId, String name) {
        // Without an id no link can be formed, so null is returned rather than a reference with an
        // empty id.
        if (entityId == null) {
            return null;
        }
        String id = String.valueOf(entityId);
        return UriReference.builder()
                .id(id)
                .name(name)
                .selfUri(getUriForPath(path, id)).build();
    }

    private String getUriForPath(String requestPath, String id) {
        // Joined in the order base URL, servlet path, the given path, then the id.
        return UriUtil.combinePaths(baseUrl, servletPath, requestPath, id);
    }

    @Override
    public UriReference getRefTo(ResourceId resourceId, NamedIdObject namedIdObject, Object... pathParams) {
        // Returns null when there is no object or it carries no id.
        if (namedIdObject == null || namedIdObject.getId() == null) {
            return null;
        }
        String id = String.valueOf(namedIdObject.getId());
        String requestUriTemplate = getUriForPath(resourceId.getServicePath(), id);
        // The id is already appended as a literal segment; pathParams only fill the placeholders
        // in the resource's service path template.
        URI uri = SerializableURIBuilder.createFromTemplate(requestUriTemplate).build(pathParams);
        return UriReference.builder()
                .id(id)
                .name(namedIdObject.getName())
                .selfUri(String.valueOf(uri)).build();
    }

    /**
     * Each step interface exposes only the next setter, so build() is reachable only after all
     * three values are supplied, possibly as null.
     */
    public static BaseUrlStep builder() {
        return new Builder();
    }


    /**
     * One mutable object implements every step and returns itself; the step interfaces only narrow
     * what the caller can call next.
     */
    private static class Builder implements BaseUrlStep, ServletPathStep, PathStep, BuildStep {
        private String baseUrl;
        private String servletPath;
        private String path;

        @Override
        public ServletPathStep withBaseUrl(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        @Override
        public PathStep withServletPath(String servletPath) {
            this.servletPath = servletPath;
            return this;
        }

        @Override
        public BuildStep withPath(String path) {
            this.path = path;
            return this;
        }

        @Override
        public UriServiceImpl build() {
            return new UriServiceImpl(baseUrl, servletPath, path);
        }
    }

    public interface BaseUrlStep {
        ServletPathStep withBaseUrl(String baseUrl);
    }

    public interface ServletPathStep {
        PathStep withServletPath(String servletPath);
    }

    public interface PathStep {
        BuildStep withPath(String path);
    }

    public interface BuildStep {
        UriServiceImpl build();
    }
}
