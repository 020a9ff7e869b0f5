/*
 * Names the REST property paths of the file transfer credential fields, so that code holding a
 * domain Protocol can find which property holds that protocol's host, user name, key, password or
 * port. Each constant builds its path once from a protocol segment and a field segment, then
 * forwards every IRestProperty call to that built object. The static lookups turn the Protocol
 * into an RFileTransferType with fromDomain and choose a constant through a visitor, so adding a
 * method to that enum's Visitor forces each lookup here to handle the new type.
 */
package com.syratec.ws.admin.rest.api.export.recordings.advanced.destinations.model;

import com.syratec.inf.fileTransfer.common.FTCredentials.Protocol;
import com.syratec.ws.admin.rest.common.api.model.AssertRestProperty;
import com.syratec.ws.admin.rest.common.api.model.IRestProperty;

@AssertRestProperty(RFileTransferCredentials.class)
public enum RFileTransferProperty implements IRestProperty {
  FTPS_PORT("ftps", "port"),
  FTP_PORT("ftp", "port"),
  SFTP_PORT("sftp", "port"),
  FTPS_HOST("ftps", "host"),
  FTP_HOST("ftp", "host"),
  SFTP_HOST("sftp", "host"),
  GOOGLE_DRIVE_ID("googleDrive", RGoogleDriveCredentials.DRIVE_FOLDER_ID),
  AMAZON_S3_BUCKET("amazonS3", "s3Bucket"),
  AZURE_BLOB_CONTAINER_NAME("azureBlobStorage", "blobContainerName"),
  FTPS_USER_NAME("ftps", "userName"),
  FTP_USER_NAME("ftp", "userName"),
  SFTP_USER_NAME("sftp", "userName"),
  GOOGLE_DRIVE_SERVICE_ACCOUNT_JSON("googleDrive", RGoogleDriveCredentials.SERVICE_ACCOUNT_JSON),
  AMAZON_S3_ACCESS_KEY("amazonS3", "accessKey"),
  AZURE_BLOB_ACCOUNT_NAME("azureBlobStorage", "accountName"),
  FTPS_SERVER_CERTIFICATE("ftps", "serverCertificate"),
  SFTP_USER_KEY("sftp", "userKey"),
  FTPS_PASSWORD("ftps", "password"),
  FTP_PASSWORD("ftp", "password"),
  SFTP_PASSWORD("sftp", "password"),
  AMAZON_S3_SECRET_KEY("amazonS3", "secretKey"),
  AZURE_BLOB_ACCOUNT_KEY("azureBlobStorage", "accountKey"),
  ;

  /**
   * Built once per constant in the constructor and holds the real path logic, since an enum cannot
   * extend a class that implements IRestProperty.
   */
  private final IRestProperty delegate;

  /**
   * The first segment names the credentials block, such as sftp, and the rest name the field
   * inside it; the Google Drive constants take their field names from RGoogleDriveCredentials so
   * the path matches that model's schema names.
   */
  private RFileTransferProperty(String firstPathSegment, String... restPathSegments) {
    delegate = IRestProperty.simple(firstPathSegment, restPathSegments);
  }

  /**
   * Returns the property that identifies the destination: the host for FTP, SFTP and FTPS, the
   * folder id for Google Drive, the bucket for Amazon S3 and the container name for Azure. A null
   * Protocol maps to UNKNOWN through fromDomain, whose visitUnknown default returns null, and a
   * Protocol absent from the mapping gives an empty Optional; both end in a null result, so
   * callers must check for null.
   */
  public static RFileTransferProperty getHostNameProperty(Protocol type) {
    return RFileTransferType.fromDomain(type).map(
        restType -> restType.accept(new RFileTransferType.Visitor<RFileTransferProperty>() {
          @Override
          public RFileTransferProperty visitFtp() {
            return RFileTransferProperty.FTP_HOST;
          }

          @Override
          public RFileTransferProperty visitSftp() {
            return RFileTransferProperty.SFTP_HOST;
          }

          @Override
          public RFileTransferProperty visitFtps() {
            return RFileTransferProperty.FTPS_HOST;
          }

          @Override
          public RFileTransferProperty visitGoogleDrive() {
            return RFileTransferProperty.GOOGLE_DRIVE_ID;
          }

          @Override
          public RFileTransferProperty visitAmazonS3() {
            return RFileTransferProperty.AMAZON_S3_BUCKET;
          }

          @Override
          public RFileTransferProperty visitAzureBlobStorage() {
            return RFileTransferProperty.AZURE_BLOB_CONTAINER_NAME;
          }
        }))
        .orElse(null);
  }

  /**
   * Same lookup for the account identity; Google Drive has no user name field, so its service
   * account JSON property is returned, while Amazon S3 uses the access key and Azure the account
   * name.
   */
  public static RFileTransferProperty getUserNameProperty(Protocol type) {
    return RFileTransferType.fromDomain(type).map(
        restType -> restType.accept(new RFileTransferType.Visitor<RFileTransferProperty>() {
          @Override
          public RFileTransferProperty visitFtp() {
            return RFileTransferProperty.FTP_USER_NAME;
          }

          @Override
          public RFileTransferProperty visitSftp() {
            return RFileTransferProperty.SFTP_USER_NAME;
          }

          @Override
          public RFileTransferProperty visitFtps() {
            return RFileTransferProperty.FTPS_USER_NAME;
          }

          @Override
          public RFileTransferProperty visitGoogleDrive() {
            return RFileTransferProperty.GOOGLE_DRIVE_SERVICE_ACCOUNT_JSON;
          }

          @Override
          public RFileTransferProperty visitAmazonS3() {
            return RFileTransferProperty.AMAZON_S3_ACCESS_KEY;
          }

          @Override
          public RFileTransferProperty visitAzureBlobStorage() {
            return RFileTransferProperty.AZURE_BLOB_ACCOUNT_NAME;
          }
        }))
        .orElse(null);
  }

