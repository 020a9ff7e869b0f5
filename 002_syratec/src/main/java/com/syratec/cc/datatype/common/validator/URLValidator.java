/*
 * Checks URL text by parsing it, trimmed, with java.net.URI: it needs a scheme and a host, except
 * that the file and mailto schemes need no host.
 */
package com.syratec.cc.datatype.common.validator;

import com.syratec.cc.datatype.common.validator.exceptions.URLFormatException;
import com.syratec.cc.datatype.common.validator.exceptions.ValidateException;
import com.syratec.helper.Validator;

import java.net.URI;
import java.net.URISyntaxException;

/**
 * Checks that a text is an absolute URL with a scheme and a host, e.g. "https://host/path".
 */
public final class URLValidator implements Validator<String, ValidateException> {

    /**
     * Holds no state, so this one shared instance serves every caller.
     */
    public static final URLValidator INSTANCE = new URLValidator();

    private URLValidator() {
    }

    @Override
    public void validate(String value) throws ValidateException {
        if (value == null) {
            throw new URLFormatException(null);
        }
        try {
            URI uri = new URI(value.trim());
            if (uri.getScheme() == null || (uri.getHost() == null && !"file".equalsIgnoreCase(uri.getScheme())
                    && !"mailto".equalsIgnoreCase(uri.getScheme()))) {
                throw new URLFormatException(value);
            }
        } catch (URISyntaxException e) {
            // Text that can't be parsed gets the same exception as a URL with a missing part.
            throw new URLFormatException(value);
        }
    }
}
