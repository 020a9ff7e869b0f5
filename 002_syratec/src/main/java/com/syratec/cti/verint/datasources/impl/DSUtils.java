/*
 * Sends HTTP requests through Apache HttpClient and maps each reply to a JAXB-bound object, a
 * DataSourceError or a DataSourceTransportException. request first signs the request through
 * addAuthentication, which builds a VWT token from the method and raw path that of extracts. It
 * then executes, filters by status and unmarshals through unmarshalSafely, and any IO or JAXB
 * failure is wrapped as a transport exception.
 */
package com.syratec.cti.verint.datasources.impl;

import com.syratec.cti.verint.datasources.ApiKey;
import com.syratec.cti.verint.datasources.DataSourceError;
import com.syratec.cti.verint.datasources.DataSourceTransportException;
import com.verint.platform.security.VwtRequest;
import com.verint.platform.security.VwtSecurity;

import java.io.IOException;
import java.io.InputStream;
import java.util.Optional;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.UnmarshalException;
import javax.xml.bind.Unmarshaller;
import javax.xml.parsers.SAXParserFactory;
import javax.xml.transform.sax.SAXSource;

import lombok.NonNull;

import org.apache.http.HttpEntity;
import org.apache.http.StatusLine;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpResponseException;
import org.apache.http.client.methods.CloseableHttpResponse;
import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.CloseableHttpClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.InputSource;

/**
 * DataSources implementation private methods.
 */
final class DSUtils {
    private static final String AUTHORIZATION_HEADER = "Authorization";
    private static final Logger LOG = LoggerFactory.getLogger(DSUtils.class);

    private DSUtils() {
    }

    /**
     * Sends the request and maps the reply. A 3xx or 5xx status becomes a transport exception. A
     * 4xx status is parsed as EmResponse and thrown as DataSourceError, unless EmResponse itself
     * was asked for. A null returnType means no body is read, except for a 4xx status.
     */
    public static <T> T request(CloseableHttpClient httpClient, HttpUriRequest httpRequest,
                                Optional<ApiKey> apiKey, Class<T> returnType)
            throws DataSourceError, DataSourceTransportException {

        LOG.debug("Execute {}", httpRequest);

        // Declared outside the try so the catch block can put the response in the message and
        // close it.
        CloseableHttpResponse httpResponse = null;
        try {
            // Signing must precede execute, because the token is computed from the request's
            // method and path.
            httpRequest = addAuthentication(httpRequest, apiKey);
            httpResponse = httpClient.execute(httpRequest);
            StatusLine statusLine = httpResponse.getStatusLine();
            // Example: 302 or 503 throws HttpResponseException, an IOException, which the catch
            // turns into DataSourceTransportException; 200 and 404 continue to body handling.
            if (statusLine.getStatusCode() >= 300 && statusLine.getStatusCode() < 400
                    || statusLine.getStatusCode() >= 500) {
                throw new HttpResponseException(statusLine.getStatusCode(), statusLine.getReasonPhrase());
            }
            HttpEntity httpEntity = httpResponse.getEntity();
            if (httpEntity == null) {
                if (returnType != null || statusLine.getStatusCode() >= 400) {
                    // A caller that expects a body, or a 4xx, with none is treated as a protocol failure,
                    // which becomes a transport exception below.
                    throw new ClientProtocolException(statusLine + " but no content");
                } else {
                    // Reached only for a status below 400 when the caller passed a null
                    // returnType.
                    return null;
                }
            }

            try (InputStream content = httpEntity.getContent()) {
                if (returnType != null || statusLine.getStatusCode() >= 400) {
                    if (statusLine.getStatusCode() >= 400) {
                        JAXBContext jaxbContext = JAXBContext.newInstance(EmResponse.class);
                        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();

                        EmResponse emResponse;
                        try {
                            // Any parse failure, including a rejected DOCTYPE, becomes
                            // UnmarshalException, a JAXBException, and so ends as a transport
                            // exception.
                            emResponse = (EmResponse) unmarshalSafely(unmarshaller, content);
                        } catch (Exception e) {
                            throw new UnmarshalException(e);
                        }
                        // A caller asking for EmResponse gets the 4xx body as a value. Otherwise,
                        // for example, a 400 whose statusCode is 12 is thrown as DataSourceError
                        // with code 12, and a negative code makes that constructor throw
                        // IllegalArgumentException.
                        if (EmResponse.class.equals(returnType)) {
                            return returnType.cast(emResponse);
                        } else {
                            throw new DataSourceError(emResponse.getStatusDescription(), emResponse.getStatusCode());
                        }
                    } else {
                        JAXBContext jaxbContext = JAXBContext.newInstance(returnType);
                        Unmarshaller unmarshaller = jaxbContext.createUnmarshaller();
                        try {
                            // The cast sits inside the try, so a body bound to another type
                            // surfaces as UnmarshalException rather than ClassCastException.
                            return returnType.cast(unmarshalSafely(unmarshaller, content));
                        } catch (Exception e) {
                            throw new UnmarshalException(e);
                        }
                    }
                } else {
                    // A body on a success status is left unread when returnType is null.
                    return null;
                }
            }
        } catch (IOException | JAXBException e) {
            // With a response in hand, its text becomes the message, and a failure while closing
            // it is kept as a suppressed exception.
            if (httpResponse != null) {
                DataSourceTransportException sourceTransportException =
                        new DataSourceTransportException(httpResponse.toString(), e);
                try {
                    httpResponse.close();
                } catch (IOException suppressed) {
                    sourceTransportException.addSuppressed(suppressed);
                }
                throw sourceTransportException;
            } else {
                // No response exists, as when execute or signing fails, so only the cause is
                // wrapped.
                throw new DataSourceTransportException(e);
            }
        }
    }

    /**
     * Unmarshals the content through a parser that rejects DOCTYPE declarations, so no external entities are resolved.
     */
    private static Object unmarshalSafely(Unmarshaller unmarshaller, InputStream content) throws Exception {
        // A new factory is made on each call. The namespace-aware setting lets JAXB match
        // namespaced elements, and a parser that does not know the feature makes setFeature throw,
        // which request reports as UnmarshalException.
        SAXParserFactory parserFactory = SAXParserFactory.newInstance();
        parserFactory.setNamespaceAware(true);
        parserFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        return unmarshaller.unmarshal(
                new SAXSource(parserFactory.newSAXParser().getXMLReader(), new InputSource(content)));
    }

    private static HttpUriRequest addAuthentication(HttpUriRequest httpRequest, Optional<ApiKey> apiKey)
            throws DataSourceTransportException {

        // An empty Optional sends the request unsigned.
        if (apiKey.isPresent()) {
            String token = VwtSecurity.tokenBuilder()
                    .forRequest(of(httpRequest))
                    .withKey(apiKey.get().getId(), apiKey.get().getValue())
                    .createToken();
            // The header is added to the caller's request object itself, which is also what is
            // returned.
            httpRequest.addHeader(AUTHORIZATION_HEADER, token);
            LOG.debug("Execute {} with authorization header added", httpRequest);
        }
        return httpRequest;
    }

    private static VwtRequest of(@NonNull HttpUriRequest httpRequest)
            throws DataSourceTransportException {

        return VwtRequest.builder()
                .method(httpRequest.getMethod())
                .url(httpRequest.getURI().getRawPath())
                .build();
    }
}
