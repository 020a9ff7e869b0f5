/*
 * Static helpers for RESTEasy multipart forms: reading the uploaded "inputFile" part as a stream,
 * building a multipart media type that carries an output's boundary, and pulling a file name out
 * of a part's Content-Disposition header.
 */
package com.syratec.ws.admin.rest.dnc.resource;

import com.google.common.base.Splitter;
import com.google.common.collect.ImmutableMap;

import java.io.InputStream;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.ws.rs.core.MediaType;
import javax.ws.rs.core.MultivaluedMap;

import lombok.NonNull;
import lombok.SneakyThrows;

import org.apache.commons.lang.StringUtils;
import org.jboss.resteasy.plugins.providers.multipart.InputPart;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataInput;
import org.jboss.resteasy.plugins.providers.multipart.MultipartFormDataOutput;

public class MultipartFormDataUtils {

    private MultipartFormDataUtils() {}

    private static final String CONTENT_DISPOSITION = "Content-Disposition";
    private static final String FILENAME = "filename";

    /**
     * For `form-data; name="inputFile"; filename="list.csv"` the header splits on ';', the first
     * segment starting with "filename" is split on '=', the key is skipped and the quotes are
     * stripped, giving list.csv. Returns null when the header is missing, no segment matches, or
     * the segment has no '='.
     */
    public static String getFileName(MultivaluedMap<String, String> header) {
        return Optional.ofNullable(header.getFirst(CONTENT_DISPOSITION))
            .map(c -> Splitter.on(';').splitToList(c))
            .flatMap(parts -> parts.stream()
                .filter(t -> t.trim().startsWith(FILENAME)).findFirst())
            .flatMap(
                fileNameKeyValue -> Splitter.on('=').splitToList(fileNameKeyValue).stream()
                    .skip(1)
                    .findFirst()
                    .map(name -> StringUtils.strip(name.trim(), "\""))
            ).orElse(null);
    }

    public static MediaType getMultipartMediaType(@NonNull MultipartFormDataOutput output) {
        // The boundary parameter must equal the one the output writes between parts, or clients
        // cannot parse the body.
        return new MediaType(
            MediaType.MULTIPART_FORM_DATA_TYPE.getType(),
            MediaType.MULTIPART_FORM_DATA_TYPE.getSubtype(),
            ImmutableMap.of("boundary", output.getBoundary()));
    }

    @SneakyThrows
    public static InputStream getInputFile(@NonNull MultipartFormDataInput input) {
        Map<String, List<InputPart>> formDataMap = input.getFormDataMap();
        InputPart inputPart = formDataMap.get("inputFile").get(0);
        return inputPart.getBody(InputStream.class, null);
    }
}
