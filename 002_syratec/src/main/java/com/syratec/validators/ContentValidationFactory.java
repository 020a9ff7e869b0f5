package com.syratec.validators;

import com.syratec.validators.ContentValidator.ContentType;

import java.util.EnumMap;

/**
 * Stateless internal factory for obtaining a {@link ContentValidator} object based on the given {@link ContentType}
 * that is used to discriminate for which context the validation is requested.
 * 
 * 
 *
 */
public class ContentValidationFactory {
    private final EnumMap<ContentType, ContentValidator> suppliers;

    /**
     * Private so validators are obtained only through of.
     */
    private ContentValidationFactory() {
        suppliers = new EnumMap<>(ContentType.class);
        suppliers.put(ContentType.JSON, new JsonValidator());
        suppliers.put(ContentType.XML, new XmlValidator());
    }

    /**
     * Builds a fresh validator map on every call; a content type with no entry yields null.
     */
    public static ContentValidator of(ContentType contentType) {
        ContentValidationFactory instance = new ContentValidationFactory();
        ContentValidator contentValidator = instance.suppliers.get(contentType);
        return contentValidator;
    }
}
