/*
 * Maps the REST file transfer type, written in JSON as its string value, to and from the domain
 * Protocol, and lets code branch on the type through a visitor instead of a switch. Both lookup
 * maps are filled once from values() when the class loads, and each constant's accept calls its
 * matching Visitor method.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.inf.fileTransfer.common.FTCredentials.Protocol;
import com.syratec.ws.admin.rest.common.api.mapper.RMapperUtils;
import com.syratec.ws.admin.rest.common.api.model.AssertEnumMappings;
import com.syratec.ws.admin.rest.common.api.model.DomainConvertable;

import io.swagger.v3.oas.annotations.media.Schema;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.codehaus.jackson.annotate.JsonCreator;
import org.codehaus.jackson.annotate.JsonValue;

@AssertEnumMappings
@Schema(name = "TYPE", description = "Holds the file transfer type.",
        allowableValues = {"UNKNOWN", "FTP", "SFTP", "GOOGLE_DRIVE", "AMAZON_S3", "FTPS"})
public enum RFileTransferType implements DomainConvertable<Protocol> {
  UNKNOWN("UNKNOWN", null) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitUnknown();
    }
  },
  FTP("FTP", Protocol.FTP) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitFtp();
    }
  },
  SFTP("SFTP", Protocol.SFTP) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitSftp();
    }
  },
  GOOGLE_DRIVE("GOOGLE_DRIVE", Protocol.GOOGLE_DRIVE) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitGoogleDrive();
    }
  },
  AMAZON_S3("AMAZON_S3", Protocol.AMAZON_S3) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitAmazonS3();
    }
  },
  AZURE_BLOB_STORAGE("AZURE_BLOB_STORAGE", Protocol.AZURE_BLOB_STORAGE) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitAzureBlobStorage();
    }
  },
  FTPS("FTPS", Protocol.FTPS) {
    @Override
    public <T> T accept(Visitor<T> visitor) {
      return visitor.visitFtps();
    }
  }
  ;

  private final String value;

  private final Protocol domainValue;

  private static final Map<String, RFileTransferType> CONSTANTS = new HashMap<>();

  private static final Map<Protocol, RFileTransferType> FROM_DOMAIN_TO_REST = new HashMap<>();

  static {
    // The maps are filled here rather than in the constructor because enum constants are built
    // before the static fields declared after them are initialized; HashMap accepts the null key
    // from UNKNOWN. Each Protocol here belongs to one constant, so no entry overwrites another.
    for (RFileTransferType c : RFileTransferType.values()) {
      CONSTANTS.put(c.value, c);
      FROM_DOMAIN_TO_REST.put(c.domainValue, c);
    }
  }

  private RFileTransferType(String value, Protocol domainValue) {
    this.value = value;
    this.domainValue = domainValue;
  }

  @Override
  public String toString() {
    return this.value;
  }

  @JsonValue
  public String value() {
    return this.value;
  }

  // Looks the JSON string up by exact value in CONSTANTS, so "SFTP" gives SFTP; FTP is passed to
  // RMapperUtils.getEnumFromString alongside the map.
  @JsonCreator
  public static RFileTransferType fromValue(String value) {
    return RMapperUtils.getEnumFromString(value, CONSTANTS, FTP);
  }

  @Override
  public Protocol toDomain() {
    return domainValue;
  }

  public static Optional<RFileTransferType> fromDomain(Protocol value) {
    return Optional.ofNullable(FROM_DOMAIN_TO_REST.get(value));
  }

  /**
   * The enum visitor. If some new values are added, compilation failures will be here.
   */
  public static interface Visitor<T> {
    T visitFtp();

    T visitSftp();

    T visitFtps();

    T visitGoogleDrive();

    T visitAmazonS3();

    T visitAzureBlobStorage();

    /**
     * Defaults to null so visitors need not handle UNKNOWN; the lookups in RFileTransferProperty
     * rely on this to return null for it.
     */
    default T visitUnknown() {
      return null;
    }
  }

  // Each constant overrides this with a call to its own visit method, so the compiler requires
  // every new constant to implement it.
  public abstract <T> T accept(Visitor<T> visitor);

}
