package com.syratec.ws.content_provider;

import com.syratec.inf.interfaces.EJBUtils;
import com.syratec.inf.interfaces.PropUtil;
import com.syratec.inf.interfaces.RemoteBlockFile;
import com.syratec.storage.FileStorageClient;
import com.syratec.storage.interfaces.FileStorage;
import com.syratec.ws.content_provider.exceptions.DomainNotFoundException;
import com.syratec.ws.content_provider.exceptions.RequestInvalidException;
import com.syratec.ws.utils.HttpUtils;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

import javax.servlet.ServletConfig;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang.StringUtils;
import org.jboss.logging.Logger;

/**
 * Serves domain resources.
 * It determine the correct file from the NAS using the domain configuration and returns it to the servlet output stream.
 */
public class ProviderServlet extends HttpServlet {

  public static final String EXTERNAL_HOST_PROPERTY = "com.syratec.ws.content_provider.external_host";
  public static final String TRY_FILE_STORAGE_PROPERTY = "com.syratec.ws.content_provider.tryFileStorage";
  public static final boolean TRY_FILE_STORAGE_DEFAULT = true;

  private static final Logger log = Logger.getLogger(ProviderServlet.class);
  /**
   * The path info starts with "/", so split yields an empty first token. More than 5 tokens are
   * needed, which means indexes 0 to 5 all exist. For example, "/7/x/42/prompts/a.wav" splits into
   * 6 tokens.
   */
  private static final int MIN_URL_PATH = 5;
  private static final String RESOURCE_NOT_FOUND_MSG = "Resource not found";

  /**
   * Replaced in init with the provider this server serves. Requests for other providers are
   * redirected or rejected.
   */
  private Long providerId = 0L;
  private String externalHost = null;
  private boolean tryFileStorage = TRY_FILE_STORAGE_DEFAULT;

  /**
   * Init servlet and get provider id for this server.
   *
   * @param config
   * @throws ServletException
   */
  @Override
  public void init(ServletConfig config) throws ServletException {
    super.init(config);
    providerId = EJBUtils.getThisProviderId();
    externalHost = System.getProperty(EXTERNAL_HOST_PROPERTY);
    // When false, a file missing from the NAS gets a 404 instead of a lookup in file storage.
    tryFileStorage = PropUtil.getSystemPropertyBoolean(TRY_FILE_STORAGE_PROPERTY, TRY_FILE_STORAGE_DEFAULT);
    log.info("External host is: " + externalHost);
    log.info("This server serves provider: " + providerId);
  }