  /**
   * Returns the key-like credential where a protocol has one: the user key for SFTP, the server
   * certificate for FTPS and the service account JSON for Google Drive. FTP, Amazon S3 and Azure
   * return null from the visitor; Optional.map turns that null into an empty Optional, so the
   * result is null just as for an unknown protocol.
   */
  public static RFileTransferProperty getUserKeyProperty(Protocol type) {
    return RFileTransferType.fromDomain(type).map(
        restType -> restType.accept(new RFileTransferType.Visitor<RFileTransferProperty>() {
          @Override
          public RFileTransferProperty visitFtp() {
            return null;
          }

          @Override
          public RFileTransferProperty visitSftp() {
            return RFileTransferProperty.SFTP_USER_KEY;
          }

          @Override
          public RFileTransferProperty visitFtps() {
            return RFileTransferProperty.FTPS_SERVER_CERTIFICATE;
          }

          @Override
          public RFileTransferProperty visitGoogleDrive() {
            return RFileTransferProperty.GOOGLE_DRIVE_SERVICE_ACCOUNT_JSON;
          }

          @Override
          public RFileTransferProperty visitAmazonS3() {
            return null;
          }

          @Override
          public RFileTransferProperty visitAzureBlobStorage() {
            return null;
          }
        }))
        .orElse(null);
  }

  /**
   * Secret lookup; for Google Drive it again returns the service account JSON, so that one
   * property answers the user name, user key and password lookups alike.
   */
  public static RFileTransferProperty getPasswordProperty(Protocol type) {
    return RFileTransferType.fromDomain(type).map(
        restType -> restType.accept(new RFileTransferType.Visitor<RFileTransferProperty>() {
          @Override
          public RFileTransferProperty visitFtp() {
            return RFileTransferProperty.FTP_PASSWORD;
          }

          @Override
          public RFileTransferProperty visitSftp() {
            return RFileTransferProperty.SFTP_PASSWORD;
          }

          @Override
          public RFileTransferProperty visitFtps() {
            return RFileTransferProperty.FTPS_PASSWORD;
          }

          @Override
          public RFileTransferProperty visitGoogleDrive() {
            return RFileTransferProperty.GOOGLE_DRIVE_SERVICE_ACCOUNT_JSON;
          }

          @Override
          public RFileTransferProperty visitAmazonS3() {
            return RFileTransferProperty.AMAZON_S3_SECRET_KEY;
          }

          @Override
          public RFileTransferProperty visitAzureBlobStorage() {
            return RFileTransferProperty.AZURE_BLOB_ACCOUNT_KEY;
          }
        }))
        .orElse(null);
  }

  /**
   * Only the FTP, SFTP and FTPS credentials carry a port; the cloud storage types return null,
   * which callers must treat as having no port property.
   */
  public static RFileTransferProperty getPortProperty(Protocol type) {
    return RFileTransferType.fromDomain(type).map(
        restType -> restType.accept(new RFileTransferType.Visitor<RFileTransferProperty>() {
          @Override
          public RFileTransferProperty visitFtp() {
            return RFileTransferProperty.FTP_PORT;
          }

          @Override
          public RFileTransferProperty visitSftp() {
            return RFileTransferProperty.SFTP_PORT;
          }

          @Override
          public RFileTransferProperty visitFtps() {
            return RFileTransferProperty.FTPS_PORT;
          }

          @Override
          public RFileTransferProperty visitGoogleDrive() {
            return null;
          }

          @Override
          public RFileTransferProperty visitAmazonS3() {
            return null;
          }

          @Override
          public RFileTransferProperty visitAzureBlobStorage() {
            return null;
          }
        }))
        .orElse(null);
  }

  /**
   * Every IRestProperty method below forwards to delegate; atIndex and append return the
   * delegate's new IRestProperty, not an RFileTransferProperty constant.
   */
  @Override
  public String getPath() {
    return delegate.getPath();
  }

  @Override
  public String getPropertyName() {
    return delegate.getPropertyName();
  }

  @Override
  public String getDisplayName() {
    return delegate.getDisplayName();
  }

  @Override
  public IRestProperty atIndex(int index, IRestProperty elementProperty) {
    return delegate.atIndex(index, elementProperty);
  }

  @Override
  public IRestProperty atIndex(int index, String elementProperty) {
    return delegate.atIndex(index, elementProperty);
  }

  @Override
  public IRestProperty atIndex(int index) {
    return delegate.atIndex(index);
  }

  @Override
  public IRestProperty append(IRestProperty property) {
    return delegate.append(property);
  }

  @Override
  public IRestProperty append(String elementProperty) {
    return delegate.append(elementProperty);
  }
}
