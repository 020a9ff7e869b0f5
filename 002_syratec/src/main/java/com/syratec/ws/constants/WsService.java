/*
 * Enumerates the web-service kinds, each with a display name, URL prefix, software name, numeric
 * type and namespace, and maps each kind to an audit application type. A service is found either
 * by looking for its prefix inside a context path or by its numeric type, through a map that the
 * static block fills once. The REST constants override isRestful to return true.
 */
package com.syratec.ws.constants;

import com.syratec.audit.event.logger.ApplicationType;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

public enum WsService {
  WS_ADMIN("Administrator", "wsadmin", "domainAdmin", 0, "http://service.admin.ws.syratec.com/") {
    @Override
    public ApplicationType getApplicationType() {
      return ApplicationType.WS_ADMIN;
    }
  },
  WS_SUPERVISOR("Supervisor", "wssupervisor", "domainSupervisor", 1, "http://service.supervisor.ws.syratec.com/") {
    @Override
    public ApplicationType getApplicationType() {
      return ApplicationType.WS_SUPERVISOR;
    }
  },
  WS_IVR("IVR API", "", "clientCommon", 2, "") {
    @Override
    public ApplicationType getApplicationType() {
      return null;
    }
  },
  WS_W2C("Web to Campaign", "web2campaign", "clientCommon", 3, "") {
    @Override
    public ApplicationType getApplicationType() {
      return ApplicationType.WS_WEB2CAMPAIGN;
    }
  },
  WS_R125_REST_ADMIN("R12.5 Administrator REST", "restadmin", "domainAdmin", 4, "") {
    @Override
    public boolean isRestful() {
      return true;
    }
    @Override
    public ApplicationType getApplicationType() {
      return ApplicationType.WS_ADMIN;
    }
  },
  WS_EXTRACTED_NG_ADMIN("Extracted NG Admin", "restadmin", "domainAdmin", 5, "") {
    @Override
    public boolean isRestful() {
      return true;
    }
    @Override
    public ApplicationType getApplicationType() {
      return ApplicationType.WS_ADMIN;
    }
  },
  WS_R13_REST_ADMIN("R13.0 Administrator REST", "ng-admin", "domainAdmin", 7, "") {
    @Override
    public boolean isRestful() {
      return true;
    }
    @Override
    public ApplicationType getApplicationType() {
      return ApplicationType.WS_ADMIN;
    }
  };

  private final String serviceName;
  private final String softwareName;
  private final int serviceType;
  private final String prefix;
  private final String namespace;

  /**
   * The arguments come in the order name, prefix, software name, type, namespace, so the second
   * argument of each constant is the URL prefix, not the software name.
   */
  WsService(String serviceName, String prefix, String softwareName, int serviceType, String namespace) {
    this.serviceName = serviceName;
    this.softwareName = softwareName;
    this.serviceType = serviceType;
    this.prefix = prefix;
    this.namespace = namespace;
  }

  public String getName() {
    return serviceName;
  }

  public String getSoftwareName() {
    return softwareName;
  }

  public int getType() {
    return serviceType;
  }

  public String getPrefix() {
    return prefix;
  }

  public String getNamespace() { return namespace; }

  public boolean isRestful() {
    return false;
  }

  /**
   * Returns the first constant in declaration order whose non-empty prefix occurs anywhere in
   * contextPath, or null if none does, so WS_IVR never matches. WS_R125_REST_ADMIN and
   * WS_EXTRACTED_NG_ADMIN share "restadmin", so a path like "/restadmin/x" always gives
   * WS_R125_REST_ADMIN.
   */
  public static WsService uriToService(String contextPath) {
    for (WsService wsService : WsService.values()) {
      if (!wsService.getPrefix().isEmpty() && contextPath.contains(wsService.getPrefix())) {
        return wsService;
      }
    }
    return null;
  }

  /**
   * Keyed by serviceType. The types 0 to 5 and 7 are distinct, so no entry is overwritten, and
   * type 6 has no entry.
   */
  private static final Map<Integer, WsService> SERVICE_TYPE_TO_VALUE = new HashMap<>();

  static {
    for (WsService s : WsService.values()) {
      SERVICE_TYPE_TO_VALUE.put(s.serviceType, s);
    }
  }

  /**
   * Each constant supplies its own value; WS_IVR returns null, so callers can receive null.
   */
  public abstract ApplicationType getApplicationType();

  /**
   * An unknown type such as 6 gives an empty Optional instead of null.
   */
  public static Optional<WsService> resolveByDbType(int type) {
    return Optional.ofNullable(SERVICE_TYPE_TO_VALUE.get(type));
  }

  /**
   * String conversion shows the display name, for example "IVR API" instead of WS_IVR.
   */
  @Override
  public String toString() {
    return serviceName;
  }
}
