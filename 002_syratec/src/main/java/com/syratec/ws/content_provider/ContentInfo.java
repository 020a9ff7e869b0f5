package com.syratec.ws.content_provider;

import java.io.File;
import java.net.URLConnection;
import java.time.Instant;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;

/**
 * What the provider servlet sends as headers for a content file: length, MIME type and the
 * last-modified time in HTTP date format.
 */
public class ContentInfo {

    private static final String DEFAULT_MIME_TYPE = "application/octet-stream";

    private final File file;

    public ContentInfo(File file) {
        this.file = file;
    }

    public File getFile() {
        return file;
    }

    /**
     * File.length() gives 0 for a missing file, so such a file reports an empty body.
     */
    public Long getContentLength() {
        return file.length();
    }

    /**
     * Guessed from the file name; unknown kinds are sent as binary data.
     */
    public String getMimeType() {
        String mimeType = URLConnection.guessContentTypeFromName(file.getName());
        return mimeType != null ? mimeType : DEFAULT_MIME_TYPE;
    }

    /**
     * E.g. "Tue, 3 Jun 2008 11:05:30 GMT".
     */
    public String getLastModified() {
        // File.lastModified() gives 0 for a missing file, which formats as "Thu, 1 Jan 1970
        // 00:00:00 GMT".
        return DateTimeFormatter.RFC_1123_DATE_TIME.format(Instant.ofEpochMilli(file.lastModified()).atZone(ZoneOffset.UTC));
    }
}
