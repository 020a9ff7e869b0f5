package com.syratec.ws.admin.rest.common.api.model;

import java.io.Serializable;
import java.net.URI;

import lombok.NonNull;

import org.jboss.resteasy.specimpl.UriBuilderImpl;

/**
 * Serializable {@link UriBuilderImpl}.
 * <p>
 * Use it to build a serializable {@link java.net.URI} type.
 * </p>
 * 
 */
public class SerializableURIBuilder extends UriBuilderImpl implements Serializable {

    private static final long serialVersionUID = 2723440588658764479L;

    /**
     * Creates a serializable uri builder using {@code uri}.
     * 
     * @param uri
     *            - uri to create builder with.
     * @return newly created {@link SerializableURIBuilder} instance.
     */
    public static SerializableURIBuilder create(@NonNull URI uri) {
        // Lombok's @NonNull makes a null uri throw NullPointerException before any builder is
        // created.
        SerializableURIBuilder uriBuilder = new SerializableURIBuilder();
        uriBuilder.uri(uri);
        return uriBuilder;
    }

    /**
     * Creates a serializable uri builder using {@code uriTemplate}.
     * 
     * @param uriTemplate
     *            A string containing the URI template.
     * @return newly created {@link SerializableURIBuilder} instance.
     */
    public static SerializableURIBuilder createFromTemplate(@NonNull String uriTemplate) {
        // A null uriTemplate throws NullPointerException here through Lombok's @NonNull check.
        SerializableURIBuilder uriBuilder = new SerializableURIBuilder();
        uriBuilder.uriTemplate(uriTemplate);
        return uriBuilder;
    }
}
