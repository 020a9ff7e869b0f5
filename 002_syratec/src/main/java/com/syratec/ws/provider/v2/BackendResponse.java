/*
 * Wraps one HTTP response from a backend server so a servlet can pass it on. The status is read
 * once at construction. copyHeadersTo copies the status and headers, writeTo streams the body, and
 * close releases the backend connection. Copy the headers before writing the body, because writing
 * and flushing the servlet stream commits the response.
 */
package com.syratec.ws.provider.v2;

import java.io.Closeable;
import java.io.IOException;
import java.io.OutputStream;

import javax.servlet.http.HttpServletResponse;

import org.apache.http.Header;
import org.apache.http.HeaderIterator;
import org.apache.http.HttpEntity;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.util.EntityUtils;

public class BackendResponse implements Closeable {
    private final CloseableHttpResponse response;
    private final BackendServer from;
    private final int status;

    public BackendResponse(CloseableHttpResponse response, BackendServer from) {
        this.response = response;
        this.from = from;
        // Read once here so that getStatus and isServiceUnavailable never touch the status line
        // again.
        this.status = response.getStatusLine().getStatusCode();
    }
    public void copyHeadersTo(HttpServletResponse resp) {
        resp.setStatus(status);
        HeaderIterator headerIterator = response.headerIterator();
        while(headerIterator.hasNext()){
            Header header = headerIterator.nextHeader();
            resp.setHeader(header.getName(), header.getValue());
        }
    }

    public void writeTo(HttpServletResponse resp) throws IOException {
        HttpEntity body = response.getEntity();
        if(body!=null){
            // Try-with-resources closes the servlet output stream once the body has been copied.
            try (OutputStream out = resp.getOutputStream()) {
                body.writeTo(out);
                out.flush();
            }
        }
    }

    public boolean isServiceUnavailable() {
        return status == 503;
    }

    public BackendServer getFrom() {
        return from;
    }

    public int getStatus() {
        return status;
    }

    @Override
    public void close() throws IOException {
        EntityUtils.consume(response.getEntity());
        response.close();
    }
}
