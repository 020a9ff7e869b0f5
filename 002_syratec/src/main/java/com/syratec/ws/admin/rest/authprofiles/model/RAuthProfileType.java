/*
 * Maps a stored auth profile's configuration to one of six REST profile kinds, and parses or
 * writes those kinds as strings. fromDomain tests each constant's isMatch in declaration order and
 * returns the first match. BASIC and UNKNOWN look only at the auth type, while the four OAuth2
 * kinds also cast the config to OAuth2Cfg and compare its flow type. Each constant also dispatches
 * to its own method on the nested Visitor, and Jackson reads and writes constants through
 * fromString and value.
 */
package com.syratec.ws.admin.rest.authprofiles.model;

import com.syratec.cc.conf.auth.AuthCfg;
import com.syratec.cc.conf.auth.AuthProfileValue;
import com.syratec.cc.conf.auth.AuthType;
import com.syratec.cc.conf.auth.oauth2.OAuth2Cfg;
import com.syratec.cc.conf.auth.oauth2.OAuth2FlowType;
import com.syratec.util.CastUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

public enum RAuthProfileType {
  BASIC("BASIC") {
    @Override
    protected boolean isMatch(AuthType authType, AuthCfg authConfig) {
      return authType == AuthType.BASIC;
    }

    @Override
    public void accept(Visitor visitor) {
      visitor.visitBasic();
    }
  },
  CLIENT_CREDENTIALS("CLIENT_CREDENTIALS") {
    @Override
    protected boolean isMatch(AuthType authType, AuthCfg authConfig) {
      // The auth type test comes first and && short-circuits, so the cast to OAuth2Cfg runs only
      // for OAuth2 configs; reversing the operands would cast configs of other types too.
      return authType == AuthType.OAUTH2
          && ((OAuth2Cfg) CastUtils.cast(authConfig)).getOAuth2Flow().getFlowType() == OAuth2FlowType.CLIENT_CREDENTIALS;
    }

    @Override
    public void accept(Visitor visitor) {
      visitor.visitClientCredentials();
    }
  },
  JWT("JWT") {
    @Override
    protected boolean isMatch(AuthType authType, AuthCfg authConfig) {
      return authType == AuthType.OAUTH2
          && ((OAuth2Cfg) CastUtils.cast(authConfig)).getOAuth2Flow().getFlowType() == OAuth2FlowType.JWT;
    }

    @Override
    public void accept(Visitor visitor) {
      visitor.visitJwt();
    }
  },
  JWT_KEYSTORE("JWT_KEYSTORE") {
    @Override
    protected boolean isMatch(AuthType authType, AuthCfg authConfig) {
      return authType == AuthType.OAUTH2
          && ((OAuth2Cfg) CastUtils.cast(authConfig)).getOAuth2Flow().getFlowType() == OAuth2FlowType.JWT_KEYSTORE;
    }

    @Override
    public void accept(Visitor visitor) {
      visitor.visitJwtKeystore();
    }
  },
  RESOURCE_OWNER_PASSWORD_CREDENTIALS("RESOURCE_OWNER_PASSWORD_CREDENTIALS") {
    @Override
    protected boolean isMatch(AuthType authType, AuthCfg authConfig) {
      return authType == AuthType.OAUTH2
          && ((OAuth2Cfg) CastUtils.cast(authConfig)).getOAuth2Flow().getFlowType() == OAuth2FlowType.RESOURCE_OWNER_PASSWORD_CREDENTIALS;
    }

    @Override
    public void accept(Visitor visitor) {
      visitor.visitResourceOwnerPasswordCredentials();
    }
  },
  UNKNOWN("UNKNOWN") {
    @Override
    protected boolean isMatch(AuthType authType, AuthCfg authConfig) {
      return authType == AuthType.UNKNOWN;
    }

    @Override
    public void accept(Visitor visitor) {
      visitor.visitUnknown();
    }
  };

  private final String value;

  RAuthProfileType(String value) {
    this.value = value;
  }

  /**
   * This map is filled by the static block, which runs after all constants are built. Lookups key
   * on each constant's value string, which here equals its name.
   */
  private static final Map<String, RAuthProfileType>  CONSTANTS  = new HashMap<>();

  static {
    for (RAuthProfileType c : values()) {
      CONSTANTS.put(c.value, c);
    }
  }

  /**
   * For an OAUTH2 config with flow JWT, BASIC fails on type and CLIENT_CREDENTIALS fails on flow,
   * then JWT matches, giving Optional.of(JWT). If no constant matches, for example an OAuth2 flow
   * type not listed here, the result is empty. A null item or config throws NullPointerException.
   */
  public static Optional<RAuthProfileType> fromDomain(AuthProfileValue domainItem) {
    AuthCfg authConfig = domainItem.getAuthConfig();
    AuthType authType = authConfig.getAuthType();
    return Arrays.stream(values()).filter(v -> v.isMatch(authType, authConfig)).findFirst();
  }

  protected abstract boolean isMatch(AuthType authType, AuthCfg authConfig);

  @Override
  public String toString() {
    return this.value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  @JsonCreator
  public static RAuthProfileType fromString(String string) {
    // An unknown or null string is not in the map and makes this throw IllegalArgumentException,
    // so Jackson fails to read such a value instead of producing null.
    RAuthProfileType status = CONSTANTS.get(string);
    if (status == null) {
      throw new IllegalArgumentException(string + " has no corresponding value");
    }
    return status;
  }

  /**
   * Each constant overrides this to call exactly one Visitor method, so callers can handle every
   * type without a switch. Adding a constant therefore means implementing accept and usually
   * adding a Visitor method.
   */
  public abstract void accept(Visitor visitor);

  public interface Visitor {
    void visitBasic();

    void visitClientCredentials();

    void visitJwt();

    void visitJwtKeystore();

    void visitResourceOwnerPasswordCredentials();

    void visitUnknown();
  }
}