  /**
   * implements serve a GET request
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    getResource(req, resp, true);
  }

  /**
   * implements serve a HEAD request
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void doHead(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    getResource(req, resp, false);
  }

  /**
   * implements serve a OPTIONS request
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void doOptions(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    resp.setHeader("Allow", "GET,HEAD,OPTIONS");
    resp.setHeader("Allow-Origin", "*");
    resp.setHeader("Content-Type", "*/*");
    resp.setStatus(HttpServletResponse.SC_NO_CONTENT);
  }

  /**
   * Return error 405 because it's not supported
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void doPut(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    resp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
  }

  /**
   * Return error 405 because it's not supported
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    resp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
  }

  /**
   * Return error 405 because it's not supported
   *
   * @param req request object
   * @param resp response object
   * @throws ServletException
   * @throws IOException
   */
  @Override
  protected void doDelete(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
    resp.sendError(HttpServletResponse.SC_METHOD_NOT_ALLOWED);
  }

  /**
   * Token positions after splitting the path info on "/". Index 2 is not read here, but it is
   * carried into redirect URLs.
   */
  private static final int PROVIDER_ID_INDEX = 1;
  private static final int DOMAIN_ID_INDEX = 3;
  private static final int RESOURCE_TYPE_INDEX = 4;
  private static final int FILE_INDEX = 5;

  private Long getProviderId(String[] parsedURL) throws RequestInvalidException {
    try {
      return Long.parseLong(parsedURL[PROVIDER_ID_INDEX]);
    } catch (NumberFormatException ex) {
      throw new RequestInvalidException(HttpServletResponse.SC_BAD_REQUEST, "Invalid provider ID");
    }
  }

  private static Long getDomainId(String[] parsedURL) throws RequestInvalidException {
    try {
      return Long.parseLong(parsedURL[DOMAIN_ID_INDEX]);
    } catch (NumberFormatException ex) {
      throw new RequestInvalidException(HttpServletResponse.SC_BAD_REQUEST, "Invalid domain ID");
    }
  }

  /**
   * Format and return the relative path to the requested resource.
   *
   * @param parsedURL - the request URL parsed into tokens
   * @return relative path to the resource
   */
  private static String getRelativePath(String[] parsedURL) throws RequestInvalidException {
    // For domain 42, type "prompts" and file "a.wav", this gives
    // "/user/resources/D42/prompts/a.wav" with the platform separator. Tokens after FILE_INDEX are
    // ignored.
    StringBuilder relativePath = new StringBuilder();
    char separatorChar = File.separatorChar;

    relativePath.append(separatorChar).append("user").append(separatorChar).append("resources").
            append(separatorChar).append('D').append(parsedURL[DOMAIN_ID_INDEX]).append(separatorChar).
            append(parsedURL[RESOURCE_TYPE_INDEX]).append(separatorChar).append(parsedURL[FILE_INDEX]);

    return relativePath.toString();
  }

  private void getResourceViaFileStorage(
          HttpServletRequest req,
          HttpServletResponse resp,
          Long domainId, String type, String filename, boolean sendContent
  ) throws IOException, ServletException {
    // Returns 404 when file storage is disabled.
    if (!tryFileStorage) {
      log.error(req.getPathInfo() + " tryFileStorage is false, return 404");
      resp.sendError(HttpServletResponse.SC_NOT_FOUND);
      return;
    }

    final String logPrefix = "getResourceViaFileStorage(" +
            "domainId=" + domainId + ", " +
            "type=" + type + ", " +
            "filename=" + filename + ", " +
            "sendContent=" + sendContent +
            ")";

    log.debug(logPrefix + " entering");
    FileStorage fileStorage = FileStorageClient.connect(domainId);

    if (fileStorage == null) {
      log.error(logPrefix + " Error - fileStorage == null");
      resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
      return;
    }

    try (RemoteBlockFile remoteBlockFile = fileStorage.getResource(domainId, type, filename, null);
         OutputStream out = resp.getOutputStream()) {

      // Content-Length must be set before any body bytes are written.
      long size = remoteBlockFile.getFileSize();
      resp.setHeader("Content-Length", String.valueOf(size));

      // HEAD requests get only the size header.
      if (!sendContent) {
        resp.setHeader("Connection", "close");
        return;
      }

      long offset = 0;
      // Each block moves the offset forward by its own length until the reported size is reached.
      while (offset < size) {
        byte[] b = remoteBlockFile.getBlock(offset);
        offset += b.length;
        out.write(b);
      }
      out.flush();
    } catch (IOException ioe) {
      log.error(logPrefix + " IOException", ioe);
      resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Reads content info of the resource; if the file is missing, serves it via the file storage instead and returns null.
   */
  private ContentInfo getContentInfo(HttpServletRequest req, HttpServletResponse resp, Long domainId, String relativePath, String[] parsedURL, boolean sendContent) throws DomainNotFoundException, IOException, ServletException {
    ContentInfo contentInfo = null;

    // A file missing from the NAS is served from file storage instead. The response is already
    // written in that case, so null is returned and the caller adds nothing more.
    try {
      contentInfo = ContentProvider.instance.getContentInfo(domainId, relativePath);
    } catch (FileNotFoundException fnfe) {
      log.debug("File " + relativePath + " not found, going to try FileStorageService", fnfe);
      getResourceViaFileStorage(req, resp, domainId, parsedURL[RESOURCE_TYPE_INDEX], parsedURL[FILE_INDEX], sendContent);
    }

    return contentInfo;
  }

  /**
   * Serves a GET or HEAD resource request.
   *
   * @param req
   * @param resp
   * @throws IOException
   * @throws ServletException
   */
  private void getResource(HttpServletRequest req, HttpServletResponse resp, boolean sendContent) throws IOException, ServletException {
    // The check runs before any parsing, so a disabled service returns 503 for every request.
    if (!ContentProvider.instance.isServiceEnabled()) {
      resp.sendError(HttpServletResponse.SC_SERVICE_UNAVAILABLE, "Service Unavailable");
      return;
    }

    try {
      String[] parsedURL = req.getPathInfo().split("/");
      if (log.isDebugEnabled()) {
        log.debug("Request to resource: " + Arrays.asList(parsedURL));
      }
      // verify if the provided urls matches the criteria required to process the request
      if (parsedURL.length <= MIN_URL_PATH) {
        resp.sendError(HttpServletResponse.SC_NOT_FOUND, RESOURCE_NOT_FOUND_MSG);
        return;
      }

      // get requested domain ID
      Long domainId = getDomainId(parsedURL);
      // Get requested provider ID
      Long requestedProviderId = getProviderId(parsedURL);
      // Is provider matched
      if (!doesProviderMatch(requestedProviderId)) {
        // Get provider ID of requested resource
        Long domainProviderId = ContentProvider.instance.getDomainProviderId(domainId);
        // if domain provider is somewhere else we need to redirect
        if (!domainProviderId.equals(requestedProviderId)) {
          // build URL for the resource
          getExternalHost(req);
          // Rebuilds the URL with the domain's real provider in place of the requested one.
          String redirectURL = composeRedirectURL(domainProviderId, parsedURL, req);
          log.debug("redirectURL=" + redirectURL);
          // send redirect use can access resource from other provider
          resp.sendRedirect(redirectURL);
          return;
        } else {
          log.debug(new StringBuilder().append("domainProviderId=").append(domainProviderId).
                  append(", requestedProviderId=").append(requestedProviderId).append(", sendError: ").
                  append(RESOURCE_NOT_FOUND_MSG).toString());
        }

        // Requested provider and resource provider not found
        resp.sendError(HttpServletResponse.SC_NOT_FOUND, RESOURCE_NOT_FOUND_MSG);
        return;
      }

      // get relative path to the resource
      String relativePath = getRelativePath(parsedURL);

      // read file/content info
      ContentInfo contentInfo = getContentInfo(req, resp, domainId, relativePath, parsedURL, sendContent);

      if (contentInfo != null) {
        // Headers are set before the body is copied, so they are sent with it.
        resp.setHeader("Content-Length", contentInfo.getContentLength().toString());
        resp.setHeader("Content-Type", contentInfo.getMimeType());
        resp.setHeader("Last-Modified", contentInfo.getLastModified().toString());
        if (sendContent) {
          log.debug("relativePath=" + relativePath + ", AbsolutePath=" + contentInfo.getFile().getAbsolutePath());
          try {
            // Get input stream of the file
            FileInputStream fileStream = new FileInputStream(contentInfo.getFile());
            // wrap in buffered input stream
            BufferedInputStream fileContent = new BufferedInputStream(fileStream);
            // copy file content to servlet response
            IOUtils.copy(fileContent, resp.getOutputStream());
            // close input stream
            fileContent.close();
            log.debug("File " + relativePath + " copied to servlet response");
          } catch (IOException ex) {
            log.error("Failed to copy file " + relativePath + " content to servlet response");
          }
          resp.getOutputStream().flush();
        } else {
          resp.setHeader("Connection", "close");
        }
        resp.getOutputStream().close();
      }
    } catch (DomainNotFoundException ex) {
      log.error(req.getPathInfo() + " DomainNotFoundException: " + ex);
      resp.sendError(HttpServletResponse.SC_NOT_FOUND);
    } catch (FileNotFoundException ex) {
      log.error(req.getPathInfo() + " FileNotFoundException: " + ex);
      resp.sendError(HttpServletResponse.SC_NOT_FOUND);
    } catch (RequestInvalidException ex) {
      // log exception as error
      log.error(req.getPathInfo() + " RequestInvalidException: " + ex);
      resp.sendError(ex.getStatus(), ex.getMessage());
    } catch (Exception ex) {
      // log exception as error
      log.error("Failed to perform request", ex);
      // send error as internal error
      resp.sendError(HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
    }
  }

  /**
   * Helper function to match provider IDs.
   *
   * @param providerId
   * @return true if the given provider is the one this server serves
   */
  private boolean doesProviderMatch(Long providerId) {
    return this.providerId.equals(providerId);
  }

  /**
   * Returns external host specified through property or return server name.
   *
   * @param request - servlet request
   * @return external host name
   */
  private String getExternalHost(HttpServletRequest request) {
    // The system property wins. Without it, the host is taken from the request.
    if (externalHost == null) {
      return HttpUtils.getTargetDomain(request);
    }
    return externalHost;
  }

  /**
   * Compose redirect URL for other providers
   *
   * @param providerId
   * @param parsedURL
   * @param req
   * @return redirect URL
   */
  String composeRedirectURL(Long providerId, String[] parsedURL, HttpServletRequest req) {
    StringBuilder redirectURL = new StringBuilder();
    // For provider 9 and tokens ["", "7", "x", "42", "prompts", "a.wav"], this gives host +
    // "/9/x/42/prompts/a.wav". Tokens from index 2 onward are kept, and the old provider id is
    // dropped.
    redirectURL.append(getExternalHost(req)).append('/').append(providerId).append('/').append(StringUtils.join(parsedURL, '/', 2, parsedURL.length));
    return redirectURL.toString();
  }
}
