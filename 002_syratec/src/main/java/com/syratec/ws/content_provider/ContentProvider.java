package com.syratec.ws.content_provider;

import com.syratec.ha.DeploymentTarget;
import com.syratec.ha.interfaces.HAStatusLocal;
import com.syratec.inf.ejb.LocalHomes;
import com.syratec.inf.interfaces.DomainLocal;
import com.syratec.inf.interfaces.NASLocal;
import com.syratec.ws.content_provider.exceptions.DomainNotFoundException;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.InvalidPathException;
import java.nio.file.Path;
import java.util.concurrent.ConcurrentHashMap;

import javax.ejb.FinderException;

import org.jboss.logging.Logger;

/**
 * Utility class for ProviderServlet provides content retrieval and information from domain's NAS/Promptsnas
 *
 */
public class ContentProvider {

  /**
   * One shared instance, used through the static field by ProviderServlet.
   */
  private static final Logger log = Logger.getLogger(ContentProvider.class);
  public static final ContentProvider instance = new ContentProvider();
  public static final String SERVICE_ENABLED_PROPERTY = "com.syratec.ws.content_provider.enabled";

  /**
   * Caches are keyed by domain id and never expire. A domain's provider or mount point is looked
   * up only once per instance.
   */
  private final ConcurrentHashMap<Long, String> domainNASMountPointMap;
  private final ConcurrentHashMap<Long, Long> domainProviderMap;
  private boolean isServiceEnabled;
  private HAStatusLocal haStatusLocal;

  public ContentProvider() {
    isServiceEnabled = true;
    domainNASMountPointMap = new ConcurrentHashMap<>();
    domainProviderMap = new ConcurrentHashMap<>();

    // If the HA bean cannot be created, the service stays disabled for the whole life of this
    // instance.
    try {
      haStatusLocal = LocalHomes.getHAStatusHome().create();
    } catch (Exception ex) {
      log.error("Failed to get HA Status bean. Service is disabled.", ex);
      isServiceEnabled = false;
    }
  }

  public ContentInfo getContentInfo(Long domainId, String relativeFilePath) throws DomainNotFoundException, FileNotFoundException {
    File contentFile = getContentFile(domainId, relativeFilePath);
    return new ContentInfo(contentFile);
  }

  /**
   * Both must hold: the bean was obtained, and the system property, which is read on every call
   * and defaults to "true", is not switched off.
   */
  public boolean isServiceEnabled() {
    return isServiceEnabled && Boolean.parseBoolean(System.getProperty(SERVICE_ENABLED_PROPERTY, "true"));
  }

  /**
   * The first lookup hits the domain home and caches the provider id. Later calls return the
   * cached value.
   */
  public Long getDomainProviderId(Long domainId) throws DomainNotFoundException {
    Long domainProviderId = domainProviderMap.get(domainId);
    if (domainProviderId == null) {
      try {
        DomainLocal domain = LocalHomes.getDomainHome(false).findById(domainId);
        domainProviderId = domain.getDomainHost().getHost().getProvider().getId();
        domainProviderMap.put(domainId, domainProviderId);
      } catch (FinderException ex) {
        log.error("Failed to get domain provider id ", ex);
        throw new DomainNotFoundException(domainId);
      }
    }
    return domainProviderId;
  }

  /**
   * Updates inner map of domain mount points.
   *
   * @param domainId
   * @throws DomainNotFoundException
   */
  private void updateDomainNASMap(Long domainId) throws DomainNotFoundException {
    try {
      DomainLocal domain = LocalHomes.getDomainHome(false).findById(domainId);
      NASLocal nas;
      // Primary deployment uses the domain's own NAS. Any other target uses the backup data-center
      // NAS.
      if (DeploymentTarget.PRIMARY.equals(haStatusLocal.getDomainNextDeployment(domain))) {
        nas = getNASLocal(domain);
      } else {
        nas = getBackupNASLocal(domain);
      }
      if (nas == null) {
        log.error("No NAS configured for domain " + domainId);
        // No entry is cached when there is no NAS, so the next request looks it up again.
        domainNASMountPointMap.remove(domainId);
      } else {
        domainNASMountPointMap.put(domainId, nas.getMountPoint());
      }
    } catch (FinderException ex) {
      log.error("Failed to get domain local home", ex);
      throw new DomainNotFoundException(domainId);
    }
  }

  /**
   * Returns Domain NFS mount point from local storage map.
   *
   * @param domainId - id of domain
   * @return Domain NFS mount point or null
   * @throws DomainNotFoundException
   */
  private String getDomainNASMountPoint(Long domainId) throws DomainNotFoundException {

    // On a cache miss, the map is refreshed and read again. The result is still null if the domain
    // has no NAS.
    String mountPoint = domainNASMountPointMap.get(domainId);

    if (mountPoint == null) {
      updateDomainNASMap(domainId);
      mountPoint = domainNASMountPointMap.get(domainId);
    }

    return mountPoint;
  }

  /**
   * Construct new File pointing to the requested resource.
   *
   * @param domainId     - domain id
   * @param relativePath - path to the resource in the NAS
   * @return the resource file, or null if the domain has no NAS
   * @throws DomainNotFoundException
   * @throws FileNotFoundException
   */
  private File getContentFile(Long domainId, String relativePath) throws DomainNotFoundException, FileNotFoundException {
    String nasMountPoint = getDomainNASMountPoint(domainId);

    if (nasMountPoint != null) {
      // The mount point and relative path are joined as plain strings, so the relative path must
      // start with a separator.
      StringBuilder path = new StringBuilder(nasMountPoint);
      path.append(relativePath);
      File contentFile = new File(path.toString());

      // Rejects paths that climb out of the mount point once normalized. For example, "/nas" +
      // "/../etc/x" becomes "/etc/x", which is outside the base.
      if (!isInsideBase(new File(nasMountPoint), contentFile)) {
        throw new FileNotFoundException();
      }

      if (contentFile.exists()) {
        return contentFile;
      } else {
        throw new FileNotFoundException();
      }
    }

    return null;
  }

  /**
   * Checks that the given file lies inside the given base folder once the path is normalized.
   *
   * @param base - base folder
   * @param file - file to check
   * @return true if the file is located under the base folder
   */
  private static boolean isInsideBase(File base, File file) {
    try {
      // Both paths are made absolute and normalized before comparing. Path.startsWith compares
      // whole name elements, so "/nas2" does not count as inside "/nas".
      Path basePath = base.toPath().toAbsolutePath().normalize();
      Path filePath = file.toPath().toAbsolutePath().normalize();
      return filePath.startsWith(basePath);
    } catch (InvalidPathException ex) {
      return false;
    }
  }

  /**
   * Returns NAS local from domain local.
   *
   * @param domainLocal - domain local
   * @return resources NAS, or prompts NAS if none
   */
  private NASLocal getNASLocal(DomainLocal domainLocal) {
    // Resources NAS first, then prompts NAS as the fallback.
    NASLocal nasLocal = domainLocal.getResourcesNas();
    if (nasLocal == null) {
      nasLocal = domainLocal.getPromptsNas();
    }
    return nasLocal;
  }

  /**
   * Returns backup NAS local from domain local.
   *
   * @param domainLocal the domain local
   * @return backup NAS local from domain local
   */
  private NASLocal getBackupNASLocal(DomainLocal domainLocal) {
    // Same fallback order as getNASLocal, using the backup data-center NAS.
    NASLocal nasLocal = domainLocal.getBackupDataCenterResourcesNas();
    if (nasLocal == null) {
      nasLocal = domainLocal.getBackupDataCenterPromptsNas();
    }
    return nasLocal;
  }
}
