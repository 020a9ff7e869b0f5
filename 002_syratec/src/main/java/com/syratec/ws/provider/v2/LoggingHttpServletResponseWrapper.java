/*
 * Captures a servlet response body for logging. Writes through either the stream or the writer go
 * into one in-memory buffer instead of to the client. Status and headers pass straight to the
 * wrapped response, and header values are also mirrored into a local map. Once the chain has run,
 * the caller reads the body with getContent or getContentAsBytes. Nothing in this class forwards
 * the body, so the caller must write those bytes to the real response.
 */
package com.syratec.ws.provider.v2;

import java.io.ByteArrayOutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.ServletOutputStream;
import javax.servlet.WriteListener;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpServletResponseWrapper;

/**
 * Keeps the body written to the response in memory, so it can be logged and then copied to the
 * real response, and records the headers set on the way. Status and headers go through to the
 * wrapped response at once.
 */
public class LoggingHttpServletResponseWrapper extends HttpServletResponseWrapper {

    /**
     * Holds the whole body in memory; the stream and the writer both write here.
     */
    private final ByteArrayOutputStream content = new ByteArrayOutputStream();
    private final Map<String, List<String>> headers = new LinkedHashMap<>();
    /**
     * Created lazily. At most one of outputStream and writer exists, because each getter refuses
     * once the other has been used.
     */
    private ServletOutputStream outputStream;
    private PrintWriter writer;

    public LoggingHttpServletResponseWrapper(HttpServletResponse response) {
        super(response);
    }

    @Override
    public ServletOutputStream getOutputStream() {
        // Mixing the stream and the writer is refused, as the servlet API requires, so bytes from
        // the two cannot interleave in the buffer.
        if (writer != null) {
            throw new IllegalStateException("getWriter() has already been called");
        }
        if (outputStream == null) {
            outputStream = new ServletOutputStream() {
                @Override
                public void write(int b) {
                    content.write(b);
                }

                @Override
                public void write(byte[] b, int off, int len) {
                    content.write(b, off, len);
                }

                @Override
                public boolean isReady() {
                    // Always ready because writes go to memory and never block. For the same
                    // reason, asynchronous write listeners are refused below.
                    return true;
                }

                @Override
                public void setWriteListener(WriteListener writeListener) {
                    throw new UnsupportedOperationException("the body is buffered in memory");
                }
            };
        }
        return outputStream;
    }

    @Override
    public PrintWriter getWriter() throws UnsupportedEncodingException {
        if (outputStream != null) {
            throw new IllegalStateException("getOutputStream() has already been called");
        }
        if (writer == null) {
            // The character encoding is read once, when the writer is first created.
            writer = new PrintWriter(new OutputStreamWriter(content, getCharacterEncoding()));
        }
        return writer;
    }

    @Override
    public void flushBuffer() {
        // Only the writer holds pending text; stream bytes are already in content. Nothing is
        // flushed to the wrapped response.
        if (writer != null) {
            writer.flush();
        }
    }

    @Override
    public void setHeader(String name, String value) {
        super.setHeader(name, value);
        // Replaces any values recorded earlier under the name. The map is case-sensitive, so
        // "content-type" and "Content-Type" end up as separate keys.
        List<String> values = new ArrayList<>();
        values.add(value);
        headers.put(name, values);
    }

    @Override
    public void addHeader(String name, String value) {
        super.addHeader(name, value);
        headers.computeIfAbsent(name, key -> new ArrayList<>()).add(value);
    }

    @Override
    public void setIntHeader(String name, int value) {
        // Goes through setHeader so the value is also recorded, as its decimal string; for
        // example, 42 becomes "42".
        setHeader(name, String.valueOf(value));
    }

    @Override
    public void addIntHeader(String name, int value) {
        addHeader(name, String.valueOf(value));
    }

    @Override
    public void setContentType(String type) {
        super.setContentType(type);
        // Records the type under Content-Type. Through setHeader, this also passes the same value
        // to the wrapped response a second time.
        setHeader("Content-Type", type);
    }

    /**
     * The headers set through this wrapper, by name.
     */
    public Map<String, List<String>> getHeaders() {
        // Returns the live map, so changes made by the caller show up in later reads.
        return headers;
    }

    public byte[] getContentAsBytes() {
        // Flushes first so that text still held in the writer is included.
        flushBuffer();
        return content.toByteArray();
    }

    /**
     * The body decoded with the response's character encoding (ISO-8859-1 when it is unknown).
     */
    public String getContent() {
        Charset charset;
        try {
            // Charset.forName throws IllegalArgumentException when the encoding is null or an
            // unknown name, and the catch turns either case into the fallback.
            charset = Charset.forName(getCharacterEncoding());
        } catch (RuntimeException e) {
            charset = StandardCharsets.ISO_8859_1;
        }
        return new String(getContentAsBytes(), charset);
    }
}
