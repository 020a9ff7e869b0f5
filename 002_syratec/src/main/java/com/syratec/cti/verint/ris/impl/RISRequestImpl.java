package com.syratec.cti.verint.ris.impl;

import com.google.common.base.Preconditions;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.client.utils.URIBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * HTTP implementation of {@link RISRequest}
 */
final class RISRequestImpl implements  RISRequest{
	
	public static final String PATH = "/servlet/eQC6";
	public static final String PAIR_DELIMITER = "&";
	public static final String KEY_VALUE_DELIMITER = "=";
	private static final int DEFAULT_BUFFER_SIZE = 1024;
	private static final Logger LOG = LoggerFactory.getLogger(RISRequestImpl.class);
	/**
	 * Matches charset= case-insensitively, allowing spaces and an opening quote, and captures up
	 * to the next space, semicolon or quote. For text/xml; charset="utf-8", group 1 is utf-8.
	 */
	private static final Pattern CHARSET_PATTERN = Pattern.compile("(?i)\\bcharset=\\s*\"?([^\\s;\"]*)");

	private final String hostAddress;
	private final int port;
	private final int connectTimeoutMs;
	private final int readTimeoutMs;
	private final String scheme;

	/**
	 * The port must be positive and the timeouts non-negative; HttpURLConnection treats a timeout
	 * of 0 as no timeout.
	 */
	public RISRequestImpl(boolean secure, String hostAddress, int port, int connectTimeoutMs, int readTimeoutMs) {
		Preconditions.checkArgument(port > 0);
		Preconditions.checkArgument(connectTimeoutMs >= 0);
		Preconditions.checkArgument(readTimeoutMs >= 0);
		this.hostAddress = Preconditions.checkNotNull(hostAddress);
		this.port = port;
		this.connectTimeoutMs = connectTimeoutMs;
		this.readTimeoutMs = readTimeoutMs;
		scheme = secure ? "https" : "http";
	}
	
	@Override
	public RawRISResponse request(Collection<RISParameter> parameters) throws RISRequestException {
		LOG.debug("RIS request to {}://{}:{} with {}", scheme, hostAddress, port, parameters);
		
		URI uri = null;
		HttpURLConnection connection = null;
		try {
 			uri = toURI(parameters);
			connection = (HttpURLConnection) uri.toURL().openConnection();
			connection.setRequestMethod("GET");
			connection.setConnectTimeout(connectTimeoutMs);
			connection.setReadTimeout(readTimeoutMs);
			connection.setRequestProperty("Connection", "Keep-Alive");

			ByteArrayOutputStream resposeBody = new ByteArrayOutputStream(DEFAULT_BUFFER_SIZE);
			// For HTTP error statuses, getInputStream throws IOException, which lands in the catch
			// below, where the error stream is read instead.
			try (InputStream stream = connection.getInputStream()) {
				byte[] buffer = new byte[DEFAULT_BUFFER_SIZE];
				int count = 0;
				while (-1 != (count = stream.read(buffer))) {
					resposeBody.write(buffer, 0, count);
				}
			}
			
			return new RawRISResponse(resposeBody.toByteArray(), getCharset(connection.getContentType()));
		} catch (URISyntaxException e) {
			String message = new StringBuilder(256)
					.append("Failed to build URI ")
					.append(scheme)
					.append("://")
					.append(hostAddress)
					.append(":")
					.append(port)
					.append(" with ")
					.append(parameters)
					.toString();
			throw new RISRequestException(message, e);
		} catch (MalformedURLException | ProtocolException e) {
			throw new RISRequestException("Failed to send request with parameters: " + uri.toASCIIString(), e);
		} catch (IOException e) {
			StringBuilder error = new StringBuilder(1024);
			error.append("Failed for: ");
			error.append(uri.toASCIIString());
			error.append(" Response: ");
			// Building the message is best effort: the error body is decoded with the platform
			// default charset, and a second IOException is attached as suppressed while the
			// original failure is still thrown.
			if (connection != null) {
				try {
					error.append(connection.getResponseMessage());
					error.append(" ");
					InputStream errorStream = connection.getErrorStream();
					if (errorStream != null) {
						BufferedReader errorReader = new BufferedReader(new InputStreamReader(errorStream));
						String errorLine;
						while ((errorLine = errorReader.readLine()) != null) {
							error.append(errorLine);
							error.append(" ");
						}
						errorReader.close();
					}
				} catch (IOException lastChanceEx) {
					e.addSuppressed(lastChanceEx);
				}
			}
			
			throw new RISRequestException(error.toString(), e);
		}
	}

	/**
	 * Parameters are added in iteration order, and URIBuilder encodes them, so repeated names such
	 * as attribute.key stay as separate pairs. A null parameter, name or value throws
	 * NullPointerException.
	 */
	private URI toURI(Collection<RISParameter> parameters) throws URISyntaxException {
		URIBuilder builder = new URIBuilder()
			.setScheme(scheme)
			.setHost(hostAddress)
			.setPort(port)
			.setPath(PATH);
		
		Iterator<RISParameter> iterator = parameters.iterator();
		while (iterator.hasNext()) {
			RISParameter param = Preconditions.checkNotNull(iterator.next());
			builder.addParameter(
				Preconditions.checkNotNull(param.getName()),
				Preconditions.checkNotNull(param.getValue())
			);
		}
		return builder.build();
	}

	/**
	 * @param contentType content type
	 * @return charset from the content type otherwise default {@link StandardCharsets#UTF_8}
	 */
	private static String getCharset(String contentType) {
		if (contentType != null) {
			Matcher matcher = CHARSET_PATTERN.matcher(contentType);
			if (matcher.find()) {
				// The captured name is trimmed and upper-cased, so utf-8 becomes UTF-8. It is not
				// checked here, so an unknown name fails later in InputStreamReader.
				return matcher.group(1).trim().toUpperCase();
			}
		}
		return StandardCharsets.UTF_8.name();
	}
}
